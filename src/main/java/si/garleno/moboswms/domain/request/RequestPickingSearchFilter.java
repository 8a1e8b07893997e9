/*
 * Collects search criteria: ids, paging through limit and offset, text filters, status, picking
 * type and a list of FilterSetting entries.
 */
package si.garleno.moboswms.domain.request;

import java.util.List;

import si.garleno.moboswms.domain.FilterSetting;

public class RequestPickingSearchFilter {

    /**
     * Every field is boxed or a reference, so any criterion left unset stays null rather than
     * turning into 0.
     */
    public Integer worker_id;
    public Integer document_book_id;
    public Integer id_document_erp_setting;
    public Integer document_type_id;
    public Integer id_document_head;
    public Integer limit;
    public Integer offset;
    public String product_code;
    public String order_date_from;
    public String erp_number;
    public String wms_number;
    public Integer route_plan_id;
    public Integer customer_id;
    public Integer payment_method_id;
    public Integer delivery_method_id;
    public Integer status;
    public String content;

    public Integer picking_type;
    public List<FilterSetting> filterSettingList;
    public String custom_field_1;
    public String custom_field_2;
}
