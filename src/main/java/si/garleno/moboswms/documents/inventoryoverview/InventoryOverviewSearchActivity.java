/*
 * Lets the user find inventory documents by an identifier, typed into the toolbar search or read
 * by a barcode scanner, and lists the matching heads; tapping a head opens its positions. Scans
 * come in two ways: as key events collected in scanBuffer until Enter, or through the listener
 * registered with BarcodeScanFlow while the screen is resumed. Both scan paths and a submitted
 * query end in requestDocumentHeads, which queries the inventory web service asynchronously,
 * stores the result in mInventoryHeadsList and rebuilds the list through refreshDocumentHeadList.
 * lastSearchString keeps the last query so onResume can repeat it and the no-match message can
 * quote it.
 */
package si.garleno.moboswms.documents.inventoryoverview;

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

import androidx.annotation.Nullable;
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
import si.garleno.moboswms.adapters.InventoryOverviewRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;
import si.garleno.moboswms.domain.response.ResponseInventoryHeadList;

public class InventoryOverviewSearchActivity extends AppCompatActivity {

    Activity activity;

    /**
     * Characters of a scan typed as key events; emptied after each scan is handled and whenever a
     * query is submitted from the search view.
     */
    public String scanBuffer = "";
    ResponseInventoryHeadList mInventoryHeadsList;
    private InventoryOverviewRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    @BindView(R.id.content_inventory_overview_rv_documents)
    RecyclerView rvDocuments;

    /**
     * Last identifier searched; it starts empty, so the first onResume shows the no-parameters
     * note instead of calling the service.
     */
    private String lastSearchString = "";

