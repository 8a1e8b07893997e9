// Stand-in for the WMS server, which can't be had: the calls of the inventory count (the worker's
// counts, statistics and recent entries, counting by location and product with item, lot or serial
// amounts, quick scan and SSCC counting, the count's history, closing it), the comparison of
// counted with book stock (accepting amounts), the read-only inventory overview, and the
// route-based location inventory (routes, scanned locations with their weights).
//
// A counted line is a record of inventoryPositionDetails: the amount counted of a position's
// product (and lot or serial, or SSCC) on one location. The book stock to compare with is the
// stock table within the count's warehouse (inventoryHeads.location_id).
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

public class InventoryEndpoints implements Handlers.Area {

    static final String HEAD_NOT_FOUND = "BLX_2";
    static final String CODE_IS_NOT_LOCATION = "BLX_7";
    static final String CODE_IS_NOT_PRODUCT = "BLX_8";
    static final String LOCATION_NOT_IN_WAREHOUSE = "BLX_18";
    static final int OPEN = 101;
    static final int CLOSED = 109;

    @Override
    public void register(Routes routes, Store store) {
        // The counts the worker may work on, open ones first.
        routes.get("inventory_heads/{worker_id}", req -> {
            List<JsonObject> heads = store.where("inventoryHeads", h -> true);
            heads.sort(Comparator.comparingInt((JsonObject h) -> Store.is(h, "id_status", CLOSED) ? 1 : 0));
            return headList(heads);
        });

        // The worker whose count line is the last one of this count, or null.
        routes.get("inventory-heads/user-lock-setting/{inventoryHeadId}", req -> {
            JsonObject last = null;
            for (JsonObject d : detailsOfHead(store, req.pathInt("inventoryHeadId")))
                if (has(d, "id_worker") && (last == null || d.get("seq").getAsInt() > last.get("seq").getAsInt())) last = d;
            return last == null ? null : store.find("workers", "id_user", last.get("id_worker").getAsInt());
        });

        // Only an open count without counted lines may go.
        routes.patch("inventory_heads/delete/{inventory_head_id}/{id_document_erp_setting}", req -> {
            JsonObject head = head(store, req.pathInt("inventory_head_id"));
            if (!detailsOfHead(store, head.get("id").getAsInt()).isEmpty())
                throw new WmsError("BLX_33", head.get("document_wms_head").getAsString());
            store.remove("inventoryPositions", "inventory_head_id", head.get("id").getAsInt());
            store.remove("inventoryHeads", "id", head.get("id").getAsInt());
            return bool(true);
        });

        // Counts whose WMS or ERP number, warehouse or creator contains the text.
        routes.get("inventory_head_search/{search_string}", req -> {
            String s = req.path("search_string").toLowerCase(Locale.ROOT);
            return headList(store.where("inventoryHeads", h -> contains(h, "document_wms_head", s) || contains(h, "erp_head_number", s)
                    || contains(h, "location_name", s) || contains(h, "insertWorkerName", s)));
        });

        routes.get("inventory_position/{head_id}/inventory_statistics", req -> {
            int count = 0, affected = 0, matched = 0;
            for (JsonObject p : store.where("inventoryPositions", "inventory_head_id", req.path("head_id"))) {
                count++;
                if (detailsOf(store, p.get("id").getAsInt()).isEmpty()) continue;
                affected++;
                if (sum(store, p).compareTo(expected(store, p, null, null)) == 0) matched++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("items_count", count);
            out.addProperty("items_affected", affected);
            out.addProperty("items_matched", matched);
            return out;
        });

        // The last counted lines of the count, the newest first; my_history_only keeps the worker's own.
        routes.get("inventory_position/{head_id}/{number_of_records}/recent_details", req -> {
            Integer worker = req.queryBool("my_history_only") ? currentWorker(req) : null;
            List<JsonObject> lines = detailsOfHead(store, req.pathInt("head_id"));
            lines.sort(Comparator.comparingInt((JsonObject d) -> d.get("seq").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject d : lines) {
                if (out.size() >= req.pathInt("number_of_records")) break;
                if (worker != null && !Store.is(d, "id_worker", worker)) continue;
                JsonObject p = store.find("inventoryPositions", "id", d.get("id_inventory_position").getAsInt());
                JsonObject r = productFields(store, p);
                r.add("position_id", p.get("id"));
                r.add("product_serial", d.get("serial"));
                r.add("location_barcode", d.get("location_barcode"));
                r.add("sscc_code", d.get("sscc_code"));
                r.add("amount", d.get("detail_amount"));
                r.addProperty("expected_amount", expected(store, p, d.get("id_location").getAsInt(), str(d, "serial")));
                out.add(r);
            }
            return out;
        });

        // move_by 0 is the position itself, 1 the next and -1 the previous of the count; id -1 when none.
        routes.get("inventory_position/{head_id}/{inventory_position_id}/{move_by}/navigated_position", req -> {
            List<JsonObject> positions = store.where("inventoryPositions", "inventory_head_id", req.path("head_id"));
            int at = -1;
            for (int i = 0; i < positions.size(); i++)
                if (Store.is(positions.get(i), "id", req.path("inventory_position_id"))) at = i;
            int to = at < 0 ? -1 : at + req.pathInt("move_by");
            if (to < 0 || to >= positions.size()) {
                JsonObject none = new JsonObject();
                none.addProperty("id", -1);
                return none;
            }
            return positionOut(store, positions.get(to));
        });

        // The position of this product in the count, or -1.
        routes.get("inventory_position/{inventory_head_id}/{product_id}/{location_id}/inventory_position_id", req -> {
            JsonObject p = first(store.where("inventoryPositions", x -> Store.is(x, "inventory_head_id", req.path("inventory_head_id"))
                    && Store.is(x, "product_id", req.path("product_id"))));
            return p == null ? -1 : p.get("id").getAsInt();
        });

        // The counted lines of a position, the last counted first; location -1 gives all locations.
        routes.get("inventory_position/{inventory_position_id}/{location_id}/inventory_position_details", req -> {
            JsonObject p = store.find("inventoryPositions", "id", req.pathInt("inventory_position_id"));
            JsonArray list = new JsonArray();
            if (p != null) {
                List<JsonObject> lines = detailsOf(store, p.get("id").getAsInt());
                lines.sort(Comparator.comparingInt((JsonObject d) -> d.get("seq").getAsInt()).reversed());
                for (JsonObject d : lines)
                    if (req.pathInt("location_id") <= 0 || Store.is(d, "id_location", req.path("location_id")))
                        list.add(detailOut(store, p, d));
            }
            JsonObject out = new JsonObject();
            out.add("inventoryPositionDetailList", list);
            return out;
        });

        routes.get("inventory_head/{inventory_head_id}/inventory_positions_by_product_id", req -> {
            Integer productId = req.queryInt("productId");
            JsonArray list = new JsonArray();
            for (JsonObject p : store.where("inventoryPositions", "inventory_head_id", req.path("inventory_head_id")))
                if (productId == null || Store.is(p, "product_id", productId)) list.add(positionOut(store, p));
            JsonObject out = new JsonObject();
            out.add("inventoryPositionList", list);
            return out;
        });

        // Sets the counted amount of a product (lot or serial) on a location; see count().
        routes.post("inventory_position/position", req -> count(store, req.json().getAsJsonObject()));

        // Removes counted lines (lots or serials chosen on the detail screen).
        routes.post("inventory_position_details/detail_id_list", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject p = null;
            int removed = 0;
            for (JsonElement id : body.getAsJsonArray("inventoryPositionDetailIds")) {
                JsonObject d = store.find("inventoryPositionDetails", "id", id.getAsInt());
                if (d == null) continue;
                p = store.find("inventoryPositions", "id", d.get("id_inventory_position").getAsInt());
                history(store, p, d, num(d, "detail_amount").negate(), body.get("id_worker").getAsInt());
                removed += store.remove("inventoryPositionDetails", "id", id.getAsInt());
            }
            JsonObject out = new JsonObject();
            out.addProperty("affectedRows", removed);
            out.addProperty("parentPositionDeleted", false);
            if (p != null) {
                out.add("id_inventory_position", p.get("id"));
                out.addProperty("positionSumAmount", sum(store, p));
                out.addProperty("position_sum_amount", sum(store, p));
            }
            return out;
        });

        routes.get("inventory_position/position/history/{inventoryPositionId}", req -> {
            List<JsonObject> rows = store.where("inventoryHistory", "id_inventory_position", req.path("inventoryPositionId"));
            rows.sort(Comparator.comparingInt((JsonObject h) -> h.get("id").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        });

        routes.get("inventory_position_note/{inventory_position_id}", req -> {
            JsonObject p = store.find("inventoryPositions", "id", req.pathInt("inventory_position_id"));
            return p == null ? null : str(p, "note");
        });

        routes.patch("inventory_head/{worker_id}/{inventory_head_id}", req -> {
            JsonObject head = head(store, req.pathInt("inventory_head_id"));
            JsonObject worker = store.find("workers", "id_user", req.pathInt("worker_id"));
            head.addProperty("id_status", CLOSED);
            head.addProperty("closeWorkerName", worker == null ? null : worker.get("full_name").getAsString());
            head.addProperty("closeDt", now());
            return bool(true);
        });

        routes.post("document_inventory_quick_scan/request", req -> quickScan(store, req.json().getAsJsonObject(), currentWorker(req)));

        // Counts (or with reverse_action removes) the content of an SSCC on a location of the count.
        routes.post("sscc/inventory", req -> ssccCount(store, req.json().getAsJsonObject(), currentWorker(req)));

        // The SSCCs counted in this count.
        routes.get("sscc/get/all/inventory/{inventoryHeadId}", req -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject d : detailsOfHead(store, req.pathInt("inventoryHeadId"))) {
                String code = str(d, "sscc_code");
                if (code == null || seen.contains(code)) continue;
                seen.add(code);
                JsonObject s = store.find("ssccs", "Code", code);
                JsonObject r = s == null ? new JsonObject() : Store.copy(s);
                r.addProperty("Code", code);
                r.add("Id_location", d.get("id_location"));
                out.add(r);
            }
            return out;
        });

        // The count compared with book stock: one row per product (group_by_product), or per product
        // and location (group_by_location), filtered by product, lot or serial, location, state
        // (1 equal, 2 mismatched, 3 surplus, 4 missing) and changed_only (counted rows); limit 0 = all.
        routes.get("inventory_position_comparison/{id_inventory_head}/{offset}/{limit}", req -> {
            JsonObject head = head(store, req.pathInt("id_inventory_head"));
            Integer productId = req.queryInt("id_product"), serialId = req.queryInt("id_serial"),
                    locationId = req.queryInt("id_location"), filter = req.queryInt("id_filter");
            JsonObject serialRec = serialId == null ? null : store.find("serials", "id", serialId);
            String serial = serialRec == null ? null : serialRec.get("serial").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : store.where("inventoryPositions", "inventory_head_id", head.get("id").getAsInt())) {
                if (productId != null && !Store.is(p, "product_id", productId)) continue;
                if (req.queryBool("group_by_location")) {
                    List<Integer> locations = new ArrayList<>();
                    for (JsonObject s : stockOf(store, p, null, serial)) addOnce(locations, s.get("id_location").getAsInt());
                    for (JsonObject d : detailsOf(store, p.get("id").getAsInt()))
                        if (serial == null || Store.is(d, "serial", serial)) addOnce(locations, d.get("id_location").getAsInt());
                    for (int l : locations)
                        if (locationId == null || locationId == l) rows.add(comparisonRow(store, p, l, serial));
                } else if (locationId == null || !stockOf(store, p, locationId, serial).isEmpty()
                        || countedOn(store, p, locationId, serial).signum() != 0) {
                    rows.add(comparisonRow(store, p, locationId, serial));
                }
            }
            JsonArray out = new JsonArray();
            int offset = req.pathInt("offset"), limit = req.pathInt("limit"), n = 0;
            for (JsonObject r : rows) {
                int cmp = num(r, "amount").compareTo(num(r, "expected_amount"));
                if (filter != null && filter > 0 && !((filter == 1 && cmp == 0) || (filter == 2 && cmp != 0)
                        || (filter == 3 && cmp > 0) || (filter == 4 && cmp < 0))) continue;
                if (req.queryBool("changed_only") && !r.get("counted").getAsBoolean()) continue;
                if (n++ < offset) continue;
                if (limit > 0 && out.size() >= limit) break;
                r.remove("counted");
                out.add(r);
            }
            return out;
        });

        routes.get("inventory-position-comparison/{inventory_head_id}/{product_id}/{is_amount_accepted}/set-accept-amount-flag", req -> {
            JsonObject p = first(store.where("inventoryPositions", x -> Store.is(x, "inventory_head_id", req.path("inventory_head_id"))
                    && Store.is(x, "product_id", req.path("product_id"))));
            if (p == null) return false;
            p.addProperty("is_amount_accepted", Boolean.parseBoolean(req.path("is_amount_accepted")));
            return true;
        });

        // ---- location inventory: routes whose locations are scanned in order, each with a weight ----

        // Open routes whose title contains the text, the newest first.
        routes.get("location-search-route/search", req -> {
            String s = req.query("search_string") == null ? "" : req.query("search_string").toLowerCase(Locale.ROOT);
            List<JsonObject> found = store.where("locationRoutes", r -> Store.is(r, "status", 0) && contains(r, "picking_route_title", s));
            found.sort(Comparator.comparingInt((JsonObject r) -> r.get("picking_route_id").getAsInt()).reversed());
            return page(found, req.queryInt("offset"), req.queryInt("limit"));
        });

        routes.post("location-search-route/create-route", req -> {
            JsonObject warehouse = store.find("locations", "id", req.queryInt("locationId"));
            if (warehouse == null) throw new WmsError(CODE_IS_NOT_LOCATION, String.valueOf(req.queryInt("locationId")));
            JsonObject route = new JsonObject();
            route.addProperty("picking_route_title", req.query("pickingRouteTitle"));
            route.add("picking_location_root_id", warehouse.get("id"));
            route.add("picking_route_warehouse_name", warehouse.get("name"));
            route.addProperty("picking_route_max_weight", 0);
            route.addProperty("picking_route_weight_step", req.queryInt("weightStep"));
            route.addProperty("status", 0);
            store.insert("locationRoutes", "picking_route_id", route);
            return true;
        });

        // The locations scanned on a route, the last scanned first.
        routes.get("location-inventory/get-data", req -> {
            List<JsonObject> found = store.where("locationRouteScans", "IdWarehousePickingRoute", req.queryInt("pickingRouteId"));
            found.sort(Comparator.comparingInt((JsonObject r) -> r.get("Weight").getAsInt()).reversed());
            return page(found, req.queryInt("offset"), req.queryInt("limit"));
        });

        // A scanned location of the route's warehouse gets the weight (its place in the route).
        routes.post("location-inventory/send-data", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject route = store.find("locationRoutes", "picking_route_id", body.get("IdWarehousePickingRoute").getAsInt());
            String barcode = body.get("Barcode").getAsString();
            JsonObject location = store.find("locations", "barcode", barcode);
            if (location == null) throw new WmsError(CODE_IS_NOT_LOCATION, barcode);
            if (route == null || !Store.is(location, "id_location_root", route.get("picking_location_root_id").getAsInt()))
                throw new WmsError(LOCATION_NOT_IN_WAREHOUSE, barcode);
            int weight = body.get("Weight").getAsInt();
            store.remove("locationRouteScans", "LocationId", location.get("id").getAsInt());
            JsonObject scan = new JsonObject();
            scan.add("LocationId", location.get("id"));
            scan.add("Barcode", location.get("barcode"));
            scan.addProperty("Weight", weight);
            scan.add("IdWarehousePickingRoute", route.get("picking_route_id"));
            scan.add("IdLocationRoot", route.get("picking_location_root_id"));
            store.insert("locationRouteScans", "id", scan);
            location.addProperty("weight", weight);
            route.addProperty("picking_route_max_weight", Math.max(weight, route.get("picking_route_max_weight").getAsInt()));
            return bool(true);
        });

