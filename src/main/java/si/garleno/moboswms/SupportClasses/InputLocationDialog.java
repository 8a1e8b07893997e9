/*
 * A cancellable dialog that lets the user search locations by typing or scanning a barcode, loads
 * matching locations page by page from the web service, and reports the tapped location to a
 * listener. Typed text waits 1500 ms on a single-thread scheduler while a countdown indicator
 * runs. Submits, checkbox clicks and scroll-to-end paging request at once. Each fresh request
 * raises a sequence number so late responses to older queries are dropped, while appended pages
 * keep the current number. The constructor swaps the app's barcode listener for one that fills the
 * search box, and any dismiss restores it and shuts the scheduler down.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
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
import si.garleno.moboswms.adapters.LocationRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseCustomHTTPErrorDetail;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseLocationList;

public class InputLocationDialog extends AlertDialog {
    @BindView(R.id.dialog_input_location_search)
    SearchView searchView;
    @BindView(R.id.dialog_input_location_tv_limit_warning)
    TextView tvLimitWarning;
    @BindView(R.id.dialog_input_location_cb_show_leafs_only)
    AppCompatCheckBox cbLocations;
    @BindView(R.id.dialog_input_location_cb_show_empty_only)
    AppCompatCheckBox cbEmptyLocations;
    @BindView(R.id.dialog_input_location_switcher)
    ViewSwitcher vsSwitcher;
    @BindView(R.id.dialog_input_location_rv_location_list)
    RecyclerView rvLocationList;
    @BindView(R.id.dialog_input_location_tv_empty_list)
    TextView tvEmptyList;
    @BindView(R.id.dialog_input_location_tv_count)
    TextView tvCount;
    @BindView(R.id.dialog_input_location_circular_indicator)
    CircularProgressIndicator circularIndicator;
    @BindView(R.id.dialog_input_location_ll_title)
    LinearLayout llTitle;
    @BindView(R.id.dialog_input_location_tv_message)
    TextView tvTitle;
    private DialogListener mListener;
    private CancelListener mCancelListener;
    private Activity mActivity;
    private LocationRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private LinearLayoutManager mLayoutManager;
    private LocationRecyclerAdapter mLocationAdapter;
    private String mQueryContent;
    /**
     * Sequence number of the latest non-append request; a callback whose captured number differs
     * from this is ignored.
     */
    private int mRequestSeq = 0;
    /**
     * Start index of the last requested page: reset to 0 for a fresh list and raised by
     * mQueryLimit per appended page, giving 0, 20, 40.
     */
    private int mQueryOffset = 0;
    private int mQueryLimit = 20;
    /**
     * Cached by onScrolled so onScrollStateChanged can tell whether the last item is on screen.
     */
    private int mCurrFirstVisibleItem, mTotalItemCount, mCurrVisibleItemCount;
    private ScheduledExecutorService mScheduleExecutor;
    /**
     * Pending delayed request, kept so a newer schedule call can cancel it.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private CountDownTimer countDownTimer;
    private boolean mAutoSearchEnabled = true;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    private String mPreFillQuery;
    private Integer mIdLocationZone;

    private Integer mWarehouseId;
    private Integer mDocumentHeadId;

    /**
     * Sent with every request as the ignore_blockade parameter.
     */
    private boolean ignoreBlockade = false;

    public boolean isIgnoreBlockade() {
        return ignoreBlockade;
    }

    public void setIgnoreBlockade(boolean ignoreBlockade) {
        this.ignoreBlockade = ignoreBlockade;
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public interface DialogListener {
        void onLocationSelected(String barcode, int id);
    }

    public interface CancelListener {
        void onDialogCanceled();
    }

    public void setSearchText(String searchText) {
        this.mPreFillQuery = searchText;
    }

    /**
     * Delegates with an empty title, so the title row keeps its layout visibility, and with no
     * location zone.
     */
    public InputLocationDialog(Integer warehouse, Integer documentHead, Activity activity, InputLocationDialog.DialogListener listener) {
        this(warehouse, documentHead, activity, listener, "", null);
    }

    /**
     * The title must not be null, because it is checked with isEmpty further down.
     */
    public InputLocationDialog(Integer warehouse, Integer documentHead, Activity activity, DialogListener listener, String dialogTitle, Integer idLocationZone) {
        // Cancelable, with no cancel listener; back and outside taps go through the dismiss
        // listener instead.
        super(activity, true, null);
        this.mWarehouseId = warehouse;
        this.mDocumentHeadId = documentHead;
        mActivity = activity;
        mListener = listener;
        mCancelListener = null;
        this.mIdLocationZone = idLocationZone;

        // Suspend barcode scanner
        BarcodeScanFlow.suspendBarcodeListener();
        // Captured before the listener is replaced so the dismiss listener can hand it back.
        BarcodeScanInterface suspendedBarcodeScanInterface = BarcodeScanFlow.Companion.getSuspendedBarcodeScanInterface();

        // Setup barcode scan
        final AtomicBoolean wasQueryScaned = new AtomicBoolean(false);
        BarcodeScanFlow.setBarcodeListener(barcode -> {
            wasQueryScaned.set(true);
            searchView.setQuery(barcode, true);
        }, activity);

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_location, (ViewGroup) findViewById(R.id.dialog_input_location_ll_root));
        // Fills the @BindView fields from dialogView; every view access below depends on this.
        ButterKnife.bind(this, dialogView);

        mLayoutManager = new LinearLayoutManager(getContext());
        rvLocationList.setLayoutManager(mLayoutManager);

        // With auto-search off, typing does not query, so the submit button is the only trigger.
        mAutoSearchEnabled = CommonFunctions.getAutoSearchPreference(mActivity);

        if (!mAutoSearchEnabled) {
            searchView.setSubmitButtonEnabled(true);
        }

        // Setup queryListener to support barcode scanning
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // A submit of the same text as the last request, ignoring case, sends nothing;
                // scanning the same barcode twice reloads nothing.
                if (mQueryContent == null || !mQueryContent.equalsIgnoreCase(query)) {
                    scheduleGetLocationList(query, false, true, wasQueryScaned.get());
                }
                wasQueryScaned.set(false);

                searchView.clearFocus();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke reschedules, so only the last text typed within 1500 ms is
                // requested.
                if (mAutoSearchEnabled) {
                    scheduleGetLocationList(newText, false, false, false); //False because it is called on type, so the request is delayed
                }

                return true;
            }
        });

        rvLocationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mCurrVisibleItemCount = rvLocationList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Loads the next page when scrolling stops at the end and the list holds at least
                // offset plus limit items, meaning the last page came back full. With offset 20
                // and limit 20, 40 items request the page at 40, but 33 items request nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (mCurrFirstVisibleItem + mCurrVisibleItemCount >= mTotalItemCount)
                        && mLocationAdapter != null && mLocationAdapter.getItemCount() > 0 && (mLocationAdapter.getItemCount() >= (mQueryOffset + mQueryLimit))) {
                    scheduleGetLocationList(mQueryContent, true, true, false);
                }
            }
        });

        // Shared with every adapter built in refreshLocationList.
        mOnItemClickListener = this::onLocationClicked;

        // Stores the leaf-only choice as a preference and reloads at once; the request reads the
        // checkbox state.
        cbLocations.setOnClickListener(v -> {
            CommonFunctions.setShowEndLocationsEnabled(mActivity, cbLocations.isChecked());
            scheduleGetLocationList(searchView.getQuery().toString(), false, true, false);
        });

        cbEmptyLocations.setOnClickListener(v -> scheduleGetLocationList(searchView.getQuery().toString(), false, true, false));

        setView(dialogView);

        // The empty handler still lets the button close the dialog, which runs the dismiss
        // listener.
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.cancel), (dialog, which) -> {
        });

        // Runs on every dismiss, including the one in onLocationClicked, so the scanner is
        // restored whether a location was chosen or not.
        setOnDismissListener(dialog -> {
            // Restore barcode scanner
            BarcodeScanFlow.Companion.setSuspendedBarcodeScanInterface(suspendedBarcodeScanInterface);
            BarcodeScanFlow.restoreBarcodeListener();
            // Drops any delayed request still waiting; onStart makes a new scheduler if the dialog
            // is shown again.
            mScheduleExecutor.shutdownNow();

            // Notify activity
            if (this.mCancelListener != null) {
                mCancelListener.onDialogCanceled();
            }
        });

        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();

        // Without a warehouse the empty-only filter is hidden, but its stored state is still
        // restored and sent.
        if (mWarehouseId == null) {
            cbEmptyLocations.setVisibility(View.GONE);
        }
        cbEmptyLocations.setChecked(CommonFunctions.getBooleanPreference(mActivity, "empty_locations_setting"));

        if (!dialogTitle.isEmpty()) {
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(dialogTitle);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dismiss shuts the scheduler down, so a dialog shown again gets a new one.
        if (mScheduleExecutor.isShutdown()) {
            mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored before the first load below, since the request reads this checkbox.
        cbLocations.setChecked(CommonFunctions.isShowEndLocationsEnabled(mActivity));

        if (mPreFillQuery != null) {
            // Setting the text first fires onQueryTextChange, which may schedule a delayed
            // request, and the submit then cancels it and requests at once.
            searchView.setQuery(mPreFillQuery, true);
        } else {
            scheduleGetLocationList("", false, true, false);
        }
    }

    /**
     * Dismissing first means the previous barcode listener is restored before the listener is
     * told.
     */
    private void onLocationClicked(ResponseLocation location) {
        dismiss();
        if (mListener != null) {
            mListener.onLocationSelected(location.barcode, location.id);
        }
    }

    /**
     * Builds a new adapter for every fresh result instead of updating the old one, and resets the
     * paging offset to 0.
     */
    private void refreshLocationList(List<ResponseLocation> locationList) {

        if (locationList == null) {
            locationList = new ArrayList<>();
        }

        // Blocked locations whose id matches the warehouse id are shown on their own
        var fuj = new ArrayList<ResponseLocation>();
        var found = false;
        for (ResponseLocation location : locationList) {
            if (location != null) {
                if (mWarehouseId != null && location.id == mWarehouseId && location.blockade == 1) {
                    fuj.add(location);
                    found = true;
                }
            }
        }

        // Only the activity whose local class name matches this string is given the full list even
        // when matches were found.
        if(!found || mActivity.getLocalClassName().equals("DefaultLocationAssignment")) {
            mLocationAdapter = new LocationRecyclerAdapter(mActivity, locationList);
        } else {
            mLocationAdapter = new LocationRecyclerAdapter(mActivity, fuj);
        }
        mLocationAdapter.setListeners(mOnItemClickListener);

        if (mWarehouseId != null) {
            mLocationAdapter.setWarehouseId(mWarehouseId);
        }

        rvLocationList.setAdapter(mLocationAdapter);

        mQueryOffset = 0;

        refreshTextViews();
    }

    /**
     * Relies on an adapter already existing; the scroll listener only asks for a page when one
     * does.
     */
    private void addOnLocationList(List<ResponseLocation> locationList) {

        if (locationList == null) {
            locationList = new ArrayList<>();
        }

        mLocationAdapter.appendToList(locationList);

        refreshTextViews();
    }

    /**
     * The switcher holds the list and the empty text; getNextView is the hidden one, so showNext
     * runs only when the wanted view is hidden.
     */
    private void refreshTextViews() {
        if (mLocationAdapter.getItemCount() == 0) {
            if (tvEmptyList.getId() == vsSwitcher.getNextView().getId()) {
                vsSwitcher.showNext();
            }
        } else {
            if (rvLocationList.getId() == vsSwitcher.getNextView().getId()) {
                vsSwitcher.showNext();
            }
        }

        // The warning shows while the item count has reached offset plus limit: 20 items after the
        // first page show it, 15 hide it.
        if (mLocationAdapter.getItemCount() < mQueryLimit + mQueryOffset) {
            tvLimitWarning.setVisibility(View.GONE);
        } else {
            tvLimitWarning.setVisibility(View.VISIBLE);
        }

        tvCount.setText(String.format("%s %s", getContext().getString(R.string.item_count_with_dots), mLocationAdapter.getItemCount()));
    }

    /**
     * cancel(false) drops a pending delayed request without interrupting one already running; a
     * forced request runs directly on the calling thread.
     */
    private void scheduleGetLocationList(String contents, boolean append, boolean force, boolean selectIfOneResultOnly) {
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(false);
        }

        if (force) {
            requestGetLocationList(contents, append, selectIfOneResultOnly);
        } else {
            startTimer(1500, 50);
            // The scheduler's thread may not touch views, so the request is posted back to the UI
            // thread.
            mScheduledFuture = mScheduleExecutor.schedule(() -> mActivity.runOnUiThread(() -> {
                requestGetLocationList(contents, append, selectIfOneResultOnly);
            }), 1500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The first call shows the indicator and starts a countdown; calls made while it is visible
     * restart the running timer instead.
     */
    private void startTimer(final int delay, final int updateInterval) {
        if (circularIndicator.getVisibility() == View.INVISIBLE) {

            circularIndicator.setVisibility(View.VISIBLE);
            circularIndicator.setMax(1500 / updateInterval);

            countDownTimer = new CountDownTimer(delay, updateInterval) {
                public void onTick(long leftTimeInMilliseconds) {
                    // Progress counts down from 30 (1500 / 50); with 750 ms left it is 15.
                    circularIndicator.setProgress((int) leftTimeInMilliseconds / updateInterval);
                }

                public void onFinish() {
                    circularIndicator.setVisibility(View.INVISIBLE);
                }
            }.start();
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.start();
            }
        }
    }

    private void requestGetLocationList(String contents, boolean append, boolean selectIfOneResultOnly) {
        // Stored before sending so paging reuses this text and the submit check compares against
        // it.
        mQueryContent = contents;

        if (append) {
            mQueryOffset += mQueryLimit;
        } else {
            mQueryOffset = 0;
        }

        Map<String, String> queryParams = new HashMap<>();
        if (mWarehouseId != null) {
            queryParams.put("warehouse_id", String.valueOf(mWarehouseId));
        }

        if (contents != null) {
            queryParams.put("content", contents);
        } else {
            queryParams.put("content", "");
        }

        // Each checkbox and flag is sent as the string true or false.
        queryParams.put("leaves", String.valueOf(cbLocations.isChecked()));
        queryParams.put("empty", String.valueOf(cbEmptyLocations.isChecked()));
        queryParams.put("ignore_blockade", String.valueOf(isIgnoreBlockade()));
        queryParams.put("hide_scan_only_locations", String.valueOf(true));

        if (mDocumentHeadId != null) {
            queryParams.put("document_head_id", String.valueOf(mDocumentHeadId));
        }

        queryParams.put("id_location_zone", String.valueOf(mIdLocationZone));

        // Stores the empty-only choice on every request; the constructor reads it back next time.
        CommonFunctions.setBooleanPreference(mActivity, "empty_locations_setting", cbEmptyLocations.isChecked());

        // A fresh request takes a new number, so pages still loading for an older query are
        // discarded; typing A then AB gives 1 and 2, and the reply for 1 is dropped.
        final int requestSeq = append ? mRequestSeq : ++mRequestSeq;
        Call<ResponseLocationList> call = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", mActivity).getLocationList(mQueryOffset, mQueryLimit, queryParams);

        call.enqueue(new Callback<ResponseLocationList>() {
            @Override
            public void onResponse(Call<ResponseLocationList> call, Response<ResponseLocationList> response) {
                // Drops replies to requests superseded by a newer fresh query.
                if (requestSeq != mRequestSeq) return;
                // An IOException while reading the error body is handled like a failed request.
                String errorResponse = "";
                try {
                    if (response.errorBody() != null) {
                        errorResponse = response.errorBody().string();
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                if (errorResponse.isEmpty() && response.body() != null) {
                    // Only a scanned submit sets selectIfOneResultOnly; exactly one match is
                    // chosen and the dialog closes without showing the list.
                    if (selectIfOneResultOnly && response.body().locationList.size() == 1) {
                        onLocationClicked(response.body().locationList.get(0));
                    } else if (append) {
                        addOnLocationList(response.body().locationList);
                    } else {
                        refreshLocationList(response.body().locationList);
                    }
                } else if (!errorResponse.isEmpty()) {
                    // Clears the list so stale results are not shown beside the error.
                    refreshLocationList(null);
                    ResponseCustomHTTPErrorDetail error = CommonFunctions.getErrorFromResponseBody(errorResponse);
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(
                            CommonFunctions.getMessageForCode(error.eCode, mActivity),
                            error.eDetail, R.drawable.ic_warning_white_48dp, mActivity, null);
                    // An alert on a finishing activity is not shown.
                    if (!mActivity.isFinishing())
                        alert.show();
                }
            }

            @Override
            public void onFailure(Call<ResponseLocationList> call, Throwable t) {
                // Stale failures are ignored like stale responses, so they neither clear the list
                // nor raise an alert.
                if (requestSeq != mRequestSeq) return;
                refreshLocationList(null);
                AlertDialog alert = CommonFunctions.getAlertWithMessage(
                        CommonFunctions.getMessageForCode(t.getMessage(), mActivity),
                        null, R.drawable.ic_warning_white_48dp, mActivity, null);
                if (!mActivity.isFinishing())
                    alert.show();
            }
        });
    }
}
