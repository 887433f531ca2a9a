/*
 * Wraps FirebaseHelper so callers can log an event by name with an optional Bundle. Both public
 * methods funnel into dispatch, which routes the event on the provider. The defaults supply an
 * empty Bundle and FIREBASE, so trackEvent("x") logs x with no parameters.
 */
package app.analytics

import android.os.Bundle

class AnalyticsTracker(private val firebaseAnalyticsHelper: FirebaseHelper) {

    private fun dispatch(provider: AnalyticsProvider, eventName: String, bundle: Bundle) {
        when (provider) {
            AnalyticsProvider.FIREBASE -> firebaseAnalyticsHelper.logEvent(eventName, bundle)
            AnalyticsProvider.ALL -> {
                // Nothing is sent for this provider
            }
        }
    }


    fun trackEvent(
        eventName: String,
        bundle: Bundle = Bundle(),
        provider: AnalyticsProvider = AnalyticsProvider.FIREBASE
    ) {
        dispatch(provider, eventName, bundle)
    }

    /**
     * This behaves the same as trackEvent but takes the bundle first. A bundle-only call such as
     * trackEventReordered(b) logs under the default name "screen_name".
     */
    fun trackEventReordered(
        bundle: Bundle = Bundle(),
        eventName: String = "screen_name",
        provider: AnalyticsProvider = AnalyticsProvider.FIREBASE
    ) {
        dispatch(provider, eventName, bundle)
    }

}
