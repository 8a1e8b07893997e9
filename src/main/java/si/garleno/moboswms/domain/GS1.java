/*
 * Holds the data of one scanned GS1 barcode, with one String field per application identifier, and
 * reads it back three ways: through typed getters, through getValueByAI, and as a pipe-separated
 * AI string from toGS1String. A parser fills the object through the setters, and most AI setters
 * also raise parsedAICount, so callers can see how much of the input was recognised. The match
 * flags and remnants record how the parse went. Several getters apply fallbacks or app-wide IFC
 * settings each time they are read, so their results can differ from the raw fields that
 * getValueByAI, toGS1String and the Parcel code use. The Parcelable pair writes and reads every
 * field in one fixed order, so an instance can be passed between Android components.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.IFC;

/**
 * The object is mutable and has no locking, and every AI value is kept as a String. Apart from the
 * day adjustment in setDueDate, no setter parses, validates or formats what it is given.
 */
public class GS1 implements Parcelable {

    /**
     * True once the input is accepted as GS1. Both setGS1MatchResult and setGs1Match write this
     * flag with the same effect, and isGS1 reads it.
     */
    private boolean gs1Match = false;
    /**
     * Written only by setGS1FakeMatchResult and read by isFakeGS1; nothing in this class derives
     * it from the stored values.
     */
    private boolean gs1FakeMatch = false;
    /**
     * A flag that callers set; no setter in this class raises it on its own when a value changes
     * after parsing.
     */
    private boolean modifiedAfterParse = false;
    /**
     * Counts calls to AI setters, not distinct AIs, so setting the same field twice adds two. It
     * travels through the Parcel and can be reset or overwritten directly. The flag setters,
     * setRemnants, setOriginalInput and the nhrn setters leave it alone.
     */
    private int parsedAICount = 0;
    /**
     * Stored, parcelled and exposed through its getter and setter only; no other method here reads
     * it.
     */
    private boolean isEAN13WeightCode = false;

    /**
     * Required by the Parcelable contract. Android calls createFromParcel with data in the layout
     * produced by writeToParcel.
     */
    public static final Parcelable.Creator<GS1> CREATOR
            = new Parcelable.Creator<GS1>() {
        public GS1 createFromParcel(Parcel in) {
            return new GS1(in);
        }

        public GS1[] newArray(int size) {
            return new GS1[size];
        }
    };

    /**
     * The raw scanned text. getOriginalInput turns an empty value into null.
     */
    private String originalInput;
    /**
     * Each field below holds only the data part of the AI in its trailing comment; toGS1String
     * prepends the AI digits again. A null field means the value was never set.
     */
    private String sscc;//00
    private String gtin;//01
    private String content;//02
    private String lot;//10
    private String prodDate;//11
    private String dueDate;//12
    private String packDate;//13
    private String bestBeforeDate;//15
    private String expirationDate;//17
    private String variant;//20
    private String serial;//21
    private String additionalId;//240
    private String customerPartNumber;//241
    private String secondarySerial;//250

    /**
     * getCount and setCount also read this field, and setCount may route a count value into it,
     * depending on an IFC setting.
     */
    private String netWeight;//310
    /**
     * The fields prefixed t and l map to AIs 311 to 316 and 331 to 336 in getValueByAI and
     * toGS1String; none has logic beyond storing the value and counting it.
     */
    private String tLength;//311
    private String tWidth;//312
    private String tHeight;//313
    private String tArea;//314
    private String tNetVolumeL;//315
    private String tNetVolumeM3;//316
    private String grossWeight;//330
    private String lLength;//331
    private String lWidth;//332
    private String lHeight;//333
    private String lArea;//334
    private String lVolumeL;//335
    private String lVolumeM3;//336

    private String count;//30, ali uporabimo AI=37
    private String orderNumber;//400
    private String consignment;//401
    private String shipmentNo;//402
    private String shipToPost;//420
    private String countryCode;//422
    private String pricePerUnit;//8005

    private String internal90;//90
    private String internalFirm91;//91
    private String internalFirm92;//92
    private String internalFirm93;//93
    private String internalFirm94;//94
    private String internalFirm95;//95
    private String internalFirm96;//96
    private String internalFirm97;//97
    private String internalFirm98;//98
    private String internalFirm99;//99

    /**
     * Whatever text the parser leaves unassigned to an AI. It is stored and parcelled, but no
     * other method here reads it.
     */
    private String remnants;


