/*
 * A one-method callback that is invoked to signal that some work has finished.
 */
package callbacks;

public interface FinishCallback {
    void onFinished();
}
