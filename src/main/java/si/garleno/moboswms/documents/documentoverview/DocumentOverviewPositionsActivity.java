/*
 * Lists the positions of one document fetched from a web service, filtered by a typed query or a
 * scanned barcode, and opens a detail screen for a tapped position. Scans arrive through the
 * key-event hook or a listener registered in onResume, and both lead to startSearch. startSearch
 * either submits through the toolbar SearchView or requests directly. Each response replaces the
 * adapter, sums amounts and restores scroll, and exactly one filtered match opens its detail
 * directly. mFilterQuery, jumpToPosition and idPositionClicked are shared across these steps and
 * across leaving and returning to the screen.
 */
package si.garleno.moboswms.documents.documentoverview;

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
import android.widget.Toast;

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
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentPositionsRecyclerAdapter;
import si.garleno.moboswms.domain.DocumentPosition;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.domain.response.ResponseHeadNote;

public class DocumentOverviewPositionsActivity extends AppCompatActivity {
    /**
     * Kept so the anonymous callbacks can pass this activity to dialogs and error helpers.
     */
    Activity mActivity;
    SearchView mSearchView;
    ResponseDocumentHead mDocumentHead;
    ResponseDocumentPositionList mDocumentPositionList;
    /**
     * Starts from the intent extra, is replaced by every startSearch call, and is cleared on
     * opening a detail, so onResume after returning reloads without a filter.
     */
    String mFilterQuery;
    MenuItem mSearchMenuItem;
    @BindView(R.id.document_overview_document_positions_rv_position) RecyclerView rvDocumentPositions;
    @BindView(R.id.content_document_positions_tv_number_of_positions) TextView tvCount;
    @BindView(R.id.document_overview_document_positions_tv_title) TextView tvTitle;
    @BindView(R.id.document_overview_document_positions_empty_listview_note) TextView tvEmptyListNotification;
    @BindView(R.id.activity_document_overview_document_positions_cl_container) CoordinatorLayout clContainer;

    private DocumentPositionsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Collects characters from hardware key presses until Enter ends one scan. Empty means no scan
     * is in progress.
     */
    String scanBuffer = "";

