/*
 * Callbacks for a request's life: start, finish with a success flag, and failure details.
 */
package si.garleno.moboswms.Interfaces;

public interface InterceptorEventsInterface {
    void onStart();
    void onFinish(boolean isSuccessful);
    void onFailure(int responseCode, String responseMessage, String errorBody);
}
