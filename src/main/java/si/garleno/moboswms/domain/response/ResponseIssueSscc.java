package si.garleno.moboswms.domain.response;

/**
 * Response issue sscc.
 * <p>
 * Class is not meant to be serialized.
 */
public class ResponseIssueSscc {
    /**
     * idDocumentPosition is boxed, so it may be null with either boolval value.
     */
    public boolean boolval;
    public Integer idDocumentPosition;

    public ResponseIssueSscc(boolean boolval, Integer idDocumentPosition) {
        this.boolval = boolval;
        this.idDocumentPosition = idDocumentPosition;
    }
}