        routes.get("location-search-route/delete-location", req ->
                store.remove("locationRouteScans", "LocationId", req.queryInt("locationId")) > 0);

        routes.post("location-search-route/update-route-status", req -> {
            JsonObject route = store.find("locationRoutes", "picking_route_id", req.queryInt("pickingRouteId"));
            if (route == null) return false;
            route.addProperty("status", req.queryInt("status"));
            return true;
        });
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Sets the amount counted of the product (lot or serial) on the location to new_amount, on the
     * count's position of that product (made when it has none yet), and writes the change to the
     * position's history.
     */
    static JsonObject count(Store store, JsonObject req) {
        JsonObject head = head(store, req.get("id_inventory_head").getAsInt());
        if (!Store.is(head, "id_status", OPEN)) throw new WmsError("BLX_34", head.get("document_wms_head").getAsString());
        JsonObject product = store.find("products", "id", req.get("id_product").getAsInt());
        if (product == null) throw new WmsError(CODE_IS_NOT_PRODUCT, String.valueOf(req.get("id_product")));
        JsonObject location = has(req, "id_location") ? store.find("locations", "id", req.get("id_location").getAsInt()) : null;
        if (location == null) throw new WmsError(CODE_IS_NOT_LOCATION, String.valueOf(req.get("id_location")));
        if (!Store.is(location, "id_location_root", head.get("location_id").getAsInt()))
            throw new WmsError(LOCATION_NOT_IN_WAREHOUSE, location.get("barcode").getAsString());
        JsonObject p = positionFor(store, head, product);
        String serial = str(req, "serial") != null ? str(req, "serial") : str(req, "serial_lot");
        if (product.get("id_product_type").getAsInt() == 1) serial = null;
        String sscc = str(req, "sscc_code");
        BigDecimal amount = has(req, "new_amount") ? req.get("new_amount").getAsBigDecimal() : BigDecimal.ZERO;
        JsonObject d = line(store, p, location, serial, sscc, true);
        BigDecimal change = amount.subtract(num(d, "detail_amount"));
        d.addProperty("detail_amount", amount);
        if (str(req, "serial_due_date") != null) d.add("serial_due_date", req.get("serial_due_date"));
        d.addProperty("id_worker", req.get("id_worker").getAsInt());
        d.addProperty("seq", nextSeq(store));
        history(store, p, d, change, req.get("id_worker").getAsInt());
        return detailOut(store, p, d);
    }

