/*
 * Holds scanned content, its object code, a nullable product id, a product code and a location
 * barcode.
 */
package si.garleno.moboswms.domain.response;

public class ResponseProductOrLocation {
    public int scanned_object;
    public String scanned_content;
    public Integer id_product;
    public String product_code;
    public String location_barcode;
}
