// Stand-in for the WMS server, which can't be had: the error the server answers with.
//
// Error form: HTTP status 500, Content-Type application/json, body
//     {"eCode":"BLX_<n>","eDetail":"<text>"}
// i.e. si.garleno.moboswms.domain.response.ResponseCustomHTTPErrorDetail as Gson writes it.
// eCode is one of the business-logic codes of IFC.EnumErrorMsg (BLX_1 = wrong PIN, ...), which the
// app turns into its own message (CommonFunctions.getMessageForCode); eDetail is extra detail.
// 500 is the status the app's RequestInterceptor hands straight back without retrying.
package stub.wms;

public class WmsError extends RuntimeException {
    public static final String WRONG_PIN = "BLX_1";
    public static final String NO_CONNECTION_STRING_FOUND = "BLX_20";
    public static final String USER_WITH_PIN_HAS_NO_DOCUMENTS_ASSIGNED = "BLX_26";

    public final String eCode;
    public final String eDetail;

    public WmsError(String eCode, String eDetail) {
        super(eCode + ": " + eDetail);
        this.eCode = eCode;
        this.eDetail = eDetail;
    }

    /** The body sent with status 500. */
    String toJson() {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("eCode", eCode);
        o.addProperty("eDetail", eDetail);
        return o.toString();
    }
}
