/*
 * Shows, for one product of a move-picking document, each order line it is picked for, and opens
 * the position details for a tapped line. The document head, product id, amount sum and source
 * activity arrive as intent extras in onCreate and are kept in fields. onResume then requests the
 * product's positions from the web service. The adapter's row listener hands a position to
 * callPositionDetailsActivity, which forwards the same head, sum and source activity to the
 * details screen.
 */
package si.garleno.moboswms.documents.warehousemove.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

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
import si.garleno.moboswms.adapters.DocumentPositionLinkedOrdersRecyclerAdapter;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;

/**
 * The orders that one product of a move-picking document is moved for, one row each with its
 * moved and ordered amount. A row opens the position details on that order's line.
 */
public class WarehouseMovePickingDocumentPositionLinkedOrders extends AppCompatActivity {

    /**
     * Kept so the anonymous Retrofit callback can reach the activity, where `this` would be the
     * callback.
     */
    Activity mActivity;
    ResponseDocumentHead mDocumentHead;
    int mProductId;
    String mAllOrdersSum;
    String mSourceActivity;

    TextView tvProduct;
    TextView tvAmountAllOrders;
    RecyclerView rvOrders;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language is read from the raw base context before it is wrapped, so the preference
        // decides which locale the wrapped context carries.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = preferences.getString("pref_header_language", Locale.getDefault().getLanguage());
        // "default" and a missing preference both mean the device language.
        if (language != null && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        // Wrapping must happen before super.attachBaseContext so every resource lookup in this
        // activity uses the chosen locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_move_picking_document_position_linked_orders);
        mActivity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDocumentHead = extras.getParcelable("DOCUMENT_HEAD");
            // getInt yields 0 when the extra is absent.
            mProductId = extras.getInt("SPECIFIC_PRODUCT_ID");
            mAllOrdersSum = extras.getString("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            mSourceActivity = extras.getString("SOURCE_ACTIVITY");
        }

        Toolbar toolbar = findViewById(R.id.activity_warehouse_move_picking_document_position_linked_orders_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvProduct = findViewById(R.id.content_warehouse_move_picking_document_position_linked_orders_tv_product);
        tvAmountAllOrders = findViewById(R.id.content_warehouse_move_picking_document_position_linked_orders_tv_amount_all_orders);
        rvOrders = findViewById(R.id.content_warehouse_move_picking_document_position_linked_orders_rv_orders);
        // The wrap-content layout manager lets the list size itself to its rows inside the
        // scrolling content.
        rvOrders.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // The product name is only shown, not stored, so it is read straight from the extras.
        tvProduct.setText(extras != null ? extras.getString("PRODUCT_NAME") : null);
        // A missing sum falls back to the app's null-value text instead of an empty label.
        tvAmountAllOrders.setText(mAllOrdersSum != null ? mAllOrdersSum : getString(R.string.null_value));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts exactly like the back key; returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Amounts change on the details screen, so the orders are loaded again on every return.
        requestGetProductOrders();
    }

    private void callPositionDetailsActivity(ResponseDocumentPosition documentPosition) {
        // The details screen takes a DocumentPosition extra, so the response row is copied into
        // one through fillData.
        DocumentPosition position = new DocumentPosition();
        position.fillData(documentPosition);
        Intent intent = new Intent(getApplicationContext(), WarehouseMovePickingPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", position);
        // Source activity and sum pass through unchanged, so the details screen gets the same
        // values this screen received.
        intent.putExtra("SOURCE_ACTIVITY", mSourceActivity);
        intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", mAllOrdersSum);
        startActivity(intent);
        // Must follow startActivity to apply the slide animation to this transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * One position per order line of the product (not merged by product).
     */
    public void requestGetProductOrders() {
        // A fresh service and call are built on each request, filtered to this document's id and
        // this product's id.
        Call<ResponseDocumentPositionList> call = WebService.createService(RestInterface.class, "AndroidIssuePickingApi.svc/", this)
                .getIssuePickingDocumentPositionList(mDocumentHead.id, false, mProductId, null);
        call.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDocumentPositionList> call, @NonNull Response<ResponseDocumentPositionList> response) {
                // On an error response, an empty body or a missing list, the adapter is left as it
                // was, so the previously loaded rows stay on screen.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null
                        && response.body().documentPositionList != null) {
                    // Each successful load builds a new adapter that replaces the old one, so rows
                    // from a previous load are not kept.
                    DocumentPositionLinkedOrdersRecyclerAdapter adapter = new DocumentPositionLinkedOrdersRecyclerAdapter(mActivity, response.body());
                    adapter.setListeners(documentPosition -> callPositionDetailsActivity(documentPosition));
                    rvOrders.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDocumentPositionList> call, @NonNull Throwable t) {
                // On a network failure the list is not touched; the throwable is only passed on
                // for display.
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }
}
