// Stand-in for the WMS server, which can't be had: the calls of the screens that many parts open.
// A new document header (its add-info, then a document head or a picking head), the barcodes of a
// product, and the stock transfer: the worker's pending transfer lines ("stockTransfers"), which
// the move books from their stock rows onto the destination location.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SharedScreensEndpoints implements Handlers.Area {

    private static final String HEAD_NOT_INSERTED = "BLX_2";
    private static final String DOCUMENT_TYPE_NOT_DEFINED = "BLX_3";
    private static final String NO_STOCK_FOUND_FOR_SELECTED_SERIAL = "BLX_21";
    private static final String STOCK_TRANSFER_MOVE_EXECUTE_FAILED = "BLX_23";
    private static final String NO_STOCK_FOUND_FOR_SELECTED_PRODUCT = "BLX_31";
    static final String STOCK_AMOUNT_CONSTRAINT_RAISED = "BLX_32";
    private static final int STATUS_NEW = 101;
    private static final int PROOF_OF_DELIVERY = 60;
    private static final int REFUND = 100;
    private static final int ROUTE_PLAN_NEW = 1101;
    private static final int MOVE_COMPLETE_LOCATION = 3;

    @Override
    public void register(Routes routes, Store store) {
        // --- new document header: what the ERP setting asks for (documentAddInfo), then the head
        routes.get("document_add_info/{worker_id}/{document_erp_setting_id}", req -> {
            JsonObject setting = erpSetting(store, req.pathInt("document_erp_setting_id"));
            JsonElement seed = store.object("documentAddInfo").get(req.path("document_erp_setting_id"));
            JsonObject info = seed != null ? Store.copy(seed.getAsJsonObject()) : new JsonObject();
            info.add("document_erp_setting_id", setting.get("id"));
            info.add("document_type_id", setting.get("idDocumentType"));
            for (String side : new String[]{"location_from", "location_to"}) {
                JsonObject location = ReceiveEndpoints.has(info, side + "_id") ? store.find("locations", "id", info.get(side + "_id").getAsInt()) : null;
                if (location != null) {
                    info.add(side + "_code", location.get("code"));
                    info.add(side + "_name", location.get("name"));
                }
            }
            return info;
        });

        routes.post("document_head/request", req -> insertHead(store, req.json().getAsJsonObject()));

        routes.post("picking-head/insert", req -> insertPickingHead(store, req.json().getAsJsonObject()));

        // --- barcodes of a product
        routes.get("products/barcodes", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : store.where("productBarcodes", "id_product", req.query("product_id")))
                out.add(b);
            return out;
        });

        // A barcode that some product already has is not added (boolVal false).
        routes.patch("products/barcodes/add/{product_id}/{barcode}/{code}/{worker_id}", req -> {
            JsonObject product = store.find("products", "id", req.path("product_id"));
            if (product == null || !Store.is(product, "code", req.path("code")))
                throw new WmsError(ReceiveEndpoints.CODE_IS_NOT_PRODUCT, req.path("code"));
            String barcode = req.path("barcode");
            if (store.find("productBarcodes", "barcode", barcode) != null || store.find("products", "barcode", barcode) != null)
                return ReceiveEndpoints.bool(false);
            JsonObject b = new JsonObject();
            b.add("id_product", product.get("id"));
            b.addProperty("barcode", barcode);
            b.addProperty("amountInPack", 1);
            b.addProperty("isDefault", false);
            b.addProperty("id_worker", req.pathInt("worker_id"));
            store.insert("productBarcodes", "id", b);
            return ReceiveEndpoints.bool(true);
        });

        routes.patch("products/barcodes/set/amount_in_pack/{product_barcode_id}/{amount_in_pack}", req -> {
            JsonObject b = store.find("productBarcodes", "id", req.path("product_barcode_id"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.path("amount_in_pack").replace(',', '.'));
            } catch (NumberFormatException e) {
                return ReceiveEndpoints.bool(false);
            }
            if (b == null || amount.signum() <= 0) return ReceiveEndpoints.bool(false);
            b.addProperty("amountInPack", amount);
            return ReceiveEndpoints.bool(true);
        });

        // --- stock transfer: the worker's pending lines (product 0: all of them)
        routes.get("stock_transfer/worker/{id_worker}/{product_code}", req -> {
            int product = req.pathInt("product_code");
            JsonArray list = new JsonArray();
            for (JsonObject t : store.where("stockTransfers", t -> Store.is(t, "id_worker", req.path("id_worker"))
                    && (product == 0 || Store.is(t, "id_product", product))))
                list.add(t);
            JsonObject out = new JsonObject();
            out.add("stockTransferList", list);
            return out;
        });

        routes.post("stock_transfer/position", req -> setTransfer(store, req.json().getAsJsonObject()));

        routes.post("stock_transfer/position/list", req -> {
            JsonElement list = req.json().getAsJsonObject().get("requestStockTransferList");
            if (list != null && list.isJsonArray())
                for (JsonElement e : list.getAsJsonArray()) setTransfer(store, e.getAsJsonObject());
            return ReceiveEndpoints.bool(true);
        });

        // Every stock row of the location becomes a pending line of the worker (User-Id header).
        routes.get("stock_transfer/fill_stock_transfer_location_data/{id_location}", req -> {
            int worker = Integer.parseInt(req.header("User-Id"));
            for (JsonObject s : store.where("stock", "id_location", req.path("id_location"))) {
                if (ReceiveEndpoints.num(s, "amount").signum() <= 0) continue;
                JsonObject line = lineFor(store, worker, s);
                line.add("amount", s.get("amount"));
            }
            return ReceiveEndpoints.bool(true);
        });

        routes.post("stock_transfer/stock_transfer_ids", req -> {
            JsonObject body = req.json().getAsJsonObject();
            int worker = body.get("id_worker").getAsInt();
            int affected = 0;
            Integer product = null;
            for (JsonElement id : body.getAsJsonArray("stockTransferIds")) {
                JsonObject line = store.find("stockTransfers", "id", id.getAsInt());
                if (line == null || !Store.is(line, "id_worker", worker)) continue;
                product = line.get("id_product").getAsInt();
                affected += store.remove("stockTransfers", "id", id.getAsInt());
            }
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject t : store.where("stockTransfers", "id_worker", worker))
                if (product == null || Store.is(t, "id_product", product)) sum = sum.add(ReceiveEndpoints.num(t, "amount"));
            JsonObject out = new JsonObject();
            out.addProperty("affectedRows", affected);
            out.addProperty("positionSumAmount", sum);
            return out;
        });

        // The stock of a product on a location (of one lot or serial when one is named).
        routes.get("get_stock_data/{product_id}/{location_id}/search", req -> {
            String serial = req.query("serial");
            JsonObject out = new JsonObject();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject s : store.where("stock", s -> Store.is(s, "id_product", req.path("product_id"))
                    && Store.is(s, "id_location", req.path("location_id")) && (serial == null || serial.equalsIgnoreCase(ReceiveEndpoints.text(s, "serial"))))) {
                if (!out.has("id")) {
                    out.add("id", s.get("id"));
                    ReceiveEndpoints.copy(s, "serial_due_date", out, "serial_due_date");
                }
                sum = sum.add(ReceiveEndpoints.num(s, "amount"));
            }
            out.addProperty("detail_amount", sum);
            // New stock (none held here) may be made only by a document that books into the
            // location's warehouse, not by one that takes from it.
            Integer headId = req.queryInt("optional_document_head_id");
            JsonObject head = headId == null ? null : store.find("documentHeads", "id", headId);
            JsonObject location = store.find("locations", "id", req.pathInt("location_id"));
            out.addProperty("create_new_stock", sum.signum() <= 0 && head != null && location != null
                    && Store.is(head, "location_to_id", location.get("id_location_root").getAsInt()));
            return out;
        });

        routes.get("stock_transfer/purge/{id_worker}", req -> {
            store.remove("stockTransfers", "id_worker", req.pathInt("id_worker"));
            return ReceiveEndpoints.bool(true);
        });

        // Books the pending lines (of one product, or all after a whole-location fill) onto the
        // destination: each leaves its stock row and lands on the destination's row of the same
        // product, lot or serial and SSCC.
        routes.post("stock_transfer/move_data", req -> {
            JsonObject body = req.json().getAsJsonObject();
            int worker = body.get("id_worker").getAsInt();
            int product = body.get("id_product").getAsInt();
            int moveType = body.get("id_move_type").getAsInt();
            JsonObject to = store.find("locations", "id", body.get("id_location_to").getAsInt());
            List<JsonObject> lines = store.where("stockTransfers", t -> Store.is(t, "id_worker", worker)
                    && (moveType == MOVE_COMPLETE_LOCATION || product == 0 || Store.is(t, "id_product", product)));
            if (to == null || lines.isEmpty())
                throw new WmsError(STOCK_TRANSFER_MOVE_EXECUTE_FAILED, to == null ? "Unknown location" : "Nothing to move");
            for (JsonObject line : lines) {
                if (Store.is(line, "id_location", to.get("id").getAsInt()))
                    throw new WmsError(STOCK_TRANSFER_MOVE_EXECUTE_FAILED, "Same location " + to.get("code").getAsString());
                JsonObject from = store.find("stock", "id", line.get("id_stock").getAsInt());
                BigDecimal amount = ReceiveEndpoints.num(line, "amount");
                if (from == null || ReceiveEndpoints.num(from, "amount").compareTo(amount) < 0)
                    throw new WmsError(STOCK_AMOUNT_CONSTRAINT_RAISED, line.get("product_code").getAsString());
            }
            for (JsonObject line : lines) {
                JsonObject from = store.find("stock", "id", line.get("id_stock").getAsInt());
                BigDecimal amount = ReceiveEndpoints.num(line, "amount");
                from.addProperty("amount", ReceiveEndpoints.num(from, "amount").subtract(amount));
                JsonObject target = null;
                for (JsonObject s : store.where("stock", s -> Store.is(s, "id_location", to.get("id").getAsInt())
                        && Store.is(s, "id_product", from.get("id_product").getAsInt())
                        && Store.is(s, "serial", ReceiveEndpoints.str(from, "serial"))
                        && Store.is(s, "id_sscc", from.has("id_sscc") ? from.get("id_sscc").getAsInt() : null)))
                    target = s;
                if (target == null) {
                    target = Store.copy(from);
                    target.remove("id");
                    target.add("id_location", to.get("id"));
                    target.add("warehouse_id", to.get("id_location_root"));
                    target.addProperty("amount", 0);
                    store.insert("stock", "id", target);
                }
                target.addProperty("amount", ReceiveEndpoints.num(target, "amount").add(amount));
                if (ReceiveEndpoints.num(from, "amount").signum() == 0) store.remove("stock", "id", from.get("id").getAsInt());
                store.remove("stockTransfers", "id", line.get("id").getAsInt());
            }
            return ReceiveEndpoints.bool(true);
        });
    }

    private static JsonObject erpSetting(Store store, int id) {
        JsonObject setting = store.find("documentErpSettings", "id", id);
        if (setting == null) throw new WmsError(DOCUMENT_TYPE_NOT_DEFINED, "ERP setting " + id);
        return setting;
    }

    /** The next WMS number of the ERP setting, e.g. "PRE-####" and 2 give "PRE-0003". */
    private static String nextNumber(JsonObject setting) {
        int next = setting.get("lastUsedWmsNum").getAsInt() + 1;
        setting.addProperty("lastUsedWmsNum", next);
        String mask = setting.get("wmsMask").getAsString();
        int digits = mask.length() - mask.replace("#", "").length();
        return mask.substring(0, mask.indexOf('#')) + String.format(Locale.ROOT, "%0" + digits + "d", next);
    }

    private static JsonObject insertHead(Store store, JsonObject req) {
        JsonObject setting = erpSetting(store, req.get("document_erp_setting_id").getAsInt());
        JsonElement seed = store.object("documentAddInfo").get(setting.get("id").getAsString());
        JsonObject rules = seed != null ? seed.getAsJsonObject() : new JsonObject();
        for (String[] rule : new String[][]{{"customer_required", "customer_id"}, {"location_from_required", "id_location_from"},
                {"location_to_required", "id_location_to"}, {"department_required", "customer_department_id"}})
            if (Store.is(rules, rule[0], true) && !ReceiveEndpoints.has(req, rule[1]))
                throw new WmsError(HEAD_NOT_INSERTED, rule[1]);
        JsonObject head = new JsonObject();
        head.addProperty("document_wms_head", nextNumber(setting));
        head.add("document_erp_setting_id", setting.get("id"));
        head.add("id_document_type", setting.get("idDocumentType"));
        head.addProperty("id_status", STATUS_NEW);
        head.addProperty("insertDt", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date()));
        head.addProperty("has_positions", 0);
        JsonObject customer = ReceiveEndpoints.has(req, "customer_id") ? store.find("customers", "customer_id", req.get("customer_id").getAsInt()) : null;
        if (customer != null) {
            head.add("customer_id", customer.get("customer_id"));
            head.add("customer_name", customer.get("customer_name"));
            head.add("customer_address", customer.get("customer_address"));
            head.add("customer_postal_code", customer.get("customer_postal_code"));
            head.add("customer_city", customer.get("customer_postal_code_city"));
        }
        JsonObject payer = ReceiveEndpoints.has(req, "customer_payer_id") ? store.find("customers", "customer_id", req.get("customer_payer_id").getAsInt()) : null;
        if (payer != null) {
            head.add("customer_payer_id", payer.get("customer_id"));
            head.add("customer_payer_name", payer.get("customer_name"));
            head.add("customer_payer_address", payer.get("customer_address"));
        }
        // A side the request leaves out takes the order's warehouse (a refund's, whose task asks for none).
        JsonObject order = ReceiveEndpoints.has(req, "picking_head_id") ? store.find("pickingDocuments", "id", req.get("picking_head_id").getAsInt()) : null;
        for (String side : new String[]{"from", "to"}) {
            JsonElement id = ReceiveEndpoints.has(req, "id_location_" + side) ? req.get("id_location_" + side)
                    : order != null && order.has("location_" + side) ? order.getAsJsonObject("location_" + side).get("id") : null;
            JsonObject location = id == null ? null : store.find("locations", "id", id.getAsInt());
            head.addProperty("location_" + side + "_blockade", location == null ? 0 : location.get("blockade").getAsInt());
            if (location == null) continue;
            head.add("location_" + side + "_id", location.get("id"));
            head.add("location_" + side + "_name", location.get("name"));
            head.add("location_" + side + "_barcode", location.get("barcode"));
            head.addProperty("location_" + side + "_has_descendants", Store.is(location, "has_descendants", 1));
        }
        for (String field : new String[]{"customer_department_id", "custom_field_1", "custom_field_2", "custom_field_1_date",
                "custom_field_2_date", "erp_color", "metakocka_document_id", "delivery_worker_id", "truck_id", "route_name", "route_date"})
            ReceiveEndpoints.copy(req, field, head, field);
        JsonObject worker = ReceiveEndpoints.has(req, "worker_id") ? store.find("workers", "id_user", req.get("worker_id").getAsInt()) : null;
        if (worker != null) head.add("insertWorkerName", worker.get("full_name"));
        head.addProperty("closeWorkerName", "");
        if (ReceiveEndpoints.has(req, "picking_head_id")) {
            JsonObject picking = store.find("pickingDocuments", "id", req.get("picking_head_id").getAsInt());
            if (picking != null) {
                head.add("pickingErpHead", picking.get("erp_head"));
                head.add("pickingDocumentType", picking.get("document_type_id"));
                // A refund is worked as the picking of its order (an issue or a receipt).
                if (setting.get("idDocumentType").getAsInt() == REFUND) head.add("id_document_type", picking.get("document_type_id"));
            }
        }
        // A document made under a simple-production document keeps that link and its kind.
        if (ReceiveEndpoints.has(req, "production_document_head_id") && req.get("production_document_head_id").getAsInt() > 0) {
            head.add("production_document_head_id", req.get("production_document_head_id"));
            head.add("production_type", req.get("production_type"));
        }
        store.insert("documentHeads", "id", head);
        if (ReceiveEndpoints.has(req, "picking_head_id")) {
            JsonObject picking = store.find("pickingDocuments", "id", req.get("picking_head_id").getAsInt());
            if (picking != null) {
                picking.addProperty("linked", true);
                picking.add("id_document_head", head.get("id"));
            }
        }
        if (setting.get("idDocumentType").getAsInt() == PROOF_OF_DELIVERY)
            head.add("route_plan_id", insertRoutePlan(store, req).get("id_route_plan"));
        return head;
    }

    /** A delivery document starts its route: name, date, truck and driver as entered. */
    private static JsonObject insertRoutePlan(Store store, JsonObject req) {
        JsonObject plan = new JsonObject();
        ReceiveEndpoints.copy(req, "route_name", plan, "route_name");
        // The app sends the day ("yyyy-MM-dd"); a route holds it with its time, as the seeded ones.
        if (ReceiveEndpoints.has(req, "route_date"))
            plan.addProperty("route_date", req.get("route_date").getAsString().substring(0, 10) + " 00:00:00");
        JsonObject driver = ReceiveEndpoints.has(req, "delivery_worker_id") ? store.find("workers", "id_user", req.get("delivery_worker_id").getAsInt()) : null;
        if (driver != null) {
            plan.add("id_worker", driver.get("id_user"));
            plan.add("worker_name", driver.get("full_name"));
        }
        JsonObject truck = ReceiveEndpoints.has(req, "truck_id") ? store.find("trucks", "id_truck", req.get("truck_id").getAsInt()) : null;
        if (truck != null) {
            plan.add("id_truck", truck.get("id_truck"));
            plan.add("truck_name", truck.get("name"));
            plan.add("truck_registry_number", truck.get("registry_number"));
        }
        plan.addProperty("number_of_packages", 0);
        plan.addProperty("id_status", ROUTE_PLAN_NEW);
        plan.addProperty("is_empty", true);
        return store.insert("routePlans", "id_route_plan", plan);
    }

    private static JsonObject insertPickingHead(Store store, JsonObject req) {
        JsonObject setting = erpSetting(store, req.get("document_erp_setting_id").getAsInt());
        JsonObject picking = new JsonObject();
        String number = nextNumber(setting);
        picking.addProperty("erp_head", number);
        picking.addProperty("wms_head_number", number);
        picking.add("document_erp_setting_id", setting.get("id"));
        picking.add("document_type_id", setting.get("idDocumentType"));
        JsonObject customer = ReceiveEndpoints.has(req, "customer_id") ? store.find("customers", "customer_id", req.get("customer_id").getAsInt()) : null;
        if (customer != null) {
            for (String f : new String[]{"customer_id", "customer_name", "customer_address", "customer_postal_code", "customer_postal_code_city"})
                picking.add(f, customer.get(f));
            picking.add("customer_code", customer.get("customer_erp_code"));
        }
        ReceiveEndpoints.copy(req, "customer_payer_id", picking, "customer_payer_id");
        for (String side : new String[]{"from", "to"})
            if (ReceiveEndpoints.has(req, "id_location_" + side)) {
                JsonObject location = store.find("locations", "id", req.get("id_location_" + side).getAsInt());
                if (location != null) picking.add("location_" + side, location);
            }
        JsonObject worker = ReceiveEndpoints.has(req, "worker_id") ? store.find("workers", "id_user", req.get("worker_id").getAsInt()) : null;
        if (worker != null) picking.add("insert_worker_name", worker.get("full_name"));
        picking.addProperty("insert_date", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(new Date()));
        picking.addProperty("linked", false);
        picking.addProperty("incomplete_positions_count", 0);
        picking.addProperty("percent_complete", 0);
        picking.addProperty("id_status", STATUS_NEW);
        picking.addProperty("has_positions", 0);
        return store.insert("pickingDocuments", "id", picking);
    }

    /**
     * Sets the worker's pending amount of one stock row (location, product, lot or serial, SSCC) to
     * new_amount; 0 drops the line. The amount can't exceed the row's stock.
     */
    private static JsonObject setTransfer(Store store, JsonObject req) {
        int worker = req.get("id_worker").getAsInt();
        String serial = ReceiveEndpoints.str(req, "serial");
        Integer sscc = ReceiveEndpoints.has(req, "id_sscc") ? req.get("id_sscc").getAsInt() : null;
        // Without an SSCC the row outside any SSCC goes first, else the lot's row on an SSCC.
        JsonObject stock = null;
        for (JsonObject s : store.where("stock", s -> Store.is(s, "id_location", req.get("id_location").getAsInt())
                && Store.is(s, "id_product", req.get("id_product").getAsInt())
                && (serial == null ? !ReceiveEndpoints.has(s, "serial") : serial.equalsIgnoreCase(ReceiveEndpoints.text(s, "serial")))
                && (sscc == null || Store.is(s, "id_sscc", sscc))))
            if (stock == null || (sscc == null && !ReceiveEndpoints.has(s, "id_sscc")))
                stock = s;
        if (stock == null || ReceiveEndpoints.num(stock, "amount").signum() <= 0)
            throw new WmsError(serial != null ? NO_STOCK_FOUND_FOR_SELECTED_SERIAL : NO_STOCK_FOUND_FOR_SELECTED_PRODUCT,
                    serial != null ? serial : String.valueOf(req.get("id_product")));
        BigDecimal amount = ReceiveEndpoints.num(req, "new_amount");
        if (amount.compareTo(ReceiveEndpoints.num(stock, "amount")) > 0)
            throw new WmsError(STOCK_AMOUNT_CONSTRAINT_RAISED, amount.toPlainString());
        JsonObject line = lineFor(store, worker, stock);
        line.addProperty("amount", amount.max(BigDecimal.ZERO));
        if (amount.signum() <= 0) store.remove("stockTransfers", "id", line.get("id").getAsInt());
        return line;
    }

    /** The worker's pending line of this stock row, created empty when there is none. */
    private static JsonObject lineFor(Store store, int worker, JsonObject stock) {
        JsonObject line = null;
        for (JsonObject t : store.where("stockTransfers", t -> Store.is(t, "id_worker", worker) && Store.is(t, "id_stock", stock.get("id").getAsInt())))
            line = t;
        if (line != null) return line;
        line = new JsonObject();
        line.addProperty("id_worker", worker);
        line.add("id_stock", stock.get("id"));
        line.add("id_product", stock.get("id_product"));
        line.add("product_code", store.find("products", "id", stock.get("id_product").getAsInt()).get("code"));
        line.add("id_location", stock.get("id_location"));
        line.add("location_barcode", store.find("locations", "id", stock.get("id_location").getAsInt()).get("barcode"));
        line.add("warehouse_id", stock.get("warehouse_id"));
        ReceiveEndpoints.copy(stock, "serial", line, "serial");
        JsonObject serial = ReceiveEndpoints.str(stock, "serial") == null ? null : ReceiveEndpoints.first(store.where("serials",
                r -> Store.is(r, "id_product", stock.get("id_product").getAsInt()) && Store.is(r, "serial", stock.get("serial").getAsString())));
        // A serial's own lot, when it has one other than itself.
        if (serial != null && !Store.is(serial, "serialLot", stock.get("serial").getAsString()))
            ReceiveEndpoints.copy(serial, "serialLot", line, "serial_lot");
        ReceiveEndpoints.copy(stock, "serial_due_date", line, "serial_due_date");
        ReceiveEndpoints.copy(stock, "id_sscc", line, "id_sscc");
        line.addProperty("amount", 0);
        return store.insert("stockTransfers", "id", line);
    }
}