    /** The quick scan of the count, in the form of the receipt's: a location, or a product counted +1 there. */
    static JsonObject quickScan(Store store, JsonObject req, Integer worker) {
        JsonObject head = head(store, req.get("DocumentHeadId").getAsInt());
        JsonObject out = new JsonObject();
        out.add("QuickScanRequest", req);
        out.add("DocumentHeadId", head.get("id"));
        // A scanner's symbology identifier in front (e.g. "]E0") is not part of the code.
        String content = str(req, "Content") != null && str(req, "Content").startsWith("]") && str(req, "Content").length() > 3
                ? str(req, "Content").substring(3) : str(req, "Content");
        JsonObject location = content == null ? null : first(store.where("locations", l -> Store.is(l, "barcode", content)
                && Store.is(l, "id_location_root", head.get("location_id").getAsInt())));
        if (location != null) {
            out.add("Location", location);
            return out;
        }
        Integer locationId = has(req, "LocationToId") ? req.get("LocationToId").getAsInt() : null;
        if (!req.has("QuickModeLocationIsSet") || !req.get("QuickModeLocationIsSet").getAsBoolean() || locationId == null || locationId <= 0) {
            out.addProperty("QuickModeLocationIsNotSet", true);
            return out;
        }
        // The GTIN, the product code or the scanned text; a GTIN-14 also as the EAN-13 within it.
        JsonObject barcode = null, product = null;
        for (String code : new String[]{str(req, "Gtin"), str(req, "ProductCode"), content}) {
            if (code == null || product != null) continue;
            String ean = code.length() == 14 && code.startsWith("0") ? code.substring(1) : code;
            barcode = first(store.where("productBarcodes", b -> Store.is(b, "barcode", code) || Store.is(b, "barcode", ean)));
            product = barcode != null ? store.find("products", "id", barcode.get("id_product").getAsInt()) : store.find("products", "code", code);
        }
        if (product == null) throw new WmsError(CODE_IS_NOT_PRODUCT, String.valueOf(content));
        out.add("Product", product);
        int type = product.get("id_product_type").getAsInt();
        String serial = type == 2 ? (str(req, "SerialLot") != null ? str(req, "SerialLot") : str(req, "Serial")) : str(req, "Serial");
        if (type != 1 && serial == null) {
            out.addProperty("RequestAdditionalData", true);
            out.addProperty(type == 2 ? "RequireSerialLot" : "RequireSerial", true);
            return out;
        }
        BigDecimal amount = BigDecimal.ONE;
        if (has(req, "Gs1Amount")) amount = req.get("Gs1Amount").getAsBigDecimal();
        else if (req.has("AddAmountInPack") && req.get("AddAmountInPack").getAsBoolean() && barcode != null) amount = num(barcode, "amountInPack");
        JsonObject p = positionFor(store, head, product);
        JsonObject line = line(store, p, store.find("locations", "id", locationId), type == 1 ? null : serial, null, false);
        JsonObject booking = new JsonObject();
        booking.add("id_inventory_head", head.get("id"));
        booking.add("id_product", product.get("id"));
        booking.addProperty("id_location", locationId);
        booking.addProperty("new_amount", (line == null ? BigDecimal.ZERO : num(line, "detail_amount")).add(amount));
        if (type != 1) booking.addProperty("serial", serial);
        if (str(req, "SerialDueDate") != null) booking.add("serial_due_date", req.get("SerialDueDate"));
        booking.addProperty("id_worker", worker == null ? 0 : worker);
        count(store, booking);
        return out;
    }