    /**
     * These six fields map to AIs 710 to 715 in getValueByAI and toGS1String. Unlike the AI fields
     * above, their setters do not change parsedAICount.
     */
    private String nhrnPZN;
    private String nhrnCIP;
    private String nhrnCN;
    private String nhrnDRN;
    private String nhrnNDC;
    private String nhrnAIM;



    // type 2 prefers the lot, all other types prefer the serial
    public String getSerialOrLot(int productType) {

        // The choice goes through getLot or getSerial, so the returned value already carries any
        // AI values appended from the IFC settings. If both fields are null the result is null.
        // Example: with lot "L1" and serial "S1", type 2 returns "L1" and type 3 returns "S1".
        if (productType == 2)
        {
            return getLot() != null ? getLot() : getSerial();
        }
        else if (productType == 3)
        {
            // Types 3 and 4 take exactly the same serial-first path as the final else branch.
            return getSerial() != null ? getSerial() : getLot();
        }
        else if (productType == 4)
        {
            return getSerial() != null ? getSerial() : getLot();
        }
        else
            return getSerial() != null ? getSerial() : getLot();
    }

    /**
     * Uses the same serial-first rule as the default branch above, for callers that have no
     * product type.
     */
    public String getSerialOrLot() {

        return getSerial() != null ? getSerial() : getLot();
    }

    /**
     * Getter to return the best possible value for serial due dates:
     * due date first, then expiration date, then best before date.
     */
    public Date getSerialDueDate () {
        // Each candidate is read through its getter, so when USE_PROD_DATE_AS_BEST_BEFORE_DATE is
        // 1 and AI 15 is absent, the production date can serve as the last fallback. An empty
        // string counts as missing. When no candidate is present, the method returns null without
        // calling the date formatter.
        if (getDueDate() != null && !getDueDate().isEmpty() )
            return CommonFunctions.getGs1DateFormat(getDueDate());
        else if (getExpirationDate() != null && !getExpirationDate().isEmpty())
            return CommonFunctions.getGs1DateFormat(getExpirationDate());
        else if (getBestBeforeDate() != null && !getBestBeforeDate().isEmpty())
            return CommonFunctions.getGs1DateFormat(getBestBeforeDate());

        return null;
    }

    /**
     * Writes gs1Match exactly as setGs1Match does; either setter can be used.
     */
    public void setGS1MatchResult(boolean gs1MatchResult) {
        gs1Match = gs1MatchResult;
    }

    public void setGS1FakeMatchResult(boolean gs1FakeMatchResult) {
        gs1FakeMatch = gs1FakeMatchResult;
    }

    public void setModifiedAfterParse(boolean modified) {
        this.modifiedAfterParse = modified;
    }

    public boolean isGS1() {
        return gs1Match;
    }
    public void setGs1Match(boolean gs1Match) {
        this.gs1Match = gs1Match;
    }
    public boolean isFakeGS1() {
        return gs1FakeMatch;
    }

    public boolean isModifiedAfterParse() {
        return modifiedAfterParse;
    }


    public String getRemnants() {
        return remnants;
    }

