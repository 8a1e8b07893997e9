/*
 * Plain holder of one product's stock amount at one location, with the location's code, name and a
 * default-location flag.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseStockForProduct {

    public String product_code;
    public int product_id;
    public int id_bookkeeping_type;
    public int location_id;
    public String location_code;
    public String location_name;
    public boolean isDefaultLocation;
    public BigDecimal amount;
}
