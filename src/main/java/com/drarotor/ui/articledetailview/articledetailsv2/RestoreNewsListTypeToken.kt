/*
 * Captures ArrayList<NewsData> as a runtime Type for restoreState's list decoding.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.reflect.TypeToken
import com.drarotor.ui.news.NewsData

class RestoreNewsListTypeToken : TypeToken<ArrayList<NewsData>>()
