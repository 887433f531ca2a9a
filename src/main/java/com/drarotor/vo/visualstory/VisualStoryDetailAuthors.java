/*
 * Maps each entry of the authors array to a name string and an email string through Gson.
 */
package com.drarotor.vo.visualstory;

import com.google.gson.annotations.SerializedName;

public class VisualStoryDetailAuthors {

    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;

}
