/*
 * Captures ArrayList<NewsData> as a runtime Type so Gson can build it.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.reflect.TypeToken
import com.drarotor.ui.news.NewsData

class NewsDataListTypeToken : TypeToken<ArrayList<NewsData>>()
