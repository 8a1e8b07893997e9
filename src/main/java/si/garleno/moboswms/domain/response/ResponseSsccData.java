/*
 * Plain holder pairing a serial string with a BigDecimal amount.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseSsccData {

    public String serial;
    public BigDecimal amount;

}
