/*
 * Holds worker, document head, picking head and route plan ids, scanned content and a route plan
 * date string, all nullable.
 */
package si.garleno.moboswms.domain.request;

public class RequestLinkDocumentHeadToRoutePlan {

    public Integer createWorkerId;
    public Integer deliveryWorkerId;
    public Integer documentHeadId;
    public Integer pickingHeadId;
    public String scannedContent;
    public Integer routePlanId;
    public String routePlanDate;
}