    /** The SSCC's stock lines counted on the location (or, reversed, its counted lines removed). */
    static JsonObject ssccCount(Store store, JsonObject req, Integer worker) {
        JsonObject head = head(store, req.get("id_document_head").getAsInt());
        String code = req.get("sscc").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("positionId", -1);
        if (req.has("reverse_action") && req.get("reverse_action").getAsBoolean()) {
            int removed = 0;
            for (JsonObject d : detailsOfHead(store, head.get("id").getAsInt()))
                if (Store.is(d, "sscc_code", code)) {
                    history(store, store.find("inventoryPositions", "id", d.get("id_inventory_position").getAsInt()), d,
                            num(d, "detail_amount").negate(), worker == null ? 0 : worker);
                    removed += store.remove("inventoryPositionDetails", "id", d.get("id").getAsInt());
                }
            out.addProperty("boolval", removed > 0);
            return out;
        }
        JsonObject sscc = store.find("ssccs", "Code", code);
        JsonObject location = has(req, "id_location") ? store.find("locations", "id", req.get("id_location").getAsInt()) : null;
        if (sscc == null) throw new WmsError("BLX_12", code);
        if (location == null || !Store.is(location, "id_location_root", head.get("location_id").getAsInt()))
            throw new WmsError(LOCATION_NOT_IN_WAREHOUSE, location == null ? "" : location.get("barcode").getAsString());
        boolean any = false;
        for (JsonObject s : store.where("stock", "id_sscc", sscc.get("Id").getAsInt())) {
            JsonObject product = store.find("products", "id", s.get("id_product").getAsInt());
            JsonObject p = positionFor(store, head, product);
            JsonObject d = line(store, p, location, str(s, "serial"), code, true);
            BigDecimal change = num(s, "amount").subtract(num(d, "detail_amount"));
            d.add("detail_amount", s.get("amount"));
            if (worker != null) d.addProperty("id_worker", worker);
            d.addProperty("seq", nextSeq(store));
            history(store, p, d, change, worker == null ? 0 : worker);
            out.add("positionId", p.get("id"));
            any = true;
        }
        out.addProperty("boolval", any);
        return out;
    }

