/*
 * Holds one detail line of a document position (counted and expected quantities, the product
 * serial or lot with its dates and quality flags, the source and target stock locations with their
 * barcodes, and the worker and insert time) and carries it between Android components as a
 * Parcelable. writeToParcel and the protected Parcel constructor form a pair that must write and
 * read the same fields in the same order. CREATOR calls that constructor when the platform
 * unparcels an instance. Several amount getters report a null field as zero so callers can do
 * arithmetic directly. convertToDocumentPositionDetail seeds a new detail from a
 * ResponseProductSerial lookup result.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

import si.garleno.moboswms.Interfaces.IDocumentPositionDetail;
import si.garleno.moboswms.domain.response.ResponseProductSerial;

public class DocumentPositionDetail implements Parcelable, IDocumentPositionDetail {

    private Integer id;
    private Integer idDocumentPosition;
    private Integer idProductSerial;
    private int idProduct;
    private String productCode;
    /**
     * Amounts are BigDecimal and may be null. getDetailAmount, getDetailExpectedAmount and
     * getPositionSumAmount report null as zero, while getPositionExpectedAmount and
     * getAmountInPack return null as is.
     */
    private BigDecimal detailAmount;
    private BigDecimal detailExpectedAmount;
    private BigDecimal positionSumAmount;
    private BigDecimal positionExpectedAmount;
    private BigDecimal amountInPack;
    /**
     * Nullable Boolean that getUnchangeableSerialOrLot reports as false when unset. It is not
     * written to the parcel, so it is null after unparceling.
     */
    private Boolean unchangeableSerialOrLot;

    private String serial;
    private String serialLot;
    private Date serialDueDate;
    private boolean dueDateAcceptable;

    private Integer idStockFrom;
    private String locationFromBarcode;

    private Integer idStockTo;
    private String locationToBarcode;

    private Integer idWorker;
    private Date insertDt;

    /**
     * Neither this overshoot amount nor the SSCC code, description, note, variety, country code or
     * viewType is written in writeToParcel. An unparceled copy therefore has null here, the
     * empty-string initial values below, and viewType 0.
     */
    private BigDecimal stockReservationAllowedOvershootAmount;
    private boolean stockIsReservationCapped;

    private boolean worseDueDate;
    private boolean quarantine;
    private BigDecimal cleanliness;
    private Date manufactureDate;
    /**
     * Text fields start as empty strings rather than null, and convertToDocumentPositionDetail
     * also maps null source values to empty strings, so these getters return null only when a
     * caller sets null explicitly.
     */
    private String SSCCCode = "";
    private String description = "";
    private String note = "";
    private String variety = "";
    private String country_code = "";


    public int viewType;
    /**
     * Unlike viewType, this selection flag is parcelled, so it survives a round trip.
     */
    private boolean selected;

    public DocumentPositionDetail(){ }

    /**
     * Picks the detail-level expected amount when one has been set and otherwise the
     * position-level one. For example, detailExpectedAmount null and positionExpectedAmount 5
     * gives 5, while detailExpectedAmount 2 gives 2 whatever the position holds. The fallback
     * branch can return null when neither is set.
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
    /**
     * Always returns null; this class keeps no product type.
     */
    @Override
    public Integer getIdProductType() {
        return null;
    }

    /**
     * Reports an unset amount as BigDecimal.ZERO so callers can add or compare without null
     * checks; the field itself stays null.
     */
    @Override
    public BigDecimal getDetailAmount() {
        return detailAmount == null ? BigDecimal.ZERO : detailAmount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdDocumentPosition() {
        return idDocumentPosition;
    }

    public void setIdDocumentPosition(Integer idDocumentPosition) {
        this.idDocumentPosition = idDocumentPosition;
    }

    public Integer getIdProductSerial() {
        return idProductSerial;
    }

    public void setIdProductSerial(Integer idProductSerial) {
        this.idProductSerial = idProductSerial;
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
        return positionSumAmount == null ? BigDecimal.ZERO : positionSumAmount;
    }

    public void setPositionSumAmount(BigDecimal positionSumAmount) {
        this.positionSumAmount = positionSumAmount;
    }

    /**
     * Returns the raw field, possibly null, with no zero default.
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

    public Date getInsertDt() {
        return insertDt;
    }

    public void setInsertDt(Date insertDt) {
        this.insertDt = insertDt;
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
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a field on one side without the other shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with the value, so a null Integer survives the round trip.
        // idProduct is a primitive and uses writeInt.
        dest.writeValue(this.id);
        dest.writeValue(this.idDocumentPosition);
        dest.writeValue(this.idProductSerial);
        dest.writeInt(this.idProduct);
        dest.writeString(this.productCode);
        // writeSerializable also accepts null, so unset amounts come back as null rather than
        // zero.
        dest.writeSerializable(this.detailAmount);
        dest.writeSerializable(this.detailExpectedAmount);
        dest.writeSerializable(this.positionSumAmount);
        dest.writeSerializable(this.positionExpectedAmount);
        dest.writeSerializable(this.amountInPack);
        dest.writeString(this.serial);
        dest.writeString(this.serialLot);
        // Dates travel as epoch milliseconds, with -1 standing for null. manufactureDate and
        // insertDt use the same convention, and the reader maps -1 back to null.
        dest.writeLong(this.serialDueDate != null ? this.serialDueDate.getTime() : -1);
        // Booleans travel as one byte each, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isDueDateAcceptable() ? (byte) 1 : (byte) 0);
        dest.writeValue(this.idStockFrom);
        dest.writeString(this.locationFromBarcode);
        dest.writeValue(this.idStockTo);
        dest.writeString(this.locationToBarcode);
        dest.writeValue(this.idWorker);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stockIsReservationCapped ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWorseDueDate() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.quarantine ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.cleanliness);
        dest.writeLong(this.manufactureDate != null ? this.manufactureDate.getTime() : -1);
        dest.writeLong(this.insertDt != null ? this.insertDt.getTime() : -1);
    }

    /**
     * Mirror of writeToParcel: each read must sit at the same position as its write, and fields
     * that writeToParcel skips keep their initializer values.
     */
    protected DocumentPositionDetail(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idDocumentPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idProductSerial = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idProduct = in.readInt();
        this.productCode = in.readString();
        this.detailAmount = (BigDecimal) in.readSerializable();
        this.detailExpectedAmount = (BigDecimal) in.readSerializable();
        this.positionSumAmount = (BigDecimal) in.readSerializable();
        this.positionExpectedAmount = (BigDecimal) in.readSerializable();
        this.amountInPack = (BigDecimal) in.readSerializable();
        this.serial = in.readString();
        this.serialLot = in.readString();
        long tmpSerialDueDate = in.readLong();
        this.serialDueDate = tmpSerialDueDate == -1 ? null : new Date(tmpSerialDueDate);
        // These setters only assign the field, so they act the same as the direct assignments
        // around them.
        this.setDueDateAcceptable(in.readByte() != 0);
        this.idStockFrom = (Integer) in.readValue(Integer.class.getClassLoader());
        this.locationFromBarcode = in.readString();
        this.idStockTo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.locationToBarcode = in.readString();
        this.idWorker = (Integer) in.readValue(Integer.class.getClassLoader());
        this.selected = in.readByte() != 0;
        this.stockIsReservationCapped = in.readByte() != 0;
        this.setWorseDueDate(in.readByte() != 0);
        this.setQuarantine(in.readByte() != 0);
        this.setCleanliness((BigDecimal) in.readSerializable());
        long tmpManufacturingDate = in.readLong();
        this.setManufactureDate(tmpManufacturingDate == -1 ? null : new Date(tmpManufacturingDate));
        long tmpInsertDt = in.readLong();
        this.insertDt = tmpInsertDt == -1 ? null : new Date(tmpInsertDt);
    }

    /**
     * The platform uses CREATOR to rebuild instances and arrays when reading a Parcel; it routes
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DocumentPositionDetail> CREATOR = new Parcelable.Creator<DocumentPositionDetail>() {
        @Override
        public DocumentPositionDetail createFromParcel(Parcel source) {
            return new DocumentPositionDetail(source);
        }

        @Override
        public DocumentPositionDetail[] newArray(int size) {
            return new DocumentPositionDetail[size];
        }
    };

    public boolean isDueDateAcceptable() {
        return dueDateAcceptable;
    }

    public void setDueDateAcceptable(boolean dueDateAcceptable) {
        this.dueDateAcceptable = dueDateAcceptable;
    }

    /**
     * Maps an unset flag to false, so the Boolean returned is never null.
     */
    public Boolean getUnchangeableSerialOrLot() {
        return unchangeableSerialOrLot == null ? false : unchangeableSerialOrLot;
    }

    public void setUnchangeableSerialOrLot(Boolean unchangeableSerialOrLot) {
        this.unchangeableSerialOrLot = unchangeableSerialOrLot;
    }

    public boolean getStockIsReservationCapped() {
        return stockIsReservationCapped;
    }

    public void setStockIsReservationCapped(boolean stockIsReservationCapped) {
        this.stockIsReservationCapped = stockIsReservationCapped;
    }

    public BigDecimal getStockReservationAllowedOvershootAmount() {
        return stockReservationAllowedOvershootAmount;
    }

    public void setStockReservationAllowedOvershootAmount(BigDecimal stockReservationAllowedOvershootAmount) {
        this.stockReservationAllowedOvershootAmount = stockReservationAllowedOvershootAmount;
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

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public boolean isWorseDueDate() {
        return worseDueDate;
    }

    public void setWorseDueDate(boolean worseDueDate) {
        this.worseDueDate = worseDueDate;
    }

    public boolean isQuarantine() {
        return quarantine;
    }

    public void setQuarantine(boolean quarantine) {
        this.quarantine = quarantine;
    }

    public BigDecimal getCleanliness() {
        return cleanliness;
    }

    public void setCleanliness(BigDecimal cleanliness) {
        this.cleanliness = cleanliness;
    }

    public Date getManufactureDate() {
        return manufactureDate;
    }

    public void setManufactureDate(Date manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    /**
     * Builds a new detail from a serial lookup result, copying product, serial, lot, dates and
     * quality fields. Amounts, stock ids, locations and worker stay unset, so getDetailAmount
     * reads zero and getExpectedAmount returns null until a caller fills them.
     */
    public static DocumentPositionDetail convertToDocumentPositionDetail(ResponseProductSerial serial) {
        DocumentPositionDetail detail = new DocumentPositionDetail();
        detail.setIdProduct(serial.id_product);
        detail.setIdProductSerial(serial.id);
        detail.setSerial(serial.serial);
        detail.setSerialDueDate(serial.getSerialDueDate());
        detail.setSerialLot(serial.serialLot);
        // Null strings from the lookup become empty strings, keeping these fields non-null like
        // their initial values.
        detail.setDescription(serial.description != null ? serial.description : "");
        detail.setNote(serial.note != null ? serial.note : "");
        detail.setQuarantine(serial.quarantine);
        detail.setCleanliness(serial.cleanliness);
        detail.setManufactureDate(serial.manufactureDate);
        detail.setVariety(serial.variety != null ? serial.variety : "");
        detail.setCountryCode(serial.country_code != null ? serial.country_code : "");

        return detail;
    }
}
