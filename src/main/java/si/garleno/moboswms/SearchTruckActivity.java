/*
 * Shows a searchable, paged list of trucks from the web service and returns the one the user taps
 * to the calling activity. onCreate reads the intent extras and the auto-search preference, builds
 * the scroll and click listeners in createEvents, and then loads the first page straight away.
 * Search text comes either live from keystrokes, delayed through a single-thread scheduler, or
 * only on submit. Each request goes through requestGettruckList, which keeps the shared offset,
 * query and sequence counter. The callbacks then either replace the adapter or append to it, and
 * refreshTextViews updates the empty view, the limit warning and the count.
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
import si.garleno.moboswms.adapters.TruckRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseTruck;
import si.garleno.moboswms.domain.response.ResponseTruckList;

public class SearchTruckActivity extends AppCompatActivity {

    Activity mActivity;

    LinearLayoutManager mLayoutManager;

    /**
     * mQueryContent holds the text of the most recent request; the submit handler compares new
     * text against it and the scroll listener reuses it when it appends a page.
     */
    String preFilledSearchContent, mQueryContent;
    TruckRecyclerAdapter.OnItemClickListener mOnTruckClickListener;

    TruckRecyclerAdapter mTruckAdapter;

    @BindView(R.id.content_search_truck_tv_limit_warning)
    TextView tvLimitWarning;
    @BindView(R.id.content_search_truck_switcher)
    ViewSwitcher vsSwitcher;
    @BindView(R.id.content_search_truck_rv_list)
    RecyclerView rvtruckList;
    @BindView(R.id.content_search_truck_tv_empty_list)
    TextView tvEmptyList;
    @BindView(R.id.content_search_truck_tv_count)
    TextView tvCount;

    // pagination
    int mQueryOffset = 0, mQueryLimit = 20;
    /**
     * Goes up only for a new search, never for an append, so a newer search makes every older
     * callback, append or not, stale and ignored.
     */
    private int mRequestSeq = 0;
    /**
     * These three scroll values are written by onScrolled and read by onScrollStateChanged to tell
     * whether the list bottom is visible.
     */
    private int mCurrFirstVisibleItem;
    private int mCurrVisibleItemCount;
    private int mTotalItemCount;
    // scheduler
    ScheduledExecutorService mScheduleExecutor;
    /**
     * The pending delayed request, if any; it is cancelled before any new request is scheduled or
     * sent.
     */
    ScheduledFuture<?> mScheduledFuture;

    /**
     * Comes from the intent extras and is passed with every list request; Bundle.getInt gives 0
     * when the key is absent.
     */
    private int mIdDocumentErpSetting;
    private boolean mAutoSearchEnabled = true;

    @Override
    protected void attachBaseContext(Context base) {
        // override base context's locale
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString("pref_header_language", Locale.getDefault().getLanguage());
        // A missing preference already falls back to the system language through the getString
        // default; the value "default" is mapped to it here as well.
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage(); // reload system locale
        }
        // The locale must be applied before super so that the activity's resources and strings use
        // the chosen language.
        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_truck);

        // Binding needs the layout inflated by setContentView, since the fields are looked up in
        // it.
        ButterKnife.bind(this);
        mActivity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            preFilledSearchContent = extras.getString("SEARCH_TRUCK_PRE_FILL_SEARCH");
            mIdDocumentErpSetting = extras.getInt("ID_DOCUMENT_ERP_SETTING");
        }

        Toolbar toolbar = findViewById(R.id.activity_search_truck_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // preferences
        mAutoSearchEnabled = CommonFunctions.getAutoSearchPreference(mActivity);

        // createEvents builds the layout manager, the executor and the click listener that
        // refreshtruckList gives to each adapter, so it has to run before the first load.
        createEvents();
        // Forced, so the empty query fetches the first page at once without the debounce delay.
        scheduleGettruckList("", false, true); // load first time
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search_truck, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search_truck);
        if (searchItem != null) {
            SearchView search = (SearchView) searchItem.getActionView();
            if (search != null) {

                search.setQueryHint(getString(R.string.action_search_truck_hint));

                search.setIconified(false);
                search.setInputType(InputType.TYPE_CLASS_TEXT);
                search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                // The submit button is shown only when search runs on submit, because with live
                // search every change already fires a request.
                if (!mAutoSearchEnabled) {
                    search.setSubmitButtonEnabled(true);
                }

                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(final String query) {
                        if (!mAutoSearchEnabled) {
                            // search for contents not equal to last search done
                            if (mQueryContent == null || !mQueryContent.equalsIgnoreCase(query)) {
                                scheduleGettruckList(query, false, true);
                            }
                            search.clearFocus();
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(final String query) {
                        // Each keystroke cancels and reschedules the request, so only the text
                        // left after 1.5 s without changes is sent.
                        if (mAutoSearchEnabled) {
                            // have some additional time for refresh to provide flow for user input
                            scheduleGettruckList(query, false, false);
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
            // shutdownNow drops a delayed request that is still pending, so it cannot post work to
            // a destroyed activity.
            mScheduleExecutor.shutdownNow();
        }
        super.onDestroy();
    }

    private void createEvents() {
        mLayoutManager = new LinearLayoutManager(this);
        rvtruckList.setLayoutManager(mLayoutManager);
        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();

        // pagination
        rvtruckList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Only once scrolling stops and the first visible position plus the number of
                // visible children reaches the item count, for example 12 + 8 >= 20.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (mCurrFirstVisibleItem + mCurrVisibleItemCount >= mTotalItemCount)) {

                    // A full last page shows more may exist. With offset 0 and limit 20, 20 items
                    // pass the check and trigger an append. After that request the offset is 20,
                    // so 35 items fail 35 >= 40 and paging stops.
                    if (mTruckAdapter != null && mTruckAdapter.getItemCount() > 0 && mTruckAdapter.getItemCount() >= mQueryOffset + mQueryLimit) { // only if the last page was full
                        scheduleGettruckList(mQueryContent, true, true); // append using the current search
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCurrVisibleItemCount = rvtruckList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });
        mOnTruckClickListener = this::onTruckClicked;
    }

    private void onTruckClicked(ResponseTruck truck) {
        // The launching intent is reused to carry the result, and putExtra accepts the truck only
        // as Serializable or Parcelable.
        getIntent().putExtra("TRUCK", truck);
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }


    /**
     * Builds a new adapter and discards the previous rows; the offset goes back to 0 so that the
     * page check and the limit warning count from the first page.
     */
    private void refreshtruckList(List<ResponseTruck> truckList) {

        if (truckList == null) {
            truckList = new ArrayList<>();
        }

        mTruckAdapter = new TruckRecyclerAdapter(mActivity, truckList);
        mTruckAdapter.setListeners(mOnTruckClickListener);
        rvtruckList.setAdapter(mTruckAdapter);
        mQueryOffset = 0;
        refreshTextViews();
    }

    private void addOntruckList(List<ResponseTruck> truckList) {

        if (truckList == null) {
            truckList = new ArrayList<>();
        }
        // Runs only for append responses, which start only when the scroll check found a non-null
        // adapter.
        mTruckAdapter.appendToList(truckList);
        refreshTextViews();
    }

    private void refreshTextViews() {

        if ((mTruckAdapter.getItemCount() == 0)) { // if no results
            // getNextView returns the child that is not showing, so for this two-child switcher,
            // if the empty text is next, the list is currently shown and has to be swapped.
            if (tvEmptyList.getId() == vsSwitcher.getNextView().getId()) { // if we need to switch
                vsSwitcher.showNext();
            }
        } else { // we have items in list/search
            if (rvtruckList.getId() == vsSwitcher.getNextView().getId()) { // if we need to switch
                vsSwitcher.showNext();
            }
        }
        // The warning stays visible while the count fills every page requested so far. For
        // example, 20 items at offset 0 show it, and 15 items hide it.
        if ((mTruckAdapter.getItemCount() < (mQueryLimit + mQueryOffset))) { // if less items than max possible, hide warning
            tvLimitWarning.setVisibility(View.GONE);
        } else {
            tvLimitWarning.setVisibility(View.VISIBLE);
        }

        tvCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), mTruckAdapter.getItemCount()));
    }


    public void scheduleGettruckList(String contents, final boolean append, final boolean force) {
        if (mScheduledFuture != null) {
            // cancel(false) does not interrupt a task that is already running; forced calls also
            // cancel any pending delayed request, so it cannot overwrite their result.
            mScheduledFuture.cancel(false);
        }

        if (force) {
            requestGettruckList(contents, append);
        } else {
            // The executor thread waits 1500 ms and then posts to the UI thread, because the
            // request code touches views and fields that are otherwise used only there.
            mScheduledFuture = mScheduleExecutor.schedule(() -> runOnUiThread(() -> requestGettruckList(contents, append)), 1500L, TimeUnit.MILLISECONDS);
        }
    }


    public void requestGettruckList(String contents, final boolean append) {
        mQueryContent = contents;
        if (append) {
            // Appending moves the offset forward by one page, 0 to 20 to 40; a new search starts
            // again at 0.
            mQueryOffset += mQueryLimit;
        } else {
            mQueryOffset = 0;
        }

        // An append keeps the current sequence so that its response is still accepted, while a new
        // search takes the next number.
        final int requestSeq = append ? mRequestSeq : ++mRequestSeq;
        // A service is created for every request with the "AndroidCommonApi.svc/" path.
        RestMasterInterface service = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseTruckList> call = service.getTruckList(mQueryOffset, mQueryLimit, mIdDocumentErpSetting, contents);

        call.enqueue(new Callback<ResponseTruckList>() {
            @Override
            public void onResponse(Call<ResponseTruckList> call, Response<ResponseTruckList> response) {
                // Drops responses from a search that a newer one has replaced.
                if (requestSeq != mRequestSeq)
                    return;
                // An error reply or an empty body replaces the list with an empty one, even for an
                // append request.
                if (CommonFunctions.requestIsErrorJson(mActivity, response) || response.body() == null) {
                    refreshtruckList(null);
                } else {
                    if (append) {
                        addOntruckList(response.body().truckList);
                    } else {
                        refreshtruckList(response.body().truckList);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseTruckList> call, Throwable t) {
                if (requestSeq != mRequestSeq)
                    return;
                // A network failure also empties the list before the failure is shown.
                refreshtruckList(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }
}
