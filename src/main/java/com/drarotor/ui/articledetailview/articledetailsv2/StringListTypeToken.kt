/*
 * Captures List<String> as a runtime Type so Gson can build it.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
