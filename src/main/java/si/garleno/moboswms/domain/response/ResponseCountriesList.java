package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of countries that starts empty.
 */
public class ResponseCountriesList {
    public List<ResponseCountries> responseCountriesList = new ArrayList<>();
}
