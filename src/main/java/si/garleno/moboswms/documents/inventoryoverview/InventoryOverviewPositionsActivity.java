/*
 * Lists the positions of one inventory document and narrows them to a product found by search text
 * or a scanned barcode. A query from the intent extra, the search view or a scan goes through
 * startSearch. That leads to requestProductsFilterQuery, which resolves the text to a product id
 * on the server, asking the user to pick when several products match.
 * requestGetInventoryPositionList then loads the positions and refreshDocumentPositionList shows
 * them. If exactly one position matches a product, the details screen opens at once. mFilterQuery
 * holds the current filter between calls, and onResume reruns the search with it each time the
 * screen comes back. Scans arrive either as key events collected in scanBuffer or through the
 * BarcodeScanFlow listener, which is registered only while the activity is resumed.
 */
package si.garleno.moboswms.documents.inventoryoverview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.DocumentNoteActivity;
import si.garleno.moboswms.Interfaces.AlertDialogProductListRowClicked;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.InventoryPositionsRecyclerAdapter;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InventoryPosition;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseHeadNote;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.ResponseInventoryPosition;
import si.garleno.moboswms.domain.response.ResponseInventoryPositionList;
import si.garleno.moboswms.domain.response.ResponseProductList;

public class InventoryOverviewPositionsActivity extends AppCompatActivity {

    @BindView(R.id.activity_inventory_overview_document_positions_cl_container)
    CoordinatorLayout clContainer;
    @BindView(R.id.inventory_overview_document_positions_tv_title)
    TextView tvTitle;
    @BindView(R.id.inventory_overview_document_positions_rv_position)
    RecyclerView rvDocumentPositions;
    @BindView(R.id.inventory_overview_document_positions_empty_listview_note)
    TextView tvEmptyListNotification;
    @BindView(R.id.content_document_positions_tv_number_of_positions)
    TextView tvCount;

    /**
     * Created in createEvents and given to every new adapter built by refreshDocumentPositionList.
     */
    private InventoryPositionsRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    Activity mActivity;
    /**
     * Current search text: filled from the SPECIFIC_PRODUCT extra, replaced by each startSearch
     * and cleared before opening details, so onResume knows what to search again.
     */
    String mFilterQuery;
    SearchView mSearchView;
    MenuItem mSearchMenuItem;

    ResponseInventoryHead mInventoryHead = null;
    ResponseInventoryPositionList mInventoryPositionList;

