/*
 * Shows a searchable, paged list of warehouse locations from the web service and returns the one
 * the user taps to the calling activity. onCreate reads the intent extras, including the from/to
 * value sent with each request, and the auto-search preference, then builds the listeners and
 * loads the first page. Search text comes either live from keystrokes, delayed through a
 * single-thread scheduler, or only on submit. Each request goes through requestGetWarehouseList,
 * which keeps the shared offset, query and sequence counter. The callbacks then replace or extend
 * the adapter, and refreshTextViews updates the empty view, the limit warning and the count.
 */
package si.garleno.moboswms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestMasterInterface;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.adapters.LocationRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.domain.response.ResponseLocationList;

public class SearchWarehouseActivity extends AppCompatActivity {

    Activity mActivity;

    LinearLayoutManager mLayoutManager;

    /**
     * mQueryContent holds the text of the most recent request; the submit handler compares new
     * text against it and the scroll listener repeats it when it appends a page.
     */
    String preFilledSearchContent, mQueryContent;
    LocationRecyclerAdapter.OnItemClickListener mOnWarehouseClickListener;

    LocationRecyclerAdapter mWarehouseAdapter;

    @BindView(R.id.content_search_warehouse_tv_limit_warning)
    TextView tvLimitWarning;
    @BindView(R.id.content_search_warehouse_switcher)
    ViewSwitcher vsSwitcher;
    @BindView(R.id.content_search_warehouse_rv_list)
    RecyclerView rvWarehouseList;
    @BindView(R.id.content_search_warehouse_tv_empty_list)
    TextView tvEmptyList;
    @BindView(R.id.content_search_warehouse_tv_count)
    TextView tvCount;

    // pagination
    int mQueryOffset = 0, mQueryLimit = 20;
    /**
     * Goes up only for a new search, never for an append, so callbacks captured under an older
     * value are ignored.
     */
    private int mRequestSeq = 0;
    /**
     * These scroll values are written by onScrolled and read by onScrollStateChanged to find
     * whether the last row is visible.
     */
    private int mCurrFirstVisibleItem;
    private int mCurrVisibleItemCount;
    private int mTotalItemCount;
    // scheduler
    ScheduledExecutorService mScheduleExecutor;
    /**
     * The pending delayed request; it is cancelled before any new request is scheduled or sent.
     */
    ScheduledFuture<?> mScheduledFuture;

    private int mIdDocumentErpSetting;
    /**
     * Read from the "LOCATION_FROM_OR_TO" extra and sent with every request; Bundle.getInt gives 0
     * when it is missing.
     */
    private int mLocationToOrFrom;
    private boolean mAutoSearchEnabled = true;

