// Stand-in for the Alberen ad SDK's FacebookNative mediation adapter (vendor code, not served): the network can't be reached, so each load fails through the adapter callback.
package alberen.sdk.adapter;

import android.content.Context;
import android.view.ViewGroup;
import com.alberen.sdkadapter.AdapterCallback;
import com.alberen.sdkadapter.AlberenSdkAdapter;

public class FacebookNativeAdapter {

    private final AdapterCallback callback;

    public FacebookNativeAdapter(AdapterCallback callback) {
        this.callback = callback;
    }

    public void showNative(Context context, ViewGroup container, String placementId, String format, String size,
            String zoneId, String customType, AlberenSdkAdapter adapter, int index) {
        callback.onAdFaild("FacebookNative", container, zoneId, adapter, index);
    }
}