    //sluzi da recycler view pri ponovni povratku po kliku na kateri element pozicije doca gre na isto mesto
    private int jumpToPosition = 0;
    //super duper fallback, ce se ne uspe zelimo scrollati na tisto mesto kjer smo bili kilkali
    private int idPositionClicked = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only when this flag is on are key events treated as scanner input. Otherwise everything
        // goes straight to the default handling.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER: {
                        // The Enter key-down that ends a scan is swallowed, so only its key-up
                        // acts and the focused view never sees the Enter pair.
                        if (!scanBuffer.isEmpty()) return true;
                        break;
                    }
                    default:{
                        // Keys with no printable character, such as modifiers, report 0 and are
                        // skipped. Typed characters are still passed on to default handling after
                        // being buffered.
                        if (event.getUnicodeChar(event.getMetaState()) != 0)
                            scanBuffer += String.valueOf((char) event.getUnicodeChar(event.getMetaState()));
                        break;
                    }
                }
            }
            else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // For example, key presses 4, 2, Enter leave "42" here, which is searched and
                    // then cleared. An Enter with an empty buffer falls through to the default
                    // handling.
                    if (!scanBuffer.isEmpty()) {
                        setFocusToTvTitle();
                        this.barcodeScannerFired(scanBuffer);
                        scanBuffer = ""; //reset scan buffer for next barcode
                        return true; //means we consumed the event
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void setFocusToTvTitle() {
        if (tvTitle != null) {
            // requestFocus only succeeds in touch mode if the view is focusable in touch mode, so
            // that is enabled first.
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        // The stored preference wins. With no stored value, the device language is used.
        String language = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());

        if(language != null && !language.isEmpty()) {
            // The literal "default" means follow the device language.
            if (language.equals("default"))
                language = Locale.getDefault().getLanguage();
        }

        Locale locale = new Locale(language);
        // The resources of the whole activity are built from this wrapped context, so the chosen
        // locale applies to all strings it loads.
        super.attachBaseContext(ContextWrapper.wrap(base, locale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_overview_document_positions);
        ButterKnife.bind(this);

        mActivity = this;

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Without the head there is no document ID for any request.
            mDocumentHead = extras.getParcelable("DOCUMENT_HEAD");
            mFilterQuery = extras.getString("SPECIFIC_PRODUCT");
        }
        if (mDocumentHead == null) {
            Toast.makeText(this, R.string.document_overview_empty_head_error_message, Toast.LENGTH_LONG).show();
            // finish() does not end this method, so the toolbar and listeners below are still set
            // up before the activity closes.
            this.finish();
        }

        Toolbar myToolbar = findViewById(R.id.activity_document_overview_document_positions_toolbar);
        this.setSupportActionBar(myToolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The click listener must exist before the first response arrives, because
        // refreshDocumentPositionList hands it to every new adapter.
        createEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document_positions_overview, menu);
        mSearchMenuItem = menu.findItem(R.id.action_search);
        if (mSearchMenuItem != null) {
            mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchMenuItem);
            if (mSearchView != null) {
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting is the one place a typed query reaches the server. Returning
                        // false leaves the default submit handling to SearchView.
                        requestGetDocumentPositionList(mDocumentHead, query);

                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Typing alone never sends a request. Only a submitted query does.
                        if (newText == null || newText.isEmpty()) {
                            // Search box is empty. We don't need to do anything.
                            return false;
                        }
                        return false;
                    }
                });

                ImageView searchCloseButton = mSearchView.findViewById(R.id.search_close_btn);
                if (searchCloseButton != null) {
                    searchCloseButton.setOnClickListener(v -> {
                        // Closing the search clears the filter through startSearch, which
                        // collapses the item and reloads the unfiltered list.
                        startSearch(null);
                    });
                }
                // Applies a pending filter once the search view exists, so the view shows expanded
                // with the query. The query is not submitted, as onResume already sends the request.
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
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and removed on pause, so only the visible activity receives
        // scans.
        BarcodeScanFlow.setBarcodeListener(contents -> {
            setFocusToTvTitle();
            this.barcodeScannerFired(contents);
        }, this);

        // Reloads the list each time the screen returns. When the menu is not created yet,
        // startSearch sends the request directly instead of through the SearchView.
        startSearch(mFilterQuery);
    }

    @Override
    protected void onPause() {
        super.onPause();

        BarcodeScanFlow.clearBarcodeListener();
    }

    ////////////////////////////////////POSITIONS LIST HEAD////////////////////////////////
    private void createEvents() {
        rvDocumentPositions.setLayoutManager(new WrapContentLinearLayoutManager(this));

        mOnItemClickListener = new DocumentPositionsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onPositionClicked(ResponseDocumentPosition documentPosition, int position) {
                // Remembered so the refresh after returning from the detail scrolls back to the
                // tapped row.
                jumpToPosition = position;

                DocumentPosition positionForDetail = new DocumentPosition();
                // Converts the response item into the model the detail screen receives as an
                // extra.
                positionForDetail.fillData(documentPosition);
                goToPositionDetailActivity(mDocumentHead, positionForDetail);
            }
            @Override
            public void onProductInactive(ResponseDocumentPosition documentPosition) {
                AlertDialog dialog = CommonFunctions.getAlertWithMessage(getString(R.string.BLX_43), documentPosition.product_code, R.drawable.ic_warning_white_48dp , mActivity, null);
                // The alert is built regardless, but shown only while the activity is not
                // finishing.
                if (!mActivity.isFinishing()) {
                    dialog.show();
                }
            }
        };
    }
    ////////////////////////////////////POSITIONS LIST HEAD////////////////////////////////

    private void barcodeScannerFired(String contents) {
        Context context = getApplicationContext();
        GS1Parser parser = new GS1Parser();
        // A scanned GS1 code narrows the search to its GTIN. Anything else, including a failed
        // parse, searches for the raw scanned text.
        GS1 gs = parser.parse(contents, context);

        String filter = contents;
        if (gs != null && gs.isGS1() && gs.getGtin() != null)
            filter = gs.getGtin();

        startSearch(filter);
    }

    private void startSearch(String filter) {
        // Stored first, so onResume repeats this same search if the screen is left and reopened.
        mFilterQuery = filter;
        if (mSearchView != null) {
            if (filter != null && (!filter.isEmpty())) {
                if (mSearchMenuItem != null)
                    mSearchMenuItem.expandActionView();

                // Submitting through the view fires onQueryTextSubmit, which sends the request, so
                // no direct request is made in this branch.
                mSearchView.setQuery(filter, true);
            }
            //if no filter is set, do empty query, clear filter and collapse menu search item
            else {
                mSearchView.setQuery(null, false);
                if (mSearchMenuItem != null)
                    mSearchMenuItem.collapseActionView();

                // A null or empty filter clears the view without submitting, so the request is
                // sent here with that filter.
                requestGetDocumentPositionList(mDocumentHead, filter);
            }
        }
        else requestGetDocumentPositionList(mDocumentHead, filter);
    }

    ////////////////////////////////////REST REQUESTS////////////////////////////////
    public void requestGetDocumentPositionList(ResponseDocumentHead documentHead, final String filter) {
        // A service is created for every call. The response arrives asynchronously through the
        // callback below.
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidWarehouseMoveApi.svc/" , this);

        // documentHead must not be null, because its ID is read directly.
        Call<ResponseDocumentPositionList> call = restInterface.getDocumentPositionList(documentHead.id, filter);

        call.enqueue(new Callback<ResponseDocumentPositionList>() {
            @Override
            public void onResponse(Call<ResponseDocumentPositionList> call, Response<ResponseDocumentPositionList> response) {
                // Responses the helper classifies as errors end here and leave the current list
                // untouched.
                if(CommonFunctions.requestIsErrorJson(mActivity, response)) return;

                if(response.body() != null) {
                    mDocumentPositionList = response.body();
                    // The filter captured from the call is passed on, so the single-match and
                    // no-match handling applies to the query that produced this list.
                    refreshDocumentPositionList(filter);
                }
            }
            @Override
            public void onFailure(Call<ResponseDocumentPositionList> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    public void requestGetDocumentNote() {
        if (mDocumentHead == null) return;

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/" , this);

        // The note is requested for the document together with the current worker's user ID from
        // the session.
        Call<ResponseHeadNote> call = restInterface.getDocumentNote(mDocumentHead.id, Session.getWorker(getApplicationContext()).getId_user());

        call.enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(Call<ResponseHeadNote> call, Response<ResponseHeadNote> response) {
                if(CommonFunctions.requestIsErrorJson(mActivity, response)) return;

                if(response.body() != null) {
                    ResponseHeadNote documentNote = response.body();
                    // The snackbar appears only if there is a worker note or at least one other
                    // note. An empty response shows nothing.
                    if (documentNote != null && (documentNote.workerNote != null || (documentNote.otherNoteList != null && documentNote.otherNoteList.size() > 0)))
                        showNoteSnackBar();
                }
            }
            @Override
            public void onFailure(Call<ResponseHeadNote> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }
    ////////////////////////////////////REST REQUESTS////////////////////////////////

    ////////////////////////////////////LIST HANDLING////////////////////////////////
    private void showNoteSnackBar() {
        if (mDocumentHead == null) return;

        Snackbar.make(clContainer, R.string.document_contains_note_message, Snackbar.LENGTH_LONG)
            .setAction(R.string.show, v -> {
                goToDocumentNoteActivity();
            })
            .show();
    }

    private void goToDocumentNoteActivity() {
        Intent intent = new Intent(this, DocumentNoteActivity.class);
        intent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        startActivity(intent);
    }

    private void refreshDocumentPositionList(final String filter) {
        // A missing list becomes an empty one, so the code below can read its size and iterate
        // without null checks.
        if (mDocumentPositionList == null) {
            mDocumentPositionList = new ResponseDocumentPositionList();
            mDocumentPositionList.documentPositionList = new ArrayList<>();
        }

        // A new adapter is created on every refresh rather than updating the existing one.
        DocumentPositionsRecyclerAdapter adapter = new DocumentPositionsRecyclerAdapter(this, mDocumentPositionList);
        adapter.setListeners(mOnItemClickListener);

        rvDocumentPositions.setAdapter(adapter);

        tvEmptyListNotification.setVisibility(mDocumentPositionList.documentPositionList.isEmpty() ? View.VISIBLE : View.GONE);
        tvEmptyListNotification.setText(getString(R.string.overview_document_positions_no_positions_message));

        // Keeps the remembered row inside the list. For example, a remembered row of 7 with 5
        // positions becomes 4.
        if (jumpToPosition > mDocumentPositionList.documentPositionList.size() - 1)
            jumpToPosition = mDocumentPositionList.documentPositionList.size() - 1;

        // Fallback for the automatic single-match open: the clicked ID is searched and converted
        // to a row. Entries flagged as original products with components are not counted. For [A
        // flagged, B, C with the ID], C maps to row 1.
        if (jumpToPosition == 0 && idPositionClicked != 0) {
            int row = 0;
            for (int i = 0; i < mDocumentPositionList.documentPositionList.size(); i ++) {
                if (mDocumentPositionList.documentPositionList.get(i).id != null && mDocumentPositionList.documentPositionList.get(i).id == idPositionClicked) {
                    jumpToPosition = row;
                    break;
                }
                if (!mDocumentPositionList.documentPositionList.get(i).is_original_product_with_components)
                    row++;
            }
        }
        rvDocumentPositions.scrollToPosition(jumpToPosition);

        // Both markers are reset after the scroll, so later refreshes start at the top unless a
        // new click sets them again.
        jumpToPosition = 0;
        idPositionClicked = 0;

        if (filter != null && !filter.isEmpty()) {

            if (mDocumentPositionList.documentPositionList.size() == 0)
                tvEmptyListNotification.setText(getString(R.string.overview_document_positions_filter_query_no_positions_message, filter));
            else if (mDocumentPositionList.documentPositionList.size() == 1) {
                DocumentPosition positionForDetail = new DocumentPosition();
                positionForDetail.fillData(mDocumentPositionList.documentPositionList.get(0));
                idPositionClicked = positionForDetail.getId();
                goToPositionDetailActivity(mDocumentHead, positionForDetail);
            }
        }

        // Null amounts are skipped. BigDecimal keeps the sums exact before they are shown in the
        // count view.
        BigDecimal sumAmount = BigDecimal.ZERO;
        BigDecimal expectedAmount = BigDecimal.ZERO;
        for(ResponseDocumentPosition position: mDocumentPositionList.documentPositionList) {
            if (position.sum_amount != null)
                sumAmount = sumAmount.add(position.sum_amount);
            if (position.expected_amount != null)
                expectedAmount = expectedAmount.add(position.expected_amount);
        }
        CommonFunctions.refreshPositionSumAmountView(sumAmount, expectedAmount, adapter, null, null, tvCount, mActivity);
    }
    ////////////////////////////////////LIST HANDLING////////////////////////////////

    ////////////////////////////////////NAVIGATION FUNCTIONS////////////////////////////////
    private void goToPositionDetailActivity(ResponseDocumentHead documentHead, DocumentPosition documentPosition) {
        // Clearing the filter makes onResume reload the full list when the user comes back from
        // the detail.
        mFilterQuery = null;
        Intent intent = new Intent(getApplicationContext(), DocumentOverviewPositionDetailsActivity.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);
        intent.putExtra("DOCUMENT_POSITION", documentPosition);
        this.startActivity(intent);
        // Replaces the default transition with the slide animations for this navigation.
        this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
