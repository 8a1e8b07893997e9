// Stand-in for the WMS server, which can't be had: the calls of proof of delivery. Online, the
// delivery routes ("routePlans"), the closed documents linked to them (a document head's
// route_plan_id) and the closing of a route. Offline, the driver's synchronisation: the worker
// and truck tables, the driver's routes with their documents as one JSON text, and the uploads of
// signed deliveries ("proofOfDeliveries"), parcel photos ("proofOfDeliveryImages") and logs
// ("routeLogs"), and the closing of delivered routes.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProofOfDeliveryEndpoints implements Handlers.Area {

    private static final int DOCUMENT_CLOSED = 109;
    private static final int ROUTE_ACTIVE = 1101;
    private static final int ROUTE_PREPARED = 1102;
    private static final int ROUTE_CLOSED = 1109;
    private static final int POD_PACKAGES_ON_TRUCK = 1001;
    // ResponseLinkDocumentHeadToRoutePlan.errorCode, as the positions screen reads it
    private static final int LINK_NOT_FOUND = 1;
    private static final int LINK_NOT_CLOSED = 2;
    private static final int LINK_ON_OTHER_ROUTE = 3;
    private static final int LINK_ROUTE_CLOSED = 5;

    @Override
    public void register(Routes routes, Store store) {
        // --- online: routes and their documents
        routes.get("proof-of-delivery/get/route-plan", req -> {
            JsonArray plans = new JsonArray();
            for (JsonObject plan : store.where("routePlans", p -> !Store.is(p, "id_status", ROUTE_CLOSED)))
                plans.add(withCounts(store, plan));
            JsonObject out = new JsonObject();
            out.add("routePlanList", plans);
            return out;
        });

        routes.get("route-plan/search/{offset}/{limit}", req -> {
            String content = req.query("content") == null ? "" : req.query("content").toLowerCase(Locale.ROOT);
            List<JsonObject> found = store.where("routePlans", p -> (req.query("routeStatus") == null || Store.is(p, "id_status", req.query("routeStatus")))
                    && text(p, "route_name").toLowerCase(Locale.ROOT).contains(content));
            JsonArray out = new JsonArray();
            for (int i = req.pathInt("offset"); i < found.size() && out.size() < req.pathInt("limit"); i++)
                out.add(withCounts(store, found.get(i)));
            return out;
        });

        // Only a route without documents can go.
        routes.patch("proof-of-delivery/delete/route/{routePlanId}", req -> {
            int id = req.pathInt("routePlanId");
            boolean empty = store.where("documentHeads", "route_plan_id", id).isEmpty();
            return bool(empty && store.remove("routePlans", "id_route_plan", id) > 0);
        });

        routes.get("proof-of-delivery/document-heads/{routePlanId}", req -> {
            JsonArray heads = new JsonArray();
            for (JsonObject head : store.where("documentHeads", "route_plan_id", req.pathInt("routePlanId")))
                heads.add(head);
            JsonObject out = new JsonObject();
            out.add("documentHeadList", heads);
            return out;
        });

        // Closed documents that are on no route yet, as the link dialog lists them.
        routes.get("proof-of-delivery/{offset}/{limit}/search", req -> {
            String content = req.query("content") == null ? "" : req.query("content").toLowerCase(Locale.ROOT);
            List<JsonObject> found = store.where("documentHeads", h -> Store.is(h, "id_status", DOCUMENT_CLOSED)
                    && !ReceiveEndpoints.has(h, "route_plan_id")
                    && (text(h, "document_wms_head") + " " + text(h, "customer_name")).toLowerCase(Locale.ROOT).contains(content));
            JsonArray list = new JsonArray();
            for (int i = req.pathInt("offset"); i < found.size() && list.size() < req.pathInt("limit"); i++) {
                JsonObject head = found.get(i);
                JsonObject doc = new JsonObject();
                doc.addProperty("id", 0);
                doc.add("id_document_head", head.get("id"));
                doc.add("wms_head_number", head.get("document_wms_head"));
                ReceiveEndpoints.copy(head, "erp_head_number", doc, "erp_head");
                ReceiveEndpoints.copy(head, "customer_id", doc, "customer_id");
                ReceiveEndpoints.copy(head, "customer_name", doc, "customer_name");
                ReceiveEndpoints.copy(head, "customer_address", doc, "customer_address");
                ReceiveEndpoints.copy(head, "customer_postal_code", doc, "customer_postal_code");
                doc.addProperty("linked", true);
                doc.add("id_status", head.get("id_status"));
                list.add(doc);
            }
            JsonObject out = new JsonObject();
            out.add("responsePickingDocumentList", list);
            return out;
        });

        routes.post("proof-of-delivery/link", req -> {
            JsonObject link = req.json().getAsJsonObject();
            JsonObject plan = store.find("routePlans", "id_route_plan", link.get("routePlanId").getAsInt());
            JsonArray out = new JsonArray();
            if (plan == null || !Store.is(plan, "id_status", ROUTE_ACTIVE)) {
                out.add(linkResult(LINK_ROUTE_CLOSED, null, null));
                return out;
            }
            List<JsonObject> heads = new ArrayList<>();
            if (ReceiveEndpoints.has(link, "documentHeadId")) {
                JsonObject head = store.find("documentHeads", "id", link.get("documentHeadId").getAsInt());
                if (head != null) heads.add(head);
            } else {
                String scanned = ReceiveEndpoints.str(link, "scannedContent");
                if (scanned != null && !scanned.isEmpty())
                    heads = store.where("documentHeads", h -> scanned.equalsIgnoreCase(text(h, "document_wms_head"))
                            || scanned.equalsIgnoreCase(text(h, "erp_head_number"))
                            || text(h, "courier_package_number").toUpperCase(Locale.ROOT).contains(scanned.toUpperCase(Locale.ROOT)));
            }
            if (heads.isEmpty()) {
                out.add(linkResult(LINK_NOT_FOUND, null, null));
            } else if (heads.size() > 1) {
                // Several documents fit the scan: the screen lets the worker choose one.
                JsonArray ids = new JsonArray();
                for (JsonObject h : heads) ids.add(h.get("id"));
                out.add(linkResult(0, null, ids));
            } else {
                JsonObject head = heads.get(0);
                JsonObject other = ReceiveEndpoints.has(head, "route_plan_id") ? store.find("routePlans", "id_route_plan", head.get("route_plan_id").getAsInt()) : null;
                if (!Store.is(head, "id_status", DOCUMENT_CLOSED)) {
                    out.add(linkResult(LINK_NOT_CLOSED, null, null));
                } else if (other != null) {
                    out.add(linkResult(LINK_ON_OTHER_ROUTE, text(other, "route_name"), null));
                } else {
                    int order = store.where("documentHeads", "route_plan_id", plan.get("id_route_plan").getAsInt()).size() + 1;
                    head.add("route_plan_id", plan.get("id_route_plan"));
                    head.add("route_plan_id_worker", plan.get("id_worker"));
                    head.addProperty("delivery_order", order);
                    JsonArray ids = new JsonArray();
                    ids.add(head.get("id"));
                    out.add(linkResult(0, null, ids));
                }
            }
            return out;
        });

        routes.patch("proof-of-delivery/delete/document/{routePlanId}/{documentHeadId}", req -> {
            JsonObject head = store.find("documentHeads", "id", req.pathInt("documentHeadId"));
            if (head == null || !Store.is(head, "route_plan_id", req.pathInt("routePlanId"))) return bool(false);
            head.remove("route_plan_id");
            head.remove("route_plan_id_worker");
            head.remove("delivery_order");
            return bool(true);
        });

        // The route is loaded: it goes to its driver, and no document is added any more.
        routes.get("route-plan/close/{workerId}/{routePlanId}", req -> {
            JsonObject plan = store.find("routePlans", "id_route_plan", req.pathInt("routePlanId"));
            if (plan == null || store.where("documentHeads", "route_plan_id", req.pathInt("routePlanId")).isEmpty())
                return bool(false);
            plan.addProperty("id_status", ROUTE_PREPARED);
            plan.addProperty("close_worker_id", req.pathInt("workerId"));
            return bool(true);
        });

        // --- offline: the driver's synchronisation
        routes.get("proof-of-delivery/get/worker-table", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.table("workers")) {
                JsonObject w = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("workerId", w.get("id_user"));
                row.add("pin", w.get("pin"));
                row.add("fullName", w.get("full_name"));
                row.add("isDisabled", w.get("is_disabled"));
                out.add(row);
            }
            return out;
        });

        routes.get("proof-of-delivery/get/truck-table", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.table("trucks")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("truckId", t.get("id_truck"));
                row.add("name", t.get("name"));
                row.add("registryNumber", t.get("registry_number"));
                ReceiveEndpoints.copy(t, "description", row, "description");
                ReceiveEndpoints.copy(t, "maximal_weight", row, "maximalWeight");
                ReceiveEndpoints.copy(t, "maximal_volume", row, "maximalVolume");
                out.add(row);
            }
            return out;
        });

        // The driver's open routes with their documents, positions and the customers' contacts,
        // as one JSON text (the app reads it as List<RouteData>).
        routes.get("proof-of-delivery/get/database-data/{workerId}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject plan : store.where("routePlans", p -> Store.is(p, "id_worker", req.path("workerId"))
                    && !Store.is(p, "id_status", ROUTE_CLOSED)))
                out.add(routeData(store, plan));
            return out.toString();
        });

        // The body is a JSON text: RequestProofOfDelivery, its proofOfDelivery the signed delivery.
        routes.post("proof-of-delivery/upload", req -> {
            JsonObject upload = JsonParser.parseString(req.json().getAsString()).getAsJsonObject();
            JsonObject delivery = upload.getAsJsonObject("proofOfDelivery");
            delivery.add("eventType", upload.get("eventType"));
            delivery.add("deviceName", upload.get("deviceName"));
            store.remove("proofOfDeliveries", "key", key(delivery));
            delivery.addProperty("key", key(delivery));
            store.table("proofOfDeliveries").add(delivery);
            return true;
        });

        routes.post("proof-of-delivery/image/upload", req -> {
            JsonObject image = JsonParser.parseString(req.json().getAsString()).getAsJsonObject();
            store.insert("proofOfDeliveryImages", null, image);
            return true;
        });

        routes.get("proof-of-delivery/upload/check/{idDocumentHead}/{idRoutePlan}", req ->
                store.find("proofOfDeliveries", "key", req.path("idRoutePlan") + "/" + req.path("idDocumentHead")) != null);

        // The body is a JSON text: the finished deliveries; their routes are closed.
        routes.post("proof-of-delivery/close-route", req -> {
            boolean closed = false;
            for (JsonElement e : JsonParser.parseString(req.json().getAsString()).getAsJsonArray()) {
                JsonObject plan = store.find("routePlans", "id_route_plan", e.getAsJsonObject().get("routePlanId").getAsInt());
                if (plan != null) {
                    plan.addProperty("id_status", ROUTE_CLOSED);
                    closed = true;
                }
            }
            return closed;
        });

        routes.post("log/upload", req -> {
            JsonObject log = JsonParser.parseString(req.json().getAsString()).getAsJsonObject();
            store.insert("routeLogs", "id", log);
            return bool(true);
        });
    }

    private static String key(JsonObject delivery) {
        return delivery.get("routePlanId").getAsInt() + "/" + delivery.get("documentHeadId").getAsInt();
    }

    /** A route as the lists show it: its documents' packages counted, empty when it has none. */
    private static JsonObject withCounts(Store store, JsonObject plan) {
        JsonObject out = Store.copy(plan);
        List<JsonObject> heads = store.where("documentHeads", "route_plan_id", plan.get("id_route_plan").getAsInt());
        int packages = 0;
        for (JsonObject h : heads) packages += ReceiveEndpoints.has(h, "number_of_packages") ? h.get("number_of_packages").getAsInt() : 0;
        out.addProperty("number_of_packages", packages);
        out.addProperty("is_empty", heads.isEmpty());
        return out;
    }

    private static JsonObject routeData(Store store, JsonObject plan) {
        JsonObject route = new JsonObject();
        route.add("routePlanId", plan.get("id_route_plan"));
        route.add("workerId", plan.get("id_worker"));
        route.add("truckId", plan.get("id_truck"));
        route.add("name", plan.get("route_name"));
        route.addProperty("routeDate", text(plan, "route_date").replace(' ', 'T'));
        JsonArray docs = new JsonArray();
        for (JsonObject h : store.where("documentHeads", "route_plan_id", plan.get("id_route_plan").getAsInt())) {
            JsonObject customer = ReceiveEndpoints.has(h, "customer_id") ? store.find("customers", "customer_id", h.get("customer_id").getAsInt()) : null;
            String erpCode = customer == null ? "" : text(customer, "customer_erp_code");
            JsonObject delivery = store.find("proofOfDeliveries", "key", plan.get("id_route_plan").getAsInt() + "/" + h.get("id").getAsInt());
            JsonObject d = new JsonObject();
            d.add("documentHeadId", h.get("id"));
            d.add("wmsHeadNumber", h.get("document_wms_head"));
            d.addProperty("erpHeadNumber", text(h, "erp_head_number"));
            d.addProperty("customerErpCode", erpCode);
            for (String[] f : new String[][]{{"customer_name", "customerName"}, {"customer_address", "customerAddress"},
                    {"customer_city", "customerCity"}, {"customer_postal_code", "customerPostalCode"},
                    {"customer_country", "customerCountry"}, {"customer_country_code", "customerCountryCode"},
                    {"customer_contact", "customerContact"}, {"customer_phone", "customerPhone"},
                    {"customer_email", "customerEmail"}, {"note", "note"}, {"internal_note", "internal_note"},
                    {"delivery_note", "delivery_note"}, {"location_from_name", "locationFromName"},
                    {"location_from_barcode", "locationFromCode"}, {"location_to_name", "locationToName"},
                    {"location_to_barcode", "locationToCode"}, {"courier_package_number", "courierPackageNumber"}})
                d.addProperty(f[1], text(h, f[0]));
            d.add("status", h.get("id_status"));
            ReceiveEndpoints.copy(h, "location_from_id", d, "locationFromId");
            ReceiveEndpoints.copy(h, "location_to_id", d, "locationToId");
            ReceiveEndpoints.copy(h, "erp_color", d, "erpColor");
            ReceiveEndpoints.copy(h, "number_of_packages", d, "numberOfPackages");
            ReceiveEndpoints.copy(h, "delivery_order", d, "deliveryOrder");
            d.addProperty("createDateTime", text(plan, "route_date"));
            d.addProperty("signatureStatus", delivery == null ? POD_PACKAGES_ON_TRUCK : delivery.get("signatureStatus").getAsInt());
            d.addProperty("uploadStatus", delivery == null ? 0 : 1);
            d.addProperty("numberOfConfirmedPackages", delivery == null ? -1 : delivery.get("packagesConfirmed").getAsInt());
            d.addProperty("deliveryDateTime", delivery == null ? "" : text(delivery, "deliveredDateTime"));
            JsonArray positions = new JsonArray();
            for (JsonObject p : store.where("documentPositions", "document_head_id", h.get("id").getAsInt())) {
                JsonObject position = new JsonObject();
                position.add("documentPositionId", p.get("id"));
                position.add("documentHeadId", h.get("id"));
                position.add("productCode", p.get("product_code"));
                position.add("productName", p.get("product_name"));
                ReceiveEndpoints.copy(p, "sum_amount", position, "amount");
                positions.add(position);
            }
            d.add("documentPositionList", positions);
            JsonArray contacts = new JsonArray();
            for (JsonObject c : store.where("customerContacts", "customerErpCode", erpCode))
                contacts.add(c);
            d.add("contactList", contacts);
            docs.add(d);
        }
        route.add("documentHeadList", docs);
        route.add("pickingHeadList", new JsonArray());
        return route;
    }

    private static JsonObject linkResult(int errorCode, String errorMessage, JsonArray ids) {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", errorCode);
        if (errorMessage != null) out.addProperty("errorMessage", errorMessage);
        out.add("documentHeadIdList", ids == null ? new JsonArray() : ids);
        return out;
    }

    private static JsonObject bool(boolean value) {
        JsonObject out = new JsonObject();
        out.addProperty("boolVal", value);
        return out;
    }

    private static String text(JsonObject record, String field) {
        JsonElement e = record.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
