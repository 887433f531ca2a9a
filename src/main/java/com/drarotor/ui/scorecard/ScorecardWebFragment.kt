/*
 * Shows a web page in a WebView, taking the URL, title and toolbar flag from a Bundle given
 * through setBundle or restored from saved state. The main client shows a shimmer while a page
 * loads and sends mailto links to a mail app. The chrome client opens window requests in a single
 * popup WebView laid over the page inside mContainer. The popup has its own client, which sends
 * some links to a custom tab or to LinkHandler. Permission requests are granted only to the host
 * of the loaded URL.
 */
package com.drarotor.ui.scorecard

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.facebook.shimmer.ShimmerFrameLayout
import com.drarotor.R
import com.drarotor.ui.home.LinkHandler
import com.drarotor.util.AppHelper

class ScorecardWebFragment : Fragment() , View.OnClickListener {

    /**
     * Read from the arguments in onViewCreated. onPermissionRequest compares its host with the
     * host of each origin that asks for permissions.
     */
    private var url: String? = null
    private var title: String? = null
    private var showToolbar: Boolean = true

    private var shareHelper: LinkHandler? = null
    /**
     * Holds at most one popup, because onCreateWindow removes and destroys the previous one before
     * creating a new one.
     */
    var popupWebView: WebView? = null
    /**
     * Saved under ARGS_KEY in onSaveInstanceState, so a recreated fragment can load the page again
     * even if setBundle is not called again.
     */
    private var argsBundle : Bundle? = null

    /**
     * Must be called before onViewCreated runs. Otherwise onViewCreated uses only the saved state,
     * and with no saved state it returns without loading anything.
     */
    fun setBundle(bundle: Bundle) {
        argsBundle = bundle
    }

    companion object {
        private const val URL_KEY = "webUrl"
        private const val TITLE_KEY = "title"
        private const val SHOW_TOOLBAR_KEY = "isShowToolbar"
        private const val ARGS_KEY = "argsBundle"

    }


    /**
     * Destroys the popup when the same url is requested twice in a row.
     */
    private fun trackLastUrl(url: String, urlLast: Array<String>, popup: WebView?) {
        // urlLast is a one-element array owned by one popup's client, so the last URL survives
        // between calls. For example, "a" then "b" stores each URL, while a second "b" in a row
        // removes and destroys the popup instead.
        if (urlLast[0] == url) {
            (popup?.parent as? ViewGroup)?.removeView(popup)
            popup?.destroy()
        } else {
            urlLast[0] = url
        }
    }


