// Stand-in for the Alberen ad SDK's creative cache (vendor code, not served): a small SQLite store of the banners, mappings and mediation entries its classes save and read.
package alberen.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;

public class Database extends SQLiteOpenHelper {

    static final String[] BANNER = {"banner_found", "download_url", "banner_path", "expiry_time", "content_type",
        "banner_height", "click_url", "log_url", "banner_type", "banner_id", "zone_id", "location", "click_track_url",
        "video_start_url", "video_first_url", "video_second_url", "video_mid_url", "video_complete_url", "vast_json",
        "image_md5_banner", "image_ad_from", "ad_from", "status", "hash_tag", "display_type", "show_counter",
        "campaign_banner", "ecard", "native_title", "native_sub_title", "native_rating", "native_bottom",
        "native_pkgname", "native_earnvalue", "native_description", "native_tc", "preview_image", "sort_desc",
        "long_desc", "preview_price", "logo_third_party", "logo_third_party_position", "logo79", "video_annotation",
        "unique_key", "campaign_name"};
    static final String[] MAPPING = {"banner_id", "session_cap", "banner_day_cap", "session_counter",
        "banner_day_counter", "weight", "status", "counter", "expiry_time", "skip_time", "skip_text", "pre_fetch",
        "click_time", "ratio", "local_targeting", "cross_time", "contextual_targeting", "logo_third_party",
        "logo_third_party_position", "logo79", "native_status", "ecard"};
    static final String[] CREATIVE = {"image_url", "banner_path", "size", "expiry_time", "image_md5_banner",
        "height", "display_type", "banner_id", "counter", "download_time", "campaign_path50", "campaign_path250",
        "local_path50", "local_path250", "video_shown", "click_count", "view_count", "campaign_type50",
        "campaign_type250", "source_type", "pre_fetch", "status"};
    static final String[] RUNTIME = {"session_fetcher", "excluded_session", "user_day_cap", "user_session_cap",
        "session_time_bt_2ad"};
    static final String[] MEDIATION = {"zone_id", "placement_id", "extra_value", "md5", "url", "campain_name",
        "counter"};

    private static Database instance;
    private final Context context;

    private Database(Context context) {
        super(context, "alberen_ads.db", null, 1);
        this.context = context;
    }

