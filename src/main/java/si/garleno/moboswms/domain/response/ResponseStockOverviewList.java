/*
 * Wrapper holding stock overview rows in a list that starts empty.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseStockOverviewList {

    public List<ResponseStockOverview> overviewList = new ArrayList<>();

}