    /** The count's position of the product; a new one is made with the book stock as expected amount. */
    static JsonObject positionFor(Store store, JsonObject head, JsonObject product) {
        JsonObject p = first(store.where("inventoryPositions", x -> Store.is(x, "inventory_head_id", head.get("id").getAsInt())
                && Store.is(x, "product_id", product.get("id").getAsInt())));
        if (p != null) return p;
        p = new JsonObject();
        p.add("inventory_head_id", head.get("id"));
        p.add("product_id", product.get("id"));
        p.add("product_code", product.get("code"));
        p.add("product_name", product.get("name"));
        p.add("product_type_id", product.get("id_product_type"));
        p.addProperty("product_type_short_code", new String[]{"", "N", "K", "S", "S"}[product.get("id_product_type").getAsInt()]);
        p.addProperty("status_id", OPEN);
        p.add("product_id_status", product.get("id_status"));
        store.insert("inventoryPositions", "id", p);
        p.addProperty("expected_amount", expected(store, p, null, null));
        return p;
    }

    /** The counted line of the position on the location (lot or serial, SSCC); made empty if asked. */
    static JsonObject line(Store store, JsonObject p, JsonObject location, String serial, String sscc, boolean make) {
        for (JsonObject d : detailsOf(store, p.get("id").getAsInt()))
            if (Store.is(d, "id_location", location.get("id").getAsInt()) && Store.is(d, "serial", serial) && Store.is(d, "sscc_code", sscc))
                return d;
        if (!make) return null;
        JsonObject d = new JsonObject();
        d.add("id_inventory_position", p.get("id"));
        d.add("id_product", p.get("product_id"));
        d.add("product_code", p.get("product_code"));
        d.add("id_location", location.get("id"));
        d.add("location_barcode", location.get("barcode"));
        d.addProperty("serial", serial);
        d.addProperty("sscc_code", sscc);
        d.addProperty("detail_amount", BigDecimal.ZERO);
        d.addProperty("seq", nextSeq(store));
        store.insert("inventoryPositionDetails", "id", d);
        return d;
    }

