/*
 * Holds a product's certificate flag, descriptions, note and alternative barcodes; the barcode
 * list starts empty rather than null.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseProductInfo {
    public boolean productCertificateIsRequired;
    public String productDescription;
    public String productTechnicalDescription;
    public String productNote;
    public List<ResponseProductAlternativeBarcode> productBarcodeList = new ArrayList<>();
}
