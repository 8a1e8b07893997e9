/*
 * Holds one detail line of a picking document position: product, picked and expected amounts,
 * serial and lot data, source and target stock locations, worker and selection state. It is passed
 * between Android components as a Parcelable, and the Parcel constructor reads fields in exactly
 * the order writeToParcel writes them. Some amount getters turn a null field into BigDecimal.ZERO,
 * while others return the stored value as is. Only part of the state goes through the parcel:
 * unchangeableSerialOrLot, stockReservationAllowedOvershootAmount, SSCCCode, description, note and
 * viewType come back with their initial values after a round trip.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

import si.garleno.moboswms.Interfaces.IDocumentPositionDetail;

//Dokumentna postavka
public class PickingPositionDetail implements Parcelable,IDocumentPositionDetail {
    private Integer id; //ID v Mobos WMS
    private Integer idPickingPosition;
    private int idProduct;
    private String productCode;
    /**
     * A null detail amount is reported as zero by getDetailAmount.
     */
    private BigDecimal detailAmount;
    /**
     * When this is null, getExpectedAmount falls back to positionExpectedAmount instead.
     */
    private BigDecimal detailExpectedAmount;
    private BigDecimal positionSumAmount;
    private BigDecimal positionExpectedAmount;
    private BigDecimal amountInPack;
    private String serial;
    private String serialLot;
    private Date serialDueDate;
    private boolean dueDateAcceptable;
    private Integer idStockFrom;
    private String locationFromBarcode;
    private Integer idStockTo;
    private String locationToBarcode;
    private Integer idWorker;
    //Izbor postavke v dokumentu
    private boolean selected;
    /**
     * Boxed so it can stay unset; getUnchangeableSerialOrLot reports null as false.
     */
    private Boolean unchangeableSerialOrLot;
    private boolean stockIsReservationCapped;
    private BigDecimal stockReservationAllowedOvershootAmount;
    /**
     * SSCCCode, description and note start as empty strings rather than null, but their setters
     * accept null.
     */
    private String SSCCCode = "";
    private String description = "";
    private String note = "";
    /**
     * Public field that is read and written directly, with no accessors.
     */
    public int viewType;


    public PickingPositionDetail() {

    }

    /**
     * Uses the detail's own expected amount and falls back to the position's only when the raw
     * detail field is null. An explicit zero still wins: with detail 0 and position 5 the result
     * is 0. The fallback can return null, because getPositionExpectedAmount has no zero default.
     */
    public BigDecimal getExpectedAmount() {

        if (detailExpectedAmount != null) {
            return getDetailExpectedAmount();
        } else {

            return getPositionExpectedAmount();
        }

    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public Integer getIdProduct() {
        return idProduct;
    }

    @Override
    public BigDecimal getDetailAmount() {
        // Null maps to ZERO, so callers can add and compare without a null check.
        return detailAmount == null ? BigDecimal.ZERO : detailAmount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdPickingPosition() {
        return idPickingPosition;
    }

    public void setIdPickingPosition(Integer idPickingPosition) {
        this.idPickingPosition = idPickingPosition;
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

    public void setDetailAmount(BigDecimal detailAmount) {
        this.detailAmount = detailAmount;
    }

    public BigDecimal getDetailExpectedAmount() {
        return detailExpectedAmount == null ? BigDecimal.ZERO : detailExpectedAmount;
    }

    public void setDetailExpectedAmount(BigDecimal detailExpectedAmount) {
        this.detailExpectedAmount = detailExpectedAmount;
    }

    public BigDecimal getPositionSumAmount() {
        // As with getDetailAmount, an unset sum is reported as zero.
        return positionSumAmount == null ? BigDecimal.ZERO : positionSumAmount;
    }

    public void setPositionSumAmount(BigDecimal positionSumAmount) {
        this.positionSumAmount = positionSumAmount;
    }

    /**
     * Unlike the other amount getters, this returns the stored value, which may be null.
     */
    public BigDecimal getPositionExpectedAmount() {
        return positionExpectedAmount;
    }

    public void setPositionExpectedAmount(BigDecimal positionExpectedAmount) {
        this.positionExpectedAmount = positionExpectedAmount;
    }

    public BigDecimal getAmountInPack() {
        return amountInPack;
    }

    public void setAmountInPack(BigDecimal amountInPack) {
        this.amountInPack = amountInPack;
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

    public String getLocationToBarcode() {
        return locationToBarcode;
    }

    public void setLocationToBarcode(String locationToBarcode) {
        this.locationToBarcode = locationToBarcode;
    }

    public Integer getIdWorker() {
        return idWorker;
    }

    public void setIdWorker(Integer idWorker) {
        this.idWorker = idWorker;
    }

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

    @Override
    public Integer getIdProductType() {
        return null;
    }

    /**
     * Must read in the same order and with the same types as writeToParcel; adding, moving or
     * removing one read without the matching write shifts every later field. Nullable Integers use
     * readValue, which restores null, while idProduct is a primitive int.
     */
    protected PickingPositionDetail(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        idPickingPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        idProduct = in.readInt();
        productCode = in.readString();
        // BigDecimal travels as a Serializable, so a null amount is restored as null.
        detailAmount = (BigDecimal) in.readSerializable();
        detailExpectedAmount = (BigDecimal) in.readSerializable();
        positionSumAmount = (BigDecimal) in.readSerializable();
        positionExpectedAmount = (BigDecimal) in.readSerializable();
        amountInPack = (BigDecimal) in.readSerializable();
        serial = in.readString();
        serialLot = in.readString();
        // -1 is the value writeToParcel uses for a missing due date.
        long tmpSerialDueDate = in.readLong();
        serialDueDate = tmpSerialDueDate != -1 ? new Date(tmpSerialDueDate) : null;
        // Booleans travel as a byte, and any non-zero byte means true.
        setDueDateAcceptable(in.readByte() != 0);
        idStockFrom = (Integer) in.readValue(Integer.class.getClassLoader());
        locationFromBarcode = in.readString();
        idStockTo = (Integer) in.readValue(Integer.class.getClassLoader());
        locationToBarcode = in.readString();
        idWorker = (Integer) in.readValue(Integer.class.getClassLoader());
        selected = in.readByte() != 0;
        stockIsReservationCapped = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(idPickingPosition);
        dest.writeInt(idProduct);
        dest.writeString(productCode);
        dest.writeSerializable(detailAmount);
        dest.writeSerializable(detailExpectedAmount);
        dest.writeSerializable(positionSumAmount);
        dest.writeSerializable(positionExpectedAmount);
        dest.writeSerializable(amountInPack);
        dest.writeString(serial);
        dest.writeString(serialLot);
        // A null date is written as -1 and read back as null.
        dest.writeLong(serialDueDate != null ? serialDueDate.getTime() : -1);
        dest.writeByte((byte) (isDueDateAcceptable() ? 1 : 0));
        dest.writeValue(idStockFrom);
        dest.writeString(locationFromBarcode);
        dest.writeValue(idStockTo);
        dest.writeString(locationToBarcode);
        dest.writeValue(idWorker);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (stockIsReservationCapped ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PickingPositionDetail> CREATOR = new Parcelable.Creator<PickingPositionDetail>() {
        @Override
        public PickingPositionDetail createFromParcel(Parcel in) {
            return new PickingPositionDetail(in);
        }

        @Override
        public PickingPositionDetail[] newArray(int size) {
            return new PickingPositionDetail[size];
        }
    };

    public boolean isDueDateAcceptable() {
        return dueDateAcceptable;
    }

    public void setDueDateAcceptable(boolean dueDateAcceptable) {
        this.dueDateAcceptable = dueDateAcceptable;
    }

    public Boolean getUnchangeableSerialOrLot() {
        // Reports an unset value as false, so callers never unbox null.
        return unchangeableSerialOrLot == null ? false : unchangeableSerialOrLot;
    }

    public void setUnchangeableSerialOrLot(Boolean unchangeableSerialOrLot) {
        this.unchangeableSerialOrLot = unchangeableSerialOrLot;
    }

    public boolean getStockIsReservationCapped() {
        return stockIsReservationCapped;
    }

    public void setStockIsReservationCapped(boolean StockIsReservationCapped) {
        this.stockIsReservationCapped = StockIsReservationCapped;
    }

    public BigDecimal getStockReservationAllowedOvershootAmount() {
        return stockReservationAllowedOvershootAmount;
    }

    public void setStockReservationAllowedOvershootAmount(BigDecimal StockReservationAllowedOvershootAmount) {
        this.stockReservationAllowedOvershootAmount = StockReservationAllowedOvershootAmount;
    }

    public String getSSCCCode() {
        return SSCCCode;
    }

    public void setSSCCCode(String SSCCCode) {
        this.SSCCCode = SSCCCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
