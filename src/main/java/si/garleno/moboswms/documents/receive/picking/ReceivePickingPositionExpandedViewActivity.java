/*
 * Displays one position of a receive-picking document at a time, with its order, amounts, default
 * location and the locations already received to. onCreate binds the views and reads the extras,
 * and each onResume reloads every position of the document into mDocumentPositionList.
 * showPosition then finds the current mDocumentPosition in that list with currentIndex, refreshes
 * it from the list and fills the texts and arrows. It also starts the default-location and
 * allocation requests. navigatePositions swaps mDocumentPosition for a neighbour and clears
 * mAllOrdersSum before calling showPosition. callPositionDetailsActivity passes the current
 * position and the received extras on, with either a fixed location or a request to choose one.
 */
package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;
import si.garleno.moboswms.domain.response.WorkerMenu;

/**
 * Shows one receive-picking position (one order line of a product) with the locations its product
 * was received to, for a document whose destination warehouse has sub-locations. A location row
 * opens the position details on that location, the FAB opens them to receive on a new location,
 * and the arrows step through the document's positions.
 */
public class ReceivePickingPositionExpandedViewActivity extends AppCompatActivity {

    @BindView(R.id.activity_receive_document_position_expanded_view_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.fab_receive_picking_document_position_expanded_view)
    FloatingActionMenu fab;
    @BindView(R.id.content_receive_picking_document_position_expanded_view_tv_title)
    TextView tvTitle;
    @BindView(R.id.content_receive_picking_document_position_expanded_view_tv_order)
    TextView tvOrder;
    @BindView(R.id.content_receive_picking_document_position_expanded_view_tv_product)
    TextView tvProduct;
    @BindView(R.id.content_receive_picking_document_position_expanded_view_rv_position)
    RecyclerView rvExpandedPositions;
    @BindView(R.id.content_receive_document_position_empty_expanded_view_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.content_receive_picking_document_position_expanded_view_tv_value_amount_received)
    TextView tvAmountThisOrder;
    @BindView(R.id.content_receive_picking_document_position_expanded_view_tv_value_amount_all_orders)
    TextView tvAmountAllOrders;
    @BindView(R.id.content_receive_picking_document_position_expanded_view_tv_default_location)
    TextView tvDefaultLocation;
    @BindView(R.id.content_receive_picking_document_position_expanded_view_tv_navigation_counter)
    TextView tvNavigationCounter;
    @BindView(R.id.content_receive_picking_document_position_expanded_view_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_receive_picking_document_position_expanded_view_ib_right)
    ImageButton ibNavigateForward;

    Activity mActivity;
    ResponseDocumentHead mDocumentHead;
    /**
     * Starts as the position from the intent; navigation replaces it, and so does each reload that
     * finds it in the list.
     */
    DocumentPosition mDocumentPosition;
    /**
     * Holds every position of the document; it is null until the first response, so the arrows do
     * nothing before then.
     */
    ResponseDocumentPositionList mDocumentPositionList;
    WorkerMenu mWorkerMenu;
    List<WorkerMenu> mWorkerMenuList;
    String mSourceActivity;
    String mScannedProductCode;
    /**
     * Comes from the intent first, and is refilled from the shown position whenever it is null.
     */
    String mAllOrdersSum;
    String mDocumentPositionListJson;
    boolean mProductPreconfirmed;
    /**
     * Like mRefund, read from the intent only to be passed on to the details screen.
     */
    boolean mFromPickingSearch;
    boolean mRefund;

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = preferences.getString("pref_header_language", Locale.getDefault().getLanguage());
        // "default" and a missing preference both mean the device language.
        if (language != null && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_picking_position_expanded_view);
        // ButterKnife.bind searches the content set on the line before, so it must follow
        // setContentView.
        ButterKnife.bind(this);
        mActivity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDocumentHead = extras.getParcelable("DOCUMENT_HEAD");
            mDocumentPosition = extras.getParcelable("DOCUMENT_POSITION");
            mAllOrdersSum = extras.getString("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            mSourceActivity = extras.getString("SOURCE_ACTIVITY");
            mProductPreconfirmed = extras.getBoolean("PRODUCT_PRECONFIRMED");
            mWorkerMenu = extras.getParcelable("WORKER_MENU");
            mScannedProductCode = extras.getString("SCANNED_PRODUCT_CODE");
            mFromPickingSearch = extras.getBoolean("PICKING_SEARCH");
            mRefund = extras.getBoolean("REFUND");
            if (extras.getSerializable("WORKER_MENU_LIST") != null) {
                // The cast is unchecked, so the extra must hold WorkerMenu items; without the
                // extra the list stays null and is passed on as null.
                mWorkerMenuList = (List<WorkerMenu>) extras.getSerializable("WORKER_MENU_LIST");
            }
            // Passed only under document setting 1096; then it is handed on to the details screen.
            mDocumentPositionListJson = extras.getString("DOCUMENT_POSITION_LIST");
        }

