/*
 * Holds a list of RequestSsccData entries and a list of removed position ids.
 */
package si.garleno.moboswms.domain.request;

import java.util.List;

public class RequestSsccResult {

    public List<RequestSsccData> ssccList;
    public List<Integer> removedPositions;
}
