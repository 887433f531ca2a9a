/*
 * Keeps one private SharedPreferences store, opened by init from a Context or supplied through
 * setPreferences, and reads and writes two ad string settings plus a boolean flag. Before a store
 * exists, the string getters return an empty string and the setters do nothing. isSavingData
 * instead throws if it is read first.
 */
package ads.prefs

import android.content.Context
import android.content.SharedPreferences

class AdPrefs {

    private var preferences: SharedPreferences? = null

    fun init(mContext: Context?) {
        initPreferences(mContext)
    }

    fun getPreferences(): SharedPreferences?{
        return preferences
    }

    fun setPreferences(preferences: SharedPreferences?) {
        this.preferences = preferences
    }

    private fun initPreferences(mContext: Context?) {
        // A null Context leaves any store already set unchanged.
        mContext?.also {
            this.preferences = it.getSharedPreferences("DraroTor", Context.MODE_PRIVATE)
        }
    }

    val isSavingData: Boolean
        get() = preferences!!.getBoolean("SAVINGDATA", false)

    fun getAdVppId(): String {
        return preferences?.getString("ADDVPPID", "") ?: ""
    }
    fun setAdVppId(vppId: String?) {
        val editor = preferences?.edit()
        editor?.apply {
            putString("ADDVPPID", vppId)
            // apply() writes to disk asynchronously, so the call returns before the write
            // finishes.
            apply()
        }
    }

    fun getAdPriceCategory(): String {
        return preferences?.getString("AdPriceCategory", "") ?: ""
    }
    fun setAdPriceCategory(category: String?) {
        val editor = preferences?.edit()
        editor?.apply {
            putString("AdPriceCategory", category)
            apply()
        }
    }
}
