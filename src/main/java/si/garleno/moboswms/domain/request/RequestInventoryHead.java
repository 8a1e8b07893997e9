/*
 * Holds inventory header ids. The boxed ones stay null until set, while document_head_id is 0.
 */
package si.garleno.moboswms.domain.request;

public class RequestInventoryHead {

    public Integer document_erp_setting_id;
    public Integer customer_department_id;
    public Integer id_location;
    public Integer worker_id;
    public int document_head_id;
}
