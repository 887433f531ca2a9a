/*
 * Top-level object Gson builds from a news-card reply: a status code and message alongside a data
 * payload that leads to the card list.
 */
package com.drarotor.vo.newswrap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsPressoResponse {
@SerializedName("data")
@Expose
private NewsPressoData data;
/**
 * Because the type is Object, Gson fills it with a String, Double, List or Map according to the
 * JSON value. For example, 10 arrives as the Double 10.0 and "10" arrives as a String.
 */
@SerializedName("no_of_cards")
@Expose
private Object noOfCards;
@SerializedName("no_of_story_cards")
@Expose
private String noOfStoryCards;
@SerializedName("status_code")
@Expose
private String statusCode;
@SerializedName("status_message")
@Expose
private String statusMessage;

public NewsPressoData getData() {
return data;
}

public Object getNoOfCards() {
return noOfCards;
}

public String getNoOfStoryCards() {
return noOfStoryCards;
}

public String getStatusCode() {
return statusCode;
}

public String getStatusMessage() {
return statusMessage;
}

public void setData(NewsPressoData data) {
this.data = data;
}

public void setNoOfCards(Object noOfCards) {
this.noOfCards = noOfCards;
}

public void setNoOfStoryCards(String noOfStoryCards) {
this.noOfStoryCards = noOfStoryCards;
}

public void setStatusCode(String statusCode) {
this.statusCode = statusCode;
}

public void setStatusMessage(String statusMessage) {
this.statusMessage = statusMessage;
}

}
