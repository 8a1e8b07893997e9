/*
 * Describes one counted position of an inventory: the product and optional SSCC, the amount on the
 * current detail, the summed and expected amounts, a note, status ids, and the serial and id of
 * the current detail.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseInventoryPosition {
    public Integer id;
    public String product_code;
    public String product_name;
    public String sscc_code;

    public BigDecimal current_position_detail_amount;
    public BigDecimal sum_amount;
    public BigDecimal expected_amount;

    public String note;

    public int inventory_head_id;

    public int product_id;
    public int product_type_id;
    public String product_type_short_code;

    public int status_id;
    public int product_id_status;

    public String current_position_detail_serial;
    public int current_position_detail_id;

}
