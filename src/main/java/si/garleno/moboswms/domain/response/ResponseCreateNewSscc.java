package si.garleno.moboswms.domain.response;

/**
 * Holds a new SSCC's id and code, plus an error code.
 */
public class ResponseCreateNewSscc {
    public Integer ssccId;
    public String ssccCode;
    public Integer errorCode;
}
