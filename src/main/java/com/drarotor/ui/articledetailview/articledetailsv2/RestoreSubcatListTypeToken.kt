/*
 * Captures List<String> as a runtime Type for restoreState's subcat_data decoding.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.google.gson.reflect.TypeToken

class RestoreSubcatListTypeToken : TypeToken<List<String>>()
