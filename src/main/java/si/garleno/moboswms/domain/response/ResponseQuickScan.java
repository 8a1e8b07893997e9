/*
 * Holds the server's reply to a quick scan: the request it carries back, the matched product or
 * location, notes from the picking position, a document head id, SSCC data, and flags telling
 * which extra data is still required. All state sits in private fields reached through getter and
 * setter pairs, and no method reads or combines another method's field.
 */
package si.garleno.moboswms.domain.response;

import java.util.List;

import si.garleno.moboswms.domain.request.RequestQuickScan;
import si.garleno.moboswms.domain.request.RequestSsccData;

public class ResponseQuickScan {

    /**
     * Fields use capitalized names that differ from their accessors, e.g. RequestAdditionalData
     * behind isRequestAdditionalData, so code that matches by field name must use the capitalized
     * form.
     */
    private boolean RequestAdditionalData;
    /**
     * Request object carried in the reply, typed as RequestQuickScan from the request package.
     */
    private RequestQuickScan QuickScanRequest;

    private ResponseProduct Product;

    private boolean RequireSerial;
    private boolean RequireSerialDueDate;
    private boolean RequireSerialDueDateExpiredConfirmation;
    private boolean RequireSerialLot;
    private boolean RequireCountryOfOriginOrVariety;

    /**
     * Read through isQuickModeLocationNotSet, whose name drops the word Is that the field and its
     * setter keep.
     */
    private boolean QuickModeLocationIsNotSet;
    private ResponseLocation Location;

    private String PickingPositionNote;
    private String PickingPositionInternalNote;

    private Integer DocumentHeadId;

    /**
     * Has a getter but no setSsccList; it is set only by the setPickingPositionInternalNote
     * overload that takes a List.
     */
    private List<RequestSsccData> SsccList;

    public Integer getDocumentHeadId() {
        return DocumentHeadId;
    }

    public void setDocumentHeadId(Integer documentHeadId) {
        DocumentHeadId = documentHeadId;
    }

    public boolean isRequestAdditionalData() {
        return RequestAdditionalData;
    }

    public void setRequestAdditionalData(boolean requestAdditionalData) {
        RequestAdditionalData = requestAdditionalData;
    }

    public RequestQuickScan getQuickScanRequest() {
        return QuickScanRequest;
    }

    public void setQuickScanRequest(RequestQuickScan quickScanRequest) {
        QuickScanRequest = quickScanRequest;
    }

    public ResponseProduct getProduct() {
        return Product;
    }

    public void setProduct(ResponseProduct product) {
        Product = product;
    }

    public boolean isRequireSerial() {
        return RequireSerial;
    }

    public void setRequireSerial(boolean requireSerial) {
        RequireSerial = requireSerial;
    }

    public boolean isRequireSerialDueDate() {
        return RequireSerialDueDate;
    }

    public void setRequireSerialDueDate(boolean requireSerialDueDate) {
        RequireSerialDueDate = requireSerialDueDate;
    }

    public boolean isRequireSerialDueDateExpiredConfirmation() {
        return RequireSerialDueDateExpiredConfirmation;
    }

    public void setRequireSerialDueDateExpiredConfirmation(boolean requireSerialDueDateExpiredConfirmation) {
        RequireSerialDueDateExpiredConfirmation = requireSerialDueDateExpiredConfirmation;
    }

    public boolean isRequireSerialLot() {
        return RequireSerialLot;
    }

    public void setRequireSerialLot(boolean requireSerialLot) {
        RequireSerialLot = requireSerialLot;
    }

    public boolean isRequireCountryOfOriginOrVariety() {
        return RequireCountryOfOriginOrVariety;
    }

    public void setRequireCountryOfOriginOrVariety(boolean requireCountryOfOriginOrVariety) {
        RequireCountryOfOriginOrVariety = requireCountryOfOriginOrVariety;
    }

    public boolean isQuickModeLocationNotSet() {
        return QuickModeLocationIsNotSet;
    }

    public void setQuickModeLocationIsNotSet(boolean quickModeLocationIsNotSet) {
        QuickModeLocationIsNotSet = quickModeLocationIsNotSet;
    }

    public ResponseLocation getLocation() {
        return Location;
    }

    public void setLocation(ResponseLocation location) {
        Location = location;
    }

    public String getPickingPositionNote() {
        return PickingPositionNote;
    }

    public void setPickingPositionNote(String pickingPositionNote) {
        PickingPositionNote = pickingPositionNote;
    }

    public String getPickingPositionInternalNote() {
        return PickingPositionInternalNote;
    }

    public void setPickingPositionInternalNote(String pickingPositionInternalNote) {
        PickingPositionInternalNote = pickingPositionInternalNote;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show in this object.
     */
    public List<RequestSsccData> getSsccList() {
        return SsccList;
    }

    /**
     * The overload is resolved by argument type: passing a List<RequestSsccData> sets SsccList and
     * leaves the internal note unchanged, while passing a String sets only the note. A bare null
     * literal is ambiguous to the compiler unless it is cast.
     */
    public void setPickingPositionInternalNote(List<RequestSsccData> ssccList) {
        SsccList = ssccList;
    }
}
