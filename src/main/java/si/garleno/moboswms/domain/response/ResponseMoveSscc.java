package si.garleno.moboswms.domain.response;

import java.util.List;

/**
 * Response move sscc.
 * <p>
 * Class is not meant to be serialized.
 */
public class ResponseMoveSscc {
    public boolean boolval;
    public List<Integer> idDocumentPositions;

    /**
     * Stores the caller's list instance without copying it, so later changes to that list show
     * here.
     */
    public ResponseMoveSscc(boolean boolval, List<Integer> idDocumentPositions) {
        this.boolval = boolval;
        this.idDocumentPositions = idDocumentPositions;
    }
}
