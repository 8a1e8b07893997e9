/*
 * Displays one position of a receipt from production, with its booked and expected amount, its
 * default location and the locations its output went to. onCreate binds the views and reads the
 * head, the position and the optional list JSON. Each onResume reloads every position of the
 * receipt, and showPosition looks up mDocumentPosition by id, refreshes it and starts the
 * default-location and allocation requests. The arrows move through the loaded list through
 * navigatePositions. A tapped allocation opens the production details screen fixed on that
 * allocation's location.
 */
package si.garleno.moboswms.documents.receivefromproduction;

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
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseProductReceiveAllocation;

/**
 * Shows one receipt-from-production position with the locations its output was received to. A
 * location row opens the position details on that location, and the arrows step through the
 * receipt's positions.
 */
public class ReceiveFromProductionPositionExpandedViewActivity extends AppCompatActivity {

    @BindView(R.id.activity_receive_from_production_document_position_expanded_view_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.content_receive_from_production_document_position_expanded_view_tv_title)
    TextView tvTitle;
    @BindView(R.id.content_receive_from_production_document_position_expanded_view_tv_product)
    TextView tvProduct;
    @BindView(R.id.content_receive_from_production_document_position_expanded_view_rv_position)
    RecyclerView rvExpandedPositions;
    @BindView(R.id.content_receive_from_production_document_position_empty_expanded_view_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.content_receive_from_production_document_position_expanded_view_tv_value_amount_received)
    TextView tvAmountReceived;
    @BindView(R.id.content_receive_from_production_document_position_expanded_view_tv_default_location)
    TextView tvDefaultLocation;
    @BindView(R.id.content_receive_from_production_document_position_expanded_view_tv_navigation_counter)
    TextView tvNavigationCounter;
    @BindView(R.id.content_receive_from_production_document_position_expanded_view_ib_left)
    ImageButton ibNavigateBack;
    @BindView(R.id.content_receive_from_production_document_position_expanded_view_ib_right)
    ImageButton ibNavigateForward;

    Activity mActivity;
    ResponseDocumentHead mDocumentHead;
    /**
     * Starts as the position from the intent; navigation replaces it, and so does each reload that
     * finds it.
     */
    DocumentPosition mDocumentPosition;
    /**
     * null until the first response, so the arrows do nothing before it arrives.
     */
    ResponseDocumentPositionList mDocumentPositionList;
    /**
     * Kept only to be handed on to the details screen.
     */
    String mDocumentPositionListJson;

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = preferences.getString("pref_header_language", Locale.getDefault().getLanguage());
        // "default" and a missing preference both mean the device language.
        if (language != null && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        // Wrapping before super makes every string lookup in this activity use the chosen locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_from_production_position_expanded_view);
        // ButterKnife.bind must follow setContentView because it searches that content.
        ButterKnife.bind(this);
        mActivity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras mDocumentHead stays null, and the request in onResume then fails on
            // it.
            mDocumentHead = extras.getParcelable("DOCUMENT_HEAD");
            mDocumentPosition = extras.getParcelable("DOCUMENT_POSITION");
            // Passed only under document setting 1096; then it is handed on to the details screen.
            mDocumentPositionListJson = extras.getString("DOCUMENT_POSITION_LIST");
        }

        Toolbar toolbar = findViewById(R.id.activity_receive_from_production_document_positions_expanded_view_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The layout manager is set before any allocation rows arrive.
        rvExpandedPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like the back key.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Booked amounts change on the details screen, so the positions are loaded again.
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
        // When the shown position is missing from the list, index is -1: left gives -2 and stops,
        // and right gives 0 and jumps to the first position.
        int index = currentIndex();
        // Any view other than the left arrow counts as forward.
        int newIndex = view.getId() == R.id.content_receive_from_production_document_position_expanded_view_ib_left ? index - 1 : index + 1;
        if (newIndex < 0 || newIndex >= mDocumentPositionList.documentPositionList.size()) {
            return;
        }
        mDocumentPosition = new DocumentPosition();
        // Built from the list row, so currentIndex in showPosition finds it again at newIndex.
        mDocumentPosition.fillData(mDocumentPositionList.documentPositionList.get(newIndex));
        showPosition();
    }

    /**
     * Matches on the position id alone; rows with a null id never match, and the first match wins.
     */
    private int currentIndex() {
        for (int i = 0; i < mDocumentPositionList.documentPositionList.size(); i++) {
            Integer id = mDocumentPositionList.documentPositionList.get(i).id;
            if (id != null && id.equals(mDocumentPosition.getId())) {
                return i;
            }
        }
        return -1;
    }

    private void showPosition() {
        int index = currentIndex();
        // With -1 the title, product and counter keep their earlier text, and the rest uses
        // mDocumentPosition as it was.
        if (index >= 0) {
            ResponseDocumentPosition position = mDocumentPositionList.documentPositionList.get(index);
            // The reloaded position carries the amounts booked meanwhile.
            mDocumentPosition = new DocumentPosition();
            // Refreshing from the reloaded row is what brings in the amounts booked on the details
            // screen.
            mDocumentPosition.fillData(position);
            tvTitle.setText(position.product_code);
            tvProduct.setText(position.product_name);
            tvNavigationCounter.setText(String.format(Locale.US, "%d/%d", index + 1, mDocumentPositionList.documentPositionList.size()));
        }
        // For example, with 4 positions at index 0 only forward is enabled; at -1 both are
        // disabled.
        ibNavigateBack.setEnabled(index > 0);
        ibNavigateForward.setEnabled(index >= 0 && index < mDocumentPositionList.documentPositionList.size() - 1);
        // Shown as booked over expected for this position.
        tvAmountReceived.setText(String.format("%s/%s", CommonFunctions.getFormatedValue(mDocumentPosition.getSumAmount()),
                CommonFunctions.getFormatedValue(mDocumentPosition.getExpectedAmount())));
        // Both requests run on every showPosition, which means on every resume and every step.
        requestGetProduct(mDocumentPosition.getProductId());
        requestAllocatedItemsWithoutOrder(mDocumentPosition.getId());
    }

    /**
     * Reached only from an allocation row, so allocation is non-null here.
     */
    private void callPositionDetailsActivity(ResponseProductReceiveAllocation allocation) {
        Intent intent = new Intent(getApplicationContext(), ReceiveFromProductionPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        intent.putExtra("DOCUMENT_POSITION", mDocumentPosition);
        // The expected amount must be non-null here. For example, 25.000 is sent as "25", and 100
        // as "100" because toPlainString avoids the 1E+2 form.
        intent.putExtra("DOCUMENTS_AMOUNT_SUM_FOR_PRODUCT", mDocumentPosition.getExpectedAmount().stripTrailingZeros().toPlainString());
        // Every details screen opened from here starts on the tapped allocation's location.
        intent.putExtra("LOCATION", allocation.location_to_id);
        // Forwarded only when this screen received it.
        if (mDocumentPositionListJson != null) {
            intent.putExtra("DOCUMENT_POSITION_LIST", mDocumentPositionListJson);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public void requestGetDocumentPositionList() {
        // The null product id loads every position of the receipt, which navigation needs.
        Call<ResponseDocumentPositionList> call = WebService.createService(RestInterface.class, "AndroidReceiveApi.svc/", this)
                .getDocumentPositionListByProductId(mDocumentHead.id, null);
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

    public void requestAllocatedItemsWithoutOrder(Integer documentPositionId) {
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
        // The receipt's destination location and id go along with the product id.
        CommonFunctions.showProductDefaultLocation(mActivity, tvDefaultLocation, productId, mDocumentHead.location_to_id, mDocumentHead.id);
    }
}