    public void setRemnants(String remnants) {
        this.remnants = remnants;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field on one side without the other shifts every later value, so both methods must change
     * together. Fields are assigned directly rather than through setters, so parsedAICount comes
     * only from the stored int and setDueDate's day adjustment is not applied again.
     */
    protected GS1(Parcel in) {
        originalInput = in.readString();
        sscc = in.readString();
        gtin = in.readString();
        content = in.readString();
        lot = in.readString();
        prodDate = in.readString();
        dueDate = in.readString();
        packDate = in.readString();
        bestBeforeDate = in.readString();
        expirationDate = in.readString();
        variant = in.readString();
        serial = in.readString();
        additionalId = in.readString();
        customerPartNumber = in.readString();
        secondarySerial = in.readString();

        netWeight = in.readString();
        tLength = in.readString();
        tWidth = in.readString();
        tHeight = in.readString();
        tArea = in.readString();
        tNetVolumeL = in.readString();
        tNetVolumeM3 = in.readString();
        grossWeight = in.readString();
        lLength = in.readString();
        lWidth = in.readString();
        lHeight = in.readString();
        lArea = in.readString();
        lVolumeL = in.readString();
        lVolumeM3 = in.readString();

        count = in.readString();
        orderNumber = in.readString();
        consignment = in.readString();
        shipmentNo = in.readString();
        shipToPost = in.readString();
        countryCode = in.readString();
        pricePerUnit = in.readString();
        internal90 = in.readString();
        internalFirm91 = in.readString();
        internalFirm92 = in.readString();
        internalFirm93 = in.readString();
        internalFirm94 = in.readString();
        internalFirm95 = in.readString();
        internalFirm96 = in.readString();
        internalFirm97 = in.readString();
        internalFirm98 = in.readString();
        internalFirm99 = in.readString();
        remnants = in.readString();

        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        gs1Match = in.readByte() != 0x00;
        gs1FakeMatch = in.readByte() != 0x00;
        modifiedAfterParse = in.readByte() != 0x00;
        parsedAICount = in.readInt();
        nhrnPZN = in.readString();
        nhrnCIP = in.readString();
        nhrnCN = in.readString();
        nhrnDRN = in.readString();
        nhrnNDC = in.readString();
        nhrnAIM = in.readString();
        isEAN13WeightCode = in.readByte() != 0x00;
    }

    /**
     * Creates an empty instance for the parser to fill: every String is null, every flag is false
     * and the counter is zero.
     */
    public GS1() {}

    public String getOriginalInput() {
        // Treats "" the same as never set, so callers need only a null check.
        if (originalInput == null || originalInput.isEmpty())
            return null;

        return originalInput;
    }
    
    public void setOriginalInput(String originalInput) {
        this.originalInput = originalInput;
    }

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
        // Every AI setter from here through setInternalFirm99 stores the value and then counts one
        // parsed element, even when the value is null. setDueDate and setCount follow the same
        // pattern with extra steps.
        parsedAICount++;
    }

    public String getGtin() {
        // brez gtina vrnemo content, dodatni id ali kupcevo stevilko artikla
        if (gtin == null) {
            // Order matters: AI 02 wins over 240, and 240 wins over 241. If gtin and all three
            // fallbacks are null, the final return yields null. Only a null gtin triggers the
            // fallback, so an empty gtin string is returned unchanged.
            if (getContent() != null) {
                return getContent();
            } else if (getAdditionalId() != null) {
                return getAdditionalId();
            } else if (getCustomerPartNumber() != null) {
                return getCustomerPartNumber();
            }
        }

        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
        // Clearing the GTIN also clears the three fields getGtin would fall back to, so no
        // substitute from an earlier scan survives. Each of those setter calls counts as well, so
        // setGtin(null) raises parsedAICount by four.
        if (this.gtin == null) {
            setContent(null);
            setAdditionalId(null);
            setCustomerPartNumber(null);
        }
        parsedAICount++;
    }

    public String getContent() { return content; }
    public void setContent(String content) {
        this.content = content;
        parsedAICount++;
    }

    /**
     * IFC.PARSER_ADD_AI_TO_LOT is read on every call, so changing the setting changes later
     * results from an existing object. The stored lot itself is never modified.
     */
    public String getLot() {
        if (lot == null)
            return null;
        else if (IFC.PARSER_ADD_AI_TO_LOT != null && !IFC.PARSER_ADD_AI_TO_LOT.isEmpty()) {
            // lotu dodamo vrednosti AI-jev iz nastavitev (locene s ;)
            StringBuilder mergedLot = new StringBuilder(lot);
            // get ais from settings
            String[] ais = IFC.PARSER_ADD_AI_TO_LOT.split(";");
            // Values are appended in the order listed, with no separator, and missing or empty
            // ones are skipped. With the setting "20;240", lot "A1", variant "07" and no AI 240,
            // the result is "A107". getValueByAI returns raw fields, so listing 10 or 21 appends
            // the stored value without a second merge and cannot recurse.
            for (String ai: ais) {
                String value = getValueByAI(ai.trim());
                if (value != null && !value.isEmpty())
                    // add value to lot
                    mergedLot.append(value);
            }

            return mergedLot.toString();
        }

        return lot;
    }
    public void setLot(String lot) {
        this.lot = lot;
        parsedAICount++;
    }

    public String getProdDate() {
        return prodDate;
    }
    public void setProdDate(String prodDate) {
        this.prodDate = prodDate;
        parsedAICount++;
    }

    public String getDueDate() {
        return dueDate;
    }
    public void setDueDate(String dueDate) {
        // dueDate must not be null, because length() is called on it first. A value ending in "00"
        // keeps everything but its last two characters and ends in "01" instead: "123400" becomes
        // "123401", and a bare "00" becomes "01". Values of one or two characters other than "00"
        // are stored as given.
        String last2 = dueDate.length() > 2 ? dueDate.substring(dueDate.length() - 2) : dueDate;

        // dan 00 (samo mesec+leto) zamenjamo s 01
        if ("00".equals(last2)) {
            last2 = "01";
            dueDate = dueDate.substring(0, dueDate.length() - 2) + last2;
        }

        this.dueDate = dueDate;
        parsedAICount++;
    }