    /** The store of the SDK's current application context. */
    public static synchronized Database getInstance() {
        Context app = AlberenConstants.appContext.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new Database(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        create(db, "banner_detail", BANNER);
        create(db, "banner_mapping", MAPPING);
        create(db, "creative_details", CREATIVE);
        create(db, "zone_table", new String[] {"zone_id", "counter", "weight"});
        create(db, "md5_mapping", new String[] {"zone_id", "image_md5_banner"});
        create(db, "runtime", RUNTIME);
        create(db, "mediation", MEDIATION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void create(SQLiteDatabase db, String table, String[] columns) {
        db.execSQL("CREATE TABLE " + table + " (" + String.join(" TEXT, ", columns) + " TEXT)");
    }

    private void insert(String table, String[] columns, Object... values) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            row.put(columns[i], String.valueOf(values[i]));
        }
        getWritableDatabase().insert(table, null, row);
    }

    private String first(String sql, String... args) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    private int count(String sql, String... args) {
        return Integer.parseInt(first(sql, args));
    }

    public void insertBannerDetail(String bannerFound, String downloadUrl, String bannerPath, String expiryTime,
            String contentType, String bannerHeight, String clickUrl, String logUrl, String bannerType, String bannerId,
            String zoneId, String location, String clickTrackUrl, String videoStartUrl, String videoFirstUrl,
            String videoSecondUrl, String videoMidUrl, String videoCompleteUrl, String vastJson, String md5,
            String imageAdFrom, String adFrom, String status, String hashTag, String displayType, int showCounter,
            String campaignBanner, String eCard, String nativeTitle, String nativeSubTitle, String nativeRating,
            String nativeBottom, String nativePkgName, String nativeEarnValue, String nativeDescription,
            String nativeTc, String previewImage, String sortDesc, String longDesc, String previewPrice,
            String logoThirdParty, String logoThirdPartyPosition, String logo79, String videoAnnotation,
            String uniqueKey, String campaignName) {
        insert("banner_detail", BANNER, bannerFound, downloadUrl, bannerPath, expiryTime, contentType, bannerHeight,
                clickUrl, logUrl, bannerType, bannerId, zoneId, location, clickTrackUrl, videoStartUrl, videoFirstUrl,
                videoSecondUrl, videoMidUrl, videoCompleteUrl, vastJson, md5, imageAdFrom, adFrom, status, hashTag,
                displayType, showCounter, campaignBanner, eCard, nativeTitle, nativeSubTitle, nativeRating,
                nativeBottom, nativePkgName, nativeEarnValue, nativeDescription, nativeTc, previewImage, sortDesc,
                longDesc, previewPrice, logoThirdParty, logoThirdPartyPosition, logo79, videoAnnotation, uniqueKey,
                campaignName);
    }

    public void insertBannerMapping(String bannerId, int sessionCap, int dayCap, int sessionCounter, int dayCounter,
            int weight, String status, int counter, String expiryTime, String skipTime, String skipText,
            String preFetch, String clickTime, int ratio, String localTargeting, String crossTime,
            String contextualTargeting, String logoThirdParty, String logoThirdPartyPosition, String logo79,
            String nativeStatus, String eCard) {
        insert("banner_mapping", MAPPING, bannerId, sessionCap, dayCap, sessionCounter, dayCounter, weight, status,
                counter, expiryTime, skipTime, skipText, preFetch, clickTime, ratio, localTargeting, crossTime,
                contextualTargeting, logoThirdParty, logoThirdPartyPosition, logo79, nativeStatus, eCard);
    }

    public void insertCreativeDetails(String imageUrl, String bannerPath, String size, String expiryTime, String md5,
            String height, String displayType, String bannerId, String counter, String downloadTime,
            String campaignPath50, String campaignPath250, String localPath50, String localPath250, String videoShown,
            String clickCount, String viewCount, String campaignType50, String campaignType250, String sourceType,
            String preFetch, String status) {
        insert("creative_details", CREATIVE, imageUrl, bannerPath, size, expiryTime, md5, height, displayType,
                bannerId, counter, downloadTime, campaignPath50, campaignPath250, localPath50, localPath250,
                videoShown, clickCount, viewCount, campaignType50, campaignType250, sourceType, preFetch, status);
    }

    public void insertZoneIdTable(String zoneId, int counter, int weight) {
        insert("zone_table", new String[] {"zone_id", "counter", "weight"}, zoneId, counter, weight);
    }

    public void insertMD5Mapping(String zoneId, String md5) {
        insert("md5_mapping", new String[] {"zone_id", "image_md5_banner"}, zoneId, md5);
    }

    /**
     * The banners cached for a zone from one source, less the excluded ids (comma separated);
     * the first one is loaded into BannerDetail. Returns how many there are.
     */
    public int getBannerDetail(String location, String zoneId, String adFrom, String excludedIds) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM banner_detail WHERE zone_id = ? AND ad_from = ?");
        args.add(zoneId == null ? "" : zoneId);
        args.add(adFrom == null ? "1" : adFrom);
        if (excludedIds != null) {
            for (String id : excludedIds.split(",")) {
                if (id.trim().length() > 0) {
                    sql.append(" AND banner_id <> ?");
                    args.add(id.trim());
                }
            }
        }
        try (Cursor c = getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]))) {
            if (c.moveToFirst()) {
                BannerDetail b = BannerDetail.getInstance();
                b.setDownloadUrl(text(c, "download_url"));
                b.setBannerPath(text(c, "banner_path"));
                b.setClickUrl(text(c, "click_url"));
                b.setLogUrl(text(c, "log_url"));
                b.setClickTrackUrl(text(c, "click_track_url"));
                b.setBannerType(text(c, "banner_type"));
                b.setBannerHeight(text(c, "banner_height"));
                b.setBannerId(text(c, "banner_id"));
                b.setZoneId(text(c, "zone_id"));
                b.setImageContentType(text(c, "content_type"));
                b.setHashTag(text(c, "hash_tag"));
                b.setVideoStartTackUrl(text(c, "video_start_url"));
                b.setVideoFirstTackUrl(text(c, "video_first_url"));
                b.setVideoSecondTackUrl(text(c, "video_second_url"));
                b.setVideoMidTackUrl(text(c, "video_mid_url"));
                b.setVideoCompleteTackUrl(text(c, "video_complete_url"));
                b.setVastJson(text(c, "vast_json"));
                b.setECardBanner(text(c, "ecard"));
                b.setLogo79(text(c, "logo79"));
                b.setLogoThirdParty(text(c, "logo_third_party"));
                b.setLogoThirdPartyPosition(text(c, "logo_third_party_position"));
                b.setVideoAnnotation(text(c, "video_annotation"));
            }
            return c.getCount();
        }
    }

    private static String text(Cursor c, String column) {
        String value = c.getString(c.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    public String getCampainNameMedition(String bannerId) {
        return first("SELECT campaign_name FROM banner_detail WHERE banner_id = ?", bannerId);
    }

    public String getEcardBannerByMD5(String md5) {
        return first("SELECT banner_path FROM banner_detail WHERE image_md5_banner = ? AND ecard <> ''", md5);
    }

    public String getNativeClickUrl(String md5, String bannerId, String zoneId) {
        return first("SELECT click_url FROM banner_detail WHERE image_md5_banner = ? AND banner_id = ? AND zone_id = ?",
                md5, bannerId, zoneId);
    }

    public String getNativeImpessionUrl(String md5, String bannerId, String zoneId) {
        return first("SELECT log_url FROM banner_detail WHERE image_md5_banner = ? AND banner_id = ? AND zone_id = ?",
                md5, bannerId, zoneId);
    }

    public void updateNativeAdStatus(String md5, String status) {
        getWritableDatabase().execSQL("UPDATE banner_detail SET status = ? WHERE image_md5_banner = ?",
                new Object[] {status, md5});
    }

    /** The cached native ads of a type ("native"), for one zone or all, in the given status ("1": any). */
    public Cursor getnativeBannerDetail(String type, String zoneId, String status) {
        return getReadableDatabase().rawQuery("SELECT rowid AS _id, banner_id, download_url AS image_url,"
                + " zone_id AS image_zoneId, image_md5_banner, native_title, native_sub_title, native_rating,"
                + " native_bottom, native_pkgname, native_earnvalue, native_description, native_tc, status AS native_status"
                + " FROM banner_detail WHERE display_type = ? AND (? = '' OR zone_id = ?)",
                new String[] {type, zoneId, zoneId});
    }

    public void updateBannerCounter(String bannerId, String zoneId) {
        getWritableDatabase().execSQL("UPDATE banner_mapping SET banner_day_counter = banner_day_counter + 1,"
                + " session_counter = session_counter + 1 WHERE banner_id = ?", new Object[] {bannerId});
        getWritableDatabase().execSQL("UPDATE zone_table SET counter = counter + 1 WHERE zone_id = ?",
                new Object[] {zoneId});
    }

    public void updateCounter(String md5) {
        getWritableDatabase().execSQL("UPDATE mediation SET counter = counter + 1 WHERE md5 = ?", new Object[] {md5});
    }

    public void updateCounterZoneTable(String md5) {
        getWritableDatabase().execSQL("UPDATE zone_table SET counter = counter + 1 WHERE zone_id IN"
                + " (SELECT zone_id FROM md5_mapping WHERE image_md5_banner = ?)", new Object[] {md5});
    }

    public void removeVast(String bannerId) {
        getWritableDatabase().delete("banner_detail", "banner_id = ? AND content_type = 'vast'", new String[] {bannerId});
    }

    public void removeVastFromCreative(String bannerId) {
        getWritableDatabase().delete("creative_details", "banner_id = ? AND display_type = 'video'", new String[] {bannerId});
    }

    /** The day cap and count of the zone's banners, and where they came from. */
    public Cursor countVideoShowInCreative(String zoneId) {
        return getReadableDatabase().rawQuery("SELECT m.banner_day_cap, m.banner_day_counter, b.image_ad_from"
                + " FROM banner_detail b JOIN banner_mapping m ON m.banner_id = b.banner_id WHERE b.zone_id = ?",
                new String[] {zoneId});
    }

    public int getMeditionCountByZoneId(String zoneId) {
        return count("SELECT COUNT(*) FROM banner_detail WHERE zone_id = ? AND ad_from = '2'", zoneId);
    }

    public boolean checkBannerforZone(String zoneId, String bannerId) {
        return count("SELECT COUNT(*) FROM banner_detail WHERE zone_id = ? AND banner_id = ?", zoneId, bannerId) > 0;
    }

    /** The zone's mediation entries, in order, each a map of its columns. */
    public ArrayList getMediationRunTime(String zoneId) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM mediation WHERE zone_id = ?", new String[] {zoneId})) {
            while (c.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (String column : MEDIATION) {
                    row.put(column, text(c, column));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** Keeps the zone's Tyroo entries in AlberenConstants.allAdapterTyroo. */
    public void getMediationRunTimeTyroo(String zoneId) {
        AlberenConstants.allAdapterTyroo.clear();
        for (Object row : getMediationRunTime(zoneId)) {
            if (((HashMap) row).get("extra_value").toString().toLowerCase().startsWith("tyroo")) {
                AlberenConstants.allAdapterTyroo.add(row);
            }
        }
    }

    Cursor getRuntimeData() {
        return getReadableDatabase().rawQuery("SELECT * FROM runtime", null);
    }

    public static synchronized void closeDB() {
        if (instance != null) {
            instance.close();
        }
    }
}
