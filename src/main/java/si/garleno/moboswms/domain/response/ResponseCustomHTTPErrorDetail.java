package si.garleno.moboswms.domain.response;

/**
 * Holds an error code and its detail text, both set by the constructor.
 */
public class ResponseCustomHTTPErrorDetail {
    public String eCode;
    public String eDetail;

    public ResponseCustomHTTPErrorDetail(String errorCode, String errorDetail) {
        this.eCode = errorCode;
        this.eDetail = errorDetail;
    }
}
