/*
 * Shows a pick list of stock records for one product, filtered by warehouse, location, customer
 * and document, so the user can choose one entry. The class wraps a separate inner AlertDialog
 * that is built in the constructor. show() displays that inner dialog and requests the first page
 * from the server. Each asynchronous Retrofit result either replaces the list (refreshItemList) or
 * extends it (addOnItemList), and refreshTextViews then updates the empty view, the count and the
 * limit warning. Scrolling to the end of a full page fetches the next page, and the barcode
 * listener stays suspended until a button, a cancel or an item selection restores it.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.adapters.StockOverviewRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseProduct;
import si.garleno.moboswms.domain.response.ResponseStockOverview;
import si.garleno.moboswms.domain.response.ResponseStockOverviewList;

/**
 * The outer dialog is never shown by this class; it only supplies the context, the inflater and
 * the ButterKnife target, while mDialog is what the user sees.
 */
public class InputDetailSearchDialog extends AlertDialog {


    @BindView(R.id.dialog_input_detail_search_tv_limit_warning)
    TextView tvLimitWarning;
    @BindView(R.id.dialog_input_detail_search_switcher)
    ViewSwitcher vsSwitcher;
    @BindView(R.id.dialog_input_detail_search_rv_detail_list)
    RecyclerView rvDetailList;
    @BindView(R.id.dialog_input_detail_search_tv_empty_list)
    TextView tvEmptyList;
    @BindView(R.id.dialog_input_detail_search_tv_count)
    TextView tvCount;

    private AlertDialog mDialog;
    private ResponseProduct mProduct; // izdelek, za katerega iščem
    private String mLocationBarCode;
    private Activity mActivity;
    private StockOverviewRecyclerAdapter mAdapter;
    private DialogListener mListener; // poslušalec za v glavno aktivnost
    /**
     * Position of the first row of the last requested page: 0 for a fresh load, raised by
     * mQueryLimit for each appended page.
     */
    private int mQueryOffset = 0;
    /**
     * Page size sent to the server, also used as the test for whether the last page came back
     * full.
     */
    private int mQueryLimit = 20;
    /**
     * Scroll positions recorded in onScrolled and read when scrolling stops, to tell whether the
     * end of the list is visible.
     */
    private int mCurrFirstVisibleItem, mCurrVisibleItemCount, mTotalItemCount;
    private LinearLayoutManager mLayoutManager;
    private StockOverviewRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private ManualInputListener mManualListener; // poslušalec za ročni vnos v glavni aktivnosti
    private int mDocumentTypeId;
    private Integer mDocumentHeadId;

    private final Integer mCustomerId;
    private Integer mWarehouseId;

    /**
     * Stores the filters that every request reuses and builds the view and the inner dialog; no
     * request is sent until show() is called.
     */
    public InputDetailSearchDialog(Integer warehouseId, String locationBarCode,
                                   ResponseProduct product, Integer customerId,
                                   Activity activity, DialogListener dialogListener,
                                   ManualInputListener manualInputListener,
                                   int documentTypeId, Integer documentHeadId)
    {
        super(activity, true, null);
        this.mLocationBarCode = locationBarCode;
        this.mWarehouseId = warehouseId;
        this.mProduct = product;
        this.mCustomerId = customerId;
        this.mActivity = activity;
        this.mListener = dialogListener;
        this.mManualListener = manualInputListener;
        this.mDocumentTypeId = documentTypeId;
        this.mDocumentHeadId = documentHeadId;

        View view = createView();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);

        // Scans are blocked from the moment the dialog is constructed, so each exit path below
        // restores the listener.
        BarcodeScanFlow.suspendBarcodeListener();
        // The manual input button is added only when a listener for it was passed in.
        if (mManualListener != null) {
            builder.setNeutralButton(R.string.manual_input, (d, w) -> {
                BarcodeScanFlow.restoreBarcodeListener();
                if (mManualListener != null)
                    mManualListener.showManualInput();
            });
        }
        builder.setNegativeButton(R.string.cancel, (d, w) -> {BarcodeScanFlow.restoreBarcodeListener();});
        builder.setOnCancelListener(d -> BarcodeScanFlow.restoreBarcodeListener());

