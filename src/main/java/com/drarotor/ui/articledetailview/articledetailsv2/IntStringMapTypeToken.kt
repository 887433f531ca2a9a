/*
 * Captures LinkedHashMap<Int, String> as a runtime Type so Gson can build it.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.reflect.TypeToken

internal class IntStringMapTypeToken : TypeToken<LinkedHashMap<Int, String>>()
