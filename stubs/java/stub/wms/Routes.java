// Stand-in for the WMS server, which can't be had: the table of endpoints.
//
// A route is an HTTP method and the endpoint path exactly as the Retrofit interface writes it
// (e.g. "worker/{pin}"), optionally tied to one service ("AndroidCommonApi.svc"). A request is
// matched on the segments after its service segment (the one ending in ".svc"), so any
// server_path in front works; an address without a service segment is matched on its last
// segments. Literal segments beat {placeholders}; a service-bound route beats an unbound one.
package stub.wms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Routes {

    /** Answers one request; the result is written as JSON, a WmsError becomes the error form. */
    public interface Endpoint {
        Object handle(Req req);
    }

    private static final class Route {
        final String service;
        final String method;
        final String[] segments;
        final Endpoint endpoint;

        Route(String service, String method, String template, Endpoint endpoint) {
            this.service = service;
            this.method = method;
            this.segments = template.replaceAll("^/+|/+$", "").split("/");
            this.endpoint = endpoint;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String template, Endpoint e) { add(null, "GET", template, e); }

    public void post(String template, Endpoint e) { add(null, "POST", template, e); }

    public void patch(String template, Endpoint e) { add(null, "PATCH", template, e); }

    public void put(String template, Endpoint e) { add(null, "PUT", template, e); }

    public void delete(String template, Endpoint e) { add(null, "DELETE", template, e); }

    /** service: e.g. "AndroidInventoryApi.svc", or null for any service. */
    public void add(String service, String method, String template, Endpoint e) {
        routes.add(new Route(service, method, template, e));
    }

    /** The matching endpoint with its path values filled into pathOut, or null. */
    Endpoint find(String service, String method, List<String> segments, Map<String, String> pathOut) {
        Route best = null;
        int bestScore = -1;
        Map<String, String> bestValues = null;
        for (Route r : routes) {
            if (!r.method.equals(method)) continue;
            if (r.service != null && !r.service.equalsIgnoreCase(service)) continue;
            List<String> s = segments;
            if (service.isEmpty()) {
                if (segments.size() < r.segments.length) continue;
                s = segments.subList(segments.size() - r.segments.length, segments.size());
            }
            if (s.size() != r.segments.length) continue;
            Map<String, String> values = new LinkedHashMap<>();
            int score = r.service != null ? 1000 : 0;
            boolean ok = true;
            for (int i = 0; i < s.size() && ok; i++) {
                String t = r.segments[i];
                if (t.startsWith("{") && t.endsWith("}")) {
                    values.put(t.substring(1, t.length() - 1), s.get(i));
                } else if (t.equals(s.get(i))) {
                    score++;
                } else {
                    ok = false;
                }
            }
            if (ok && score > bestScore) {
                best = r;
                bestScore = score;
                bestValues = values;
            }
        }
        if (best == null) return null;
        pathOut.putAll(bestValues);
        return best.endpoint;
    }
}
