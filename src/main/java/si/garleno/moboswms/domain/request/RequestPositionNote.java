/*
 * Carries a worker id, a position id and the note text.
 */
package si.garleno.moboswms.domain.request;

public class RequestPositionNote {

    public int WorkerId;
    public int PositionID;
    public String PositionNote;

}
