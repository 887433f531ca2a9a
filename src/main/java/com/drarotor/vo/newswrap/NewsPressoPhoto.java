/*
 * Describes one photo inside a card's photo list (caption, credit, id, image reference and
 * dimensions), each bound by Gson from an "np_" JSON key and exposed through plain getters and
 * setters.
 */
package com.drarotor.vo.newswrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsPressoPhoto {
@SerializedName("np_caption")
@Expose
private String npCaption;
@SerializedName("np_credit")
@Expose
private String npCredit;
/**
 * Height and width are Strings, so a JSON number like 640 arrives as "640" and must be parsed
 * before computing sizes or an aspect ratio.
 */
@SerializedName("np_height")
@Expose
private String npHeight;
@SerializedName("np_id")
@Expose
private String npId;
@SerializedName("np_image")
@Expose
private String npImage;
@SerializedName("np_width")
@Expose
private String npWidth;

public String getNpCaption() {
return npCaption;
}

public String getNpCredit() {
return npCredit;
}

public String getNpHeight() {
return npHeight;
}

public String getNpId() {
return npId;
}

public String getNpImage() {
return npImage;
}

public String getNpWidth() {
return npWidth;
}

public void setNpCaption(String npCaption) {
this.npCaption = npCaption;
}

public void setNpCredit(String npCredit) {
this.npCredit = npCredit;
}

public void setNpHeight(String npHeight) {
this.npHeight = npHeight;
}

public void setNpId(String npId) {
this.npId = npId;
}

public void setNpImage(String npImage) {
this.npImage = npImage;
}

public void setNpWidth(String npWidth) {
this.npWidth = npWidth;
}

}
