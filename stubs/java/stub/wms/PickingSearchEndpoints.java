// Stand-in for the WMS server, which can't be had: the order search (the worker's saved search
// filter of a task, the orders that match it, page by page, and the lists its filter offers:
// document books, picking books, payment methods).
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PickingSearchEndpoints implements Handlers.Area {

    @Override
    public void register(Routes routes, Store store) {
        // The filter the worker saved for the task, else the task's filter settings, empty.
        routes.get("filter-data/get/{workerId}/{documentErpSettingId}", req -> {
            JsonElement saved = store.object("workerSearchFilters").get(req.path("workerId") + "/" + req.path("documentErpSettingId"));
            if (saved != null) return saved;
            JsonArray settings = new JsonArray();
            for (JsonObject s : store.where("searchFilterSettings", "id_document_erp_setting", req.path("documentErpSettingId")))
                settings.add(Store.copy(s));
            JsonObject filter = new JsonObject();
            filter.addProperty("worker_id", req.pathInt("workerId"));
            filter.add("filterSettingList", settings);
            return filter;
        });

        // Kept per worker and task (the task is named by the filter's settings).
        routes.post("filter-data/worker/save", req -> {
            JsonObject filter = req.json().getAsJsonObject();
            JsonArray settings = filter.has("filterSettingList") ? filter.getAsJsonArray("filterSettingList") : new JsonArray();
            if (!ReceiveEndpoints.has(filter, "worker_id") || settings.isEmpty()) return false;
            String task = settings.get(0).getAsJsonObject().get("id_document_erp_setting").getAsString();
            store.object("workerSearchFilters").add(filter.get("worker_id").getAsString() + "/" + task, filter);
            return true;
        });

        // The orders that match every filter value given, one page of them.
        routes.post("search-documents/get", req -> {
            JsonObject f = req.json().getAsJsonObject();
            List<JsonObject> found = store.where("pickingDocuments", d -> matches(store, d, f));
            int offset = ReceiveEndpoints.has(f, "offset") ? f.get("offset").getAsInt() : 0;
            int limit = ReceiveEndpoints.has(f, "limit") ? f.get("limit").getAsInt() : found.size();
            JsonArray list = new JsonArray();
            for (int i = offset; i < Math.min(found.size(), offset + limit); i++) list.add(orderOut(store, found.get(i)));
            JsonObject out = new JsonObject();
            out.add("responsePickingDocumentList", list);
            return out;
        });

        routes.get("picking-search/document-heads/{id_document_head}/id", req -> PickingEndpoints.head(store, req.pathInt("id_document_head")));

        // Document books: the ERP settings of the working documents.
        routes.get("documents/list", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : store.where("documentErpSettings", s -> store.find("pickingErpSettingLinks", "id_picking_erp_setting", s.get("id").getAsInt()) == null)) {
                JsonObject b = new JsonObject();
                b.add("erp_setting_id", s.get("id"));
                b.add("erp_document_type", s.get("erpDocumentType"));
                b.add("title", s.get("title"));
                b.add("document_type_id", s.get("idDocumentType"));
                out.add(b);
            }
            return out;
        });

        // Picking books: the ERP settings that orders come in.
        routes.get("pickingdocuments/ordertypes", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : store.where("documentErpSettings", s -> store.find("pickingErpSettingLinks", "id_picking_erp_setting", s.get("id").getAsInt()) != null)) {
                JsonObject t = new JsonObject();
                t.add("OrderId", s.get("id"));
                t.addProperty("OrderText", s.get("erpDocumentType").getAsString() + " - " + s.get("title").getAsString());
                out.add(t);
            }
            return out;
        });

        routes.get("paymentMethod/list", req -> store.table("paymentMethods"));
    }

    /** The filter's document types: 31 issue, 32 receipt, 33 move orders, by the types that work them. */
    private static final List<List<Integer>> TYPES = Arrays.asList(Arrays.asList(31, 11, 16, 31), Arrays.asList(32, 12, 17, 32), Arrays.asList(33, 13, 33));

    /** An order's insert_date, as the app reads it; the filter's order_date_from is a day ("yyyy-MM-dd"). */
    private static final DateTimeFormatter INSERT_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    private static boolean matches(Store store, JsonObject d, JsonObject f) {
        Integer linked = PickingEndpoints.linkedHead(d);
        JsonObject head = linked == null ? null : store.find("documentHeads", "id", linked);
        if (has(f, "erp_number") && !contains(d, "erp_head", f.get("erp_number"))) return false;
        if (has(f, "wms_number") && (head == null || !contains(head, "document_wms_head", f.get("wms_number")))) return false;
        if (has(f, "custom_field_1") && !contains(d, "custom_field_1", f)) return false;
        if (has(f, "custom_field_2") && !contains(d, "custom_field_2", f)) return false;
        if (has(f, "product_code") && !PickingEndpoints.hasProduct(store, d, f.get("product_code").getAsString().toLowerCase(Locale.ROOT))) return false;
        for (String[] eq : new String[][]{{"customer_id", "customer_id"}, {"status", "id_status"}, {"picking_type", "document_erp_setting_id"},
                {"route_plan_id", "route_plan_id"}, {"delivery_method_id", "delivery_method_id"}, {"payment_method_id", "payment_method_id"}})
            if (has(f, eq[0]) && !Store.is(d, eq[1], f.get(eq[0]).getAsString())) return false;
        if (has(f, "document_type_id")) {
            int type = f.get("document_type_id").getAsInt();
            boolean ok = Store.is(d, "document_type_id", type);
            for (List<Integer> t : TYPES)
                if (t.get(0) == type) ok = t.contains(d.get("document_type_id").getAsInt());
            if (!ok) return false;
        }
        if (has(f, "document_book_id") && store.where("pickingErpSettingLinks", l -> Store.is(l, "id_picking_erp_setting", d.get("document_erp_setting_id").getAsInt())
                && Store.is(l, "id_document_erp_setting", f.get("document_book_id").getAsInt())).isEmpty()) return false;
        return !has(f, "order_date_from") || (has(d, "insert_date") && !LocalDate.parse(d.get("insert_date").getAsString(), INSERT_DATE)
                .isBefore(LocalDate.parse(f.get("order_date_from").getAsString())));
    }

    /** The order as the search shows it: its working document (-1: none yet) and the tasks that can take it. */
    private static JsonObject orderOut(Store store, JsonObject d) {
        JsonObject out = PickingEndpoints.orderOut(store, d, -1);
        Integer linked = PickingEndpoints.linkedHead(d);
        out.addProperty("id_document_head", linked == null ? -1 : linked);
        JsonArray links = new JsonArray();
        for (JsonObject l : store.where("pickingErpSettingLinks", "id_picking_erp_setting", d.get("document_erp_setting_id").getAsInt()))
            links.add(l);
        out.add("pickingErpSettingList", links);
        return out;
    }

    private static boolean has(JsonObject f, String field) {
        return ReceiveEndpoints.has(f, field) && !f.get(field).getAsString().isEmpty();
    }

    private static boolean contains(JsonObject record, String field, JsonObject filter) {
        return contains(record, field, filter.get(field));
    }

    private static boolean contains(JsonObject record, String field, JsonElement wanted) {
        return ReceiveEndpoints.text(record, field).toLowerCase(Locale.ROOT).contains(wanted.getAsString().toLowerCase(Locale.ROOT));
    }
}
