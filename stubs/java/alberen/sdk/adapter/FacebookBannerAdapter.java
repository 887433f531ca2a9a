// Stand-in for the Alberen ad SDK's FacebookBanner mediation adapter (vendor code, not served): the network can't be reached, so each load fails through the adapter callback.
package alberen.sdk.adapter;

import android.content.Context;
import android.view.ViewGroup;
import com.alberen.sdkadapter.AdapterCallback;
import com.alberen.sdkadapter.AlberenSdkAdapter;

public class FacebookBannerAdapter {

    private final AdapterCallback callback;

    public FacebookBannerAdapter(AdapterCallback callback) {
        this.callback = callback;
    }

    public void showFbBanner(Context context, String placementId, ViewGroup container, String size, String zoneId,
            AlberenSdkAdapter adapter, int index) {
        callback.onAdFaild("FacebookBanner", container, zoneId, adapter, index);
    }
}
