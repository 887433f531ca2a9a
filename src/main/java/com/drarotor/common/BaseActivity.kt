package com.drarotor.common

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.quanorel.api.model.CubeWidget
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Base of the injected activities: the view model factory, the step from onboarding to home, the
 * notification setting and permission, and the information (cube) widget. The widget data and its
 * minimized state are static, so every screen shows the widget the same way.
 */
open class BaseActivity : DaggerAppCompatActivity() {

    /**
     * DaggerAppCompatActivity injects this in onCreate, so it is usable only from then on.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var webContainer: FrameLayout? = null
    private var homeWebView: WebView? = null

    /**
     * Hides the status bar. Call before setContentView.
     */
    open fun setFullscreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Opens home as the only screen of the task and closes this one, so Back from home leaves the
     * app instead of returning to onboarding.
     */
    fun openHome() {
        val intent = Intent(this, HomeActivityRevamp::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Stores the notification setting (push_enabled, which the splash, onboarding and settings
     * read) and applies it to push.
     */
    fun saveNotificationPermission(enabled: Boolean) {
        AppHelper.setPushEnabled(this, enabled)
    }

    fun updateNotificationSetting(enabled: Boolean) {
        saveNotificationPermission(enabled)
    }

    /**
     * Before Android 13 there is no runtime permission, so the system notification switch decides.
     */
    fun hasNotificationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        }
    }

    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                NOTIFICATION_PERMISSION_REQUEST
            )
        }
    }

    /**
     * Opens this app's page in the system settings, where a denied permission can be granted.
     */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    fun setWebContainer(container: FrameLayout?) {
        webContainer = container
    }

    fun setHomeWebView(webView: WebView?) {
        homeWebView = webView
    }

    fun getWidgetView(): View? {
        return webContainer
    }

    /**
     * Loads the first widget's short URL into the web view and shows its container. Does nothing
     * without widget data or views.
     */
    fun showWidget() {
        val url = cubeWidget?.widgetDetail?.firstOrNull()?.shortUrl
        if (url.isNullOrEmpty() || homeWebView == null || webContainer == null) return
        homeWebView!!.settings.javaScriptEnabled = true
        homeWebView!!.loadUrl(url)
        webContainer!!.visibility = View.VISIBLE
    }

    open fun toggleWidgetView() {
        webContainer?.let {
            it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    companion object {
        const val NOTIFICATION_PERMISSION_REQUEST = 1001

        private var cubeWidget: CubeWidget? = null
        private var widgetMinimized = false

        @JvmStatic
        fun setCubeWidget(widget: CubeWidget?) {
            cubeWidget = widget
        }

        @JvmStatic
        fun getCubeWidget(): CubeWidget? {
            return cubeWidget
        }

        @JvmStatic
        fun hasCubeWidget(): Boolean {
            return cubeWidget != null
        }

        @JvmStatic
        fun isWidgetMinimized(): Boolean {
            return widgetMinimized
        }

        @JvmStatic
        fun setWidgetMinimized(minimized: Boolean) {
            widgetMinimized = minimized
        }
    }
}
