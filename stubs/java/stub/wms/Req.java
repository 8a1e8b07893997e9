// Stand-in for the WMS server, which can't be had: one incoming request as a handler sees it,
// with the @Path, @Query, @Body (and multipart @Part) values the app's Retrofit interfaces send.
package stub.wms;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Req {
    /** Service segment, e.g. "AndroidCommonApi.svc"; "" when the address has none. */
    public final String service;
    public final String method;
    public final Map<String, String> path;
    public final Map<String, String> query;
    public final Map<String, String> headers;
    public final byte[] body;
    private final String contentType;

    Req(String service, String method, Map<String, String> path, Map<String, String> query,
        Map<String, String> headers, byte[] body, String contentType) {
        this.service = service;
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
    }

    public String path(String name) {
        return path.get(name);
    }

    public int pathInt(String name) {
        return Integer.parseInt(path.get(name));
    }

    /** Null when the app left the query parameter out (a null argument). */
    public String query(String name) {
        return query.get(name);
    }

    public Integer queryInt(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : Integer.valueOf(v);
    }

    public boolean queryBool(String name) {
        return Boolean.parseBoolean(query.get(name));
    }

    /** Header names are matched without regard to case. */
    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet())
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The @Body as JSON (an object, an array, or a string for a @Body String). */
    public JsonElement json() {
        return JsonParser.parseString(bodyText());
    }

    public <T> T body(Class<T> type) {
        return Store.GSON.fromJson(bodyText(), type);
    }

    /** The content of the multipart @Part with this name, or null. */
    public byte[] part(String name) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0 || !chunk.substring(0, headEnd).contains("name=\"" + name + "\"")) continue;
            String content = chunk.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
