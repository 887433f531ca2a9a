/*
 * Sends one ad-tracking URL as a plain GET request on whatever thread runs it. The constructor
 * fills in placeholders and encodes spaces, and run skips URLs that still hold {publisher_id}.
 * Each response code is passed to TrackingCallback, which fills a shared impression or opportunity
 * map and notifies AlberenAdSDK. 302 replies are followed hop by hop through redirectUrl, and
 * visitedRedirects stops loops. When status checking is enabled and the first code is not
 * accepted, retryHit repeats the request after each configured delay.
 */
package alberen.sdk;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class TrackingProcessor implements Runnable {

    /**
     * Stays "" if the constructor throws, so run then requests an empty URL, which fails and is
     * reported.
     */
    private String strUrlToExecute = "";

    /**
     * Holds the redirect targets already requested by this instance, so a target that points back
     * to an earlier one ends the chain.
     */
    private final Set<String> visitedRedirects = new HashSet<>();

    /**
     * Removes every "|" and every "null" substring, puts strloc in place of {bannerlocation},
     * applies MacroHandling, and then replaces spaces with %20. For example, "a b|null" becomes
     * "a%20b".
     */
    public TrackingProcessor(String strUrl, String strUrlType, String strloc) {
        try {
            strUrlToExecute = strUrl.replace("|", "").replace("null", "")
                    .replace("{bannerlocation}", "" + strloc);
            strUrlToExecute = MacroHandling.MacroReplacing(strUrlToExecute, "url");
            strUrlToExecute = strUrlToExecute.replaceAll(" ", "%20");
        } catch (Exception ex) {
            DebugTrack.SendExceptionReport(ex.toString(), "TrackingProcessor()", "", "", "", "",
                    "TrackingProcessor", 0);
        }
    }

    public String getPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getApplicationContext().getPackageName();
        } catch (Exception ex) {
            DebugTrack.SendExceptionReport(ex.toString(), "getPackageName()", "", "", "", "",
                    "TrackingProcessor", 0);
        }
        return packageName;
    }

    @Override
    public void run() {
        try {
            // A {publisher_id} left after macro replacement means the URL is incomplete, so no
            // request is sent.
            if (!strUrlToExecute.contains("{publisher_id}")) {
                hitTrackingUrl(strUrlToExecute);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses by URL. "lg.php" fills adImpressionTrack and sends "impt". "lgo.php" does not
     * contain "lg.php", so it reaches the second branch, fills adOpportunityTrack and sends
     * "oppt". Other URLs report nothing. Each call clears the map first, so it holds only the
     * latest hit.
     */
    private void TrackingCallback(int resCode, String trckingUrl) {
        try {
            String adState = "";
            if (AlberenConstants.isApplicationSentToBackground(AlberenConstants.appContext))
                adState = "background";
            else
                adState = "foreground";

            if (trckingUrl.contains("lg.php")) {

                AlberenConstants.adImpressionTrack.clear();
                AlberenConstants.adImpressionTrack.put("adType",
                        AlberenConstants.strAdtypeIdforCallBack);
                AlberenConstants.adImpressionTrack.put("zoneId",
                        AlberenConstants.strZoneIdforCallBack);
                AlberenConstants.adImpressionTrack.put("adState", adState);
                AlberenConstants.adImpressionTrack.put("statusCode", "" + resCode);
                AlberenAdSDK.OnTackingChecked("impt");

            } else if (trckingUrl.contains("lgo.php")) {
                AlberenConstants.adOpportunityTrack.clear();
                AlberenConstants.adOpportunityTrack.put("zoneId",
                        AlberenConstants.strZoneIdforCallBack);
                AlberenConstants.adOpportunityTrack.put("adState", adState);
                AlberenConstants.adOpportunityTrack.put("statusCode", "" + resCode);
                AlberenAdSDK.OnTackingChecked("oppt");

            }
        } catch (Exception ex) {
            DebugTrack.SendExceptionReport(ex.toString(), "TrackingCallback()", "", "", "", "",
                    "TrackingProcessor", 0);
        }
    }

    private void hitTrackingUrl(String strUrl) {
        try {
            URL url = new URL(strUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // This connection does not follow redirects, so each hop is reported separately.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            // Reading a header makes HttpURLConnection send the request, so the Location value is
            // taken from this single response.
            String location = connection.getHeaderField("location");
            connection.connect();
            int resCode = connection.getResponseCode();
            connection.disconnect();

            TrackingCallback(resCode, strUrl);

            // Only 302 is followed. Other redirect codes end here after being reported.
            if (location != null && resCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                redirectUrl(location);
            }

            // The code is matched as a substring of CheckStatusCode. With "200,204", a 200 is
            // accepted and a 500 triggers retries. Only the first URL's code is checked, not the
            // redirect codes.
            if (AlberenConstants.CheckStatus.equalsIgnoreCase("true")
                    && !AlberenConstants.CheckStatusCode.contains("" + resCode)) {
                retryHit(strUrl);
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "hitTrackingUrl()", "", "", "", "",
                    "TrackingProcessor", 0);
        }
    }

    /**
     * Each comma-separated value in RetryTimeForStatusCode is a delay in milliseconds before one
     * more attempt. Retrying stops at the first accepted code or when the list runs out. For
     * example, "1000,5000" allows at most two retries. Retry results are not passed to
     * TrackingCallback, and their redirects are not followed.
     */
    private void retryHit(String strUrl) {
        String[] parts = AlberenConstants.RetryTimeForStatusCode.split(",");
        int counter = parts.length;
        int i = 0;
        while (counter != 0) {

            try {
                long retryDelay = Long.parseLong(parts[i]);
                Thread.sleep(retryDelay);

                URL url = new URL(strUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("GET");
                connection.getHeaderField("location");
                connection.connect();
                int resCode = connection.getResponseCode();
                connection.disconnect();
                if (!AlberenConstants.CheckStatusCode.contains("" + resCode)) {
                    counter--;
                    i++;
                } else
                    counter = 0;
            } catch (InterruptedException e) {
                // Restores the interrupt flag and drops the remaining retries.
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
                DebugTrack.SendExceptionReport(e.toString(), "retryHit()", "", "", "", "",
                        "TrackingProcessor", 0);
                // a failed attempt still uses up one retry
                counter--;
                i++;
            }

        }
    }

    private void redirectUrl(String strUrl) {
        try {
            // Set.add returns false for a URL already requested, which ends a redirect loop.
            if (!visitedRedirects.add(strUrl)) {
                return;
            }

            URL url = new URL(strUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            String location = connection.getHeaderField("location");
            connection.connect();
            int resCode = connection.getResponseCode();
            connection.disconnect();
            // Every hop is reported with its own URL and code, so a tracking URL reached by
            // redirect also triggers its callback.
            TrackingCallback(resCode, strUrl);

            if (location != null && resCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                redirectUrl(location);
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "run()", "", "", "", "",
                    "TrackingProcessor", 0);

        }
    }

}
