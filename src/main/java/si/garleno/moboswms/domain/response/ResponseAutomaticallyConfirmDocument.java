/*
 * Bundles the outcome values for an automatic document confirmation: a boolean result, an error
 * text, three status flags, a carrier id, a BigDecimal sum and a list of position details. The
 * constructor sets them all at once, and the fields stay public and mutable.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.util.List;

public class ResponseAutomaticallyConfirmDocument {
    public boolean boolval;
    public String error;
    public boolean labelPrinted;
    public boolean documentIsClosed;
    public boolean stockIsOnSSCC;
    public Integer deliveryCarrierId;
    /**
     * BigDecimal keeps the sum exact, so adding amounts such as 0.10 and 0.20 gives exactly 0.30.
     */
    public BigDecimal positionSumAmount;
    public List<ResponseDocumentPositionDetail> documentPositionDetailList;

    /**
     * Stores the list reference as passed without copying it, so later changes to the caller's
     * list show up here.
     */
    public ResponseAutomaticallyConfirmDocument(boolean boolval,
                String error,
                boolean labelPrinted,
                boolean documentIsClosed,
                boolean stockIsOnSSCC,
                Integer deliveryCarrierId,
                BigDecimal positionSumAmount,
                List<ResponseDocumentPositionDetail> documentPositionDetailList) {

        this.boolval = boolval;
        this.error = error;
        this.labelPrinted = labelPrinted;
        this.documentIsClosed = documentIsClosed;
        this.stockIsOnSSCC = stockIsOnSSCC;
        this.deliveryCarrierId = deliveryCarrierId;
        this.positionSumAmount = positionSumAmount;
        this.documentPositionDetailList = documentPositionDetailList;
    }
}
