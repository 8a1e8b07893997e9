/*
 * Wrapper holding worker records in a list that starts empty.
 */
package si.garleno.moboswms.domain.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseWorkerList {

    public List<ResponseWorker> workerList = new ArrayList<>();

}
