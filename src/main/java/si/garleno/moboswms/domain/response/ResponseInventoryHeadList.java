/*
 * Wraps a list of inventory headers; the no-argument constructor starts it as an empty ArrayList.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseInventoryHeadList {
    public List<ResponseInventoryHead> inventoryHeadList;

    public ResponseInventoryHeadList() {
        inventoryHeadList = new ArrayList<>();
    }
}
