// Stand-in for the Alberen ad SDK's MoPubBanner mediation adapter (vendor code, not served): the network can't be reached, so each load fails through the adapter callback.
package alberen.sdk.adapter;

import android.content.Context;
import android.view.ViewGroup;
import com.alberen.sdkadapter.AdapterCallback;
import com.alberen.sdkadapter.AlberenSdkAdapter;

public class MoPubBannerAdapter {

    private final AdapterCallback callback;

    public MoPubBannerAdapter(AdapterCallback callback) {
        this.callback = callback;
    }

    public void showMoPubBanner(Context context, String placementId, ViewGroup container, String size, String zoneId,
            AlberenSdkAdapter adapter, int index) {
        callback.onAdFaild("MoPubBanner", container, zoneId, adapter, index);
    }
}
