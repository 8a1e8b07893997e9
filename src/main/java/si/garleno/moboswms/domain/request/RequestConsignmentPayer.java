/*
 * Pairs a document head id with a payer id, and both are 0 until set.
 */
package si.garleno.moboswms.domain.request;

public class RequestConsignmentPayer {

    public int DocumentHeadId;
    public int Payer;

}
