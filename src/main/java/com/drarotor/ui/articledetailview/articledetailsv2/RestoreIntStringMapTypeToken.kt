/*
 * Captures LinkedHashMap<Int, String> as a runtime Type for restoreState's contenturl decoding.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.reflect.TypeToken

class RestoreIntStringMapTypeToken : TypeToken<LinkedHashMap<Int, String>>()
