/*
 * Records one change to an inventory position: the product, serial, worker and location involved,
 * the amount changed, a sum amount and the time of the change.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.util.Date;

public class ResponseInventoryPositionHistory {
    public Integer id;
    public Integer id_product;
    public String product_code;
    public String product_name;
    public Integer id_product_serial;
    public String product_serial;
    public Integer id_worker;
    public String worker_name;
    public Integer id_location;
    public String location_name;
    public String location_code;
    public BigDecimal amount_change;
    public BigDecimal sum_amount;
    public Integer id_inventory_position;
    public Date date_time;
}
