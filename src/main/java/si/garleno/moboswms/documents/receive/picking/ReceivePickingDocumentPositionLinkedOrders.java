/*
 * Shows one product's lines on a receive-picking document, one line per order, and totals what has
 * been received against the all-orders amount passed in the intent. onCreate reads the intent
 * extras and prepares the views, and onResume then fetches the lines from the receive-picking web
 * service. The response is stored in mOrderPositionList, which showOrders sums and hands to a new
 * adapter. Tapping a row turns that line into a DocumentPosition and opens the position details
 * screen, passing on the extras this screen received. The request dereferences mDocumentHead, so
 * the screen must be started with DOCUMENT_HEAD.
 */
package si.garleno.moboswms.documents.receive.picking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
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
import si.garleno.moboswms.databinding.ActivityReceivePickingDocumentPositionLinkedOrdersBinding;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.WorkerMenu;

/**
 * Lists the orders linked to a receive-picking document that hold one product, each with its
 * received and ordered amount. A row opens the position details on that order's line.
 */
public class ReceivePickingDocumentPositionLinkedOrders extends AppCompatActivity {

    /**
     * Kept so the anonymous Retrofit callbacks can hand the activity to CommonFunctions.
     */
    Activity mActivity;
    ActivityReceivePickingDocumentPositionLinkedOrdersBinding binding;
    RecyclerView rvOrders;
    ResponseDocumentHead mDocumentHead;
    /**
     * Read with a plain cast, so the extra must be stored as an Integer or the cast throws
     * ClassCastException; it stays null when the extra is absent.
     */
    Integer mProductId;
    String mProductName;
    /**
     * An already formatted string shown after the slash and passed on to the details screen; it is
     * never recomputed here.
     */
    String mAllOrdersSum;
    String mSourceActivity;
    String mScannedProductCode;
    WorkerMenu mWorkerMenu;
    boolean mProductPreconfirmed;
    /**
     * Replaced by every successful response and read by showOrders right after.
     */
    ResponseDocumentPositionList mOrderPositionList;

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = preferences.getString("pref_header_language", Locale.getDefault().getLanguage());
        // "default" and a missing preference both mean the device language.
        if (language != null && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        // The base context is wrapped before super so that every string lookup in this activity
        // uses the chosen locale, including the title in showOrders.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view binding is inflated and set as content before any findViewById call, since
        // those lookups search this layout.
        binding = ActivityReceivePickingDocumentPositionLinkedOrdersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = this;

        // Without extras every field stays null, and the request in onResume then fails on
        // mDocumentHead.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDocumentHead = extras.getParcelable("DOCUMENT_HEAD");
            mProductId = (Integer) extras.get("SPECIFIC_PRODUCT_ID");
            mProductName = extras.getString("PRODUCT_NAME");
            mAllOrdersSum = extras.getString("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT");
            mSourceActivity = extras.getString("SOURCE_ACTIVITY");
            mWorkerMenu = extras.getParcelable("WORKER_MENU");
            // getBoolean gives false when the extra is absent.
            mProductPreconfirmed = extras.getBoolean("PRODUCT_PRECONFIRMED");
            mScannedProductCode = extras.getString("SCANNED_PRODUCT_CODE");
        }

        setSupportActionBar(binding.activityReceivePickingDocumentsPositionLinkedOrdersToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ((TextView) findViewById(R.id.content_receive_picking_document_position_linked_orders_tv_product)).setText(mProductName);
        rvOrders = findViewById(R.id.content_receive_picking_document_position_linked_orders_rv_orders);
        // The layout manager is set here because the adapter only arrives with the first response.
        rvOrders.setLayoutManager(new WrapContentLinearLayoutManager(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like the back key and returns to the screen that started this one.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Received amounts change on the details screen, so the orders are loaded again.
        requestGetOrderPositionList();
    }

    /**
     * The product's lines, one per order (not merged by product).
     */
    public void requestGetOrderPositionList() {
        // The null product filter used elsewhere is replaced here by mProductId, and both boolean
        // flags are passed as false.
        Call<ResponseDocumentPositionList> call = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", this)
                .getReceivePickingDocumentPositionList(mDocumentHead.id, false, false, mProductId);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the views can be changed there.
        call.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDocumentPositionList> call, @NonNull Response<ResponseDocumentPositionList> response) {
                // On an error JSON or an empty body nothing is replaced, and the previous list
                // stays on screen.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    mOrderPositionList = response.body();
                    // A missing list becomes an empty one, so the loop in showOrders and the
                    // adapter get a list.
                    if (mOrderPositionList.documentPositionList == null) {
                        mOrderPositionList.documentPositionList = new ArrayList<>();
                    }
                    showOrders();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDocumentPositionList> call, @NonNull Throwable t) {
                // On failure the previously shown orders stay as they were.
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    private void showOrders() {
        // Positions with a null sum_amount are skipped. For example, sums of 2, null and 3.5 give
        // a received total of 5.5.
        BigDecimal received = BigDecimal.ZERO;
        for (ResponseDocumentPosition position : mOrderPositionList.documentPositionList) {
            if (position.sum_amount != null) {
                received = received.add(position.sum_amount);
            }
        }
        ((TextView) findViewById(R.id.content_receive_picking_document_position_linked_orders_tv_amount_all_orders)).setText(
                String.format("%s %s/%s", getString(R.string.receive_picking_amount_all_orders_title), CommonFunctions.getFormatedValue(received),
                        mAllOrdersSum == null ? BigDecimal.ZERO : mAllOrdersSum));

        // A new adapter is built on each load so the reloaded amounts replace the old rows.
        DocumentPositionLinkedOrdersRecyclerAdapter adapter = new DocumentPositionLinkedOrdersRecyclerAdapter(this, mOrderPositionList);
        // The row click receives the tapped ResponseDocumentPosition.
        adapter.setListeners(this::callPositionDetailsActivity);
        rvOrders.setAdapter(adapter);
    }

    /**
     * The details of the chosen order's line, with the extras that the positions screen passes.
     * A fixed LOCATION goes only to a destination without sub-locations or a blocked one.
     */
    private void callPositionDetailsActivity(ResponseDocumentPosition orderPosition) {
        // The response line is turned into a DocumentPosition because that is the type sent as
        // DOCUMENT_POSITION.
        DocumentPosition documentPosition = new DocumentPosition();
        documentPosition.fillData(orderPosition);
        Intent intent = new Intent(getApplicationContext(), ReceivePickingPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", documentPosition);
        // A missing all-orders sum is sent as "0" rather than null.
        intent.putExtra("PICKING_DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", mAllOrdersSum == null ? "0" : mAllOrdersSum);
        intent.putExtra("SOURCE_ACTIVITY", mSourceActivity);
        // For example, a destination with sub-locations and a blockade of 0 sends no LOCATION, so
        // the details screen has no fixed location.
        if (!mDocumentHead.location_to_has_descendants || mDocumentHead.location_to_blockade == 1) {
            intent.putExtra("LOCATION", mDocumentHead.location_to_id);
        }
        intent.putExtra("WORKER_MENU", mWorkerMenu);
        intent.putExtra("PRODUCT_PRECONFIRMED", mProductPreconfirmed);
        intent.putExtra("SCANNED_PRODUCT_CODE", mScannedProductCode);
        startActivity(intent);
        // The slide animation replaces the default transition for the new screen.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
