/*
 * Shows a searchable, paged list of route plans in a dialog and hands the tapped plan to a
 * listener. The constructor wraps an inflated view in an inner AlertDialog, and show() opens it
 * and starts a first fetch. Search text goes through scheduleGetRoutePlanList, which either
 * fetches at once or after a 1.5 second debounce on a single-thread scheduler.
 * requestGetRoutePlanList then calls the web service, and its callback either replaces or extends
 * the adapter's list. Scrolling to the end loads the next page of mQueryLimit items, while the
 * barcode listener stays suspended until cancel or dismiss.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.adapters.RoutePlanRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseCustomHTTPErrorDetail;
import si.garleno.moboswms.domain.response.ResponseRoutePlan;

public class InputRoutePlanDialog extends AlertDialog {

    /**
     * Receives the route plan the user tapped; the dialog has already been dismissed when this
     * runs.
     */
    public interface DialogListener {
        void onRoutePlanSelected(ResponseRoutePlan selectedLocation);
    }

    /**
     * The inner dialog is the one actually shown, since the overridden show() never calls super;
     * this object supplies context, inflation and the bound views.
     */
    private AlertDialog mDialog;
    private DialogListener mListener;
    /**
     * Runs the delayed auto-search requests; the dismiss listener shuts it down and show()
     * replaces it if the dialog is reopened.
     */
    private ScheduledExecutorService mScheduleExecutor;
    /**
     * Pending debounced request, cancelled whenever a newer one is scheduled.
     */
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * Offset of the last requested page; it grows by mQueryLimit on each append and returns to 0
     * on a new search.
     */
    private int mQueryOffset = 0;
    private int mQueryLimit = 20;
    /**
     * Query of the most recent request, reused when scrolling loads more and compared against on a
     * manual submit.
     */
    private String mQueryContent;
    private boolean mAutoSearchEnabled = true;
    private boolean showServiceItemsOnly;
    private RoutePlanRecyclerAdapter mRoutePlanAdapter;
    private RoutePlanRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private Activity mActivity;
    /**
     * Scroll snapshot taken in onScrolled and read in onScrollStateChanged to tell whether the end
     * of the list is visible.
     */
    private int mCurrFirstVisibleItem;
    private int mCurrVisibleItemCount;
    private int mTotalItemCount;
    private LinearLayoutManager mLayoutManager;
    private String mPreFillQuery;
    /**
     * Generation counter for searches; callbacks whose captured id differs from it are dropped, so
     * a slow older response cannot overwrite newer results.
     */
    private int mRequestId;

    @BindView(R.id.dialog_input_route_plan_search)
    SearchView searchView;

    @BindView(R.id.dialog_input_route_plan_switcher)
    ViewSwitcher vsSwitcher;

    @BindView(R.id.dialog_input_route_plan_rv_location_list)
    RecyclerView rvRoutePlanList;

    @BindView(R.id.dialog_input_route_plan_tv_empty_list)
    TextView tvEmptyList;

    @BindView(R.id.dialog_input_route_plan_tv_count)
    TextView tvCount;

    public InputRoutePlanDialog(Activity activity, DialogListener listener) {
        super(activity, true, null);
        mActivity = activity;
        mListener = listener;
        // Suspended as soon as the dialog is constructed, not on show(); restored by the cancel
        // button and by the dismiss listener.
        BarcodeScanFlow.suspendBarcodeListener();

        // createView binds the views and assigns mOnItemClickListener, so it must run before the
        // adapter setup below uses them.
        View view = createView();

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setView(view);
        alertBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> BarcodeScanFlow.restoreBarcodeListener());
        alertBuilder.setOnDismissListener(dialogInterface -> {
            BarcodeScanFlow.restoreBarcodeListener();
            // Shutting down drops any pending debounced search so it cannot fire after the dialog
            // is gone.
            mScheduleExecutor.shutdownNow();
        });
        mDialog = alertBuilder.create();
        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
        // Starts with an empty adapter so the list has one before the first response arrives.
        mRoutePlanAdapter = new RoutePlanRecyclerAdapter(new ArrayList<>());
        mRoutePlanAdapter.setListeners(mActivity, mOnItemClickListener);
        rvRoutePlanList.setAdapter(mRoutePlanAdapter);
    }

    public void setShowServiceItemsOnly(boolean showServiceItemsOnly) {
        this.showServiceItemsOnly = showServiceItemsOnly;
    }

    public boolean getShowServiceItemsOnly() { return showServiceItemsOnly; }

    public void setTitle(String title) {
        if(mDialog != null) {
            mDialog.setTitle(title);
        }
    }

    /**
     * Only stored here; it takes effect on the next show().
     */
    public void setSearchText(String searchText) {
        mPreFillQuery = searchText;
    }

    @Override
    public void show() {
        if(mDialog != null) {
            if (mScheduleExecutor.isShutdown()) {
                mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
            }
            mDialog.show();
            if (mPreFillQuery != null) {
                // Setting the query with submit enabled leaves the fetch to the search listener;
                // without a prefill, an empty query is fetched at once.
                searchView.setQuery(mPreFillQuery, true);
            } else {
                scheduleGetRoutePlanList("", false, true );
            }
        }
    }

    private View createView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_input_route_plan, findViewById(R.id.dialog_input_link_picking_document_head_ll_root));
        ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(getContext());
        rvRoutePlanList.setLayoutManager(mLayoutManager);

        // With auto-search on, every text change schedules a debounced fetch; with it off, only a
        // submit fetches.
        mAutoSearchEnabled = CommonFunctions.getAutoSearchPreference(mActivity);
        if (!mAutoSearchEnabled) {
            searchView.setSubmitButtonEnabled(true);
            // Get list, on "submit"
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if(!mAutoSearchEnabled) {
                    //Determine whether to re-fetch list or just hide keyboard and leave existing list untouched.
                    if(mQueryContent == null || !mQueryContent.equalsIgnoreCase(query)) {
                        scheduleGetRoutePlanList(query, false, true);
                    }
                    searchView.clearFocus();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if(mAutoSearchEnabled) {
                    // Not immediate: each keystroke cancels the pending request and restarts the
                    // 1.5 s wait, so only the text left after a pause is sent.
                    scheduleGetRoutePlanList(newText, false, false);
                }
                return true;
            }
        });

        rvRoutePlanList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling stops with the last item visible and the list
                // holds at least offset+limit items, meaning the last page came back full.
                // Example: offset 0, limit 20, 20 items gives 20 >= 20, so the page at offset 20
                // is requested; if it returns 15, the count is 35 < 40 and paging stops.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && (mCurrFirstVisibleItem + mCurrVisibleItemCount) >= mTotalItemCount) {
                    if(mRoutePlanAdapter != null && mRoutePlanAdapter.getItemCount() > 0 && mRoutePlanAdapter.getItemCount() >= (mQueryOffset + mQueryLimit)) {
                        scheduleGetRoutePlanList(mQueryContent, true, true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCurrVisibleItemCount = rvRoutePlanList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        // Assigned before the constructor hands it to the first adapter; refreshRoutePlanList
        // reuses it for every new adapter.
        mOnItemClickListener = this::onItemSelected;
        return view;
    }

    /**
     * Dismissing first restores the barcode listener and stops the scheduler before the choice is
     * reported.
     */
    private void onItemSelected(ResponseRoutePlan responseRoutePlan) {
        mDialog.dismiss();
        if(mListener != null) {
            mListener.onRoutePlanSelected(responseRoutePlan);
        }
    }

    /**
     * Results of a new search replace the whole adapter instead of being merged; a null list is
     * treated as empty.
     */
    private void refreshRoutePlanList(List<ResponseRoutePlan> responseRoutePlans) {
        if(responseRoutePlans == null) {
            responseRoutePlans = new ArrayList<>();
        }
        mRoutePlanAdapter = new RoutePlanRecyclerAdapter(responseRoutePlans);
        mRoutePlanAdapter.setListeners(mActivity, mOnItemClickListener);
        rvRoutePlanList.setAdapter(mRoutePlanAdapter);
        mQueryOffset = 0;
        refreshTextViews();
    }

    /**
     * Appends a further page to the current adapter; a null page counts as empty.
     */
    private void addOnRoutePlanList(List<ResponseRoutePlan> responseRoutePlans) {
        if(responseRoutePlans == null) {
            responseRoutePlans = new ArrayList<>();
        }
        mRoutePlanAdapter.appendToList(responseRoutePlans);
        refreshTextViews();

    }

    /**
     * The switcher holds the list and the empty-text view, and getNextView is the hidden one.
     * showNext runs only when the wanted view is hidden, so repeated calls never flip back.
     */
    private void refreshTextViews() {
        if(mRoutePlanAdapter.getItemCount() == 0) {
            if(tvEmptyList.getId() == vsSwitcher.getNextView().getId()) {
                vsSwitcher.showNext();
            }
        } else {
            if(rvRoutePlanList.getId() == vsSwitcher.getNextView().getId()) {
                vsSwitcher.showNext();
            }
        }
        tvCount.setText(String.format("%s %s", getContext().getString(R.string.item_count_with_dots), mRoutePlanAdapter.getItemCount()));
    }

    /**
     * With immediate set, the debounce is bypassed. The earlier future is cancelled without
     * interruption, so a task that has already started still posts its request.
     */
    private void scheduleGetRoutePlanList(String query, boolean append, boolean immediate) {
        if(mScheduledFuture != null) {
            mScheduledFuture.cancel(false);
        }
        if (immediate) {
            requestGetRoutePlanList(query, append);
        } else {
            mScheduledFuture = mScheduleExecutor.schedule(() -> {
                // The scheduler thread only posts back to the UI thread, where the request and all
                // view updates take place.
                mActivity.runOnUiThread(() -> requestGetRoutePlanList(query, append));
            }, 1500, TimeUnit.MILLISECONDS);
        }
    }

    private void requestGetRoutePlanList(String query, final boolean append) {
        mQueryContent = query;
        // Example: after two appends with limit 20 the offset is 40; any non-append request resets
        // it to 0.
        if (append) {
            mQueryOffset += mQueryLimit;
        } else {
            mQueryOffset = 0;
        }
        // Appends keep the current id so their pages count for the same search. A new search
        // increments it, which invalidates every callback still in flight, pending appends
        // included.
        final int requestId = append ? mRequestId : ++mRequestId;
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
        Call<List<ResponseRoutePlan>> call = restInterface.getAllRoutePlans(mQueryOffset, mQueryLimit, query, String.valueOf(1101));
        call.enqueue(new Callback<List<ResponseRoutePlan>>() {
            @Override
            public void onResponse(Call<List<ResponseRoutePlan>> call, Response<List<ResponseRoutePlan>> response) {
                if (requestId != mRequestId) {
                    return;
                }
                // The error body can only be read once. If reading fails, it is handled as a failure.
                String errorBodyString = "";
                try {
                    if (response.errorBody() != null) {
                        errorBodyString = response.errorBody().string();
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // A successful response with a null body and no error body leaves the list
                // unchanged.
                if(errorBodyString.isEmpty() && response.body() != null) {
                    if (append) {
                        addOnRoutePlanList(response.body());
                    } else {
                        refreshRoutePlanList(response.body());
                    }
                } else if (!errorBodyString.isEmpty()) {
                    // On an error body the list is cleared, then the parsed code and detail are
                    // shown in an alert unless the activity is finishing.
                    refreshRoutePlanList(null);
                    ResponseCustomHTTPErrorDetail details = CommonFunctions.getErrorFromResponseBody(errorBodyString);
                    AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(details.eCode, mActivity), details.eDetail, R.drawable.ic_warning_white_48dp, mActivity, null);
                    if(!mActivity.isFinishing()) {
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ResponseRoutePlan>> call, Throwable t) {
                if (requestId != mRequestId) {
                    return;
                }
                // Transport failures, and error bodies that could not be read in onResponse, clear
                // the list and show the throwable's message mapped through getMessageForCode.
                refreshRoutePlanList(null);
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(t.getMessage(), mActivity), null, R.drawable.ic_warning_white_48dp, mActivity, null);
                if(!mActivity.isFinishing()) {
                    alertDialog.show();
                }
            }
        });
    }
}
