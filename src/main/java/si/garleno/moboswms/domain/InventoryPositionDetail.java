/*
 * Holds one detail row of an inventory position: its own and its position's amounts, serial data,
 * from and to locations, worker, SSCC code and a selection flag for the view. It is passed between
 * Android components as a Parcelable. getExpectedAmount works out how much is still expected from
 * whichever amounts are present. The selection flag and viewType are not written to the parcel, so
 * both return to their defaults after unparceling.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

public class InventoryPositionDetail implements Parcelable {

    private Integer id;
    private Integer idInventoryPosition;

    /**
     * A primitive, so it is 0 until set and is parceled with writeInt.
     */
    private int idProduct;
    private String productCode;

    /**
     * The four amounts may be null. Only getDetailAmount substitutes zero; the other getters
     * return null as stored.
     */
    private BigDecimal detailAmount;
    private BigDecimal detailExpectedAmount;
    private BigDecimal positionSumAmount;
    private BigDecimal positionExpectedAmount;

    private String serial;
    private Date serialDueDate;

    /**
     * InventoryPosition's mapping does not fill idStockFrom, idStockTo or locationToBarcode; only
     * these setters and the Parcel constructor assign them.
     */
    private Integer idStockFrom;
    private String locationFromBarcode;
    private Integer idStockTo;

    public Integer getIdWorker() {
        return idWorker;
    }

    public void setIdWorker(Integer idWorker) {
        this.idWorker = idWorker;
    }

    private Integer idWorker;

    /**
     * Public and not parceled, so it is 0 after rebuilding from a Parcel.
     */
    public int viewType;

    /**
     * Prefers the detail's own expected amount. Otherwise it returns the position's expected
     * amount minus its summed amount, e.g. 10 minus 4 gives 6. If either of those is null, it
     * returns the position's expected amount, which can itself be null.
     */
    public BigDecimal getExpectedAmount(){
        if (this.getDetailExpectedAmount() != null){
            return this.getDetailExpectedAmount();
        }
        else if (this.getPositionExpectedAmount() != null && this.getPositionSumAmount() != null){
            return this.getPositionExpectedAmount().subtract(this.getPositionSumAmount());
        }
        else{
            return this.getPositionExpectedAmount();
        }
    }

    public String getLocationToBarcode() {
        return locationToBarcode;
    }

    public void setLocationToBarcode(String locationToBarcode) {
        this.locationToBarcode = locationToBarcode;
    }

    private String locationToBarcode;

    // view stuff
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdInventoryPosition() {
        return idInventoryPosition;
    }

    public void setIdInventoryPosition(Integer idInventoryPosition) {
        this.idInventoryPosition = idInventoryPosition;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public void setIdProduct(int idProduct) {
        this.idProduct = idProduct;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public BigDecimal getDetailAmount() {
        // A null amount reads as zero, without the trailing-zero stripping InventoryPosition
        // applies.
        return (detailAmount == null ? BigDecimal.ZERO : detailAmount);
    }

    public void setDetailAmount(BigDecimal detailAmount) {
        this.detailAmount = detailAmount;
    }

    public BigDecimal getDetailExpectedAmount() {
        return detailExpectedAmount;
    }

    public void setDetailExpectedAmount(BigDecimal detailExpectedAmount) {
        this.detailExpectedAmount = detailExpectedAmount;
    }

    public BigDecimal getPositionSumAmount() {
        return positionSumAmount;
    }

    public void setPositionSumAmount(BigDecimal positionSumAmount) {
        this.positionSumAmount = positionSumAmount;
    }

    public BigDecimal getPositionExpectedAmount() {
        return positionExpectedAmount;
    }

    public void setPositionExpectedAmount(BigDecimal positionExpectedAmount) {
        this.positionExpectedAmount = positionExpectedAmount;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public Date getSerialDueDate() {
        return serialDueDate;
    }

    public void setSerialDueDate(Date serialDueDate) {
        this.serialDueDate = serialDueDate;
    }

    public Integer getIdStockFrom() {
        return idStockFrom;
    }

    public void setIdStockFrom(Integer idStockFrom) {
        this.idStockFrom = idStockFrom;
    }

    public String getLocationFromBarcode() {
        return locationFromBarcode;
    }

    public void setLocationFromBarcode(String locationFromBarcode) {
        this.locationFromBarcode = locationFromBarcode;
    }

    public Integer getIdStockTo() {
        return idStockTo;
    }

    public void setIdStockTo(Integer idStockTo) {
        this.idStockTo = idStockTo;
    }

    public InventoryPositionDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.idInventoryPosition);
        dest.writeInt(this.idProduct);
        dest.writeString(this.productCode);
        dest.writeSerializable(this.detailAmount);
        dest.writeSerializable(this.detailExpectedAmount);
        dest.writeSerializable(this.positionSumAmount);
        dest.writeSerializable(this.positionExpectedAmount);
        dest.writeString(this.serial);
        // The date is written as epoch milliseconds, with -1 standing for null. A date of exactly
        // -1 ms therefore reads back as null.
        dest.writeLong(this.serialDueDate != null ? this.serialDueDate.getTime() : -1);
        dest.writeValue(this.idStockFrom);
        dest.writeString(this.locationFromBarcode);
        dest.writeValue(this.idStockTo);
        dest.writeString(this.locationToBarcode);
        dest.writeValue(this.idWorker);
        // These four strings come last; the constructor reads them in the same order.
        dest.writeString(this.SSCCCode);
        dest.writeString(this.serialLot);
        dest.writeString(this.serialDescription);
        dest.writeString(this.serialNote);
    }

    /**
     * Rebuilds the row in the exact order writeToParcel wrote it.
     */
    protected InventoryPositionDetail(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idInventoryPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idProduct = in.readInt();
        this.productCode = in.readString();
        this.detailAmount = (BigDecimal) in.readSerializable();
        this.detailExpectedAmount = (BigDecimal) in.readSerializable();
        this.positionSumAmount = (BigDecimal) in.readSerializable();
        this.positionExpectedAmount = (BigDecimal) in.readSerializable();
        this.serial = in.readString();
        long tmpSerialDueDate = in.readLong();
        // Turns the -1 marker back into a null date.
        this.serialDueDate = tmpSerialDueDate == -1 ? null : new Date(tmpSerialDueDate);
        this.idStockFrom = (Integer) in.readValue(Integer.class.getClassLoader());
        this.locationFromBarcode = in.readString();
        this.idStockTo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.locationToBarcode = in.readString();
        this.idWorker = (Integer) in.readValue(Integer.class.getClassLoader());
        this.SSCCCode = in.readString();
        this.serialLot = in.readString();
        this.serialDescription = in.readString();
        this.serialNote = in.readString();
    }

    /**
     * InventoryPosition's Parcel constructor passes this creator to createTypedArrayList to
     * rebuild its detail list.
     */
    public static final Parcelable.Creator<InventoryPositionDetail> CREATOR = new Parcelable.Creator<InventoryPositionDetail>() {
        @Override
        public InventoryPositionDetail createFromParcel(Parcel source) {
            return new InventoryPositionDetail(source);
        }

        @Override
        public InventoryPositionDetail[] newArray(int size) {
            return new InventoryPositionDetail[size];
        }
    };

    /**
     * The selection flag is view state only and is not parceled, so it is false after unparceling.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSerialLot() {
        return serialLot;
    }

    public void setSerialLot(String serialLot) {
        this.serialLot = serialLot;
    }

    private String serialLot;

    public String getSSCCCode() {
        return SSCCCode;
    }

    public void setSSCCCode(String SSCCCode) {
        this.SSCCCode = SSCCCode;
    }

    public String getSerialDescription() {
        return serialDescription;
    }

    public void setSerialDescription(String serialDescription) {
        this.serialDescription = serialDescription;
    }

    public String getSerialNote() {
        return serialNote;
    }

    public void setSerialNote(String serialNote) {
        this.serialNote = serialNote;
    }

    private String serialDescription;
    private String serialNote;

    private String SSCCCode;
}
