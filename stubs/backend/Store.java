/*
 * Stand-in for the app's backend (not the real one): the in-memory data of BackendServer, loaded from
 * backend/seed.json, with small generic helpers (find, filter, page, toggled relations).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Store {

    /** Tables: every array of objects in the seed, by its key. */
    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Toggled relations as "kind|userId|targetId" (collect, praise, follow, subscribe, enrol, ...). */
    final Set<String> relations = new LinkedHashSet<>();
    /** token -> userId */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The seed's other entries (dictionary, activity, ...). */
    final JsonObject root;
    final String base;
    final long startedAt = System.currentTimeMillis();
    private int nextId = 10000;

    Store(String seedText, String base) {
        this.base = base;
        root = JsonParser.parseString(seedText.replace("${BASE}", base)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            if (e.getKey().equals("relations")) {
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    relations.add(r.getAsString());
                }
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                if (r.isJsonObject()) {
                    rows.add(r.getAsJsonObject());
                }
            }
            tables.put(e.getKey(), rows);
        }
        long now = startedAt;
        for (JsonObject l : t("lessons")) {
            if (l.has("offsetMinutes")) {
                // The app reads lesson times in seconds (LiveLessonItemView, DetailsCountdownView).
                long start = (now + l.get("offsetMinutes").getAsLong() * 60000L) / 1000L;
                l.addProperty("lessonsStartTime", start);
                l.addProperty("countDownEndTime", start);
            }
        }
        for (JsonObject s : t("studySessions")) {
            s.addProperty("day", today() - s.get("daysAgo").getAsLong());
        }
    }

    static long today() {
        return java.time.LocalDate.now().toEpochDay();
    }

    List<JsonObject> t(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject o : t(table)) {
            if (value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    JsonObject need(String table, String key, String value) {
        JsonObject o = find(table, key, value);
        if (o == null) {
            throw new BackendServer.ApiError(BackendServer.CODE_NOT_FOUND, "数据不存在: " + table + " " + key + "=" + value);
        }
        return o;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (value.equals(s(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    // ------------------------------------------------------------------ relations

    boolean rel(String kind, String user, String target) {
        return relations.contains(kind + "|" + user + "|" + target);
    }

    void setRel(String kind, String user, String target, boolean on) {
        if (on) {
            relations.add(kind + "|" + user + "|" + target);
        } else {
            relations.remove(kind + "|" + user + "|" + target);
        }
    }

    /** Sets a relation from an opt value: "1"/"01" on, "2"/"02"/"0" off, anything else flips it. Returns the new state. */
    boolean toggle(String kind, String user, String target, String opt) {
        boolean on;
        if ("1".equals(opt) || "01".equals(opt) || "true".equals(opt)) {
            on = true;
        } else if ("2".equals(opt) || "02".equals(opt) || "0".equals(opt) || "false".equals(opt)) {
            on = false;
        } else {
            on = !rel(kind, user, target);
        }
        setRel(kind, user, target, on);
        return on;
    }

    /** Targets a user has this relation with, newest first. */
    List<String> targets(String kind, String user) {
        List<String> out = new ArrayList<>();
        String prefix = kind + "|" + user + "|";
        for (String r : relations) {
            if (r.startsWith(prefix)) {
                out.add(0, r.substring(prefix.length()));
            }
        }
        return out;
    }

    /** Users who have this relation with a target. */
    List<String> users(String kind, String target) {
        List<String> out = new ArrayList<>();
        for (String r : relations) {
            String[] p = r.split("\\|", 3);
            if (p.length == 3 && p[0].equals(kind) && p[2].equals(target)) {
                out.add(p[1]);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ json helpers

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                    return String.valueOf((long) d);
                }
            }
            return p.getAsString();
        }
        return e.toString();
    }

    static String s(JsonObject o, String k) {
        return o == null ? "" : text(o.get(k));
    }

    static int n(JsonObject o, String k) {
        try {
            String v = s(o, k);
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && ("true".equals(e.getAsString()) || "1".equals(text(e)));
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static List<String> stringList(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(text(x));
            }
        }
        return out;
    }
}
