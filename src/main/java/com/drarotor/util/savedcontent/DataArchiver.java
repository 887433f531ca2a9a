/*
 * Gson adapters that write an Android Uri as a JSON string primitive and read it back with
 * Uri.parse.
 */
package com.drarotor.util.savedcontent;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DataArchiver {
    public static class UriDeserializer implements JsonDeserializer<Uri> {

        @Override
        public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // toString on a string element keeps its surrounding quotes, so every double quote is
            // stripped before parsing. A quote inside the text itself is removed as well.
            return Uri.parse(json.toString().replace("\"", ""));
        }
    }

    public static class UriSerializer implements JsonSerializer<Uri> {

        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }
}
