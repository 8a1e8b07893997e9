/*
 * Wrapper holding truck records in a list that starts empty.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseTruckList {

    public List<ResponseTruck> truckList = new ArrayList<>();
}
