/*
 * Holds inventory position detail ids and a worker id, and the constructor starts the id list
 * empty.
 */
package si.garleno.moboswms.domain.request;

import java.util.ArrayList;
import java.util.List;

public class RequestInventoryPositionDetailIds {

    public List<Integer> inventoryPositionDetailIds;
    public int id_worker;

    public RequestInventoryPositionDetailIds() {
        this.inventoryPositionDetailIds = new ArrayList<>();
    }
}
