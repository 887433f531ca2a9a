/*
 * Single-method callback that receives one String, passed in as a title.
 */
package app.callback;

public interface StringCallback {
    public void accept(String title);
}
