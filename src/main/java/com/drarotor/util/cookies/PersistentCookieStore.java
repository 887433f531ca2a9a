/*
 * Keeps HTTP cookies across restarts. The constructor reads a JSON array from SharedPreferences,
 * skips records whose expiry has passed, and passes the rest to put, which fills both an in-memory
 * CookieStore and the entries map. Lookups answer from the in-memory store only. add, remove and
 * removeAll change both, and save then rewrites the whole array from entries. Expiry is stored as
 * an absolute time, so a restart can turn it back into the max-age still left.
 */
package com.drarotor.util.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A CookieStore that keeps its cookies in SharedPreferences, so they survive a restart. Lookups
 * go to an in-memory store; every change writes all cookies back. Session cookies (no max-age)
 * are kept like the others.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";
    private static final String KEY_COOKIES = "cookies";

    private final SharedPreferences preferences;
    /**
     * Taken from a new CookieManager, it does the URI matching for get, while entries exists so
     * save knows what to write.
     */
    private final CookieStore store = new CookieManager().getCookieStore();
    /** Every stored cookie by name, domain and path. */
    private final Map<String, Entry> entries = new LinkedHashMap<>();

    /**
     * Holds what a saved record needs: the URI the cookie was added under, the cookie, and its
     * absolute expiry.
     */
    private static class Entry {
        final URI uri;
        final HttpCookie cookie;
        /** Expiry in epoch milliseconds, or -1 for a session cookie. */
        final long expiresAt;

        Entry(URI uri, HttpCookie cookie, long expiresAt) {
            this.uri = uri;
            this.cookie = cookie;
            this.expiresAt = expiresAt;
        }
    }

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            // A missing key reads as an empty array, so a first start loads nothing. A
            // JSONException, such as one from a record without expires_at, ends the loop, and
            // records after it are not loaded.
            JSONArray saved = new JSONArray(preferences.getString(KEY_COOKIES, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject item = saved.getJSONObject(i);
                long expiresAt = item.getLong("expires_at");
                // Turns the absolute expiry back into seconds left. A cookie due 90,500 ms from
                // now gets max-age 90; one due in 400 ms gets 0 and is skipped as expired.
                long maxAge = expiresAt == -1 ? -1 : (expiresAt - System.currentTimeMillis()) / 1000;
                if (expiresAt != -1 && maxAge <= 0) {
                    continue;
                }
                HttpCookie cookie = new HttpCookie(item.getString("name"), item.getString("value"));
                cookie.setDomain(item.optString("domain", null));
                cookie.setPath(item.optString("path", null));
                cookie.setSecure(item.getBoolean("secure"));
                cookie.setHttpOnly(item.getBoolean("http_only"));
                cookie.setVersion(item.getInt("version"));
                cookie.setMaxAge(maxAge);
                String uri = item.optString("uri", null);
                // put does not call save, so loading leaves preferences as they are. The stored
                // expiresAt is kept, not rebuilt from the rounded max-age.
                put(uri == null ? null : URI.create(uri), cookie, expiresAt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A later cookie with the same name, domain and path replaces the earlier entry. A null domain
     * or path appears as the text null in the key.
     */
    private static String keyOf(HttpCookie cookie) {
        return cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
    }

    private void put(URI uri, HttpCookie cookie, long expiresAt) {
        store.add(uri, cookie);
        entries.put(keyOf(cookie), new Entry(uri, cookie, expiresAt));
    }

    /**
     * JSONObject.put with a null value leaves the key out, and optString reads that back as null.
     * If a JSONException is thrown, the array built so far is still written.
     */
    private void save() {
        JSONArray all = new JSONArray();
        try {
            for (Entry entry : entries.values()) {
                HttpCookie cookie = entry.cookie;
                JSONObject item = new JSONObject();
                item.put("uri", entry.uri == null ? null : entry.uri.toString());
                item.put("name", cookie.getName());
                item.put("value", cookie.getValue());
                item.put("domain", cookie.getDomain());
                item.put("path", cookie.getPath());
                item.put("secure", cookie.getSecure());
                item.put("http_only", cookie.isHttpOnly());
                item.put("version", cookie.getVersion());
                item.put("expires_at", entry.expiresAt);
                all.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preferences.edit().putString(KEY_COOKIES, all.toString()).apply();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        long maxAge = cookie.getMaxAge();
        if (maxAge == 0) {
            // A max-age of 0 deletes the cookie.
            remove(uri, cookie);
            return;
        }
        // A negative max-age is stored as -1, a session cookie. A positive one becomes absolute:
        // max-age 3600 added at time t gives t + 3,600,000 ms.
        put(uri, cookie, maxAge < 0 ? -1 : System.currentTimeMillis() + maxAge * 1000);
        save();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        // The result comes from the in-memory store. Preferences are rewritten only when entries
        // held a cookie with the same key.
        boolean removed = store.remove(uri, cookie);
        if (entries.remove(keyOf(cookie)) != null) {
            save();
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean removed = store.removeAll();
        entries.clear();
        // Writes an empty array even when nothing was stored.
        save();
        return removed;
    }
}
