/*
 * Wraps each OkHttp call passed through it. The request gets identifying and credential headers
 * taken from the session and preferences. intercept then repeats the call until it succeeds, the
 * user cancels, or a stop condition is hit. The successNotifier callbacks drive the waiting and
 * failure dialogs; they share the dialog fields and the actionCanceled flag with the request loop,
 * and most of their screen work is posted to the main thread. The whole exchange runs under a
 * global lock and is counted in an Espresso idling resource.
 */
package si.garleno.moboswms.Interceptors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.MessageFormat;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import si.garleno.moboswms.Interfaces.InterceptorEventsInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.EspressoIdlingResource;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.OnlineExceptionHolder;
import si.garleno.moboswms.domain.Session;

public class RequestInterceptor implements Interceptor {

    private static final String TAG = "WMS Interceptor";
    /**
     * Upper bound on attempts. It applies to SocketException retries, and to error answers that
     * arrive while no activity is left to show the Cancel dialog.
     */
    private int maxRetry = 5;
    /**
     * Stop flag read by the retry loop in intercept. The loop resets it, the catch blocks set it,
     * the 404 path of onFailure sets it, and so does the Cancel button of the connection dialog,
     * which runs on the main thread.
     */
    private boolean actionCanceled;
    /**
     * Failure dialog. The generic error path reuses it across attempts, while each 404 replaces it
     * with a new dialog.
     */
    ProgressDialog mPdConnectionLost;
    ProgressDialog mPdWaiting;

    /**
     * Holds the activity without keeping it from being garbage collected, so get() can return null
     * once the screen is gone.
     */
    private WeakReference weakContext;
    /**
     * Toggled by the Show details button; generateConnectionProblemMessage reads it to decide
     * whether the reason text is appended.
     */
    Boolean showErrorDetails = false;
    Boolean showDebugInfo = false;
    /**
     * When true, the waiting dialog and the 404 dialog are built but not shown; the generic
     * failure dialog does not check this flag.
     */
    public Boolean runSilent = false;

    Toast toastMessage = null;

    public RequestInterceptor(Activity activity){
        weakContext = new WeakReference(activity);
        showDebugInfo = CommonFunctions.isDebugOutputOn((Context) this.weakContext.get());
    }

    /**
     * Builds the failure dialog text from two string resources. When details are toggled on, it
     * appends the reason title and additionalMessage. For a 503 answer, additionalMessage is "503"
     * plus a space and the response message, as composed in intercept.
     */
    private String generateConnectionProblemMessage(String additionalMessage)
    {
        String message;
        message = String.format("%s\n\n%s %s",
                ((Context)this.weakContext.get()).getString(R.string.rest_detail_dialog_message_communication_problem),
                ((Context)this.weakContext.get()).getString(R.string.rest_detail_dialog_message_retrying), 0);

        if(showErrorDetails)
            message += MessageFormat.format("\r\n\r\n{0}:\r\n{1}",((Context)this.weakContext.get()).getString(R.string.rest_detail_dialog_message_reason_title), additionalMessage);

        return message;
    }

