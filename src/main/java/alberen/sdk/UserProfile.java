/*
 * Holds one user's profile as a flat set of String properties: location and postal details, mobile
 * network identifiers, device and app descriptors, demographic values, and the gmail_ and fb_
 * prefixed fields, most of them paired with a same-named _flag string. Nothing is parsed or
 * validated, so every value, including coordinates, versions and times, is kept as text exactly as
 * the caller passes it. The accessors follow three null-handling styles: plain pass-through,
 * setter-only blanking for gmail_id, and the run from speed_flag onward, where both getter and
 * setter turn null into the empty string. A caller must therefore know which style a field uses
 * before testing it for null. The static arrayList is shared by every instance, and no method here
 * touches it.
 */
package alberen.sdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This model class manages User Profile data.
 * All getter and setter methods are here; most of them replace null with blank("").
 */

public class UserProfile {
    /**
     * Class-level list of string maps, so a single list is shared by every UserProfile instance
     * and lives as long as the class is loaded. It is public and mutable, and no method in this
     * class reads, fills or clears it, so its contents are decided entirely by outside code.
     */
    public static ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    /**
     * Every field from here through msisdn_flag is reached through accessors that turn null into
     * the empty string on both read and write, so once any accessor has run on one of them it
     * never holds null again. For example, a new profile has latitude null, and getLatitude()
     * stores "" into the field and returns it.
     */
    private String latitude;
    private String longitude;
    private String country;
    private String city;
    private String region;
    private String postal_code;
    private String street;
    private String phone_no;
    private String telco_name;
    private String code;
    private String mnc;
    private String mcc;
    private String imsi;
    private String type;
    private String speed;
    private String update_flag;
    private String os_name;
    private String profile_thread_timer;
    private String last_updated_time;
    private String msisdn;
    private String msisdn_flag;

    /**
     * These fields keep capitalised names (Age, Dob, Language, Gender, Email) while their setters
     * take lowercase parameters, so the setters assign this.Age and the like; renaming a field
     * means editing both accessors by hand. Every field in this block, values and _flag companions
     * alike, uses the null-to-empty accessor style.
     */
    private String Age;
    private String Dob;
    private String Language;
    private String Gender;
    private String Email;
    private String age_flag;
    private String dob_flag;
    private String language_flag;
    private String gender_flag;
    private String email_flag;
    private String compilationid;
    private String contentLanguage;
    private String compilationid_flag;
    private String contentLanguage_flag;
    private String custom;
    private String custom_flag;

    /**
     * Of the flags declared here, only speed_flag gets the null-to-empty treatment. type_flag
     * through latitude_flag use plain accessors and can come back null, even though their matching
     * value fields are always returned non-null. A fresh profile therefore gives getType() equal
     * to "" but getType_flag() equal to null.
     */
    private String speed_flag;
    private String type_flag;
    private String imsi_flag;
    private String mcc_flag;
    private String mnc_flag;
    private String code_flag;
    private String telco_name_flag;
    private String phone_no_flag;
    private String postal_code_flag;
    private String street_flag;
    private String region_flag;
    private String city_flag;
    private String country_flag;
    private String longitude_flag;
    private String latitude_flag;

    /**
     * Every flag in this block has a plain getter and setter, so each starts as null and keeps
     * whatever is passed in, null included.
     */
    private String api_version_flag;
    private String sdk_version_name_flag;
    private String package_name_flag;
    private String app_name_flag;
    private String manufacturer_flag;
    private String model_flag;
    private String brand_flag;
    private String os_version_flag;
    private String os_name_flag;
    private String wifi_mac_id_flag;
    private String gprs_mac_id_flag;
    private String default_account_id_flag;
    private String advertisement_id_flag;
    private String os_id_flag;
    private String device_id_flag;
    private String project_id_flag;
    private String gmail_id_flag;
    private String gmail_name_flag;
    private String gmail_given_name_flag;
    private String gmail_family_name_flag;
    private String gmail_plus_link_flag;
    private String gmail_picture_flag;
    private String gmail_gender_flag;
    private String gmail_locale_flag;
    private String fb_id_flag;
    private String fb_birthday_flag;
    private String fb_email_flag;
    private String fb_first_name_flag;
    private String fb_gender_flag;
    private String fb_last_name_flag;
    private String fb_locale_flag;
    private String fb_name_flag;
    private String fb_updated_time_flag;

    /**
     * The fb_ values, like their flags, are stored and returned with no null check, so an unset or
     * null-assigned fb_ field reads back as null.
     */
    private String fb_id;
    private String fb_birthday;
    private String fb_email;
    private String fb_first_name;
    private String fb_gender;
    private String fb_last_name;
    private String fb_locale;
    private String fb_name;
    private String fb_updated_time;

