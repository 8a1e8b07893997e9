// Stand-in for the WMS server, which can't be had: its in-memory data.
//
// Seeded from stubs/wms-data.json (or the file named by the system property wms.data). The seed
// is one JSON object: each array is a table whose records have the shape the app's response
// classes parse with Gson (same field names), each object is a settings record or a map. Reads
// come from here and writes change it; every request runs while holding the store's lock.
package stub.wms;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Store {
    static final Gson GSON = new Gson();

    private final JsonObject data;

    Store(JsonObject data) {
        this.data = data;
    }

    static Store load() {
        File file = seedFile();
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new Store(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** wms.data, else stubs/wms-data.json in the working directory or one above it. */
    private static File seedFile() {
        String named = System.getProperty("wms.data");
        if (named != null) return new File(named);
        File dir = new File("").getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/wms-data.json");
            if (f.isFile()) return f;
        }
        throw new IllegalStateException("stubs/wms-data.json not found from " + dir);
    }

    /** The live table; an absent one is created empty. */
    public JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The live settings record or map; an absent one is created empty. */
    public JsonObject object(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    /** A top-level plain value, or null. */
    public String string(String name) {
        JsonElement e = data.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table))
            if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** Records whose field holds value (compared as text, so 5 matches "5"). */
    public List<JsonObject> where(String table, String field, Object value) {
        return where(table, r -> is(r, field, value));
    }

    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the record; a missing or 0 idField gets the next free number. */
    public JsonObject insert(String table, String idField, JsonObject record) {
        if (idField != null && (!record.has(idField) || record.get(idField).getAsInt() == 0))
            record.addProperty(idField, nextId(table, idField));
        table(table).add(record);
        return record;
    }

    public int nextId(String table, String idField) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonElement id = e.getAsJsonObject().get(idField);
            if (id != null && !id.isJsonNull()) max = Math.max(max, id.getAsInt());
        }
        return max + 1;
    }

    /** Removes the records whose field holds value; returns how many. */
    public int remove(String table, String field, Object value) {
        JsonArray t = table(table);
        int n = 0;
        for (int i = t.size() - 1; i >= 0; i--) {
            if (is(t.get(i).getAsJsonObject(), field, value)) {
                t.remove(i);
                n++;
            }
        }
        return n;
    }

    public static boolean is(JsonObject record, String field, Object value) {
        JsonElement e = record.get(field);
        if (e == null || e.isJsonNull()) return value == null;
        return value != null && e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(value));
    }

    /** A deep copy, for answers that add to a record without changing the stored one. */
    public static JsonObject copy(JsonObject record) {
        return record.deepCopy();
    }
}
