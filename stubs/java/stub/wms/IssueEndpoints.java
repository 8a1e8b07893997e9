// Stand-in for the WMS server, which can't be had: the calls of issuing goods (an SSCC issued onto
// an issue document and returned from it, an output SSCC created on it, one position read back,
// the scales of a worker and a scale's weight turned into an amount of the product on it).
//
// An issued line is a record of documentPositionDetails with id_location_from (booked by
// ReceiveEndpoints.book); it lowers the stock on its source location. The positions of an issue
// document, booking one line, the stock and closing are answered in ReceiveEndpoints,
// ListsEndpoints, SharedScreensEndpoints and FinalEditEndpoints.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class IssueEndpoints implements Handlers.Area {

    static final String SSCC_NOT_FOUND = "BLX_12";
    static final int SSCC_ACTIVE = 1301;
    static final int SSCC_ISSUED = 1309;

    @Override
    public void register(Routes routes, Store store) {
        // Issues every stock line of the SSCC from its location onto the document (onto the order
        // line named, else its product's first one still open), or returns the lines issued from it
        // (reverse_action).
        routes.post("sscc/issue", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject head = ReceiveEndpoints.head(store, body.get("id_document_head").getAsInt());
            JsonObject sscc = store.find("ssccs", "Code", body.get("sscc").getAsString());
            if (sscc == null) throw new WmsError(SSCC_NOT_FOUND, body.get("sscc").getAsString());
            int ssccId = sscc.get("Id").getAsInt();
            JsonObject booked = null;
            if (body.has("reverse_action") && body.get("reverse_action").getAsBoolean()) {
                for (JsonObject p : store.where("documentPositions", "document_head_id", head.get("id").getAsInt()))
                    for (JsonObject d : ReceiveEndpoints.detailsOf(store, p.get("id").getAsInt()))
                        if (Store.is(d, "id_sscc", ssccId)) booked = ReceiveEndpoints.book(store, line(head, d.get("id_product"), d, BigDecimal.ZERO, req));
                if (booked == null) throw new WmsError(SSCC_NOT_FOUND, body.get("sscc").getAsString());
                sscc.addProperty("Id_status", SSCC_ACTIVE);
                sscc.addProperty("Editable", true);
            } else {
                List<JsonObject> rows = store.where("stock", s -> Store.is(s, "id_sscc", ssccId) && ReceiveEndpoints.num(s, "amount").signum() > 0);
                PickingEndpoints.checkAddPosition(store, body, head, rows);
                for (JsonObject s : rows) {
                    JsonObject l = line(head, s.get("id_product"), null, ReceiveEndpoints.num(s, "amount"), req);
                    l.add("id_location_from", s.get("id_location"));
                    l.add("id_sscc", sscc.get("Id"));
                    JsonObject pp = PickingEndpoints.openLine(store, head.get("id").getAsInt(), s.get("id_product").getAsInt(), body.get("id_picking_position"));
                    if (pp != null) l.add("id_picking_position", pp.get("id"));
                    if (s.has("serial")) l.add("serial", s.get("serial"));
                    booked = ReceiveEndpoints.book(store, l);
                }
                if (booked == null) throw new WmsError(SSCC_NOT_FOUND, body.get("sscc").getAsString());
                sscc.addProperty("Id_status", SSCC_ISSUED);
                sscc.addProperty("Editable", false);
            }
            JsonObject out = new JsonObject();
            out.addProperty("boolval", true);
            out.add("idDocumentPosition", booked.get("id_document_position"));
            return out;
        });

        // An output SSCC made on the issue document (active, in use on the document).
        routes.post("sscc/create/on-issue", req -> {
            JsonObject body = req.json().getAsJsonObject();
            ReceiveEndpoints.head(store, body.get("id_document_head").getAsInt());
            ReceiveEndpoints.createSscc(store, body);
            return ReceiveEndpoints.bool(true);
        });

        routes.get("get_document_position/{document_position_id}", req -> {
            JsonObject p = store.find("documentPositions", "id", req.pathInt("document_position_id"));
            if (p == null) throw new WmsError(ReceiveEndpoints.HEAD_NOT_FOUND, "Unknown position " + req.path("document_position_id"));
            return ReceiveEndpoints.positionOut(store, p);
        });

        // The scales assigned to the worker.
        routes.get("get_scale_devices/{worker_id}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : store.where("scaleDevices", s -> s.has("worker_ids") && contains(s.getAsJsonArray("worker_ids"), req.pathInt("worker_id")))) {
                JsonObject scale = new JsonObject();
                scale.add("id", s.get("id"));
                scale.add("name", s.get("name"));
                out.add(scale);
            }
            return out;
        });

        // The product on the scale and how many of it its weight makes (weight / net weight).
        routes.get("scale_device/get_product_for_weight/{scale_id}/{warehouse_id}", req -> {
            JsonObject scale = store.find("scaleDevices", "id", req.pathInt("scale_id"));
            JsonObject product = scale == null || !scale.has("id_product") ? null : store.find("products", "id", scale.get("id_product").getAsInt());
            JsonObject weight = new JsonObject();
            weight.addProperty("error", product == null);
            weight.addProperty("error_message", product == null ? "No product on scale " + req.path("scale_id") : "");
            BigDecimal kg = scale == null ? BigDecimal.ZERO : ReceiveEndpoints.num(scale, "weight");
            weight.addProperty("weight", kg);
            weight.addProperty("unitOfWeight", scale == null ? "" : ReceiveEndpoints.text(scale, "unitOfWeight"));
            JsonObject out = new JsonObject();
            out.add("weight", weight);
            if (product != null) {
                BigDecimal net = ReceiveEndpoints.num(product, "weight_net");
                out.add("product", product);
                out.addProperty("amount", net.signum() > 0 ? kg.divide(net, 0, RoundingMode.HALF_UP) : kg);
            }
            return out;
        });
    }

    /** A booking request for one line of the document. */
    private static JsonObject line(JsonObject head, JsonElement productId, JsonObject detail, BigDecimal amount, Req req) {
        JsonObject l = new JsonObject();
        l.add("id_document_head", head.get("id"));
        l.add("id_product", productId);
        if (detail != null) {
            l.add("id", detail.get("id_document_position"));
            l.add("document_position_detail_id", detail.get("id"));
        }
        l.addProperty("new_amount", amount);
        Integer worker = InventoryEndpoints.currentWorker(req);
        l.addProperty("id_worker", worker == null ? 0 : worker);
        return l;
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }
}
