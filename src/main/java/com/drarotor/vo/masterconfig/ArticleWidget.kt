/*
 * Gson fills these nullable settings from snake_case JSON keys, leaving null wherever a key is
 * absent.
 */
package com.drarotor.vo.masterconfig

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ArticleWidget(
    @SerializedName("news_list_section") var newsListSection: ArrayList<String>? = null ,
    @SerializedName("short_url") var shortUrl: String?=null,
    @SerializedName("ext_url_open_in_external_brower") var extUrlOpenInExternalBrower : String? = null)
