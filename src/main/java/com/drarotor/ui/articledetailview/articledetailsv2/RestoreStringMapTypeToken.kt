/*
 * Captures LinkedHashMap<String, String> as a runtime Type for restoreState's data decoding.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.reflect.TypeToken

class RestoreStringMapTypeToken : TypeToken<LinkedHashMap<String, String>>()
