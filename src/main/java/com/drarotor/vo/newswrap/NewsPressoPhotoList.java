/*
 * Wraps the "photos" array so that a card's "n_photo" object maps to a list of photo entries; the
 * list is null if the key is missing.
 */
package com.drarotor.vo.newswrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsPressoPhotoList {
@SerializedName("photos")
@Expose
private List<NewsPressoPhoto> photosList;

public List<NewsPressoPhoto> getPhotosList() {
return photosList;
}

public void setPhotosList(List<NewsPressoPhoto> photosList) {
this.photosList = photosList;
}

}
