/*
 * Keeps a zone's store of mediated ads topped up by fetching creative metadata from configured
 * mediation sources and writing it into the database. getMaediationAds reads the zone's show
 * counters and, when more ads are needed, calls getMediationCreative. That method walks the
 * parallel mediation lists in AlberenConstants by a position index that is saved to
 * SharedPreferences. Depending on the entry's type, it hands off to the runtime loader, stores an
 * HTML banner, runs an RTB auction through rtbHit, or parses a VAST response through
 * hitWebService. Parsed VAST data passes between methods through shared static lists in
 * AlberenConstants and is always read at element 0. for79Mediation takes metadata already
 * delivered as a map and stores it through insert79Mediation.
 */
package alberen.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class : MediationAds
 * <p/>
 * This Class hits the mediation urls, gets the meta data of the creative and stores it in the database
 */

public class MediationAds {
    /**
     * Single shared instance, created lazily by getInstance; every caller shares the index and
     * flag fields below.
     */
    private static MediationAds _instance = null;
    String className = "MediationAds";
    /**
     * True when no VAST wrapper chain is in progress. hitWebService and hitWebServiceWithoutInsert
     * clear it at the first hop and set it back once the chain ends.
     */
    boolean initialise = true;
    boolean flagcheck = true;
    boolean meditionResponse = false;
    boolean meditionFecting = true;
    /**
     * Position in the parallel mediation lists (urlMeditaion, mediation_type, banner_id, and so
     * on). It is persisted under the "index" preference key so it survives restarts.
     */
    int index;
    /**
     * Zone ids of the current mediation entry, split on commas. Every per-zone insert in
     * hitWebService, insertHtmlBanner and insertVastData iterates over it.
     */
    String[] arrayZoneIdMedition = null;
    String delimiter = ",";
    /**
     * Records the caller's line number when a mediation response is too short to parse.
     */
    int lineNumber;

    /**
     * make singleton of MediationAds class
     */
    private MediationAds() {
    }

    /**
     * @return :returns already initialised instance
     */
    public static MediationAds getInstance() {
        try {
            // Created on first request. Later calls return the same object, so the index and flag
            // state carry over between calls.
            if (_instance == null) {
                _instance = new MediationAds();
            }
        } catch (Exception e) {
        }
        return _instance;
    }

