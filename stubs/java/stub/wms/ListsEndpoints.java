// Stand-in for the WMS server, which can't be had: the calls that every document list shares (the
// open documents of a task, who works on a document, deleting an empty one), the pickers'
// searches (customers, warehouses, trucks, workers, document types, route titles) and the
// read-only document overview (search, positions, details, stepping between positions).
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ListsEndpoints implements Handlers.Area {

    private static final String HEAD_HAS_POSITIONS = "BLX_33";
    private static final String HEAD_STATUS_NOT_ALLOWING_DELETE = "BLX_34";
    private static final int STATUS_NEW = 101;
    private static final int STATUS_OPEN = 105;

    @Override
    public void register(Routes routes, Store store) {
        // --- pickers (RestMasterInterface): one page of the records whose text holds "content"
        routes.get("customers/{offset}/{limit}/{department}/search", req -> {
            boolean departmentsOnly = Boolean.parseBoolean(req.path("department"));
            List<JsonObject> found = store.where("customers", c -> (!departmentsOnly || Store.is(c, "is_department", true))
                    && matches(c, req.query("content"), "customer_erp_code", "customer_name", "customer_address", "customer_postal_code_city"));
            JsonObject out = new JsonObject();
            out.add("customer_list", page(found, req));
            return out;
        });

        // Warehouses are the root locations (a location that is its own root).
        routes.get("warehouses/{offset}/{limit}/{warehouse_type}/{id_document_erp_setting}/search", req -> {
            List<JsonObject> found = store.where("locations", l -> Store.is(l, "id_location_root", l.get("id").getAsInt())
                    && matches(l, req.query("content"), "code", "name", "barcode"));
            JsonObject out = new JsonObject();
            out.add("locationList", page(found, req));
            return out;
        });

        routes.get("truck/{offset}/{limit}/{id_document_erp_setting}/search", req -> {
            List<JsonObject> found = store.where("trucks", t -> matches(t, req.query("content"), "name", "registry_number", "description"));
            JsonObject out = new JsonObject();
            out.add("truckList", page(found, req));
            return out;
        });

        // Active workers; with useWorkerGroupPermission20 only those whose group may drive routes.
        routes.get("worker/{offset}/{limit}/{id_document_erp_setting}/search", req -> {
            boolean driversOnly = req.queryBool("useWorkerGroupPermission20");
            List<JsonObject> found = store.where("workers", w -> !Store.is(w, "is_disabled", 1)
                    && (!driversOnly || hasPermission(w, 20))
                    && matches(w, req.query("content"), "full_name", "worker_group_name"));
            JsonObject out = new JsonObject();
            out.add("workerList", page(found, req));
            return out;
        });

        // The ERP document types of one WMS document type (0: of every type).
        routes.get("document-type/{offset}/{limit}/{id_document_type}/search", req -> {
            int type = req.pathInt("id_document_type");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : store.where("documentErpSettings", s -> (type == 0 || Store.is(s, "idDocumentType", type))
                    && matches(s, req.query("content"), "erpDocumentType", "title"))) {
                JsonObject t = new JsonObject();
                t.add("id", s.get("id"));
                t.add("erp_document_type", s.get("erpDocumentType"));
                t.add("title", s.get("title"));
                found.add(t);
            }
            JsonObject out = new JsonObject();
            out.add("documentTypeList", page(found, req));
            return out;
        });

        routes.get("preset-title/search", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : store.where("presetTitles", t -> matches(t, req.query("content"), "title")))
                out.add(t);
            return out;
        });

        // --- document lists (RestInterface, WMSApi): the documents of one ERP setting, closed ones too
        routes.get("document_heads/{worker_id}/{document_erp_setting_id}", req -> {
            Integer headId = req.queryInt("document_head_id");
            List<JsonObject> found = store.where("documentHeads", h -> Store.is(h, "document_erp_setting_id", req.path("document_erp_setting_id"))
                    && (headId == null || Store.is(h, "id", headId)));
            return headList(store, found);
        });

        // The worker who booked last on the document, with his lock setting; while nobody has, the
        // asking worker (User-Id), or null without one.
        routes.get("document_heads/user_lock_setting/{document_head_id}", req -> {
            JsonObject last = null;
            for (JsonObject p : store.where("documentPositions", "document_head_id", req.path("document_head_id")))
                for (JsonObject d : store.where("documentPositionDetails", "id_document_position", p.get("id").getAsInt()))
                    if (d.has("id_worker") && !d.get("id_worker").isJsonNull()
                            && (last == null || d.get("id").getAsInt() > last.get("id").getAsInt()))
                        last = d;
            if (last == null) return store.find("workers", "id_user", req.header("User-Id"));
            return store.find("workers", "id_user", last.get("id_worker").getAsInt());
        });

        // Only an open document without positions may go.
        routes.patch("document_heads/delete/{document_head_id}/{id_document_erp_setting}", req -> {
            JsonObject head = store.find("documentHeads", "id", req.path("document_head_id"));
            if (head == null || !Store.is(head, "document_erp_setting_id", req.path("id_document_erp_setting")))
                throw new WmsError(HEAD_STATUS_NOT_ALLOWING_DELETE, "Unknown document " + req.path("document_head_id"));
            if (!isOpen(head))
                throw new WmsError(HEAD_STATUS_NOT_ALLOWING_DELETE, head.get("document_wms_head").getAsString());
            if (!store.where("documentPositions", "document_head_id", head.get("id").getAsInt()).isEmpty())
                throw new WmsError(HEAD_HAS_POSITIONS, head.get("document_wms_head").getAsString());
            store.remove("documentHeads", "id", head.get("id").getAsInt());
            JsonObject ok = new JsonObject();
            ok.addProperty("boolVal", true);
            return ok;
        });

        // --- document overview: documents of any status by number, ERP number or customer
        routes.get("document_heads/{search_string}", req -> headList(store, store.where("documentHeads",
                h -> matches(h, req.path("search_string"), "document_wms_head", "erp_head_number", "customer_name"))));

        // The positions of a document; "query" narrows them to a product by code, name or barcode.
        routes.get("document_head/{document_head_id}/document_positions", req -> {
            String query = req.query("query");
            JsonArray list = new JsonArray();
            for (JsonObject p : positionsOf(store, req.pathInt("document_head_id")))
                if (query == null || query.isEmpty() || matches(p, query, "product_code", "product_name")
                        || hasBarcode(store, p, query))
                    list.add(ReceiveEndpoints.positionOut(store, p));
            JsonObject out = new JsonObject();
            out.add("documentPositionList", list);
            return out;
        });

        routes.get("document_position/{document_position_id}/document_position_details", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject d : store.where("documentPositionDetails", "id_document_position", req.path("document_position_id")))
                list.add(ReceiveEndpoints.detailOut(store, d));
            JsonObject out = new JsonObject();
            out.add("documentPositionDetailList", list);
            return out;
        });

        // The position move_by places after (or before) the given one, or id -1 past either end.
        routes.get("document_position/{head_id}/{document_position_id}/{move_by}/navigated_position", req -> {
            List<JsonObject> positions = positionsOf(store, req.pathInt("head_id"));
            int at = -1;
            for (int i = 0; i < positions.size(); i++)
                if (Store.is(positions.get(i), "id", req.path("document_position_id"))) at = i;
            int to = at + req.pathInt("move_by");
            if (at < 0 || to < 0 || to >= positions.size()) {
                JsonObject none = new JsonObject();
                none.addProperty("id", -1);
                return none;
            }
            return ReceiveEndpoints.positionOut(store, positions.get(to));
        });
    }

    private static boolean isOpen(JsonObject head) {
        return Store.is(head, "id_status", STATUS_NEW) || Store.is(head, "id_status", STATUS_OPEN);
    }

    /** The heads, each with has_positions as the positions table holds it now. */
    private static JsonObject headList(Store store, List<JsonObject> heads) {
        JsonArray list = new JsonArray();
        for (JsonObject h : heads) {
            JsonObject out = Store.copy(h);
            out.addProperty("has_positions", store.where("documentPositions", "document_head_id", h.get("id").getAsInt()).size());
            list.add(out);
        }
        JsonObject out = new JsonObject();
        out.add("documentHeadList", list);
        return out;
    }

    private static List<JsonObject> positionsOf(Store store, int headId) {
        List<JsonObject> positions = store.where("documentPositions", "document_head_id", headId);
        positions.sort(Comparator.comparingInt(p -> p.get("id").getAsInt()));
        return positions;
    }

    private static boolean hasBarcode(Store store, JsonObject position, String code) {
        if (Store.is(position, "product_default_barcode", code)) return true;
        return !store.where("productBarcodes", b -> Store.is(b, "barcode", code)
                && Store.is(b, "id_product", position.get("product_id").getAsInt())).isEmpty();
    }

    private static boolean hasPermission(JsonObject worker, int type) {
        JsonElement permissions = worker.get("permissions");
        if (permissions == null || !permissions.isJsonArray()) return false;
        for (JsonElement p : permissions.getAsJsonArray())
            if (Store.is(p.getAsJsonObject(), "id_permission_type", type) && Store.is(p.getAsJsonObject(), "bit_value", true))
                return true;
        return false;
    }

    /** An empty text matches all; else one of the fields holds it, case aside. */
    private static boolean matches(JsonObject record, String text, String... fields) {
        if (text == null || text.trim().isEmpty()) return true;
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        for (String f : fields) {
            JsonElement v = record.get(f);
            if (v != null && !v.isJsonNull() && v.getAsString().toLowerCase(Locale.ROOT).contains(wanted)) return true;
        }
        return false;
    }

    private static JsonArray page(List<JsonObject> records, Req req) {
        int offset = req.pathInt("offset");
        int limit = req.pathInt("limit");
        JsonArray out = new JsonArray();
        for (int i = offset; i < records.size() && i < offset + limit; i++) out.add(records.get(i));
        return out;
    }
}
