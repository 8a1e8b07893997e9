/*
 * Shows a paged, searchable list of workers loaded from a web service, and returns the one the
 * user taps to the caller as the WORKER extra with RESULT_OK. Every search goes through
 * scheduleGetworkerList, which runs requestGetworkerList either at once or after a 1.5 s pause on
 * a single-thread scheduler that posts back to the UI thread. requestGetworkerList sets the shared
 * query and offset, and its reply either replaces the adapter or appends a page to it. Scrolling
 * to the end requests the next page, and a sequence number drops replies that belong to a search a
 * newer one has replaced.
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
import si.garleno.moboswms.adapters.WorkerRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.ResponseWorkerList;

public class SearchWorkerActivity extends AppCompatActivity {

    Activity mActivity;

    @BindView(R.id.content_search_worker_tv_limit_warning)
    TextView tvLimitWarning;
    @BindView(R.id.content_search_worker_switcher)
    ViewSwitcher vsSwitcher;
    @BindView(R.id.content_search_worker_rv_list)
    RecyclerView rvworkerList;
    @BindView(R.id.content_search_worker_tv_empty_list)
    TextView tvEmptyList;
    @BindView(R.id.content_search_worker_tv_count)
    TextView tvCount;

    WorkerRecyclerAdapter mWorkerAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Index of the first row of the latest page. It moves up by mQueryLimit for each appended page
     * and drops back to 0 on every new search.
     */
    int mQueryOffset = 0;
    /**
     * Page size sent with each request, and also the measure of whether the last page came back
     * full.
     */
    int mQueryLimit = 20;
    /**
     * Raised by each new search, but not by paging. Replies whose captured value differs are
     * ignored.
     */
    private int mRequestSeq = 0;
    /**
     * Text of the latest request. Paging reuses it, and a submit compares against it to skip a
     * repeated search.
     */
    String mQueryContent;
    String preFilledSearchContent;

    /**
     * These scroll values are cached in onScrolled and read when scrolling stops, to tell whether
     * the end of the list is on screen.
     */
    private int mCurrFirstVisibleItem;
    private int mTotalItemCount;
    private int mCurrVisibleItemCount;
    private int mIdDocumentErpSetting;
    private int mWorkerToOrFrom;
    private boolean mUseWorkerGroupPermission20;

    WorkerRecyclerAdapter.OnItemClickListener mOnworkerClickListener;


    /**
     * When true, typing searches after a pause. When false, only a submit searches, with a submit
     * button shown.
     */
    private boolean mAutoSearchEnabled = true;


    /**
     * A single thread runs the delayed searches, and mScheduledFuture holds the pending one so
     * that the next scheduling call can cancel it.
     */
    ScheduledExecutorService mScheduleExecutor;
    ScheduledFuture<?> mScheduledFuture;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Uses the stored language, falling back to the device language when the preference is
        // missing or set to "default". The base context is wrapped so resources load in that
        // locale.
        String language = PreferenceManager.getDefaultSharedPreferences(newBase).getString("pref_header_language", Locale.getDefault().getLanguage());
        if (language != null && !language.isEmpty() && language.equals("default")) {
            language = Locale.getDefault().getLanguage();
        }
        Locale locale = new Locale(language);
        super.attachBaseContext(ContextWrapper.wrap(newBase, locale));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_worker);
        ButterKnife.bind(this);

        mActivity = this;
        //Get extras
        Bundle extras = getIntent().getExtras();
        // Without extras, the ERP setting id stays 0 and the permission flag stays false, and both
        // are still sent with every request.
        if (extras != null) {
            preFilledSearchContent = extras.getString("SEARCH_WORKER_PRE_FILL_SEARCH");
            mIdDocumentErpSetting = extras.getInt("ID_DOCUMENT_ERP_SETTING");
            mUseWorkerGroupPermission20 = extras.getBoolean("ALLOW_USERS_TO_BE_ADDED_AS_DELIVERY_MAN_TO_ROUTE");
        }

        Toolbar toolbar = findViewById(R.id.activity_search_worker_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Read here because onCreateOptionsMenu, which runs later, sets up the search view from
        // this flag.
        mAutoSearchEnabled = CommonFunctions.getAutoSearchPreference(mActivity);

        // Sets up the layout manager, the scheduler and the click listener that later requests and
        // replies rely on, so it must run before the first search.
        createEvents();

        // Loads the first page with an empty filter straight away, skipping the pause.
        scheduleGetworkerList("", false, true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_worker, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search_worker);

        if (searchItem != null) {
            final SearchView search = (SearchView) searchItem.getActionView();
            if (search != null) {
                search.setQueryHint(getString(R.string.action_search_worker_hint));
                // Opens the search field expanded instead of as an icon.
                search.setIconified(false);
                search.setInputType(InputType.TYPE_CLASS_TEXT);
                search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                // Typing alone triggers nothing when auto search is off, so the user needs a way
                // to submit.
                if (!mAutoSearchEnabled) {
                    search.setSubmitButtonEnabled(true);
                }

                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        if (!mAutoSearchEnabled) {
                            // A submit with the same text as the last request, ignoring case, does
                            // not search again. The field still loses focus.
                            if (mQueryContent == null || !mQueryContent.equalsIgnoreCase(query)) {
                                scheduleGetworkerList(query, false, true);
                            }
                            search.clearFocus();
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke reschedules the request 1.5 s ahead, so only the text
                        // left after a pause in typing is sent.
                        if (mAutoSearchEnabled) scheduleGetworkerList(newText, false, false);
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
            // shutdownNow drops any delayed search still waiting, so none runs after the activity
            // is gone.
            mScheduleExecutor.shutdownNow();
        }
        super.onDestroy();
    }


    private void createEvents() {
        mLayoutManager = new LinearLayoutManager(this);
        rvworkerList.setLayoutManager(mLayoutManager);

        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();

        rvworkerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // True when the last visible row reaches the end of the list. For example, a
                    // first visible row of 10 plus 10 visible rows is at least 20 items.
                    if ((mCurrFirstVisibleItem + mCurrVisibleItemCount) >= mTotalItemCount) {
                        // A page is only requested when the adapter holds at least offset plus
                        // limit rows, meaning the last page came back full. With offset 20 and
                        // limit 20, 40 rows ask for more, while 35 rows mean the list is complete.
                        if (mWorkerAdapter != null && mWorkerAdapter.getItemCount() > 0 && mWorkerAdapter.getItemCount() >= (mQueryOffset + mQueryLimit)) {
                            scheduleGetworkerList(mQueryContent, true, true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // getChildCount counts the rows currently laid out, which is what the end-of-list
                // check treats as the visible count.
                mCurrVisibleItemCount = rvworkerList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        mOnworkerClickListener = this::onWorkerClicked;
    }


    private void onWorkerClicked(ResponseWorker worker) {
        // Returns the worker in the same intent that started this activity. putExtra needs
        // ResponseWorker to be Parcelable or Serializable for this call to compile.
        getIntent().putExtra("WORKER", worker);
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }


    private void refreshWorkerList(List<ResponseWorker> workerList) {
        // A null list, sent on error or failure, is shown as an empty list.
        if (workerList == null)
            workerList = new ArrayList<>();

        // A fresh adapter replaces the old one on every new search, so the list holds only the new
        // rows.
        mWorkerAdapter = new WorkerRecyclerAdapter(mActivity, workerList);
        mWorkerAdapter.setListeners(mOnworkerClickListener);
        rvworkerList.setAdapter(mWorkerAdapter);

        mQueryOffset = 0;

        refreshTextViews();
    }


    private void addOnWorkerList(List<ResponseWorker> workerList) {
        if (workerList == null)
            workerList = new ArrayList<>();

        // Only append replies reach this method. Those follow a scroll that already checked that
        // mWorkerAdapter is not null.
        mWorkerAdapter.appendToList(workerList);

        refreshTextViews();
    }


    private void refreshTextViews() {
        // The switcher holds the empty-list text and the list. showNext runs only when the wanted
        // view is the next one, so repeated calls keep the right view showing instead of toggling
        // between them.
        if (mWorkerAdapter.getItemCount() == 0) {
            if (tvEmptyList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        } else {
            if (rvworkerList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        }

        // The warning shows when the rows reach offset plus limit, meaning more may exist. With
        // offset 0 and limit 20, 20 rows show it and 19 hide it.
        if (mWorkerAdapter.getItemCount() < (mQueryLimit + mQueryOffset))
            tvLimitWarning.setVisibility(View.GONE);
        else
            tvLimitWarning.setVisibility(View.VISIBLE);

        tvCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), mWorkerAdapter.getItemCount()));
    }

    public void scheduleGetworkerList(String contents, boolean append, boolean force) {
        // Any pending delayed search is cancelled first, so a forced search or a newer keystroke
        // replaces it. cancel(false) lets a task that has already started finish.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(false);
        }

        // A forced search runs on the caller's thread, which is the UI thread for every call here.
        if (force) {
            requestGetworkerList(contents, append);
        } else {
            // The delayed task runs on the scheduler thread, so it posts the request back to the
            // UI thread, where the views are touched.
            mScheduledFuture = mScheduleExecutor.schedule(() -> {
                runOnUiThread(() ->
                        requestGetworkerList(contents, append));
            }, 1500, TimeUnit.MILLISECONDS);
        }
    }

    public void requestGetworkerList(String contents, boolean append) {
        // Stored before the call, so paging and the submit check use this text even if no reply
        // ever arrives.
        mQueryContent = contents;

        // Paging moves the offset one page on, from 0 to 20 to 40, while a new search resets it.
        if (append) {
            mQueryOffset += mQueryLimit;
        } else {
            mQueryOffset = 0;
        }

        // Pages keep the current number, so a page reply stays valid until the next search raises
        // it and makes all earlier replies stale.
        final int requestSeq = append ? mRequestSeq : ++mRequestSeq;
        RestMasterInterface restService = WebService.createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseWorkerList> call = restService.getWorkerList(mQueryOffset,mQueryLimit, mIdDocumentErpSetting,contents, mUseWorkerGroupPermission20);

        call.enqueue(new Callback<ResponseWorkerList>() {
            @Override
            public void onResponse(Call<ResponseWorkerList> call, Response<ResponseWorkerList> response) {
                // Drops stale replies, so a slow answer to an older query cannot overwrite the
                // current list.
                if (requestSeq != mRequestSeq)
                    return;
                // A reply that requestIsErrorJson flags, or one with no body, empties the list,
                // even while paging.
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    if (append) {
                        addOnWorkerList(response.body().workerList);
                    } else {
                        refreshWorkerList(response.body().workerList);
                    }
                } else {
                    refreshWorkerList(null);
                }
            }


            @Override
            public void onFailure(Call<ResponseWorkerList> call, Throwable t) {
                if (requestSeq != mRequestSeq)
                    return;
                // A failed call also empties the list before the error is shown.
                refreshWorkerList(null);

                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }
}
