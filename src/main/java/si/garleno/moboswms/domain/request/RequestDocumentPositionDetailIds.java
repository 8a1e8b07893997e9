/*
 * Bundles a list of position detail ids, a list of ResponsePositionDetailScan entries and a worker
 * id.
 */
package si.garleno.moboswms.domain.request;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.domain.response.ResponsePositionDetailScan;

public class RequestDocumentPositionDetailIds {

    public List<Integer> documentPositionDetailIds;
    public List<ResponsePositionDetailScan> scanList;
    public int id_worker;

    /**
     * Starts both lists empty, so callers can add to them without a null check.
     */
    public RequestDocumentPositionDetailIds() {
        this.documentPositionDetailIds = new ArrayList<>();
        this.scanList = new ArrayList<>();
    }
}