    /**
     * Straight pass-through accessor: whatever was last set, null included, is returned untouched,
     * and a profile whose setter was never called returns null. The gmail_ and fb_ flag accessors
     * that follow work the same way.
     */
    public String getGmail_id_flag() {
        return gmail_id_flag;
    }

    public void setGmail_id_flag(String gmail_id_flag) {
        this.gmail_id_flag = gmail_id_flag;
    }

    public String getGmail_name_flag() {
        return gmail_name_flag;
    }

    public void setGmail_name_flag(String gmail_name_flag) {
        this.gmail_name_flag = gmail_name_flag;
    }

    public String getGmail_given_name_flag() {
        return gmail_given_name_flag;
    }

    public void setGmail_given_name_flag(String gmail_given_name_flag) {
        this.gmail_given_name_flag = gmail_given_name_flag;
    }

    public String getGmail_family_name_flag() {
        return gmail_family_name_flag;
    }

    public void setGmail_family_name_flag(String gmail_family_name_flag) {
        this.gmail_family_name_flag = gmail_family_name_flag;
    }

    public String getGmail_plus_link_flag() {
        return gmail_plus_link_flag;
    }

    public void setGmail_plus_link_flag(String gmail_plus_link_flag) {
        this.gmail_plus_link_flag = gmail_plus_link_flag;
    }

    public String getGmail_picture_flag() {
        return gmail_picture_flag;
    }

    public void setGmail_picture_flag(String gmail_picture_flag) {
        this.gmail_picture_flag = gmail_picture_flag;
    }

    public String getGmail_gender_flag() {
        return gmail_gender_flag;
    }

    public void setGmail_gender_flag(String gmail_gender_flag) {
        this.gmail_gender_flag = gmail_gender_flag;
    }

    public String getGmail_locale_flag() {
        return gmail_locale_flag;
    }

    public void setGmail_locale_flag(String gmail_locale_flag) {
        this.gmail_locale_flag = gmail_locale_flag;
    }

    /**
     * Any string is accepted; this class never checks or interprets a flag value, so what counts
     * as a valid flag is settled by the code that reads it.
     */
    public String getFb_id_flag() {
        return fb_id_flag;
    }

    public void setFb_id_flag(String fb_id_flag) {
        this.fb_id_flag = fb_id_flag;
    }

    public String getFb_birthday_flag() {
        return fb_birthday_flag;
    }

    public void setFb_birthday_flag(String fb_birthday_flag) {
        this.fb_birthday_flag = fb_birthday_flag;
    }

    public String getFb_email_flag() {
        return fb_email_flag;
    }

    public void setFb_email_flag(String fb_email_flag) {
        this.fb_email_flag = fb_email_flag;
    }

    public String getFb_first_name_flag() {
        return fb_first_name_flag;
    }

    public void setFb_first_name_flag(String fb_first_name_flag) {
        this.fb_first_name_flag = fb_first_name_flag;
    }

    public String getFb_gender_flag() {
        return fb_gender_flag;
    }

    public void setFb_gender_flag(String fb_gender_flag) {
        this.fb_gender_flag = fb_gender_flag;
    }

    public String getFb_last_name_flag() {
        return fb_last_name_flag;
    }

    public void setFb_last_name_flag(String fb_last_name_flag) {
        this.fb_last_name_flag = fb_last_name_flag;
    }

    public String getFb_locale_flag() {
        return fb_locale_flag;
    }

    public void setFb_locale_flag(String fb_locale_flag) {
        this.fb_locale_flag = fb_locale_flag;
    }

    public String getFb_name_flag() {
        return fb_name_flag;
    }

    public void setFb_name_flag(String fb_name_flag) {
        this.fb_name_flag = fb_name_flag;
    }

    public String getFb_updated_time_flag() {
        return fb_updated_time_flag;
    }

    public void setFb_updated_time_flag(String fb_updated_time_flag) {
        this.fb_updated_time_flag = fb_updated_time_flag;
    }

    /**
     * Returns the stored value as given. Unlike the device identifiers further down, which are
     * blanked when null, this can be null, so a caller concatenating it into a string gets the
     * text "null" rather than an empty string.
     */
    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public String getFb_birthday() {
        return fb_birthday;
    }

    public void setFb_birthday(String fb_birthday) {
        this.fb_birthday = fb_birthday;
    }

    public String getFb_email() {
        return fb_email;
    }

    public void setFb_email(String fb_email) {
        this.fb_email = fb_email;
    }

