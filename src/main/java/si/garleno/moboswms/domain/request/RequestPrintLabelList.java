/*
 * Groups RequestPrintLabel entries with worker, barcode, head and product ids, an SSCC flag, pack
 * amount, printer name and a name.
 */
package si.garleno.moboswms.domain.request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RequestPrintLabelList {

    public List<RequestPrintLabel> labelList;
    public int workerId;
    public String barcode;
    public Integer headId;
    public Integer productId;
    public boolean isSscc;
    public BigDecimal amountInPack;
    public String printerName;
    public String name;

    /**
     * Starts labelList empty, so entries can be added straight away without a null check.
     */
    public RequestPrintLabelList() {
        this.labelList = new ArrayList<>();
    }
}
