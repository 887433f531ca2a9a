// Stand-in for the Alberen ad SDK's creative fetcher (vendor code, not served): fetches a mediation tag over HTTP and holds the parsed creative lists.
package alberen.sdk;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class AJ {

    private static final AJ INSTANCE = new AJ();

    /** The VAST creatives of the SDK's own ad server, each a map of its fields. */
    public static ArrayList vast79Data;

    public static AJ getInstance() {
        return INSTANCE;
    }

    public void initialiseCreativeVector() {
        AlberenConstants.vBannerURL.clear();
        AlberenConstants.vClickURL.clear();
        AlberenConstants.vClickTrackURL.clear();
        AlberenConstants.vHeight.clear();
        AlberenConstants.vLogURL.clear();
        AlberenConstants.vType.clear();
        AlberenConstants.vVidTrack.clear();
        AlberenConstants.vdTrackStartURLs.clear();
        AlberenConstants.vdTrackFirstQUrls.clear();
        AlberenConstants.vdTrackSecondQUrls.clear();
        AlberenConstants.vdTrackMidPointUrls.clear();
        AlberenConstants.vdTrackCompleteUrls.clear();
    }

    /** The tag's answer (VAST or HTML), or "" when the server answers with no content or fails. */
    public String getstrWrapper(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                return UserProfileManager.convertInputStreamToString(in);
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "getstrWrapper()", url, "", "", "", "AJ", 0);
            return "";
        }
    }
}
