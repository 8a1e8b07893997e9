/*
 * Holds the header ids for a picking: ERP setting, document type, customer, payer, department,
 * worker and both locations, each null until set.
 */
package si.garleno.moboswms.domain.request;

public class RequestPickingHead {
    public Integer document_erp_setting_id;
    public Integer document_type_id;
    public Integer customer_id;
    public Integer id_location_from;
    public Integer id_location_to;
    public Integer customer_payer_id;
    public Integer customer_department_id;
    public Integer worker_id;
}
