// Stand-in for the WMS server, which can't be had: the calls of warehouse move and warehouse move
// picking (moving a whole SSCC to a destination location, the products of an SSCC on a location,
// the order lines of a move-picking document with the locations they were moved from and to, the
// lines moved between two locations, the note popups of a document, whether a document is exactly
// processed).
//
// A moved line is a record of documentPositionDetails with id_location_from and id_location_to
// (booked by document_position/position, see ReceiveEndpoints.book); it lowers the stock on its
// source location and raises it on its destination. The positions of a document, its navigation,
// the position an order line is booked on, the stock and the locations are answered in
// ReceiveEndpoints, ReceivePickingEndpoints, ListsEndpoints, PickingEndpoints,
// SharedScreensEndpoints and ToolsEndpoints.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

public class WarehouseMoveEndpoints implements Handlers.Area {

    static final String STOCK_DOES_NOT_EXIST = "BLX_12";

    @Override
    public void register(Routes routes, Store store) {
        // Moves every stock line of the SSCC from its location to id_location_to, booked on the
        // document; validate_only checks the SSCC without moving it.
        routes.post("sscc/move", req -> moveSscc(store, req.json().getAsJsonObject(), req.header("User-Id")));

        // The product of each stock line of the SSCC on the location (one id a line), which the
        // details screens of issue picking, move picking and warehouse move check before they take
        // a scanned SSCC.
        routes.get("sscc/get-product-ids/{ssccCode}/{locationId}", req -> {
            JsonObject sscc = store.find("ssccs", "Code", req.path("ssccCode"));
            JsonArray out = new JsonArray();
            if (sscc != null)
                for (JsonObject s : store.where("stock", s -> Store.is(s, "id_sscc", sscc.get("Id").getAsInt())
                        && Store.is(s, "id_location", req.pathInt("locationId")) && ReceiveEndpoints.num(s, "amount").signum() > 0))
                    out.add(s.get("id_product"));
            return out;
        });

        // Where an order line was moved from and to, one row per pair of locations.
        routes.get("pickingdocument/{picking_position_id}/allocated", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : store.where("documentPositionDetails", "id_picking_position", req.pathInt("picking_position_id"))) {
                JsonObject row = null;
                for (JsonElement e : out)
                    if (Store.is(e.getAsJsonObject(), "location_from_id", value(d, "id_location_from"))
                            && Store.is(e.getAsJsonObject(), "location_to_id", value(d, "id_location_to")))
                        row = e.getAsJsonObject();
                if (row == null) {
                    row = new JsonObject();
                    row.add("id_document_position", d.get("id_document_position"));
                    row.add("id_document_position_detail", d.get("id"));
                    location(store, d, "id_location_from", row, "location_from");
                    location(store, d, "id_location_to", row, "location_to");
                    row.add("id_product", d.get("id_product"));
                    row.add("id_product_type", d.get("id_product_type"));
                    ReceiveEndpoints.copy(d, "id_sscc", row, "id_sscc");
                    row.addProperty("detail_amount", 0);
                    out.add(row);
                }
                row.addProperty("detail_amount", ReceiveEndpoints.num(row, "detail_amount").add(ReceiveEndpoints.num(d, "detail_amount")));
                JsonObject worker = ReceiveEndpoints.has(d, "id_worker") ? store.find("workers", "id_user", d.get("id_worker").getAsInt()) : null;
                if (worker != null) row.add("worker_name", worker.get("full_name"));
            }
            return out;
        });

        // The lines of a position moved from and to these locations (-1: from or to any).
        routes.get("picking_document_position/{document_position_id}/{location_from_id}/{location_to_id}/document_position_details", req -> {
            int from = PickingEndpoints.parse(req.path("location_from_id"));
            int to = PickingEndpoints.parse(req.path("location_to_id"));
            JsonArray list = new JsonArray();
            BigDecimal all = BigDecimal.ZERO;
            for (JsonObject d : ReceiveEndpoints.detailsOf(store, req.pathInt("document_position_id"))) {
                all = all.add(ReceiveEndpoints.num(d, "detail_amount"));
                if ((from <= 0 || Store.is(d, "id_location_from", from)) && (to <= 0 || Store.is(d, "id_location_to", to)))
                    list.add(ReceiveEndpoints.detailOut(store, d));
            }
            JsonObject out = new JsonObject();
            out.add("documentPositionDetailList", list);
            out.addProperty("document_position_sum_all_locations", all);
            return out;
        });

        // True when each order line of the document holds exactly what it expects.
        routes.get("document/is_exactly_processed/{document_head_id}", req -> {
            List<JsonObject> lines = PickingEndpoints.orderPositionsOfHead(store, ReceiveEndpoints.head(store, req.pathInt("document_head_id")).get("id").getAsInt());
            boolean exact = !lines.isEmpty();
            for (JsonObject p : lines)
                if (PickingEndpoints.pickedOf(store, p.get("id").getAsInt()).compareTo(ReceiveEndpoints.num(p, "expected_amount")) != 0) exact = false;
            return ReceiveEndpoints.bool(exact);
        });

        // The document's note and internal note, each shown once when the document is opened.
        routes.get("document_note_popup/{id}", req -> notePopup(store, req.pathInt("id"), "note"));
        routes.get("document_internal_note_popup/{id}", req -> notePopup(store, req.pathInt("id"), "internal_note"));
    }

    // ---------------------------------------------------------------------------------------------

    static JsonObject moveSscc(Store store, JsonObject req, String worker) {
        JsonObject head = ReceiveEndpoints.head(store, req.get("id_document_head").getAsInt());
        String code = req.get("sscc").getAsString();
        JsonObject sscc = store.find("ssccs", "Code", code);
        List<JsonObject> rows = sscc == null ? List.of() : store.where("stock", s -> Store.is(s, "id_sscc", sscc.get("Id").getAsInt())
                && ReceiveEndpoints.num(s, "amount").signum() > 0);
        if (rows.isEmpty()) throw new WmsError(STOCK_DOES_NOT_EXIST, code);
        for (JsonObject s : rows) {
            JsonObject location = store.find("locations", "id", s.get("id_location").getAsInt());
            ReceiveEndpoints.checkInSourceWarehouse(store, head, location, location.get("barcode").getAsString());
        }
        if (req.has("validate_only") && req.get("validate_only").getAsBoolean()) return ReceiveEndpoints.bool(true);
        if (!ReceiveEndpoints.has(req, "id_location_to")) throw new WmsError(ReceiveEndpoints.CODE_IS_NOT_LOCATION, code);
        JsonObject to = store.find("locations", "id", req.get("id_location_to").getAsInt());
        ReceiveEndpoints.checkInWarehouse(store, head, to, String.valueOf(req.get("id_location_to")));
        PickingEndpoints.checkAddPosition(store, req, head, rows);
        for (JsonObject s : rows) {
            JsonObject booking = new JsonObject();
            booking.add("id_document_head", head.get("id"));
            booking.add("id_product", s.get("id_product"));
            booking.add("id_location_from", s.get("id_location"));
            booking.add("id_location_to", to.get("id"));
            booking.add("id_sscc", sscc.get("Id"));
            booking.addProperty("id_worker", worker == null || worker.isEmpty() ? 0 : Integer.parseInt(worker));
            // On a move-picking document the content goes onto the order line the request names, else the first of its product still open (else its last).
            JsonObject line = PickingEndpoints.openLine(store, head.get("id").getAsInt(), s.get("id_product").getAsInt(), req.get("id_picking_position"));
            if (line != null) booking.add("id_picking_position", line.get("id"));
            ReceiveEndpoints.copy(s, "serial", booking, "serial");
            booking.add("new_amount", s.get("amount"));
            ReceiveEndpoints.book(store, booking);
        }
        return ReceiveEndpoints.bool(true);
    }

    static JsonObject notePopup(Store store, int headId, String field) {
        JsonObject head = ReceiveEndpoints.head(store, headId);
        JsonObject out = new JsonObject();
        out.add("id", head.get("id"));
        ReceiveEndpoints.copy(head, field, out, "message");
        return out;
    }

    static Object value(JsonObject record, String field) {
        return ReceiveEndpoints.has(record, field) ? record.get(field).getAsString() : null;
    }

    /** The location named by the detail's field as prefix_id, prefix_name and prefix_barcode. */
    static void location(Store store, JsonObject detail, String field, JsonObject row, String prefix) {
        if (!ReceiveEndpoints.has(detail, field)) return;
        JsonObject l = store.find("locations", "id", detail.get(field).getAsInt());
        row.add(prefix + "_id", l.get("id"));
        row.add(prefix + "_name", l.get("name"));
        row.add(prefix + "_barcode", l.get("barcode"));
    }
}
