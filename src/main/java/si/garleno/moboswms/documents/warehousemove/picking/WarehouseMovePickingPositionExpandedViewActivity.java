/*
 * Screen for one order line of a move-picking document. onResume reloads all of the document's
 * lines from the issue-picking service, and showPosition finds the current line in that list by
 * its picking position id. It then refreshes the header texts, counter, arrows and amounts, and
 * asks for the product's default location and the line's allocations. mDocumentPosition is the
 * shared state: the intent sets it, the arrows swap it for a neighbouring line, and a result from
 * the details screen can replace it before the next reload. Tapping an allocation row or the FAB
 * starts the details screen through launcher with the current line and this screen's own extras.
 */
package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;

/**
 * Shows one order line of a move-picking document with the locations it was moved from and to,
 * for a document whose destination warehouse has sub-locations. A row opens the position details
 * on those locations, the FAB opens them to move on other locations, and the arrows step through
 * the document's order lines.
 */
public class WarehouseMovePickingPositionExpandedViewActivity extends AppCompatActivity {

    @BindView(R.id.activity_warehouse_move_document_position_expanded_view_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.fab_warehouse_move_picking_document_position_expanded_view)
    FloatingActionMenu fab;
    @BindView(R.id.content_warehouse_move_picking_document_position_expanded_view_tv_title)
    TextView tvTitle;
    @BindView(R.id.content_warehouse_move_picking_document_position_expanded_view_tv_order)
    TextView tvOrder;
    @BindView(R.id.content_warehouse_move_picking_document_position_expanded_view_tv_product)
    TextView tvProduct;
    @BindView(R.id.content_warehouse_move_picking_document_position_expanded_view_rv_position)
    RecyclerView rvExpandedPositions;
    @BindView(R.id.content_warehouse_move_document_position_empty_expanded_view_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.content_warehouse_move_picking_document_position_expanded_view_tv_value_amount_received)
    TextView tvAmountThisOrder;
    @BindView(R.id.content_warehouse_move_picking_document_position_expanded_view_tv_value_amount_all_orders)
    TextView tvAmountAllOrders;
    @BindView(R.id.content_warehouse_move_picking_document_position_expanded_view_tv_default_location)
    TextView tvDefaultLocation;
    @BindView(R.id.content_warehouse_move_picking_document_position_expanded_view_tv_navigation_counter)
    TextView tvNavigationCounter;
    @BindView(R.id.content_warehouse_move_picking_document_position_expanded_view_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_warehouse_move_picking_document_position_expanded_view_ib_right)
    ImageButton ibNavigateForward;

    /**
     * Lets the anonymous Retrofit callbacks pass the activity on, since inside them this means the
     * callback.
     */
    Activity mActivity;
    /**
     * Taken from the DOCUMENT_HEAD extra and needed from the first onResume on, because its id
     * selects the line list and its location_from_id the default-location lookup.
     */
    ResponseDocumentHead mDocumentHead;
    /**
     * The line on show; showPosition replaces it with a fresh copy from each reloaded list, found
     * by its picking position id.
     */
    DocumentPosition mDocumentPosition;
    /**
     * Latest reply of the line list; it is null until the first reply arrives, so
     * navigatePositions does nothing before then.
     */
    ResponseDocumentPositionList mDocumentPositionList;
    /**
     * Falls back to an empty bundle, so forwarded extras read as null or false when the starting
     * intent had none.
     */
    Bundle mExtras;

