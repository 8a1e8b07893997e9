/*
 * An OkHttp interceptor that wraps each response body so reading it reports progress to one dialog
 * owned by the given Activity. intercept swaps in a ProgressResponseBody. Its ForwardingSource
 * counts bytes and calls the listener after every read, on a read failure and on close. The
 * listener posts to the main looper, sets the dialog's maximum in kilobytes, shows it on the first
 * update that is not done and dismisses it on a done update. The dialog and listener are created
 * once per interceptor, so all responses through one instance drive the same dialog.
 */
package si.garleno.moboswms.Interceptors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import si.garleno.moboswms.R;

public class DownloadInterceptor implements Interceptor {
    private static final String TAG = "WMS DL Int.";
    private Activity mActivity;
    private ProgressDialog mPdDownload = null;
    private ProgressListener mProgressListener;

    public DownloadInterceptor(Activity activity)    {
        this.mActivity = activity;
        mPdDownload = new ProgressDialog(this.mActivity);
        mPdDownload.setMessage(mActivity.getString(R.string.dialog_downloading_message));
        mPdDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the user cannot close the dialog while the body is still being read.
        mPdDownload.setCancelable(false);
        mPdDownload.setCanceledOnTouchOutside(false);
        mProgressListener = new ProgressListener() {
            @Override
            public void update(long bytesRead, final long contentLength, final boolean done) {
                final long totalBytesRead = bytesRead;
                // update runs on whichever thread reads the body, so the dialog work is posted to
                // the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null && !mActivity.isDestroyed()) {
                            if (mActivity != null && mPdDownload != null) {
                                // Converts bytes to kilobytes, e.g. 5,242,880 bytes gives max
                                // 5120. An unknown length of -1 gives 0 under integer division,
                                // which takes the spinner branch below.
                                long max = (contentLength / 1024);
                                boolean overFlow = false;
                                // Only lengths above Integer.MAX_VALUE kilobytes overflow; the
                                // dialog then shows a spinner and progress is never set.
                                if (max > Integer.MAX_VALUE) {
                                    max = Integer.MAX_VALUE;
                                    overFlow = true;
                                }
                                int iContentLength = (int) max;
                                if (!overFlow && iContentLength > 0) {
                                    mPdDownload.setProgressNumberFormat("%1d/%2d KB");
                                    mPdDownload.setMax(iContentLength);
                                }
                                else {
                                    mPdDownload.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                }
                                // The dialog is shown only by an update that is not done, so a
                                // body that ends on its first update never shows it.
                                if (!done && mActivity != null && mPdDownload != null && !mPdDownload.isShowing()) {
                                    mPdDownload.show();
                                }
                                if (!overFlow) {
                                    // Bytes are truncated to whole kilobytes, e.g. 1,536 bytes
                                    // read sets progress 1.
                                    mPdDownload.setProgress((int)(totalBytesRead / 1024l));
                                }
                                // done is true when read() returns -1 or fails, or when the body is
                                // closed, so the dialog closes in each of those cases.
                                if (done && mActivity != null && mPdDownload != null && mPdDownload.isShowing()) {
                                    // Dismissal is guarded by isShowing, so later done updates,
                                    // such as end of stream followed by close, have no further
                                    // effect.
                                    mPdDownload.dismiss();
                                }
                            }
                        }
                        else
                            Log.i(TAG, "update: Activity is destroyed");
                    }
                });
            }
        };
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), mProgressListener))
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ProgressListener progressListener;
        private final ResponseBody responseBody;
        /**
         * Created once and cached, so repeated source() calls return the same counting stream
         * rather than wrapping the raw source again with a fresh count.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            // May be -1 when the length is unknown; the listener handles that value.
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Running byte total for this one body, passed to every update.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead;
                    try {
                        bytesRead = super.read(sink, byteCount);
                    } catch (IOException e) {
                        // Reports done before rethrowing, so a failed download still dismisses the
                        // dialog.
                        progressListener.update(totalBytesRead, responseBody.contentLength(), true);
                        throw e;
                    }
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    progressListener.update(totalBytesRead, responseBody.contentLength(),  bytesRead == -1l);
                    return bytesRead;
                }

                @Override
                public void close() throws IOException {
                    // Reports done even if the body was closed before end of stream, so the dialog
                    // closes in that case too.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), true);
                    super.close();
                }
            };
        }
    }

    /**
     * Callback receiving the bytes read so far, the body length (possibly -1) and whether reading
     * has ended.
     */
    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }
}
