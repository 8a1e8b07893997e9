/*
 * Holder of a delete result: the number of affected rows and the position's sum amount as a
 * BigDecimal.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseStockTransferDeleteResult {

    public int affectedRows;
    public BigDecimal positionSumAmount;
}
