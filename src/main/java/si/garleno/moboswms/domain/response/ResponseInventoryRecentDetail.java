/*
 * Describes a recent inventory detail. It gives the position it belongs to and the product with
 * its categories, type, default barcode and comparison code. It also holds the serial with its
 * description and note, the location barcode, the SSCC, and the counted and expected amounts.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseInventoryRecentDetail {
    public int position_id;
    public String product_category_1_name;
    public String product_category_2_name;
    public String product_code;
    public String product_name;
    public int product_type_id;
    public String product_type_short_code;
    public String product_default_barcode;
    public String product_comparison_code;
    public String product_serial;
    public String product_serial_description;
    public String product_serial_note;
    public String location_barcode;
    public String sscc_code;
    public BigDecimal amount;
    public BigDecimal expected_amount;
}