        Toolbar toolbar = findViewById(R.id.activity_receive_picking_document_positions_expanded_view_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        rvExpandedPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The click on the menu's main button opens the details screen directly.
        fab.setOnMenuButtonClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            // Receiving on another location: the details screen asks for the location again.
            callPositionDetailsActivity(null);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Received amounts change on the details screen, so the positions are loaded again.
        requestGetDocumentPositionList();
    }

    /**
     * The back and forward arrows share this handler; the clicked view tells the direction. The
     * first and last positions stay where they are.
     */
    public void navigatePositions(View view) {
        if (mDocumentPositionList == null || mDocumentPositionList.documentPositionList == null) {
            return;
        }
        // currentIndex is -1 when the shown position is not in the list; the left arrow then gives
        // -2 and stops, and the right arrow gives 0 and jumps to the first position.
        int index = currentIndex();
        // Any view other than the left arrow counts as forward.
        int newIndex = view.getId() == R.id.content_receive_picking_document_position_expanded_view_ib_left ? index - 1 : index + 1;
        if (newIndex < 0 || newIndex >= mDocumentPositionList.documentPositionList.size()) {
            return;
        }
        mDocumentPosition = new DocumentPosition();
        // The new position is built from the list row, so currentIndex in showPosition finds it
        // again at newIndex.
        mDocumentPosition.fillData(mDocumentPositionList.documentPositionList.get(newIndex));
        // The previous position's total must not carry over; showPosition refills it from the new
        // position's orders_product_sum_expected_amount.
        mAllOrdersSum = null;
        showPosition();
    }

    /**
     * A position stands for one order line, so the picking position id tells it apart; a position
     * without an order is found by its own id.
     */
    private int currentIndex() {
        // A linear scan where the first match wins.
        for (int i = 0; i < mDocumentPositionList.documentPositionList.size(); i++) {
            ResponseDocumentPosition position = mDocumentPositionList.documentPositionList.get(i);
            // For example, a current picking position id of 7 matches the row whose
            // id_picking_position is 7, whatever its own id. With a null picking position id, only
            // a row with a null id_picking_position and the same id (for example 42) matches.
            if (mDocumentPosition.getPickingPositionId() != null
                    ? mDocumentPosition.getPickingPositionId().equals(position.id_picking_position)
                    : position.id_picking_position == null && position.id != null && position.id.equals(mDocumentPosition.getId())) {
                return i;
            }
        }
        return -1;
    }

    private void showPosition() {
        // With -1 the title, product, counter and total keep their earlier text, and the rest uses
        // mDocumentPosition as it was.
        int index = currentIndex();
        if (index >= 0) {
            ResponseDocumentPosition position = mDocumentPositionList.documentPositionList.get(index);
            // The reloaded position carries the amounts received meanwhile.
            mDocumentPosition = new DocumentPosition();
            mDocumentPosition.fillData(position);
            tvTitle.setText(position.product_code);
            tvProduct.setText(position.product_name);
            tvNavigationCounter.setText(String.format(Locale.US, "%d/%d", index + 1, mDocumentPositionList.documentPositionList.size()));
            // A total passed in the intent is kept as is. For example, 12.500 becomes "12.5", and
            // a value of 100 stays "100" because toPlainString avoids the 1E+2 form.
            if (mAllOrdersSum == null && position.orders_product_sum_expected_amount != null) {
                mAllOrdersSum = position.orders_product_sum_expected_amount.stripTrailingZeros().toPlainString();
            }
        }
        // Without a picking head the order line is cleared.
        tvOrder.setText(mDocumentPosition.getPickingHead() != null ? getString(R.string.receive_picking_order_title, mDocumentPosition.getPickingHead()) : "");
        // For example, with 3 positions at index 2 only back is enabled; at -1 both arrows are
        // disabled.
        ibNavigateBack.setEnabled(index > 0);
        ibNavigateForward.setEnabled(index >= 0 && index < mDocumentPositionList.documentPositionList.size() - 1);
        // Shown as received over expected for this order line.
        tvAmountThisOrder.setText(String.format("%s/%s", CommonFunctions.getFormatedValue(mDocumentPosition.getSumAmount()),
                CommonFunctions.getFormatedValue(mDocumentPosition.getExpectedAmount())));
        // Shown as realised over expected across all orders; a null total shows as 0.
        tvAmountAllOrders.setText(String.format("%s/%s", CommonFunctions.getFormatedValue(mDocumentPosition.getOrdersProductSumRealisedAmount()),
                mAllOrdersSum == null ? BigDecimal.ZERO : mAllOrdersSum));
        // Both follow-up requests run on every showPosition, which means on every resume and every
        // step.
        requestGetProduct(mDocumentPosition.getProductId());
        requestAllocatedItems(mDocumentPosition.getId());
    }