    /**
     * Result 20 of the details screen: it stepped to another order line, and this view follows it.
     * Result 19 (stepped on by itself once a line was done) leaves this view on its line.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Only a manual step that carries data replaces the line; the reload in onResume, which
        // runs after this, then shows that line.
        if (result.getResultCode() == IFC.ActivityResult.POSITION_NAVIGATED_MANUAL && result.getData() != null) {
            mDocumentPosition = result.getData().getParcelableExtra("DOCUMENT_POSITION");
            WarehouseMovePickingPositionDetailsActivity.pendingExpandedViewPosition = null;
        }
    });

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = preferences.getString("pref_header_language", Locale.getDefault().getLanguage());
        // "default" and a missing preference both mean the device language.
        if (language != null && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        // Wrapping the base context before onCreate makes this screen's strings and layouts use
        // the chosen locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_move_picking_position_expanded_view);
        // Binding must come before any @BindView field is used; the toolbar has no bound field and
        // is looked up directly.
        ButterKnife.bind(this);
        mActivity = this;

        mExtras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        mDocumentHead = mExtras.getParcelable("DOCUMENT_HEAD");
        mDocumentPosition = mExtras.getParcelable("DOCUMENT_POSITION");

        Toolbar toolbar = findViewById(R.id.activity_warehouse_move_picking_document_positions_expanded_view_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // requestAllocatedDetails fills this list with allocation rows each time a line is shown.
        rvExpandedPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));
        fab.setOnMenuButtonClickListener(view -> {
            ClickUtils.preventTwoClick(view);
            // Moving on other locations: the details screen asks for them again.
            callPositionDetailsActivity(null);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes like back instead of starting a parent screen anew, so the screen that
        // opened this one comes back as it was.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moved amounts change on the details screen, so the lines are loaded again.
        requestGetDocumentPositionList();
    }

    /**
     * The back and forward arrows share this handler; the clicked view tells the direction. The
     * first and last lines stay where they are.
     */
    public void navigatePositions(View view) {
        if (mDocumentPositionList == null || mDocumentPositionList.documentPositionList == null) {
            return;
        }
        // When the current line is not in the list, index is -1: back gives -2 and stops, while
        // forward gives 0 and jumps to the first line.
        int index = currentIndex();
        int newIndex = view.getId() == R.id.content_warehouse_move_picking_document_position_expanded_view_ib_left ? index - 1 : index + 1;
        // Example: with 5 lines at index 4, forward gives 5 and nothing happens, while back gives
        // 3.
        if (newIndex < 0 || newIndex >= mDocumentPositionList.documentPositionList.size()) {
            return;
        }
        // Only the picking position id of this copy matters, because showPosition looks the line
        // up again by that id and refills it.
        mDocumentPosition = new DocumentPosition();
        mDocumentPosition.fillData(mDocumentPositionList.documentPositionList.get(newIndex));
        showPosition();
    }

    /**
     * Lines of the same product share their document position, so a line is found by its order
     * line (picking position).
     */
    private int currentIndex() {
        for (int i = 0; i < mDocumentPositionList.documentPositionList.size(); i++) {
            Integer id = mDocumentPositionList.documentPositionList.get(i).id_picking_position;
            // Integer ids are compared with equals, so ids outside the small boxed cache still
            // match; the result is -1 when no line has the id, including when the current line has
            // none.
            if (id != null && id.equals(mDocumentPosition.getPickingPositionId())) {
                return i;
            }
        }
        return -1;
    }

    private void showPosition() {
        int index = currentIndex();
        // With index -1, the texts keep their last values and both arrows turn off, but the
        // amounts and lookups below still use the old mDocumentPosition.
        if (index >= 0) {
            ResponseDocumentPosition position = mDocumentPositionList.documentPositionList.get(index);
            // The reloaded line carries the amounts moved meanwhile.
            mDocumentPosition = new DocumentPosition();
            mDocumentPosition.fillData(position);
            tvTitle.setText(position.product_code);
            tvProduct.setText(position.product_name);
            tvOrder.setText(position.picking_head);
            // Locale.US keeps the counter in plain digits whatever the app language; for example,
            // index 2 of 7 lines shows 3/7.
            tvNavigationCounter.setText(String.format(Locale.US, "%d/%d", index + 1, mDocumentPositionList.documentPositionList.size()));
        }
        ibNavigateBack.setEnabled(index > 0);
        // Forward stays on only below the last index: with 7 lines, index 6 turns it off.
        ibNavigateForward.setEnabled(index >= 0 && index < mDocumentPositionList.documentPositionList.size() - 1);
        // This order's moved sum over its expected amount, for example 3/10.
        tvAmountThisOrder.setText(String.format("%s/%s", CommonFunctions.getFormatedValue(mDocumentPosition.getSumAmount()),
                CommonFunctions.getFormatedValue(mDocumentPosition.getExpectedAmount())));
        // stripTrailingZeros with toPlainString turns 12.500 into 12.5, and turns 10, which would
        // strip to 1E+1, back into 10; callPositionDetailsActivity forwards this text.
        tvAmountAllOrders.setText(getExpectedAmountOfAllOrders().stripTrailingZeros().toPlainString());
        // Both lookups run on every show, so the default location and allocations follow the line
        // just chosen.
        requestGetProduct(mDocumentPosition.getProductId());
        requestAllocatedDetails(mDocumentPosition.getPickingPositionId());
    }