    /**
     * Collects characters typed by a keyboard-wedge scanner until Enter arrives; emptied after
     * each scan is handled.
     */
    String scanBuffer = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(newBase);
        // Reads the language chosen in the preferences, using the device language when nothing is
        // stored.
        String appLang = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());
        // The stored value "default" also means the device language, so it is swapped for the real
        // language code before the Locale is built.
        if (appLang != null && !appLang.isEmpty() && appLang.equals("default"))
            appLang = Locale.getDefault().getLanguage();

        // Wraps the base context with the chosen Locale so resources of this activity load in that
        // language.
        Context context = ContextWrapper.wrap(newBase, new Locale(appLang));
        super.attachBaseContext(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Scanner key capture runs only while IFC.scanDispatchHookEnabled is set; otherwise every
        // key goes straight to the normal dispatch.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Printable non-Enter characters are appended, for example keys 4, 0, 1 give
                // "401". These keys still fall through to super, so focused views receive them
                // too.
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)
                    if (event.getUnicodeChar(event.getMetaState()) != 0)
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Consuming Enter-down when a scan is pending keeps the focused view from
                    // reacting to it; Enter with an empty buffer passes through normally.
                    if (!scanBuffer.isEmpty())
                        return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // The scan is handled on Enter-up. With buffer "401" this calls
                    // barcodeScannerFired("401"), then resets the buffer so the next scan starts
                    // empty.
                    if (!scanBuffer.isEmpty()) {
                        setFocusToTvTitle();
                        barcodeScannerFired(scanBuffer);
                        scanBuffer = "";
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Moves focus onto the title, away from whichever view held it, such as the search field,
     * before a scan is processed.
     */
    private void setFocusToTvTitle() {
        if (tvTitle != null) {
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inventory_overview_document_positions);
        ButterKnife.bind(this);
        mActivity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The inventory document whose positions are listed; requestGetInventoryPositionList
            // reads its id.
            mInventoryHead = extras.getParcelable("INVENTORY_LOCATION");
            // An optional product filter passed by the caller; the first onResume searches with
            // it.
            mFilterQuery = extras.getString("SPECIFIC_PRODUCT");
        }

        Toolbar toolbar = findViewById(R.id.activity_inventory_overview_document_positions_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        createEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inventory_positions_overview, menu);

        mSearchMenuItem = menu.findItem(R.id.action_search);

        if (mSearchMenuItem != null) {
            // The search view exists only after the menu is inflated, so startSearch checks
            // mSearchView for null before using it.
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            if (mSearchView != null) {
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        requestProductsFilterQuery(query);
                        // Returning false leaves SearchView's own submit handling in place after
                        // the request is sent.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (newText != null && !newText.isEmpty()) {
                        }
                        return false;
                    }
                });
                ImageView closeButton = mSearchView.findViewById(R.id.search_close_btn);
                if (closeButton != null) {
                    // The close button clears the filter through startSearch(null), which empties
                    // the field, collapses it and reloads the list without a product.
                    closeButton.setOnClickListener(v -> startSearch(null));
                }
                // Shows the current filter in the field now that the search view exists; the
                // request itself is sent by onResume.
                if (mFilterQuery != null && !mFilterQuery.isEmpty()) {
                    mSearchMenuItem.expandActionView();
                    mSearchView.setQuery(mFilterQuery, false);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hardware scans are delivered only while the activity is in the foreground; onPause
        // removes the listener again.
        BarcodeScanFlow.setBarcodeListener(contents -> {
            setFocusToTvTitle();
            barcodeScannerFired(contents);
        }, this);
        // Runs on every return to the screen, so the list is reloaded with the current filter, or
        // without one if mFilterQuery was cleared.
        startSearch(mFilterQuery);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    private void createEvents() {
        // The layout manager is set once here; the adapter is replaced on each refresh.
        rvDocumentPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mOnItemClickListener = new InventoryPositionsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onPositionClicked(ResponseInventoryPosition inventoryPosition) {

            }

            @Override
            public void onProductInactive(ResponseInventoryPosition inventoryPosition) {
                AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43),
                        inventoryPosition.product_code,
                        R.drawable.ic_warning_white_48dp, mActivity, null);
                // The alert is shown only while the activity is not finishing, since a dialog
                // cannot be attached to a window that is being torn down.
                if (!mActivity.isFinishing()) {
                    alertDialog.show();
                }
            }
        };
    }

    private void barcodeScannerFired(String contents) {
        GS1Parser parser = new GS1Parser();
        GS1 gs1 = parser.parse(contents, getApplicationContext());
        // A GS1 barcode that carries a GTIN is searched by that GTIN. Any other content, for
        // example a plain code "ABC", is searched as scanned.
        startSearch(gs1 != null && gs1.isGS1() && gs1.getGtin() != null ? gs1.getGtin() : contents);
    }

    /**
     * Saves the query first so that onResume can repeat it later.
     */
    private void startSearch(String query) {
        mFilterQuery = query;
        if (mSearchView != null) {
            if (query != null && !query.isEmpty()) {
                if (mSearchMenuItem != null)
                    mSearchMenuItem.expandActionView();
                // Submitting with true fires onQueryTextSubmit, and that listener sends the
                // request, so this branch does not call requestProductsFilterQuery itself.
                mSearchView.setQuery(query, true);
            } else {
                // Clearing with submit false fires no listener, so the unfiltered request is sent
                // directly below.
                mSearchView.setQuery(null, false);
                if (mSearchMenuItem != null)
                    mSearchMenuItem.collapseActionView();
                requestProductsFilterQuery(query);
            }
        } else {
            // Until the menu exists there is no search view, so the request is sent directly.
            requestProductsFilterQuery(query);
        }
    }

    /**
     * First getting the product on WMS service, then loading positions.
     *
     * @param query String
     */
    public void requestProductsFilterQuery(String query) {
        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", InventoryOverviewPositionsActivity.this).getProductsByFilterQuery(query).enqueue(new Callback<ResponseProductList>() {
            @Override
            public void onResponse(Call<ResponseProductList> call, Response<ResponseProductList> response) {
                // Nothing further happens when the response is flagged as an error or has no body.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response.body() != null) {
                        ResponseProductList responseProductList = response.body();
                        if (responseProductList.productList != null && !responseProductList.productList.isEmpty()) {
                            // Several matching products let the user choose one in a dialog; that
                            // product's id is passed on when a row is clicked.
                            if (responseProductList.productList.size() > 1) {
                                AlertDialogProductListRowClicked alertDialogProductListRowClicked = selectedProduct ->
                                        requestGetInventoryPositionList(mInventoryHead, selectedProduct.id);
                                CommonFunctions.getProductListDialog(mActivity, responseProductList, alertDialogProductListRowClicked).show();
                            } else {
                                requestGetInventoryPositionList(mInventoryHead, responseProductList.productList.get(0).id);
                            }

                        } else {
                            // An empty or missing product list loads positions with a null product
                            // id, which also means refreshDocumentPositionList will not auto-open
                            // details.
                            requestGetInventoryPositionList(mInventoryHead, null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProductList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Loading positions for specific product.
     *
     * @param inventoryHead ResponseInventoryHead
     * @param productId     Integer
     */
    public void requestGetInventoryPositionList(final ResponseInventoryHead inventoryHead, final Integer productId) {

        WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", InventoryOverviewPositionsActivity.this).getInventoryPositionListByProductId(inventoryHead.id, productId).enqueue(new Callback<ResponseInventoryPositionList>() {
            @Override
            public void onResponse(Call<ResponseInventoryPositionList> call, Response<ResponseInventoryPositionList> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response.body() != null) {
                        // The response replaces the stored list, and productId is passed on so the
                        // refresh can tell a filtered result from an unfiltered one.
                        mInventoryPositionList = response.body();
                        refreshDocumentPositionList(productId);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseInventoryPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Returns without a request when there is no document or when the HIDE_DOCUMENT_NOTE setting
     * equals 1. Otherwise it asks for the notes of this document for the logged-in user.
     */
    public void requestGetDocumentNote() {
        if (mInventoryHead == null)
            return;

        int parameter = Session.getDocumentSetting(IFC.DocumentSetting.HIDE_DOCUMENT_NOTE, getApplicationContext()).getIntValue();

        if (parameter == 1 /*do not check for note*/) {

            return;
        }

        WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", InventoryOverviewPositionsActivity.this).getDocumentNote(mInventoryHead.id, Session.getWorker(getApplicationContext()).getId_user()).enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(Call<ResponseHeadNote> call, Response<ResponseHeadNote> response) {
                if (!CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    if (response.body() != null) {
                        ResponseHeadNote responseHeadNote = response.body();
                        // The snackbar appears if a worker note exists or at least one other note
                        // is listed.
                        if (responseHeadNote != null && (responseHeadNote.workerNote != null || (responseHeadNote.otherNoteList != null && responseHeadNote.otherNoteList.size() > 0)))
                            showNoteSnackBar();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseHeadNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    private void showNoteSnackBar() {
        if (mInventoryHead != null) {
            // The snackbar's action opens DocumentNoteActivity with this document under the
            // DOCUMENT_HEAD extra.
            Snackbar.make(clContainer, R.string.document_contains_note_message, Snackbar.LENGTH_LONG).setAction(R.string.show, v -> goToDocumentNoteActivity()).show();
        }
    }

    private void goToDocumentNoteActivity() {
        Intent intent = new Intent(this, DocumentNoteActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mInventoryHead);
        startActivity(intent);
    }

    /**
     * Handles result of both searches. Display "No result" if there is no result and when there is
     * only one result, that item will go to details immediately.
     *
     * @param productId Integer
     */
    private void refreshDocumentPositionList(final Integer productId) {

        // A null list is replaced by an empty one, so the screen shows the empty notice instead of
        // failing.
        if (mInventoryPositionList == null) {
            mInventoryPositionList = new ResponseInventoryPositionList();
            mInventoryPositionList.inventoryPositionList = new ArrayList<>();
        }

        // A new adapter is built on each refresh and attached with the shared item listener.
        InventoryPositionsRecyclerAdapter adapter = new InventoryPositionsRecyclerAdapter(InventoryOverviewPositionsActivity.this, mInventoryPositionList);
        adapter.setListeners(mOnItemClickListener);
        rvDocumentPositions.setAdapter(adapter);

        tvEmptyListNotification.setVisibility(mInventoryPositionList.inventoryPositionList.isEmpty() ? View.VISIBLE : View.GONE);
        // The generic empty message is set on every refresh; below it is replaced by a
        // product-specific one when a product filter found nothing.
        tvEmptyListNotification.setText(getString(R.string.overview_document_positions_no_positions_message));

        if (productId != null) {
            // With a product filter, zero positions shows the message with the product id. Exactly
            // one position is copied into an InventoryPosition and opened in details at once.
            if (mInventoryPositionList.inventoryPositionList.size() == 0)
                tvEmptyListNotification.setText(getString(R.string.overview_document_positions_filter_query_no_positions_message, productId.toString()));
            else if (mInventoryPositionList.inventoryPositionList.size() == 1) {
                InventoryPosition inventoryPosition = new InventoryPosition();
                inventoryPosition.fillData(mInventoryPositionList.inventoryPositionList.get(0));
                goToPositionDetailActivity(mInventoryHead, inventoryPosition);
            }
        }

        BigDecimal sumAmount = BigDecimal.ZERO;
        BigDecimal expectedAmount = BigDecimal.ZERO;

        // Positions with null amounts are skipped. For example, sums 2 and null with expected 5
        // and 3 give sumAmount 2 and expectedAmount 8.
        for (ResponseInventoryPosition inventoryPos : mInventoryPositionList.inventoryPositionList) {
            if (inventoryPos.sum_amount != null)
                sumAmount = sumAmount.add(inventoryPos.sum_amount);
            if (inventoryPos.expected_amount != null)
                expectedAmount = expectedAmount.add(inventoryPos.expected_amount);
        }

        if (sumAmount != null && expectedAmount != null)
            CommonFunctions.refreshPositionSumAmountView(sumAmount, expectedAmount, null, adapter, null, tvCount, mActivity);
    }

    private void goToPositionDetailActivity(ResponseInventoryHead inventoryHead, InventoryPosition inventoryPosition) {
        // Clearing the filter makes the next onResume load the unfiltered list. With the filter
        // kept, it would find the same single position and jump into details again.
        mFilterQuery = null;
        Intent intent = new Intent(getApplicationContext(), InventoryOverviewPositionDetailsActivity.class);
        intent.putExtra("INVENTORY_LOCATION", inventoryHead);
        intent.putExtra("INVENTORY_POSITION", inventoryPosition);
        startActivity(intent);
        // The slide animations replace the default transition for this start.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
