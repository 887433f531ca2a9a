// Stand-in for the Alberen ad SDK's entry class (vendor code, not served): no ad server is reached, so no ad is ever cached and each request ends in "no ad".
package alberen.sdk;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class AlberenAdSDK {

    /** The host app's listener; one for the SDK, as every SDK object reports to it. */
    public static AlberenCallbackListener alberenListener;
    public static boolean meditionThread = true;
    public static boolean downloadStatusVideo = false;
    public static boolean downloadStatusWeb = false;

    public interface AlberenCallbackListener {
        void onVideoView75();

        void onVideoView50();

        void onVideoView25();

        void onSkipEnable();

        void onNoAdToShow();

        void onErrorReceived();

        void onClose();

        void onAdStarted();

        void onAdFinished();

        void onAdClick();
    }

    public void init(Context context) {
        AlberenConstants.appContext = context.getApplicationContext();
        AlberenConstants.OS_version = Build.VERSION.RELEASE;
        AlberenConstants.brand = Build.MANUFACTURER;
        AlberenConstants.model = Build.MODEL;
        Database.getInstance();
        SessionManager.initSession(context, false);
    }

    public void setCallbackListener(AlberenCallbackListener listener) {
        alberenListener = listener;
    }

    public AlberenCallbackListener getAlberenListener() {
        return alberenListener;
    }

    /**
     * An ad is ready when the cache holds a banner for the zone. None is (no ad server here):
     * the opportunity is recorded and the listener hears "no ad to show".
     */
    public boolean isAdReady(String zoneId, Context context, String contextT, String adLocation, ViewGroup container) {
        if (AlberenConstants.appContext == null) {
            AlberenConstants.appContext = context.getApplicationContext();
        }
        boolean ready = Database.getInstance().getBannerDetail(adLocation, zoneId, "1", "") > 0;
        if (!ready) {
            SessionManager.strAdNotShowReasion = "nofill";
            OnTackingChecked("oppt");
            if (alberenListener != null) {
                alberenListener.onNoAdToShow();
            }
        }
        return ready;
    }

    /** Ad events as the bundled classes report them, passed on to the listener. */
    public void OnVideoChecked(String status) {
        AlberenCallbackListener l = alberenListener;
        if (l == null) {
            return;
        }
        switch (status) {
            case "vs": l.onAdStarted(); break;
            case "vc": l.onAdFinished(); break;
            case "v25": l.onVideoView25(); break;
            case "v50": l.onVideoView50(); break;
            case "v75": l.onVideoView75(); break;
            case "skip": l.onSkipEnable(); break;
            case "adcl": l.onClose(); break;
            case "onAdClick": l.onAdClick(); break;
            case "error": l.onErrorReceived(); break;
            default: Log.i("AlberenAdSDK", "ad event " + status);
        }
    }

    /** Tracking events ("oppt" opportunity, "impt" impression) with their details: logged only. */
    public static void OnTackingChecked(String event) {
        Log.i("AlberenAdSDK", "tracking " + event + " " + ("impt".equals(event)
                ? AlberenConstants.adImpressionTrack : AlberenConstants.adOpportunityTrack));
    }

    /**
     * Fetches the SDK's own ad server's creative for a mediation entry and hands its fields to
     * MediationAds; an empty answer is "no fill" and caches nothing.
     */
    public void retrieveData(String url) {
        String answer = AJ.getInstance().getstrWrapper(url);
        try {
            if (answer.trim().startsWith("{")) {
                JSONObject json = new JSONObject(answer);
                HashMap<String, Object> fields = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fields.put(key, json.get(key));
                }
                MediationAds.getInstance().for79Mediation(fields);
            }
        } catch (JSONException e) {
            DebugTrack.SendExceptionReport(e.toString(), "retrieveData()", url, "", "", "", "AlberenAdSDK", 0);
        }
        meditionThread = true;
    }
}
