/*
 * Shows a product search dialog: the user types or submits text, results load in pages of 20 from
 * the server into a scrolling list, and tapping a product dismisses the dialog and passes its id
 * to a DialogListener. Typing, submit, scrolling to the end and the location checkbox all go
 * through scheduleGetProductList, which either calls requestGetProductList at once or after a 1500
 * ms delay on a single-thread executor, with a countdown indicator. Responses either replace or
 * extend the adapter, and then refreshTextViews updates the empty view, count and limit warning.
 * The paging offset, the last query text and a request sequence number are shared by these steps.
 * The barcode listener is suspended while the dialog exists and restored on cancel or dismiss.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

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
import si.garleno.moboswms.adapters.ProductRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseCustomHTTPErrorDetail;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseProductList;

public class InputProductDialog extends AlertDialog {
    @BindView(R.id.dialog_input_product_search)
    SearchView searchView;
    @BindView(R.id.dialog_input_product_tv_limit_warning)
    TextView tvLimitWarning;
    @BindView(R.id.dialog_input_product_circular_indicator)
    CircularProgressIndicator circularIndicator;
    @BindView(R.id.dialog_input_product_switcher)
    ViewSwitcher vsSwitcher;
    @BindView(R.id.dialog_input_product_rv_location_list)
    RecyclerView rvProductList;
    @BindView(R.id.dialog_input_product_tv_empty_list)
    TextView tvEmptyList;
    @BindView(R.id.dialog_input_product_tv_count)
    TextView tvCount;
    @BindView(R.id.dialog_input_product_cb_show_only_available_on_location)
    AppCompatCheckBox cbOnlyOnLocation;

    /**
     * When true, requests ask the server for service items only, and the limit warning shows the
     * services text instead of the paging hint.
     */
    private boolean showServiceItemsOnly;
    private String mPreFillQuery;
    /**
     * Set by setSearchText so the next scheduleGetProductList call runs at once instead of after
     * the delay; it is cleared by that call.
     */
    private boolean prefilForce;
    /**
     * Paging window: offset grows by the limit for each appended page, e.g. first request offset
     * 0, next scroll load offset 20, then 40.
     */
    private int mQueryOffset = 0;
    private int mQueryLimit = 20;
    /**
     * Text of the last issued request; reused by scroll paging and the checkbox reload, and
     * compared on submit to skip repeating the same query.
     */
    private String mQueryContent;
    /**
     * Number of the last issued request. Responses to earlier requests are ignored.
     */
    private int mRequestSeq = 0;

    private ProductRecyclerAdapter mProductAdapter;

    /**
     * Updated in onScrolled and read when scrolling stops to decide whether the end of the list
     * was reached.
     */
    private int mCurrFirstVisibleItem, mCurrVisibleItemCount, mTotalItemCount;
    private boolean mAutoSearchEnabled = true;

    //Koda lokacije, iz katere želim iti ven, navadno je null
    private String mSourceLocationBarCode;
    private Integer mWarehouseId;

    /**
     * Runs delayed search requests; mScheduledFuture is the pending one, and countDownTimer drives
     * the circular indicator during the wait.
     */
    private ScheduledExecutorService mScheduleExecutor;
    private ScheduledFuture<?> mScheduledFuture;
    private CountDownTimer countDownTimer;

    //KONSTRUKTOR, ki sam poskrbi za java part
    public InputProductDialog(Activity activity, String sourceLocationBarCode, Integer sourceWarehouseId, DialogListener listener) {
        // Dialog is cancelable and has no cancel listener; back press or outside touch cancels,
        // which reaches the dismiss listener set below.
        super(activity, true, null);

        mActivity = activity;

        mSourceLocationBarCode = sourceLocationBarCode;
        mWarehouseId = sourceWarehouseId;

        mListener = listener;

        //Suspend barcode reader
        BarcodeScanFlow.suspendBarcodeListener();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_product, findViewById(R.id.dialog_input_link_picking_document_head_ll_root));

        // Binds the annotated view fields against the inflated layout, so they can be used from
        // here on.
        ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(getContext());
        rvProductList.setLayoutManager(mLayoutManager);

        //if auto search is off, set search button visible
        mAutoSearchEnabled = CommonFunctions.getAutoSearchPreference(mActivity);
        if (!mAutoSearchEnabled) {
            searchView.setSubmitButtonEnabled(true);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted text equal to the last query, ignoring case, is not sent again;
                // other text is requested at once because force is true.
                if ((mQueryContent == null) || (!mQueryContent.equalsIgnoreCase(query))) {
                    scheduleGetProductList(query, false, true);
                }

                searchView.clearFocus();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke cancels and reschedules the delayed request, so only text left
                // unchanged for the 1500 ms delay is fetched.
                if (mAutoSearchEnabled) {
                    scheduleGetProductList(newText, false, false);
                }
                return true;
            }
        });

        rvProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page when scrolling stops at the last item and the list holds
                    // at least offset+limit items, meaning the last page came back full; e.g.
                    // offset 0, limit 20 and 20 items loads offset 20, while 15 items loads
                    // nothing.
                    if ((mCurrFirstVisibleItem + mCurrVisibleItemCount >= mTotalItemCount)
                            && mProductAdapter != null
                            && mProductAdapter.getItemCount() > 0
                            && (mProductAdapter.getItemCount() >= mQueryOffset + mQueryLimit)) {
                        scheduleGetProductList(mQueryContent, true, true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCurrVisibleItemCount = rvProductList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        //LOCATION_FILTER
        cbOnlyOnLocation.setChecked(CommonFunctions.isProductListLocationFilterOn(getContext()));
        // A change is stored as a preference and the current query is reloaded from offset 0
        // without delay.
        cbOnlyOnLocation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //Spremeni preferenco in sproži novo branje
            CommonFunctions.setProductListLocationFilter(getContext(), isChecked);
            scheduleGetProductList(mQueryContent, false, true);
        });

        //Če ne dobim source location kode, za katero poizvedujem, potem krijem checkbox
        if (mSourceLocationBarCode == null) {
            cbOnlyOnLocation.setVisibility(View.GONE);
        }

        //LISTENER
        mOnItemClickListener = this::onItemSelected;

        setView(view);

        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.cancel),
                (dialog, which) -> BarcodeScanFlow.restoreBarcodeListener());

        // Also covers back press, outside touch and product selection, which all end in dismiss.
        setOnDismissListener(dialog -> BarcodeScanFlow.restoreBarcodeListener());

        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    public void setShowServiceItemsOnly(boolean showServiceItemsOnly) {
        this.showServiceItemsOnly = showServiceItemsOnly;
    }

    public boolean getShowServiceItemsOnly() {
        return showServiceItemsOnly;
    }

    // establishing public properties
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * Takes effect only if called before the dialog is shown, because onCreate reads
     * mPreFillQuery; prefilForce makes the prefilled request run without delay.
     */
    public void setSearchText(String searchText) {
        mPreFillQuery = searchText;
        prefilForce = true;
    }

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setQuery with submit true goes through the search view listeners, so the prefilled text
        // is requested like a user search; otherwise an unfiltered first page is loaded at once.
        if (mPreFillQuery != null) {
            searchView.setQuery(mPreFillQuery, true);
        } else {
            scheduleGetProductList("", false, true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop shuts the executor down and a shut-down executor rejects new tasks, so it is
        // replaced when the dialog starts again.
        if (mScheduleExecutor.isShutdown()) {
            mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Interrupts the executor thread and drops any delayed request still waiting.
        mScheduleExecutor.shutdownNow();
    }

    private DialogListener mListener;

    private LinearLayoutManager mLayoutManager;

    // Receives the id of the selected product
    public interface DialogListener {
        void onProductSelected(int productId);
    }

    //DISMISS AND CALL SELECT LISTENER
    private void onItemSelected(ResponseProduct product) {
        // Dismissing first triggers the dismiss listener that restores the barcode listener before
        // the product id is handed on.
        dismiss();
        if (mListener != null) {
            mListener.onProductSelected(product.id);
        }
    }

    //Adapter listener
    private si.garleno.moboswms.adapters.ProductRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Replaces the adapter with a new one, so it is the path for every non-append response and for
     * clearing the list on errors (null becomes an empty list).
     */
    private void refreshProductList(List<ResponseProduct> productList) {
        if (productList == null) productList = new ArrayList<>();

        //refresh list
        mProductAdapter = new ProductRecyclerAdapter(productList);
        mProductAdapter.setListeners(mOnItemClickListener);
        rvProductList.setAdapter(mProductAdapter);
        mQueryOffset = 0;
        refreshTextViews();
    }

    /**
     * Needs an existing adapter; paging only starts from the scroll listener once an adapter with
     * items exists.
     */
    private void addOnProductList(List<ResponseProduct> productList) {
        if (productList == null) productList = new ArrayList<>();

        //refresh list
        mProductAdapter.appendToList(productList);
        refreshTextViews();
    }

    /**
     * The switcher holds the list and the empty text; showNext is called only when the next view
     * is the one wanted, so repeated calls never flip back. The limit warning is visible when the
     * count reaches offset+limit: with offset 20 and limit 20, 40 items shows it and 33 hides it.
     */
    private void refreshTextViews() {
        if (mProductAdapter.getItemCount() == 0) {
            if (mSourceLocationBarCode == null) {
                tvEmptyList.setText(R.string.dialog_input_product_tv_empty_list);
            } else {
                tvEmptyList.setText(R.string.dialog_input_product_tv_empty_list_in_stock);
            }
            if (tvEmptyList.getId() == vsSwitcher.getNextView().getId()) {
                vsSwitcher.showNext();
            }
        } else if (rvProductList.getId() == vsSwitcher.getNextView().getId()) {
            vsSwitcher.showNext();
        }

        if (showServiceItemsOnly) {
            tvLimitWarning.setVisibility(View.VISIBLE);
            tvLimitWarning.setText(R.string.dialog_input_product_tv_only_services);
        }
        else if (mProductAdapter.getItemCount() < mQueryLimit + mQueryOffset) {
            tvLimitWarning.setVisibility(View.GONE);
        } else {
            tvLimitWarning.setVisibility(View.VISIBLE);
        }

        tvCount.setText(String.format("%s %s", getContext().getString(R.string.item_count_with_dots), mProductAdapter.getItemCount()));
    }

    /**
     * Cancelling with false lets an already running task finish; the forced path runs on the
     * caller's thread, while the delayed path posts back to the UI thread because the request
     * callbacks touch views and the adapter.
     */
    private void scheduleGetProductList(final String contents, boolean append, boolean force) {
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(false);
        }

        int delay = 1500;
        final int inteval = 50;

        //Če je pritisnjen ENTER ali prefil text
        if (force || prefilForce) {
            prefilForce = false;
            requestGetProductList(contents, append);
        } else {

            startTimer(delay, inteval);

            // Schedule the product list request after 1500 ms
            mScheduledFuture = mScheduleExecutor.schedule(() -> {
                mActivity.runOnUiThread(() -> requestGetProductList(contents, append));
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The indicator has delay/interval steps, 1500/50 = 30, and onTick sets progress to the
     * remaining ms divided by 50, so it runs down from about 30 to 0. If the indicator is already
     * visible, the existing timer restarts from the full delay.
     */
    private void startTimer(final int delay, int interval) {
        if (circularIndicator.getVisibility() == View.INVISIBLE) {
            circularIndicator.setVisibility(View.VISIBLE);
            circularIndicator.setMax(delay / interval);

            countDownTimer = new CountDownTimer(delay, interval) {

                public void onTick(long leftTimeInMilliseconds) {
                    circularIndicator.setProgress((int) leftTimeInMilliseconds / interval);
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

    private void requestGetProductList(String contents, boolean append) {
        mQueryContent = contents;

        if (append) {
            mQueryOffset += mQueryLimit;
        } else {
            mQueryOffset = 0;
        }

        // A new search increments the sequence; a page load reuses it, so responses to older
        // searches, and page loads overtaken by a new search, are dropped in the callbacks.
        final int requestSeq = append ? mRequestSeq : ++mRequestSeq;

        RestMasterInterface mRestMasterInterface = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", mActivity);

        // The warehouse id is sent only when the checkbox is checked and both the warehouse id and
        // location code are known; the location code is sent whenever the checkbox is checked.
        Call<ResponseProductList> call = mRestMasterInterface.getProductList(mQueryOffset, mQueryLimit, contents, ((mWarehouseId != null) && cbOnlyOnLocation.isChecked() && (mSourceLocationBarCode != null)) ? mWarehouseId : null, cbOnlyOnLocation.isChecked() ? mSourceLocationBarCode : null, showServiceItemsOnly);

// Execute the call asynchronously. Get a positive or negative callback.
        call.enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                if (requestSeq != mRequestSeq) return;

                String errorString = "";
                // If reading the error body fails, it is handled like a failed request.
                try {
                    if (response.errorBody() != null) {
                        errorString = response.errorBody().string();
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                // Success needs both an empty error body text and a body; a response with neither
                // leaves the list unchanged.
                if (errorString.isEmpty() && response.body() != null) {
                    if (append) {
                        addOnProductList(response.body().productList);
                    } else {
                        refreshProductList(response.body().productList);
                    }
                } else {
                    if (!errorString.isEmpty()) {
                        //Clear the list
                        refreshProductList(null);

                        // The error body text is parsed into a code and a detail; the code selects
                        // the message shown and the detail is passed as the alert's second text.
                        ResponseCustomHTTPErrorDetail parsedError = CommonFunctions.getErrorFromResponseBody(errorString);

                        AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                                CommonFunctions.getMessageForCode(
                                        parsedError.eCode,
                                        mActivity),
                                parsedError.eDetail,
                                R.drawable.ic_warning_white_48dp,
                                mActivity,
                                null);

                        // The alert is not shown while the activity is finishing.
                        if (!mActivity.isFinishing()) {
                            alertDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                // A stale failure is ignored like a stale response; otherwise the list is cleared
                // and the throwable's message is used as the code for looking up the alert text.
                if (requestSeq != mRequestSeq) return;
                //Clear the list
                refreshProductList(null);

                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(
                        CommonFunctions.getMessageForCode(
                                t.getMessage(),
                                mActivity),
                        null,
                        R.drawable.ic_warning_white_48dp,
                        mActivity,
                        null);

                if (!mActivity.isFinishing()) {
                    alertDialog.show();
                }
            }
        });
    }
}