    @Override
    protected void attachBaseContext(Context context) {

        // The language comes from pref_header_language, falling back to the device language when
        // the setting is missing or holds "default", and is handed to ContextWrapper.wrap as a
        // Locale before the base context is attached.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String language = sp.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }

        super.attachBaseContext(ContextWrapper.wrap(context, new Locale(language)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While IFC.scanDispatchHookEnabled is set, a scanner that types like a keyboard is read
        // here: each printable key-down adds its character to scanBuffer and is still passed on,
        // and Enter ends the scan.
        if (IFC.scanDispatchHookEnabled) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Key-down of Enter is consumed while a scan is buffered so it does not also
                    // act on the focused view; with an empty buffer Enter behaves as usual.
                    if (!scanBuffer.isEmpty())
                        return true;
                } else if (event.getUnicodeChar(event.getMetaState()) != 0)
                    scanBuffer += (char) (event.getUnicodeChar(event.getMetaState()));
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Key-up of Enter fires the search for the buffered code, e.g. keys A, 1, 2 then
                // Enter search for "A12", and the buffer is reset for the next scan.
                if (!scanBuffer.isEmpty()) {
                    setFocusToTvTitle();
                    barcodeScannerFired(scanBuffer);
                    scanBuffer = "";
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @BindView(R.id.content_inventory_overview_search_tv_title)
    TextView tvTitle;

    /**
     * Focus moves to the title, away from the view that was receiving scanned characters; the
     * title is first made focusable in touch mode, because requestFocus fails in touch mode
     * otherwise.
     */
    private void setFocusToTvTitle(){
        if (tvTitle != null) {
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();
        }
    }

    /**
     * lastSearchString is set right after the request is queued, and the asynchronous response is
     * handled later, so the no-match message quotes this code.
     */
    private void barcodeScannerFired(String code) {
        requestDocumentHeads(code);
        lastSearchString = code;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inventory_overview_search, menu);

        // The toolbar search view is the manual input: only a submitted query starts a search;
        // typing alone does not.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        newText.length();
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // A leftover partial scan is dropped so it cannot join the next scan.
                        scanBuffer = "";
                        requestDocumentHeads(query);
                        lastSearchString = query;
                        return false;
                    }
                }
        );

        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_overview_search);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.activity_inventory_overview_search_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        activity = this;

        // createEvents uses the bound rvDocuments, so it has to run after ButterKnife.bind.
        createEvents();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and cleared in onPause, so the listener is tied to the time
        // this screen is in the foreground.
        BarcodeScanFlow.setBarcodeListener(code -> {
            setFocusToTvTitle();
            barcodeScannerFired(code);
        }, this);
        // Repeats the last search, so the list is fresh after returning from the positions screen;
        // with no earlier search it shows the no-parameters note.
        requestDocumentHeads(lastSearchString);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BarcodeScanFlow.clearBarcodeListener();
    }

    @BindView(R.id.content_inventory_overview_search_tv_no_input_search_parameters)
    TextView tvEmptyListNotification;

    private void createEvents() {

        // RecyclerView layout manager
        rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // Kept in a field because refreshDocumentHeadList builds a new adapter on each refresh and
        // attaches this listener to it.
        mOnItemClickListener = this::onHeadClick;
    }

    /**
     * Passes the tapped head under the extra INVENTORY_LOCATION and opens the positions screen
     * with a slide animation.
     */
    private void onHeadClick(ResponseInventoryHead responseInventoryHead) {
        Intent intent = new Intent(getApplicationContext(), InventoryOverviewPositionsActivity.class);
        intent.putExtra("INVENTORY_LOCATION", responseInventoryHead);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    // Re-fill recyclerView with new data
    private void refreshDocumentHeadList() {
        // Create empty mInventoryHeadsList if null
        if (mInventoryHeadsList == null) {
            // A null list, left behind by an empty query, becomes an empty one so the adapter and
            // the isEmpty check have data to work with.
            mInventoryHeadsList = new ResponseInventoryHeadList();
            mInventoryHeadsList.inventoryHeadList = new ArrayList<>();
        }

        // Use the adapter
        InventoryOverviewRecyclerAdapter adapter = new InventoryOverviewRecyclerAdapter(this, mInventoryHeadsList);
        adapter.setListeners(mOnItemClickListener);
        rvDocuments.setAdapter(adapter);

        // Show the notification only if the list is empty
        tvEmptyListNotification.setVisibility(mInventoryHeadsList.inventoryHeadList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // Get document heads
    public void requestDocumentHeads(String inventoryIdentifier) {

        // A null or empty identifier never calls the service: the list is cleared and the note
        // asks for search input instead.
        if (inventoryIdentifier != null && inventoryIdentifier.length() > 0) {
            WebService
                    .createService(RestInterface.class, "AndroidInventoryApi.svc/", this)
                    .getInventoryByFilter(inventoryIdentifier)
                    .enqueue(new Callback<ResponseInventoryHeadList>() {
                        @Override
                        public void onResponse(Call<ResponseInventoryHeadList> call, Response<ResponseInventoryHeadList> response) {
                            // Error responses recognised by requestIsErrorJson and empty bodies
                            // leave the current list and note unchanged.
                            if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                                mInventoryHeadsList = response.body();
                                refreshDocumentHeadList();

                                // Set text message if list is empty
                                if (mInventoryHeadsList.inventoryHeadList.size() == 0) {
                                    // On an empty result the note shows
                                    // overview_search_no_matches_message formatted with the
                                    // search, e.g. "A12", and 250 ms later it is animated with
                                    // default_red.
                                    tvEmptyListNotification.setText(String.format(getString(R.string.overview_search_no_matches_message), lastSearchString));

                                    new Handler().postDelayed(() -> CommonFunctions.animateView(getApplicationContext(), tvEmptyListNotification, R.color.default_red), 250);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseInventoryHeadList> call, Throwable t) {
                            CommonFunctions.requestShowFailure(activity, t);
                        }
                    });
        } else {
            mInventoryHeadsList = null;
            tvEmptyListNotification.setText(getString(R.string.content_overview_search_no_parameters));
            refreshDocumentHeadList();
        }
    }
}
