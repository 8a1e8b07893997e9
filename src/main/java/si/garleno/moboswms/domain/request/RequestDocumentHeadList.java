/*
 * Holds an ERP setting id and a worker id, both primitive and 0 until set.
 */
package si.garleno.moboswms.domain.request;

public class RequestDocumentHeadList {

    public int document_erp_setting_id;
    public int worker_id;
}
