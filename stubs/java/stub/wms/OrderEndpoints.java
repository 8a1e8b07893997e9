// Stand-in for the WMS server, which can't be had: picking orders worked on directly (document
// types 31 to 33: the order's lines are booked on the order itself, as details that name the
// order line, and the order is then confirmed), and the refund order made from a picked (closed)
// one.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class OrderEndpoints implements Handlers.Area {

    static final String DELETE_NOT_ALLOWED = "BLX_34";

    @Override
    public void register(Routes routes, Store store) {
        // The open orders of the picking ERP settings linked to the task's ERP setting.
        routes.get("order/{workerId}/{idDocumentErpSetting}", req -> {
            Integer headId = req.queryInt("pickingHeadId");
            JsonArray list = new JsonArray();
            for (JsonObject d : PickingEndpoints.ordersOfSetting(store, req.pathInt("idDocumentErpSetting")))
                if (!Store.is(d, "id_status", PickingEndpoints.STATUS_CLOSED) && (headId == null || Store.is(d, "id", headId)))
                    list.add(PickingEndpoints.orderOut(store, d, -1));
            JsonObject out = new JsonObject();
            out.add("responsePickingDocumentList", list);
            return out;
        });

        // An order without anything booked on it may go.
        routes.patch("picking-head/delete/{pickingHeadId}/{idDocumentErpSetting}", req -> {
            JsonObject d = PickingEndpoints.order(store, req.pathInt("pickingHeadId"));
            if (PickingEndpoints.pickedOf(store, d).signum() != 0)
                throw new WmsError(DELETE_NOT_ALLOWED, ReceiveEndpoints.text(d, "erp_head"));
            store.remove("pickingPositions", "document_head_id", d.get("id").getAsInt());
            store.remove("pickingDocuments", "id", d.get("id").getAsInt());
            return ReceiveEndpoints.bool(true);
        });

        // The order's lines with what is booked on them; productId narrows them to one product.
        routes.get("order/{pickingHeadId}/document-positions-by-product-id", req -> {
            JsonObject d = PickingEndpoints.order(store, req.pathInt("pickingHeadId"));
            Integer productId = req.queryInt("productId");
            JsonArray list = new JsonArray();
            for (JsonObject p : store.where("pickingPositions", "document_head_id", d.get("id").getAsInt()))
                if (productId == null || Store.is(p, "product_id", productId)) list.add(lineOut(store, p));
            JsonObject out = new JsonObject();
            out.add("pickingPositionList", list);
            return out;
        });

        routes.get("order/{pickingPositionId}/{locationId}/picking-position-details", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : bookingsOf(store, req.pathInt("pickingPositionId")))
                if (req.pathInt("locationId") <= 0 || Store.is(b, "id_location", req.path("locationId"))) list.add(b);
            JsonObject out = new JsonObject();
            out.add("pickingPositionDetailList", list);
            return out;
        });

        // Adds new_amount (the change the details screen sends) to what the order line (id) holds at a location.
        routes.post("order/position/insert", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject line = store.find("pickingPositions", "id", body.get("id").getAsInt());
            if (line == null) throw new WmsError(PickingEndpoints.DOCUMENT_NOT_FOUND, "Unknown order line");
            Integer location = ReceiveEndpoints.has(body, "id_location_from") ? Integer.valueOf(body.get("id_location_from").getAsInt())
                    : ReceiveEndpoints.has(body, "id_location_to") ? Integer.valueOf(body.get("id_location_to").getAsInt()) : null;
            BigDecimal now = BigDecimal.ZERO;
            for (JsonObject b : bookingsOf(store, line.get("id").getAsInt()))
                if (Store.is(b, "id_location", location)) now = ReceiveEndpoints.num(b, "detail_amount");
            return book(store, line, location, now.add(body.get("new_amount").getAsBigDecimal()), body, false);
        });

        // A location sets the quick-mode location; a product adds one (or the GS1 amount) to its
        // order line at the quick-mode location.
        routes.post("order-quick-scan/request", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject d = PickingEndpoints.order(store, body.get("PickingHeadId").getAsInt());
            JsonObject out = new JsonObject();
            out.add("QuickScanRequest", body);
            String content = ReceiveEndpoints.str(body, "Content");
            int warehouse = warehouseOf(d);
            JsonObject location = content == null ? null : ReceiveEndpoints.first(store.where("locations",
                    l -> Store.is(l, "barcode", content) && Store.is(l, "id_location_root", warehouse)));
            if (location != null) {
                out.add("Location", location);
                return out;
            }
            String side = ReceiveEndpoints.has(body, "LocationFromId") ? "LocationFromId" : "LocationToId";
            if (!ReceiveEndpoints.has(body, side) || !body.get("QuickModeLocationIsSet").getAsBoolean()) {
                out.addProperty("QuickModeLocationIsNotSet", true);
                return out;
            }
            String code = ReceiveEndpoints.str(body, "Gtin") != null ? ReceiveEndpoints.str(body, "Gtin") : content;
            JsonObject barcode = store.find("productBarcodes", "barcode", code);
            JsonObject product = barcode != null ? store.find("products", "id", barcode.get("id_product").getAsInt())
                    : store.find("products", "barcode", code) != null ? store.find("products", "barcode", code) : store.find("products", "code", code);
            if (product == null) throw new WmsError(ReceiveEndpoints.CODE_IS_NOT_PRODUCT, String.valueOf(code));
            out.add("Product", product);
            JsonObject line = ReceiveEndpoints.first(store.where("pickingPositions", p -> Store.is(p, "document_head_id", d.get("id").getAsInt())
                    && Store.is(p, "product_id", product.get("id").getAsInt())));
            if (line == null) throw new WmsError(ReceiveEndpoints.CODE_IS_NOT_PRODUCT, product.get("code").getAsString());
            int locationId = body.get(side).getAsInt();
            BigDecimal add = ReceiveEndpoints.has(body, "Gs1Amount") ? body.get("Gs1Amount").getAsBigDecimal() : BigDecimal.ONE;
            BigDecimal now = BigDecimal.ZERO;
            for (JsonObject b : bookingsOf(store, line.get("id").getAsInt()))
                if (Store.is(b, "id_location", locationId)) now = ReceiveEndpoints.num(b, "detail_amount");
            book(store, line, locationId, now.add(add), new JsonObject(), side.equals("LocationToId"));
            return out;
        });

        // Confirming ends the work on the order.
        routes.patch("order/{workerId}/{pickingHeadId}", req -> {
            JsonObject d = PickingEndpoints.order(store, req.pathInt("pickingHeadId"));
            d.addProperty("id_status", PickingEndpoints.STATUS_CLOSED);
            d.addProperty("confirm_worker_id", req.pathInt("workerId"));
            return ReceiveEndpoints.bool(true);
        });

        // The closed orders of the picking ERP settings linked to id_document_erp_setting, or of
        // all settings for -1 (what a refund can be made from); content matches the order number
        // or customer. One page.
        routes.get("document-head/closed-document/{offset}/{limit}/search", req -> {
            String content = req.query("content") == null ? "" : req.query("content").toLowerCase(Locale.ROOT);
            int setting = PickingEndpoints.parse(req.query("id_document_erp_setting"));
            JsonArray found = new JsonArray();
            for (JsonObject d : setting == -1 ? store.where("pickingDocuments", d -> true) : PickingEndpoints.ordersOfSetting(store, setting))
                if (Store.is(d, "id_status", PickingEndpoints.STATUS_CLOSED) && (content.isEmpty()
                        || ReceiveEndpoints.text(d, "erp_head").toLowerCase(Locale.ROOT).contains(content)
                        || ReceiveEndpoints.text(d, "customer_name").toLowerCase(Locale.ROOT).contains(content)))
                    found.add(PickingEndpoints.orderOut(store, d, -1));
            JsonArray list = new JsonArray();
            for (int i = req.pathInt("offset"); i < Math.min(found.size(), req.pathInt("offset") + req.pathInt("limit")); i++) list.add(found.get(i));
            JsonObject out = new JsonObject();
            out.add("responsePickingDocumentList", list);
            return out;
        });

        // A refund order of the picked one: the same customer and lines, to be processed the other
        // way (an issue order comes back as a receipt, a receipt order goes back as an issue).
        routes.post("refund/create-picking-head", req -> {
            JsonObject source = req.json().isJsonPrimitive() ? JsonParser.parseString(req.json().getAsString()).getAsJsonObject() : req.json().getAsJsonObject();
            JsonObject from = PickingEndpoints.order(store, source.get("id").getAsInt());
            boolean issue = Store.is(from, "document_type_id", 11) || Store.is(from, "document_type_id", 16);
            JsonObject refund = Store.copy(from);
            refund.remove("id");
            refund.remove("id_document_head");
            refund.addProperty("linked", false);
            refund.addProperty("id_status", PickingEndpoints.STATUS_NEW);
            refund.addProperty("document_type_id", issue ? 12 : 11);
            // The refund task's ERP setting: its document takes that task's defaults and lands on its list.
            refund.add("document_erp_setting_id", source.get("id_refund_document_erp_setting"));
            refund.add("id_refund_document_erp_setting", source.get("id_refund_document_erp_setting"));
            JsonObject warehouse = from.has("location_from") ? from.getAsJsonObject("location_from") : from.getAsJsonObject("location_to");
            refund.remove("location_from");
            refund.remove("location_to");
            refund.add(issue ? "location_to" : "location_from", warehouse);
            store.insert("pickingDocuments", "id", refund);
            for (JsonObject p : store.where("pickingPositions", "document_head_id", from.get("id").getAsInt())) {
                JsonObject line = Store.copy(p);
                line.remove("id");
                line.add("document_head_id", refund.get("id"));
                store.insert("pickingPositions", "id", line);
            }
            return PickingEndpoints.orderOut(store, refund, -1);
        });
    }

    static int warehouseOf(JsonObject order) {
        JsonObject w = order.has("location_from") ? order.getAsJsonObject("location_from") : order.getAsJsonObject("location_to");
        return w == null ? -1 : w.get("id").getAsInt();
    }

    /** The bookings on an order line (details that name it, with no working document). */
    static List<JsonObject> bookingsOf(Store store, int lineId) {
        return store.where("documentPositionDetails", b -> Store.is(b, "id_picking_position", lineId) && !b.has("id_document_position"));
    }

    /** Sets the line's amount at the location; 0 removes the booking. Answers the detail. */
    static JsonObject book(Store store, JsonObject line, Integer location, BigDecimal amount, JsonObject from, boolean to) {
        JsonObject booking = null;
        for (JsonObject b : bookingsOf(store, line.get("id").getAsInt()))
            if (Store.is(b, "id_location", location)) booking = b;
        if (booking == null) {
            booking = new JsonObject();
            booking.add("id_picking_position", line.get("id"));
            booking.add("id_product", line.get("product_id"));
            booking.add("product_code", line.get("product_code"));
            booking.add("id_product_type", line.get("product_type_id"));
            if (location != null) booking.addProperty("id_location", location);
            JsonObject l = location == null ? null : store.find("locations", "id", location);
            if (l != null) booking.add(to ? "location_to_barcode" : "location_from_barcode", l.get("barcode"));
            store.insert("documentPositionDetails", "id", booking);
        }
        ReceiveEndpoints.copy(from, "id_worker", booking, "id_worker");
        ReceiveEndpoints.copy(from, "serial", booking, "serial");
        booking.addProperty("detail_amount", amount);
        JsonObject out = Store.copy(booking);
        out.addProperty("position_sum_amount", PickingEndpoints.pickedOf(store, line.get("id").getAsInt()));
        out.add("position_expected_amount", line.get("expected_amount"));
        if (amount.signum() == 0) store.remove("documentPositionDetails", "id", booking.get("id").getAsInt());
        return out;
    }

    /** An order line as the order screens read it, with what is booked on it. */
    static JsonObject lineOut(Store store, JsonObject p) {
        JsonObject out = Store.copy(p);
        out.addProperty("sum_amount", PickingEndpoints.pickedOf(store, p.get("id").getAsInt()));
        out.add("id_picking_position", p.get("id"));
        for (String flag : new String[]{"is_component", "is_original_product_with_components"})
            if (!ReceiveEndpoints.has(out, flag)) out.addProperty(flag, false);
        return out;
    }
}
