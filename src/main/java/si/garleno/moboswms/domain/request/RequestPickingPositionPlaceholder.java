/*
 * Holds ids and amounts for one picking position, including product type, a virtual flag and a
 * navigated location. The primitive ids default to 0.
 */
package si.garleno.moboswms.domain.request;

import java.math.BigDecimal;

public class RequestPickingPositionPlaceholder {

    public int id_document_head;
    public int id_product_type;
    public int id_product;
    public int id_worker;
    public int id_picking_position;
    public Integer id_document_position;
    /**
     * Set to null explicitly, which is also the default for a boxed field.
     */
    public Integer id_picking_position_detail = null;
    public boolean virtual_picking_position;
    public BigDecimal sum_amount;
    public Integer id_location_navigated;

    public BigDecimal expected_amount;
    public Integer customerId;
}
