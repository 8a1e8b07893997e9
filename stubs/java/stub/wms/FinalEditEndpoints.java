// Stand-in for the WMS server, which can't be had: the calls of the final edit on closing a
// document (saved final data, the carrier's data and supported services, closing the head), of
// signing a set of documents, of the document and document position notes, and the search of a
// document head by its number.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FinalEditEndpoints implements Handlers.Area {

    private static final int DOCUMENT_CLOSED = 109;

    /** The app's DocumentFinalEditRecyclerAdapter.ViewType names, in the order of their numbers 0..11. */
    private static final String[] VIEW_TYPES = {"GROUP_HEADER", "NUMERIC_EDIT", "TEXT_EDIT", "CHECK_BOX_EDIT",
            "RADIO_BUTTON_EDIT", "DATE_EDIT", "ACQUIRE_EDIT", "SIGNATURE_EDIT", "SPINNER_EDIT",
            "SPINNER_CHECKBOX_EDIT", "INFO_READONLY", "TEXT_VIEW"};

    /** Types that carry a value the server keeps; read-only info and text rows are not stored. */
    private static final int LAST_STORED_TYPE = 9;

    @Override
    public void register(Routes routes, Store store) {
        // RestInterface.getFinaleEditData: the data saved for the document, as JSON text.
        routes.get("final-edit/get-data/{documentId}/{documentErpSettingId}", req -> {
            head(store, req.pathInt("documentId"));
            JsonElement saved = store.object("finalEditData").get(req.path("documentId"));
            return saved == null ? "" : saved.toString();
        });

        // RestInterface.sendFinaleEditData: the elements sent replace the stored ones of the same
        // setting link, type and column; a choice bound to a document_head column is written to the
        // head.
        routes.post("final-edit/send-data/{documentId}/{workerId}", req -> {
            JsonObject head = head(store, req.pathInt("documentId"));
            JsonArray stored = store.object("finalEditData").has(req.path("documentId"))
                    ? store.object("finalEditData").getAsJsonArray(req.path("documentId")) : new JsonArray();
            for (JsonElement e : JsonParser.parseString(req.json().getAsString()).getAsJsonArray()) {
                JsonObject element = e.getAsJsonObject();
                int type = viewType(element);
                if (type < 0 || type > LAST_STORED_TYPE) continue;
                element.addProperty("viewType", type);
                for (int i = stored.size() - 1; i >= 0; i--) {
                    JsonObject old = stored.get(i).getAsJsonObject();
                    if (old.get("viewType").getAsInt() == type && old.get("idDocumentErpSettingFinalScreenSettingLink")
                            .equals(element.get("idDocumentErpSettingFinalScreenSettingLink"))
                            && java.util.Objects.equals(old.get("sqlColumn"), element.get("sqlColumn")))
                        stored.remove(i);
                }
                stored.add(element);
                if (element.has("sqlTable") && element.get("sqlTable").getAsString().equals("document_head")
                        && !element.get("sqlColumn").getAsString().isEmpty())
                    head.addProperty(element.get("sqlColumn").getAsString(), element.get("key").getAsString());
            }
            store.object("finalEditData").add(req.path("documentId"), stored);
            head.addProperty("final_edit_worker_id", req.pathInt("workerId"));
            head.addProperty("final_edit_carrier_id", req.queryInt("carrierId"));
            return true;
        });

        // RestInterface.closeDocumentHead: the head is closed by the worker.
        routes.patch("document_head/close/{worker_id}/{document_head_id}", req -> {
            JsonObject head = head(store, req.pathInt("document_head_id"));
            head.addProperty("id_status", DOCUMENT_CLOSED);
            head.addProperty("close_worker_id", req.pathInt("worker_id"));
            Integer packages = req.queryInt("defaultNumberOfPackages");
            if (packages != null && packages > 0) head.addProperty("number_of_packages", packages);
            return bool(true);
        });

        // RestInterface.getSupportedServices: the services of the carrier that the package type allows.
        routes.patch("document_head/delivery_services/supported_services/{package_type}/{delivery_carrier_id}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : store.where("supportedServices", r -> Store.is(r, "package_type", req.path("package_type"))
                    && Store.is(r, "delivery_carrier_id", req.path("delivery_carrier_id"))))
                out.addAll(s.getAsJsonArray("services"));
            return out;
        });

        // The document's carrier and its data, as PostalDeliveryFunctions preloads them: the head's
        // delivery method (id_delivery_method) names the carrier. The order screens ask with the order's id.
        routes.get("document_head/delivery_services/delivery_carrier/{document_head_id}", req -> {
            JsonObject method = method(store, headOrOrder(store, req.pathInt("document_head_id")));
            JsonObject carrier = method == null ? null : store.find("deliveryCarriers", "Id", method.get("Id_delivery_carrier").getAsInt());
            if (carrier == null) return null;
            JsonObject out = new JsonObject();
            out.add("Id", carrier.get("Id"));
            out.add("Name", carrier.get("Name"));
            out.add("Id_delivery_method", method.get("Id"));
            return out;
        });
        routes.get("deliveryMethod/list", req -> store.table("deliveryMethods"));
        routes.patch("document_head/delivery_services/cash_on_delivery/{document_head_id}",
                req -> Store.is(headOrOrder(store, req.pathInt("document_head_id")), "cash_on_delivery", true));
        routes.patch("document_head/package_types/{document_head_id}", req -> {
            JsonObject method = method(store, head(store, req.pathInt("document_head_id")));
            JsonArray out = new JsonArray();
            if (method != null)
                for (JsonObject t : store.where("packageTypes", "id_delivery_carrier", method.get("Id_delivery_carrier").getAsInt()))
                    out.add(t);
            return out;
        });
        routes.patch("document-head/delivery-services/default-package-types/{documentHeadId}/{idDeliveryCarrier}",
                req -> store.find("defaultPackageTypes", "id_delivery_carrier", req.path("idDeliveryCarrier")));
        // The services checked on the document (head.checked_services, as updateDocumentDeliveryServices
        // stores them).
        routes.patch("document_head/delivery_services/checked_services/{document_head_id}", req -> {
            JsonObject head = head(store, req.pathInt("document_head_id"));
            JsonObject checked = new JsonObject();
            checked.addProperty("DocumentHeadId", req.pathInt("document_head_id"));
            checked.add("CheckedServices", head.has("checked_services") ? head.get("checked_services") : new JsonArray());
            return checked;
        });
        routes.patch("document_head/delivery_services/upn_default_setting/{document_head_id}",
                req -> carrierSetting(store, req.pathInt("document_head_id"), "upn_default_setting"));
        routes.patch("document_head/delivery_services/delivery_carrier/consignment_payer_setting/{document_head_id}",
                req -> carrierSetting(store, req.pathInt("document_head_id"), "consignment_payer_setting"));

        // RestInterface.getDocumentByFilter (query form): the heads whose WMS or ERP number is the
        // searched text, ignoring case.
        routes.get("document_heads/document_filter", req -> {
            String text = req.query("search_string") == null ? "" : req.query("search_string").trim();
            JsonArray found = new JsonArray();
            for (JsonObject h : store.where("documentHeads", h -> text.equalsIgnoreCase(string(h, "document_wms_head"))
                    || text.equalsIgnoreCase(string(h, "erp_head_number"))))
                found.add(h);
            JsonObject out = new JsonObject();
            out.add("documentHeadList", found);
            return out;
        });

        // RestInterface.signDocumentHead: the body is the JSON text of the signature screen's
        // elements; they are kept for the document and the head is marked signed.
        routes.post("document-signature/send-data/{documentId}/{workerId}", req -> {
            JsonObject head = head(store, req.pathInt("documentId"));
            JsonObject signature = new JsonObject();
            signature.addProperty("document_head_id", req.pathInt("documentId"));
            signature.addProperty("worker_id", req.pathInt("workerId"));
            signature.add("data", JsonParser.parseString(req.json().getAsString()));
            store.insert("documentSignatures", "id", signature);
            head.addProperty("signed", true);
            return bool(true);
        });

        // RestInterface.getDocumentNote: the worker's own note and the other workers' notes.
        routes.get("document_note/{head_id}/{worker_id}", req -> {
            noted(store, req.pathInt("head_id"));
            JsonObject out = new JsonObject();
            JsonArray others = new JsonArray();
            for (JsonObject n : store.where("documentNotes", "document_head_id", req.path("head_id"))) {
                if (Store.is(n, "worker_id", req.path("worker_id"))) out.add("workerNote", n);
                else others.add(n);
            }
            out.add("otherNoteList", others);
            return out;
        });

        // RestInterface.mergeDocumentNote: writes or replaces the worker's note.
        routes.patch("merge_document_note/{head_id}/{worker_id}/content", req -> {
            noted(store, req.pathInt("head_id"));
            JsonObject note = note(store, req.path("head_id"), req.path("worker_id"));
            if (note == null) {
                note = new JsonObject();
                note.addProperty("document_head_id", req.pathInt("head_id"));
                note.addProperty("worker_id", req.pathInt("worker_id"));
                JsonObject worker = store.find("workers", "id_user", req.pathInt("worker_id"));
                note.addProperty("worker_full_name", worker == null ? "" : string(worker, "full_name"));
                store.insert("documentNotes", "id", note);
            }
            note.addProperty("message", req.query("message"));
            note.addProperty("modify_datetime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
            return note;
        });

        // RestInterface.deleteDocumentNote: removes the worker's note; false when there was none.
        routes.patch("delete_document_note/{head_id}/{worker_id}", req -> {
            noted(store, req.pathInt("head_id"));
            JsonObject note = note(store, req.path("head_id"), req.path("worker_id"));
            if (note != null) store.table("documentNotes").remove(note);
            return bool(note != null);
        });

        // RestInterface.getDocumentPositionNote: the note kept on the document position, as text.
        routes.get("document_position_note/{document_position_id}", req -> {
            JsonObject position = store.find("documentPositions", "id", req.pathInt("document_position_id"));
            return position == null ? null : string(position, "note");
        });

        // RestInterface.insertDocumentPositionNote: the text the worker saved becomes the position's note.
        routes.post("document_position_note/insert", req -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject position = store.find("documentPositions", "id", body.get("PositionID").getAsInt());
            if (position != null) position.add("note", body.get("PositionNote"));
            return position != null;
        });
    }

    private static JsonObject head(Store store, int id) {
        JsonObject head = store.find("documentHeads", "id", id);
        if (head == null) throw new WmsError("BLX_0", "Unknown document head " + id);
        return head;
    }

    /** The notes are kept for a document head, or for an order (the orders screen's, under the order's id). */
    private static void noted(Store store, int id) {
        if (store.find("pickingDocuments", "id", id) == null) head(store, id);
    }

    /** The document head, or for an order's id the order's delivery data as a head holds them. */
    private static JsonObject headOrOrder(Store store, int id) {
        JsonObject order = store.find("documentHeads", "id", id) == null ? store.find("pickingDocuments", "id", id) : null;
        if (order == null) return head(store, id);
        JsonObject head = new JsonObject();
        ReceiveEndpoints.copy(order, "delivery_method_id", head, "id_delivery_method");
        ReceiveEndpoints.copy(order, "cash_on_delivery", head, "cash_on_delivery");
        return head;
    }

    /** The head's delivery method, or null. */
    private static JsonObject method(Store store, JsonObject head) {
        JsonElement id = head.get("id_delivery_method");
        return id == null || id.isJsonNull() ? null : store.find("deliveryMethods", "Id", id.getAsString());
    }

    /** A setting of the head's carrier; 0 when the head has no carrier or the carrier no such setting. */
    private static int carrierSetting(Store store, int headId, String field) {
        JsonObject method = method(store, head(store, headId));
        JsonObject carrier = method == null ? null : store.find("deliveryCarriers", "Id", method.get("Id_delivery_carrier").getAsInt());
        return carrier == null || !carrier.has(field) ? 0 : carrier.get(field).getAsInt();
    }

    private static JsonObject note(Store store, String headId, String workerId) {
        for (JsonObject n : store.where("documentNotes", "document_head_id", headId))
            if (Store.is(n, "worker_id", workerId)) return n;
        return null;
    }

    /** The element's type number; the app sends the ViewType's name. */
    private static int viewType(JsonObject element) {
        JsonElement v = element.get("viewType");
        if (v == null || v.isJsonNull()) return -1;
        if (v.getAsJsonPrimitive().isNumber()) return v.getAsInt();
        for (int i = 0; i < VIEW_TYPES.length; i++)
            if (VIEW_TYPES[i].equals(v.getAsString())) return i;
        return -1;
    }

    private static String string(JsonObject record, String field) {
        JsonElement e = record.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject bool(boolean value) {
        JsonObject out = new JsonObject();
        out.addProperty("boolVal", value);
        return out;
    }
}