    static void history(Store store, JsonObject p, JsonObject d, BigDecimal change, int workerId) {
        JsonObject location = store.find("locations", "id", d.get("id_location").getAsInt());
        JsonObject worker = store.find("workers", "id_user", d.has("id_worker") ? d.get("id_worker").getAsInt() : workerId);
        JsonObject h = new JsonObject();
        h.add("id_inventory_position", p.get("id"));
        h.add("id_product", p.get("product_id"));
        h.add("product_code", p.get("product_code"));
        h.add("product_name", p.get("product_name"));
        h.add("product_serial", d.get("serial"));
        h.add("id_worker", d.get("id_worker"));
        h.addProperty("worker_name", worker == null ? null : worker.get("full_name").getAsString());
        h.add("id_location", d.get("id_location"));
        h.add("location_name", location.get("name"));
        h.add("location_code", location.get("code"));
        h.addProperty("amount_change", change);
        h.addProperty("sum_amount", sum(store, p));
        h.addProperty("date_time", now());
        store.insert("inventoryHistory", "id", h);
    }

    static JsonObject comparisonRow(Store store, JsonObject p, Integer locationId, String serial) {
        JsonObject r = productFields(store, p);
        r.add("position_id", p.get("id"));
        r.add("product_id", p.get("product_id"));
        r.addProperty("product_serial", serial);
        if (locationId != null) r.add("location_barcode", store.find("locations", "id", locationId).get("barcode"));
        r.addProperty("amount", countedOn(store, p, locationId, serial));
        r.addProperty("expected_amount", expected(store, p, locationId, serial));
        r.addProperty("is_amount_accepted", p.has("is_amount_accepted") && p.get("is_amount_accepted").getAsBoolean());
        boolean counted = false;
        for (JsonObject d : detailsOf(store, p.get("id").getAsInt()))
            if ((locationId == null || Store.is(d, "id_location", locationId)) && (serial == null || Store.is(d, "serial", serial))) counted = true;
        r.addProperty("counted", counted);
        return r;
    }

