/*
 * Holds one SSCC code with an amount and a list view type. Until set, the code is empty, the view
 * type is -1 and the amount is null.
 */
package si.garleno.moboswms.domain;

import java.math.BigDecimal;

public class DocumentPositionItemSSCC {

    private String SSCCCode = "";
    private int viewType = -1;

    public String getSSCCCode() {
        return SSCCCode;
    }

    public void setSSCCCode(String SSCCCode) {
        this.SSCCCode = SSCCCode;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private BigDecimal amount;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
