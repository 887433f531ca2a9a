/*
 * Wraps a single author's details response: Gson places the data object into an AuthorDetailsData
 * and keeps the status code and message beside it.
 */
package com.drarotor.vo.author;

import com.google.gson.annotations.SerializedName;

public class AuthorDetails {

@SerializedName("data")
private AuthorDetailsData authorDetailsData;
/**
 * status_code is a String here, unlike the int used in AuthorArticleList, so compare it as text.
 */
@SerializedName("status_code")
private String statusCode;
@SerializedName("status_message")
private String statusMessage;

public AuthorDetails() {
}

public AuthorDetailsData getAuthorDetailsData() {
return authorDetailsData;
}

public String getStatusCode() {
return statusCode;
}

public String getStatusMessage() {
return statusMessage;
}

public void setAuthorDetailsData(AuthorDetailsData authorDetailsData) {
this.authorDetailsData = authorDetailsData;
}

public void setStatusCode(String statusCode) {
this.statusCode = statusCode;
}

public void setStatusMessage(String statusMessage) {
this.statusMessage = statusMessage;
}

}
