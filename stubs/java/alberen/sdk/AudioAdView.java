// Stand-in for the Alberen ad SDK's audio ad screen (vendor code, not served): a plain screen shown while DisplayAds plays an audio ad; DisplayAds finishes it.
package alberen.sdk;

import android.app.Activity;
import android.os.Bundle;

public class AudioAdView extends Activity {

    private static AudioAdView current;

    public static AudioAdView getInstance() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
