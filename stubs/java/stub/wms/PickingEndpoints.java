// Stand-in for the WMS server, which can't be had: the calls of issue picking and batch picking
// (the ERP orders a picking document is made from or linked to, the picking lines of a working
// document with the stock they are picked from, stepping between lines, auto-complete and
// auto-confirm, issuing SSCCs as a job, closing completed documents) and of the delivery services
// asked when a document is closed (package type, carrier services, UPN, consignment payer).
//
// An order (pickingDocuments) is linked to a working document (documentHeads) by its
// id_document_head. A picked line is a record of documentPositionDetails with id_location_from and
// id_picking_position (booked by document_position/position, see ReceiveEndpoints.book); picking
// lowers the stock of its product (and lot or serial) on that location.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PickingEndpoints implements Handlers.Area {

    static final int STATUS_NEW = 101;
    static final int STATUS_CLOSED = 109;
    static final String DOCUMENT_NOT_FOUND = "BLX_2";
    static final String PRODUCT_NOT_ON_DOCUMENT = "BLX_0";

    @Override
    public void register(Routes routes, Store store) {
        // --- orders (ResponsePickingDocumentList) -----------------------------------------------

        // The open orders of the picking ERP settings linked to id_document_erp_setting; those on
        // another working document (or on any, for id_document_head -1) are left out. content matches the order number or customer (and
        // a product code with search_also_by_item).
        routes.get("pickingdocument/{offset}/{limit}/search", req -> {
            int headId = parse(req.query("id_document_head"));
            boolean byItem = req.queryBool("search_also_by_item");
            String content = req.query("content") == null ? "" : req.query("content").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : ordersOfSetting(store, parse(req.query("id_document_erp_setting")))) {
                if (Store.is(d, "id_status", STATUS_CLOSED)) continue;
                Integer linkedTo = linkedHead(d);
                if (linkedTo != null && linkedTo != headId) continue;
                if (!content.isEmpty() && !ReceiveEndpoints.text(d, "erp_head").toLowerCase(Locale.ROOT).contains(content)
                        && !ReceiveEndpoints.text(d, "customer_name").toLowerCase(Locale.ROOT).contains(content)
                        && !(byItem && hasProduct(store, d, content))) continue;
                found.add(orderOut(store, d, headId));
            }
            int offset = req.pathInt("offset"), limit = req.pathInt("limit");
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            for (int i = offset; i < Math.min(found.size(), offset + limit); i++) list.add(found.get(i));
            out.add("responsePickingDocumentList", list);
            return out;
        });

        // The picking ERP settings linked to a working document's ERP setting.
        routes.get("picking-document/erp-setting", req -> {
            JsonArray out = new JsonArray();
            for (int id : pickingSettings(store, parse(req.query("documentErpSettingId"))))
                out.add(store.find("documentErpSettings", "id", id));
            return out;
        });

        routes.get("picking_document_type/{picking_head_id}", req -> order(store, req.pathInt("picking_head_id")).get("document_type_id"));

        // Lines of the order whose loaded (cargo) amount is above the ordered one.
        routes.get("picking/cargolist/overship", req -> {
            JsonObject d = order(store, parse(req.query("id_picking_head")));
            JsonArray lines = new JsonArray();
            for (JsonObject p : store.where("pickingPositions", "document_head_id", d.get("id").getAsInt())) {
                if (ReceiveEndpoints.num(p, "cargo_amount").compareTo(ReceiveEndpoints.num(p, "expected_amount")) <= 0) continue;
                JsonObject l = new JsonObject();
                l.add("productCode", p.get("product_code"));
                l.add("productName", p.get("product_name"));
                l.add("cargoListAmount", p.get("cargo_amount"));
                l.add("orderAmount", p.get("expected_amount"));
                lines.add(l);
            }
            JsonObject out = new JsonObject();
            out.addProperty("checkCargolistProductOvership", d.has("check_cargolist_product_overship") ? d.get("check_cargolist_product_overship").getAsInt() : 0);
            out.add("cargoListProductOvership", lines);
            return out;
        });

        // Links an order to the working document, or unlinks it; an order of another document, or
        // one with picked lines, is refused.
        routes.patch("picking_document/{document_head_id}/{picking_document_id}/{link}", req -> {
            JsonObject d = order(store, req.pathInt("picking_document_id"));
            int headId = req.pathInt("document_head_id");
            Integer linkedTo = linkedHead(d);
            boolean link = Boolean.parseBoolean(req.path("link"));
            if (linkedTo != null && linkedTo != headId) return ReceiveEndpoints.bool(false);
            if (!link && pickedOf(store, d).signum() != 0) return ReceiveEndpoints.bool(false);
            if (link) d.addProperty("id_document_head", headId); else d.remove("id_document_head");
            d.addProperty("linked", link);
            return ReceiveEndpoints.bool(true);
        });

        // An order may leave its document while nothing of it is picked.
        routes.patch("picking_document/allow_unlink/{document_head_id}/{pickingDocumentId}", req ->
                ReceiveEndpoints.bool(pickedOf(store, order(store, req.pathInt("pickingDocumentId"))).signum() == 0));

        // Batch picking: the orders of the task, with how far they are picked; picking_head narrows
        // them to matching order numbers, product_id to orders of that product, package_date to the
        // orders to be packed by then (package_date not after it).
        routes.get("pickingdocument/{worker_id}/{id_document_erp_setting}/filter", req -> {
            String head = req.query("picking_head") == null ? "" : req.query("picking_head").toLowerCase(Locale.ROOT);
            Integer productId = req.queryInt("product_id");
            String date = req.query("package_date");
            List<JsonObject> orders = ordersOfSetting(store, req.pathInt("id_document_erp_setting"));
            // The text narrows by order number only when some order has it (a scanned product code does not).
            boolean byDocument = !head.isEmpty() && orders.stream().anyMatch(d -> ReceiveEndpoints.text(d, "erp_head").toLowerCase(Locale.ROOT).contains(head));
            JsonArray list = new JsonArray();
            for (JsonObject d : orders) {
                if (byDocument && !ReceiveEndpoints.text(d, "erp_head").toLowerCase(Locale.ROOT).contains(head)) continue;
                if (productId != null && !hasProduct(store, d, productId)) continue;
                if (date != null && !date.isEmpty() && d.has("package_date") && d.get("package_date").getAsString().compareTo(date) > 0) continue;
                list.add(orderOut(store, d, -1));
            }
            JsonObject out = new JsonObject();
            out.addProperty("filteredByDocument", byDocument);
            out.addProperty("filteredByProduct", productId != null);
            if (productId != null) out.add("filteredProductCode", store.find("products", "id", productId).get("code"));
            out.add("responsePickingDocumentList", list);
            return out;
        });

        routes.get("document_heads/{id_document_head}/id", req -> head(store, req.pathInt("id_document_head")));

        // Products by id or barcode; an unknown barcode gives an empty list instead of an error.
        routes.get("product/search/allow_empty", req -> {
            JsonArray list = new JsonArray();
            String barcode = req.query("barcode");
            Integer id = req.queryInt("id");
            for (JsonObject p : store.table("products").asList().stream().map(JsonElement::getAsJsonObject).toList()) {
                boolean byBarcode = barcode != null && (barcode.equalsIgnoreCase(ReceiveEndpoints.text(p, "barcode"))
                        || barcode.equalsIgnoreCase(ReceiveEndpoints.text(p, "code"))
                        || !store.where("productBarcodes", b -> Store.is(b, "id_product", p.get("id").getAsInt()) && barcode.equals(ReceiveEndpoints.text(b, "barcode"))).isEmpty());
                if (byBarcode || (id != null && Store.is(p, "id", id))) list.add(p);
            }
            JsonObject out = new JsonObject();
            out.add("productList", list);
            return out;
        });

        // Closes each working document of the task whose linked orders are all picked.
        routes.patch("picking_document/close_completed/{worker_id}/{document_erp_setting_id}", req -> {
            JsonObject out = new JsonObject();
            JsonArray ok = new JsonArray(), okNames = new JsonArray(), fail = new JsonArray(), failNames = new JsonArray();
            for (JsonObject h : store.where("documentHeads", "document_erp_setting_id", req.pathInt("document_erp_setting_id"))) {
                if (Store.is(h, "id_status", STATUS_CLOSED)) continue;
                List<JsonObject> lines = orderPositionsOfHead(store, h.get("id").getAsInt());
                if (lines.isEmpty() || lines.stream().anyMatch(p -> pickedOf(store, p.get("id").getAsInt()).compareTo(ReceiveEndpoints.num(p, "expected_amount")) < 0))
                    continue;
                close(store, h, req.pathInt("worker_id"));
                ok.add(h.get("id"));
                okNames.add(h.get("document_wms_head"));
            }
            out.add("successDocumentHeadIdList", ok);
            out.add("successDocumentHeadList", okNames);
            out.add("failDocumentHeadIdList", fail);
            out.add("failDocumentHeadList", failNames);
            return out;
        });

        // The settings of a document ERP setting, with the fields of its final screen.
        routes.get("document_settings/{document_erp_setting_id}", req -> {
            JsonElement s = store.object("documentSettings").get(req.path("document_erp_setting_id"));
            JsonObject out = s == null ? new JsonObject() : Store.copy(s.getAsJsonObject());
            JsonArray finalScreen = new JsonArray();
            for (JsonObject f : store.where("finalScreenSettings", "id_document_erp_setting", req.pathInt("document_erp_setting_id")))
                finalScreen.add(f);
            out.add("finalScreenSettingList", finalScreen);
            return out;
        });

        // A refund is a document of the refund task (type 100), whatever type of picking it is worked as.
        routes.get("refund/check-if-refund/{idDocumentHead}", req -> {
            JsonObject h = head(store, req.pathInt("idDocumentHead"));
            JsonObject setting = h == null || !h.has("document_erp_setting_id") ? null
                    : store.find("pickingErpSettingLinks", "id_document_erp_setting", h.get("document_erp_setting_id").getAsInt());
            return ReceiveEndpoints.bool(Store.is(h, "id_document_type", 100) || (setting != null && Store.is(setting, "id_document_type", 100)));
        });

        // --- picking lines ------------------------------------------------------------------------

        routes.get("picking_document_head/{document_head_id}/document_positions_refactored", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : orderPositionsOfHead(store, req.pathInt("document_head_id")))
                if (req.queryInt("product_id") == null || Store.is(p, "product_id", req.queryInt("product_id")))
                    out.add(line(store, head(store, req.pathInt("document_head_id")), p));
            return out;
        });

        // The older list: one position per order line (merge_by_product merges a product's lines).
        routes.get("picking_document_head/{document_head_id}/{merge_by_product}/document_positions", req -> {
            JsonObject head = head(store, req.pathInt("document_head_id"));
            boolean merge = Boolean.parseBoolean(req.path("merge_by_product"));
            JsonArray list = new JsonArray();
            for (JsonObject p : orderPositionsOfHead(store, head.get("id").getAsInt())) {
                if (req.queryInt("product_id") != null && !Store.is(p, "product_id", req.queryInt("product_id"))) continue;
                JsonObject pos = position(store, head, p);
                JsonObject same = null;
                if (merge)
                    for (JsonElement e : list)
                        if (Store.is(e.getAsJsonObject(), "product_id", p.get("product_id").getAsInt())) same = e.getAsJsonObject();
                if (same == null) {
                    list.add(pos);
                } else {
                    same.addProperty("sum_amount", ReceiveEndpoints.num(same, "sum_amount").add(ReceiveEndpoints.num(pos, "sum_amount")));
                    same.addProperty("expected_amount", ReceiveEndpoints.num(same, "expected_amount").add(ReceiveEndpoints.num(pos, "expected_amount")));
                }
            }
            JsonObject out = new JsonObject();
            out.add("documentPositionList", list);
            return out;
        });

        // The line move_by steps away from the given order line (wrapping round), in list order.
        routes.get("picking_document_position/{head_id}/{last_navigated_location_id}/{last_navigated_product_id}/{last_navigated_picking_position_id}/{last_navigated_document_position_id}/{move_by}/{worker_id}/navigated_position_refactored",
                req -> {
                    JsonObject head = head(store, req.pathInt("head_id"));
                    JsonObject p = navigate(store, head, req);
                    return p == null ? new JsonObject() : line(store, head, p);
                });
        routes.get("picking_document_position/{head_id}/{last_navigated_location_id}/{last_navigated_product_id}/{last_navigated_picking_position_id}/{last_navigated_document_position_id}/{move_by}/{worker_id}/navigated_position",
                req -> {
                    JsonObject head = head(store, req.pathInt("head_id"));
                    JsonObject p = navigate(store, head, req);
                    return p == null ? new JsonObject() : position(store, head, p);
                });

        // The line the details screen works on: the order line named, else the document's first
        // line of the product.
        routes.post("picking_position/get_placeholder_refactored", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject head = head(store, body.get("id_document_head").getAsInt());
            JsonObject line = null;
            for (JsonObject p : orderPositionsOfHead(store, head.get("id").getAsInt()))
                if (Store.is(p, "id", body.get("id_picking_position").getAsInt())
                        || (line == null && Store.is(p, "product_id", body.get("id_product").getAsInt()))) line = p;
            if (line == null) throw new WmsError(DOCUMENT_NOT_FOUND, "Unknown order line " + body.get("id_picking_position"));
            return line(store, head, line);
        });

        // Picks what is still to pick of every line from the stock of the document's warehouse;
        // true when every line is then complete.
        routes.post("picking-document-head/auto-complete/{documentHeadId}", req -> autoPick(store, head(store, req.pathInt("documentHeadId")), req.header("User-Id")));

        routes.get("document-head/automatically-confirm-refactored/{documentHeadId}/{documentErpSettingsId}/{documentHeadIdStatus}/{manuallyConfirmed}", req -> {
            JsonObject head = head(store, req.pathInt("documentHeadId"));
            boolean all = autoPick(store, head, req.header("User-Id"));
            JsonObject out = new JsonObject();
            out.addProperty("boolval", all);
            out.addProperty("stockIsOnSSCC", !all && onSscc(store, head));
            out.addProperty("documentIsClosed", Store.is(head, "id_status", STATUS_CLOSED));
            if (head.has("id_delivery_carrier")) out.add("deliveryCarrierId", head.get("id_delivery_carrier"));
            if (!all) out.addProperty("error", "Not enough stock");
            return out;
        });

        // Issuing an SSCC runs as a job: its whole content is picked onto the document's lines at once.
        routes.post("sscc/issue-refactored-async", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject job = new JsonObject();
            job.addProperty("jobId", UUID.randomUUID().toString());
            try {
                JsonObject result = issueSscc(store, body, req.header("User-Id"));
                job.addProperty("statusCode", 2);
                job.addProperty("progressPercent", 100);
                job.add("resultDocumentPositionId", result.get("id_document_position"));
            } catch (WmsError e) {
                job.addProperty("statusCode", 3);
                job.addProperty("progressPercent", 100);
                job.addProperty("errorCode", e.eCode);
                job.addProperty("errorMessage", e.eDetail);
            }
            store.insert("issueSsccJobs", null, job);
            JsonObject out = new JsonObject();
            out.addProperty("boolval", true);
            out.add("jobId", job.get("jobId"));
            return out;
        });
        routes.get("sscc/issue-job-status/{jobId}", req -> {
            JsonObject job = store.find("issueSsccJobs", "jobId", req.path("jobId"));
            if (job == null) throw new WmsError(DOCUMENT_NOT_FOUND, "Unknown job " + req.path("jobId"));
            JsonObject out = Store.copy(job);
            out.addProperty("boolval", true);
            return out;
        });

        // --- delivery services on closing -----------------------------------------------------------

        // The carrier's package number of the document ("" until the carrier has given one).
        routes.get("document-head/courier-package-number/{documentHeadId}", req ->
                ReceiveEndpoints.text(head(store, req.pathInt("documentHeadId")), "courier_package_number"));

        routes.post("document_head/package_types/set_package_type", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject head = head(store, body.get("DocumentHeadId").getAsInt());
            head.add("package_type", body.get("PackageType"));
            return ReceiveEndpoints.bool(true);
        });

        // The services of the document's carrier, those its package type supports enabled.
        routes.patch("document_head/delivery_services/{document_head_id}", req -> {
            JsonObject head = head(store, req.pathInt("document_head_id"));
            int carrier = carrierOf(store, head);
            JsonArray out = new JsonArray();
            for (JsonObject s : store.where("deliveryServices", "IdDeliveryCarrier", carrier)) {
                JsonObject o = Store.copy(s);
                o.addProperty("IsEnabled", supported(store, head, carrier, s.get("ServiceId").getAsString()));
                out.add(o);
            }
            return out;
        });
        routes.patch("document_head/delivery_services/delivery_carrier_id/{document_head_id}", req -> carrierOf(store, head(store, req.pathInt("document_head_id"))));

        routes.post("document_head/delivery_services/update_document_services", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject head = head(store, body.get("DocumentHeadId").getAsInt());
            // The chosen services are the ones sent; a service with UPN 1 is paid by UPN.
            JsonArray checked = new JsonArray();
            if (body.has("Services") && body.get("Services").isJsonArray())
                for (JsonElement s : body.getAsJsonArray("Services")) {
                    checked.add(s.getAsJsonObject().get("ServiceId"));
                    if (ReceiveEndpoints.has(s.getAsJsonObject(), "UPN"))
                        head.add("upn", s.getAsJsonObject().get("UPN"));
                }
            head.add("checked_services", checked);
            return ReceiveEndpoints.bool(true);
        });

        routes.post("document_head/delivery_services/delivery_carrier/update_consignment_payer", req -> {
            JsonObject body = req.json().getAsJsonObject();
            head(store, body.get("DocumentHeadId").getAsInt()).add("consignment_payer", body.get("Payer"));
            return ReceiveEndpoints.bool(true);
        });
    }

    // ---------------------------------------------------------------------------------------------

    static int parse(String v) {
        return v == null || v.isEmpty() || v.equals("null") ? -1 : Integer.parseInt(v);
    }

    static JsonObject head(Store store, int id) {
        JsonObject h = store.find("documentHeads", "id", id);
        if (h == null) throw new WmsError(DOCUMENT_NOT_FOUND, "Unknown document " + id);
        return h;
    }

    static JsonObject order(Store store, int id) {
        JsonObject d = store.find("pickingDocuments", "id", id);
        if (d == null) throw new WmsError(DOCUMENT_NOT_FOUND, "Unknown order " + id);
        return d;
    }

    static Integer linkedHead(JsonObject order) {
        return ReceiveEndpoints.has(order, "id_document_head") ? order.get("id_document_head").getAsInt() : null;
    }

    /** The picking ERP settings that a working document's ERP setting takes orders from. */
    static List<Integer> pickingSettings(Store store, int documentErpSetting) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject l : store.where("pickingErpSettingLinks", "id_document_erp_setting", documentErpSetting))
            out.add(l.get("id_picking_erp_setting").getAsInt());
        return out;
    }

    static List<JsonObject> ordersOfSetting(Store store, int documentErpSetting) {
        List<Integer> settings = pickingSettings(store, documentErpSetting);
        return store.where("pickingDocuments", d -> settings.contains(d.get("document_erp_setting_id").getAsInt()));
    }

    static boolean hasProduct(Store store, JsonObject order, String code) {
        return store.where("pickingPositions", p -> Store.is(p, "document_head_id", order.get("id").getAsInt())
                && ReceiveEndpoints.text(p, "product_code").toLowerCase(Locale.ROOT).contains(code)).size() > 0;
    }

    static boolean hasProduct(Store store, JsonObject order, int productId) {
        return store.where("pickingPositions", p -> Store.is(p, "document_head_id", order.get("id").getAsInt())
                && Store.is(p, "product_id", productId)).size() > 0;
    }

    /** The order as the lists show it: linked to headId, with its head's status and how far it is picked. */
    static JsonObject orderOut(Store store, JsonObject d, int headId) {
        JsonObject out = Store.copy(d);
        Integer linkedTo = linkedHead(d);
        out.addProperty("linked", linkedTo != null && (headId <= 0 || linkedTo == headId));
        JsonObject head = linkedTo == null ? null : store.find("documentHeads", "id", linkedTo);
        out.addProperty("linked_document_id_status", head == null ? -1 : head.get("id_status").getAsInt());
        if (head != null) out.add("wms_head_number", head.get("document_wms_head"));
        BigDecimal expected = BigDecimal.ZERO, picked = BigDecimal.ZERO;
        int incomplete = 0;
        for (JsonObject p : store.where("pickingPositions", "document_head_id", d.get("id").getAsInt())) {
            BigDecimal e = ReceiveEndpoints.num(p, "expected_amount"), s = pickedOf(store, p.get("id").getAsInt());
            expected = expected.add(e);
            picked = picked.add(s.min(e));
            if (s.compareTo(e) < 0) incomplete++;
        }
        out.addProperty("incomplete_positions_count", incomplete);
        out.addProperty("percent_complete", expected.signum() == 0 ? 0 : picked.multiply(BigDecimal.valueOf(100)).divide(expected, 0, java.math.RoundingMode.DOWN).intValue());
        return out;
    }

    /** The order lines of the orders linked to a working document, order by order. */
    static List<JsonObject> orderPositionsOfHead(Store store, int headId) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> orders = store.where("pickingDocuments", d -> Store.is(d, "id_document_head", headId));
        orders.sort(Comparator.comparingInt(d -> d.get("id").getAsInt()));
        for (JsonObject d : orders) out.addAll(store.where("pickingPositions", "document_head_id", d.get("id").getAsInt()));
        return out;
    }

    /** What the working document holds of an order line. */
    static BigDecimal pickedOf(Store store, int pickingPositionId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject d : store.where("documentPositionDetails", "id_picking_position", pickingPositionId))
            sum = sum.add(ReceiveEndpoints.num(d, "detail_amount"));
        return sum;
    }

    static BigDecimal pickedOf(Store store, JsonObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject p : store.where("pickingPositions", "document_head_id", order.get("id").getAsInt()))
            sum = sum.add(pickedOf(store, p.get("id").getAsInt()));
        return sum;
    }

    static int warehouseOf(JsonObject head) {
        return ReceiveEndpoints.has(head, "location_from_id") ? head.get("location_from_id").getAsInt() : -1;
    }

    /** Stock of the product in the warehouse that can still be picked, by location weight. */
    static List<JsonObject> stockFor(Store store, int productId, int warehouse) {
        List<JsonObject> rows = store.where("stock", s -> Store.is(s, "id_product", productId) && Store.is(s, "warehouse_id", warehouse)
                && ReceiveEndpoints.num(s, "amount").signum() > 0);
        rows.sort(Comparator.comparingInt(s -> {
            JsonObject l = store.find("locations", "id", s.get("id_location").getAsInt());
            return l != null && l.has("weight") ? l.get("weight").getAsInt() : 0;
        }));
        return rows;
    }

    static JsonObject documentPosition(Store store, JsonObject head, int productId) {
        for (JsonObject p : store.where("documentPositions", "document_head_id", head.get("id").getAsInt()))
            if (Store.is(p, "product_id", productId)) return p;
        return null;
    }

    /** An order line as a DocumentPositionViewLine: what is ordered and picked, and the picks. */
    static JsonObject line(Store store, JsonObject head, JsonObject pp) {
        JsonObject order = store.find("pickingDocuments", "id", pp.get("document_head_id").getAsInt());
        int productId = pp.get("product_id").getAsInt();
        int warehouse = warehouseOf(head);
        BigDecimal expected = ReceiveEndpoints.num(pp, "expected_amount");
        BigDecimal picked = pickedOf(store, pp.get("id").getAsInt());
        JsonObject dp = documentPosition(store, head, productId);
        List<JsonObject> stock = stockFor(store, productId, warehouse);

        JsonObject l = new JsonObject();
        if (dp != null) l.add("id_Document_Position", dp.get("id"));
        l.add("id_Order_Position", pp.get("id"));
        l.addProperty("id_Product", productId);
        l.add("id_Product_Original", pp.has("original_product_id") ? pp.get("original_product_id") : pp.get("product_id"));
        l.add("product_Code", pp.get("product_code"));
        l.add("product_Name", pp.get("product_name"));
        l.add("product_Type", pp.get("product_type_id"));
        l.add("id_Bookkeeping_Type", pp.get("product_bookkeeping_type_id"));
        l.addProperty("id_Warehouse", warehouse);
        if (!stock.isEmpty()) l.add("source_Id_Location_From", stock.get(0).get("id_location"));
        l.add("picking_Head", order.get("erp_head"));
        l.add("picking_Head_Customer_Name", order.get("customer_name"));
        ReceiveEndpoints.copy(pp, "note", l, "note");
        ReceiveEndpoints.copy(pp, "internal_note", l, "internal_Note");
        l.addProperty("qty_Ordered_Normalized", expected);
        l.addProperty("qty_Ordered_Total_For_Position", expected);
        l.addProperty("qty_Already_OnDoc", picked);
        l.addProperty("qty_Allocated_Now", expected.subtract(picked).max(BigDecimal.ZERO));
        l.addProperty("qty_OnDoc_After", picked);
        l.addProperty("document_Position_Sum_All_Locations", picked);
        l.addProperty("visible_On_Terminal", true);

        JsonArray picks = new JsonArray();
        for (JsonObject d : store.where("documentPositionDetails", "id_picking_position", pp.get("id").getAsInt())) {
            JsonObject k = new JsonObject();
            k.add("id_Document_Position_Detail", d.get("id"));
            ReceiveEndpoints.copy(d, "id_location_from", k, "id_Location");
            ReceiveEndpoints.copy(d, "location_from_barcode", k, "location_Code");
            ReceiveEndpoints.copy(d, "serial", k, "serial");
            ReceiveEndpoints.copy(d, "serial_lot", k, "serial_Lot");
            k.add("qty_Filled", d.get("detail_amount"));
            k.add("qty_Ordered_On_Detail", d.get("detail_amount"));
            k.addProperty("qty_Ordered_On_Parent_Position", expected);
            picks.add(k);
        }
        BigDecimal rest = expected.subtract(picked).max(BigDecimal.ZERO);
        for (JsonObject s : stock) {
            JsonObject loc = store.find("locations", "id", s.get("id_location").getAsInt());
            BigDecimal onPick = rest.min(ReceiveEndpoints.num(s, "amount"));
            rest = rest.subtract(onPick);
            JsonObject k = new JsonObject();
            k.add("id_Stock", s.get("id"));
            k.add("id_Location", s.get("id_location"));
            k.add("location_Code", loc.get("barcode"));
            k.addProperty("id_Warehouse", warehouse);
            k.add("warehouse_Code", store.find("locations", "id", warehouse).get("code"));
            ReceiveEndpoints.copy(s, "serial", k, "serial");
            ReceiveEndpoints.copy(s, "serial", k, "serial_Lot");
            if (s.has("id_sscc")) k.add("sscc_Code", store.find("ssccs", "Id", s.get("id_sscc").getAsInt()).get("Code"));
            k.addProperty("qty_Ordered_On_Pick", onPick);
            k.addProperty("qty_Still_To_Fill", onPick);
            k.addProperty("qty_Ordered_On_Parent_Position", expected);
            picks.add(k);
        }
        l.add("picks", picks);
        return l;
    }

    /** An order line as the older screens read it (ResponseDocumentPosition). */
    static JsonObject position(Store store, JsonObject head, JsonObject pp) {
        JsonObject l = line(store, head, pp);
        JsonObject out = new JsonObject();
        if (l.has("id_Document_Position")) out.add("id", l.get("id_Document_Position"));
        out.add("document_head_id", head.get("id"));
        out.add("product_id", pp.get("product_id"));
        out.add("product_code", pp.get("product_code"));
        out.add("product_name", pp.get("product_name"));
        out.add("product_default_barcode", pp.get("product_default_barcode"));
        out.add("product_type_id", pp.get("product_type_id"));
        out.add("product_type_short_code", pp.get("product_type_short_code"));
        out.add("product_id_status", pp.get("product_id_status"));
        out.add("product_bookkeeping_type_id", pp.get("product_bookkeeping_type_id"));
        out.add("product_amount_in_pack_1", pp.get("product_amount_in_pack_1"));
        out.add("sum_amount", l.get("qty_Already_OnDoc"));
        out.add("expected_amount", l.get("qty_Ordered_Normalized"));
        out.add("orders_product_sum_expected_amount", l.get("qty_Ordered_Normalized"));
        out.add("orders_product_sum_realised_amount", l.get("qty_Already_OnDoc"));
        out.add("id_picking_position", pp.get("id"));
        out.add("picking_head", l.get("picking_Head"));
        out.add("picking_head_customer_name", l.get("picking_Head_Customer_Name"));
        out.add("status_id", head.get("id_status"));
        out.add("allow_partial", pp.get("allow_partial"));
        out.add("original_product_id", pp.get("original_product_id"));
        for (String f : new String[]{"note", "internal_note"}) ReceiveEndpoints.copy(pp, f, out, f);
        out.addProperty("is_normal_product", true);
        // An order line stands for its own product: no components.
        out.addProperty("is_original_product_with_components", false);
        out.addProperty("is_component", false);
        out.addProperty("source_warehouse_id", warehouseOf(head));
        if (l.has("source_Id_Location_From")) {
            JsonObject loc = store.find("locations", "id", l.get("source_Id_Location_From").getAsInt());
            out.add("id_location_navigated", loc.get("id"));
            out.add("source_location_id", loc.get("id"));
            out.add("source_location_code", loc.get("barcode"));
            out.add("source_location_name", loc.get("name"));
        }
        return out;
    }

    static JsonObject navigate(Store store, JsonObject head, Req req) {
        List<JsonObject> lines = orderPositionsOfHead(store, head.get("id").getAsInt());
        if (lines.isEmpty()) return null;
        int current = -1;
        for (int i = 0; i < lines.size(); i++)
            if (Store.is(lines.get(i), "id", req.pathInt("last_navigated_picking_position_id"))) current = i;
        if (current < 0) return lines.get(0);
        int n = lines.size();
        return lines.get(((current + req.pathInt("move_by")) % n + n) % n);
    }

    /** Books each line's rest from the warehouse's loose stock; true when all lines are then complete. */
    static boolean autoPick(Store store, JsonObject head, String worker) {
        boolean all = true;
        for (JsonObject pp : orderPositionsOfHead(store, head.get("id").getAsInt())) {
            BigDecimal rest = ReceiveEndpoints.num(pp, "expected_amount").subtract(pickedOf(store, pp.get("id").getAsInt()));
            for (JsonObject s : stockFor(store, pp.get("product_id").getAsInt(), warehouseOf(head))) {
                if (rest.signum() <= 0) break;
                if (s.has("id_sscc")) continue;
                BigDecimal take = rest.min(ReceiveEndpoints.num(s, "amount"));
                // new_amount replaces what the line holds from this stock row (the line book finds): it
                // becomes what it held and the rest.
                BigDecimal held = BigDecimal.ZERO;
                for (JsonObject d : store.where("documentPositionDetails", d -> Store.is(d, "id_picking_position", pp.get("id").getAsInt())
                        && Store.is(d, "id_location_from", s.get("id_location").getAsInt()) && Store.is(d, "serial", ReceiveEndpoints.str(s, "serial"))
                        && !d.has("id_location_to") && !d.has("id_sscc")))
                    held = ReceiveEndpoints.num(d, "detail_amount");
                JsonObject req = new JsonObject();
                req.add("id_document_head", head.get("id"));
                req.add("id_product", pp.get("product_id"));
                req.add("id_location_from", s.get("id_location"));
                req.add("id_picking_position", pp.get("id"));
                if (s.has("serial")) req.add("serial", s.get("serial"));
                req.addProperty("new_amount", held.add(take));
                req.addProperty("id_worker", worker == null || worker.isEmpty() ? 0 : Integer.parseInt(worker));
                ReceiveEndpoints.book(store, req);
                rest = rest.subtract(take);
            }
            if (rest.signum() > 0) all = false;
        }
        return all;
    }

    /** True when a line still to pick has stock of its product on an SSCC, which autoPick leaves. */
    static boolean onSscc(Store store, JsonObject head) {
        for (JsonObject pp : orderPositionsOfHead(store, head.get("id").getAsInt()))
            if (pickedOf(store, pp.get("id").getAsInt()).compareTo(ReceiveEndpoints.num(pp, "expected_amount")) < 0
                    && stockFor(store, pp.get("product_id").getAsInt(), warehouseOf(head)).stream().anyMatch(s -> s.has("id_sscc"))) return true;
        return false;
    }

    /** The head's order line of the product that is named, else its first one still open, else its last; null when it has none. */
    static JsonObject openLine(Store store, int headId, int productId, JsonElement named) {
        JsonObject pp = null;
        for (JsonObject p : orderPositionsOfHead(store, headId))
            if (Store.is(p, "product_id", productId) && Store.is(p, "id", named)) return p;
        for (JsonObject p : orderPositionsOfHead(store, headId))
            if (Store.is(p, "product_id", productId) && (pp == null
                    || pickedOf(store, pp.get("id").getAsInt()).compareTo(ReceiveEndpoints.num(pp, "expected_amount")) >= 0)) pp = p;
        return pp;
    }

    /** Issues an SSCC: its content is picked onto the line named, else the first line of its product still open (else its last), from the SSCC's location. */
    static JsonObject issueSscc(Store store, JsonObject body, String worker) {
        JsonObject head = head(store, body.get("id_document_head").getAsInt());
        JsonObject sscc = store.find("ssccs", "Code", body.get("sscc").getAsString());
        if (sscc == null) throw new WmsError("BLX_43", body.get("sscc").getAsString());
        JsonObject result = null;
        List<JsonObject> rows = store.where("stock", s -> Store.is(s, "id_sscc", sscc.get("Id").getAsInt()) && ReceiveEndpoints.num(s, "amount").signum() > 0);
        checkAddPosition(store, body, head, rows);
        for (JsonObject s : rows) {
            JsonObject pp = openLine(store, head.get("id").getAsInt(), s.get("id_product").getAsInt(), body.get("id_picking_position"));
            JsonObject req = new JsonObject();
            req.addProperty("id_worker", worker == null || worker.isEmpty() ? 0 : Integer.parseInt(worker));
            req.add("id_document_head", head.get("id"));
            req.add("id_product", s.get("id_product"));
            req.add("id_location_from", s.get("id_location"));
            req.add("id_sscc", sscc.get("Id"));
            if (pp != null) req.add("id_picking_position", pp.get("id"));
            if (s.has("serial")) req.add("serial", s.get("serial"));
            req.add("new_amount", s.get("amount"));
            result = ReceiveEndpoints.book(store, req);
        }
        if (result == null) throw new WmsError("BLX_43", body.get("sscc").getAsString());
        sscc.addProperty("Id_status", IssueEndpoints.SSCC_ISSUED);
        sscc.addProperty("Editable", false);
        return result;
    }

    /** Refuses stock of a product the head has no order line of, unless the request enables adding a position. */
    static void checkAddPosition(Store store, JsonObject body, JsonObject head, List<JsonObject> rows) {
        if (!body.has("enable_add_position") || body.get("enable_add_position").getAsBoolean()) return;
        for (JsonObject s : rows)
            if (openLine(store, head.get("id").getAsInt(), s.get("id_product").getAsInt(), null) == null)
                throw new WmsError(PRODUCT_NOT_ON_DOCUMENT, "Product " + store.find("products", "id", s.get("id_product").getAsInt()).get("code").getAsString()
                        + " has no line on " + ReceiveEndpoints.text(head, "document_wms_head"));
    }

    static void close(Store store, JsonObject head, int worker) {
        head.addProperty("id_status", STATUS_CLOSED);
        head.addProperty("closed_by_worker", worker);
        for (JsonObject d : store.where("pickingDocuments", o -> Store.is(o, "id_document_head", head.get("id").getAsInt())))
            d.addProperty("id_status", STATUS_CLOSED);
    }

    /** The document's carrier: its own, else that of its delivery method. */
    static int carrierOf(Store store, JsonObject head) {
        if (ReceiveEndpoints.has(head, "id_delivery_carrier")) return head.get("id_delivery_carrier").getAsInt();
        if (ReceiveEndpoints.has(head, "id_delivery_method")) {
            JsonObject m = store.find("deliveryMethods", "Id", head.get("id_delivery_method").getAsInt());
            if (m != null) return m.get("Id_delivery_carrier").getAsInt();
        }
        return -1;
    }

    static boolean supported(Store store, JsonObject head, int carrier, String service) {
        if (!ReceiveEndpoints.has(head, "package_type")) return true;
        for (JsonObject s : store.where("supportedServices", x -> Store.is(x, "delivery_carrier_id", carrier) && Store.is(x, "package_type", head.get("package_type").getAsInt())))
            for (JsonElement e : s.getAsJsonArray("services"))
                if (e.getAsString().equals(service)) return true;
        return false;
    }
}
