/*
 * Holds one inventory comparison line: a product's counted amount beside its expected amount and
 * an accepted flag. Two helpers render both amounts as short text.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ResponseInventoryComparisonPosition {
    public int position_id;
    public int product_id;
    public String product_category_1_name;
    public String product_category_2_name;
    public String product_code;
    public String product_name;
    public int product_type_id;
    public String product_type_short_code;
    public String product_default_barcode;
    public String product_comparison_code;
    public String product_serial;
    public String location_barcode;
    public BigDecimal amount;
    public BigDecimal expected_amount;
    public boolean is_amount_accepted;

    /**
     * The pattern "0.#" keeps at most one decimal and drops a trailing zero, so 3.00 prints "3",
     * 2.50 prints "2.5" and 1.26 rounds to "1.3".
     */
    private final transient DecimalFormat format = new DecimalFormat("0.#");

    /**
     * Throws IllegalArgumentException when amount is null.
     */
    public String getFormattedAmount() {
        return format.format(amount);
    }

    public String getFormattedExpectedAmount() {
        return format.format(expected_amount);
    }
}