    @Override
    protected void attachBaseContext(Context base) {
        // override base context's locale
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString("pref_header_language", Locale.getDefault().getLanguage());
        // A missing preference already falls back to the system language through the getString
        // default; "default" is mapped to it here.
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage(); // reload system locale
        }
        // Wrapping before super makes the activity's resources resolve in the chosen language.
        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_warehouse);

        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);
        mActivity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            preFilledSearchContent = extras.getString("SEARCH_WAREHOUSE_PRE_FILL_SEARCH");
            mIdDocumentErpSetting = extras.getInt("ID_DOCUMENT_ERP_SETTING");
            mLocationToOrFrom = extras.getInt("LOCATION_FROM_OR_TO");
        }

        Toolbar toolbar = findViewById(R.id.activity_search_warehouse_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // preferences
        mAutoSearchEnabled = CommonFunctions.getAutoSearchPreference(mActivity);

        // Sets up the layout manager, the executor and the click listener given to each new
        // adapter, so it has to run before the first load.
        createEvents();
        // Forced, so the empty query fetches the first page at once.
        scheduleGetWarehouseList("", false, true); // load first time
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search_warehouse, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search_warehouse);
        if (searchItem != null) {
            SearchView search = (SearchView) searchItem.getActionView();
            if (search != null) {

                search.setQueryHint(getString(R.string.action_search_warehouse_hint));

                search.setIconified(false);
                search.setInputType(InputType.TYPE_CLASS_TEXT);
                search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                // The submit button appears only in submit mode, because live search sends
                // requests on every change.
                if (!mAutoSearchEnabled) {
                    search.setSubmitButtonEnabled(true);
                }

                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(final String query) {
                        if (!mAutoSearchEnabled) {
                            // search for contents not equal to last search done
                            if (mQueryContent == null || !mQueryContent.equalsIgnoreCase(query)) {
                                scheduleGetWarehouseList(query, false, true);
                            }
                            search.clearFocus();
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(final String query) {
                        // Each change cancels and reschedules the request, so only the text left
                        // after 1.5 s without changes is sent.
                        if (mAutoSearchEnabled) {
                            // have some additional time for refresh to provide flow for user input
                            scheduleGetWarehouseList(query, false, false);
                        }
                        return true;
                    }
                });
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
    protected void onDestroy() {
        if (mScheduleExecutor != null) {
            // shutdownNow drops a pending delayed request, so it cannot post to a destroyed
            // activity.
            mScheduleExecutor.shutdownNow();
        }
        super.onDestroy();
    }

    private void createEvents() {
        mLayoutManager = new LinearLayoutManager(this);
        rvWarehouseList.setLayoutManager(mLayoutManager);
        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();

        // pagination
        rvWarehouseList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Scrolling has stopped and the first visible position plus the visible children
                // reaches the item count, for example 15 + 5 >= 20.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (mCurrFirstVisibleItem + mCurrVisibleItemCount >= mTotalItemCount)) {

                    // A full last page shows more may exist. With limit 20 and offset 0, 20 rows
                    // pass the check. After the append the offset is 20, and 33 rows fail 33 >=
                    // 40.
                    if (mWarehouseAdapter != null && mWarehouseAdapter.getItemCount() > 0 && mWarehouseAdapter.getItemCount() >= mQueryOffset + mQueryLimit) { // only if the last page was full
                        scheduleGetWarehouseList(mQueryContent, true, true); // append using the current search
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCurrVisibleItemCount = rvWarehouseList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });
        mOnWarehouseClickListener = this::onWarehouseClicked;
    }

    private void onWarehouseClicked(ResponseLocation warehouse) {
        // The launching intent is reused as the result, and putExtra accepts the location only as
        // Serializable or Parcelable.
        getIntent().putExtra("WAREHOUSE", warehouse);
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }


    /**
     * Replaces the adapter, dropping the earlier rows, and resets the offset so that the paging
     * checks count from the first page.
     */
    private void refreshWarehouseList(List<ResponseLocation> warehouseList) {

        if (warehouseList == null) {
            warehouseList = new ArrayList<>();
        }

        mWarehouseAdapter = new LocationRecyclerAdapter(mActivity, warehouseList);
        mWarehouseAdapter.setListeners(mOnWarehouseClickListener);
        rvWarehouseList.setAdapter(mWarehouseAdapter);
        mQueryOffset = 0;
        refreshTextViews();
    }

    private void addOnWarehouseList(List<ResponseLocation> warehouseList) {

        if (warehouseList == null) {
            warehouseList = new ArrayList<>();
        }
        // Runs only for append responses, which start only after the scroll check found a non-null
        // adapter.
        mWarehouseAdapter.appendToList(warehouseList);
        refreshTextViews();
    }

    private void refreshTextViews() {

        if ((mWarehouseAdapter.getItemCount() == 0)) { // if no results
            // getNextView gives the hidden child of this two-child switcher, so the empty text
            // being next means the list is showing and must be swapped.
            if (tvEmptyList.getId() == vsSwitcher.getNextView().getId()) { // if we need to switch
                vsSwitcher.showNext();
            }
        } else { // we have items in list/search
            if (rvWarehouseList.getId() == vsSwitcher.getNextView().getId()) { // if we need to switch
                vsSwitcher.showNext();
            }
        }
        // The warning shows while the count fills every requested page. For example, 40 rows at
        // offset 20 show it, and 27 hide it.
        if ((mWarehouseAdapter.getItemCount() < (mQueryLimit + mQueryOffset))) { // if less items than max possible, hide warning
            tvLimitWarning.setVisibility(View.GONE);
        } else {
            tvLimitWarning.setVisibility(View.VISIBLE);
        }

        tvCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), mWarehouseAdapter.getItemCount()));
    }


    public void scheduleGetWarehouseList(String contents, final boolean append, final boolean force) {
        if (mScheduledFuture != null) {
            // cancel(false) leaves a task that is already running alone; forced calls also cancel
            // a pending delayed one, so it cannot replace their result.
            mScheduledFuture.cancel(false);
        }

        if (force) {
            requestGetWarehouseList(contents, append);
        } else {
            // Waits 1500 ms on the executor thread and then posts to the UI thread, where the
            // views and fields are used.
            mScheduledFuture = mScheduleExecutor.schedule(() -> runOnUiThread(() -> requestGetWarehouseList(contents, append)), 1500L, TimeUnit.MILLISECONDS);
        }
    }


    public void requestGetWarehouseList(String contents, final boolean append) {
        mQueryContent = contents;
        if (append) {
            // Appending moves the offset forward by one page, 0 to 20 to 40; a new search resets
            // it to 0.
            mQueryOffset += mQueryLimit;
        } else {
            mQueryOffset = 0;
        }

        // An append keeps the current sequence so that its response is accepted, while a new
        // search takes the next number and makes the older callbacks stale.
        final int requestSeq = append ? mRequestSeq : ++mRequestSeq;
        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        // Sends the paging values, the from/to value, the document setting and the search text.
        Call<ResponseLocationList> call = service.getWarehouseList(mQueryOffset, mQueryLimit, mLocationToOrFrom, mIdDocumentErpSetting, contents);

        call.enqueue(new Callback<ResponseLocationList>() {
            @Override
            public void onResponse(Call<ResponseLocationList> call, Response<ResponseLocationList> response) {
                // Ignores responses from a search that a newer one has replaced.
                if (requestSeq != mRequestSeq)
                    return;
                // An error reply or a missing body empties the list, even for an append request.
                if (CommonFunctions.requestIsErrorJson(mActivity, response) || response.body() == null) {
                    refreshWarehouseList(null);
                } else {
                    if (append) {
                        addOnWarehouseList(response.body().locationList);
                    } else {
                        refreshWarehouseList(response.body().locationList);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseLocationList> call, Throwable t) {
                if (requestSeq != mRequestSeq)
                    return;
                // A network failure also clears the list before the failure is shown to the user.
                refreshWarehouseList(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }
}
