/*
 * Callback reporting a selected page position as a boxed Integer.
 */
package app.navigation;

public interface IndexCallback {
    void onPageSelected(Integer pos);
}