    public String getFb_first_name() {
        return fb_first_name;
    }

    public void setFb_first_name(String fb_first_name) {
        this.fb_first_name = fb_first_name;
    }

    public String getFb_gender() {
        return fb_gender;
    }

    public void setFb_gender(String fb_gender) {
        this.fb_gender = fb_gender;
    }

    public String getFb_last_name() {
        return fb_last_name;
    }

    public void setFb_last_name(String fb_last_name) {
        this.fb_last_name = fb_last_name;
    }

    public String getFb_locale() {
        return fb_locale;
    }

    public void setFb_locale(String fb_locale) {
        this.fb_locale = fb_locale;
    }

    public String getFb_name() {
        return fb_name;
    }

    public void setFb_name(String fb_name) {
        this.fb_name = fb_name;
    }

    public String getFb_updated_time() {
        return fb_updated_time;
    }

    public void setFb_updated_time(String fb_updated_time) {
        this.fb_updated_time = fb_updated_time;
    }

    /**
     * gmail_id is declared beside its accessors rather than in the field blocks above. It is the
     * only gmail_ or fb_ value that gets any null handling, and only on the write side.
     */
    private String gmail_id;

    /**
     * Reads the field without a null check. A profile on which setGmail_id was never called
     * returns null here, while one that was given setGmail_id(null) returns "".
     */
    public String getGmail_id() {
        return gmail_id;
    }

    /**
     * Null becomes the empty string. Any other value, including an already empty one or one made
     * only of spaces, is stored as is. The field is written in both branches instead of
     * reassigning the parameter first, but the outcome matches the later blanking setters.
     */
    public void setGmail_id(String gmail_id) {
        if (gmail_id != null) {
            this.gmail_id = gmail_id;
        } else {
            this.gmail_id = "";
        }

    }

    /**
     * The remaining gmail_ values have plain accessors with no null handling. After
     * setGmail_id(null) and setGmail_name(null), a profile reads "" for the id but null for the
     * name.
     */
    private String gmail_name;

    public String getGmail_name() {
        return gmail_name;
    }

    public void setGmail_name(String gmail_name) {
        this.gmail_name = gmail_name;
    }

    private String gmail_given_name;

    public String getGmail_given_name() {
        return gmail_given_name;
    }

    public void setGmail_given_name(String gmail_given_name) {
        this.gmail_given_name = gmail_given_name;
    }

    private String gmail_family_name;

    public String getGmail_family_name() {
        return gmail_family_name;
    }

    public void setGmail_family_name(String gmail_family_name) {
        this.gmail_family_name = gmail_family_name;
    }

    private String gmail_plus_link;

    public String getGmail_plus_link() {
        return gmail_plus_link;
    }

    public void setGmail_plus_link(String gmail_plus_link) {
        this.gmail_plus_link = gmail_plus_link;
    }

    private String gmail_picture;

    public String getGmail_picture() {
        return gmail_picture;
    }

    public void setGmail_picture(String gmail_picture) {
        this.gmail_picture = gmail_picture;
    }

    private String gmail_gender;

    public String getGmail_gender() {
        return gmail_gender;
    }

    public void setGmail_gender(String gmail_gender) {
        this.gmail_gender = gmail_gender;
    }

    private String gmail_locale;

    public String getGmail_locale() {
        return gmail_locale;
    }

    public void setGmail_locale(String gmail_locale) {
        this.gmail_locale = gmail_locale;
    }

    /**
     * project id
     */
    private String project_id;

    /**
     * device id for device
     */
    private String device_id;

    /**
     * OS id for device
     */
    private String os_id;

    /**
     * advertisement id for device
     */
    private String advertisement_id;

    /**
     * Default account id for device
     */
    private String default_account_id;


    /**
     * wifi mac id for device
     */
    private String wifi_mac_id;

    /**
     * GPRS mac id for device
     */
    private String gprs_mac_id;


    /**
     * brand for device
     */
    private String brand;


    /**
     * model for device
     */
    private String model;

    /**
     * manufacturer for device
     */
    private String manufacturer;


    /**
     * app_name installed
     */
    private String app_name;

    /**
     * package name
     */
    private String package_name;

    /**
     * os_version
     */
    private String os_version;

    /**
     * API version
     */
    private String api_version;

    /**
     * SDK version
     */
    private String sdk_version_name;


    /**
     * The device-related flag accessors from here down to the type_flag setter pass values through
     * unchanged and return null until set. The device values themselves (project_id, brand, model
     * and the rest) are different: their accessors blank null.
     */
    public String getProject_id_flag() {
        return project_id_flag;
    }

