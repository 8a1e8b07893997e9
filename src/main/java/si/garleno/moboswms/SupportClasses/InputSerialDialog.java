/*
 * Shows a searchable, paged list of serials fetched from a REST service inside an inner
 * AlertDialog that the constructor builds; this object holds the state and forwards setTitle and
 * show to it. Typing schedules a delayed request on a single-thread scheduler, while submitting,
 * toggling a filter checkbox or scrolling to the end requests at once. Each response is dropped
 * unless its sequence number is still the latest, then replaces or extends the adapter, and
 * refreshTextViews updates the empty-list switcher, limit warning and count. Picking an item
 * dismisses the dialog and reports the serial's id and text to the DialogListener.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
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
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.adapters.SerialRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseCustomHTTPErrorDetail;
import si.garleno.moboswms.domain.response.ResponseSerial;

public class InputSerialDialog extends AlertDialog {
    /**
     * Runs delayed search requests; the dismiss listener shuts it down and show() creates a new
     * one, so a pending delayed request dies with the dialog.
     */
    private ScheduledExecutorService mScheduleExecutor;
    /**
     * Holds only the latest delayed request so the next scheduling call can cancel it.
     */
    private ScheduledFuture<?> mScheduledFuture;

    @BindView(R.id.dialog_input_serial_search)
    SearchView searchView;
    @BindView(R.id.dialog_input_serial_tv_limit_warning)
    TextView tvLimitWarning;
    @BindView(R.id.dialog_input_serial_switcher)
    ViewSwitcher vsSwitcher;
    @BindView(R.id.dialog_input_serial_rv_location_list)
    RecyclerView rvSerialsList;
    @BindView(R.id.dialog_input_serial_tv_empty_list)
    TextView tvEmptyList;
    @BindView(R.id.dialog_input_serial_tv_count)
    TextView tvCount;
    @BindView(R.id.dialog_input_serial_cb_show_only_for_product)
    AppCompatCheckBox cbOnlyForProduct;
    @BindView(R.id.dialog_input_serial_cb_show_only_serials_in_stock)
    AppCompatCheckBox cbOnlyInStock;

    private AlertDialog mDialog;
    private DialogListener mListener;
    private SerialRecyclerAdapter mSerialAdapter;

    private String mQueryContent;
    /**
     * Generation counter: each fresh (non-append) request increments it, while page appends reuse
     * the current value, so any fresh search makes all earlier responses stale.
     */
    private int mRequestSeq = 0;
    private boolean mQuerySortByProductSerialIdDesc;
    /**
     * Offset grows by mQueryLimit for each appended page and goes back to 0 for a fresh query.
     */
    private int mQueryOffset = 0;
    private int mQueryLimit = 20;

    private String mPreFillQuery;

    private LinearLayoutManager mLayoutManager;
    /**
     * Scroll snapshot written by onScrolled and read when scrolling stops, to detect that the list
     * end is visible.
     */
    private int mCurrFirstVisibleItem;
    private int mCurrVisibleItemCount;
    private int mTotalItemCount;

    /**
     * When null the product filter cannot apply and its checkbox is hidden.
     */
    private Integer mProductId;

    private SerialRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private Activity mActivity;

    public interface DialogListener {
        void onSerialSelected(int serial_id, String SerialName);
    }

    public InputSerialDialog(Activity activity, Integer productId, boolean hideOnlyForProductCheckbox, boolean hideOnlyInStockCheckbox, boolean sortByProductSerialIdDesc, DialogListener l) {
        // Only the inner mDialog is ever shown; this outer dialog keeps the bound views and state.
        super(activity, true, null);
        mActivity = activity;
        mProductId = productId;
        mListener = l;
        mQuerySortByProductSerialIdDesc = sortByProductSerialIdDesc;

        // Barcode input stays suspended from construction until the cancel button or the dismiss
        // listener restores it.
        BarcodeScanFlow.suspendBarcodeListener();

        View view = createView();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> BarcodeScanFlow.restoreBarcodeListener());
        builder.setOnDismissListener(dialogInterface -> {
            BarcodeScanFlow.restoreBarcodeListener();
            mScheduleExecutor.shutdownNow();
        });

        // createView already hides this checkbox for a null product id; here it is hidden on
        // request or shown only when a product id exists.
        if(hideOnlyForProductCheckbox){
            cbOnlyForProduct.setVisibility(View.GONE);
        } else if(mProductId != null) {
            cbOnlyForProduct.setVisibility(View.VISIBLE);
        }

        // When visible, the in-stock filter starts checked; when hidden it is also unchecked, so
        // requests never filter by stock.
        if(hideOnlyInStockCheckbox){
            cbOnlyInStock.setVisibility(View.GONE);
            cbOnlyInStock.setChecked(false);
        } else {
            cbOnlyInStock.setVisibility(View.VISIBLE);
            cbOnlyInStock.setChecked(true);
        }

        mDialog = builder.create();

        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    public void setTitle(String text) {
        if(mDialog != null) {
            mDialog.setTitle(text);
        }
    }

    public void setSearchText(String text) {
        mPreFillQuery = text;
    }

    @Override
    public void show() {
        if(mDialog != null) {
            // Needed when the dialog is shown again, because dismissing it shut the previous
            // executor down.
            if(mScheduleExecutor.isShutdown()) {
                mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
            }
            mDialog.show();

            // setQuery with submit set goes through onQueryTextSubmit, whose forced request also
            // cancels the delayed one queued by the text change; without a preset text the
            // unfiltered list is fetched at once.
            if(mPreFillQuery != null) {
                searchView.setQuery(mPreFillQuery, true);
            } else {
                scheduleGetSerialList("", false, true);
            }
        }
    }

    /**
     * Prepares the whole view along with all the needed listeners
     * @return View prepared
     */
    private View createView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_input_serial, findViewById(R.id.dialog_input_serial_ll_root));
        // Binds the annotated fields to views inside the inflated layout; the code below relies on
        // them being set.
        ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(getContext());
        rvSerialsList.setLayoutManager(mLayoutManager);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Resubmitting the same text, ignoring case, does not fetch again, but focus is
                // still cleared.
                if(mQueryContent == null || !mQueryContent.equalsIgnoreCase(query)) {
                    scheduleGetSerialList(query, false, true);
                }
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke cancels and reschedules, so only text left unchanged for 1.5
                // seconds is requested.
                scheduleGetSerialList(newText, false, false);
                return true;
            }
        });

        rvSerialsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Example: first visible 15, 5 visible, 20 items in total gives 15 + 5 >= 20, so
                // the end is reached.
                boolean loadMore = newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (mCurrFirstVisibleItem + mCurrVisibleItemCount) >= mTotalItemCount;

                if (loadMore && mSerialAdapter != null && mSerialAdapter.getItemCount() > 0) {
                    // Asks for another page only if the last one came back full: with offset 0 and
                    // limit 20, 20 items fetch offset 20, while 13 items mean no more pages.
                    if (mSerialAdapter.getItemCount() >= mQueryOffset + mQueryLimit) {
                        scheduleGetSerialList(mQueryContent, true, true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCurrVisibleItemCount = rvSerialsList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        // This filter's state is kept through CommonFunctions; toggling saves it and refetches the
        // first page for the current query.
        cbOnlyForProduct.setChecked(CommonFunctions.isProductListLocationFilterOn(getContext()));
        cbOnlyForProduct.setOnCheckedChangeListener((compoundButton, checked) -> {
            CommonFunctions.setProductListLocationFilter(getContext(), checked);
            scheduleGetSerialList(mQueryContent, false, true);
        });

        if(mProductId == null) {
            cbOnlyForProduct.setVisibility(View.GONE);
        }

        cbOnlyInStock.setOnCheckedChangeListener((buttonView, checked) -> {
            scheduleGetSerialList(mQueryContent, false, true);
        });

        // Kept so every adapter created in refreshSerialList gets the same click handler.
        mOnItemClickListener = this::onItemSelected;
        return view;
    }

    /**
     * Method gets called once user selects a serial item from
     * provided list.
     * @param serial Object through whose data we can extract ID
     */
    private void onItemSelected(ResponseSerial serial) {
        // Dismissing first runs the dismiss listener, restoring barcode input and stopping the
        // executor, before the caller gets the selection.
        mDialog.dismiss();
        if(mListener != null) {
            mListener.onSerialSelected(serial.id, serial.serial);
        }
    }

    /**
     * Refreshes serial list in RecyclerView with object
     * that are provided
     * @param serialList List with objects that needs to be inserted into RecyclerView
     */
    private void refreshSerialList(List<ResponseSerial> serialList) {
        // The error paths pass null to clear the list, so it becomes an empty adapter.
        if(serialList == null) {
            serialList = new ArrayList<>();
        }
        // A new adapter is installed rather than updating the old one, which also resets the
        // scroll position.
        mSerialAdapter = new SerialRecyclerAdapter(serialList);
        mSerialAdapter.setListeners(mOnItemClickListener);
        rvSerialsList.setAdapter(mSerialAdapter);

        mQueryOffset = 0; //If we're refreshing with a fresh list, we're re-calculating the offset of the query
        refreshTextViews();
    }

    /**
     * Appends serial list to current list (adapter size)
     * @param serialList List with objects that needs to be added to an already existing one
     */
    private void addOnSerialList(List<ResponseSerial> serialList) {
        // Only reached for appended pages, which the scroll listener requests only while an
        // adapter with items exists.
        if(serialList == null) {
            serialList = new ArrayList<>();
        }
        mSerialAdapter.appendToList(serialList);
        refreshTextViews();
    }

    private void refreshTextViews() {
        // The switcher shows one of its two children; showNext runs only when the wanted view is
        // the hidden one, so repeated calls never flip it away.
        if(mSerialAdapter.getItemCount() == 0) {
            if(mProductId == null) {
                tvEmptyList.setText(R.string.dialog_input_serial_tv_empty_list);
            } else {
                tvEmptyList.setText(R.string.dialog_input_serial_tv_empty_list_in_stock);
            }

            if(tvEmptyList.getId() == vsSwitcher.getNextView().getId()) {
                vsSwitcher.showNext();
            }
        } else {
            if (rvSerialsList.getId() == vsSwitcher.getNextView().getId()) {
                vsSwitcher.showNext();
            }
        }
        // Example with limit 20 and offset 20: 40 items means the last page was full and the
        // warning shows, 35 items hides it.
        if(mSerialAdapter.getItemCount() < mQueryLimit + mQueryOffset) {
            tvLimitWarning.setVisibility(View.GONE);
        } else {
            tvLimitWarning.setVisibility(View.VISIBLE);
        }

        // The count shows all items loaded so far, across appended pages.
        tvCount.setText(String.format("%s %s", getContext().getString(R.string.item_count_with_dots), mSerialAdapter.getItemCount()));
    }

    /**
     * NEEDS TO BE PLACED IN UI THREAD! Method schedules and cancels last requested serial list.
     * @param contents String content that will get requested
     * @param force If true, the request is made immediately. If false, it is made with a delay
     */
    private void scheduleGetSerialList(String contents, boolean append, boolean force) {
        // cancel(false) drops a pending delayed request but does not interrupt one already
        // running.
        if (mScheduledFuture != null)
            mScheduledFuture.cancel(false);

        if (force) {
            requestGetSerialList(contents, append);
        } else {
            // After 1.5 seconds on the executor thread, the request is moved to the UI thread
            // because it reads checkboxes and updates views.
            mScheduledFuture = mScheduleExecutor.schedule(() -> mActivity.runOnUiThread(() -> requestGetSerialList(contents, append)), 1500L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Gets the serial list from network matched with provided content
     * @param contents Search text
     */
    private void requestGetSerialList(String contents, boolean append) {
        // Remembered so paging and checkbox toggles repeat the same search text.
        mQueryContent = contents;
        if(append) {
            mQueryOffset += mQueryLimit;
        } else {
            mQueryOffset = 0;
        }

        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", mActivity);
        // The product id is sent only while its checkbox is checked; otherwise the service gets
        // null.
        final Integer productIdToFilter = cbOnlyForProduct.isChecked() ? mProductId : null;
        // Appended pages keep the current sequence number, fresh queries take a new one.
        final int requestSeq = append ? mRequestSeq : ++mRequestSeq;
        service.getSerialList(mQueryOffset, mQueryLimit, contents, productIdToFilter, mQuerySortByProductSerialIdDesc, cbOnlyInStock.isChecked()).enqueue(new Callback<List<ResponseSerial>>() {
            @Override
            public void onResponse(Call<List<ResponseSerial>> call, Response<List<ResponseSerial>> response) {
                // Responses from superseded requests are ignored so they cannot overwrite newer
                // results.
                if (requestSeq != mRequestSeq) return;
                String responseBodyErrorString = "";
                try {
                    if (response.errorBody() != null) {
                        // Reading the error body can throw; that case is handled like a network
                        // failure.
                        responseBodyErrorString = response.errorBody().string();
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                // A body without an error body is a success; with an error body the list is
                // cleared and the decoded error code and detail are shown; a null body with no
                // error body changes nothing.
                if (responseBodyErrorString.isEmpty() && response.body() != null) {
                    if(append) {
                        addOnSerialList(response.body());
                    } else {
                        refreshSerialList(response.body());
                    }
                } else if (!responseBodyErrorString.isEmpty()) {
                    refreshSerialList(null);
                    ResponseCustomHTTPErrorDetail respError = CommonFunctions.getErrorFromResponseBody(responseBodyErrorString);
                    AlertDialog alertDialogOK = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(respError.eCode, mActivity), respError.eDetail, R.drawable.ic_warning_white_48dp, mActivity, null);
                    // No alert is shown once the activity is finishing.
                    if(!mActivity.isFinishing()) {
                        alertDialogOK.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ResponseSerial>> call, Throwable t) {
                // Failures of stale requests are ignored as well; otherwise the list is cleared
                // and the throwable's message picks the alert text.
                if (requestSeq != mRequestSeq) return;
                refreshSerialList(null);
                AlertDialog alertDialogOK = CommonFunctions.getAlertWithMessage(CommonFunctions.getMessageForCode(t.getMessage(), mActivity), null, R.drawable.ic_warning_white_48dp, mActivity, null);
                if(!mActivity.isFinishing()) {
                    alertDialogOK.show();
                }
            }
        });
    }
}