    /**
     * Callbacks that intercept invokes: onStart once per request, onFailure after each failed
     * attempt that produced a response, and onFinish when the request ends.
     */
    InterceptorEventsInterface successNotifier = new InterceptorEventsInterface() {
        @Override
        public void onStart() {
            //Show waiting dialog
            new Handler(Looper.getMainLooper()).post(() -> {
                // The post runs later on the main thread, so the activity may have been destroyed
                // since onStart was called.
                if(weakContext.get() == null)
                {
                    Log.i(TAG, "onStart: Activity is destroyed");
                    return;
                }
                // A waiting dialog that is still visible is reused, so repeated starts do not
                // stack dialogs.
                if(weakContext.get() != null && (mPdWaiting == null || !mPdWaiting.isShowing())) {
                    mPdWaiting = new ProgressDialog((Context) weakContext.get(), R.style.MyTheme);
                    mPdWaiting.setCancelable(false);
                    mPdWaiting.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                    if (!runSilent) {
                        try {

                            mPdWaiting.show();

                        } catch (Exception ex) {
                            //activity is probably destroyed
                        }
                    }
                }

            });
        }

        // isErrorHandled true leaves a visible failure dialog open so the user can read it; false
        // dismisses it together with the waiting dialog.
        @Override
        public void onFinish(boolean isErrorHandled) {

            if(weakContext == null)
                return;

            new Handler(Looper.getMainLooper()).post(() -> {
                if (weakContext == null)
                    return;

                // Dismissal errors with IllegalArgumentException are logged instead of propagated,
                // since the dialog's window may already be gone.
                if(mPdWaiting != null) {
                    try {
                        CommonFunctions.dismissWithTryCatch(mPdWaiting);
                    } catch (IllegalArgumentException ex) {
                        CommonFunctions.crashlyticsLog(ex, TAG);
                    }
                }
                if (mPdConnectionLost != null) {
                    if(mPdConnectionLost.isShowing()) {
                        if(!isErrorHandled) {
                            try {
                                CommonFunctions.dismissWithTryCatch(mPdConnectionLost);
                            } catch (IllegalArgumentException ex) {
                                CommonFunctions.crashlyticsLog(ex, TAG);
                            }
                        }
                    }
                }
                if(weakContext.get() == null)
                {
                    Log.i(TAG, "onFinish: Activity is destroyed");
                }
            });
        }

        // Runs on the caller's thread. Only the dismissal of the waiting dialog happens right
        // away; the failure dialog is built in a main-thread post.
        @Override
        public void onFailure(int statusCode, String errorMessage, String APIEndPoint) {

            if(mPdWaiting != null) {
                try {
                    CommonFunctions.dismissWithTryCatch(mPdWaiting);
                } catch (IllegalArgumentException ex) {
                    CommonFunctions.crashlyticsLog(ex, TAG);
                }

            }

            // A 404 stops the retry loop at once. actionCanceled is set here before the post, so
            // intercept sees it when the loop condition is next checked.
            if(statusCode == 404)
            {
                //API NOT FOUND - Throw alert to user
                //stop all fetching

                actionCanceled=true;

                new Handler(Looper.getMainLooper()).post(() -> {
                    if(weakContext.get() == null)
                    {
                        Log.i(TAG, "onFailure: Activity is destroyed");
                        return;
                    }

                    if(weakContext.get() != null) {
                        if (CommonFunctions.getSoundNotificationsPreference((Context) weakContext.get())) {
                            CommonFunctions.playSoundAndVibrate((Context) weakContext.get());
                        }
                        // The 404 dialog is informational only. Its OK button has no listener, and
                        // it can be dismissed by back or an outside touch.
                        if (!runSilent) {
                            mPdConnectionLost = new ProgressDialog((Context) weakContext.get());
                            mPdConnectionLost.setMessage(String.format(((Context) weakContext.get()).getString(R.string.missing_api_message), APIEndPoint));
                            mPdConnectionLost.setButton(DialogInterface.BUTTON_POSITIVE, ((Context) weakContext.get()).getString(R.string.ok), (DialogInterface.OnClickListener) null);
                            mPdConnectionLost.setCancelable(true);
                            mPdConnectionLost.setCanceledOnTouchOutside(true);
                            mPdConnectionLost.setIcon(android.R.drawable.ic_dialog_info);

                            if (!mPdConnectionLost.isShowing()) {
                                try {
                                    mPdConnectionLost.show();
                                } catch (Exception ex) {
                                    //activity is probably destroyed
                                }
                            }
                            CommonFunctions.crashlyticsLog(new Exception(String.format(((Context) weakContext.get()).getString(R.string.missing_api_message), APIEndPoint)), "INTERCEPTOR");
                        }
                    }
                });
            }
            else {

                // Any non-404 failure shows a spinner dialog that stays up while intercept keeps
                // retrying.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if(weakContext.get() == null)
                    {
                        Log.i(TAG, "onFailure: Activity is destroyed");
                        return;
                    }

                    if (weakContext.get() != null) {
                        // The dialog is created once and then only has its message refreshed on
                        // later failures, so the Cancel and Show details wiring is set up a single
                        // time.
                        if (mPdConnectionLost == null) {
                            mPdConnectionLost = new ProgressDialog((Context) weakContext.get());
                            mPdConnectionLost.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            mPdConnectionLost.setCancelable(true);
                            mPdConnectionLost.setCanceledOnTouchOutside(false);
                            mPdConnectionLost.setTitle(((Context) weakContext.get()).getString(R.string.rest_detail_dialog_title));
                            mPdConnectionLost.setIcon(android.R.drawable.ic_dialog_info);

                            mPdConnectionLost.setButton(DialogInterface.BUTTON_POSITIVE, ((Context) weakContext.get()).getString(R.string.show_details), (DialogInterface.OnClickListener) null);

                            // Cancel only raises the flag. The loop notices it after the current
                            // attempt and its two-second pause, then leaves through the
                            // actionCanceled or error branch.
                            mPdConnectionLost.setButton(DialogInterface.BUTTON_NEGATIVE,
                                    ((Context) weakContext.get()).getString(R.string.cancel), (dialog, which) -> {
                                        actionCanceled = true;
                                    });
                        }

                        if (mPdConnectionLost != null) {
                            mPdConnectionLost.setMessage(generateConnectionProblemMessage(errorMessage));
                            // Each failed attempt is also logged remotely with the same text the
                            // dialog shows.
                            CommonFunctions.crashlyticsLog(new Exception(generateConnectionProblemMessage(errorMessage)), "INTERCEPTOR");

                            if (!mPdConnectionLost.isShowing()) {
                                try {
                                    mPdConnectionLost.show();

                                    // The listener is attached after show(), because getButton
                                    // returns a usable button only once the dialog has been shown.
                                    // Replacing the listener this way keeps the dialog open when
                                    // the button is pressed.
                                    mPdConnectionLost.getButton(ProgressDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                                        showErrorDetails = !showErrorDetails;
                                        mPdConnectionLost.setMessage(generateConnectionProblemMessage(errorMessage));
                                        if (showErrorDetails) {
                                            mPdConnectionLost.getButton(ProgressDialog.BUTTON_POSITIVE).setText(R.string.hide_details);
                                        } else {
                                            mPdConnectionLost.getButton(ProgressDialog.BUTTON_POSITIVE).setText(R.string.show_details);
                                        }
                                    });
                                } catch (Exception ex) {
                                    //activity is probably destroyed
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Runs on OkHttp's calling thread and blocks it, including the two-second pauses between
     * attempts, until a response is returned or an IOException is thrown.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        boolean isSuccessful = false;
        boolean isErrorHandled = false;
        // Holding the global lock for the whole retry loop means only one request at a time runs
        // through code that shares IFC.globalLock.
        synchronized (IFC.globalLock) {
            EspressoIdlingResource.countingIdlingResource.increment();
            // Reset per request, so a cancel from an earlier request does not stop this one.
            actionCanceled = false;
            successNotifier.onStart();

            Request originalRequest = chain.request();
            Request authenticatedRequest;
            int retryCount = 0;

            // Each header falls back to an empty string, or "-1" for User-Id, when the activity is
            // gone or the stored value is null. That way no header is ever given a null value.
            authenticatedRequest = originalRequest.newBuilder()
                    .header("User-Agent", "MobosWMS")
                    .header("Ver", weakContext.get() != null && Session.getVersion((Context) weakContext.get()) != null ? Session.getVersion((Context) weakContext.get()) : "")
                    .header("User-Id", weakContext.get() != null && Session.getWorker((Context) weakContext.get()) != null ? String.valueOf(Session.getWorker((Context) weakContext.get()).getId_user()) : "-1")
                    .header("DeviceId", weakContext.get() != null && Session.getDeviceId((Context) weakContext.get()) != null ? Session.getDeviceId((Context) weakContext.get()) : "")
                    .header("DeviceType", CommonFunctions.getDeviceName() != null ? CommonFunctions.getDeviceName() : "UnknownDevice")
                    .header("Username", weakContext.get() != null && CommonFunctions.getUsername((Context) weakContext.get()) != null ? CommonFunctions.getUsername((Context) weakContext.get()) : "")
                    .header("PasswordMD5", weakContext.get() != null && CommonFunctions.getPassword((Context) weakContext.get()) != null ? CommonFunctions.getBasicAuthenticationString(CommonFunctions.getPassword((Context) weakContext.get())) : "")
                    .header("Accept", "application/json")
                    .header("DownloadFileName", weakContext.get() != null && Session.getFileDownloadName((Context) weakContext.get()) != null ? Session.getFileDownloadName((Context) weakContext.get()) : "")
                    .header("MultipleDbConnectionId", weakContext.get() != null && CommonFunctions.getMultipleDbConnectionId((Context) weakContext.get()) != null ? CommonFunctions.getMultipleDbConnectionId((Context) weakContext.get()) : "")
                    .method(originalRequest.method(), originalRequest.body()).build();

            OnlineExceptionHolder onlineExceptionHolder = new OnlineExceptionHolder();

            // The loop keeps going while the call has neither succeeded nor been canceled, and
            // also whenever there is no response yet. A canceled attempt without a response
            // therefore leaves only through the exception branch in finally.
            while ((!isSuccessful && actionCanceled==false) || response==null ) {
                try {
                    // A previous unsuccessful response is closed before retrying, so its
                    // connection is released.
                    if (response != null) {
                        response.close();
                        response = null;
                        Thread.sleep(2000L); // do not retry immediately
                    }
                    response = chain.proceed(authenticatedRequest);
                    isSuccessful = response.isSuccessful();

                } catch (SocketException ex) {
                    // Socket errors are retried. Example: the fifth consecutive SocketException
                    // makes retryCount 5, which is at least maxRetry, so actionCanceled becomes
                    // true. response is still null, and the finally block throws.
                    retryCount++;
                    try {
                        Thread.sleep(2000L); // do not retry immediately
                    } catch (InterruptedException iex) {
                        throw new RuntimeException(iex);
                    }
                    actionCanceled = retryCount >= maxRetry;

                }
                catch (SocketTimeoutException ste)
                {
                    // Timeouts and illegal-state errors are not retried; they cancel right away.
                    actionCanceled = true;
                    CommonFunctions.crashlyticsLog(ste, "INTERCEPTOR Socket Timeout - server preobremenjen?", chain.request().url().toString(), (Context) weakContext.get());
                }
                catch (IllegalStateException  ste)
                {
                    actionCanceled = true;
                    CommonFunctions.crashlyticsLog(ste, "INTERCEPTOR Socket IllegalStateException - napačen klic serverja", chain.request().url().toString(), (Context) weakContext.get());
                    Log.e("INTERCEPTOR REQUEST", "ILLEGAL STATE EXCEPTION");
                }
                catch (Exception ex)
                {
                    try {
                        Log.e("INTERCEPTOR REQUEST", chain.request().url().toString());
                        CommonFunctions.crashlyticsLog(ex, "INTERCEPTOR", chain.request().url().toString(), (Context) weakContext.get());
                    }
                    catch (Exception e2)
                    {
                        Log.e("INTERCEPTOR REQUEST", "URL cannot be parsed");
                        CommonFunctions.crashlyticsLog(new Exception("URL cannot be parsed"), "INTERCEPTOR", chain.request().url().toString(), (Context) weakContext.get());

                    }
                    Log.e("INTERCEPTOR ERROR", "", ex);
                    CommonFunctions.crashlyticsLog(ex, "INTERCEPTOR", chain.request().url().toString(), (Context) weakContext.get());

                    if(ex.getMessage() != null) {
                        if (ex.getMessage().contains("ETIMEDOUT"))
                        {
                        }

                    }
                    actionCanceled = true;

                }
                finally{

                    // The waiting dialog is dismissed after every attempt, whether it succeeded,
                    // failed or threw.
                    if (null != mPdWaiting) {
                        try {
                            CommonFunctions.dismissWithTryCatch(mPdWaiting);
                        } catch (IllegalArgumentException ex) {
                            CommonFunctions.crashlyticsLog(ex, TAG, chain.request().url().toString(), (Context) weakContext.get());
                        }
                    }

                    // only a 404 failure keeps its dialog open after the request
                    isErrorHandled = false;
                    if (!isSuccessful && null != response) {
                        // A 500 answer is returned to the caller immediately without retry or
                        // failure dialog. The idling counter is decremented here because this path
                        // skips the end of the method.
                        if(response.code() == 500)
                        {
                            successNotifier.onFinish(false);
                            Log.e("INTERCEPTOR 500", "");
                            EspressoIdlingResource.countingIdlingResource.decrement();
                            return response;
                        }
                        // isErrorHandled is kept true so the final onFinish leaves the 404 dialog
                        // visible.
                        if(response.code() == 404) {
                            Log.e("INTERCEPTOR 404", "");
                            isErrorHandled = true;
                        }
                        // The error text becomes the dialog detail, for example "404 Not Found".
                        // The request URL fills the 404 message.
                        successNotifier.onFailure(response.code(), response.code() + " " + response.message(), chain.request().url().toString());
                        // With no screen to show the Cancel dialog on, an error answer is retried
                        // at most maxRetry times.
                        if (weakContext.get() == null && ++retryCount >= maxRetry) actionCanceled = true;
                    }
                    else if(actionCanceled) {
                        // Reached for a cancel without an error response. With response null, each
                        // of the three checks below ends in an IOException: a gone activity, no
                        // network, or a network with no result.
                        successNotifier.onFinish(false);
                        Log.e("INTERCEPTOR FINISH", "");

                        Context context = (Context) weakContext.get();
                        // With the activity gone there is no context for message strings, so a
                        // fixed text is used.
                        if(context == null)
                        {
                            if(response == null)
                            {
                                EspressoIdlingResource.countingIdlingResource.decrement();
                                throw new IOException("Activity is destroyed");
                            }
                        }
                        else if(isNetworkConnected() == false)
                        {
                            // isNetworkConnected needs the context, which is why this check comes
                            // after the null test.
                            CommonFunctions.crashlyticsLog(new Exception(context.getString(R.string.rest_network_not_available_message)), "INTERCEPTOR", chain.request().url().toString(), context);
                            Log.e("INTERCEPTOR", context.getString(R.string.rest_network_not_available_message));
                            EspressoIdlingResource.countingIdlingResource.decrement();
                            throw new IOException(context.getString(R.string.rest_network_not_available_message));
                        }
                        else if(response == null)
                        {
                            Log.e("INTERCEPTOR", context.getString(R.string.rest_network_available_but_null_result_received_message));
                            EspressoIdlingResource.countingIdlingResource.decrement();
                            throw new IOException(context.getString(R.string.rest_network_available_but_null_result_received_message));
                        }
                    }
                }
            }

            // Reached only after the loop exits with a response; isErrorHandled decides whether a
            // 404 dialog stays visible.
            successNotifier.onFinish(isErrorHandled);
            EspressoIdlingResource.countingIdlingResource.decrement();
        }
        return response;
    }

    /**
     * Reports whether Android has an active network that is connected. It may only be called while
     * the activity is still present, because it dereferences weakContext.get() directly.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) ((Context)weakContext.get()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
