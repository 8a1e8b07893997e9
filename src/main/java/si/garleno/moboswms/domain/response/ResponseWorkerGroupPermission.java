/*
 * Holder of one worker-group permission: a permission type id and int, boolean, decimal and string
 * value slots.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;

public class ResponseWorkerGroupPermission {
    public int id;
    public int id_worker_group;
    public int id_permission_type;
    public int int_value;
    public Boolean bit_value;
    public BigDecimal decimal_value;
    public String string_value;
}
