// Stand-in for the Alberen ad SDK's FacebookInterstitial mediation adapter (vendor code, not served): the network can't be reached, so each load fails through the adapter callback.
package alberen.sdk.adapter;

import android.content.Context;
import android.view.ViewGroup;
import com.alberen.sdkadapter.AdapterCallback;
import com.alberen.sdkadapter.AlberenSdkAdapter;
import com.alberen.sdkadapter.CallBackAdapter;

public class FaceBookInterstitialAdapter implements CallBackAdapter.AdapterCallbackListener {

    @Override
    public void onLoad(Context context, String placementId, AdapterCallback callback, String zoneId, ViewGroup rootView,
            AlberenSdkAdapter adapter, int index) {
        callback.onAdFaild("FacebookInterstitial", rootView, zoneId, adapter, index);
    }

    @Override
    public void onAdShow() {
    }
}
