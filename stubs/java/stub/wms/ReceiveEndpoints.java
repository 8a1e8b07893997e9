// Stand-in for the WMS server, which can't be had: the calls of receiving goods (a receipt's
// positions, searched and by history; booking goods by location, product, lot or serial with an
// amount and expiry date; deleting booked lines; quick-scan receiving; SSCCs created, assigned and
// broken down on a receipt; the receipt's package count). Closing a document is answered in
// FinalEditEndpoints.
//
// A booked line is a record of documentPositionDetails with id_location_to; booking it changes the
// stock of its product (and lot or serial) on that location by the change of its amount.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReceiveEndpoints implements Handlers.Area {

    static final String HEAD_NOT_FOUND = "BLX_2";
    static final String SERIAL_ALREADY_EXISTS_FOR_PRODUCT = "BLX_5";
    static final String CODE_IS_NOT_LOCATION = "BLX_7";
    static final String CODE_IS_NOT_PRODUCT = "BLX_8";
    static final String LOCATION_NOT_DESCENDANT_OF_WAREHOUSE = "BLX_18";
    static final int SSCC_ACTIVE = 1301;

    @Override
    public void register(Routes routes, Store store) {
        // The positions of a receipt, each with its booked amount; productId narrows them to one product.
        routes.get("document_head/{document_head_id}/document_positions_by_product_id", req -> {
            Integer productId = req.queryInt("productId");
            JsonArray list = new JsonArray();
            for (JsonObject p : store.where("documentPositions", "document_head_id", req.path("document_head_id")))
                if (productId == null || Store.is(p, "product_id", productId))
                    list.add(positionOut(store, p));
            JsonObject out = new JsonObject();
            out.add("documentPositionList", list);
            return out;
        });

        // Only the positions something was booked on, the last booked first.
        routes.get("document_head/{document_head_id}/document_positions_activity_history_by_product_id", req -> {
            Integer productId = req.queryInt("productId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : store.where("documentPositions", "document_head_id", req.path("document_head_id")))
                if ((productId == null || Store.is(p, "product_id", productId)) && lastDetailId(store, p) > 0)
                    found.add(positionOut(store, p));
            found.sort(Comparator.comparingInt((JsonObject p) -> p.get("document_position_detail_idt").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            JsonObject out = new JsonObject();
            out.add("documentPositionList", list);
            return out;
        });

        // Products whose code, barcode or name holds the query; none for an empty query.
        routes.get("document_position/product_filter_query", req -> {
            String q = req.query("query");
            JsonArray list = new JsonArray();
            if (q != null && !q.trim().isEmpty()) {
                String query = q.trim().toLowerCase(Locale.ROOT);
                for (JsonObject product : store.where("products", x -> true)) {
                    boolean byBarcode = !store.where("productBarcodes", b -> Store.is(b, "id_product", product.get("id").getAsInt())
                            && Store.is(b, "barcode", q.trim())).isEmpty();
                    if (byBarcode || text(product, "code").toLowerCase(Locale.ROOT).contains(query)
                            || text(product, "name").toLowerCase(Locale.ROOT).contains(query))
                        list.add(product);
                }
            }
            JsonObject out = new JsonObject();
            out.add("productList", list);
            return out;
        });

        routes.get("document/request_statistic/{document_head_id}", req -> {
            List<JsonObject> positions = store.where("documentPositions", "document_head_id", req.path("document_head_id"));
            int linked = 0;
            for (JsonObject p : positions) if (lastDetailId(store, p) > 0) linked++;
            JsonObject out = new JsonObject();
            out.addProperty("document_positions_count", positions.size());
            out.addProperty("linked_document_positions_count", linked);
            return out;
        });

        // What a position holds on each location it was received to.
        routes.get("document/{position_id}/allocated_without_order", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : detailsOf(store, req.pathInt("position_id"))) {
                if (!d.has("id_location_to")) continue;
                JsonObject row = null;
                for (JsonElement e : out)
                    if (Store.is(e.getAsJsonObject(), "location_to_id", d.get("id_location_to").getAsInt())) row = e.getAsJsonObject();
                if (row == null) {
                    JsonObject loc = store.find("locations", "id", d.get("id_location_to").getAsInt());
                    row = new JsonObject();
                    row.add("id_document_position", d.get("id_document_position"));
                    row.add("id_document_position_detail", d.get("id"));
                    row.add("location_to_id", d.get("id_location_to"));
                    row.add("location_to_name", loc.get("name"));
                    row.add("location_to_barcode", loc.get("barcode"));
                    row.add("id_product", d.get("id_product"));
                    row.add("id_product_type", d.get("id_product_type"));
                    row.addProperty("detail_amount", 0);
                    out.add(row);
                }
                row.addProperty("detail_amount", num(row, "detail_amount").add(num(d, "detail_amount")));
                JsonObject worker = store.find("workers", "id_user", has(d, "id_worker") ? d.get("id_worker").getAsInt() : -1);
                if (worker != null) row.add("worker_name", worker.get("full_name"));
            }
            return out;
        });

        // The lines of a position on one location (-1: on every location).
        routes.get("document_position/{document_position_id}/{location_id}/document_position_details", req -> {
            int locationId = req.path("location_id").equals("null") ? -1 : req.pathInt("location_id");
            JsonArray list = new JsonArray();
            BigDecimal all = BigDecimal.ZERO;
            for (JsonObject d : detailsOf(store, req.pathInt("document_position_id"))) {
                all = all.add(num(d, "detail_amount"));
                if (locationId <= 0 || Store.is(d, "id_location_to", locationId)) list.add(detailOut(store, d));
            }
            JsonObject out = new JsonObject();
            out.add("documentPositionDetailList", list);
            out.addProperty("document_position_sum_all_locations", all);
            return out;
        });

        // Books goods: new_amount is the new amount of the line (a new line when none matches).
        routes.post("document_position/position", req -> book(store, req.json().getAsJsonObject()));

        routes.post("document_position_details/detail_id_list", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("parentPositionDeleted", false);
            for (JsonElement id : body.getAsJsonArray("documentPositionDetailIds")) {
                JsonObject d = store.find("documentPositionDetails", "id", id.getAsInt());
                if (d == null) continue;
                JsonObject position = store.find("documentPositions", "id", d.get("id_document_position").getAsInt());
                changeStock(store, d, num(d, "detail_amount").negate());
                store.remove("documentPositionDetails", "id", d.get("id").getAsInt());
                out.add("id_document_position", d.get("id_document_position"));
                if (position != null && positionDeletedIfEmpty(store, position)) out.addProperty("parentPositionDeleted", true);
            }
            JsonObject position = out.has("id_document_position") ? store.find("documentPositions", "id", out.get("id_document_position").getAsInt()) : null;
            out.addProperty("positionSumAmount", position == null ? BigDecimal.ZERO : num(position, "sum_amount"));
            out.add("scanList", position == null ? new JsonArray() : scansOf(store, position));
            return out;
        });

        routes.get("get_stock_data_all_serials/{product_id}/{location_id}/search", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : store.where("stock", s -> Store.is(s, "id_product", req.path("product_id"))
                    && Store.is(s, "id_location", req.path("location_id")) && s.has("serial"))) {
                JsonObject row = new JsonObject();
                row.add("serial", s.get("serial"));
                row.add("amount", s.get("amount"));
                if (s.has("id_sscc")) {
                    row.add("id_SSCC", s.get("id_sscc"));
                    JsonObject sscc = store.find("ssccs", "Id", s.get("id_sscc").getAsInt());
                    if (sscc != null) row.add("SSCC_code", sscc.get("Code"));
                }
                out.add(row);
            }
            return out;
        });

        // A lot or serial of a product; an unknown one comes back without an id.
        routes.get("product/serial/search/{id_product}/{serial}", req -> serialOut(store, req.pathInt("id_product"), req.path("serial")));
        routes.get("product_serial/due_date/search", req -> serialOut(store, Integer.parseInt(req.query("product_id")), req.query("serial")));

        routes.post("product/serial-information/update", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject serial = null;
            if (has(body, "id_product_serial")) serial = store.find("serials", "id", body.get("id_product_serial").getAsInt());
            if (serial == null && has(body, "document_position_detail_id")) {
                JsonObject d = store.find("documentPositionDetails", "id", body.get("document_position_detail_id").getAsInt());
                if (d != null && d.has("serial")) serial = serialRecord(store, d.get("id_product").getAsInt(), d.get("serial").getAsString(), null);
            }
            if (serial == null && has(body, "serial"))
                serial = serialRecord(store, body.get("id_product").getAsInt(), body.get("serial").getAsString(), null);
            if (serial == null) return bool(false);
            copy(body, "serial_due_date", serial, "serial_due_date");
            copy(body, "product_serial_manufacture_date", serial, "manufactureDate");
            copy(body, "product_serial_description", serial, "description");
            copy(body, "product_serial_note", serial, "note");
            copy(body, "product_serial_cleanliness", serial, "cleanliness");
            copy(body, "product_serial_quarantine", serial, "quarantine");
            copy(body, "product_serial_variety", serial, "variety");
            copy(body, "product_serial_country_code", serial, "country_code");
            return bool(true);
        });

        // --- SSCCs of a receipt: one entry per booked line on the SSCC
        routes.get("sscc/get/all/{documentHeadId}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : ssccEntriesOfHead(store, req.pathInt("documentHeadId")))
                if (matchesFilter(e, "Id_status", req.query("ssccStatusId")) && matchesFilter(e, "Editable", req.query("editable"))
                        && matchesFilter(e, "Breakdown", req.query("breakdown")))
                    out.add(e);
            return out;
        });

        routes.post("sscc/create/receive", req -> createSscc(store, req.json().getAsJsonObject()));

        routes.get("sscc/receive/get-unassigned-details/{documentHeadId}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : store.where("documentPositions", "document_head_id", req.path("documentHeadId")))
                for (JsonObject d : detailsOf(store, p.get("id").getAsInt()))
                    if (!d.has("id_sscc") && num(d, "detail_amount").signum() > 0) out.add(detailOut(store, d));
            return out;
        });

        // Breaking an SSCC down (1309) takes it off the receipt's list of SSCCs in use.
        routes.patch("sscc/update-status/{ssccId}/{idStatus}/{editable}/{breakdown}/{idDocumentHead}/{documentTypeId}", req -> {
            JsonObject sscc = store.find("ssccs", "Id", req.pathInt("ssccId"));
            if (sscc == null) return bool(false);
            sscc.addProperty("Id_status", req.pathInt("idStatus"));
            sscc.addProperty("Editable", Boolean.parseBoolean(req.path("editable")));
            sscc.addProperty("Breakdown", Boolean.parseBoolean(req.path("breakdown")));
            return bool(true);
        });

        routes.post("document_quick_scan/request", req -> quickScan(store, req.json().getAsJsonObject()));

        routes.patch("document_head/number_of_packages/{document_head_id}/{number_of_packages}/{worker_id}", req -> {
            JsonObject head = head(store, req.pathInt("document_head_id"));
            head.addProperty("number_of_packages", req.pathInt("number_of_packages"));
            return bool(true);
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** Books one line; see the route. */
    static JsonObject book(Store store, JsonObject req) {
        JsonObject head = head(store, req.get("id_document_head").getAsInt());
        JsonObject product = store.find("products", "id", req.get("id_product").getAsInt());
        if (product == null) throw new WmsError(CODE_IS_NOT_PRODUCT, String.valueOf(req.get("id_product")));
        JsonObject position = has(req, "id") ? store.find("documentPositions", "id", req.get("id").getAsInt()) : null;
        if (position == null) position = positionFor(store, head, product);
        Integer locationId = has(req, "id_location_to") ? req.get("id_location_to").getAsInt() : null;
        if (locationId != null) checkInWarehouse(store, head, store.find("locations", "id", locationId), String.valueOf(locationId));
        // Picking (issue) books from a location of the document's source warehouse onto an order line.
        Integer fromId = has(req, "id_location_from") ? req.get("id_location_from").getAsInt() : null;
        Integer pickingPosition = has(req, "id_picking_position") ? req.get("id_picking_position").getAsInt() : null;
        if (fromId != null) checkInSourceWarehouse(store, head, store.find("locations", "id", fromId), String.valueOf(fromId));
        String serial = has(req, "serial") && !req.get("serial").getAsString().isEmpty() ? req.get("serial").getAsString() : null;
        int type = product.get("id_product_type").getAsInt();

        JsonObject detail = has(req, "document_position_detail_id")
                ? store.find("documentPositionDetails", "id", req.get("document_position_detail_id").getAsInt()) : null;
        // A booking of an SSCC gets an entry of its own; a loose one adds to its loose entry.
        if (detail == null && !has(req, "id_sscc"))
            for (JsonObject d : detailsOf(store, position.get("id").getAsInt()))
                if (Store.is(d, "id_location_to", locationId) && Store.is(d, "id_location_from", fromId) && Store.is(d, "id_picking_position", pickingPosition)
                        && Store.is(d, "serial", serial) && !d.has("id_sscc")) detail = d;
        BigDecimal old = detail == null ? BigDecimal.ZERO : num(detail, "detail_amount");
        BigDecimal amount = has(req, "new_amount") ? req.get("new_amount").getAsBigDecimal() : BigDecimal.ZERO;
        // A move takes from its source location no more than is there.
        if (fromId != null && locationId != null && amount.subtract(old).compareTo(held(store, product, fromId, serial, req)) > 0)
            throw new WmsError(SharedScreensEndpoints.STOCK_AMOUNT_CONSTRAINT_RAISED, product.get("code").getAsString());

        if ((type == 3 || type == 4) && serial != null && detail == null && amount.signum() > 0 && fromId == null
                && !store.where("stock", s -> Store.is(s, "id_product", product.get("id").getAsInt()) && Store.is(s, "serial", serial)
                && num(s, "amount").signum() > 0).isEmpty())
            throw new WmsError(SERIAL_ALREADY_EXISTS_FOR_PRODUCT, serial);

        JsonObject out;
        if (amount.signum() == 0) {
            out = new JsonObject();
            if (detail != null) {
                changeStock(store, detail, old.negate());
                store.remove("documentPositionDetails", "id", detail.get("id").getAsInt());
                out.add("idDetailDeleted", detail.get("id"));
                out.add("serial", detail.get("serial"));
            }
            out.add("id_document_position", position.get("id"));
            out.addProperty("parentPositionDeleted", positionDeletedIfEmpty(store, position));
        } else {
            if (detail == null) {
                detail = new JsonObject();
                detail.add("id_document_position", position.get("id"));
                detail.add("id_product", product.get("id"));
                detail.add("product_code", product.get("code"));
                detail.add("id_product_type", product.get("id_product_type"));
                if (fromId != null) {
                    detail.addProperty("id_location_from", fromId);
                    detail.add("location_from_barcode", store.find("locations", "id", fromId).get("barcode"));
                }
                if (pickingPosition != null) detail.addProperty("id_picking_position", pickingPosition);
                copy(req, "id_sscc", detail, "id_sscc");
                if (locationId != null) {
                    detail.addProperty("id_location_to", locationId);
                    detail.add("location_to_barcode", store.find("locations", "id", locationId).get("barcode"));
                }
                if (serial != null) detail.addProperty("serial", serial);
                detail.addProperty("detail_amount", 0);
                store.insert("documentPositionDetails", "id", detail);
            }
            if (serial != null) {
                JsonObject s = serialRecord(store, product.get("id").getAsInt(), serial, str(req, "serial_lot"));
                copy(req, "serial_due_date", s, "serial_due_date");
                copy(req, "serial_due_date", detail, "serial_due_date");
                // The lot's variety and country of origin, entered with the booking, are kept on the lot.
                for (String[] f : new String[][]{{"product_serial_variety", "variety"}, {"product_serial_country_code", "country_code"}})
                    if (str(req, f[0]) != null) s.addProperty(f[1], str(req, f[0]));
                if (s.has("serialLot")) detail.add("serial_lot", s.get("serialLot"));
            }
            detail.addProperty("detail_amount", amount);
            detail.add("id_worker", req.get("id_worker"));
            detail.addProperty("insert_dt", now());
            changeStock(store, detail, amount.subtract(old));
            if (has(req, "barcode_full")) {
                JsonArray scans = detail.has("scans") ? detail.getAsJsonArray("scans") : new JsonArray();
                JsonObject scan = new JsonObject();
                scan.add("id_document_head", head.get("id"));
                scan.add("id_document_position_detail", detail.get("id"));
                scan.add("scanned_barcode_full", req.get("barcode_full"));
                scans.add(scan);
                detail.add("scans", scans);
            }
            updateSum(store, position);
            out = detailOut(store, detail);
        }
        head.addProperty("has_positions", 1);
        JsonObject p = store.find("documentPositions", "id", position.get("id").getAsInt());
        BigDecimal sum = p == null ? BigDecimal.ZERO : num(p, "sum_amount");
        out.addProperty("positionSumAmount", sum);
        out.addProperty("position_sum_amount", sum);
        out.addProperty("complete_position_sum_amount", sum);
        if (p != null) out.add("scanList", scansOf(store, p));
        return out;
    }

    /** The receipt's position for the product, or a new one that expects nothing. */
    static JsonObject positionFor(Store store, JsonObject head, JsonObject product) {
        for (JsonObject p : store.where("documentPositions", "document_head_id", head.get("id").getAsInt()))
            if (Store.is(p, "product_id", product.get("id").getAsInt())) return p;
        JsonObject p = new JsonObject();
        p.add("document_head_id", head.get("id"));
        p.add("product_id", product.get("id"));
        p.add("product_code", product.get("code"));
        p.add("product_name", product.get("name"));
        p.add("product_default_barcode", product.get("default_barcode"));
        p.add("product_category_1_name", product.get("category_1_name"));
        p.add("product_type_id", product.get("id_product_type"));
        p.add("product_id_status", product.get("id_status"));
        p.addProperty("sum_amount", 0);
        p.addProperty("expected_amount", 0);
        p.add("status_id", head.get("id_status"));
        p.add("product_bookkeeping_type_id", product.get("id_bookkeeping_type"));
        p.addProperty("allow_partial", true);
        p.add("product_amount_in_pack_1", product.get("amount_in_pack_for_product"));
        p.add("original_product_id", product.get("id"));
        p.addProperty("is_normal_product", true);
        return store.insert("documentPositions", "id", p);
    }

    /** A position added on the device (expecting nothing) goes when its last line goes. */
    static boolean positionDeletedIfEmpty(Store store, JsonObject position) {
        updateSum(store, position);
        if (detailsOf(store, position.get("id").getAsInt()).isEmpty() && num(position, "expected_amount").signum() == 0) {
            store.remove("documentPositions", "id", position.get("id").getAsInt());
            return true;
        }
        return false;
    }

    static void updateSum(Store store, JsonObject position) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject d : detailsOf(store, position.get("id").getAsInt())) sum = sum.add(num(d, "detail_amount"));
        position.addProperty("sum_amount", sum);
    }

    /** The stock of the product (lot or serial, SSCC as the request names them) on the location. */
    static BigDecimal held(Store store, JsonObject product, int location, String serial, JsonObject req) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject s : store.where("stock", s -> Store.is(s, "id_product", product.get("id").getAsInt()) && Store.is(s, "id_location", location)
                && Store.is(s, "serial", serial) && Store.is(s, "id_sscc", has(req, "id_sscc") ? req.get("id_sscc").getAsInt() : null)))
            sum = sum.add(num(s, "amount"));
        return sum;
    }

    /** Receiving raises the stock of the line's product (and lot or serial) on its location. */
    static void changeStock(Store store, JsonObject detail, BigDecimal change) {
        if (change.signum() == 0 || (!detail.has("id_location_to") && !detail.has("id_location_from"))) return;
        // A move lowers the stock of its source location by what it raises on its destination.
        if (detail.has("id_location_to") && detail.has("id_location_from")) {
            JsonObject from = Store.copy(detail);
            from.remove("id_location_to");
            changeStock(store, from, change);
        }
        // Picking lowers the stock of its source location (of the SSCC it was picked from).
        if (!detail.has("id_location_to")) change = change.negate();
        int location = detail.get(detail.has("id_location_to") ? "id_location_to" : "id_location_from").getAsInt();
        Integer sscc = detail.has("id_sscc") ? detail.get("id_sscc").getAsInt() : null;
        String serial = str(detail, "serial");
        JsonObject row = null;
        for (JsonObject s : store.where("stock", s -> Store.is(s, "id_product", detail.get("id_product").getAsInt())
                && Store.is(s, "id_location", location) && Store.is(s, "serial", serial) && Store.is(s, "id_sscc", sscc)))
            row = s;
        if (row == null) {
            row = new JsonObject();
            row.add("id_product", detail.get("id_product"));
            row.addProperty("id_location", location);
            row.add("warehouse_id", store.find("locations", "id", location).get("id_location_root"));
            if (serial != null) row.addProperty("serial", serial);
            if (detail.has("serial_due_date")) row.add("serial_due_date", detail.get("serial_due_date"));
            if (sscc != null) row.addProperty("id_sscc", sscc);
            row.addProperty("amount", 0);
            store.insert("stock", "id", row);
        }
        row.addProperty("amount", num(row, "amount").add(change));
    }

    static JsonObject quickScan(Store store, JsonObject req) {
        JsonObject head = head(store, req.get("DocumentHeadId").getAsInt());
        JsonObject out = new JsonObject();
        out.add("QuickScanRequest", req);
        out.add("DocumentHeadId", head.get("id"));
        String content = str(req, "Content");
        JsonObject location = content == null ? null
                : first(store.where("locations", l -> Store.is(l, "barcode", content) && Store.is(l, "id_location_root", head.get("location_to_id").getAsInt())));
        if (location != null) {
            out.add("Location", location);
            return out;
        }
        Integer locationId = has(req, "LocationToId") ? req.get("LocationToId").getAsInt() : null;
        if (!req.has("QuickModeLocationIsSet") || !req.get("QuickModeLocationIsSet").getAsBoolean() || locationId == null || locationId <= 0) {
            out.addProperty("QuickModeLocationIsNotSet", true);
            return out;
        }
        String code = str(req, "Gtin") != null ? str(req, "Gtin") : str(req, "ProductCode") != null ? str(req, "ProductCode") : content;
        JsonObject barcode = store.find("productBarcodes", "barcode", code);
        JsonObject product = barcode != null ? store.find("products", "id", barcode.get("id_product").getAsInt()) : store.find("products", "code", code);
        if (product == null) throw new WmsError(CODE_IS_NOT_PRODUCT, String.valueOf(code));
        out.add("Product", product);
        int type = product.get("id_product_type").getAsInt();
        String serial = type == 2 ? (str(req, "SerialLot") != null ? str(req, "SerialLot") : str(req, "Serial")) : str(req, "Serial");
        if (type != 1 && serial == null) {
            out.addProperty("RequestAdditionalData", true);
            out.addProperty(type == 2 ? "RequireSerialLot" : "RequireSerial", true);
            return out;
        }
        String dueDate = str(req, "SerialDueDate");
        if (type == 2 && dueDate == null) {
            JsonObject known = first(store.where("serials", s -> Store.is(s, "id_product", product.get("id").getAsInt()) && Store.is(s, "serial", serial)));
            if (known != null && known.has("serial_due_date")) dueDate = known.get("serial_due_date").getAsString();
            else if (!product.get("ignore_due_date").getAsBoolean()) {
                out.addProperty("RequestAdditionalData", true);
                out.addProperty("RequireSerialDueDate", true);
                return out;
            }
        }
        if (dueDate != null && dueDate.substring(0, 10).compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) < 0
                && !(req.has("IgnoreDueDateExpired") && req.get("IgnoreDueDateExpired").getAsBoolean())) {
            out.addProperty("RequestAdditionalData", true);
            out.addProperty("RequireSerialDueDateExpiredConfirmation", true);
            return out;
        }
        BigDecimal amount = BigDecimal.ONE;
        if (has(req, "Gs1Amount")) amount = req.get("Gs1Amount").getAsBigDecimal();
        else if (req.has("AddAmountInPack") && req.get("AddAmountInPack").getAsBoolean() && barcode != null) amount = num(barcode, "amountInPack");
        JsonObject position = positionFor(store, head, product);
        // On a receive-picking document the goods go onto the product's line of a linked order.
        Integer orderLine = ReceivePickingEndpoints.orderLine(store, head, product.get("id").getAsInt());
        BigDecimal current = BigDecimal.ZERO;
        for (JsonObject d : detailsOf(store, position.get("id").getAsInt()))
            if (Store.is(d, "id_location_to", locationId) && Store.is(d, "serial", type == 1 ? null : serial) && !d.has("id_sscc")
                    && Store.is(d, "id_picking_position", orderLine))
                current = num(d, "detail_amount");
        JsonObject booking = new JsonObject();
        booking.add("id_document_head", head.get("id"));
        booking.add("id_product", product.get("id"));
        booking.add("id", position.get("id"));
        if (orderLine != null) booking.addProperty("id_picking_position", orderLine);
        booking.addProperty("id_location_to", locationId);
        booking.addProperty("new_amount", (req.has("SetAmount") && req.get("SetAmount").getAsBoolean() && has(req, "Amount")) ? req.get("Amount").getAsBigDecimal() : current.add(amount));
        if (type != 1) booking.addProperty("serial", serial);
        if (dueDate != null) booking.addProperty("serial_due_date", dueDate.substring(0, 10));
        if (has(req, "BarcodeFull")) booking.add("barcode_full", req.get("BarcodeFull"));
        book(store, booking);
        if (has(req, "RequestReceiveCreateSscc")) {
            JsonObject sscc = req.getAsJsonObject("RequestReceiveCreateSscc");
            sscc.addProperty("id_location", locationId);
            out.add("SsccList", createSscc(store, sscc).get("ssccList"));
        }
        return out;
    }

    /**
     * Puts the lines booked on the listed positions (on id_location, when given) that are on no
     * SSCC yet onto the SSCC; an unknown code makes a new SSCC of the receipt.
     */
    static JsonObject createSscc(Store store, JsonObject req) {
        String code = req.get("sscc").getAsString();
        JsonObject sscc = store.find("ssccs", "Code", code);
        if (sscc == null) {
            sscc = new JsonObject();
            sscc.addProperty("Code", code);
            sscc.addProperty("Id_status", SSCC_ACTIVE);
            sscc.addProperty("Sscc_error_code", 0);
            sscc.addProperty("Insert_date", now());
            store.insert("ssccs", "Id", sscc);
        }
        if (!sscc.has("Editable")) sscc.addProperty("Editable", true);
        if (!sscc.has("Breakdown")) sscc.addProperty("Breakdown", false);
        sscc.add("id_document_head", req.get("id_document_head"));
        if (has(req, "supplier_palette_code")) sscc.add("supplier_palette_code", req.get("supplier_palette_code"));
        if (Store.is(sscc, "Id_status", SSCC_ACTIVE) && sscc.get("Editable").getAsBoolean() && req.has("id_document_position_list")) {
            for (JsonElement positionId : req.getAsJsonArray("id_document_position_list"))
                for (JsonObject d : detailsOf(store, positionId.getAsInt()))
                    if (!d.has("id_sscc") && num(d, "detail_amount").signum() > 0
                            && (!has(req, "id_location") || Store.is(d, "id_location_to", req.get("id_location").getAsInt()))) {
                        d.add("id_sscc", sscc.get("Id"));
                        d.add("sscc", sscc.get("Code"));
                    }
        }
        JsonArray list = new JsonArray();
        ssccEntries(store, sscc).forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("ssccList", list);
        out.add("removedPositions", new JsonArray());
        return out;
    }

    static List<JsonObject> ssccEntriesOfHead(Store store, int headId) {
        List<JsonObject> out = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject p : store.where("documentPositions", "document_head_id", headId))
            for (JsonObject d : detailsOf(store, p.get("id").getAsInt()))
                if (d.has("id_sscc") && !seen.contains(d.get("id_sscc").getAsInt())) {
                    seen.add(d.get("id_sscc").getAsInt());
                    out.addAll(ssccEntries(store, store.find("ssccs", "Id", d.get("id_sscc").getAsInt())));
                }
        for (JsonObject s : store.where("ssccs", "id_document_head", headId))
            if (!seen.contains(s.get("Id").getAsInt())) out.addAll(ssccEntries(store, s));
        return out;
    }

    /** One entry per line on the SSCC, or one empty entry while it holds none. */
    static List<JsonObject> ssccEntries(Store store, JsonObject sscc) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.where("documentPositionDetails", "id_sscc", sscc.get("Id").getAsInt())) {
            JsonObject e = ssccEntry(sscc);
            e.add("Id_document_position_detail", d.get("id"));
            e.add("Id_document_position", d.get("id_document_position"));
            e.add("Amount", d.get("detail_amount"));
            e.add("Detail_amount", d.get("detail_amount"));
            e.add("Id_product", d.get("id_product"));
            e.add("Product_type_id", d.get("id_product_type"));
            if (d.has("serial")) e.add("Serial_or_lot", d.get("serial"));
            if (d.has("id_location_to")) e.add("Id_location", d.get("id_location_to"));
            out.add(e);
        }
        if (out.isEmpty()) {
            JsonObject e = ssccEntry(sscc);
            e.addProperty("Amount", 0);
            out.add(e);
        }
        return out;
    }

    static JsonObject ssccEntry(JsonObject sscc) {
        JsonObject e = new JsonObject();
        e.add("Id", sscc.get("Id"));
        e.add("Code", sscc.get("Code"));
        if (sscc.has("Insert_date")) e.add("Insert_date", sscc.get("Insert_date"));
        e.add("Id_status", sscc.get("Id_status"));
        e.addProperty("Editable", !sscc.has("Editable") || sscc.get("Editable").getAsBoolean());
        e.addProperty("Breakdown", sscc.has("Breakdown") && sscc.get("Breakdown").getAsBoolean());
        return e;
    }

    static boolean matchesFilter(JsonObject e, String field, String value) {
        return value == null || value.isEmpty() || e.get(field).getAsString().equalsIgnoreCase(value);
    }

    static JsonObject positionOut(Store store, JsonObject p) {
        JsonObject out = Store.copy(p);
        // A receipt's own product stands for itself: no components.
        if (!out.has("is_original_product_with_components")) out.addProperty("is_original_product_with_components", false);
        if (!out.has("is_component")) out.addProperty("is_component", false);
        out.add("scanList", scansOf(store, p));
        int last = lastDetailId(store, p);
        if (last > 0) out.addProperty("document_position_detail_idt", last);
        return out;
    }

    static JsonObject detailOut(Store store, JsonObject d) {
        JsonObject out = Store.copy(d);
        out.remove("scans");
        out.addProperty("serial_quarantine", false);
        out.addProperty("unchangeable_serial_or_lot", false);
        if (d.has("serial")) {
            JsonObject s = first(store.where("serials", x -> Store.is(x, "id_product", d.get("id_product").getAsInt()) && Store.is(x, "serial", d.get("serial").getAsString())));
            if (s != null) {
                copy(s, "variety", out, "serial_variety");
                copy(s, "country_code", out, "serial_country_code");
                copy(s, "note", out, "serial_note");
                copy(s, "description", out, "serial_description");
                copy(s, "quarantine", out, "serial_quarantine");
            }
        }
        return out;
    }

    static JsonArray scansOf(Store store, JsonObject position) {
        JsonArray out = new JsonArray();
        for (JsonObject d : detailsOf(store, position.get("id").getAsInt()))
            if (d.has("scans")) out.addAll(d.getAsJsonArray("scans"));
        return out;
    }

    static int lastDetailId(Store store, JsonObject position) {
        int last = 0;
        for (JsonObject d : detailsOf(store, position.get("id").getAsInt())) last = Math.max(last, d.get("id").getAsInt());
        return last;
    }

    static List<JsonObject> detailsOf(Store store, int positionId) {
        return store.where("documentPositionDetails", "id_document_position", positionId);
    }

    static JsonObject serialOut(Store store, int productId, String serial) {
        JsonObject s = first(store.where("serials", x -> Store.is(x, "id_product", productId) && Store.is(x, "serial", serial)));
        if (s != null) return s;
        JsonObject out = new JsonObject();
        out.addProperty("id", 0);
        out.addProperty("id_product", productId);
        out.addProperty("serial", serial);
        return out;
    }

    /** The product's lot or serial record, made when it is first received. */
    static JsonObject serialRecord(Store store, int productId, String serial, String lot) {
        JsonObject s = first(store.where("serials", x -> Store.is(x, "id_product", productId) && Store.is(x, "serial", serial)));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("id_product", productId);
            s.addProperty("serial", serial);
            s.addProperty("serialLot", lot != null ? lot : serial);
            s.addProperty("quarantine", false);
            store.insert("serials", "id", s);
        }
        return s;
    }

    static JsonObject head(Store store, int id) {
        JsonObject head = store.find("documentHeads", "id", id);
        if (head == null) throw new WmsError(HEAD_NOT_FOUND, "Unknown document " + id);
        return head;
    }

    /** A location picked goods may come from: one of the document's source warehouse. */
    static void checkInSourceWarehouse(Store store, JsonObject head, JsonObject location, String content) {
        if (location == null) throw new WmsError(CODE_IS_NOT_LOCATION, content);
        if (has(head, "location_from_id") && !Store.is(location, "id_location_root", head.get("location_from_id").getAsInt()))
            throw new WmsError(LOCATION_NOT_DESCENDANT_OF_WAREHOUSE, content);
    }

    /** A location the receipt's goods may go to: one of its warehouse's. */
    static void checkInWarehouse(Store store, JsonObject head, JsonObject location, String content) {
        if (location == null) throw new WmsError(CODE_IS_NOT_LOCATION, content);
        if (has(head, "location_to_id") && !Store.is(location, "id_location_root", head.get("location_to_id").getAsInt()))
            throw new WmsError(LOCATION_NOT_DESCENDANT_OF_WAREHOUSE, content);
    }

    static JsonObject first(List<JsonObject> found) {
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject bool(boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty("boolVal", value);
        return o;
    }

    static boolean has(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull();
    }

    static String str(JsonObject o, String field) {
        return has(o, field) && !o.get(field).getAsString().isEmpty() ? o.get(field).getAsString() : null;
    }

    static String text(JsonObject o, String field) {
        return has(o, field) ? o.get(field).getAsString() : "";
    }

    static BigDecimal num(JsonObject o, String field) {
        return has(o, field) ? o.get(field).getAsBigDecimal() : BigDecimal.ZERO;
    }

    static void copy(JsonObject from, String field, JsonObject to, String as) {
        if (has(from, field)) to.add(as, from.get(field));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
