// Stand-in for the WMS server, which can't be had: simple production. An outer production document
// of the task holds the issue (production_type 1), receipt (2) and excess-receipt (3) documents
// that are made under it (production_document_head_id); it closes once they are all closed.
package stub.wms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

public class ProductionEndpoints implements Handlers.Area {

    static final int STATUS_CLOSED = 109;

    @Override
    public void register(Routes routes, Store store) {
        // The outer documents of the task; has_positions counts the documents made under each.
        routes.get("production/outer_document_heads/{worker_id}/{document_erp_setting_id}", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : store.where("documentHeads", h -> Store.is(h, "document_erp_setting_id", req.path("document_erp_setting_id"))
                    && !ReceiveEndpoints.has(h, "production_document_head_id"))) {
                JsonObject out = Store.copy(h);
                out.addProperty("has_positions", innerOf(store, h.get("id").getAsInt()).size());
                list.add(out);
            }
            return headList(list);
        });

        // The documents made under one outer document, each with the amount booked on it.
        routes.get("production/document_heads/{document_id}", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : innerOf(store, req.pathInt("document_id"))) {
                JsonObject out = Store.copy(h);
                BigDecimal sum = BigDecimal.ZERO;
                List<JsonObject> positions = store.where("documentPositions", "document_head_id", h.get("id").getAsInt());
                for (JsonObject p : positions) sum = sum.add(ReceiveEndpoints.num(p, "sum_amount"));
                out.addProperty("has_positions", positions.size());
                out.addProperty("document_sum_amount", sum.stripTrailingZeros().toPlainString());
                list.add(out);
            }
            return headList(list);
        });

        // The outer document closes only when every document made under it is closed.
        routes.patch("production/close/document_head/{worker_id}/{document_head_id}", req -> {
            JsonObject head = ReceiveEndpoints.head(store, req.pathInt("document_head_id"));
            for (JsonObject h : innerOf(store, head.get("id").getAsInt()))
                if (!Store.is(h, "id_status", STATUS_CLOSED)) return ReceiveEndpoints.bool(false);
            head.addProperty("id_status", STATUS_CLOSED);
            head.addProperty("close_worker_id", req.pathInt("worker_id"));
            return ReceiveEndpoints.bool(true);
        });
    }

    static List<JsonObject> innerOf(Store store, int outerId) {
        return store.where("documentHeads", "production_document_head_id", outerId);
    }

    static JsonObject headList(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("documentHeadList", list);
        return out;
    }
}
