/*
 * Read-only view of a document position detail: its ids, product type and BigDecimal amount.
 */
package si.garleno.moboswms.Interfaces;

import java.math.BigDecimal;

public interface IDocumentPositionDetail {
    Integer getId();

    Integer getIdProduct();

    BigDecimal getDetailAmount();

    Integer getIdProductType();
}
