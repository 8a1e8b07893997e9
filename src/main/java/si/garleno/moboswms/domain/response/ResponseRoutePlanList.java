/*
 * Wraps a list of route plans, which starts empty rather than null.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseRoutePlanList {
    public List<ResponseRoutePlan> routePlanList = new ArrayList<>();
}
