// Stand-in for the WMS server, which can't be had: the calls of the shared dialogs (the stock of a
// product on a location, the pickers' paged searches of locations, products and lots or serials)
// and of the scales, which the app reaches only through the server: a scale's reading is the
// "weight" of its record in scaleDevices. A scanned code, a product or a location by barcode and the
// SSCC search are answered in ToolsEndpoints.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DialogsEndpoints implements Handlers.Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.get("get-stock-amount", req -> {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject s : store.where("stock", s -> Store.is(s, "id_product", req.query("productId"))
                    && Store.is(s, "id_location", req.query("locationId"))))
                sum = sum.add(ReceiveEndpoints.num(s, "amount"));
            return sum;
        });

        routes.get("scale/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : store.where("scaleDevices", s -> true)) {
                JsonObject scale = new JsonObject();
                scale.add("id", s.get("id"));
                scale.add("name", s.get("name"));
                out.add(scale);
            }
            return out;
        });

        routes.get("scale_device/get_weight/{scale_id}", req -> {
            JsonObject scale = store.find("scaleDevices", "id", req.path("scale_id"));
            JsonObject out = new JsonObject();
            out.addProperty("error", scale == null);
            out.addProperty("error_message", scale == null ? "Unknown scale " + req.path("scale_id") : "");
            out.addProperty("weight", scale == null ? BigDecimal.ZERO : ReceiveEndpoints.num(scale, "weight"));
            out.addProperty("unitOfWeight", scale == null ? "" : ReceiveEndpoints.text(scale, "unitOfWeight"));
            return out;
        });

        // --- pickers: one page of what matches "content"
        routes.get("locations/{offset}/{limit}/search", req -> {
            String warehouse = req.query("warehouse_id");
            boolean leaves = req.queryBool("leaves");
            boolean empty = req.queryBool("empty");
            List<JsonObject> found = store.where("locations", l -> (warehouse == null || Store.is(l, "id_location_root", warehouse))
                    && (!leaves || Store.is(l, "has_descendants", 0))
                    && (!empty || store.where("stock", s -> Store.is(s, "id_location", l.get("id").getAsInt())
                    && ReceiveEndpoints.num(s, "amount").signum() > 0).isEmpty())
                    && contains(req.query("content"), l, "code", "name", "barcode"));
            JsonObject out = new JsonObject();
            out.add("locationList", page(found, req));
            return out;
        });

        // On a location (when given) only the products in stock there.
        routes.get("products/{offset}/{limit}/search", req -> {
            String location = req.query("location_barcode");
            JsonObject loc = location == null ? null : store.find("locations", "barcode", location);
            List<JsonObject> found = store.where("products", p -> contains(req.query("content"), p, "code", "name", "barcode")
                    && (!req.queryBool("services_only") || Store.is(p, "id_product_type", 5))
                    && (loc == null || !store.where("stock", s -> Store.is(s, "id_product", p.get("id").getAsInt())
                    && Store.is(s, "id_location", loc.get("id").getAsInt())).isEmpty()));
            JsonObject out = new JsonObject();
            out.add("productList", page(found, req));
            return out;
        });

        routes.get("serials/{offset}/{limit}/search", req -> {
            String productId = req.query("product_id");
            boolean inStock = req.queryBool("only_in_stock");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : store.where("serials", s -> (productId == null || Store.is(s, "id_product", productId))
                    && contains(req.query("content"), s, "serial")
                    && (!inStock || !store.where("stock", st -> Store.is(st, "id_product", s.get("id_product").getAsInt())
                    && Store.is(st, "serial", s.get("serial").getAsString()) && ReceiveEndpoints.num(st, "amount").signum() > 0).isEmpty()))) {
                JsonObject product = store.find("products", "id", s.get("id_product").getAsInt());
                JsonObject row = new JsonObject();
                row.add("id", s.get("id"));
                row.add("product_id", s.get("id_product"));
                row.add("serial", s.get("serial"));
                row.add("product_code", product.get("code"));
                row.add("product_name", product.get("name"));
                if (s.has("serial_due_date")) row.add("serial_due_date", s.get("serial_due_date"));
                found.add(row);
            }
            if (req.queryBool("sort_by_id_desc")) found.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            return page(found, req);
        });

    }

    static boolean contains(String content, JsonObject record, String... fields) {
        if (content == null || content.isEmpty()) return true;
        String c = content.toLowerCase(Locale.ROOT);
        for (String f : fields)
            if (ReceiveEndpoints.text(record, f).toLowerCase(Locale.ROOT).contains(c)) return true;
        return false;
    }

    static JsonArray page(List<JsonObject> found, Req req) {
        int offset = req.pathInt("offset");
        int limit = req.pathInt("limit");
        JsonArray out = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) out.add(found.get(i));
        return out;
    }
}