    /** What all the document's orders expect of this line's product. */
    private BigDecimal getExpectedAmountOfAllOrders() {
        // For example, lines of one product expecting 4 and 6 give 10, whatever their orders; the
        // result is 0 when the current line has no product id.
        BigDecimal result = BigDecimal.ZERO;
        for (ResponseDocumentPosition position : mDocumentPositionList.documentPositionList) {
            // Lines without an expected amount add nothing, and neither do lines of other
            // products.
            if (mDocumentPosition.getProductId() != null && position.product_id == mDocumentPosition.getProductId() && position.expected_amount != null) {
                result = result.add(position.expected_amount);
            }
        }
        return result;
    }

    private void callPositionDetailsActivity(ResponseProductReceiveAllocation allocation) {
        // The details screen gets the current line plus the extras this screen was started with,
        // so it opens in the same context as from the list.
        Intent intent = new Intent(getApplicationContext(), WarehouseMovePickingPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", mDocumentPosition);
        intent.putExtra("SOURCE_ACTIVITY", mExtras.getString("SOURCE_ACTIVITY"));
        // The all-orders sum is handed on as the text already shown rather than computed again.
        intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", tvAmountAllOrders.getText().toString());
        intent.putExtra("PRODUCT_PRECONFIRMED", mExtras.getBoolean("PRODUCT_PRECONFIRMED"));
        intent.putExtra("PICKING_SEARCH", mExtras.getBoolean("PICKING_SEARCH"));
        intent.putExtra("WORKER_MENU_LIST", (Serializable) mExtras.getSerializable("WORKER_MENU_LIST"));
        intent.putExtra("FROM_EXPANDED_VIEW", true);
        // The FIFO pair is passed only when the starting intent had it, so getLong's 0 default
        // never stands in for a missing date.
        if (mExtras.containsKey("OLDEST_FIFO_INSERT_DT")) {
            intent.putExtra("OLDEST_FIFO_INSERT_DT", mExtras.getLong("OLDEST_FIFO_INSERT_DT"));
            intent.putExtra("OLDEST_FIFO_LOCATION_CODE", mExtras.getString("OLDEST_FIFO_LOCATION_CODE"));
        }
        // On the FAB path the allocation is null and its key is left out of the intent.
        if (allocation != null) {
            intent.putExtra("PRODUCT_RECEIVE_ALLOCATION", allocation);
        }
        // Starting through launcher rather than startActivity is what lets the result handler
        // above follow a manual step.
        launcher.launch(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void requestGetDocumentPositionList() {
        // A new service for the issue-picking endpoint is built on each call, with the document
        // head's id selecting the lines.
        Call<ResponseDocumentPositionList> call = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this)
                .getIssuePickingDocumentPositionList(mDocumentHead.id, false, null, null);
        call.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDocumentPositionList> call, @NonNull Response<ResponseDocumentPositionList> response) {
                // An error reply or an empty body leaves the previous list and views as they were.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    mDocumentPositionList = response.body();
                    // A null list becomes empty so showPosition can count it; with no lines, index
                    // is -1 and both arrows turn off.
                    if (mDocumentPositionList.documentPositionList == null) {
                        mDocumentPositionList.documentPositionList = new ArrayList<>();
                    }
                    showPosition();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDocumentPositionList> call, @NonNull Throwable t) {
                // After a failure the previous list stays, and the arrows keep working on it.
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    public void requestAllocatedDetails(Integer pickingPositionId) {
        // Without a picking position there is nothing to look up, so the allocation list keeps its
        // earlier rows.
        if (pickingPositionId == null) {
            return;
        }
        Call<List<ResponseProductReceiveAllocation>> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .getAllocatedPickingReceiveDetails(pickingPositionId);
        // Tapping a row opens the details screen on that allocation.
        CommonFunctions.showAllocations(mActivity, call, rvExpandedPositions, tvEmptyListNotification, allocation -> callPositionDetailsActivity(allocation));
    }

    /**
     * Only the product's default location in the source warehouse is taken from it, shown as
     * "barcode - name", or the name alone when both are the same.
     */
    private void requestGetProduct(Integer productId) {
        CommonFunctions.showProductDefaultLocation(mActivity, tvDefaultLocation, productId, mDocumentHead.location_from_id, mDocumentHead.id);
    }
}