    public void setProject_id_flag(String project_id_flag) {
        this.project_id_flag = project_id_flag;
    }

    public String getDevice_id_flag() {
        return device_id_flag;
    }

    public void setDevice_id_flag(String device_id_flag) {
        this.device_id_flag = device_id_flag;
    }

    public String getOs_id_flag() {
        return os_id_flag;
    }

    public void setOs_id_flag(String os_id_flag) {
        this.os_id_flag = os_id_flag;
    }

    public String getAdvertisement_id_flag() {
        return advertisement_id_flag;
    }

    public void setAdvertisement_id_flag(String advertisement_id_flag) {
        this.advertisement_id_flag = advertisement_id_flag;
    }

    public String getDefault_account_id_flag() {
        return default_account_id_flag;
    }

    public void setDefault_account_id_flag(String default_account_id_flag) {
        this.default_account_id_flag = default_account_id_flag;
    }

    public String getGprs_mac_id_flag() {
        return gprs_mac_id_flag;
    }

    public void setGprs_mac_id_flag(String gprs_mac_id_flag) {
        this.gprs_mac_id_flag = gprs_mac_id_flag;
    }

    public String getWifi_mac_id_flag() {
        return wifi_mac_id_flag;
    }

    public void setWifi_mac_id_flag(String wifi_mac_id_flag) {
        this.wifi_mac_id_flag = wifi_mac_id_flag;
    }

    public String getOs_name_flag() {
        return os_name_flag;
    }

    public void setOs_name_flag(String os_name_flag) {
        this.os_name_flag = os_name_flag;
    }

    public String getOs_version_flag() {
        return os_version_flag;
    }

    public void setOs_version_flag(String os_version_flag) {
        this.os_version_flag = os_version_flag;
    }

    public String getBrand_flag() {
        return brand_flag;
    }

    public void setBrand_flag(String brand_flag) {
        this.brand_flag = brand_flag;
    }

    public String getModel_flag() {
        return model_flag;
    }

    public void setModel_flag(String model_flag) {
        this.model_flag = model_flag;
    }

    public String getManufacturer_flag() {
        return manufacturer_flag;
    }

    public void setManufacturer_flag(String manufacturer_flag) {
        this.manufacturer_flag = manufacturer_flag;
    }

    public String getApp_name_flag() {
        return app_name_flag;
    }

    public void setApp_name_flag(String app_name_flag) {
        this.app_name_flag = app_name_flag;
    }

    public String getPackage_name_flag() {
        return package_name_flag;
    }

    public void setPackage_name_flag(String package_name_flag) {
        this.package_name_flag = package_name_flag;
    }

    public String getApi_version_flag() {
        return api_version_flag;
    }

    public void setApi_version_flag(String api_version_flag) {
        this.api_version_flag = api_version_flag;
    }

    public String getSdk_version_name_flag() {
        return sdk_version_name_flag;
    }

    public void setSdk_version_name_flag(String sdk_version_name_flag) {
        this.sdk_version_name_flag = sdk_version_name_flag;
    }

    /**
     * getLatitude() never returns null, but this companion flag does on a new profile. Code that
     * reads a value together with its flag therefore needs a null check for the flag alone.
     */
    public String getLatitude_flag() {
        return latitude_flag;
    }

    public void setLatitude_flag(String latitude_flag) {
        this.latitude_flag = latitude_flag;
    }

    public String getLongitude_flag() {
        return longitude_flag;
    }

