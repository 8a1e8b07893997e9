/*
 * Models one inventory position (a product with its expected and summed amounts) together with the
 * detail rows recorded for it, and carries it between Android components as a Parcelable. fillData
 * copies the header fields from a ResponseInventoryPosition. fillDetails rebuilds the whole detail
 * list from a batch of responses, keeping their order. updateOrInsertDetail merges one response at
 * a time and moves the touched row to index 0. The detail list is an ObservableList, so listeners
 * registered on it see every add, remove and clear. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.response.ResponseInventoryPosition;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionDetail;
import si.garleno.moboswms.domain.response.ResponseProduct;

public class InventoryPosition implements Parcelable {

    private Integer id;
    private Integer productId;

    /**
     * Set by fillData and parceled last. clear() leaves this field unchanged.
     */
    private String sscc_code;
    private String productCode;
    /**
     * Both amounts may be null. Their getters return BigDecimal.ZERO in that case, so callers
     * never see null.
     */
    private BigDecimal expectedAmount;
    private BigDecimal sumAmount;

    public ObservableList<InventoryPositionDetail> getInventoryPositionDetailsList() {
        return inventoryPositionDetailsList;
    }

    public void setInventoryPositionDetailsList(ObservableList<InventoryPositionDetail> inventoryPositionDetailsList) {
        this.inventoryPositionDetailsList = inventoryPositionDetailsList;
    }

    /**
     * The default constructor leaves this null. The Parcel constructor, fillDetails and
     * updateOrInsertDetail each create an empty list when none exists.
     */
    private ObservableList<InventoryPositionDetail> inventoryPositionDetailsList;

    /**
     * Only the setter and the Parcel constructor assign this field. clear() calls clear() on it,
     * so it must be non-null by then.
     */
    private List<String> alternateBarcodeList;

    public List<String> getAlternateBarcodeList() {
        return alternateBarcodeList;
    }

    public void setAlternateBarcodeList(List<String> alternateBarcodeList) {
        this.alternateBarcodeList = alternateBarcodeList;
    }

    public InventoryPosition() {
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getIdProductType() {
        return idProductType;
    }

    public void setIdProductType(int idProductType) {
        this.idProductType = idProductType;
    }

    public int getProductIdStatus() {
        return productIdStatus;
    }

    public void setProductIdStatus(int productIdStatus) {
        this.productIdStatus = productIdStatus;
    }

    /**
     * clear() resets idProductType to -1 and productIdStatus to 701. fillData and
     * updateOrInsertDetail overwrite both from response data.
     */
    private int idProductType;
    private int productIdStatus;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    private String note;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.productId);
        dest.writeString(this.productCode);
        dest.writeSerializable(this.expectedAmount);
        dest.writeSerializable(this.sumAmount);
        dest.writeTypedList(this.inventoryPositionDetailsList);
        dest.writeInt(this.idProductType);
        dest.writeInt(this.productIdStatus);
        dest.writeString(this.note);
        dest.writeStringList(this.alternateBarcodeList);
        dest.writeString(this.sscc_code);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected InventoryPosition(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productCode = in.readString();
        this.expectedAmount = (BigDecimal) in.readSerializable();
        this.sumAmount = (BigDecimal) in.readSerializable();

        // createTypedArrayList returns null when a null list was written, and otherwise returns a
        // plain ArrayList of rebuilt details.
        ArrayList<InventoryPositionDetail> inventoryPositionDetailsList = in.createTypedArrayList(InventoryPositionDetail.CREATOR);
        // When a null list was written, the field becomes a new empty ObservableArrayList. After
        // unparceling the list is therefore never null.
        if (inventoryPositionDetailsList == null){

            if (this.inventoryPositionDetailsList == null){
                this.inventoryPositionDetailsList = new ObservableArrayList<>();
            }

            this.inventoryPositionDetailsList.addAll(new ObservableArrayList<>());
        }
        else{
            // Copies into a new ObservableArrayList because the field's type requires an
            // ObservableList, not the ArrayList the parcel yields.
            this.inventoryPositionDetailsList = new ObservableArrayList<>();
            this.inventoryPositionDetailsList.addAll(inventoryPositionDetailsList);
        }

        this.idProductType = in.readInt();
        this.productIdStatus = in.readInt();
        this.note = in.readString();
        // Yields null if a null barcode list was written.
        this.alternateBarcodeList = in.createStringArrayList();
        this.sscc_code = in.readString();
    }

    /**
     * Android uses this creator to rebuild positions from a Parcel, including inside typed lists
     * and arrays.
     */
    public static final Parcelable.Creator<InventoryPosition> CREATOR = new Parcelable.Creator<InventoryPosition>() {
        @Override
        public InventoryPosition createFromParcel(Parcel source) {
            return new InventoryPosition(source);
        }

        @Override
        public InventoryPosition[] newArray(int size) {
            return new InventoryPosition[size];
        }
    };

    /**
     * A null response leaves the object untouched. Only header fields are copied; the detail list
     * and the alternate barcodes keep their current contents.
     */
    public void fillData(ResponseInventoryPosition responseInventoryPosition){
        if (responseInventoryPosition != null) {
            this.setId(responseInventoryPosition.id);
            this.setExpectedAmount(responseInventoryPosition.expected_amount);
            this.setSumAmount(responseInventoryPosition.sum_amount);
            this.setProductId(responseInventoryPosition.product_id);
            this.setProductCode(responseInventoryPosition.product_code);

            this.setIdProductType(responseInventoryPosition.product_type_id);
            this.setProductIdStatus(responseInventoryPosition.product_id_status);

            this.setNote(responseInventoryPosition.note);
            this.setSscc_code(responseInventoryPosition.sscc_code);
        }
    }

    /**
     * Calls clear() on both lists in place rather than replacing them, so anything observing those
     * instances sees the removal. Both lists must already exist. sscc_code is not reset.
     */
    public void clear(){
        this.id= null;
        this.productId= null;
        this.productCode= null;
        this.expectedAmount= null;
        this.sumAmount= null;

        this.inventoryPositionDetailsList.clear();
        this.alternateBarcodeList.clear();

        this.idProductType = -1;
        this.productIdStatus = 701;
        this.note = "";
    }

    /**
     * A null or empty list changes nothing, so the existing id and rows remain. Otherwise the
     * position id is taken from the first detail's id_inventory_position.
     */
    public void fillDetails(List<ResponseInventoryPositionDetail> details){
        if (details != null && !details.isEmpty()){
            this.setId(details.get(0).id_inventory_position);

            // Clears the existing observable list in place when there is one, keeping the same
            // instance for its listeners.
            if (this.inventoryPositionDetailsList != null){
                this.inventoryPositionDetailsList.clear();
            }
            else{
                this.inventoryPositionDetailsList = new ObservableArrayList<>();
            }

            // Rows are appended in response order. This differs from updateOrInsertDetail, which
            // puts new rows first.
            for (ResponseInventoryPositionDetail detail : details){
                inventoryPositionDetailsList.add(mapResponseInventoryPositionDetail(detail));
            }
        }
    }

    /**
     * Update detail list and return the data of the action. Last inserted/updated is at the top.
     */
    public IFC.DetailAction updateOrInsertDetail(ResponseInventoryPositionDetail detail, ResponseProduct currentProduct) {
        // A null detail changes nothing and returns UNDEFINED with index -1.
        if (detail != null) {

            IFC.RowAction rowAction = IFC.RowAction.INSERTED;

            // A position without an id is still unsaved. The first detail supplies its id and sum,
            // and currentProduct supplies the product fields, so currentProduct must be non-null
            // here. Later calls refresh only the sum.
            if (this.id == null){
                this.id = detail.id_inventory_position;
                this.sumAmount = detail.position_sum_amount;
                this.productId = currentProduct.id;
                this.productCode = currentProduct.code;
                this.idProductType = currentProduct.id_product_type;
                this.productIdStatus = currentProduct.id_status;
            }
            else{
                this.sumAmount = detail.position_sum_amount;
            }

            InventoryPositionDetail locUsageDetail= null;
            // index follows the loop counter. After a break it holds the matched row's position
            // before the move.
            int index=0;
            boolean replaced = false;
            if (getInventoryPositionDetailsList() != null) {
                // Before the id comparison, a row that has no id yet can be linked to the
                // response. This happens either by equal serial (case-sensitive) or, when the row
                // has no serial, by adopting the response's serial data. Either way the row then
                // gets detail.id, so the check below matches that same row.
                for (int i = 0; i < getInventoryPositionDetailsList().size(); i++) {
                    index = i;
                    InventoryPositionDetail invPositionDetail = getInventoryPositionDetailsList().get(i);

                    // check if we need to connect the serial to record
                    if (invPositionDetail.getId() == null && detail.serial != null &&
                            invPositionDetail.getSerial() != null &&
                            invPositionDetail.getSerial().equals(detail.serial)){
                        // if serial is not null and serial already exists and detail have no ID, we can assume that they belong together
                        // so we should write the detail's id to serial
                        invPositionDetail.setId(detail.id);
                    }
                    else if(invPositionDetail.getId() == null &&
                            invPositionDetail.getSerial() == null && detail.serial != null){
                        // a detail without id and serial takes over the received serial data
                        invPositionDetail.setId(detail.id);
                        invPositionDetail.setSerial(detail.serial);
                        invPositionDetail.setSerialDueDate(detail.getSerialDueDate());
                        invPositionDetail.setSerialLot(detail.serial_lot);
                        invPositionDetail.setSerialDescription(detail.serial_description);
                        invPositionDetail.setSerialNote(detail.serial_note);
                    }

                    // Example: rows [A id 5, B id null serial "X"] and a detail with id 9 and
                    // serial "X". At i=1, B is given id 9 and matches here, so the method returns
                    // UPDATED with index 1, and B is now at index 0.
                    if (invPositionDetail.getId() != null && invPositionDetail.getId().equals(detail.id)) {

                        // The mapped copy is used only to read the values; just the amount, due
                        // date and lot are written into the existing row, and its other fields
                        // stay as they were.
                        locUsageDetail = mapResponseInventoryPositionDetail(detail);

                        this.getInventoryPositionDetailsList().get(i).setDetailAmount(locUsageDetail.getDetailAmount());
                        this.getInventoryPositionDetailsList().get(i).setSerialDueDate(locUsageDetail.getSerialDueDate());
                        this.getInventoryPositionDetailsList().get(i).setSerialLot(locUsageDetail.getSerialLot());
                        replaced = true;

                        // Reassigned to the existing row object, so that the same instance, not
                        // the mapped copy, is moved to the top.
                        locUsageDetail = getInventoryPositionDetailsList().get(i);
                        rowAction = IFC.RowAction.UPDATED;
                        break;
                    }
                }
            }
            else{
                // With no list yet, a new empty one is set. Since replaced stays false, the detail
                // is then inserted below.
                setInventoryPositionDetailsList(new ObservableArrayList<>());
            }

            // No row matched: a new row is built from the response and placed first, reported as
            // INSERTED at index 0.
            if (!replaced){
                getInventoryPositionDetailsList().add(0, mapResponseInventoryPositionDetail(detail));
                return new IFC.DetailAction(rowAction, 0);
            }
            else{
                // Remove-then-add moves the updated row to the top. The returned index is its old
                // position, not 0.
                getInventoryPositionDetailsList().remove(index);
                getInventoryPositionDetailsList().add(0, locUsageDetail);
            }

            return new IFC.DetailAction(rowAction, index);
        }

        return new IFC.DetailAction(IFC.RowAction.UNDEFINED, -1);
    }

    /**
     * Builds a new detail from every response field it copies. Stock ids, locationToBarcode,
     * viewType and the selection flag are not copied and keep their defaults.
     */
    public InventoryPositionDetail mapResponseInventoryPositionDetail(ResponseInventoryPositionDetail currDetail){
        InventoryPositionDetail locUsageDetail = new InventoryPositionDetail();

        locUsageDetail.setId(currDetail.id);
        locUsageDetail.setIdInventoryPosition(currDetail.id_inventory_position);
        locUsageDetail.setIdProduct(currDetail.id_product);
        locUsageDetail.setProductCode(currDetail.product_code);
        locUsageDetail.setDetailAmount(currDetail.detail_amount);
        locUsageDetail.setDetailExpectedAmount(currDetail.detail_expected_amount);
        locUsageDetail.setPositionSumAmount(currDetail.position_sum_amount);
        locUsageDetail.setPositionExpectedAmount(currDetail.position_expected_amount);
        locUsageDetail.setSerial(currDetail.serial);
        locUsageDetail.setSerialDueDate(currDetail.getSerialDueDate());
        locUsageDetail.setSerialLot(currDetail.serial_lot);
        locUsageDetail.setLocationFromBarcode(currDetail.location_barcode);
        locUsageDetail.setIdWorker(currDetail.id_worker);
        locUsageDetail.setSSCCCode(currDetail.sscc_code);
        locUsageDetail.setSerialDescription(currDetail.serial_description);
        locUsageDetail.setSerialNote(currDetail.serial_note);

        return locUsageDetail;
    }

    /**
     * Comparison ignores case and returns the first match. data must be non-null because
     * equalsIgnoreCase is called on it.
     */
    public InventoryPositionDetail getInventoryPositionDetailForSerial(String data){
        if (this.getInventoryPositionDetailsList() != null){
            for (InventoryPositionDetail detail : this.getInventoryPositionDetailsList()){
                if (data.equalsIgnoreCase(detail.getSerial())){
                    return detail;
                }
            }
        }

        // With no match, or no list, it returns a new empty detail whose id and serial are null,
        // never null itself.
        return new InventoryPositionDetail();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getExpectedAmount() {
        // A null amount reads as zero. stripTrailingZeros removes trailing zeros, e.g. 5.000
        // becomes 5, while 100.00 becomes 1E+2, whose plain string form is 100.
        return (expectedAmount == null ? BigDecimal.ZERO : expectedAmount.stripTrailingZeros());
    }

    public void setExpectedAmount(BigDecimal expectedAmount) {
        this.expectedAmount = expectedAmount;
    }

    public BigDecimal getSumAmount() {
        // Same rule as getExpectedAmount: null reads as zero and trailing zeros are stripped.
        return (sumAmount == null ? BigDecimal.ZERO : sumAmount.stripTrailingZeros());
    }

    public void setSumAmount(BigDecimal sumAmount) {
        this.sumAmount = sumAmount;
    }

    public String getSscc_code() {
        return sscc_code;
    }

    public void setSscc_code(String sscc_code) {
        this.sscc_code = sscc_code;
    }
}
