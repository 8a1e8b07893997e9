// Stand-in for the WMS server, which can't be had: the calls of receive picking (the positions of a
// receive-picking document: one for each line of the orders linked to it, a product's lines merged
// when asked, and the items received without an order; stepping between them; the lines received
// on a position; the document position an order line is received on).
//
// A receive-picking document (documentHeads) holds one document position per product; a received
// line is a record of documentPositionDetails with id_location_to and, for an order line, its
// id_picking_position (booked by document_position/position, see ReceiveEndpoints.book), which
// raises the stock of its location.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceivePickingEndpoints implements Handlers.Area {

    @Override
    public void register(Routes routes, Store store) {
        // The positions: the order lines first, order by order, then the items without an order.
        // merge_by_product merges a product's lines of several orders into one (agregated) row;
        // show_receive_history_only keeps the rows something was received on.
        Routes.Endpoint positions = req -> {
            JsonObject head = ReceiveEndpoints.head(store, req.pathInt("document_head_id"));
            Integer productId = req.queryInt("product_id");
            JsonArray list = new JsonArray();
            for (JsonObject row : rows(store, head, Boolean.parseBoolean(req.path("merge_by_product"))))
                if ((productId == null || Store.is(row, "product_id", productId))
                        && (!Boolean.parseBoolean(req.path("show_receive_history_only")) || ReceiveEndpoints.num(row, "sum_amount").signum() > 0))
                    list.add(row);
            JsonObject out = new JsonObject();
            out.add("documentPositionList", list);
            return out;
        };
        routes.get("picking_document_head/{document_head_id}/{merge_by_product}/{show_receive_history_only}/document_positions", positions);
        // The positions' history: the same list with show_receive_history_only on.
        routes.get("picking_document_head/{document_head_id}/{merge_by_product}/document_positions_action_history", req -> {
            req.path.put("show_receive_history_only", "true");
            return positions.handle(req);
        });

        // The position move_by steps away from the given document position, in list order; past
        // either end an id of -1.
        routes.get("picking_document_position/{head_id}/{document_position_id}/{move_by}/{worker_id}/navigated_position", req -> {
            JsonObject head = ReceiveEndpoints.head(store, req.pathInt("head_id"));
            List<JsonObject> rows = rows(store, head, false);
            int current = -1;
            for (int i = 0; i < rows.size() && current < 0; i++)
                if (Store.is(rows.get(i), "id", req.pathInt("document_position_id"))) current = i;
            int next = current + req.pathInt("move_by");
            JsonObject out = new JsonObject();
            if (current < 0 || next < 0 || next >= rows.size()) {
                out.addProperty("id", -1);
                return out;
            }
            out = rows.get(next);
            // An order line nothing was received on yet gets its product's document position.
            if (!ReceiveEndpoints.has(out, "id"))
                out.add("id", ReceiveEndpoints.positionFor(store, head, product(store, out)).get("id"));
            return out;
        });

        // The lines received on a document position, on one location (-1: on every location).
        routes.get("picking_document_position/{document_position_id}/{location_id}/document_position_details", req -> {
            int locationId = req.path("location_id").equals("null") ? -1 : req.pathInt("location_id");
            JsonArray list = new JsonArray();
            BigDecimal all = BigDecimal.ZERO;
            for (JsonObject d : ReceiveEndpoints.detailsOf(store, req.pathInt("document_position_id"))) {
                all = all.add(ReceiveEndpoints.num(d, "detail_amount"));
                if (locationId <= 0 || Store.is(d, "id_location_to", locationId)) list.add(ReceiveEndpoints.detailOut(store, d));
            }
            JsonObject out = new JsonObject();
            out.add("documentPositionDetailList", list);
            out.addProperty("document_position_sum_all_locations", all);
            return out;
        });

        // The document position an order line is received on: its product's, made when missing.
        routes.get("picking_position/{head_id}/{picking_position_id}/{virtual_picking_position}/{worker_id}/picking_position_placeholder", req -> {
            JsonObject head = ReceiveEndpoints.head(store, req.pathInt("head_id"));
            JsonObject line = store.find("pickingPositions", "id", req.pathInt("picking_position_id"));
            if (line == null) throw new WmsError(ReceiveEndpoints.HEAD_NOT_FOUND, "Unknown order line " + req.path("picking_position_id"));
            JsonObject out = new JsonObject();
            out.add("intVal", ReceiveEndpoints.positionFor(store, head, product(store, line)).get("id"));
            return out;
        });
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * The line of the document's linked orders that a product is received on: the first one that
     * still expects more, else the product's last line; null when no linked order holds it.
     */
    static Integer orderLine(Store store, JsonObject head, int productId) {
        Integer last = null;
        for (JsonObject pp : PickingEndpoints.orderPositionsOfHead(store, head.get("id").getAsInt()))
            if (Store.is(pp, "product_id", productId)) {
                last = pp.get("id").getAsInt();
                if (PickingEndpoints.pickedOf(store, last).compareTo(ReceiveEndpoints.num(pp, "expected_amount")) < 0) return last;
            }
        return last;
    }

    static JsonObject product(Store store, JsonObject row) {
        JsonObject product = store.find("products", "id", row.get("product_id").getAsInt());
        if (product == null) throw new WmsError(ReceiveEndpoints.CODE_IS_NOT_PRODUCT, String.valueOf(row.get("product_id")));
        return product;
    }

    /** The positions of the document; see the list route. */
    static List<JsonObject> rows(Store store, JsonObject head, boolean merge) {
        List<JsonObject> lines = PickingEndpoints.orderPositionsOfHead(store, head.get("id").getAsInt());
        // What all linked orders expect of a product, and what was received on their lines.
        Map<Integer, BigDecimal[]> byProduct = new LinkedHashMap<>();
        for (JsonObject pp : lines) {
            BigDecimal[] sums = byProduct.computeIfAbsent(pp.get("product_id").getAsInt(), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            sums[0] = sums[0].add(ReceiveEndpoints.num(pp, "expected_amount"));
            sums[1] = sums[1].add(PickingEndpoints.pickedOf(store, pp.get("id").getAsInt()));
        }
        List<JsonObject> out = new ArrayList<>();
        Map<Integer, JsonObject> merged = new LinkedHashMap<>();
        for (JsonObject pp : lines) {
            JsonObject row = line(store, head, pp, byProduct.get(pp.get("product_id").getAsInt()));
            JsonObject same = merge ? merged.get(pp.get("product_id").getAsInt()) : null;
            if (same == null) {
                merged.put(pp.get("product_id").getAsInt(), row);
                out.add(row);
            } else {
                same.addProperty("sum_amount", ReceiveEndpoints.num(same, "sum_amount").add(ReceiveEndpoints.num(row, "sum_amount")));
                same.addProperty("expected_amount", ReceiveEndpoints.num(same, "expected_amount").add(ReceiveEndpoints.num(row, "expected_amount")));
                same.addProperty("agregated", true);
                same.remove("id_picking_position");
                same.remove("picking_head");
            }
        }
        // Items received without an order: the positions of products that no linked order holds.
        for (JsonObject p : store.where("documentPositions", "document_head_id", head.get("id").getAsInt()))
            if (!byProduct.containsKey(p.get("product_id").getAsInt())) {
                JsonObject row = ReceiveEndpoints.positionOut(store, p);
                row.add("orders_product_sum_expected_amount", row.get("expected_amount"));
                row.add("orders_product_sum_realised_amount", row.get("sum_amount"));
                out.add(row);
            }
        for (JsonObject row : out) navigate(store, head, row);
        return out;
    }

    /** A row leads to its product's default location when that lies in the document's warehouse. */
    static void navigate(Store store, JsonObject head, JsonObject row) {
        JsonObject product = store.find("products", "id", row.get("product_id").getAsInt());
        String barcode = product == null ? null : ReceiveEndpoints.str(product, "default_location_barcode");
        JsonObject location = barcode == null ? null : store.find("locations", "barcode", barcode);
        if (location == null || !Store.is(location, "id_location_root", head.get("location_to_id").getAsInt())) return;
        row.add("id_location_navigated", location.get("id"));
        row.add("source_location_id", location.get("id"));
        row.add("source_location_code", location.get("barcode"));
        row.add("source_location_name", location.get("name"));
    }

    /** An order line as a position: what it orders and what was received on it. */
    static JsonObject line(Store store, JsonObject head, JsonObject pp, BigDecimal[] productSums) {
        JsonObject order = PickingEndpoints.order(store, pp.get("document_head_id").getAsInt());
        JsonObject dp = PickingEndpoints.documentPosition(store, head, pp.get("product_id").getAsInt());
        JsonObject out = new JsonObject();
        if (dp != null) out.add("id", dp.get("id"));
        out.add("document_head_id", head.get("id"));
        for (String f : new String[]{"product_id", "product_code", "product_name", "product_default_barcode", "product_category_1_name",
                "product_type_id", "product_type_short_code", "product_id_status", "product_bookkeeping_type_id",
                "product_amount_in_pack_1", "allow_partial", "original_product_id", "note", "internal_note"})
            ReceiveEndpoints.copy(pp, f, out, f);
        out.addProperty("sum_amount", PickingEndpoints.pickedOf(store, pp.get("id").getAsInt()));
        out.add("expected_amount", pp.get("expected_amount"));
        out.addProperty("orders_product_sum_expected_amount", productSums[0]);
        out.addProperty("orders_product_sum_realised_amount", productSums[1]);
        out.add("id_picking_position", pp.get("id"));
        out.add("picking_head", order.get("erp_head"));
        out.add("picking_head_customer_name", order.get("customer_name"));
        out.add("status_id", head.get("id_status"));
        out.addProperty("is_normal_product", true);
        out.addProperty("is_original_product_with_components", false);
        out.addProperty("is_component", false);
        JsonArray scans = new JsonArray();
        int last = 0;
        for (JsonObject d : store.where("documentPositionDetails", "id_picking_position", pp.get("id").getAsInt())) {
            last = Math.max(last, d.get("id").getAsInt());
            if (d.has("scans")) scans.addAll(d.getAsJsonArray("scans"));
        }
        out.add("scanList", scans);
        if (last > 0) out.addProperty("document_position_detail_idt", last);
        return out;
    }
}
