// Stand-in for the news backend's endpoints: answers built from the sample store in standin-data/ (routes.json, store/, docs/).
package com.drarotor.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The endpoint table, read from standin-data/routes.json and the files its "parts" list (one a
 * feature area, each {"routes": [...]}). Each route names a method, a host and a
 * path (a "{name}" segment captures a parameter), and says how to answer:
 * <ul>
 * <li>"from": a store collection, standin-data/store/NAME.json, {"groups": [...], "items": [...]}, or
 * a list of such names, read as one collection (one store a feature area).
 * Keys of an item that start with "_" are store data and never sent.</li>
 * <li>"group": the parameter naming a group (a section); the items are the group's ("_group" equal
 * to its id), or all items when the group says "all". No such group: the "notFound" answer.</li>
 * <li>"match": {"param", "field"}: items whose field contains the parameter, ignoring case.</li>
 * <li>"range": {"from", "to", "field"}: items whose date field ("y-M-d") lies between the two date
 * parameters.</li>
 * <li>"item": {"param", "field"}: the item whose field equals the parameter, else "notFound".</li>
 * <li>"page": {"param", "size"}: page N (from 0, as the app counts) of that size; with "offset": true the
 * parameter counts items, not pages.</li>
 * <li>"query": {"name": "value"}: the route answers only requests whose query has these values (a
 * route for one endpoint that answers by its "type").</li>
 * <li>"fields": {"answer key": "store key"}: the keys each item is sent with.</li>
 * <li>"needs": parameters that must be given and not empty, else "notFound".</li>
 * <li>"set": {"store key": template}: written into the item found; "add": a template of an item, added
 * to the "from" store when the item is not found. The store keeps what is written for the run: a new run
 * ({@link StandInBackend#reset()}) starts again from the data files.</li>
 * <li>"body" / "notFound": the answer, a JSON template; "file" and "type": a data file as is; "clip"
 * ("mp3" or "mp4") and "type": a short silent clip ({@link Clip}).</li>
 * </ul>
 * Parameters are the path captures, the query and the members of a JSON request body. In a template
 * a string "${name}" is replaced by a value, and "${name}" inside a longer string by its text:
 * q.PARAM, group.KEY, item, item.KEY, items, count, size, pages, page, doc.NAME (the template in
 * standin-data/docs/NAME.json). {"$strings": template} turns each member's value into its JSON text.
 * A route that finds nothing (no such group or item, a needed parameter missing) and has no "notFound"
 * leaves the request to the next route of its path.
 * An unknown method, host or path answers 404.
 */
final class Routes {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");
    private static final Pattern PATH_PARAM = Pattern.compile("\\{(\\w+)}");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, JsonElement> files = new ConcurrentHashMap<>();
    private String run = "";

    private Routes() {
    }

    static Routes load() {
        Routes table = new Routes();
        JsonObject main = table.json("routes.json").getAsJsonObject();
        List<JsonElement> all = new ArrayList<>();
        main.getAsJsonArray("routes").forEach(all::add);
        if (main.has("parts")) {
            for (JsonElement part : main.getAsJsonArray("parts")) {
                table.json(part.getAsString()).getAsJsonObject().getAsJsonArray("routes").forEach(all::add);
            }
        }
        for (JsonElement route : all) {
            table.routes.add(new Route(route.getAsJsonObject()));
        }
        return table;
    }

    synchronized MockResponse answer(String method, HttpUrl url, String body) {
        if (!run.equals(System.getProperty(StandInBackend.RUN, ""))) {
            run = System.getProperty(StandInBackend.RUN, "");
            files.keySet().removeIf(name -> name.startsWith("store/"));
        }
        for (Route route : routes) {
            Matcher path = route.path.matcher(url.encodedPath());
            if (route.method.equals(method) && route.host.equalsIgnoreCase(url.host()) && path.matches()
                    && route.spec.getAsJsonObject("query").entrySet().stream()
                    .allMatch(e -> e.getValue().getAsString().equals(url.queryParameter(e.getKey())))) {
                try {
                    MockResponse answer = answer(route, parameters(route, path, url, body));
                    if (answer != null) {
                        return answer;
                    }
                } catch (RuntimeException e) {
                    System.out.println("Stand-in backend: " + method + " " + url + " failed: " + e);
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        }
        System.out.println("Stand-in backend: no route for " + method + " " + url);
        return new MockResponse().setResponseCode(404).setBody("No stand-in for " + method + " " + url);
    }

    /** The route's answer; null when it found nothing and has no "notFound" answer. */
    private MockResponse answer(Route route, Map<String, JsonElement> q) {
        JsonObject spec = route.spec;
        if (spec.has("file")) {
            Buffer bytes = new Buffer();
            try (InputStream in = StandInBackend.resource(spec.get("file").getAsString())) {
                bytes.readFrom(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new MockResponse().setHeader("Content-Type", spec.get("type").getAsString()).setBody(bytes);
        }
        Selection s = new Selection(q);
        boolean found = true;
        if (spec.has("needs")) {
            for (JsonElement name : spec.getAsJsonArray("needs")) {
                found &= !isEmpty(q.get(name.getAsString()));
            }
        }
        if (found && spec.has("from")) {
            found = select(spec, s);
        }
        if (found && spec.has("set")) {
            evaluate(spec.get("set"), s).getAsJsonObject().entrySet().forEach(e -> s.stored.add(e.getKey(), e.getValue()));
        }
        if (!found && spec.has("add")) {
            json("store/" + spec.get("from").getAsString() + ".json").getAsJsonObject().getAsJsonArray("items").add(evaluate(spec.get("add"), s));
        }
        if (found && spec.has("clip")) {
            return new MockResponse().setHeader("Content-Type", spec.get("type").getAsString())
                    .setBody(new Buffer().write(Clip.of(spec.get("clip").getAsString())));
        }
        JsonElement template = found ? spec.get("body") : spec.get("notFound");
        if (template == null) {
            return found ? new MockResponse().setResponseCode(404) : null;
        }
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(evaluate(template, s)));
    }

    /** Fills the selection from the store; false when the group, the search or the item is not there. */
    private boolean select(JsonObject spec, Selection s) {
        JsonArray stores = spec.get("from").isJsonArray() ? spec.getAsJsonArray("from") : new JsonArray();
        if (stores.size() == 0) {
            stores.add(spec.get("from"));
        }
        List<JsonObject> items = new ArrayList<>();
        JsonArray groups = new JsonArray();
        for (JsonElement name : stores) {
            JsonObject store = json("store/" + name.getAsString() + ".json").getAsJsonObject();
            for (JsonElement item : store.getAsJsonArray("items")) {
                items.add(item.getAsJsonObject());
            }
            if (store.has("groups")) {
                groups.addAll(store.getAsJsonArray("groups"));
            }
        }
        if (spec.has("group")) {
            String id = text(s.q.get(spec.get("group").getAsString()));
            for (JsonElement group : groups) {
                if (group.getAsJsonObject().get("id").getAsString().equals(id)) {
                    s.group = group.getAsJsonObject();
                }
            }
            if (s.group == null) {
                return false;
            }
            if (!s.group.has("all") || !s.group.get("all").getAsBoolean()) {
                items.removeIf(item -> !id.equals(text(item.get("_group"))));
            }
        }
        if (spec.has("match")) {
            JsonObject match = spec.getAsJsonObject("match");
            String wanted = text(s.q.get(match.get("param").getAsString())).toLowerCase(Locale.ROOT);
            String field = match.get("field").getAsString();
            if (wanted.isEmpty()) {
                return false;
            }
            items.removeIf(item -> !text(item.get(field)).toLowerCase(Locale.ROOT).contains(wanted));
        }
        if (spec.has("range")) {
            JsonObject range = spec.getAsJsonObject("range");
            String field = range.get("field").getAsString();
            long from = day(text(s.q.get(range.get("from").getAsString())));
            long to = day(text(s.q.get(range.get("to").getAsString())));
            items.removeIf(item -> day(text(item.get(field))) < from || day(text(item.get(field))) > to);
        }
        if (spec.has("item")) {
            JsonObject wanted = spec.getAsJsonObject("item");
            String id = text(s.q.get(wanted.get("param").getAsString()));
            String field = wanted.get("field").getAsString();
            items.removeIf(item -> !id.equals(text(item.get(field))));
            if (items.isEmpty()) {
                return false;
            }
            s.stored = items.get(0);
        }
        s.count = items.size();
        s.size = s.count;
        if (spec.has("page")) {
            JsonObject page = spec.getAsJsonObject("page");
            s.size = page.get("size").getAsInt();
            long first = 0;
            try {
                s.page = Math.max(0, Integer.parseInt(text(s.q.get(page.get("param").getAsString()))));
                first = page.has("offset") && page.get("offset").getAsBoolean() ? s.page : (long) s.page * s.size;
                s.page = (int) (first / s.size);
            } catch (NumberFormatException absent) {
                s.page = 0;
            }
            s.pages = Math.max(1, (s.count + s.size - 1) / s.size);
            int from = (int) Math.min(items.size(), first);
            items = items.subList(from, Math.min(items.size(), from + s.size));
        }
        JsonObject fields = spec.has("fields") ? spec.getAsJsonObject("fields") : null;
        for (JsonObject item : items) {
            JsonObject sent = new JsonObject();
            if (fields == null) {
                item.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> sent.add(e.getKey(), e.getValue()));
            } else {
                fields.entrySet().forEach(e -> sent.add(e.getKey(), item.get(e.getValue().getAsString())));
            }
            s.items.add(sent);
        }
        if (spec.has("item")) {
            s.item = s.items.get(0).getAsJsonObject();
        }
        return true;
    }

    private JsonElement evaluate(JsonElement template, Selection s) {
        if (template.isJsonObject()) {
            JsonObject object = template.getAsJsonObject();
            if (object.size() == 1 && object.has("$strings")) {
                JsonObject strings = new JsonObject();
                evaluate(object.get("$strings"), s).getAsJsonObject().entrySet().forEach(e -> strings.addProperty(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : gson.toJson(e.getValue())));
                return strings;
            }
            JsonObject result = new JsonObject();
            object.entrySet().forEach(e -> result.add(e.getKey(), evaluate(e.getValue(), s)));
            return result;
        }
        if (template.isJsonArray()) {
            JsonArray result = new JsonArray();
            template.getAsJsonArray().forEach(e -> result.add(evaluate(e, s)));
            return result;
        }
        if (template.isJsonPrimitive() && template.getAsJsonPrimitive().isString()) {
            String text = template.getAsString();
            Matcher m = PLACEHOLDER.matcher(text);
            if (m.matches()) {
                return value(m.group(1), s);
            }
            StringBuffer result = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(result, Matcher.quoteReplacement(text(value(m.group(1), s))));
            }
            return new JsonPrimitive(m.appendTail(result).toString());
        }
        return template;
    }

    private JsonElement value(String name, Selection s) {
        int dot = name.indexOf('.');
        String head = dot < 0 ? name : name.substring(0, dot);
        String key = dot < 0 ? null : name.substring(dot + 1);
        JsonElement value;
        switch (head) {
            case "q": value = s.q.get(key); break;
            case "group": value = s.group == null ? null : s.group.get(key); break;
            case "item": value = key == null ? s.item : s.item == null ? null : s.item.get(key); break;
            case "items": value = s.items; break;
            case "count": value = new JsonPrimitive(String.valueOf(s.count)); break;
            case "size": value = new JsonPrimitive(String.valueOf(s.size)); break;
            case "pages": value = new JsonPrimitive(String.valueOf(s.pages)); break;
            case "page": value = new JsonPrimitive(String.valueOf(s.page)); break;
            case "doc": value = evaluate(json("docs/" + key + ".json"), s); break;
            default: throw new IllegalArgumentException("unknown ${" + name + "}");
        }
        return value == null ? JsonNull.INSTANCE : value;
    }

    private Map<String, JsonElement> parameters(Route route, Matcher path, HttpUrl url, String body) {
        Map<String, JsonElement> q = new HashMap<>();
        if (!body.isEmpty()) {
            try {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> q.put(e.getKey(), e.getValue()));
                }
            } catch (JsonParseException notJson) {
                // a form or text body carries no parameters here
            }
        }
        for (String name : url.queryParameterNames()) {
            q.put(name, new JsonPrimitive(String.valueOf(url.queryParameter(name))));
        }
        for (String name : route.names) {
            q.put(name, new JsonPrimitive(path.group(name)));
        }
        return q;
    }

    /** A data file, parsed once. */
    private JsonElement json(String name) {
        return files.computeIfAbsent(name, n -> {
            try (InputStream in = StandInBackend.resource(n)) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static String text(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A date "y-M-d" (a time after it is left out) as a number that orders dates; -1 when it is none. */
    private static long day(String date) {
        Matcher m = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(date);
        return m.find() ? Long.parseLong(m.group(1)) * 10000 + Integer.parseInt(m.group(2)) * 100 + Integer.parseInt(m.group(3)) : -1;
    }

    private static boolean isEmpty(JsonElement value) {
        return text(value).isEmpty() || value.isJsonArray() && value.getAsJsonArray().size() == 0
                || value.isJsonObject() && value.getAsJsonObject().size() == 0;
    }

    private static final class Route {
        final String method;
        final String host;
        final Pattern path;
        final List<String> names = new ArrayList<>();
        final JsonObject spec;

        Route(JsonObject spec) {
            this.spec = spec;
            if (!spec.has("query")) {
                spec.add("query", new JsonObject());
            }
            method = spec.get("method").getAsString();
            host = spec.get("host").getAsString();
            String pattern = spec.get("path").getAsString();
            StringBuilder regex = new StringBuilder();
            Matcher m = PATH_PARAM.matcher(pattern);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("(?<").append(m.group(1)).append(">[^/]+?)");
                names.add(m.group(1));
                last = m.end();
            }
            path = Pattern.compile(regex.append(Pattern.quote(pattern.substring(last))).toString());
        }
    }

    private static final class Selection {
        final Map<String, JsonElement> q;
        JsonObject group;
        JsonObject item;
        JsonObject stored;
        final JsonArray items = new JsonArray();
        int count;
        int size;
        int pages = 1;
        int page;

        Selection(Map<String, JsonElement> q) {
            this.q = q;
        }
    }
}
