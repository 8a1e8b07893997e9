/*
 * Carries the same outcome fields as ResponseAutomaticallyConfirmDocument: a boolean result, an
 * error text, status flags, a carrier id and an exact decimal sum. The position list, however,
 * holds DocumentPositionViewLine entries from the local DAO package. All values are supplied
 * through one constructor and remain public afterwards.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.util.List;

import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine;

public class ResponseAutomaticallyConfirmDocumentRefactored {
    public boolean boolval;
    public String error;
    public boolean labelPrinted;
    public boolean documentIsClosed;
    public boolean stockIsOnSSCC;
    public Integer deliveryCarrierId;
    public BigDecimal positionSumAmount;
    /**
     * Element type differs from the other confirmation result, so the two classes cannot hand
     * their position lists to each other directly.
     */
    public List<DocumentPositionViewLine> documentPositionDetailList;

    /**
     * Assigns every argument unchanged; the list reference is kept, not copied, and a null
     * deliveryCarrierId or positionSumAmount stays null.
     */
    public ResponseAutomaticallyConfirmDocumentRefactored(boolean boolval,
                                                 String error,
                                                 boolean labelPrinted,
                                                 boolean documentIsClosed,
                                                 boolean stockIsOnSSCC,
                                                 Integer deliveryCarrierId,
                                                 BigDecimal positionSumAmount,
                                                 List<DocumentPositionViewLine> documentPositionDetailList) {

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
