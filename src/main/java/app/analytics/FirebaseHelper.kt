package app.analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseHelper(private val firebaseAnalytics: FirebaseAnalytics) {

    /**
     * Logs the given event with its bundle to Firebase Analytics and to logcat.
     */
    fun logEvent(eventName: String, bundle: Bundle? = Bundle()) {

        firebaseAnalytics.logEvent(eventName, bundle)
        // Every parameter value reaches logcat through Bundle.toString on each call.
        Log.d("FBase Event= ", "$eventName"+"_ = $bundle")
    }

    /**
     * Logs a screen view event with the given bundle to Firebase Analytics and to logcat.
     */
    fun logScreenView(params: Bundle) {
        // params is the whole parameter bundle, and its keys are passed through unchanged.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        Log.d("FBase Secreenview= ", params.toString())
    }


}
