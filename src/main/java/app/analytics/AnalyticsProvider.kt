/*
 * Selects which branch AnalyticsTracker.dispatch takes for an event.
 */
package app.analytics

enum class AnalyticsProvider {
    FIREBASE, ALL
}
