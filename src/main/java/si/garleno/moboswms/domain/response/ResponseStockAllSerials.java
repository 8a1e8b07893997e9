/*
 * Holder pairing a serial and amount with an optional SSCC id and code.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseStockAllSerials {
    public String serial;
    public BigDecimal amount;
    public Integer id_SSCC;

    public String SSCC_code;

}
