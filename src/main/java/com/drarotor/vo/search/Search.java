/*
 * Top-level Gson model for a search response. It holds two status strings and a SearchData
 * payload, each bound by @SerializedName to its JSON key and reached through plain getters and
 * setters.
 */
package com.drarotor.vo.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Search
{
@SerializedName("status_message")
@Expose
private String statusMessage;
@SerializedName("status_code")
@Expose
private String statusCode;
@SerializedName("data")
@Expose
private SearchData data;

public SearchData getData()
{
return data;
}

public String getStatusCode()
{
return statusCode;
}

public String getStatusMessage()
{
return statusMessage;
}

public void setData(SearchData data)
{
this.data = data;
}

public void setStatusCode(String statusCode)
{
this.statusCode = statusCode;
}

public void setStatusMessage(String statusMessage)
{
this.statusMessage = statusMessage;
}
}
