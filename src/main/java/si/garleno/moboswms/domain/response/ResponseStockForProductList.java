/*
 * Wrapper around an ArrayList of per-location product stock rows that starts empty.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;

public class ResponseStockForProductList {

    public ArrayList<ResponseStockForProduct> stockList = new ArrayList<>();

}
