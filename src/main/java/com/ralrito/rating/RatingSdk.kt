/*
 * Shows the rating sheet unless the installed version code is already marked as rated. It reads
 * the stored version, gathers package details, packs them with the language and texts into
 * fragment arguments and shows RatingAppFragment on the activity's support fragment manager.
 */
package com.ralrito.rating

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.ralrito.rating.callback.RatingCallback

object RatingSdk {
    fun show(context: Activity, appLanguage: AppLanguage, heading: String, subHeading: String, ratingCallback: RatingCallback) {
        try {
            val preferences = RatingPreferences()
            preferences.getPreference(context)
            val alreadyRated = preferences.getRatedVersion()
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionCode = packageInfo.versionCode
            val versionName = packageInfo.versionName
            val pkgName = packageInfo.applicationInfo.packageName
            val appName = packageInfo.applicationInfo.loadLabel(context.packageManager).toString()
            Log.d("Current Version Code", "$versionCode")
            // A stored 0 means never rated. For example, stored 12 with installed 13 shows the
            // sheet, while stored 13 with installed 13 does not.
            if (alreadyRated == 0 || alreadyRated != versionCode) {
                val ratingArgs = Bundle()
                ratingArgs.apply {
                    putString("appLanguage", appLanguage.toString())
                    putInt("currentVersion", versionCode)
                    putString("currentVersionName", versionName)
                    putString("appPkgName", pkgName)
                    putString("appName", appName)
                    putString("ratingHeading", heading)
                    putString("ratingSubHeading", subHeading)
                }
                val ratingFragment = RatingAppFragment(ratingCallback)
                ratingFragment.arguments = ratingArgs
                // The cast needs a FragmentActivity. A plain Activity throws here and, like a
                // failed package lookup, is caught below, so nothing is shown.
                val fragmentManager = (context as FragmentActivity).supportFragmentManager
                ratingFragment.show(
                    fragmentManager,
                    RatingAppFragment::class.java.simpleName
                )
            }
        }
        catch(e:Exception){
            // A failure is only printed; the caller gets no callback for it.
            e.printStackTrace()
        }
    }
}
