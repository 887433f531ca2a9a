/*
 * Wraps a private SharedPreferences file that records the last rated version code. getPreference
 * must first be called with a non-null context, because both accessors force-unwrap the
 * preferences and throw otherwise.
 */
package com.ralrito.rating

import android.content.Context
import android.content.SharedPreferences

class RatingPreferences {

    private fun preferences(mContext: Context?) {
        if (mContext != null) {
            mShareRefs = mContext.getSharedPreferences("ITGRATING", Context.MODE_PRIVATE)
        }
    }

    var mShareRefs: SharedPreferences? = null

    fun getPreference(mContext: Context?) {
        preferences(mContext)
    }

    fun getRatedVersion(): Int {
        // Returns 0 when nothing has been saved yet.
        return mShareRefs?.getInt("rated", 0)!!
    }

    fun saveRatedVersion(versionCode: Int) {
        mShareRefs!!.edit().putInt("rated", versionCode).apply()
    }
}
