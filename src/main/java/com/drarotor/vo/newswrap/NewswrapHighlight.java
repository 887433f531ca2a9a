/*
 * Holds one highlight title read from the "h_title" key, used as the list element by both news
 * models.
 */
package com.drarotor.vo.newswrap;

import com.google.gson.annotations.SerializedName;

public class NewswrapHighlight {
@SerializedName("h_title")
private String hTitle;

@SerializedName("h_title")
public String getHTitle() {
return hTitle;
}

@SerializedName("h_title")
public void setHTitle(String hTitle) {
this.hTitle = hTitle;
}

}
