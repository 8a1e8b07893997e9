/*
 * Mutable holder for one scan. It carries document and picking head ids, optional from and to
 * locations, raw content with its GTIN, serial, dates, lot, two amounts and several boolean flags,
 * plus an optional RequestCreateSscc. Fields are private and reached through getters and setters.
 * Each date field has a String setter and a Date setter, and the Date setter formats to yyyy-MM-dd
 * and then calls the String one. The copy constructor lets a caller take a snapshot before
 * changing fields.
 */
package si.garleno.moboswms.domain.request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RequestQuickScan {

    /**
     * The primitive ids and flags default to 0 and false, while the boxed locations default to
     * null.
     */
    private int DocumentHeadId;
    private int PickingHeadId;
    private Integer LocationFromId;
    private Integer LocationToId;
    private boolean IsGs1;
    private boolean AddAmountInPack;

    private String Content;
    private String Gtin;
    private String Serial;
    private String SerialDueDate;
    private String ManufactureDate;
    private String Variety;
    private String CountryCode;
    private boolean IgnoreDueDateExpired;
    private String SerialLot;
    /**
     * Gs1Amount and Amount are separate fields, and this class never derives one from the other.
     */
    private BigDecimal Gs1Amount;
    private BigDecimal Amount;
    private boolean SetAmount;
    private String BarcodeFull;
    private String ProductCode;
    private RequestCreateSscc RequestReceiveCreateSscc;

    private boolean FillExpectedAmount;

    private boolean QuickModeLocationIsSet;

    public RequestQuickScan() {
    }

    /**
     * Copies field by field. The copy is independent for primitives and for the immutable String,
     * Integer and BigDecimal values. RequestReceiveCreateSscc, however, is the same reference in
     * both objects, so changing its public fields through one shows through the other. A new field
     * needs a line here, or copies will hold its default.
     */
    public RequestQuickScan(RequestQuickScan other) {
        this.DocumentHeadId = other.DocumentHeadId;
        this.PickingHeadId = other.PickingHeadId;
        this.LocationFromId = other.LocationFromId;
        this.LocationToId = other.LocationToId;
        this.IsGs1 = other.IsGs1;
        this.AddAmountInPack = other.AddAmountInPack;

        this.Content = other.Content;
        this.Gtin = other.Gtin;
        this.Serial = other.Serial;
        this.SerialDueDate = other.SerialDueDate;
        this.ManufactureDate = other.ManufactureDate;
        this.Variety = other.Variety;
        this.CountryCode = other.CountryCode;
        this.IgnoreDueDateExpired = other.IgnoreDueDateExpired;
        this.SerialLot = other.SerialLot;
        this.Gs1Amount = other.Gs1Amount;
        this.Amount = other.Amount;
        this.SetAmount = other.SetAmount;
        this.BarcodeFull = other.BarcodeFull;
        this.ProductCode = other.ProductCode;
        this.RequestReceiveCreateSscc = other.RequestReceiveCreateSscc;

        this.FillExpectedAmount = other.FillExpectedAmount;

        this.QuickModeLocationIsSet = other.QuickModeLocationIsSet;
    }

    public int getDocumentHeadId() {
        return DocumentHeadId;
    }

    public void setDocumentHeadId(int documentHeadId) {
        DocumentHeadId = documentHeadId;
    }

    public int getPickingHeadId() {
        return PickingHeadId;
    }

    public void setPickingHeadId(int pickingHeadId) {
        this.PickingHeadId = pickingHeadId;
    }

    public Integer getLocationFromId() {
        return LocationFromId;
    }

    public void setLocationFromId(Integer locationFromId) {
        this.LocationFromId = locationFromId;
    }

    public Integer getLocationToId() {
        return LocationToId;
    }

    public void setLocationToId(Integer locationToId) {
        this.LocationToId = locationToId;
    }

    /**
     * Getter and setter drop the Is prefix of the field, so under JavaBeans naming the property is
     * gs1.
     */
    public boolean isGs1() {
        return IsGs1;
    }

    public void setGs1(boolean gs1) {
        IsGs1 = gs1;
    }

    public boolean isAddAmountInPack() {
        return AddAmountInPack;
    }

    public void setAddAmountInPack(boolean addAmountInPack) {
        AddAmountInPack = addAmountInPack;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getGtin() {
        return Gtin;
    }

    public void setGtin(String gtin) {
        Gtin = gtin;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public String getSerialDueDate() {
        return SerialDueDate;
    }

    /**
     * Stores the string exactly as given, with no format check.
     */
    public void setSerialDueDate(String serialDueDate) {
        SerialDueDate = serialDueDate;
    }

    /**
     * A literal null argument is ambiguous between the two overloads and won't compile without a
     * cast, while a typed null Date clears the field. A non-null Date goes through a fresh
     * Locale.US SimpleDateFormat, so it is stored as yyyy-MM-dd with two-digit month and day,
     * using the device's default time zone.
     */
    public void setSerialDueDate(Date serialDueDate) {
        if (serialDueDate == null)
            this.SerialDueDate = null;
        else
            this.setSerialDueDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(serialDueDate));
    }


    public String getManufactureDate() {
        return ManufactureDate;
    }

    public void setManufactureDate(String manufactureDate) {
        ManufactureDate = manufactureDate;
    }

    /**
     * Follows the same pattern as the Date overload of setSerialDueDate: null clears the field,
     * otherwise the formatted string goes to the String overload.
     */
    public void setManufactureDate(Date manufactureDate) {
        if (manufactureDate == null)
            this.ManufactureDate = null;
        else
            this.setManufactureDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(manufactureDate));
    }

    public String getVariety() {
        return Variety;
    }

    public void setVariety(String variety) {
        Variety = variety;
    }


    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public boolean isIgnoreDueDateExpired() {
        return IgnoreDueDateExpired;
    }

    public void setIgnoreDueDateExpired(boolean ignoreDueDateExpired) {
        IgnoreDueDateExpired = ignoreDueDateExpired;
    }

    public String getSerialLot() {
        return SerialLot;
    }

    public void setSerialLot(String serialLot) {
        SerialLot = serialLot;
    }

    public BigDecimal getGs1Amount() {
        return Gs1Amount;
    }

    public void setGs1Amount(BigDecimal gs1Amount) {
        Gs1Amount = gs1Amount;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }

    /**
     * Under JavaBeans naming the property is setAmount, which is why isSetAmount and setSetAmount
     * both carry the extra Set.
     */
    public boolean isSetAmount() {
        return SetAmount;
    }

    public void setSetAmount(boolean setAmount) {
        SetAmount = setAmount;
    }

    public String getBarcodeFull() {
        return BarcodeFull;
    }

    public void setBarcodeFull(String barcodeFull) {
        BarcodeFull = barcodeFull;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    /**
     * Stores the reference as given, so the caller and this object share one RequestCreateSscc.
     */
    public void setRequestReceiveCreateSscc(RequestCreateSscc o) {
        this.RequestReceiveCreateSscc = o;
    }

    public RequestCreateSscc getRequestReceiveCreateSscc() {
        return RequestReceiveCreateSscc;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged.
     */
    public void setFillExpectedAmount(boolean fillToExpectedAmount) {
        FillExpectedAmount = fillToExpectedAmount;
    }

    public boolean isFillExpectedAmount() {
        return FillExpectedAmount;
    }

    public void setQuickModeLocationIsSet(boolean quickModeLocationIsSet) {
        this.QuickModeLocationIsSet = quickModeLocationIsSet;
    }

    /**
     * This getter ends in Set while the setter is setQuickModeLocationIsSet, and both touch the
     * same field.
     */
    public boolean isQuickModeLocationSet() {
        return QuickModeLocationIsSet;
    }
}