    public void setLongitude_flag(String longitude_flag) {
        this.longitude_flag = longitude_flag;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public void setCountry_flag(String country_flag) {
        this.country_flag = country_flag;
    }

    public String getCity_flag() {
        return city_flag;
    }

    public void setCity_flag(String city_flag) {
        this.city_flag = city_flag;
    }

    public String getRegion_flag() {
        return region_flag;
    }

    public void setRegion_flag(String region_flag) {
        this.region_flag = region_flag;
    }

    public String getStreet_flag() {
        return street_flag;
    }

    public void setStreet_flag(String street_flag) {
        this.street_flag = street_flag;
    }

    public String getPostal_code_flag() {
        return postal_code_flag;
    }

    public void setPostal_code_flag(String postal_code_flag) {
        this.postal_code_flag = postal_code_flag;
    }

    public String getPhone_no_flag() {
        return phone_no_flag;
    }

    public void setPhone_no_flag(String phone_no_flag) {
        this.phone_no_flag = phone_no_flag;
    }

    public String getTelco_name_flag() {
        return telco_name_flag;
    }

    public void setTelco_name_flag(String telco_name_flag) {
        this.telco_name_flag = telco_name_flag;
    }

    public String getCode_flag() {
        return code_flag;
    }

    public void setCode_flag(String code_flag) {
        this.code_flag = code_flag;
    }

    public String getMnc_flag() {
        return mnc_flag;
    }

    public void setMnc_flag(String mnc_flag) {
        this.mnc_flag = mnc_flag;
    }

    public String getMcc_flag() {
        return mcc_flag;
    }

    public void setMcc_flag(String mcc_flag) {
        this.mcc_flag = mcc_flag;
    }

    public String getImsi_flag() {
        return imsi_flag;
    }

    public void setImsi_flag(String imsi_flag) {
        this.imsi_flag = imsi_flag;
    }

    public String getType_flag() {
        return type_flag;
    }

    public void setType_flag(String type_flag) {
        this.type_flag = type_flag;
    }

    /**
     * First accessor with lazy blanking: if the field is still null, the getter writes "" into it
     * before returning, so even a read changes the object's state. After getSpeed_flag() is called
     * on a new profile, speed_flag itself equals "", and a direct field read inside this class no
     * longer sees null.
     */
    public String getSpeed_flag() {
        if (speed_flag == null) {
            speed_flag = "";
        }
        return speed_flag;
    }

    /**
     * The null check reassigns the parameter, which is a local copy of the reference, and then
     * stores it; the caller's own variable is unchanged. setSpeed_flag(null) and setSpeed_flag("")
     * both store "", so the two inputs cannot be told apart afterward.
     */
    public void setSpeed_flag(String speed_flag) {
        if (speed_flag == null) {
            speed_flag = "";
        }
        this.speed_flag = speed_flag;
    }

    /**
     * Same lazy-blanking style as getSpeed_flag. This getter and every getter below it return a
     * non-null String, so callers can call length() or equals() on the result without a guard.
     */
    public String getOs_version() {
        if (os_version == null) {
            os_version = "";
        }
        return os_version;
    }

    /**
     * The version is kept as text without parsing, so a value such as "12" or "12.1.3" is stored
     * verbatim, and this class implies no numeric ordering between versions.
     */
    public void setOs_version(String os_version) {
        if (os_version == null) {
            os_version = "";
        }
        this.os_version = os_version;

    }

    /**
     * Brand, model and manufacturer are three independent strings; nothing here keeps them
     * consistent with one another or with os_name.
     */
    public String getBrand() {
        if (brand == null) {
            brand = "";
        }
        return brand;
    }

    public void setBrand(String brand) {
        if (brand == null) {
            brand = "";
        }
        this.brand = brand;
    }

    public String getModel() {
        if (model == null) {
            model = "";
        }
        return model;
    }

    public void setModel(String model) {
        if (model == null) {
            model = "";
        }
        this.model = model;
    }

    public String getManufacturer() {
        if (manufacturer == null) {
            manufacturer = "";
        }
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {

        if (manufacturer == null) {
            manufacturer = "";
        }
        this.manufacturer = manufacturer;
    }

    /**
     * Returns the stored app name, blanking a null field first. It is not derived from
     * package_name, and either can be set without the other.
     */
    public String getApp_name() {
        if (app_name == null) {
            app_name = "";
        }
        return app_name;
    }

    public void setApp_name(String app_name) {

        if (app_name == null) {
            app_name = "";
        }
        this.app_name = app_name;
    }

    public String getPackage_name() {
        if (package_name == null) {
            package_name = "";
        }
        return package_name;
    }

    public void setPackage_name(String package_name) {

        if (package_name == null) {
            package_name = "";
        }
        this.package_name = package_name;
    }


    /**
     * Identifiers such as project_id, device_id, os_id and advertisement_id read back as "" when
     * unknown. An empty result means either never set or set to null, and the class keeps no way
     * to tell these cases apart.
     */
    public String getProject_id() {
        if (project_id == null) {
            project_id = "";
        }
        return project_id;
    }

    public void setProject_id(String project_id) {
        if (project_id == null) {
            project_id = "";
        }
        this.project_id = project_id;
    }

    public String getDevice_id() {
        if (device_id == null) {
            device_id = "";
        }
        return device_id;
    }

    public void setDevice_id(String device_id) {

        if (device_id == null) {
            device_id = "";
        }
        this.device_id = device_id;
    }

    public String getOs_id() {
        if (os_id == null) {
            os_id = "";
        }
        return os_id;
    }

    public void setOs_id(String os_id) {
        if (os_id == null) {
            os_id = "";
        }
        this.os_id = os_id;
    }

    public String getAdvertisement_id() {
        if (advertisement_id == null) {
            advertisement_id = "";
        }
        return advertisement_id;
    }

    public void setAdvertisement_id(String advertisement_id) {
        if (advertisement_id == null) {
            advertisement_id = "";
        }
        this.advertisement_id = advertisement_id;
    }

    public String getDefault_account_id() {
        if (default_account_id == null) {
            default_account_id = "";
        }
        return default_account_id;
    }

    public void setDefault_account_id(String default_account_id) {
        if (default_account_id == null) {
            default_account_id = "";
        }
        this.default_account_id = default_account_id;
    }

    public String getGprs_mac_id() {
        if (gprs_mac_id == null) {
            gprs_mac_id = "";
        }
        return gprs_mac_id;
    }

    public void setGprs_mac_id(String gprs_mac_id) {
        if (gprs_mac_id == null) {
            gprs_mac_id = "";
        }
        this.gprs_mac_id = gprs_mac_id;
    }

    /**
     * Both MAC-address strings are stored exactly as passed. No format such as colon-separated hex
     * is checked, so "" and malformed text are accepted alike.
     */
    public String getWifi_mac_id() {
        if (wifi_mac_id == null) {
            wifi_mac_id = "";
        }

        return wifi_mac_id;
    }

    public void setWifi_mac_id(String wifi_mac_id) {

        if (wifi_mac_id == null) {
            wifi_mac_id = "";
        }
        this.wifi_mac_id = wifi_mac_id;
    }

    public String getApi_version() {
        if (api_version == null) {
            api_version = "";
        }
        return api_version;
    }

    /**
     * The API version is held as a String rather than an int, so a reader must parse it. An unset
     * profile yields "", and Integer.parseInt("") throws NumberFormatException.
     */
    public void setApi_version(String api_version) {
        if (api_version == null) {
            api_version = "";
        }
        this.api_version = api_version;
    }

    public String getSdk_version_name() {
        if (sdk_version_name == null) {
            sdk_version_name = "";
        }
        return sdk_version_name;
    }

    public void setSdk_version_name(String sdk_version_name) {

        if (sdk_version_name == null) {
            sdk_version_name = "";
        }
        this.sdk_version_name = sdk_version_name;
    }

    /**
     * Coordinates are held as text with no range check, so a latitude of "91.5" or "abc" is stored
     * and returned as given. A null field is blanked first, giving "" on a new profile.
     */
    public String getLatitude() {

        if (latitude == null) {
            latitude = "";
        }
        return latitude;
    }

    public void setLatitude(String latitude) {

        if (latitude == null) {
            latitude = "";
        }
        this.latitude = latitude;
    }

    public String getLongitude() {
        if (longitude == null) {
            longitude = "";
        }
        return longitude;
    }

    /**
     * Latitude and longitude have separate setters. Between the two calls, the profile can hold
     * one coordinate from a new reading and the other from an earlier one.
     */
    public void setLongitude(String longitude) {
        if (longitude == null) {
            longitude = "";
        }
        this.longitude = longitude;
    }

    public String getCountry() {
        if (country == null) {
            country = "";
        }
        return country;
    }

    public void setCountry(String country) {

        if (country == null) {
            country = "";
        }
        this.country = country;
    }

    public String getCity() {
        if (city == null) {
            city = "";
        }
        return city;
    }

    public void setCity(String city) {

        if (city == null) {
            city = "";
        }
        this.city = city;
    }

    public String getRegion() {
        if (region == null) {
            region = "";
        }
        return region;
    }

    public void setRegion(String region) {
        if (region == null) {
            region = "";
        }
        this.region = region;
    }

    public String getStreet() {
        if (street == null) {
            street = "";
        }
        return street;
    }

    public void setStreet(String street) {

        if (street == null) {
            street = "";
        }
        this.street = street;
    }

    /**
     * phone_no and msisdn are separate fields with separate setters; nothing here copies one into
     * the other.
     */
    public String getPhone_no() {
        if (phone_no == null) {
            phone_no = "";
        }
        return phone_no;
    }

    public void setPhone_no(String phone_no) {

        if (phone_no == null) {
            phone_no = "";
        }

        this.phone_no = phone_no;
    }

    public String getTelco_name() {
        if (telco_name == null) {
            telco_name = "";
        }
        return telco_name;
    }

    public void setTelco_name(String telco_name) {

        if (telco_name == null) {
            telco_name = "";
        }
        this.telco_name = telco_name;
    }

    public String getCode() {
        if (code == null) {
            code = "";
        }
        return code;
    }

    public void setCode(String code) {
        if (code == null) {
            code = "";
        }
        this.code = code;
    }

    /**
     * mnc and mcc are kept as strings, so leading zeros survive: "01" stays "01" instead of
     * becoming 1 as it would after integer conversion.
     */
    public String getMnc() {
        if (mnc == null) {
            mnc = "";
        }
        return mnc;
    }

    public void setMnc(String mnc) {
        if (mnc == null) {
            mnc = "";
        }
        this.mnc = mnc;
    }

    public String getMcc() {
        if (mcc == null) {
            mcc = "";
        }

        return mcc;
    }

    public void setMcc(String mcc) {
        if (mcc == null) {
            mcc = "";
        }
        this.mcc = mcc;
    }

    public String getImsi() {
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }

    public void setImsi(String imsi) {

        if (imsi == null) {
            imsi = "";
        }
        this.imsi = imsi;
    }

    public String getType() {
        if (type == null) {
            type = "";
        }
        return type;
    }

    public void setType(String type) {

        if (type == null) {
            type = "";
        }
        this.type = type;
    }

    /**
     * Speed is text rather than a number, so units and format are whatever the caller supplied. An
     * unset profile yields "", not "0".
     */
    public String getSpeed() {
        if (speed == null) {
            speed = "";
        }

        return speed;
    }

    public void setSpeed(String speed) {
        if (speed == null) {
            speed = "";
        }
        this.speed = speed;
    }

    /**
     * Despite its name, this is a value field with its own blanking accessors and no _flag
     * companion. A new profile reads it as "".
     */
    public String getUpdate_flag() {
        if (update_flag == null) {
            update_flag = "";
        }
        return update_flag;
    }

    public void setUpdate_flag(String update_flag) {
        if (update_flag == null) {
            update_flag = "";
        }
        this.update_flag = update_flag;
    }

    public String getPostal_code() {
        if (postal_code == null) {
            postal_code = "";
        }
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        if (postal_code == null) {
            postal_code = "";
        }
        this.postal_code = postal_code;
    }

    public String getOs_name() {
        if (os_name == null) {
            os_name = "";
        }
        return os_name;
    }

    public void setOs_name(String os_name) {
        if (os_name == null) {
            os_name = "";
        }
        this.os_name = os_name;
    }

    /**
     * The timer setting is stored as a string, so a reader converting it to a number must handle
     * "" from an unset profile, for which Long.parseLong throws NumberFormatException.
     */
    public String getProfile_thread_timer() {
        if (profile_thread_timer == null) {
            profile_thread_timer = "";
        }
        return profile_thread_timer;
    }

    public void setProfile_thread_timer(String profile_thread_timer) {
        if (profile_thread_timer == null) {
            profile_thread_timer = "";
        }
        this.profile_thread_timer = profile_thread_timer;
    }

    /**
     * Stored as an arbitrary string with no format check. This class never updates it on its own,
     * so it changes only when a caller invokes the setter.
     */
    public String getLast_updated_time() {
        if (last_updated_time == null) {
            last_updated_time = "";
        }
        return last_updated_time;
    }

    public void setLast_updated_time(String last_updated_time) {
        if (last_updated_time == null) {
            last_updated_time = "";
        }
        this.last_updated_time = last_updated_time;
    }

    /**
     * Blanks a null age_flag before returning it, unlike the earlier device and location flags,
     * which stay null until set.
     */
    public String getAge_flag() {
        if (age_flag == null) {
            age_flag = "";
        }
        return age_flag;


    }

    public void setAge_flag(String age_flag) {
        if (age_flag == null) {
            age_flag = "";
        }
        this.age_flag = age_flag;
    }

    public String getDob_flag() {
        if (dob_flag == null) {
            dob_flag = "";
        }
        return dob_flag;
    }

    public void setDob_flag(String dob_flag) {
        if (dob_flag == null) {
            dob_flag = "";
        }
        this.dob_flag = dob_flag;
    }

    public String getGender_flag() {
        if (gender_flag == null) {
            gender_flag = "";
        }
        return gender_flag;
    }

    public void setGender_flag(String gender_flag) {
        if (gender_flag == null) {
            gender_flag = "";
        }
        this.gender_flag = gender_flag;
    }

    public String getLanguage_flag() {
        if (language_flag == null) {
            language_flag = "";
        }
        return language_flag;
    }

    public void setLanguage_flag(String language_flag) {
        if (language_flag == null) {
            language_flag = "";
        }
        this.language_flag = language_flag;
    }

    public String getEmail_flag() {
        if (email_flag == null) {
            email_flag = "";
        }
        return email_flag;
    }

    public void setEmail_flag(String email_flag) {
        if (email_flag == null) {
            email_flag = "";
        }
        this.email_flag = email_flag;
    }

    /**
     * Reads the capitalised Age field, blanking it if null. The method name follows the lowercase
     * property name, not the field's spelling.
     */
    public String getAge() {
        if (Age == null) {
            Age = "";
        }
        return Age;
    }

    /**
     * The parameter is named age and the field Age, so neither shadows the other. setAge("30")
     * stores "30", and setAge(null) stores "".
     */
    public void setAge(String age) {
        if (age == null) {
            age = "";
        }
        this.Age = age;
    }

    public String getDob() {
        if (Dob == null) {
            Dob = "";
        }
        return Dob;
    }

    public void setDob(String dob) {
        if (dob == null) {
            dob = "";
        }
        this.Dob = dob;
    }

    /**
     * Language and contentLanguage are separate fields, each with its own flag; setting one does
     * not change the other.
     */
    public String getLanguage() {
        if (Language == null) {
            Language = "";
        }
        return Language;
    }

    public void setLanguage(String language) {
        if (language == null) {
            language = "";
        }
        this.Language = language;
    }

    public String getGender() {
        if (Gender == null) {
            Gender = "";
        }
        return Gender;
    }

    public void setGender(String gender) {
        if (gender == null) {
            gender = "";
        }
        this.Gender = gender;
    }

    public String getEmail() {
        if (Email == null) {
            Email = "";
        }
        return Email;
    }

    public void setEmail(String email) {
        if (email == null) {
            email = "";
        }
        this.Email = email;
    }

    /**
     * The value is stored verbatim, so an identifier given with surrounding spaces keeps them, and
     * " 7" and "7" are different values here.
     */
    public String getCompilationid() {
        if (compilationid == null) {
            compilationid = "";
        }
        return compilationid;
    }

    public void setCompilationid(String compilationid) {
        if (compilationid == null) {
            compilationid = "";
        }
        this.compilationid = compilationid;
    }

    public String getContentLanguage() {
        if (contentLanguage == null) {
            contentLanguage = "";
        }
        return contentLanguage;
    }

    public void setContentLanguage(String contentLanguage) {
        if (contentLanguage == null) {
            contentLanguage = "";
        }
        this.contentLanguage = contentLanguage;
    }

    public String getCompilationid_flag() {
        if (compilationid_flag == null) {
            compilationid_flag = "";
        }
        return compilationid_flag;
    }

    public void setCompilationid_flag(String compilationid_flag) {
        if (compilationid_flag == null) {
            compilationid_flag = "";
        }
        this.compilationid_flag = compilationid_flag;
    }

    public String getContentLanguage_flag() {
        if (contentLanguage_flag == null) {
            contentLanguage_flag = "";
        }
        return contentLanguage_flag;
    }

    public void setContentLanguage_flag(String contentLanguage_flag) {
        if (contentLanguage_flag == null) {
            contentLanguage_flag = "";
        }
        this.contentLanguage_flag = contentLanguage_flag;
    }

    /**
     * custom holds one free-form string. Any structure inside it, such as a list of key-value
     * pairs, must be encoded and decoded by the caller, because this class does no parsing.
     */
    public String getCustom() {
        if (custom == null) {
            custom = "";
        }
        return custom;
    }

    public void setCustom(String custom) {
        if (custom == null) {
            custom = "";
        }
        this.custom = custom;
    }

    public String getCustom_flag() {
        if (custom_flag == null) {
            custom_flag = "";
        }
        return custom_flag;
    }

    public void setCustom_flag(String custom_flag) {
        if (custom_flag == null) {
            custom_flag = "";
        }
        this.custom_flag = custom_flag;
    }

    /**
     * Returns msisdn, blanking a null field first, so an unset number reads as "" rather than
     * null.
     */
    public String getMsisdn() {
        if (msisdn == null) {
            msisdn = "";
        }
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        if (msisdn == null) {
            msisdn = "";
        }
        this.msisdn = msisdn;
    }

    public String getMsisdn_flag() {
        if (msisdn_flag == null) {
            msisdn_flag = "";
        }
        return msisdn_flag;
    }

    /**
     * Last of the blanking setters: it stores "" for null and otherwise keeps the argument. Adding
     * a new field means choosing which of the three null-handling styles in this class to copy,
     * and callers rely on the style each field already has.
     */
    public void setMsisdn_flag(String msisdn_flag) {
        if (msisdn_flag == null) {
            msisdn_flag = "";
        }
        this.msisdn_flag = msisdn_flag;
    }
}