    /**
     * Client for the main page. It is attached in onViewCreated before loadUrl, so the first
     * page's callbacks reach it.
     */
    var webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // The shimmer is looked up on each callback through the fragment's view, so nothing
            // happens if the view is gone. The WebView only becomes visible once a page has
            // finished.
            this@ScorecardWebFragment.view?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.visibility =
                View.GONE
            this@ScorecardWebFragment.view?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.stopShimmer()
            webView.visibility = View.VISIBLE
            Log.e("Alex", "onPageFinished: $url")
        }
        //Loading web view
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            this@ScorecardWebFragment.view?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.visibility =
                View.VISIBLE
            this@ScorecardWebFragment.view?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.startShimmer()
        }


        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Log.e("Alex", "onReceivedError: " + error?.description + " ")
        }




        // Returning true stops the WebView from loading the mailto link, because the intent
        // handles it. Returning false lets the WebView load every other URL itself.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val requestUrl = request?.url?.toString()
            if (!requestUrl.isNullOrEmpty() && requestUrl.startsWith("mailto")) {
                startMailIntent(requestUrl)
                return true
            }

            return false
        }

    }






    /**
     * Assigned in onViewCreated before any page loads, so the clients' callbacks can read it.
     */
    private lateinit var webView: WebView

    private val chromeClient = object : WebChromeClient() {

        /**
         * Hook is called when the console message is received from the WebView
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            return super.onConsoleMessage(consoleMessage)
        }

        @SuppressLint("SetJavaScriptEnabled")
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // Removes the old popup from its parent and destroys it before replacing it, so only
            // one popup is ever attached.
            popupWebView?.let { (it.parent as? ViewGroup)?.removeView(it); it.destroy() }
            popupWebView = WebView(requireContext())
            popupWebView!!.settings.javaScriptEnabled = true
            popupWebView!!.settings.domStorageEnabled = true
            popupWebView!!.settings.pluginState = WebSettings.PluginState.ON
            popupWebView!!.settings.setSupportMultipleWindows(true)
            // The popup copies the main WebView's layout params and is added to mContainer, where
            // it covers the page.
            popupWebView!!.layoutParams = view.layoutParams
            this@ScorecardWebFragment.view?.findViewById<FrameLayout>(R.id.mContainer)?.addView(popupWebView)
            CookieManager.getInstance().setAcceptThirdPartyCookies(popupWebView, true)
            // Removes the "; wv" token that marks the user agent as a WebView.
            popupWebView!!.settings.setUserAgentString(popupWebView!!.settings.getUserAgentString().replace("; wv", ""))
            attachPopupClient(popupWebView!!)
            // When the page closes the window, the popup is removed from mContainer and destroyed.
            // Nested window requests use the default behaviour, and file chooser requests return
            // false.
            popupWebView!!.setWebChromeClient(object : WebChromeClient() {
                override fun onCloseWindow(window: WebView) {
                    super.onCloseWindow(window)
                    val popupContainer = this@ScorecardWebFragment.view?.findViewById<FrameLayout>(R.id.mContainer)
                    popupContainer!!.removeView(window)
                    window.destroy()
                }

                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                }

                /**
                 * File uploads are not handled
                 */
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    return false
                }
            })
            // The new-window message carries a WebViewTransport. Setting its WebView and sending
            // the message routes the new window's content into the popup, and returning true
            // reports that a window was created.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = popupWebView
            resultMsg.sendToTarget()
            return true
        }

        /**
         * Grants the requested resources to the host of the loaded url; other origins are denied
         */
        @RequiresApi(21)
        override fun onPermissionRequest(request: PermissionRequest?) {
            if (request == null) return
            val pageHost = url?.let { Uri.parse(it).host }
            if (!pageHost.isNullOrEmpty() && pageHost.equals(request.origin?.host, ignoreCase = true)) {
                request.grant(request.resources)
            } else {
                request.deny()
            }

        }
    }


    /**
     * Share and mail links go to the share helper and return false;
     * any other url is tracked and true is returned.
     */
    private fun handleUrl(url: String, popup: WebView?, urlLast: Array<String>): Boolean {
        // && binds tighter than ||, so the popupWebView != null test applies only to the
        // fb-messenger check; the two other share patterns match regardless.
        return if (url.contains("whatsapp://send") || url.contains("https://web.whatsapp.com/send?text=") || url.contains(
                "fb-messenger"
            ) && popupWebView != null
        ) {
            shareHelper!!.shareUrl(url, webView)
            // Returning false lets the popup load the URL itself after the share helper has
            // received it.
            return false
        } else if (url.contains("tg:msg_url") || url.contains("mailto:to") || url.contains(
                "mailto:"
            )
        ) {
            shareHelper!!.openExternalLink(url)
            return false
        } else {

            trackLastUrl(url, urlLast, popup)
            // Returning true stops the popup from loading the URL. trackLastUrl may already have
            // destroyed the popup by this point.
            return true
        }


    }


    /**
     * Opens the mail URI with ACTION_VIEW. If no app can handle it, a toast is shown instead of a
     * crash.
     */
    private fun startMailIntent(url: String?){
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "Mail id not found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Popup WebViewClient
     */
    private fun attachPopupClient(popup: WebView) {
        // Created fresh for each popup, so repeated-URL tracking starts over with every new
        // window.
        val urlLast = arrayOf("")
        popup.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Any URL containing "facebook" goes to AppHelper.openCustomTab. Returning true
                // keeps the popup from loading it.
                if (url.contains("facebook")) {
                    AppHelper.openCustomTab(requireContext(),url,false)
                    return true
                }
                // Returns handleUrl's result directly, so that result decides whether the popup
                // loads the URL.
                return handleUrl(url, popup, urlLast)
            }


        }


    }


    /**
     * Only the toolbar back arrow is registered, and a click on it goes to the activity's back
     * dispatcher.
     */
    override fun onClick(v: View?) {
        if(v?.id == R.id.tbBackArrow){
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }


    /**
     * Nothing is saved when no arguments were ever set.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        argsBundle?.let { outState.putBundle(ARGS_KEY, it) }
    }

    @SuppressLint("ResourceType")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.scorecard_webview_activity, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bundle from setBundle takes precedence over saved state. If neither exists, the
        // method returns, leaving webView uninitialized and no page loaded.
        val args = argsBundle ?: savedInstanceState?.getBundle(ARGS_KEY) ?: return
        argsBundle = args

        url = args.getString(URL_KEY)
        title = args.getString(TITLE_KEY)
        // Defaults to false when the key is missing, unlike the field's initial value of true.
        showToolbar = args.getBoolean(SHOW_TOOLBAR_KEY, false)
        requireView().findViewById<ConstraintLayout>(R.id.toolbarComponent).findViewById<TextView>(R.id.tbText).text = title
        requireView().findViewById<ConstraintLayout>(R.id.toolbarComponent).findViewById<ImageView>(R.id.tbBackArrow).setOnClickListener(this)

        // Remote debugging of web contents is switched on only when the app is built as
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        shareHelper = LinkHandler(requireContext())

        webView = requireView().findViewById<WebView>(R.id.webViewScorecard)
        // Force dark follows the system night mode when the WebView supports it. Any other uiMode
        // value leaves the setting unchanged.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK )) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }
            }
        }
        Log.e("Alex", "weburl: $url")
        webView!!.settings.javaScriptEnabled = true
        // Caching is turned off, so every load goes to the network.
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.setSupportZoom(false)
        webView!!.settings.allowFileAccess = true
        webView!!.settings.allowContentAccess = true
        webView!!.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        webView!!.settings.mediaPlaybackRequiresUserGesture = false
        // Needed for onCreateWindow to be called, and so for popups to open at all.
        webView!!.settings.setSupportMultipleWindows(true)

        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient

        // With no URL in the arguments, nothing is loaded.
        if (url != null) {
            webView.loadUrl(url!!)
        }


    }
}