    /**
     * Opens the details with the extras that the positions screen passes. A location row fixes the
     * location; the FAB leaves it to be scanned.
     */
    private void callPositionDetailsActivity(ResponseProductReceiveAllocation allocation) {
        Intent intent = new Intent(getApplicationContext(), ReceivePickingPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", mDocumentPosition);
        // A null total is sent as "0".
        intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", mAllOrdersSum == null ? "0" : mAllOrdersSum);
        intent.putExtra("SOURCE_ACTIVITY", mSourceActivity);
        intent.putExtra("WORKER_MENU", mWorkerMenu);
        intent.putExtra("PRODUCT_PRECONFIRMED", mProductPreconfirmed);
        intent.putExtra("SCANNED_PRODUCT_CODE", mScannedProductCode);
        intent.putExtra("PICKING_SEARCH", mFromPickingSearch);
        intent.putExtra("REFUND", mRefund);
        // The list's runtime type must be Serializable for this cast; a null list is sent as a
        // null extra.
        intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        if (allocation != null) {
            // A location row fixes the destination to that allocation's location.
            intent.putExtra("LOCATION", allocation.location_to_id);
        } else {
            // Sent only from the FAB path, in place of a LOCATION.
            intent.putExtra("POSITION_DETAIL_ACTION", 11);
        }
        // Forwarded only when this screen received it.
        if (mDocumentPositionListJson != null) {
            intent.putExtra("DOCUMENT_POSITION_LIST", mDocumentPositionListJson);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void requestGetDocumentPositionList() {
        Call<ResponseDocumentPositionList> call = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this)
                .getReceivePickingDocumentPositionList(mDocumentHead.id, false, false, null);
        call.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDocumentPositionList> call, @NonNull Response<ResponseDocumentPositionList> response) {
                // On an error JSON or an empty body the old list and display stay.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    mDocumentPositionList = response.body();
                    // A missing list becomes an empty one, so currentIndex gives -1 rather than
                    // failing.
                    if (mDocumentPositionList.documentPositionList == null) {
                        mDocumentPositionList.documentPositionList = new ArrayList<>();
                    }
                    showPosition();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDocumentPositionList> call, @NonNull Throwable t) {
                // On failure the last shown position stays on screen.
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    public void requestAllocatedItems(Integer documentPositionId) {
        // Without a position id no request is made and the list keeps its earlier rows.
        if (documentPositionId == null) {
            return;
        }
        Call<List<ResponseProductReceiveAllocation>> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .getAllocatedReceiveDetailsWithoutOrder(documentPositionId);
        // showAllocations gets the call, the list, the empty-list note and the row handler; a
        // tapped row opens the details on that allocation.
        CommonFunctions.showAllocations(mActivity, call, rvExpandedPositions, tvEmptyListNotification, allocation -> callPositionDetailsActivity(allocation));
    }

    /**
     * Only the product's default location is taken from it, shown as "barcode - name", or the name
     * alone when both are the same.
     */
    private void requestGetProduct(Integer productId) {
        // The document's destination location and id go along with the product id.
        CommonFunctions.showProductDefaultLocation(mActivity, tvDefaultLocation, productId, mDocumentHead.location_to_id, mDocumentHead.id);
    }
}
