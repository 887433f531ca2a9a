/*
 * Binds the home-feed app-update card. When the layout has the update text view, each bind parses
 * a JSON value from Firebase Remote Config and shows its home text. The button's click handler
 * reads the link from Remote Config only when tapped, opens it through an ACTION_VIEW intent, then
 * logs an analytics event and a debug line.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.quanorel.state.ViewState
import app.quanorel.state.ViewState.ViewStateType
import analytics.AnalyticsTracker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.ui.widget.CustomFontButton
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.vo.AppUpdateViews

class AppUpdateViewHolder(view: View, inflater: LayoutInflater, parent: ViewGroup)
    : TopNewsViewHolder(inflater, parent, ViewStateType.APP_UPDATE.layoutRes) {

    override fun bind(topNewsVS: ViewState, position: Int) {
        val updateButton = itemView.findViewById<CustomFontButton>(R.id.btn_update_now)

        //UPDATE BUTTON LOGIC
        val tvUpdateNowText = itemView.findViewById<CustomFontTextView>(R.id.tv_update)
        // The layout may lack this text view; then no config is parsed and the layout's own text
        // stays.
        if (tvUpdateNowText != null) {
            val remoteString  = FirebaseRemoteConfig.getInstance().getString("update_app_screen")
            val gson = GsonBuilder().create()
            // Gson gives null for empty input, which the null check below covers.
            val appUpdateViews = gson.fromJson(remoteString, AppUpdateViews::class.java)

            // Only a non-empty updateTextHome replaces the text, so a missing field keeps the
            // default.
            if (appUpdateViews != null && !TextUtils.isEmpty(appUpdateViews.updateTextHome)) {
                tvUpdateNowText.text = appUpdateViews.updateTextHome
            }
        }

        updateButton?.setOnClickListener(View.OnClickListener {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // Read on each tap rather than at bind time, so a config value fetched after binding
            // is used.
            val updateUrl = firebaseRemoteConfig.getString("app_url")
            openUpdateUrl(updateUrl)
            AnalyticsTracker.logEvent(DraroTorApplication.getInstance(), "update_app_entry_home", null)
            AppLogger.logDebugTagged("Firebase Event", "update_app_entry_home")
        })

    }

    private fun openUpdateUrl(updateUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
        // NEW_TASK allows starting the activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (itemView.context != null)
            itemView.context.startActivity(intent)
    }
}