        mDialog = builder.create();
    }

    public interface DialogListener {
        void onItemSelected(ResponseStockOverview selectedItem);
    }

    public interface ManualInputListener {
        void showManualInput();
    }

    // prikažem notranji dialog in naložim prvo stran
    @Override
    public void show(){
        if (mDialog != null) {
            this.mDialog.show();

            // A non-append request resets the offset to 0, so every show starts again from the
            // first page.
            requestGetStockOverviewList(false);
        }
    }

    // povežem strani
    private View createView() {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_input_detail_search, (ViewGroup) findViewById(R.id.dialog_input_detail_search_rl_root));
        ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(getContext());
        rvDetailList.setLayoutManager(mLayoutManager);
        rvDetailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only when the last visible row reaches the end and the list holds
                    // at least offset plus limit rows. With a limit of 20, a first page of 20 rows
                    // gives 20 >= 0 + 20 and asks for offset 20. If that page returns 5 rows, 25 <
                    // 20 + 20, so no further request is sent.
                    if ((mCurrFirstVisibleItem + mCurrVisibleItemCount) >= mTotalItemCount
                            && mAdapter != null
                            && mAdapter.getItemCount() > 0 && mAdapter.getItemCount() >= (mQueryOffset + mQueryLimit))
                    {
                        requestGetStockOverviewList(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the counts are stored here, because the page request is made once scrolling
                // is idle.
                mCurrVisibleItemCount = rvDetailList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        // Bound once and passed to each new adapter that refreshItemList creates.
        mOnItemClickListener = this::onItemClicked;

        return view;
    }

    // obdelam izbor detajla
    private void onItemClicked(ResponseStockOverview item) {
        // Nothing happens if the dialog was built without a selection listener. Otherwise the
        // barcode listener is restored before the caller receives the item and the dialog closes.
        if (mListener != null && mDialog != null) {
            BarcodeScanFlow.restoreBarcodeListener();
            mListener.onItemSelected(item);
            mDialog.dismiss();
        }
    }

    // izrišem pregled stanj
    private void refreshItemList(List<ResponseStockOverview> stockOverviewList)
    {
        if (stockOverviewList == null)
            stockOverviewList = new ArrayList<>();

        // A full refresh builds a new adapter, so any rows loaded earlier are dropped. It also
        // resets the offset to 0, including after a failed append.
        this.mAdapter = new StockOverviewRecyclerAdapter(mActivity, null);
        this.mAdapter.setListeners(mOnItemClickListener);
        this.mAdapter.setShowWarehouse(false);
        this.mAdapter.setShowLocation(false);
        this.mAdapter.setShowProduct(false);
        // The lot date column is shown unless the product ignores due dates.
        this.mAdapter.setShowLotDate(!mProduct.ignore_due_date);
        this.mAdapter.appendToList(stockOverviewList);

        rvDetailList.setAdapter(mAdapter);

        this.mQueryOffset = 0;
        refreshTextViews();
    }

    // dodam v seznam pregleda stanj
    private void addOnItemList(List<ResponseStockOverview> stockOverviewList)
    {
        if (stockOverviewList == null)
            stockOverviewList = new ArrayList<>();

        // This relies on an adapter made by an earlier refreshItemList; the scroll listener only
        // asks for an append when mAdapter is non-null.
        this.mAdapter.appendToList(stockOverviewList);
        refreshTextViews();
    }

    // polja prikazov in opozoril omejitev
    private void refreshTextViews() {
        if (tvLimitWarning != null && mProduct != null) {
            // The warning text is chosen by product type; for any other type the text already
            // present is left as it is.
            if (mProduct.id_product_type == IFC.ProductType.K) {
                tvLimitWarning.setText(mActivity.getString(R.string.dialog_input_detail_search_tv_limit_warning_lot));
            } else if (mProduct.id_product_type == IFC.ProductType.S) {
                tvLimitWarning.setText(mActivity.getString(R.string.dialog_input_detail_search_tv_limit_warning_serial));
            }
        }

        if (mAdapter.getItemCount() == 0) {
            // getNextView returns the child that is not shown, so showNext runs only when the
            // wanted child is hidden. This keeps repeated calls from flipping back and forth.
            if (tvEmptyList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        } else {
            if (rvDetailList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        }

        // The warning is shown only when the list reaches offset plus limit, which means the
        // server may hold more rows than are loaded.
        if (mAdapter.getItemCount() < (mQueryLimit + mQueryOffset)) {
            tvLimitWarning.setVisibility(View.GONE);
        } else {
            tvLimitWarning.setVisibility(View.VISIBLE);
        }

        tvCount.setText(String.format("%s %s", mActivity.getString(R.string.item_count_with_dots), mAdapter.getItemCount()));
    }

    // uredim naslov
    public void setTitle(String title) {
        if (mDialog != null) mDialog.setTitle(title);
    }

    /**
     * With isAppend set, this moves the offset forward one page and appends the result; otherwise
     * it resets the offset to 0 and replaces the list.
     */
    private void requestGetStockOverviewList(final boolean isAppend)
    {
        // koda povezave na strežnik
        if (mProduct == null)
            return;

        if (isAppend) {
            mQueryOffset += mQueryLimit;
        } else {
            mQueryOffset = 0;
        }

        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", mActivity);
        Call<ResponseStockOverviewList> serviceCall = service.getStockOverview(mQueryOffset, mQueryLimit, mWarehouseId, mLocationBarCode, mProduct.id, mCustomerId, mDocumentTypeId, null, null, mDocumentHeadId);

        serviceCall.enqueue(new Callback<ResponseStockOverviewList>() {
            @Override
            public void onResponse(Call<ResponseStockOverviewList> call, Response<ResponseStockOverviewList> response) {
                // An error response or an empty body clears the list, even during an append.
                if (CommonFunctions.requestIsErrorJson(mActivity, response) || response.body() == null) {
                    refreshItemList(null);
                    return;
                }

                if (isAppend) {
                    addOnItemList(response.body().overviewList);
                    return;
                }

                refreshItemList(response.body().overviewList);
            }

            @Override
            public void onFailure(Call<ResponseStockOverviewList> call, Throwable t) {
                // On a network failure the list is cleared first, then the error is reported to
                // the user.
                refreshItemList(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

}
