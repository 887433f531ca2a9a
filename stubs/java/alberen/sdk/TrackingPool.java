// Stand-in for the Alberen ad SDK's tracking thread pool (vendor code, not served).
package alberen.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TrackingPool {

    private static ExecutorService executor;

    public static synchronized ExecutorService getExecutorThread() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
        return executor;
    }
}
