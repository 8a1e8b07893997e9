package si.garleno.moboswms.domain.response;

/**
 * Plain holder for a country code, two names and an enabled flag.
 */
public class ResponseCountries {
    public String countryCode;
    public String CountryNameEn;
    public String CountryNameSl;
    public boolean enabled;
}