    public String getPackDate() {
        return packDate;
    }
    public void setPackDate(String packDate) {
        this.packDate = packDate;
        parsedAICount++;
    }

    public String getBestBeforeDate() {
        // po nastavitvi uporabimo datum proizvodnje, ce datuma najboljse uporabe ni
        if (bestBeforeDate == null && getProdDate() != null && IFC.USE_PROD_DATE_AS_BEST_BEFORE_DATE == 1) {
            // Only a null AI 15 triggers this fallback; an empty string is returned as is. The raw
            // field stays null, so getValueByAI("15"), toGS1String and the Parcel still carry no
            // best-before value.
            return getProdDate();
        } else {
            return bestBeforeDate;
        }
    }
    public void setBestBeforeDate(String bestBeforeDate) {
        this.bestBeforeDate = bestBeforeDate;
        parsedAICount++;
    }

    public String getExpirationDate() {
        return expirationDate;
    }
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
        parsedAICount++;
    }

    public String getVariant() {
        return variant;
    }
    public void setVariant(String variant) {
        this.variant = variant;
        parsedAICount++;
    }

    /**
     * Works like getLot, using IFC.PARSER_ADD_AI_TO_SERIAL instead. Entries are not trimmed here,
     * but getValueByAI trims its argument, so " 20" still matches. The stored serial is left
     * unchanged.
     */
    public String getSerial() {
        if (serial == null)
            return null;
        else if (IFC.PARSER_ADD_AI_TO_SERIAL != null && !IFC.PARSER_ADD_AI_TO_SERIAL.isEmpty()) {
            // serijski stevilki dodamo vrednosti AI-jev iz nastavitev (locene s ;)
            StringBuilder mergedSerial = new StringBuilder(serial);
            // get ais from settings
            String[] ais = IFC.PARSER_ADD_AI_TO_SERIAL.split(";");
            for (String ai: ais) {
                String value = getValueByAI(ai);
                if (value != null && !value.isEmpty())
                    // add value to serial
                    mergedSerial.append(value);
            }

            return mergedSerial.toString();
        }

        return serial;
    }
    public void setSerial(String serial) {
        this.serial = serial;
        parsedAICount++;
    }

    public String getAdditionalId() {
        return additionalId;
    }
    public void setAdditionalId(String additionalId) {
        this.additionalId = additionalId;
        parsedAICount++;
    }

    public String getCustomerPartNumber() {
        return customerPartNumber;
    }
    public void setCustomerPartNumber(String customerPartNumber) {
        this.customerPartNumber = customerPartNumber;
        parsedAICount++;
    }

    public String getSecondarySerial() {
        return secondarySerial;
    }
    public void setSecondarySerial(String secondarySerial) {
        this.secondarySerial = secondarySerial;
        parsedAICount++;
    }

    public String getNetWeight() {
        return netWeight;
    }
    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
        parsedAICount++;
    }

    public String getTLength() {
        return tLength;
    }
    public void setTLength(String tLength) {
        this.tLength = tLength;
        parsedAICount++;
    }

    public String getTWidth() {
        return tWidth;
    }
    public void setTWidth(String tWidth) {
        this.tWidth = tWidth;
        parsedAICount++;
    }

    public String getTHeight() {
        return tHeight;
    }
    public void setTHeight(String tHeight) {
        this.tHeight = tHeight;
        parsedAICount++;
    }

    public String getTArea() {
        return tArea;
    }
    public void setTArea(String tArea) {
        this.tArea = tArea;
        parsedAICount++;
    }

    public String getTNetVolumeL() {
        return tNetVolumeL;
    }
    public void setTNetVolumeL(String tNetVolumeL) {
        this.tNetVolumeL = tNetVolumeL;
        parsedAICount++;
    }

    public String getTNetVolumeM3() {
        return tNetVolumeM3;
    }
    public void setTNetVolumeM3(String tNetVolumeM3) {
        this.tNetVolumeM3 = tNetVolumeM3;
        parsedAICount++;
    }

    public String getGrossWeight() {
        return grossWeight;
    }
    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
        parsedAICount++;
    }

    public String getLLength() {
        return lLength;
    }
    public void setLLength(String lLength) {
        this.lLength = lLength;
        parsedAICount++;
    }

    public String getLWidth() {
        return lWidth;
    }
    public void setLWidth(String lWidth) {
        this.lWidth = lWidth;
        parsedAICount++;
    }

    public String getLHeight() {
        return lHeight;
    }
    public void setLHeight(String lHeight) {
        this.lHeight = lHeight;
        parsedAICount++;
    }

    public String getLArea() {
        return lArea;
    }
    public void setLArea(String lArea) {
        this.lArea = lArea;
        parsedAICount++;
    }

    public String getLVolumeL() {
        return lVolumeL;
    }
    public void setLVolumeL(String lVolumeL) {
        this.lVolumeL = lVolumeL;
        parsedAICount++;
    }

    public String getLVolumeM3() {
        return lVolumeM3;
    }
    public void setLVolumeM3(String lVolumeM3) {
        this.lVolumeM3 = lVolumeM3;
        parsedAICount++;
    }

    /**
     * When ADD_AMOUNT_IN_GS1_WHEN_SCANNED_VALUE is 1 and a net weight exists, the net weight
     * replaces the count. With net weight "1500", for example, this returns "1500" whatever count
     * holds. Otherwise it returns the stored count, which AIs 30 and 37 share.
     */
    public String getCount() {
        // AI=37
        // pogoj za preverjanje teze
        if (getNetWeight() != null && IFC.ADD_AMOUNT_IN_GS1_WHEN_SCANNED_VALUE == 1)
            return getNetWeight();

        return count;
    }
    public void setCount(String count) {
        // AI=30; ce count se ni nastavljen, neto teza pa je, po nastavitvi vrednost zapisemo v netWeight (AI=310)
        if ((this.count == null || this.count.isEmpty()) && getNetWeight() != null && !getNetWeight().isEmpty()
                && IFC.ADD_AMOUNT_IN_GS1_WHEN_SCANNED_VALUE == 1)
            setNetWeight(count);
        else
            this.count = count;

        // The check goes through getCount, so with the setting on it looks at the net weight, and
        // otherwise at count. A null or empty result adds nothing: setCount("") with no net weight
        // leaves parsedAICount unchanged.
        if (getCount() != null && !getCount().isEmpty())
            parsedAICount++;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        parsedAICount++;
    }

    public String getConsignment() {
        return consignment;
    }
    public void setConsignment(String consignment) {
        this.consignment = consignment;
        parsedAICount++;
    }

    public String getShipmentNo() {
        return shipmentNo;
    }
    public void setShipmentNo(String shipmentNo) {
        this.shipmentNo = shipmentNo;
        parsedAICount++;
    }

    public String getShipToPost() {
        return shipToPost;
    }
    public void setShipToPost(String shipToPost) {
        this.shipToPost = shipToPost;
        parsedAICount++;
    }

    public String getCountryCode() {
        return countryCode;
    }
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        parsedAICount++;
    }

    public String getPricePerUnit() {
        return pricePerUnit;
    }
    public void setPricePerUnit(String pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
        parsedAICount++;
    }

    public String getInternal90() {
        return internal90;
    }

    public void setInternal90(String internal90) {
        this.internal90 = internal90;
        parsedAICount++;
    }

    public String getInternalFirm91() {
        return internalFirm91;
    }

    public void setInternalFirm91(String internalFirm91) {
        this.internalFirm91 = internalFirm91;
        parsedAICount++;
    }

    public String getInternalFirm92() {
        return internalFirm92;
    }

    public void setInternalFirm92(String internalFirm92) {
        this.internalFirm92 = internalFirm92;
        parsedAICount++;
    }

    public String getInternalFirm93() {
        return internalFirm93;
    }

    public void setInternalFirm93(String internalFirm93) {
        this.internalFirm93 = internalFirm93;
        parsedAICount++;
    }

    public String getInternalFirm94() {
        return internalFirm94;
    }

    public void setInternalFirm94(String internalFirm94) {
        this.internalFirm94 = internalFirm94;
        parsedAICount++;
    }

    public String getInternalFirm95() {
        return internalFirm95;
    }

    public void setInternalFirm95(String internalFirm95) {
        this.internalFirm95 = internalFirm95;
        parsedAICount++;
    }

    public String getInternalFirm96() {
        return internalFirm96;
    }

    public void setInternalFirm96(String internalFirm96) {
        this.internalFirm96 = internalFirm96;
        parsedAICount++;
    }

    public String getInternalFirm97() {
        return internalFirm97;
    }

    public void setInternalFirm97(String internalFirm97) {
        this.internalFirm97 = internalFirm97;
        parsedAICount++;
    }

    public String getInternalFirm98() {
        return internalFirm98;
    }

    public void setInternalFirm98(String internalFirm98) {
        this.internalFirm98 = internalFirm98;
        parsedAICount++;
    }

    public String getInternalFirm99() {
        return internalFirm99;
    }

    public void setInternalFirm99(String internalFirm99) {
        this.internalFirm99 = internalFirm99;
        parsedAICount++;
    }

    /**
     * Zero means no AI setter has run since construction or the last reset, unless
     * setParsedAICount stored a different value.
     */
    public int getParsedAICount() {
        return parsedAICount;
    }

    /**
     * Only the counter returns to zero; every field value stays in place.
     */
    public void resetParsedAICount() {
        this.parsedAICount = 0;
    }

    /**
     * Overwrites the counter directly, which the Parcel constructor also does; no setter call is
     * implied.
     */
    public void setParsedAICount(int parsedAICount) {
        this.parsedAICount = parsedAICount;
    }

    /**
     * Zero tells Android that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor, and the nhrn fields and
        // isEAN13WeightCode come after parsedAICount on both sides. Raw fields are written rather
        // than getter results, so IFC-driven merges and fallbacks are recomputed after reading,
        // under whatever settings apply then.
        dest.writeString(originalInput);
        dest.writeString(sscc);
        dest.writeString(gtin);
        dest.writeString(content);
        dest.writeString(lot);
        dest.writeString(prodDate);
        dest.writeString(dueDate);
        dest.writeString(packDate);
        dest.writeString(bestBeforeDate);
        dest.writeString(expirationDate);
        dest.writeString(variant);
        dest.writeString(serial);
        dest.writeString(additionalId);
        dest.writeString(customerPartNumber);
        dest.writeString(secondarySerial);

        dest.writeString(netWeight);
        dest.writeString(tLength);
        dest.writeString(tWidth);
        dest.writeString(tHeight);
        dest.writeString(tArea);
        dest.writeString(tNetVolumeL);
        dest.writeString(tNetVolumeM3);
        dest.writeString(grossWeight);
        dest.writeString(lLength);
        dest.writeString(lWidth);
        dest.writeString(lHeight);
        dest.writeString(lArea);
        dest.writeString(lVolumeL);
        dest.writeString(lVolumeM3);

        dest.writeString(count);
        dest.writeString(orderNumber);
        dest.writeString(consignment);
        dest.writeString(shipmentNo);
        dest.writeString(shipToPost);
        dest.writeString(countryCode);
        dest.writeString(pricePerUnit);
        dest.writeString(internal90);
        dest.writeString(internalFirm91);
        dest.writeString(internalFirm92);
        dest.writeString(internalFirm93);
        dest.writeString(internalFirm94);
        dest.writeString(internalFirm95);
        dest.writeString(internalFirm96);
        dest.writeString(internalFirm97);
        dest.writeString(internalFirm98);
        dest.writeString(internalFirm99);
        dest.writeString(remnants);

        // Each flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (gs1Match ? 0x01 : 0x00));
        dest.writeByte((byte) (gs1FakeMatch ? 0x01 : 0x00));
        dest.writeByte((byte) (modifiedAfterParse ? 0x01 : 0x00));
        dest.writeInt(parsedAICount);
        dest.writeString(nhrnPZN);
        dest.writeString(nhrnCIP);
        dest.writeString(nhrnCN);
        dest.writeString(nhrnDRN);
        dest.writeString(nhrnNDC);
        dest.writeString(nhrnAIM);
        dest.writeByte((byte) (isEAN13WeightCode ? 0x01 : 0x00));
    }

    public String getNhrnPZN() {
        return nhrnPZN;
    }

    public void setNhrnPZN(String nhrnPZN) {
        this.nhrnPZN = nhrnPZN;
    }

    public String getNhrnCIP() {
        return nhrnCIP;
    }

    public void setNhrnCIP(String nhrnCIP) {
        this.nhrnCIP = nhrnCIP;
    }

    public String getNhrnCN() {
        return nhrnCN;
    }

    public void setNhrnCN(String nhrnCN) {
        this.nhrnCN = nhrnCN;
    }

    public String getNhrnDRN() {
        return nhrnDRN;
    }

    public void setNhrnDRN(String nhrnDRN) {
        this.nhrnDRN = nhrnDRN;
    }

    public String getNhrnAIM() {
        return nhrnAIM;
    }

    public void setNhrnAIM(String nhrnAIM) {
        this.nhrnAIM = nhrnAIM;
    }

    public String getNhrnNDC() {
        return nhrnNDC;
    }

    public void setNhrnNDC(String nhrnNDC) {
        this.nhrnNDC = nhrnNDC;
    }

    public String toGS1String () {
        // Each present element becomes the AI code, then the value, then "|", in the fixed order
        // below rather than the order of the scan. For example, sscc "123" and lot "L7" give
        // "00123|10L7|", and an object with none of the listed fields set gives "". Raw fields are
        // used, so the IFC merges, the GTIN fallback and the best-before fallback never appear
        // here.
        StringBuilder sb = new StringBuilder();

        if (!CommonFunctions.isNullOrEmpty(sscc)) {
            sb.append("00");
            sb.append(sscc);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(gtin)) {
            // A 13-character value gets a leading 0 after the AI, bringing it to 14 characters:
            // "1234567890123" is written as "0101234567890123|". A value of any other length
            // follows "01" unchanged.
            if (gtin.length() == 13) {
                sb.append("010");
                sb.append(gtin);
                sb.append("|");
            } else {
                sb.append("01");
                sb.append(gtin);
                sb.append("|");
            }
        }
        if (!CommonFunctions.isNullOrEmpty(content)) {
            // Applies the same 13-character padding rule as the GTIN, here for AI 02.
            if (content.length() == 13) {
                sb.append("020");
                sb.append(content);
                sb.append("|");
            } else {
                sb.append("02");
                sb.append(content);
                sb.append("|");
            }
        }
        if (!CommonFunctions.isNullOrEmpty(lot)) {
            sb.append("10");
            sb.append(lot);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(prodDate)) {
            sb.append("11");
            sb.append(prodDate);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(dueDate)) {
            sb.append("12");
            sb.append(dueDate);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(packDate)) {
            sb.append("13");
            sb.append(packDate);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(bestBeforeDate)) {
            sb.append("15");
            sb.append(bestBeforeDate);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(expirationDate)) {
            sb.append("17");
            sb.append(expirationDate);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(variant)) {
            sb.append("20");
            sb.append(variant);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(serial)) {
            sb.append("21");
            sb.append(serial);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(additionalId)) {
            sb.append("240");
            sb.append(additionalId);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(customerPartNumber)) {
            sb.append("241");
            sb.append(customerPartNumber);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(secondarySerial)) {
            sb.append("250");
            sb.append(secondarySerial);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(tLength)) {
            sb.append("311");
            sb.append(tLength);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(tWidth)) {
            sb.append("312");
            sb.append(tWidth);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(tHeight)) {
            sb.append("313");
            sb.append(tHeight);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(tArea)) {
            sb.append("314");
            sb.append(tArea);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(tNetVolumeL)) {
            sb.append("315");
            sb.append(tNetVolumeL);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(tNetVolumeM3)) {
            sb.append("316");
            sb.append(tNetVolumeM3);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(lLength)) {
            sb.append("331");
            sb.append(lLength);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(lWidth)) {
            sb.append("332");
            sb.append(lWidth);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(lHeight)) {
            sb.append("333");
            sb.append(lHeight);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(lArea)) {
            sb.append("334");
            sb.append(lArea);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(lVolumeL)) {
            sb.append("335");
            sb.append(lVolumeL);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(lVolumeM3)) {
            sb.append("336");
            sb.append(lVolumeM3);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(orderNumber)) {
            sb.append("400");
            sb.append(orderNumber);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(consignment)) {
            sb.append("401");
            sb.append(consignment);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(shipmentNo)) {
            sb.append("402");
            sb.append(shipmentNo);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(shipToPost)) {
            sb.append("420");
            sb.append(shipToPost);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(countryCode)) {
            sb.append("422");
            sb.append(countryCode);
            sb.append("|");
        }
        // These codes match the ones getValueByAI uses for the same six fields, so the two methods
        // agree on which AI each value belongs to.
        if (!CommonFunctions.isNullOrEmpty(nhrnPZN)) {
            sb.append("710");
            sb.append(nhrnPZN);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(nhrnCIP)) {
            sb.append("711");
            sb.append(nhrnCIP);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(nhrnCN)) {
            sb.append("712");
            sb.append(nhrnCN);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(nhrnDRN)) {
            sb.append("713");
            sb.append(nhrnDRN);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(nhrnAIM)) {
            sb.append("714");
            sb.append(nhrnAIM);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(nhrnNDC)) {
            sb.append("715");
            sb.append(nhrnNDC);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(pricePerUnit)) {
            sb.append("8005");
            sb.append(pricePerUnit);
            sb.append("|");
        }
        // The internal AIs 90 to 99 are written last, in numeric order, each under its two-digit
        // code.
        if (!CommonFunctions.isNullOrEmpty(internal90)) {
            sb.append("90");
            sb.append(internal90);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(internalFirm91)) {
            sb.append("91");
            sb.append(internalFirm91);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(internalFirm92)) {
            sb.append("92");
            sb.append(internalFirm92);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(internalFirm93)) {
            sb.append("93");
            sb.append(internalFirm93);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(internalFirm94)) {
            sb.append("94");
            sb.append(internalFirm94);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(internalFirm95)) {
            sb.append("95");
            sb.append(internalFirm95);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(internalFirm96)) {
            sb.append("96");
            sb.append(internalFirm96);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(internalFirm97)) {
            sb.append("97");
            sb.append(internalFirm97);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(internalFirm98)) {
            sb.append("98");
            sb.append(internalFirm98);
            sb.append("|");
        }
        if (!CommonFunctions.isNullOrEmpty(internalFirm99)) {
            sb.append("99");
            sb.append(internalFirm99);
            sb.append("|");
        }

        return sb.toString();
    }

    public boolean getIsEAN13WeightCode() {
        return isEAN13WeightCode;
    }

    public void setIsEAN13WeightCode(boolean isEan13WeightCode) {
        this.isEAN13WeightCode = isEan13WeightCode;
    }

    /**
     * Global function to access raw parsed values by Application Identifiers
     */
    public String getValueByAI(String ai) {
        // Returning early matters, because a switch on a null String throws NullPointerException
        // in Java.
        if (ai == null)
            return null;

        // The code is trimmed first, so " 10" and "10 " both find the lot. Matching is otherwise
        // exact, so "010" or "3100" falls to the default. The cases return raw fields and bypass
        // the getters' fallbacks, which lets getLot and getSerial call this method without
        // recursion.
        switch (ai.trim()) {
            case "00":
                return sscc;
            case "01":
                return gtin;
            case "02":
                return content;

            case "10":
                return lot;
            case "11":
                return prodDate;
            case "12":
                return dueDate;
            case "13":
                return packDate;
            case "15":
                return bestBeforeDate;
            case "17":
                return expirationDate;

            case "20":
                return variant;
            case "21":
                return serial;

            case "240":
                return additionalId;
            case "241":
                return customerPartNumber;
            case "250":
                return secondarySerial;
            case "310":
                return netWeight;
            case "311":
                return tLength;
            case "312":
                return tWidth;
            case "313":
                return tHeight;
            case "314":
                return tArea;
            case "315":
                return tNetVolumeL;
            case "316":
                return tNetVolumeM3;
            case "330":
                return grossWeight;
            case "331":
                return lLength;
            case "332":
                return lWidth;
            case "333":
                return lHeight;
            case "334":
                return lArea;
            case "335":
                return lVolumeL;
            case "336":
                return lVolumeM3;

            // AIs 30 and 37 share the single count field, so both codes return the same value.
            case "30":
                return count;
            case "37":
                return count;

            case "400":
                return orderNumber;
            case "401":
                return consignment;
            case "402":
                return shipmentNo;
            case "420":
                return shipToPost;
            case "422":
                return countryCode;
            case "710":
                return nhrnPZN;
            case "711":
                return nhrnCIP;
            case "712":
                return nhrnCN;
            case "713":
                return nhrnDRN;
            case "714":
                return nhrnAIM;
            case "715":
                return nhrnNDC;
            case "8005":
                return pricePerUnit;

            case "90":
                return internal90;
            case "91":
                return internalFirm91;
            case "92":
                return internalFirm92;
            case "93":
                return internalFirm93;
            case "94":
                return internalFirm94;
            case "95":
                return internalFirm95;
            case "96":
                return internalFirm96;
            case "97":
                return internalFirm97;
            case "98":
                return internalFirm98;
            case "99":
                return internalFirm99;


            // Unknown codes, including the "" produced by an empty entry in a settings list,
            // return null, and getLot and getSerial skip a null value.
            default:
                return null;
        }
    }
}
