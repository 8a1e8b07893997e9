/*
 * Pairs a logs string with optional worker, document, route plan, picking and inventory head ids.
 */
package si.garleno.moboswms.domain.request;

public class RequestLogUpload {
    public Integer workerId;
    public Integer documentHeadId;
    public Integer routePlanId;
    public Integer pickingHeadId;
    public Integer inventoryHeadId;
    public String logs;
}
