// Stand-in for the Pushwoosh SDK (not served in this version): named tag values for Pushwoosh.setTags.
package com.pushwoosh.tags;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Tags {

    private final Map<String, Object> values = new HashMap<>();

    private Tags(String key, Object value) {
        values.put(key, value);
    }

    public static Tags stringTag(String key, String value) {
        return new Tags(key, value);
    }

    public static Tags intTag(String key, int value) {
        return new Tags(key, value);
    }

    /** The date is kept as text, "yyyy-MM-dd HH:mm". */
    public static Tags dateTag(String key, Date value) {
        return new Tags(key, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(value));
    }

    public Map<String, Object> toMap() {
        return Collections.unmodifiableMap(values);
    }
}
