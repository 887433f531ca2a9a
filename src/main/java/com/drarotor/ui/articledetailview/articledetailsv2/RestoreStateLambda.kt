/*
 * Rebuilds the host fragment's article state from JSON strings saved in a Bundle, decoding each
 * key with Gson and its matching type token. Each key is handled on its own: a missing or blank
 * string is skipped, and malformed JSON is printed and leaves that field unchanged. Afterwards,
 * when section setup is needed, an empty category list or an empty share-link map receives one
 * default entry.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

internal fun restoreState(
    articleDetailHostFragment: ArticleDetailHostFragment,
    bundle: Bundle
) {
    bundle.getString("data")?.takeIf { it.isNotBlank() }?.let { data ->
        try {
            val type = RestoreStringMapTypeToken().type
            articleDetailHostFragment.articleTypeMap = Gson().fromJson(data, type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }
    bundle.getString("list")?.takeIf { it.isNotBlank() }?.let { data ->
        try {
            val type = RestoreNewsListTypeToken().type
            articleDetailHostFragment.newsDataList = Gson().fromJson(data, type)
            // Both fields now refer to the same list object, so a change made through one shows in
            // the other.
            articleDetailHostFragment.newsDataList1 = articleDetailHostFragment.newsDataList

        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }

    bundle.getString("subcat_data")?.takeIf { it.isNotBlank() }?.let { data ->
        try {
            val type = RestoreSubcatListTypeToken().type
            val subcatghoryList = Gson().fromJson<MutableList<String>>(data, type)
            articleDetailHostFragment.categoryNames = subcatghoryList
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }
    bundle.getString("contenturl")?.takeIf { it.isNotBlank() }?.let { data ->
        try {
            val type = RestoreIntStringMapTypeToken().type
            articleDetailHostFragment.shareLinks = Gson().fromJson(data, type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }
    articleDetailHostFragment.apply {
        if (isSectionSetupNeeded) {
            // An empty list gets currentSectionType only when that value is non-null.
            if (categoryNames.isEmpty()) {
                currentSectionType?.let { categoryNames.add(it) }
            }
            if (shareLinks.isEmpty()) {
                // Key 0 is filled in so the map holds at least one entry.
                shareLinks[0] = ""
            }
        }
    }
}