    static BigDecimal countedOn(Store store, JsonObject p, Integer locationId, String serial) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject d : detailsOf(store, p.get("id").getAsInt()))
            if ((locationId == null || Store.is(d, "id_location", locationId)) && (serial == null || Store.is(d, "serial", serial)))
                sum = sum.add(num(d, "detail_amount"));
        return sum;
    }

    /** The book stock of the position's product in the count's warehouse (on the location, of the serial). */
    static BigDecimal expected(Store store, JsonObject p, Integer locationId, String serial) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject s : stockOf(store, p, locationId, serial)) sum = sum.add(num(s, "amount"));
        return sum;
    }

    static List<JsonObject> stockOf(Store store, JsonObject p, Integer locationId, String serial) {
        JsonObject head = store.find("inventoryHeads", "id", p.get("inventory_head_id").getAsInt());
        return store.where("stock", s -> Store.is(s, "id_product", p.get("product_id").getAsInt())
                && Store.is(s, "warehouse_id", head.get("location_id").getAsInt())
                && (locationId == null || Store.is(s, "id_location", locationId)) && (serial == null || Store.is(s, "serial", serial)));
    }

    static BigDecimal sum(Store store, JsonObject p) {
        return countedOn(store, p, null, null);
    }

    static JsonObject positionOut(Store store, JsonObject p) {
        JsonObject out = Store.copy(p);
        out.addProperty("sum_amount", sum(store, p));
        out.addProperty("expected_amount", expected(store, p, null, null));
        List<JsonObject> lines = detailsOf(store, p.get("id").getAsInt());
        lines.sort(Comparator.comparingInt((JsonObject d) -> d.get("seq").getAsInt()).reversed());
        if (!lines.isEmpty()) {
            out.add("current_position_detail_id", lines.get(0).get("id"));
            out.add("current_position_detail_amount", lines.get(0).get("detail_amount"));
            out.add("current_position_detail_serial", lines.get(0).get("serial"));
        }
        return out;
    }

    static JsonObject detailOut(Store store, JsonObject p, JsonObject d) {
        JsonObject out = Store.copy(d);
        out.remove("seq");
        out.remove("id_location");
        out.addProperty("detail_expected_amount", expected(store, p, d.get("id_location").getAsInt(), str(d, "serial")));
        out.addProperty("position_sum_amount", sum(store, p));
        out.addProperty("positionSumAmount", sum(store, p));
        out.addProperty("position_expected_amount", expected(store, p, null, null));
        out.addProperty("affectedRows", 1);
        out.addProperty("parentPositionDeleted", false);
        if (str(d, "serial") != null) {
            JsonObject s = first(store.where("serials", x -> Store.is(x, "id_product", p.get("product_id").getAsInt()) && Store.is(x, "serial", str(d, "serial"))));
            if (s != null && !d.has("serial_due_date")) out.add("serial_due_date", s.get("serial_due_date"));
        }
        return out;
    }

    static JsonObject productFields(Store store, JsonObject p) {
        JsonObject product = store.find("products", "id", p.get("product_id").getAsInt());
        JsonObject r = new JsonObject();
        r.add("product_code", p.get("product_code"));
        r.add("product_name", p.get("product_name"));
        r.add("product_type_id", p.get("product_type_id"));
        r.add("product_type_short_code", p.get("product_type_short_code"));
        r.add("product_category_1_name", product.get("category_1_name"));
        r.add("product_default_barcode", product.get("default_barcode"));
        return r;
    }

    static JsonObject headList(List<JsonObject> heads) {
        JsonArray list = new JsonArray();
        heads.forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("inventoryHeadList", list);
        return out;
    }

    static JsonArray page(List<JsonObject> rows, Integer offset, Integer limit) {
        JsonArray out = new JsonArray();
        int from = offset == null ? 0 : offset;
        for (int i = from; i < rows.size() && (limit == null || out.size() < limit); i++) out.add(rows.get(i));
        return out;
    }

    static List<JsonObject> detailsOf(Store store, int positionId) {
        return store.where("inventoryPositionDetails", "id_inventory_position", positionId);
    }

    static List<JsonObject> detailsOfHead(Store store, int headId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.where("inventoryPositions", "inventory_head_id", headId)) out.addAll(detailsOf(store, p.get("id").getAsInt()));
        return out;
    }

    static JsonObject head(Store store, int id) {
        JsonObject head = store.find("inventoryHeads", "id", id);
        if (head == null) throw new WmsError(HEAD_NOT_FOUND, "Unknown inventory head " + id);
        return head;
    }

    /** The logged-in worker that the app names in its User-Id header, or null. */
    static Integer currentWorker(Req req) {
        String w = req.header("User-Id");
        return w == null || w.isEmpty() || w.equals("-1") ? null : Integer.valueOf(w);
    }

    /** Orders the counted lines by their last change. */
    static int nextSeq(Store store) {
        return store.nextId("inventoryPositionDetails", "seq");
    }

    static void addOnce(List<Integer> list, int value) {
        if (!list.contains(value)) list.add(value);
    }

    static boolean contains(JsonObject o, String field, String lowerText) {
        return str(o, field) != null && str(o, field).toLowerCase(Locale.ROOT).contains(lowerText);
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
        return has(o, field) ? o.get(field).getAsString() : null;
    }

    static BigDecimal num(JsonObject o, String field) {
        return has(o, field) ? o.get(field).getAsBigDecimal() : BigDecimal.ZERO;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
