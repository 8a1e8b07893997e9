/*
 * Adds headers to each OkHttp request that identify the app, worker, device and credentials, and
 * shows a spinner and error dialogs on the owning activity. The constructor builds the spinner
 * once and lays it over the activity's content. intercept then shows it, forwards the enriched
 * request, and hides it again through onFinish or onFailure. Those callbacks post to the main
 * looper because intercept runs on the network thread. Exceptions are not rethrown; they are
 * turned into a synthetic response with the CustomFailure code.
 */
package si.garleno.moboswms.Interceptors

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http.RealInterceptorChain
import okhttp3.internal.http2.ConnectionShutdownException
import si.garleno.moboswms.Interfaces.InterceptorEventsInterface
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.Session

class ApiInterceptor(activityOfInterceptor: Activity) : Interceptor, InterceptorEventsInterface {
    private var mActivity: Activity = activityOfInterceptor

    /**
     * The spinner is created during construction, which also calls addContentView, so the activity
     * must already be able to take content. The apply block puts the spinner, sized 70 by 70, in a
     * centered vertical LinearLayout that fills the content area.
     */
    private val progressBar: ProgressBar =
        ProgressBar(mActivity, null, android.R.attr.progressBarStyleLarge).apply {
            isIndeterminate = true // Ensures it spins indefinitely
            visibility = View.GONE // Hidden by default

            val linearLayout = LinearLayout(mActivity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val sizeInPx = 70 // Set size to make it visible

            val progressBarParams = LinearLayout.LayoutParams(sizeInPx, sizeInPx)
            linearLayout.addView(this, progressBarParams) // Adds progress bar to layout

            mActivity.addContentView(linearLayout, params) // Add on top of everything
        }

    @Throws(IOException::class, java.lang.IllegalStateException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        onStart()

        val original = chain.request()
        // User-Id falls back to "-1" when no worker is in the session, and DownloadFileName is
        // empty when no name is stored. header() replaces any same-named header the caller set,
        // and the original method and body are carried over unchanged.
        try {
            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                    .header("User-Agent", "MobosWMS")
                    .header("Ver", Session.getVersion(mActivity))
                    .header("User-Id", if (Session.getWorker(mActivity) != null) Session.getWorker(mActivity).id_user.toString() else "-1")
                    .header("DeviceId", Session.getDeviceId(mActivity))
                    .header("DeviceType", CommonFunctions.getDeviceName())
                    .header("Username", CommonFunctions.getUsername(mActivity))
                    .header("PasswordMD5", CommonFunctions.getBasicAuthenticationString(CommonFunctions.getPassword(mActivity)))
                    .header("Accept", "application/json")
                    .header("DownloadFileName", Session.getFileDownloadName(mActivity) ?: "")
                .header("MultipleDbConnectionId", CommonFunctions.getMultipleDbConnectionId(mActivity))
                    .method(original.method, original.body)

            val request = requestBuilder.build()

            val response: Response = chain.proceed(request)

            if (response.isSuccessful) {
                onFinish(true)
            } else {
                val responseCode = response.code

                // The message is the code, a space, then the whole body, e.g. "500 Invalid lot".
                // peekBody reads a copy, so the caller can still read the body of the returned
                // response.
                onFailure(responseCode,  response.code.toString() + " " + response.peekBody(Long.MAX_VALUE).string(), (chain as RealInterceptorChain).request().url.toString())
                return response
            }
            return response
        } catch (e: java.lang.Exception) {
            onFailure(IFC.HTTPResponseCodes.CustomFailure, e.message, original.url.toString())
            e.printStackTrace()
            // when takes the first matching arm, so the timeout and unknown-host arms, both
            // IOException subclasses, must stay above the general IOException arm. Any other
            // exception falls back to its own message.
            var error = when (e) {
                is SocketTimeoutException -> "Timeout - Please check your internet connection"
                is UnknownHostException -> "Unable to make a connection. Please check your internet"
                is ConnectionShutdownException -> "Connection shutdown. Please check your internet"
                is IOException -> "Server is unreachable, please try again later."
                is IllegalStateException -> e.message.toString()
                else -> e.message.toString()
            }
            CommonFunctions.crashlyticsLog(e, ApiInterceptor::class.java.simpleName, "$error (URL: ${original.url.toString()})", mActivity)
            // Callers get this built response instead of an exception. The friendly text becomes
            // the HTTP message, and the exception's toString, wrapped in braces, becomes a body
            // with no media type.
            return Response.Builder()
                .request(original)
                .protocol(Protocol.HTTP_1_1)
                .code(IFC.HTTPResponseCodes.CustomFailure)
                .message(error)
                .body(
                    "{${e}}".toResponseBody(
                        null
                    )
                )
                .build()
        }
    }

    override fun onStart() {
        // View changes must happen on the main thread, so they are posted there from the network
        // thread. Any failure while touching the view is ignored.
        Handler(Looper.getMainLooper()).post {
            if (mActivity.isDestroyed) return@post // ✅ Prevents running if activity is destroyed
            if (!mActivity.isFinishing) { // ✅ Prevents running if activity is finishing
                try {

                    progressBar.visibility = View.VISIBLE
                } catch (ignored: Exception) {
                }
            }
        }
    }

    override fun onFinish(isErrorHandled: Boolean) {
        Handler(Looper.getMainLooper()).post {
            if (mActivity.isDestroyed) return@post // ✅ Prevents running if activity is destroyed
            if (!mActivity.isFinishing) { // ✅ Prevents running if activity is finishing
                try {
                    progressBar.visibility = View.GONE
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * A status of 500 shows a business-logic exception with the leading code removed, so "500
     * Invalid lot" becomes " Invalid lot", keeping the space. A null message shows nothing in that
     * branch. Every other code shows an alert titled "WMS API: " followed by the URL.
     */
    override fun onFailure(statusCode: Int, errorMessage: String?, location: String?) {
        Handler(Looper.getMainLooper()).post {
            if (mActivity.isDestroyed) return@post // ✅ Prevents running if activity is destroyed
            if (!mActivity.isFinishing) { // ✅ Prevents running if activity is finishing
                try {
                    progressBar.visibility = View.GONE
                    if (statusCode == 500) {
                        errorMessage?.let {
                            CommonFunctions.requestShowBusinessLogicException(
                                mActivity,
                                errorMessage.removePrefix(statusCode.toString()),
                                "",
                                "",
                                null,
                                null,
                                false
                            )
                        }
                    }
                    else {
                        CommonFunctions.getAlertWithMessage(
                            errorMessage,
                            "WMS API: $location",
                            R.drawable.ic_warning_white_48dp,
                            mActivity,
                            null
                        ).show()
                    }
                } catch (e: Exception) {}
            }
        }
    }
}
