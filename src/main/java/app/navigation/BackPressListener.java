/*
 * Listener with one hook, invoked when a back press is delivered.
 */
package app.navigation;

public interface BackPressListener {
    void onBackPressed();
}
