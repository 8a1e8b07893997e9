/*
 * Wraps a list of RequestStockTransfer entries, and the list is null until assigned.
 */
package si.garleno.moboswms.domain.request;

import java.util.List;

public class RequestStockTransferList {

    public List<RequestStockTransfer> requestStockTransferList;
}
