/*
 * A search dialog loads SSCC entries from the server in pages of 20 and lets the user pick one,
 * which it reports as code and id through DialogListener. The constructor takes over the barcode
 * listener so that each scan becomes a submitted query. Dismissing puts the earlier listener back
 * and shuts down the scheduler. Typed text is sent after a 1500 ms pause shown by a countdown
 * indicator, while submits and scans are sent at once. Scrolling to the end appends the next page.
 * Each new search raises mRequestSeq, so responses to older searches are dropped; results either
 * replace the adapter through refreshSsccList or extend it through addOnSsccList, and both then
 * update the labels.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.BarcodeScanInterface;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.adapters.SsccRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseCustomHTTPErrorDetail;
import si.garleno.moboswms.domain.response.ResponseSscc;

public class InputSsccDialog extends AlertDialog {

    /**
     * Offset of the last requested page: requestGetSsccList sets it to 0 for a new search or adds
     * mQueryLimit for an append before the call is made, and refreshSsccList sets it back to 0.
     */
    private int mQueryOffset = 0;
    /**
     * Page size sent to the server; a count of at least mQueryOffset + mQueryLimit items means the
     * last page came back full and more may exist.
     */
    private int mQueryLimit = 20;
    /**
     * Scroll snapshot written in onScrolled and read when scrolling stops, to tell whether the
     * last item is on screen.
     */
    private int mCurrVisibleItemCount;
    private int mCurrFirstVisibleItem;
    private int mTotalItemCount;

    /**
     * Last query actually sent; it is used to skip a repeated submit and reused when the next page
     * is appended.
     */
    private String mQueryContent;
    /**
     * Sequence number of the current search; callbacks compare their captured value with it and
     * return early when they belong to an older search.
     */
    private int mRequestSeq = 0;
    /**
     * Read only in onCreate, so setSearchText must be called before the dialog is first shown.
     */
    private String mPreFillQuery;

    private boolean ignoreBlockade = false;
    /**
     * When true, every request carries showMasterSsccData=true.
     */
    private boolean mShowMasterSsccData;

    private Activity mActivity;
    /**
     * Single-thread scheduler for the delayed search; it is shut down on dismiss and recreated in
     * onStart.
     */
    private ScheduledExecutorService mScheduleExecutor;

    private SsccRecyclerAdapter mSsccAdapter;
    /**
     * Pending delayed search; scheduleGetLocationList cancels it before it schedules or sends
     * anything, so at most one delayed request is waiting.
     */
    private ScheduledFuture<?> mScheduledFuture;

    private LinearLayoutManager mLayoutManager;
    private SsccRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Drives circularIndicator during the 1500 ms wait; startTimer restarts it when typing
     * continues.
     */
    private CountDownTimer countDownTimer;

    private DialogListener mListener;
    /**
     * Called from the dismiss listener whenever it is non-null, which includes a dismiss caused by
     * picking an item.
     */
    private CancelListener mCancelListener;

    /**
     * Taken from the auto-search preference; when false, typing never searches and the submit
     * button is shown instead.
     */
    private boolean mAutoSearchEnabled = true;

    public boolean isIgnoreBlockade() {
        return ignoreBlockade;
    }

    public void setIgnoreBlockade(boolean ignoreBlockade) {
        this.ignoreBlockade = ignoreBlockade;
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setSearchText(String searchText) {
        mPreFillQuery = searchText;
    }

    /**
     * The empty title leaves the title row untouched.
     */
    public InputSsccDialog(Activity activity, DialogListener listener, boolean showMasterSsccData) {
        this(activity, listener, "", showMasterSsccData);
    }

    public InputSsccDialog(Activity activity, DialogListener listener, String dialogTitle, boolean showMasterSsccData) {
        super(activity, true, null);
        mActivity = activity;
        mListener = listener;
        mCancelListener = null;
        mShowMasterSsccData = showMasterSsccData;

        // The listener that was active is suspended and its interface saved, so the dismiss
        // listener can put both back.
        BarcodeScanFlow.suspendBarcodeListener();
        BarcodeScanInterface suspendedBarcodeScanInterface = BarcodeScanFlow.Companion.getSuspendedBarcodeScanInterface();

        // oznacuje, da je iskalni niz prisel iz skena; takrat se ob enem samem zadetku ta takoj izbere
        AtomicBoolean wasQueryScaned = new AtomicBoolean(false);

        // setQuery with submit=true also fires onQueryTextChange, which may schedule a delayed
        // search. The following onQueryTextSubmit cancels it, and the flag set first makes that
        // submit pick a lone result on its own.
        BarcodeScanFlow.setBarcodeListener(barcode -> {
            wasQueryScaned.set(true);
            searchView.setQuery(barcode, true);
        }, activity);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_sscc, findViewById(R.id.dialog_input_sscc_ll_root));
        // Fills the @BindView fields through InputSsccDialog_ViewBinding; every use of searchView,
        // rvSsccList and the other views relies on this running first.
        ButterKnife.bind(this, v);

        mLayoutManager = new LinearLayoutManager(getContext());
        rvSsccList.setLayoutManager(mLayoutManager);

        mAutoSearchEnabled = CommonFunctions.getAutoSearchPreference(mActivity);
        if (!mAutoSearchEnabled) {
            searchView.setSubmitButtonEnabled(true);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // preverimo, ce uporabnik ni pritisnil na enter, da ne bi slucajno zagnal dvakrat
                if(mQueryContent == null || !mQueryContent.equalsIgnoreCase(newText)) {
                    scheduleGetLocationList(newText, false, true, wasQueryScaned.get());
                }
                // The scan flag is cleared on every submit, whether the query was sent or not.
                wasQueryScaned.set(false);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Each keystroke cancels the previous delayed search and schedules a new one, so
                // only the text present after a 1500 ms pause is sent.
                if (mAutoSearchEnabled) {
                    scheduleGetLocationList(text, false, false, false);
                }
                return true;
            }
        });

        rvSsccList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The next page is loaded only when scrolling stops with the last item visible
                    // and the adapter holds at least offset+limit items. With limit 20, 20 items
                    // at offset 0 requests offset 20, while 13 items request nothing. While that
                    // request is pending the offset is already 20, 20 < 40 holds, and a second
                    // append cannot start.
                    if(mCurrFirstVisibleItem+mCurrVisibleItemCount >= mTotalItemCount &&
                            mSsccAdapter != null && mSsccAdapter.getItemCount() > 0 && mSsccAdapter.getItemCount() >= (mQueryOffset+mQueryLimit)) {
                        // The stored mQueryContent is reused so the appended page matches the list
                        // on screen.
                        scheduleGetLocationList(mQueryContent, true, true, false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int xOffset, int yOffset) {
                mCurrVisibleItemCount = rvSsccList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        // Stored once so each new adapter built in refreshSsccList gets the same click handler.
        mOnItemClickListener = this::onSsccClicked;

        setView(v);
        // The empty handler relies on AlertDialog closing itself on a button press, which then
        // runs the dismiss listener.
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.cancel), (dialog, which) -> {
        });

        // Every dismiss passes through here, whether from Cancel, outside touch or a selection.
        // The saved interface is put back before the listener is restored, and shutdownNow drops
        // any pending delayed search.
        setOnDismissListener(dialogInterface -> {
            BarcodeScanFlow.Companion.setSuspendedBarcodeScanInterface(suspendedBarcodeScanInterface);
            BarcodeScanFlow.restoreBarcodeListener();
            mScheduleExecutor.shutdownNow();

            if (mCancelListener != null)
                mCancelListener.onDialogCanceled();
        });

        // Created before onCreate, because a pre-filled query set there can already schedule a
        // delayed search.
        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();

        // The title row is made visible only for a non-empty title.
        if (!dialogTitle.isEmpty()) {
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(dialogTitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A pre-filled query is submitted like a typed one; otherwise an empty query is sent at
        // once so the first page of all entries is listed.
        if (mPreFillQuery != null) {
            searchView.setQuery(mPreFillQuery, true);
        }
        else {
            scheduleGetLocationList("", false, true, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Showing the same dialog again after a dismiss needs a new executor, since a shut-down
        // executor rejects new tasks.
        if (mScheduleExecutor.isShutdown()) {
            mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    /**
     * Closes the dialog, which runs the dismiss listener, and reports the chosen entry's Code and
     * Id.
     */
    private void onSsccClicked(ResponseSscc sscc) {
        dismiss();

        if (mListener != null) {
            mListener.onSsccSelected(sscc.Code, sscc.Id);
        }
    }

    /**
     * Builds a new adapter over the list, with null treated as empty, so the previous results are
     * discarded; error paths call it with null to clear the list.
     */
    private void refreshSsccList(List<ResponseSscc> locationWithLumps) {
        if (locationWithLumps == null) {
            locationWithLumps = new ArrayList<>();
        }
        List<ResponseSscc> preSelectedLumpList = new ArrayList<>();
        mSsccAdapter = new SsccRecyclerAdapter(mActivity, locationWithLumps);

        mSsccAdapter.setListeners(mOnItemClickListener);
        rvSsccList.setAdapter(mSsccAdapter);

        mQueryOffset = 0;

        refreshTextViews();
    }

    /**
     * Appends to the existing adapter, which must already exist; an append is only scheduled when
     * mSsccAdapter is non-null.
     */
    private void addOnSsccList(List<ResponseSscc> sscc) {
        if (sscc == null) {
            sscc = new ArrayList<>();
        }

        mSsccAdapter.appendToList(sscc);
        refreshTextViews();
    }

    private void refreshTextViews() {
        // tukaj zapolnimo TextView-e...
        if(mSsccAdapter.getItemCount() == 0) {
            // getNextView is the child not currently shown, so showNext runs only when the wanted
            // child is hidden; repeated calls leave the switcher where it is.
            if(tvEmptyList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        }
        else {
            if(rvSsccList.getId() == vsSwitcher.getNextView().getId()) {
                vsSwitcher.showNext();
            }
        }

        // The warning shows when the count reaches offset+limit, meaning the last page was full;
        // at offset 20 with limit 20, 40 items show it and 33 hide it.
        if(mSsccAdapter.getItemCount() < mQueryLimit+mQueryOffset)
            tvLimitWarning.setVisibility(View.GONE);
        else
            tvLimitWarning.setVisibility(View.VISIBLE);

        tvCount.setText(String.format("%s %s", getContext().getString(R.string.item_count_with_dots), mSsccAdapter.getItemCount()));
    }

    /**
     * Package-private fields that InputSsccDialog_ViewBinding assigns during ButterKnife.bind.
     */
    @BindView(R.id.dialog_input_sscc_circular_indicator)
    CircularProgressIndicator circularIndicator;

    @BindView(R.id.dialog_input_sscc_ll_title)
    LinearLayout llTitle;

    @BindView(R.id.dialog_input_sscc_tv_message)
    TextView tvTitle;

    @BindView(R.id.dialog_input_sscc_search)
    SearchView searchView;

    @BindView(R.id.dialog_input_sscc_tv_limit_warning)
    TextView tvLimitWarning;

    @BindView(R.id.dialog_input_sscc_switcher)
    ViewSwitcher vsSwitcher;

    @BindView(R.id.dialog_input_sscc_rv_sscc_list)
    RecyclerView rvSsccList;

    @BindView(R.id.dialog_input_sscc_tv_empty_list)
    TextView tvEmptyList;

    @BindView(R.id.dialog_input_sscc_tv_count)
    TextView tvCount;

    /**
     * cancel(false) stops a search that has not yet started; a forced request runs at once on the
     * calling thread. A delayed one posts back to the UI thread because requestGetSsccList touches
     * views and fields.
     */
    private void scheduleGetLocationList(String query, boolean queryAppend, boolean forceExecute, boolean selectIfOneResultOnly) {
        if (mScheduledFuture != null)
            mScheduledFuture.cancel(false);

        if (forceExecute) {
            requestGetSsccList(query, queryAppend, selectIfOneResultOnly);
        } else {
            startTimer(1500, 50);
            mScheduledFuture = mScheduleExecutor.schedule(() -> {
                mActivity.runOnUiThread(() -> requestGetSsccList(query, queryAppend, selectIfOneResultOnly));
            }, 1500L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Functions that helps with showing timing between user typing and sending request to server
     *
     */
    private void startTimer(final int maxCounterForSeconds, int updateIntervalInMillisec) {
        // Only a hidden indicator starts a new timer, with max 1500/50 = 30 steps; a visible one
        // means a wait is running, and that timer is restarted from full.
        if(circularIndicator.getVisibility() == View.INVISIBLE) {
            circularIndicator.setVisibility(View.VISIBLE);
            circularIndicator.setMax(maxCounterForSeconds / updateIntervalInMillisec);

            countDownTimer = new CountDownTimer(maxCounterForSeconds, updateIntervalInMillisec) {

                @Override
                public void onTick(long milliseconds) {
                    // Progress is remaining milliseconds divided by the interval, so it falls from
                    // about 30 toward 0 and reaches its end as the delayed request fires.
                    int value = (int) milliseconds / updateIntervalInMillisec;
                    circularIndicator.setProgress(value);
                }

                @Override
                public void onFinish() {
                    circularIndicator.setVisibility(View.INVISIBLE);
                }
            }.start();
        }
        else {
            if(countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.start();
            }
        }
    }

    private void requestGetSsccList(String query, boolean queryAppend, boolean selectIfOneResultOnly)
    {
        // Stored before the response arrives, so a repeated submit of the same text is skipped
        // even while this request is in flight.
        mQueryContent = query;

        if(queryAppend)
            mQueryOffset += mQueryLimit;
        else
            mQueryOffset = 0;

        Map<String, String> options = new HashMap<>();

        // The query is wrapped in % on both sides, and a null query sends an empty string.
        if(query != null)
            options.put("barcode", "%"+query+"%");
        else
            options.put("barcode", "");

        if (mShowMasterSsccData)
            options.put("showMasterSsccData", "true");

        RestMasterInterface api = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", mActivity);

        // Appends keep the current number and new searches take the next one. After search A (1),
        // an append of A (1) and search B (2), late responses carrying 1 are ignored.
        final int requestSeq = queryAppend ? mRequestSeq : ++mRequestSeq;
        Call<List<ResponseSscc>> call = api.getSsccSearchList(mQueryOffset, mQueryLimit, options);

        call.enqueue(new Callback<List<ResponseSscc>>() {
            @Override
            public void onResponse(Call<List<ResponseSscc>> call, Response<List<ResponseSscc>> response) {
                if (requestSeq != mRequestSeq) return;
                String errorMessage = "";

                try {
                    // If the error body cannot be read, it is handled like a failed request.
                    if (response.errorBody() != null)
                        errorMessage = response.errorBody().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                // An error body clears the list and shows the server's mapped message. With
                // neither an error body nor a body, nothing changes.
                if (!errorMessage.isEmpty() || response.body() == null) {
                    if (!errorMessage.isEmpty()) {

                        refreshSsccList(null);

                        ResponseCustomHTTPErrorDetail customError = CommonFunctions.getErrorFromResponseBody(errorMessage);

                        String resErrMessage = CommonFunctions.getMessageForCode(customError.eCode, mActivity);
                        String resErrDetail = customError.eDetail;

                        AlertDialog ad = CommonFunctions.getAlertWithMessage(resErrMessage, resErrDetail, R.drawable.ic_warning_white_48dp, mActivity, null);

                        // The alert is skipped when the activity is finishing, so no window is
                        // opened over a closing screen.
                        if (!mActivity.isFinishing()) {
                            ad.show();
                        }

                    }
                } else {
                    // Only scanned queries reach here with the flag set, and a single hit is
                    // selected without showing the list.
                    if (selectIfOneResultOnly && response.body().size() == 1) {
                        onSsccClicked(response.body().get(0));
                    } else {
                        if (queryAppend) {
                            addOnSsccList(response.body());
                        } else {
                            refreshSsccList(response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ResponseSscc>> call, Throwable t) {
                // A stale failure is ignored; otherwise the list is cleared and the throwable's
                // message is mapped to a user-facing text.
                if (requestSeq != mRequestSeq) return;
                refreshSsccList(null);

                String message = CommonFunctions.getMessageForCode(t.getMessage(), mActivity);
                AlertDialog ad = CommonFunctions.getAlertWithMessage(message, null, R.drawable.ic_warning_white_48dp, mActivity, null);

                if (!mActivity.isFinishing()) {
                    ad.show();
                }

            }
        });
    }

    /**
     * Receives the Code and Id of the entry the user tapped or that a single scan result selected.
     */
    public interface DialogListener {
        void onSsccSelected(String code, int id);
    }

    /**
     * Called after every dismiss of the dialog.
     */
    public interface CancelListener {
        void onDialogCanceled();
    }
}
