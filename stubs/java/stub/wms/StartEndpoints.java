// Stand-in for the WMS server, which can't be had: the calls of the app's start (log in by PIN,
// company, settings, parser settings, the worker's menu) and of the settings screen (ping,
// database connections, log upload, offline-delivery database export).
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class StartEndpoints implements Handlers.Area {

    private static final int DOCUMENT_CLOSED = 109;

    @Override
    public void register(Routes routes, Store store) {
        routes.get("ping", req -> true);

        // RestInterface.checkPin: the worker with this PIN, else the wrong-PIN error.
        routes.get("worker/{pin}", req -> workerByPin(store, req.path("pin")));

        routes.get("general_setting/search", req -> store.string("companyId"));

        // RestInterface.getGeneralSetting: the setting's value as text, e.g.
        // "show_customer_payer" -> generalSettings.showCustomerPayer -> "True"; null if unknown.
        routes.get("general_setting/get/{setting}", req -> {
            JsonElement v = store.object("generalSettings").get(camelCase(req.path("setting")));
            if (v == null || v.isJsonNull()) return null;
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean())
                return v.getAsBoolean() ? "True" : "False";
            return v.getAsString();
        });

        // The parser settings hold for every document ERP setting (-1 = at login).
        routes.get("barcode_parser_settings/{document_erp_setting_id}", req -> store.table("barcodeParserSettings"));

        routes.get("menus/{worker_id}", req -> menuForWorker(store, req.pathInt("worker_id")));

        routes.get("multiple_db_connection/getData", req -> store.table("dbConnections"));

        // The connection is the one the MultipleDbConnectionId header names; "-" = no worker.
        routes.get("multiple_db_connection/getData/each_database/{pin}", req -> {
            JsonObject conn = store.find("dbConnections", "Id", req.header("MultipleDbConnectionId"));
            if (conn == null)
                throw new WmsError(WmsError.NO_CONNECTION_STRING_FOUND, "Unknown database connection " + req.header("MultipleDbConnectionId"));
            if (!req.path("pin").equals("-")) workerByPin(store, req.path("pin"));
            JsonObject out = Store.copy(conn);
            out.addProperty("NumOfOpenDocuments", String.valueOf(store.where("documentHeads", "route_plan_id", conn.get("RouteId").getAsString()).size()));
            return out;
        });

        // RestInterface.uploadFileStream: the "stream" part, named by the DownloadFileName header.
        routes.post("upload_file", req -> {
            byte[] stream = req.part("stream");
            JsonObject file = new JsonObject();
            file.addProperty("name", req.header("DownloadFileName"));
            file.addProperty("content", stream == null ? "" : new String(stream, StandardCharsets.UTF_8));
            store.insert("uploadedFiles", "id", file);
            JsonObject ok = new JsonObject();
            ok.addProperty("boolVal", stream != null);
            return ok;
        });

        // RestInterface.exportPodDb: the body is a JSON string holding {Device_id, DbBytes}.
        routes.post("proof-of-delivery/export-db", req -> {
            JsonObject export = com.google.gson.JsonParser.parseString(req.json().getAsString()).getAsJsonObject();
            store.insert("podDatabaseExports", "id", export);
            return true;
        });
    }

    static JsonObject workerByPin(Store store, String pin) {
        JsonObject worker = store.find("workers", "pin", pin);
        if (worker == null) throw new WmsError(WmsError.WRONG_PIN, "Wrong PIN");
        return worker;
    }

    /** The worker's menu rows; picking rows count the open orders of their picking ERP setting. */
    private static JsonArray menuForWorker(Store store, int workerId) {
        JsonElement ids = store.object("workerMenuIds").get(String.valueOf(workerId));
        if (ids == null || ids.getAsJsonArray().isEmpty())
            throw new WmsError(WmsError.USER_WITH_PIN_HAS_NO_DOCUMENTS_ASSIGNED, "No menu for worker " + workerId);
        JsonArray out = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject menu = Store.copy(store.find("workerMenus", "id_worker_menu", id.getAsInt()));
            JsonElement picking = menu.get("id_picking_erp_setting");
            if (picking != null && !picking.isJsonNull()) {
                int open = store.where("pickingDocuments", d -> Store.is(d, "document_erp_setting_id", picking.getAsInt())
                        && d.get("id_status").getAsInt() != DOCUMENT_CLOSED).size();
                menu.addProperty("active_orders_count", open);
            }
            out.add(menu);
        }
        return out;
    }

    /** "parser_add_ai_to_lot" -> "parserAddAiToLot". */
    private static String camelCase(String name) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : name.toLowerCase(Locale.ROOT).toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return sb.toString();
    }
}