    /**
     * Checks the stored creatives of the zone and fetches mediation creatives when more are needed
     *
     * @param zoneId :passed zoneId to match that with existing database and check for the availability of the creative
     *               for that zone Id
     */
    public void getMaediationAds(String zoneId) {
        Cursor meditionCounter = null;
        try {
            // The cursor carries the zone's banner_day_cap, banner_day_counter and image_ad_from
            // columns, which are read from its first row below.
            meditionCounter = Database.getInstance().countVideoShowInCreative("" + zoneId);
            // No rows means nothing is stored for the zone yet, so the walk restarts at the first
            // mediation entry and fetches at once.
            if (meditionCounter.getCount() == 0) {
                index = 0;
                saveMediationIndex();
                getMediationCreative(zoneId);
            } else {
                try {
                    meditionCounter.moveToNext();
                    // The cursor starts before the first row, so the moveToNext above is needed
                    // before these reads. A missing column or a non-numeric value throws, and the
                    // catch below treats that as "no fetch".
                    int bannerDayCap = Integer.parseInt(meditionCounter.getString(meditionCounter.getColumnIndex("banner_day_cap")).toString());
                    int bannerDayCounter = Integer.parseInt(meditionCounter.getString(meditionCounter.getColumnIndex("banner_day_counter")).toString());
                    int image_ad_from = Integer.parseInt(meditionCounter.getString(meditionCounter.getColumnIndex("image_ad_from")).toString());
                    // For example, a cap of 10 with 8 shown leaves 2. A fetch happens if 2 is at
                    // or below mediation_fetch_if_meta_less_than_or_equal_to.
                    int totalAdZoneLeft = bannerDayCap - bannerDayCounter;
                    if (image_ad_from == 0) {
                        // A day cap of zero skips fetching entirely and only signals that the
                        // mediation pass is done.
                        if (bannerDayCap == 0) {
                            AlberenAdSDK.meditionThread = true;
                        } else {
                            if (totalAdZoneLeft <= AlberenConstants.mediation_fetch_if_meta_less_than_or_equal_to) {
                                index = 0;
                                saveMediationIndex();
                                getMediationCreative(zoneId);
                            } else {

                                AlberenAdSDK.meditionThread = true;
                            }
                        }
                    } else {
                        // When image_ad_from is non-zero, the day cap is ignored. Fetching depends
                        // only on how many mediation rows the zone already holds versus
                        // mediation_maximum_count.
                        int meditionImageCounter = Database.getInstance().getMeditionCountByZoneId("" + zoneId);
                        if (meditionImageCounter < AlberenConstants.mediation_maximum_count) {
                            index = 0;
                            saveMediationIndex();
                            getMediationCreative(zoneId);
                        } else {
                            AlberenAdSDK.meditionThread = true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading counters still marks the mediation pass as
                    // finished, so callers waiting on meditionThread are not left hanging.
                    DebugTrack.SendExceptionReport(e.toString(), "getMaediationAds()", "", "", "", "", className, 0);
                    AlberenAdSDK.meditionThread = true;
                } finally {
                    myCursorClose(meditionCounter);
                }
            }
            if (meditionCounter != null) {
                myCursorClose(meditionCounter);
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "getMaediationAds()", "", "", "", "", className, 0);
        } finally {
            if (meditionCounter != null) {
                myCursorClose(meditionCounter);
            }
        }
    }

    /**
     * @param hmServerData : receive the meta data from 79 server for insertion in data table
     */
    public void for79Mediation(HashMap hmServerData) {
        try {
            AJ.getInstance().initialiseCreativeVector();
            // A VAST URL longer than 10 characters selects the VAST path. Shorter values,
            // including an empty string, use the banner fields supplied in the map.
            if (hmServerData.get("vVastURL").toString().length() > 10) {
                initializeMediationVariables();
                boolean bResponse = hitWebServiceWithoutInsert(hmServerData.get("vVastURL").toString());
                // The server metadata is inserted only when the VAST response passed the length
                // check. hitWebServiceWithoutInsert itself stores nothing in the database.
                if (bResponse) {
                    insert79Mediation(hmServerData);
                }
                return;
            } else {
                // The non-VAST path fills element 0 of the shared lists straight from the map, and
                // insert79Mediation later reads that element back. A missing key here throws on
                // toString and ends the method through the outer catch.
                AlberenConstants.vBannerURL.add(hmServerData.get("vBannerURL").toString());
                AlberenConstants.vHeight.add(hmServerData.get("vHeight").toString());
                // The click URL may be absent. Its failure is swallowed so the remaining fields
                // still load, and the "na" padding below fills the gap.
                try {
                    AlberenConstants.vClickURL.add(hmServerData.get("vClickURL").toString());
                } catch (Exception e) {
                }
                AlberenConstants.vLogURL.add(hmServerData.get("vLogURL").toString());
                AlberenConstants.vType.add(hmServerData.get("vType").toString());
                // Padding must run before the insert, because insert79Mediation reads get(0) from
                // the tracking lists and an empty list would throw.
                initializeMediationVariables();
                insert79Mediation(hmServerData);
                return;
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "for79Mediation()", "", "", "", "", className, 0);
        }
    }

    /**
     * This method is used to store the data in data table
     *
     * @param hmServerData : receive the meta data from 79 server for insertion in data table
     */
    private void insert79Mediation(HashMap hmServerData) {
        try {
            // Both expiries are absolute times in milliseconds: now plus the offset sent by the
            // server. An offset of "3600000" expires one hour after this call.
            long lCurrentTime = System.currentTimeMillis() + Long.parseLong(hmServerData.get("vExpiryTime").toString());
            long creativeexpirytime = System.currentTimeMillis() + Long.parseLong(hmServerData.get("vCreativeExpiryTime").toString());
            long lCurrentDownloadTime = System.currentTimeMillis();
            // Server-supplied log URLs are joined to parsed ones with "|", while tracking URLs are
            // concatenated without a separator. The md5 of the banner URL is the creative key, and
            // md5 plus banner id plus zone id forms the last key argument.
            Database.getInstance().insertBannerDetail("", AlberenConstants.vBannerURL.get(0), "", "" + lCurrentTime,
                    hmServerData.get("vContentType").toString(),
                    AlberenConstants.vHeight.get(0), AlberenConstants.vClickURL.get(0),
                    hmServerData.get("vLogURL").toString() + "|" + AlberenConstants.vLogURL.get(0),
                    AlberenConstants.vType.get(0), hmServerData.get("vBannerId").toString(),
                    hmServerData.get("vZoneId").toString(), "", hmServerData.get("vClickTrackURL").toString() + "|" + hmServerData.get("vClickTrackURL2").toString(),
                    hmServerData.get("vdTrackStartURLs").toString() + AlberenConstants.vdTrackStartURLs.get(0),
                    hmServerData.get("vdTrackFirstQUrls").toString() + AlberenConstants.vdTrackFirstQUrls.get(0),
                    hmServerData.get("vdTrackSecondQUrls").toString() + AlberenConstants.vdTrackSecondQUrls.get(0),
                    hmServerData.get("vdTrackMidPointUrls").toString() + AlberenConstants.vdTrackMidPointUrls.get(0),
                    hmServerData.get("vdTrackCompleteUrls").toString() + AlberenConstants.vdTrackCompleteUrls.get(0),
                    "" + AlberenConstants.jArrayVastData,
                    Parameter.md5(AlberenConstants.vBannerURL.get(0).toString()), "3", hmServerData.get("vFrom").toString(),
                    hmServerData.get("vStatus").toString(), hmServerData.get("vHashTag").toString(), hmServerData.get("vDisplayType").toString(),
                    0, hmServerData.get("vCampainBanner").toString(), hmServerData.get("vECard").toString(), hmServerData.get("nTitle").toString(),
                    hmServerData.get("nSubTitle").toString(), hmServerData.get("nRating").toString(), hmServerData.get("nBottomText").toString(),
                    hmServerData.get("nPkgName").toString(), hmServerData.get("nEarnValue").toString(), hmServerData.get("nDescription").toString(),
                    hmServerData.get("nTc").toString(), hmServerData.get("vPreview_Image").toString(), hmServerData.get("vSort_Desc").toString(),
                    hmServerData.get("vLong_Desc").toString(), hmServerData.get("vPreview_Price").toString(),
                    hmServerData.get("vlogoThirdPartyUrl").toString(),
                    hmServerData.get("vlogoThirdPartyPosition").toString(),
                    hmServerData.get("vlogo79Url").toString(),
                    hmServerData.get("vVideo_Annotation").toString(),
                    Parameter.md5(AlberenConstants.vBannerURL.get(0).toString()) + hmServerData.get("vBannerId").toString() + hmServerData.get("vZoneId").toString(), "");
            // vSessionCap, vDayCap and vWeight are cast to Integer, so the map must hold Integer
            // objects there. Any other type throws ClassCastException, which the catch only
            // prints.
            int inratio = Integer.parseInt(hmServerData.get("vRatio").toString());
            Database.getInstance().insertBannerMapping("" + hmServerData.get("vBannerId").toString(), (Integer) hmServerData.get("vSessionCap"), (Integer) hmServerData.get("vDayCap"), 0,
                    0, (Integer) hmServerData.get("vWeight"), hmServerData.get("vStatus").toString(), 0, "" + lCurrentTime, hmServerData.get("vSkipTime").toString(),
                    hmServerData.get("vSkipText").toString(), hmServerData.get("vPreFetching").toString(),
                    hmServerData.get("vClickTime").toString(), inratio, hmServerData.get("vLocal_targeting").toString(),
                    hmServerData.get("vSkipCrossTime").toString(), hmServerData.get("vContaxtT").toString(),
                    hmServerData.get("vlogoThirdPartyUrl").toString(), hmServerData.get("vlogoThirdPartyPosition").toString(), hmServerData.get("vlogo79Url").toString(), "0",
                    hmServerData.get("vECard").toString());
            // The zone row and the md5 mapping both link the zone to the banner URL's md5, which
            // is the same key used for the creative details below.
            Database.getInstance().insertZoneIdTable("" + hmServerData.get("vZoneId").toString(), 0, (Integer) hmServerData.get("vWeight"));
            Database.getInstance().insertMD5Mapping("" + hmServerData.get("vZoneId").toString(), "" + Parameter.md5(AlberenConstants.vBannerURL.get(0).toString()));
            // Only HTML creatives get the "htmlPath-" path prefix and a zone counter update, keyed
            // by the creative's md5 key.
            if (AlberenConstants.vType.get(0).equalsIgnoreCase("html")) {
                Database.getInstance().insertCreativeDetails("" + AlberenConstants.vBannerURL.get(0).toString(), "htmlPath-" + AlberenConstants.vBannerURL.get(0).toString(),
                        "" + hmServerData.get("vSize").toString(),
                        "" + creativeexpirytime, Parameter.md5(AlberenConstants.vBannerURL.get(0).toString()), "" + hmServerData.get("vSize").toString(), "" + hmServerData.get("vDisplayType").toString(),
                        "" + hmServerData.get("vBannerId").toString(), "0", "" + lCurrentDownloadTime, hmServerData.get("vCampainBanner50").toString(),
                        hmServerData.get("vCampainBanner250").toString(), "", "", "0", "0", "0",
                        hmServerData.get("vCampainBannerContentType50").toString(), hmServerData.get("vCampainBannerContentType250").toString(), hmServerData.get("vSourceType").toString(),
                        hmServerData.get("vPreFetching").toString(), "active");
                Database.getInstance().updateCounterZoneTable(Parameter.md5(AlberenConstants.vBannerURL.get(0).toString()));
            } else {
                Database.getInstance().insertCreativeDetails(AlberenConstants.vBannerURL.get(0), "",
                        "" + hmServerData.get("vSize").toString(), "" + creativeexpirytime, Parameter.md5(AlberenConstants.vBannerURL.get(0).toString()), "" + hmServerData.get("vSize").toString(), "" + hmServerData.get("vDisplayType").toString(),
                        "" + hmServerData.get("vBannerId").toString(), "0", "" + lCurrentDownloadTime, hmServerData.get("vCampainBanner50").toString(),
                        hmServerData.get("vCampainBanner250").toString(), "", "", "0", "0", "0",
                        hmServerData.get("vCampainBannerContentType50").toString(), hmServerData.get("vCampainBannerContentType250").toString(), hmServerData.get("vSourceType").toString(),
                        hmServerData.get("vPreFetching").toString(), "active");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param strurl : hit the creative tag url
     * @return :It returns the  meta data of the creative
     */
    private String getMediationString(String strurl) {
        // The result is treated as the raw response body. Callers test its length and search it
        // for VAST markers.
        return AJ.getInstance().getstrWrapper(strurl);
    }

    /**
     * get the value of index from preference and store in the class variable
     */
    private void getMediationIndex() {
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(AlberenConstants.appContext);
            // Defaults to 0 when nothing has been saved yet.
            index = sharedPref.getInt("index", 0);
            // Wraps an out-of-range saved value. With three URLs, a stored 3 becomes 0. With no
            // URLs, size minus one is -1, so the value also becomes 0.
            if (index > AlberenConstants.urlMeditaion.size() - 1) {
                index = 0;
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "getMediationIndex()", "", "", "", "", className, 0);
        }
    }

    /**
     * Save the value of index to preference
     */
    private void saveMediationIndex() {
        try {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(AlberenConstants.appContext);
            SharedPreferences.Editor PrefEdit = sharedpreferences.edit();
            PrefEdit.putInt("index", index);
            // commit writes synchronously, so the next getMediationIndex call, possibly in the
            // same loop, reads the new value.
            PrefEdit.commit();
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "saveMediationIndex()", "", "", "", "", className, 0);
        }
    }

    /**
     * @param zoneId : The mediation website is also a zone Id (It sends creative website like vast or html tag to us) but we provide different creative in the zone id
     *               so it store the creative in it's data table for this zone id
     */
    private void getMediationCreative(String zoneId) {
        try {
            // With no mediation URLs configured, nothing is fetched, and the pass is only marked
            // finished.
            if (AlberenConstants.urlMeditaion.size() > 0) {
                // Only the entry at the current index decides between the runtime loader and the
                // per-zone walk. getMaediationAds sets index to 0 just before calling here.
                if (AlberenConstants.mediation_type.get(index).equalsIgnoreCase(AlberenConstants.RunTime79Type)) {
                    new AlberenAdSDK().retrieveData(AlberenConstants.urlMeditaion.get(index));
                } else {
                    // Each Multiple_zone_id entry is visited once, and the index advances on every
                    // step, whether or not it matches.
                    for (int i = 0; i < AlberenConstants.Multiple_zone_id.size(); i++) {
                        // Matching is by substring on the comma-separated entry. A zoneId of "34"
                        // matches the entry "12,34".
                        if (AlberenConstants.Multiple_zone_id.get(i).toString().contains(zoneId)) {
                            // Reloads the saved index, wrapping it to 0 if the previous step moved
                            // it past the end. The type, URL and per-index lists below are then
                            // read at that position.
                            getMediationIndex();
                            String strurl = AlberenConstants.urlMeditaion.get(index);
                            if (AlberenConstants.mediation_type.get(index).equalsIgnoreCase("html")) {
                                int meditionImageCounter = Database.getInstance().getMeditionCountByZoneId("" + zoneId);
                                if (meditionImageCounter < AlberenConstants.mediation_maximum_count) {
                                    // The existence check uses the loop position i for the banner
                                    // id, while the URL and type come from the saved index.
                                    boolean htmlbannerexist = Database.getInstance().checkBannerforZone("" + zoneId, "" + AlberenConstants.banner_id.get(i));
                                    if (!htmlbannerexist) {
                                        insertHtmlBanner();
                                    }
                                    // The index advances only when the zone was under its cap. At
                                    // the cap, the same entry is read again on the next iteration.
                                    index = index + 1;
                                    saveMediationIndex();
                                }
                            } else if (AlberenConstants.mediation_type.get(index).equalsIgnoreCase("rtb")) {
                                // rtbHit may overwrite urlMeditaion and mediation_type at this
                                // index with the winning bid. The URL is therefore read again
                                // below, after the call, and not taken from strurl.
                                String strRTBType = rtbHit(zoneId);
                                if (strRTBType.equalsIgnoreCase("video")) {
                                    int meditionImageCounter = Database.getInstance().getMeditionCountByZoneId("" + zoneId);
                                    if (meditionImageCounter < AlberenConstants.mediation_maximum_count) {
                                        boolean htmlbannerexist = Database.getInstance().checkBannerforZone("" + zoneId, "" + AlberenConstants.banner_id.get(i));
                                        if (!htmlbannerexist) {
                                            // After a video bid, this entry holds the decoded
                                            // nurl. hitWebService fetches and parses it as VAST.
                                            String strurlRtb = AlberenConstants.urlMeditaion.get(index);
                                            meditionResponse = hitWebService(strurlRtb);
                                        }
                                        index = index + 1;
                                        saveMediationIndex();
                                    }
                                } else if (strRTBType.equalsIgnoreCase("html")) {
                                    int meditionImageCounter = Database.getInstance().getMeditionCountByZoneId("" + zoneId);
                                    if (meditionImageCounter < AlberenConstants.mediation_maximum_count) {
                                        boolean htmlbannerexist = Database.getInstance().checkBannerforZone("" + zoneId, "" + AlberenConstants.banner_id.get(i));
                                        if (!htmlbannerexist) {
                                            insertHtmlBanner();
                                        }
                                        index = index + 1;
                                        saveMediationIndex();
                                    }
                                } else {
                                    index = index + 1;
                                    saveMediationIndex();
                                }

                            } else {
                                // Any type other than html or rtb, including entries rewritten to
                                // "video" by an earlier auction, is treated as a VAST URL.
                                int meditionImageCounter = Database.getInstance().getMeditionCountByZoneId("" + zoneId);
                                if (meditionImageCounter < AlberenConstants.mediation_maximum_count) {
                                    boolean isBannerExist = Database.getInstance().checkBannerforZone("" + zoneId, "" + AlberenConstants.banner_id.get(i));
                                    if (!isBannerExist) {
                                        meditionResponse = hitWebService(strurl);
                                    }
                                    index = index + 1;
                                    saveMediationIndex();
                                }
                            }

                        } else {
                            index = index + 1;
                            saveMediationIndex();
                        }
                    }
                }
            } else {
                AlberenAdSDK.meditionThread = true;
            }
            // Set on every path that completes, so callers always see the pass as finished, even
            // when nothing was fetched.
            AlberenAdSDK.meditionThread = true;
            meditionFecting = true;
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "getMediationCreative()", "", "", "", "", className, 0);
            AlberenAdSDK.meditionThread = true;
            meditionFecting = true;
            if (Boolean.parseBoolean(AlberenConstants.strDebugMode))
                e.printStackTrace();
        }
    }

    /**
     * It hits meta url and decide the type of url and then store the data in different data tables
     *
     * @param strWrapperUrl : meta url to hit
     * @return : true when a long enough response was received and parsed
     */
    private boolean hitWebService(String strWrapperUrl) {
        boolean isValid = false;
        try {
            // Zone ids are taken at the current index, the same position getMediationCreative used
            // to choose the URL.
            arrayZoneIdMedition = AlberenConstants.Multiple_zone_id.get(index).toString().split(delimiter);
            String strWrapper = getMediationString(strWrapperUrl);
            // Responses under 200 characters count as empty. Nothing is parsed and the method
            // returns false. Stack element 2 is the caller, because element 0 is getStackTrace and
            // element 1 is this method.
            if (strWrapper.length() < 200) {
                lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
            } else {
                // initialiseCreativeVector runs only at the start of a chain. Recursive wrapper
                // hops find initialise false and skip it, so each level parses onto the same
                // lists. The flag is set back to true once an inline response is parsed or the
                // followed wrapper returns.
                if (initialise) {
                    initialise = false;
                    AJ.getInstance().initialiseCreativeVector();
                }
                // Reset before parsing so the VAST JSON stored with each insert comes only from
                // this response.
                AlberenConstants.jArrayVastData = new JSONObject();
                // The VideoAdServingTemplate root selects the 1.1 parser. Everything else is
                // parsed as 2.0, and only that path checks for a wrapper.
                if (strWrapper.contains("VideoAdServingTemplate")) {
                    new VASTXmlParser(strWrapper, "1.1");
                    AlberenConstants.strAdFrom = "1";
                    initializeMediationVariables();
                    initialise = true;
                    if (AlberenConstants.vBannerURL.size() > 0) {
                        // One insert is made per zone in the entry, each subject to that zone's
                        // own mediation count cap. When the parse produced no banner URL, nothing
                        // is inserted.
                        for (int j = 0; j < arrayZoneIdMedition.length; j++) {
                            int meditionImageCounter = Database.getInstance().getMeditionCountByZoneId("" + arrayZoneIdMedition[j].toString());
                            if (meditionImageCounter < AlberenConstants.mediation_maximum_count) {
                                insertVastData(j);
                            }
                        }
                    }
                } else {
                    new VASTXmlParser(strWrapper, "2.0");
                    // The code reads isWrapper and strWrapperUrl in AlberenConstants as the
                    // outcome of the 2.0 parse.
                    if (!AlberenConstants.isWrapper) {
                        AlberenConstants.strAdFrom = "1";
                        initialise = true;
                        initializeMediationVariables();
                        if (AlberenConstants.vBannerURL.size() > 0) {
                            for (int j = 0; j < arrayZoneIdMedition.length; j++) {
                                int meditionImageCounter = Database.getInstance().getMeditionCountByZoneId("" + arrayZoneIdMedition[j].toString());
                                if (meditionImageCounter < AlberenConstants.mediation_maximum_count) {
                                    insertVastData(j);
                                }
                            }
                        }
                    } else {
                        // The flag is cleared before following the wrapper URL. The nested call
                        // can then see its own wrapper result, and the chain ends at the first
                        // inline response.
                        AlberenConstants.isWrapper = false;
                        hitWebService(AlberenConstants.strWrapperUrl);
                        AlberenConstants.strWrapperUrl = "";
                        initialise = true;
                    }
                }
                // Reported as valid whenever a long enough response was parsed. The nested wrapper
                // call's own result is not checked.
                isValid = true;
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "hitWebService()", "", "", "", "", className, 0);
        }
        return isValid;
    }

    /**
     * @param strWrapperUrl : http meta url
     * @return : true when a long enough response was received and parsed
     */
    private boolean hitWebServiceWithoutInsert(String strWrapperUrl) {
        boolean isValid = false;
        try {
            // Same length check and wrapper chain as hitWebService, but no zone split, no VAST
            // JSON reset and no inserts. for79Mediation does the storing itself.
            String strWrapper = getMediationString(strWrapperUrl);
            if (strWrapper.length() < 200) {
                lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
            } else {
                if (initialise) {
                    initialise = false;
                    AJ.getInstance().initialiseCreativeVector();
                }

                // The root element decides the parser version, as in hitWebService.
                if (strWrapper.contains("VideoAdServingTemplate")) {
                    new VASTXmlParser(strWrapper, "1.1");
                    AlberenConstants.strAdFrom = "1";
                    initializeMediationVariables();
                    initialise = true;
                } else {
                    new VASTXmlParser(strWrapper, "2.0");
                    if (!AlberenConstants.isWrapper) {
                        AlberenConstants.strAdFrom = "1";
                        initialise = true;
                        initializeMediationVariables();
                    } else {
                        AlberenConstants.isWrapper = false;
                        // Follows the wrapper chain until an inline response. Each hop adds to the
                        // same shared lists, because initialise stays false.
                        hitWebServiceWithoutInsert(AlberenConstants.strWrapperUrl);
                        AlberenConstants.strWrapperUrl = "";
                        initialise = true;
                    }
                }
                // True means at least the first response reached the 200-character threshold.
                isValid = true;
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "hitWebService2()", "", "", "", "", className, 0);
        }
        return isValid;
    }

    /**
     * fill every empty ArrayList with a "na" entry
     */
    private void initializeMediationVariables() {
        try {
            // Each list gets an "na" placeholder only when empty, which makes element 0 present
            // for the inserts. vBannerURL, vHeight and vType are not padded, so their emptiness is
            // still checked by callers.
            if (AlberenConstants.vClickURL.size() == 0) {
                AlberenConstants.vClickURL.add("na");
            }
            if (AlberenConstants.vLogURL.size() == 0) {
                AlberenConstants.vLogURL.add("na");
            }
            if (AlberenConstants.vVidTrack.size() == 0) {
                AlberenConstants.vVidTrack.add("na");
            }
            if (AlberenConstants.vClickTrackURL.size() == 0) {
                AlberenConstants.vClickTrackURL.add("na");
            }
            if (AlberenConstants.vdTrackStartURLs.size() == 0) {
                AlberenConstants.vdTrackStartURLs.add("na");
            }
            if (AlberenConstants.vdTrackFirstQUrls.size() == 0) {
                AlberenConstants.vdTrackFirstQUrls.add("na");
            }
            if (AlberenConstants.vdTrackSecondQUrls.size() == 0) {
                AlberenConstants.vdTrackSecondQUrls.add("na");
            }
            if (AlberenConstants.vdTrackMidPointUrls.size() == 0) {
                AlberenConstants.vdTrackMidPointUrls.add("na");
            }
            if (AlberenConstants.vdTrackCompleteUrls.size() == 0) {
                AlberenConstants.vdTrackCompleteUrls.add("na");
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "initializeMediationVariables()", "", "", "", "", className, 0);
        }
    }

    /**
     * store html banner in different data tables
     */
    private void insertHtmlBanner() {
        try {
            // Both the metadata expiry and the creative expiry are parsed as long.
            long lCurrentTime = System.currentTimeMillis() + Long.parseLong(AlberenConstants.meta_expiry_time.get(index));
            long creativeexpirytime = System.currentTimeMillis() + Long.parseLong(AlberenConstants.creative_expiry_time.get(index));
            long lCurrentDownloadTime = System.currentTimeMillis();
            // Every value here comes from the mediation lists at the current index, so index must
            // already point at the entry being stored.
            String strURLToHit = AlberenConstants.urlMeditaion.get(index);
            // Macros in the entry are replaced in "url" mode, and then spaces are escaped. "a b"
            // becomes "a%20b".
            strURLToHit = MacroHandling.MacroReplacing(strURLToHit, "url");
            strURLToHit = strURLToHit.replace(" ", "%20");
            // The zone list is read at the same index as the URL, so each zone named by the entry
            // gets its own rows.
            arrayZoneIdMedition = AlberenConstants.Multiple_zone_id.get(index).toString().split(delimiter);
            for (int j = 0; j < arrayZoneIdMedition.length; j++) {
                int meditionImageCounter = Database.getInstance().getMeditionCountByZoneId("" + arrayZoneIdMedition[j].toString());
                if (meditionImageCounter < AlberenConstants.mediation_maximum_count) {
                    // Per-zone creative key source: banner id, then zone id, then "html". Banner
                    // "55" with zone "7" gives "557html", and its md5 keys the creative, mapping
                    // and counter rows.
                    String strbannerIdFWZoneId = AlberenConstants.banner_id.get(index).toString() + arrayZoneIdMedition[j].toString() + "html";
                    // The URL is stored with a "htmlPath-" prefix as the path. Size 250 is fixed,
                    // and the last key is the md5 of URL plus banner id plus zone id.
                    Database.getInstance().insertBannerDetail("1", "" + "Comment:For HTML banner strURLToHit is sent in strPath", "htmlPath-" + strURLToHit, "" + lCurrentTime, ""
                            + strURLToHit.length(), "250", "", "", "html", "" + AlberenConstants.banner_id.get(index),
                            "" + arrayZoneIdMedition[j].toString(), "", "", "", "", "", "", "", "", Parameter.md5(strbannerIdFWZoneId), "3", "2", "running", "", "", 0, "", "", "", "", "", "", "", "", "", ""
                            , "", "", "", "",
                            AlberenConstants.logoThirdPartyV.get(index),
                            AlberenConstants.logoThirdPartyPostionV.get(index),
                            AlberenConstants.logo79V.get(index), "",
                            Parameter.md5(strURLToHit + AlberenConstants.banner_id.get(index) + arrayZoneIdMedition[j].toString()), "");
                    // Capping, weight, skip, click and targeting settings are copied from the
                    // configuration lists at index.
                    Database.getInstance().insertBannerMapping("" + AlberenConstants.banner_id.get(index), AlberenConstants.session_capping.get(index),
                            AlberenConstants.day_capping.get(index), 0, 0, AlberenConstants.weight.get(index), "", 0, "",
                            AlberenConstants.skipTime.get(index), AlberenConstants.skipText.get(index), AlberenConstants.preFetching.get(index),
                            AlberenConstants.clickTime.get(index), AlberenConstants.Ratio.get(index),
                            AlberenConstants.local_targeting.get(index),
                            AlberenConstants.cross_time.get(index),
                            AlberenConstants.contextualTargeting.get(index),
                            AlberenConstants.logoThirdPartyV.get(index),
                            AlberenConstants.logoThirdPartyPostionV.get(index),
                            AlberenConstants.logo79V.get(index), "0", "");
                    Database.getInstance().insertZoneIdTable("" + arrayZoneIdMedition[j].toString(), 0, AlberenConstants.weight.get(index));
                    Database.getInstance().insertMD5Mapping("" + arrayZoneIdMedition[j].toString(), "" + Parameter.md5(strbannerIdFWZoneId));
                    Database.getInstance().insertCreativeDetails(strURLToHit, "htmlPath-" + strURLToHit,
                            "250", "" + creativeexpirytime, Parameter.md5(strbannerIdFWZoneId), "250", "web",
                            "" + AlberenConstants.banner_id.get(index).toString(), "0", "" + lCurrentDownloadTime, "", "", "", "", "0", "0", "0", "",
                            "", AlberenConstants.source_type.get(index).toString(),
                            AlberenConstants.preFetching.get(index).toString(), "active");
                    // The zone counter is bumped only after all rows for this zone are written.
                    Database.getInstance().updateCounterZoneTable(Parameter.md5(strbannerIdFWZoneId));
                }
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "insertHtmlBanner()", "", "", "", "", className, 0);
        }
    }

    /**
     * @param meditionCounter close database cursor
     */
    private void myCursorClose(Cursor meditionCounter) {
        // Null-safe, so callers can close in several places. Close failures are reported, not
        // thrown.
        if (meditionCounter != null) {
            try {
                meditionCounter.close();
            } catch (Exception e) {
                DebugTrack.SendExceptionReport(e.toString(), "myCursorClose()", "", "", "", "", className, 0);
            }
        }
    }

    /**
     * store meta data in data table
     *
     * @param zoneIndex : position of the zone id in arrayZoneIdMedition
     */
    private void insertVastData(int zoneIndex) {
        try {
            // Expiries come from the configured lists at index, not from the VAST response. An
            // offset of "86400000" gives now plus one day.
            long lCurrentTime = System.currentTimeMillis() + Long.parseLong(AlberenConstants.meta_expiry_time.get(index));
            long creativeexpirytime = System.currentTimeMillis() + Long.parseLong(AlberenConstants.creative_expiry_time.get(index));
            long lCurrentDownloadTime = System.currentTimeMillis();
            // Creative fields come from element 0 of the parsed lists, while ids, caps and logos
            // come from the configuration at index. Content type is fixed to "vast" and display to
            // "video".
            Database.getInstance().insertBannerDetail("", AlberenConstants.vBannerURL.get(0), "", "" + lCurrentTime,
                    "vast", AlberenConstants.vHeight.get(0), AlberenConstants.vClickURL.get(0), AlberenConstants.vLogURL.get(0),
                    AlberenConstants.vType.get(0),
                    "" + AlberenConstants.banner_id.get(index),
                    "" + arrayZoneIdMedition[zoneIndex].toString(), "", AlberenConstants.vClickTrackURL.get(0),
                    AlberenConstants.vdTrackStartURLs.get(0),
                    AlberenConstants.vdTrackFirstQUrls.get(0),
                    AlberenConstants.vdTrackSecondQUrls.get(0),
                    AlberenConstants.vdTrackMidPointUrls.get(0),
                    AlberenConstants.vdTrackCompleteUrls.get(0),
                    "" + AlberenConstants.jArrayVastData,
                    Parameter.md5(AlberenConstants.vBannerURL.get(0).toString()), "3", "2", "running", "", "video", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    AlberenConstants.logoThirdPartyV.get(index),
                    AlberenConstants.logoThirdPartyPostionV.get(index),
                    AlberenConstants.logo79V.get(index), "",
                    Parameter.md5(AlberenConstants.vBannerURL.get(0) + AlberenConstants.banner_id.get(index) + arrayZoneIdMedition[zoneIndex].toString()), "");
            // Written once per zone in the entry, with the same banner id each time.
            Database.getInstance().insertBannerMapping("" + AlberenConstants.banner_id.get(index),
                    AlberenConstants.session_capping.get(index),
                    AlberenConstants.day_capping.get(index), 0, 0,
                    AlberenConstants.weight.get(index), "0", 0, "" + lCurrentTime,
                    AlberenConstants.skipTime.get(index),
                    AlberenConstants.skipText.get(index),
                    AlberenConstants.preFetching.get(index),
                    AlberenConstants.clickTime.get(index),
                    AlberenConstants.Ratio.get(index), AlberenConstants.local_targeting.get(index),
                    AlberenConstants.cross_time.get(index),
                    AlberenConstants.contextualTargeting.get(index),
                    AlberenConstants.logoThirdPartyV.get(index),
                    AlberenConstants.logoThirdPartyPostionV.get(index),
                    AlberenConstants.logo79V.get(index), "0", "");
            Database.getInstance().insertZoneIdTable("" + arrayZoneIdMedition[zoneIndex].toString(), 0, AlberenConstants.weight.get(index));
            // The md5 key is the banner URL alone, so all zones of one entry map to the same
            // creative key. The zone appears only in the last key of the banner detail.
            Database.getInstance().insertMD5Mapping("" + arrayZoneIdMedition[zoneIndex].toString(), ""
                    + Parameter.md5(AlberenConstants.vBannerURL.get(0)).toString());
            // Size "0" and type "video" mark a video creative.
            Database.getInstance().insertCreativeDetails(AlberenConstants.vBannerURL.get(0), "",
                    "0", "" + creativeexpirytime, Parameter.md5(AlberenConstants.vBannerURL.get(0).toString()), "0", "video",
                    "" + AlberenConstants.banner_id.get(index).toString(), "0", "" + lCurrentDownloadTime, "", "", "", "", "0", "0", "0", "", "", AlberenConstants.source_type.get(index).toString(),
                    AlberenConstants.preFetching.get(index).toString(), "active");
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(), "insertData()", "", "", "", "", className, 0);
        }
    }

    /**
     * Method used for RTB request
     *
     * @param zoneid : zone id of the request
     * @return : "video" or "html" for the type of the creative, empty when no usable bid was received
     */
    private String rtbHit(String zoneid) {
        String strRTBType = "";
        try {
            // Substituted for {random} so each request body differs.
            String randomString = "" + Math.random();
            String packageName = AlberenConstants.appContext.getPackageName();
            String ua = System.getProperty("http.agent");
            String rtbUrl = AlberenConstants.urlMeditaion.get(index).toString();
            if (rtbUrl.length() > 0) {
                String deviceModel = Build.MODEL;
                String deviceManufacture = Build.MANUFACTURER;
                String osv = Build.VERSION.RELEASE;
                // Stays -1 and the app name stays the package name if the package lookup fails.
                int apv = -1;
                String appName = packageName;
                try {
                    PackageManager packageManager = AlberenConstants.appContext.getPackageManager();
                    PackageInfo packageinfo = packageManager.getPackageInfo(packageName, 0);
                    apv = packageinfo.versionCode;
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    String label = packageManager.getApplicationLabel(applicationInfo).toString();
                    if (label.length() > 0)
                        appName = label;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String postdata = AlberenConstants.postDataRtbMediation.get(index);
                SharedPreferences profilePrefs = AlberenConstants.appContext.getSharedPreferences("Profile_id",
                        Context.MODE_PRIVATE);
                String vProfileQiD = profilePrefs.getString("pid", "");
                String md5 = "";
                // The advertising ID is fetched once and cached in strAdId. Only its md5 is put in
                // the request.
                if (AlberenConstants.strAdId.length() == 0) {
                    AlberenConstants.strAdId = AdvertisingIdClient.getAdvertisingIdInfo(AlberenConstants.appContext).getId();
                }
                if (AlberenConstants.strAdId.length() > 0) {
                    String advertisingid = AlberenConstants.strAdId;
                    md5 = Parameter.md5(advertisingid);
                }
                String jsontag = "";
                String strIp = "";
                // IP strings shorter than five characters, including an empty one, are replaced by
                // the IPv6 loopback "::1".
                if (AlberenConstants.strIp.length() < 5) {
                    strIp = "::1";
                } else {
                    strIp = AlberenConstants.strIp;
                }
                // Placeholders in the configured template are filled by plain text replacement. If
                // the http.agent property is null, replace throws, jsontag stays empty, and
                // parsing it below fails into the outer catch, which returns "".
                try {
                    jsontag = postdata.replace("{random}", randomString).replace("{app_name}", appName).replace("{pkg_name}", packageName)
                            .replace("{apv}", "" + apv).replace("{ua}", ua).replace("{ip}", strIp).replace("{device_manufacture}", deviceManufacture)
                            .replace("{device_model}", deviceModel).replace("{platform}", "android").replace("{osv}", osv).replace("{adidmd5}", md5).replace("{profile_id}", vProfileQiD);
                } catch (Exception e) {
                    DebugTrack.SendExceptionReport(e.toString(), "rtbHit()", "", "", "", "", AlberenAdSDK.class.getSimpleName(), 0);
                    if (Boolean.parseBoolean(AlberenConstants.strDebugMode))
                        e.printStackTrace();
                }
                // The return type is fixed from the configured content type before the request. If
                // building the JSON body or reading the bid fails, the outer catch resets it to "",
                // as do the failure branches of the HTTP exchange.
                if (AlberenConstants.mediation_content_type.get(index).equalsIgnoreCase("mp4")) {
                    strRTBType = "video";
                } else {
                    strRTBType = "html";
                }
                Log.d("########## RTB", jsontag);
                // The body is parsed and re-serialized, so a template that is not valid JSON after
                // substitution ends the auction with "".
                JSONObject jsonObjectTag = new JSONObject(jsontag);
                String jsonstring = jsonObjectTag.toString();
                DefaultHttpClient httpClient = null;
                try {
                    HttpPost httpPost = new HttpPost(rtbUrl);
                    StringEntity stringEntity = new StringEntity(jsonstring);
                    httpPost.setEntity(stringEntity);
                    HttpParams httpParameters = new BasicHttpParams();
                    // Connect and read timeouts are both 3000 ms. A timeout is an IOException,
                    // handled by the catch below as no bid.
                    int timeoutConnection = 3000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    int timeoutSocket = 3000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                    httpClient = new DefaultHttpClient(httpParameters);
                    BasicHttpResponse httpResponse = (BasicHttpResponse) httpClient.execute(httpPost);
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    // Any status other than 200, or a missing body, means no bid.
                    if (statusCode == HttpStatus.SC_OK) {
                        InputStream inputStream = httpResponse.getEntity().getContent();
                        if (inputStream != null) {
                            String result = UserProfileManager.convertInputStreamToString(inputStream);
                            // a "no bid" response carries no creative
                            if (result.contains("{\n" +
                                    " \"nbr\": 2 \n"
                                    + "}")) {
                                strRTBType = "";
                            } else {
                                // For video, only the first bid of the first seat is used. Its
                                // nurl is URL-decoded and becomes the entry's URL.
                                if (AlberenConstants.mediation_content_type.get(index).equalsIgnoreCase("mp4")) {
                                    JSONObject userObject = new JSONObject(result);
                                    JSONArray seatbidArray = userObject.getJSONArray("seatbid");
                                    JSONObject seatbid = seatbidArray.getJSONObject(0);
                                    JSONArray bidArray = seatbid.getJSONArray("bid");
                                    JSONObject bid = bidArray.getJSONObject(0);
                                    String nurl = bid.optString("nurl");
                                    nurl = URLDecoder.decode(nurl, "UTF-8");
                                    if (nurl.length() > 0) {
                                        // The entry is rewritten in place, and its type changes
                                        // from "rtb" to "video". Later passes over this index
                                        // therefore skip the auction and fetch the stored URL
                                        // directly. An empty nurl leaves the entry unchanged but
                                        // still returns "video".
                                        AlberenConstants.urlMeditaion.set(index, nurl);
                                        AlberenConstants.mediation_type.set(index, "video");
                                    }
                                } else {
                                    JSONObject userObject = new JSONObject(result);
                                    JSONArray seatbidArray = userObject.getJSONArray("seatbid");
                                    JSONObject seatbid = seatbidArray.getJSONObject(0);
                                    JSONArray bidArray = seatbid.getJSONArray("bid");
                                    JSONObject bid = bidArray.getJSONObject(0);
                                    String adm = bid.optString("adm");
                                    // Markup of 20 characters or less counts as no bid.
                                    if (adm.length() > 20) {
                                        String admurl = "";
                                        // Decoded markup without the exact "<html><body>" text is
                                        // wrapped in a full document. Otherwise it is used as
                                        // decoded.
                                        if (!adm.contains("<html><body>")) {

                                            admurl = "<html><body>" + URLDecoder.decode(adm, "UTF-8") + "</body></html>";
                                        } else {
                                            admurl = URLDecoder.decode(adm, "UTF-8");
                                        }
                                        // The markup is Base64-encoded and stored as the entry's
                                        // URL, with the type changed to "html". A later pass sends
                                        // it to the html branch without a new auction.
                                        byte[] data = admurl.getBytes("UTF-8");
                                        String strAdhtml = Base64.encodeToString(data, Base64.DEFAULT);
                                        if (strAdhtml.length() > 0) {
                                            AlberenConstants.urlMeditaion.set(index, strAdhtml);
                                            AlberenConstants.mediation_type.set(index, "html");
                                        }
                                    } else {
                                        strRTBType = "";
                                    }
                                }
                            }
                        } else {
                            strRTBType = "";
                        }
                    } else {
                        strRTBType = "";
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    strRTBType = "";
                } finally {
                    // The connection manager is shut down on every path once a client exists,
                    // including after an IOException.
                    if (httpClient != null) {
                        httpClient.getConnectionManager().shutdown();
                    }
                }

            }
        } catch (Exception e) {
            // JSON errors from the request template or the bid parsing end here, and the method
            // returns "" regardless of the content type chosen earlier.
            DebugTrack.SendExceptionReport(e.toString(), "rtbHit()", "", "", "", "", AlberenAdSDK.class.getSimpleName(), 0);
            strRTBType = "";
        }
        return strRTBType;
    }


}
