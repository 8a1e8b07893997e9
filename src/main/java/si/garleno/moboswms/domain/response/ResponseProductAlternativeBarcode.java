/*
 * Plain holder for one extra barcode of a product, with its pack amount and whether it is the
 * default.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseProductAlternativeBarcode {
    public int id;
    public int id_product;
    public String barcode;
    public BigDecimal amountInPack;
    public boolean isDefault;
}
