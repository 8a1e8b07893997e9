/*
 * Finds document heads by a search string and lists them; tapping a head opens
 * DocumentOverviewPositionsActivity for it. The string comes from a submitted SearchView query or
 * from a barcode scan. A scan arrives either as key events collected in scanBuffer while
 * IFC.scanDispatchHookEnabled is set, or through the BarcodeScanFlow listener, which is registered
 * in onResume and cleared in onPause. Every path ends in requestDocumentHeads, which fetches the
 * list asynchronously and rebuilds the adapter through refreshDocumentHeadList. lastSearchString
 * keeps the last term so that onResume can repeat the search; an empty term clears the list and
 * shows a prompt instead.
 */
package si.garleno.moboswms.documents.documentoverview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentsOverviewRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList;

public class DocumentOverviewSearchActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate, and used as the context for the CommonFunctions calls in
     * the network callbacks.
     */
    Activity activity;

    /**
     * Holds null before the first response and after an empty search; refreshDocumentHeadList
     * replaces null with an empty list before using it.
     */
    ResponseDocumentHeadList mDocumentHeadsList;

    /**
     * Collects printable characters from key-down events until ENTER. It is reset after each fired
     * scan and when a manual query is submitted.
     */
    public String scanBuffer = "";
    /**
     * Starts empty, so the first onResume makes no request and only shows the no-parameters
     * prompt.
     */
    private String lastSearchString = "";

    @BindView(R.id.content_document_overview_rv_documents)
    RecyclerView rvDocuments;
    @BindView(R.id.content_document_overview_search_tv_title)
    TextView tvTitle;
    @BindView(R.id.content_document_overview_search_tv_no_input_search_parameters)
    TextView tvEmptyListNotification;

    private DocumentsOverviewRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(base);
        // The stored language preference falls back to the device language. The value "default" is
        // also mapped to the device language, so on a device set to Slovenian both cases give
        // "sl".
        String language = settings.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        Locale appLocale = new Locale(language);
        // The wrapped context is passed to super, so the activity uses appLocale from here on.
        Context overrideContext = ContextWrapper.wrap(base, appLocale);
        super.attachBaseContext(overrideContext);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the hook is off, every key event goes straight to super without being buffered.
        if (IFC.scanDispatchHookEnabled) {
            // handle scan input through the KeyEvent
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        // ENTER key-down is consumed only while the buffer holds characters, so
                        // the matching key-up below can fire the search. With an empty buffer,
                        // ENTER behaves normally.
                        return true; // consume ENTER while a scan is buffered
                    }
                } else {
                    // getUnicodeChar returns 0 for keys with no printable character, such as
                    // shift, so those keys are skipped. A scanner that sends A, 1, 2 and then
                    // ENTER leaves "A12" in the buffer.
                    if (event.getUnicodeChar(event.getMetaState()) != 0) {
                        scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!scanBuffer.isEmpty()) {
                        // Focus moves to the title before the search fires, and the buffer is
                        // cleared after it.
                        setFocusToTvTitle();
                        barcodeScannerFired(scanBuffer); // fire when (event.getAction() == KeyEvent.ACTION_UP)
                        scanBuffer = "";
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void setFocusToTvTitle() {
        if (tvTitle != null) {
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        } // a hack, so the focus doesn't go on some of the fields, with the open keyboard, when scanning
    }

    /**
     * The request is queued before lastSearchString is updated. The response is handled later, so
     * its no-match message already sees the new term.
     */
    private void barcodeScannerFired(String contents) {
        requestDocumentHeads(contents);
        lastSearchString = contents;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_document_overview_search, menu);


        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The menu must declare action_search with this SearchView class as its action view, or
        // the cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                scanBuffer = ""; // if there was a scanned barcode in scanBuffer and a manual search is started, clear scanBuffer and fire requestDocumentHeads with the query string from SearchView
                requestDocumentHeads(query);
                lastSearchString = query;
                // Returning false lets the SearchView go on with its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.length() == 0) {
                }
                return false;
            }
        });

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_overview_search);

        // Binding must come after setContentView so that the bound ids exist in the layout.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.activity_document_overview_search_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        activity = this;
        // createEvents uses rvDocuments, so it has to run after ButterKnife.bind.
        createEvents();
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is set on every resume and cleared in onPause, so scans reach this activity
        // only while it is in the foreground.
        BarcodeScanFlow.setBarcodeListener((barcode ->
        {
            // move the focus away from input fields before handling the scan
            setFocusToTvTitle();
            barcodeScannerFired(barcode);
        }), DocumentOverviewSearchActivity.this);

        // Returning from the positions screen reruns the last search, so the list is fetched
        // again.
        requestDocumentHeads(lastSearchString); // refresh the list with the last scanned/searched contents (kept in lastSearchString) when returning to this activity

    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    private void createEvents() {
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Each adapter built in refreshDocumentHeadList receives this listener, so a row click
        // calls onHeadClick with that row's head.
        mOnItemClickListener = this::onHeadClick;
    }

    private void onHeadClick(ResponseDocumentHead responseDocumentHead) {
        Intent positions = new Intent(getApplicationContext(), DocumentOverviewPositionsActivity.class);
        // The head travels as an extra under the key "DOCUMENT_HEAD", so its type must be
        // Serializable or Parcelable.
        positions.putExtra("DOCUMENT_HEAD", responseDocumentHead);
        startActivity(positions);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void refreshDocumentHeadList() {
        if (mDocumentHeadsList == null) {
            mDocumentHeadsList = new ResponseDocumentHeadList();
            mDocumentHeadsList.documentHeadList = new ArrayList<>();
        }

        // A new adapter is built on every refresh instead of updating the old one, so the list
        // always shows mDocumentHeadsList as it currently stands.
        DocumentsOverviewRecyclerAdapter adapterOverview = new DocumentsOverviewRecyclerAdapter(DocumentOverviewSearchActivity.this, mDocumentHeadsList);
        adapterOverview.setListeners(mOnItemClickListener);
        rvDocuments.setAdapter(adapterOverview);

        if (mDocumentHeadsList.documentHeadList.isEmpty()) {
            tvEmptyListNotification.setVisibility(View.VISIBLE);
        } else {
            tvEmptyListNotification.setVisibility(View.GONE);
        }
    }

    public void requestDocumentHeads(String searchString) {
        // A null or empty term skips the network and goes to the else branch below.
        if (searchString != null && searchString.length() > 0) {

            // A new service for the document overview endpoint is created on each request.
            RestInterface service = WebService.createService(RestInterface.class, "AndroidDocumentOverviewApi.svc/", this);
            Call<ResponseDocumentHeadList> call = service.getDocumentByFilter(searchString);

            call.enqueue(new Callback<ResponseDocumentHeadList>() {
                @Override
                public void onResponse(Call<ResponseDocumentHeadList> call, Response<ResponseDocumentHeadList> response) {
                    // When the response is flagged as an error, or its body is null, the current
                    // list and message stay unchanged.
                    if (!CommonFunctions.requestIsErrorJson(activity, response)) {
                        if (response.body() != null) {
                            mDocumentHeadsList = response.body();
                            refreshDocumentHeadList();

                            // animate tvEmptyListNotification
                            if (mDocumentHeadsList.documentHeadList.size() == 0) {
                                // The no-match text is formatted with lastSearchString; a search
                                // for "X1" puts "X1" into the string resource's placeholder.
                                tvEmptyListNotification.setText(String.format(getString(R.string.overview_search_no_matches_message), lastSearchString));
                                // The red highlight starts 250 ms after the list is rebuilt.
                                new Handler().postDelayed(() -> {
                                    CommonFunctions.animateView(getApplicationContext(), tvEmptyListNotification, R.color.default_red);
                                }, 250);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDocumentHeadList> call, Throwable t) {
                    CommonFunctions.requestShowFailure(activity, t);
                }
            });
        } else {
            // Clearing the list makes refreshDocumentHeadList show an empty adapter and the prompt
            // to enter search parameters.
            mDocumentHeadsList = null;
            tvEmptyListNotification.setText(getString(R.string.content_overview_search_no_parameters));
            refreshDocumentHeadList();
        }
    }
}
