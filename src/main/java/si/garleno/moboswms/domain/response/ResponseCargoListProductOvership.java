package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.domain.CargoListProductOvership;

/**
 * Pairs an int check value with a list of overship entries that starts empty.
 */
public class ResponseCargoListProductOvership {
    public int checkCargolistProductOvership;
    public List<CargoListProductOvership> cargoListProductOvership = new ArrayList<>();
}
