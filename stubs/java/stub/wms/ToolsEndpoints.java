// Stand-in for the WMS server, which can't be had: the calls of the stand-alone tools (stock
// overview, SSCC details, label printing and the label printers, the worker's printer, product
// master data, countries, a product's default location, quick-mode location) and the lookups they
// make (product or location, product, location, SSCC). Label printers are reached only through
// the server: what a printer is sent is recorded in the table "printedLabels".
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ToolsEndpoints implements Handlers.Area {

    private static final String CODE_IS_NOT_PRODUCT = "BLX_8";
    private static final String CODE_IS_NOT_LOCATION = "BLX_7";
    private static final String LOCATION_NOT_DESCENDANT_OF_WAREHOUSE = "BLX_18";
    // IFC.SSCC_ERROR
    private static final int SSCC_CODE_CANT_BE_REUSED = 2;
    private static final int SCANNED_CODE_IS_NOT_SSCC = 3;
    private static final int CODE_BELONGS_TO_ANOTHER_SSCC_PARENT = 4;

    @Override
    public void register(Routes routes, Store store) {
        // RestMasterInterface.getStockOverview: one page of the stock rows that match every filter
        // given; the sums cover all matching rows, not only the page.
        routes.get("stock/{offset}/{limit}/search", req -> stockOverview(store, req));

        // RestInterface.getGS1ParserAiSettings: the GS1 AIs the app's parser uses (read at login).
        routes.get("gs1-parser-ai/get", req -> store.table("gs1ParserAiSettings"));

        routes.get("scann/product_or_location/search", req -> productOrLocation(store, req.query("content")));

        routes.get("product/search", req -> {
            JsonObject out = new JsonObject();
            out.add("productList", products(store, req.queryInt("id"), req.query("barcode")));
            return out;
        });

        routes.get("location/search", req -> location(store, req.queryInt("warehouse_id"), req.query("barcode"), req.queryInt("location_id")));

        // Pick-to-light and pricer labels are reached through the server: each trigger is kept.
        routes.get("trigger_external_devices", req -> {
            JsonObject t = new JsonObject();
            t.addProperty("location_id", req.queryInt("location_id"));
            t.addProperty("document_erpsetting_id", req.queryInt("document_erpsetting_id"));
            t.addProperty("pricer_search_tag", req.query("pricer_search_tag"));
            t.addProperty("pricer_flash_led", req.queryInt("pricer_flash_led"));
            t.addProperty("productId", req.queryInt("productId"));
            t.addProperty("pickToLightAmount", req.queryInt("pickToLightAmount"));
            store.insert("externalDeviceTriggers", "id", t);
            return true;
        });

        // True when one of the worker's menus is of this document type.
        routes.get("document-erp-setting/worker/search/{worker_id}/{id_document_type}", req -> {
            boolean has = false;
            JsonElement ids = store.object("workerMenuIds").get(req.path("worker_id"));
            if (ids != null)
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject menu = store.find("workerMenus", "id_worker_menu", id.getAsInt());
                    if (menu != null && Store.is(menu, "id_document_type", req.path("id_document_type"))) has = true;
                }
            return bool(has);
        });

        // --- SSCCs: an unknown code answers an empty SSCC (no Id, no Code)
        routes.get("sscc/get/{ssccCode}", req -> ssccOrEmpty(store, store.find("ssccs", "Code", req.path("ssccCode"))));

        routes.get("sscc/search", req -> {
            Integer id = req.queryInt("id");
            return ssccOrEmpty(store, id != null ? store.find("ssccs", "Id", id) : store.find("ssccs", "Code", req.query("barcode")));
        });

        // The barcode filter is a LIKE pattern ("%part%"); an empty one lists every SSCC.
        routes.get("sscc/{offset}/{limit}/search", req -> {
            String like = req.query("barcode") == null ? "" : req.query("barcode").replace("%", "");
            List<JsonObject> found = store.where("ssccs", s -> s.get("Code").getAsString().contains(like));
            JsonArray out = new JsonArray();
            for (JsonObject s : page(found, req.pathInt("offset"), req.pathInt("limit"))) out.add(sscc(store, s));
            return out;
        });

        routes.post("sscc/add-child-sscc", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject parent = store.find("ssccs", "Code", str(body, "parentSsccCode"));
            JsonObject child = store.find("ssccs", "Code", str(body, "childSsccCode"));
            if (parent == null || child == null || parent == child)
                return ssccError(SCANNED_CODE_IS_NOT_SSCC, null);
            if (child.has("Id_parent") && !child.get("Id_parent").isJsonNull()
                    && child.get("Id_parent").getAsInt() != parent.get("Id").getAsInt()) {
                JsonObject other = store.find("ssccs", "Id", child.get("Id_parent").getAsInt());
                return ssccError(CODE_BELONGS_TO_ANOTHER_SSCC_PARENT, other == null ? null : other.get("Code").getAsString());
            }
            child.addProperty("Id_parent", parent.get("Id").getAsInt());
            return sscc(store, child);
        });

        routes.post("sscc/delete-child-sscc", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject parent = store.find("ssccs", "Code", str(body, "parentSsccCode"));
            int removed = 0;
            if (parent != null && body.has("childSsccCodeList") && body.get("childSsccCodeList").isJsonArray())
                for (JsonElement code : body.getAsJsonArray("childSsccCodeList")) {
                    JsonObject child = store.find("ssccs", "Code", code.getAsString());
                    if (child != null && Store.is(child, "Id_parent", parent.get("Id").getAsInt())) {
                        child.remove("Id_parent");
                        removed++;
                    }
                }
            return bool(removed > 0);
        });

        // A new SSCC: the code given, or else the next free one of the company's range.
        routes.get("sscc/create-new", req -> {
            String code = req.query("ssccCode");
            JsonObject out = new JsonObject();
            if (code == null || code.isEmpty()) {
                code = nextSsccCode(store);
            } else if (!code.matches("\\d{18}")) {
                out.addProperty("errorCode", SCANNED_CODE_IS_NOT_SSCC);
                return out;
            } else if (store.find("ssccs", "Code", code) != null) {
                out.addProperty("errorCode", SSCC_CODE_CANT_BE_REUSED);
                return out;
            }
            JsonObject sscc = new JsonObject();
            sscc.addProperty("Code", code);
            sscc.addProperty("Id_status", 1301);
            sscc.addProperty("Sscc_error_code", 0);
            store.insert("ssccs", "Id", sscc);
            out.addProperty("ssccId", sscc.get("Id").getAsInt());
            out.addProperty("ssccCode", code);
            return out;
        });

        // The SSCC's label (print_sscc_list 0) or its list of contents (1) on the worker's printer.
        routes.get("sscc/print/{id_sscc}/{print_sscc_list}", req -> {
            JsonObject sscc = store.find("ssccs", "Id", req.pathInt("id_sscc"));
            if (sscc == null) return false;
            JsonObject label = new JsonObject();
            label.addProperty("printer", workerPrinter(store, req.header("User-Id")).get("name").getAsString());
            label.addProperty("type", req.pathInt("print_sscc_list") == 1 ? "sscc_contents" : "sscc_label");
            label.addProperty("sscc", sscc.get("Code").getAsString());
            if (req.pathInt("print_sscc_list") == 1) label.add("contents", sscc(store, sscc).get("ResponseStockList"));
            store.insert("printedLabels", "id", label);
            return true;
        });

        // --- Label printers
        routes.get("print_labels_printers", req -> store.table("printers"));

        routes.get("worker/printer/{worker_id}", req -> {
            JsonElement id = store.object("workerPrinters").get(req.path("worker_id"));
            return id == null || id.isJsonNull() ? JsonNull.INSTANCE : store.find("printers", "id", id.getAsInt());
        });

        // printer_id "null" takes the worker's printer away.
        routes.patch("worker/printer/{printer_id}/{worker_id}", req -> {
            if (req.path("printer_id").equals("null")) {
                store.object("workerPrinters").remove(req.path("worker_id"));
                return bool(true);
            }
            if (store.find("printers", "id", req.path("printer_id")) == null)
                throw new WmsError("BLX_0", "Unknown printer " + req.path("printer_id"));
            store.object("workerPrinters").addProperty(req.path("worker_id"), Integer.valueOf(req.path("printer_id")));
            return bool(true);
        });

        // The labels already printed for a document's product (one per lot or serial).
        routes.get("print_labels/{head_id}/{product_id}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : store.where("printLabels", l -> Store.is(l, "head_id", req.path("head_id"))
                    && Store.is(l, "product_id", req.path("product_id")))) {
                JsonObject o = new JsonObject();
                o.add("id", l.get("id"));
                o.add("serial", l.get("serial"));
                o.addProperty("is_printed", true);
                out.add(o);
            }
            return out;
        });

        // Each checked row is sent to the chosen printer label_amount times.
        routes.post("merge_print_labels/labels", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject printer = store.find("printers", "name", str(body, "printerName"));
            if (printer == null) throw new WmsError("BLX_0", "Unknown printer " + str(body, "printerName"));
            JsonArray rows = body.has("labelList") && body.get("labelList").isJsonArray() ? body.getAsJsonArray("labelList") : new JsonArray();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                JsonObject label = new JsonObject();
                label.addProperty("printer", printer.get("name").getAsString());
                label.addProperty("type", body.has("isSscc") && body.get("isSscc").getAsBoolean() ? "sscc_product" : "product");
                label.add("worker_id", body.get("workerId"));
                label.add("head_id", body.get("headId"));
                label.add("product_id", body.get("productId"));
                label.add("name", body.get("name"));
                label.add("barcode", body.get("barcode"));
                label.add("serial", row.get("serial"));
                label.add("serial_due_date", row.get("serial_due_date"));
                label.add("amount", row.get("amount"));
                label.add("label_amount", row.get("label_amount"));
                store.insert("printedLabels", "id", label);
                if (body.has("headId") && !body.get("headId").isJsonNull()) {
                    JsonObject printed = new JsonObject();
                    printed.add("head_id", body.get("headId"));
                    printed.add("product_id", body.get("productId"));
                    printed.add("serial", row.get("serial"));
                    store.insert("printLabels", "id", printed);
                }
            }
            return bool(!rows.isEmpty());
        });

        // --- Product master data: the body is a JSON text holding the edited rows; each row's
        // idProductScreenSetting names the field (ProductEditActivity) and value holds the value.
        routes.post("product-edit/send-data/{productId}/{workerId}", req -> {
            JsonObject product = store.find("products", "id", req.pathInt("productId"));
            if (product == null) throw new WmsError(CODE_IS_NOT_PRODUCT, "Unknown product " + req.path("productId"));
            JsonElement body = req.json();
            JsonArray rows = JsonParser.parseString(body.isJsonPrimitive() ? body.getAsString() : body.toString()).getAsJsonArray();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                String field = productEditField(row.get("idProductScreenSetting").getAsInt());
                if (field != null) product.add(field, row.has("value") ? row.get("value") : JsonNull.INSTANCE);
            }
            JsonObject edit = new JsonObject();
            edit.addProperty("product_id", req.pathInt("productId"));
            edit.addProperty("worker_id", req.pathInt("workerId"));
            edit.add("rows", rows);
            store.insert("productEdits", "id", edit);
            return true;
        });

        routes.get("country/search", req -> {
            String q = req.query("countrySearch") == null ? "" : req.query("countrySearch").toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonObject c : store.where("countries", c -> (str(c, "countryCode") + " " + str(c, "CountryNameEn") + " "
                    + str(c, "CountryNameSl")).toLowerCase(Locale.ROOT).contains(q)))
                out.add(c);
            return out;
        });

        routes.get("location/set_default/{id_product}/{id_location}", req -> {
            JsonObject product = store.find("products", "id", req.pathInt("id_product"));
            JsonObject location = store.find("locations", "id", req.pathInt("id_location"));
            if (product == null || location == null) return false;
            product.addProperty("default_location_id", location.get("id").getAsInt());
            product.add("default_location_name", location.get("name"));
            product.add("default_location_barcode", location.get("barcode"));
            return true;
        });
    }

    // ---------------------------------------------------------------- stock overview

    private static JsonObject stockOverview(Store store, Req req) {
        Integer warehouseId = req.queryInt("warehouse_id");
        Integer productId = req.queryInt("product_id");
        Integer ssccId = req.queryInt("sscc_id");
        Integer serialId = req.queryInt("product_serial_id");
        String locationBarcode = req.query("location_barcode");
        JsonObject location = locationBarcode == null || locationBarcode.isEmpty() ? null : store.find("locations", "barcode", locationBarcode);
        JsonObject serial = serialId == null || serialId <= 0 ? null : store.find("serials", "id", serialId);
        List<JsonObject> rows = store.where("stock", s -> (warehouseId == null || warehouseId <= 0 || Store.is(s, "warehouse_id", warehouseId))
                && (productId == null || productId <= 0 || Store.is(s, "id_product", productId))
                && (ssccId == null || ssccId <= 0 || Store.is(s, "id_sscc", ssccId))
                && (serial == null || (Store.is(s, "id_product", serial.get("id_product").getAsInt()) && Store.is(s, "serial", serial.get("serial").getAsString())))
                && (locationBarcode == null || locationBarcode.isEmpty() || (location != null && inLocation(store, s, location))));
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject s : rows) sum = sum.add(s.get("amount").getAsBigDecimal());
        JsonArray list = new JsonArray();
        for (JsonObject s : page(rows, req.pathInt("offset"), req.pathInt("limit"))) list.add(overviewRow(store, s, sum));
        JsonObject out = new JsonObject();
        out.add("overviewList", list);
        return out;
    }

    private static boolean inLocation(Store store, JsonObject stock, JsonObject location) {
        int id = location.get("id").getAsInt();
        JsonObject at = store.find("locations", "id", stock.get("id_location").getAsInt());
        return at != null && (at.get("id").getAsInt() == id || Store.is(at, "id_location_root", id));
    }

    private static JsonObject overviewRow(Store store, JsonObject s, BigDecimal sum) {
        JsonObject product = store.find("products", "id", s.get("id_product").getAsInt());
        JsonObject location = store.find("locations", "id", s.get("id_location").getAsInt());
        JsonObject warehouse = store.find("locations", "id", s.get("warehouse_id").getAsInt());
        JsonObject row = new JsonObject();
        row.add("warehouseBarcode", warehouse.get("barcode"));
        row.add("warehouseName", warehouse.get("name"));
        row.add("locationBarcode", location.get("barcode"));
        row.add("locationName", location.get("name"));
        row.addProperty("locationId", location.get("id").getAsString());
        row.add("productCode", product.get("code"));
        row.add("productName", product.get("name"));
        row.add("product_default_barcode", product.get("default_barcode"));
        row.add("serial", s.get("serial"));
        row.add("serialLot", s.get("serial"));
        row.add("serialDueDate", s.get("serial_due_date"));
        row.add("amount", s.get("amount"));
        BigDecimal inPack = product.has("amount_in_pack_for_product") ? product.get("amount_in_pack_for_product").getAsBigDecimal() : BigDecimal.ONE;
        row.addProperty("amountInPack", inPack.floatValue());
        row.addProperty("amountInPack2", inPack.floatValue());
        row.addProperty("sumAmount", sum);
        row.addProperty("sumAmountInPack", inPack.signum() > 0 ? sum.divide(inPack, 2, RoundingMode.HALF_UP) : sum);
        row.addProperty("sumAmountInPack2", inPack.signum() > 0 ? sum.divide(inPack, 2, RoundingMode.HALF_UP) : sum);
        row.addProperty("dueDateAcceptable", true);
        row.add("idLocationUsageType", location.get("id_location_usage_type"));
        row.add("idDefaultLocation", product.get("default_location_id"));
        row.add("defaultLocationCode", product.get("default_location_barcode"));
        row.add("defaultLocationName", product.get("default_location_name"));
        if (s.has("id_sscc")) {
            JsonObject sscc = store.find("ssccs", "Id", s.get("id_sscc").getAsInt());
            if (sscc != null) row.add("ssccCode", sscc.get("Code"));
        }
        return row;
    }

    // ---------------------------------------------------------------- lookups

    private static JsonObject productOrLocation(Store store, String content) {
        JsonObject out = new JsonObject();
        out.addProperty("scanned_content", content);
        JsonArray products = content == null ? new JsonArray() : productsByBarcode(store, content);
        JsonObject location = content == null ? null : store.find("locations", "barcode", content);
        if (!products.isEmpty()) {
            out.addProperty("scanned_object", 1);
            out.add("id_product", products.get(0).getAsJsonObject().get("id"));
            out.add("product_code", products.get(0).getAsJsonObject().get("code"));
        } else if (location != null) {
            out.addProperty("scanned_object", 2);
            out.add("location_barcode", location.get("barcode"));
        } else {
            out.addProperty("scanned_object", 0);
        }
        return out;
    }

    private static JsonArray products(Store store, Integer id, String barcode) {
        if (id != null) {
            JsonObject p = store.find("products", "id", id);
            if (p == null) throw new WmsError(CODE_IS_NOT_PRODUCT, "Unknown product " + id);
            JsonArray out = new JsonArray();
            out.add(p);
            return out;
        }
        JsonArray out = productsByBarcode(store, barcode == null ? "" : barcode);
        if (out.isEmpty()) throw new WmsError(CODE_IS_NOT_PRODUCT, "Unknown product " + barcode);
        return out;
    }

    /** Products whose barcode (any of them) or code is this text. */
    private static JsonArray productsByBarcode(Store store, String barcode) {
        JsonArray out = new JsonArray();
        for (JsonElement pe : store.table("products")) {
            JsonObject p = pe.getAsJsonObject();
            boolean match = Store.is(p, "barcode", barcode) || Store.is(p, "code", barcode)
                    || !store.where("productBarcodes", b -> Store.is(b, "barcode", barcode) && Store.is(b, "id_product", p.get("id").getAsInt())).isEmpty();
            if (match) out.add(p);
        }
        return out;
    }

    /**
     * By id (null when there is none), else by barcode within the warehouse given: an unknown
     * barcode is BLX_7, a location of another warehouse BLX_18.
     */
    private static Object location(Store store, Integer warehouseId, String barcode, Integer locationId) {
        if (locationId != null) {
            JsonObject l = store.find("locations", "id", locationId);
            return l == null ? JsonNull.INSTANCE : l;
        }
        if (barcode == null) return JsonNull.INSTANCE;
        JsonObject l = store.find("locations", "barcode", barcode);
        if (l == null) l = store.find("locations", "code", barcode);
        if (l == null) throw new WmsError(CODE_IS_NOT_LOCATION, "Unknown location " + barcode);
        // A location given as the warehouse (picking passes its line's location) stands for its warehouse.
        JsonObject w = warehouseId == null ? null : store.find("locations", "id", warehouseId);
        if (w != null && w.has("id_location_root")) warehouseId = w.get("id_location_root").getAsInt();
        if (warehouseId != null && warehouseId > 0 && !Store.is(l, "id", warehouseId) && !Store.is(l, "id_location_root", warehouseId))
            throw new WmsError(LOCATION_NOT_DESCENDANT_OF_WAREHOUSE, barcode + " is not in warehouse " + warehouseId);
        return l;
    }

    // ---------------------------------------------------------------- SSCC

    /** ResponseSscc: the SSCC with its stock lines (ResponseStockProduct) and its child SSCCs. */
    private static JsonObject sscc(Store store, JsonObject s) {
        JsonObject out = new JsonObject();
        int id = s.get("Id").getAsInt();
        out.addProperty("Id", id);
        out.add("Code", s.get("Code"));
        out.add("Id_status", s.get("Id_status"));
        out.addProperty("Sscc_error_code", 0);
        if (s.has("Id_parent")) {
            JsonObject parent = store.find("ssccs", "Id", s.get("Id_parent").getAsInt());
            if (parent != null) out.add("Sscc_parent_code", parent.get("Code"));
        }
        JsonArray stock = new JsonArray();
        for (JsonObject st : store.where("stock", "id_sscc", id)) stock.add(stockProduct(store, st));
        out.add("ResponseStockList", stock);
        JsonArray children = new JsonArray();
        for (JsonObject c : store.where("ssccs", "Id_parent", id)) children.add(sscc(store, c));
        out.add("ChildSsccList", children);
        return out;
    }

    private static JsonObject ssccOrEmpty(Store store, JsonObject s) {
        return s == null ? new JsonObject() : sscc(store, s);
    }

    private static JsonObject ssccError(int code, String parentCode) {
        JsonObject out = new JsonObject();
        out.addProperty("Id", 0);
        out.addProperty("Sscc_error_code", code);
        out.addProperty("Sscc_parent_code", parentCode);
        return out;
    }

    private static JsonObject stockProduct(Store store, JsonObject st) {
        JsonObject product = store.find("products", "id", st.get("id_product").getAsInt());
        JsonObject location = store.find("locations", "id", st.get("id_location").getAsInt());
        JsonObject warehouse = store.find("locations", "id", st.get("warehouse_id").getAsInt());
        JsonObject p = new JsonObject();
        p.add("Stock_id", st.get("id"));
        p.add("Product_id", product.get("id"));
        p.add("Product_name", product.get("name"));
        p.add("Product_code", product.get("code"));
        p.add("Product_type_id", product.get("id_product_type"));
        p.add("Product_default_barcode", product.get("default_barcode"));
        p.add("Measurement_unit", product.get("unit_of_measure"));
        p.add("Product_amount_in_pack", product.get("amount_in_pack_for_product"));
        p.add("Location_id", location.get("id"));
        p.add("Location_name", location.get("name"));
        p.add("Location_barcode", location.get("barcode"));
        p.add("Warehouse_id", warehouse.get("id"));
        p.add("Warehouse_code", warehouse.get("code"));
        p.add("Warehouse_name", warehouse.get("name"));
        p.add("Amount", st.get("amount"));
        p.add("Serial", st.get("serial"));
        p.add("Serial_due_date", st.get("serial_due_date"));
        return p;
    }

    /** The next code after the highest SSCC of the company's range, with its GS1 check digit. */
    private static String nextSsccCode(Store store) {
        long max = 0;
        for (JsonElement e : store.table("ssccs")) {
            String code = e.getAsJsonObject().get("Code").getAsString();
            if (code.matches("\\d{18}")) max = Math.max(max, Long.parseLong(code.substring(0, 17)));
        }
        String body = String.format(Locale.ROOT, "%017d", max + 1);
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * (i % 2 == 0 ? 3 : 1);
        return body + ((10 - sum % 10) % 10);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject workerPrinter(Store store, String workerId) {
        JsonElement id = workerId == null ? null : store.object("workerPrinters").get(workerId);
        JsonObject printer = id == null || id.isJsonNull() ? null : store.find("printers", "id", id.getAsInt());
        if (printer == null) throw new WmsError("BLX_0", "No printer set for worker " + workerId);
        return printer;
    }

    private static String productEditField(int idProductScreenSetting) {
        switch (idProductScreenSetting) {
            case 4: return "weight";
            case 5: return "weight_net";
            case 6: return "adr_un_number";
            case 7: return "adr_packing_group";
            case 9: return "height";
            case 10: return "width";
            case 11: return "length";
            default: return null;
        }
    }

    private static <T> List<T> page(List<T> all, int offset, int limit) {
        List<T> out = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < all.size() && out.size() < limit; i++) out.add(all.get(i));
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject bool(boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty("boolVal", value);
        return o;
    }
}
