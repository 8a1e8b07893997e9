/*
 * Immutable value object describing a product lot: description, manufacture and expiry dates,
 * cleanliness, quarantine flag, note, variety and country code. All fields are final and set once
 * in the constructor, which stores the arguments as given with no checks, so any object field may
 * be null and the getters return those same references.
 */
package si.garleno.moboswms.domain;

import java.math.BigDecimal;
import java.util.Date;

public class ProductLotInformation {

    private final String description;
    private final Date dateOfManufacture;
    private final Date dateOfExpiry;
    private final BigDecimal cleanliness;
    private final boolean quarantine;
    private final String note;
    private final String variety;
    private final String countryCode;

    /**
     * Argument order matters: the two Date parameters and several String parameters share a type,
     * so a swap compiles without error.
     */
    public ProductLotInformation(String description, Date dateOfManufacture, Date dateOfExpiry, BigDecimal cleanliness  , boolean quarantine , String note , String variety  , String countryCode ){
        this.description = description;
        this.dateOfManufacture = dateOfManufacture;
        this.dateOfExpiry = dateOfExpiry;
        this.cleanliness = cleanliness;
        this.quarantine = quarantine;
        this.note = note;
        this.variety = variety;
        this.countryCode = countryCode;
    }

    public String getDescription(){
        return  description;
    }
    public Date getDateOfManufacture(){
        return dateOfManufacture;
    }
    public Date getDateOfExpiry(){
        return dateOfExpiry;
    }

    public BigDecimal getCleanliness(){
        return  cleanliness;
    }
    public boolean isQuarantine(){
        return quarantine;
    }
    public String getNote() {
     return  note;
    }
    public String getVariety(){
       return  variety;
    }
    public String getCountryCode(){
       return  countryCode;
    }


}
