/*
 * Pairs a boolean outcome with the position id it refers to; the single constructor fills both
 * fields.
 */
package si.garleno.moboswms.domain.response;

public class ResponseInventorySscc {

    public boolean boolval;
    public int positionId;

    public ResponseInventorySscc(boolean boolval, int positionId) {
        this.boolval = boolval;
        this.positionId = positionId;
    }
}
