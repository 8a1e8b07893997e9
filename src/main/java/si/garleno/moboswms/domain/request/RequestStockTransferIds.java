/*
 * Holds stock transfer ids and a worker id, and the id list starts empty.
 */
package si.garleno.moboswms.domain.request;

import java.util.ArrayList;
import java.util.List;

public class RequestStockTransferIds {

    public List<Integer> stockTransferIds;
    public int id_worker;

    public RequestStockTransferIds() {
        this.stockTransferIds = new ArrayList<>();
    }
}
