package si.garleno.moboswms;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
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
import si.garleno.moboswms.adapters.CustomerRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseCustomer;
import si.garleno.moboswms.domain.response.ResponseCustomerList;

public class SearchCustomerActivity extends AppCompatActivity {
    @BindView(R.id.content_search_customer_tv_limit_warning)
    TextView tvLimitWarning;
    @BindView(R.id.content_search_customer_switcher)
    ViewSwitcher vsSwitcher;
    @BindView(R.id.content_search_customer_rv_list)
    RecyclerView rvCustomerList;
    @BindView(R.id.content_search_customer_tv_empty_list)
    TextView tvEmptyList;
    @BindView(R.id.content_search_customer_tv_count)
    TextView tvCount;

    CustomerRecyclerAdapter mCustomerAdapter;
    LinearLayoutManager mLayoutManager;
    CustomerRecyclerAdapter.OnItemClickListener mOnCustomerClickListener;

    private int mCurrFirstVisibleItem;
    private int mCurrVisibleItemCount;
    private int mTotalItemCount;
    String preFilledSearchContent;
    String mQueryContent;
    int mQueryOffset = 0;
    int mQueryLimit = 20;
    private int mRequestSeq = 0;
    private boolean mAutoSearchEnabled = true;

    private boolean showDepartmentsOnly;

    ScheduledExecutorService mScheduleExecutor;
    ScheduledFuture<?> mScheduledFuture;

    Activity activity;

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = sp.getString("pref_header_language", Locale.getDefault().getLanguage());
        // A stored "default", like a missing preference, falls back to the device language.
        if (language != null && !language.isEmpty() && language.equals("default"))
            language = Locale.getDefault().getLanguage();

        // The locale is applied to the base context here so resources loaded later use the chosen
        // language.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set activity content view & bind layout
        setContentView(R.layout.activity_search_customer);
        ButterKnife.bind(this);
        activity = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            preFilledSearchContent = bundle.getString("SEARCH_CUSTOMER_PRE_FILL_SEARCH");
        }

        Toolbar toolbar = findViewById(R.id.activity_search_customer_toolbar);
        // Set support action bar
        setSupportActionBar(toolbar);
        // Show back arrow
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Check autosearch argument from preferences
        mAutoSearchEnabled = CommonFunctions.getAutoSearchPreference(activity);

        // Create UI specific events
        createEvents();

        showDepartmentsOnly = false;

        // Must be read before the initial search below, since every request sends this flag; a
        // missing extra leaves it false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            showDepartmentsOnly = extras.getBoolean("DEPARTMENT_ONLY");
        }

        // Start with empty search query
        scheduleGetCustomerList("", false, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_customer, menu);

        // Set search functionality to menu item
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search_customer);
        if (searchMenuItem != null) {
            final SearchView search = (SearchView) searchMenuItem.getActionView();
            if (search != null) {
                search.setQueryHint(getString(R.string.action_search_customer_hint));
                search.setIconified(false);
                search.setInputType(InputType.TYPE_CLASS_TEXT);
                search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                // If autosearch is turned off, show submit button
                if (!mAutoSearchEnabled)
                    search.setSubmitButtonEnabled(true);

                // Watch text change
                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // If autosearch is turned on, dont do anything on text submit
                        if (!mAutoSearchEnabled) {
                            // If previous search string was not the same as current, search
                            if (mQueryContent == null || !mQueryContent.equalsIgnoreCase(query)) {
                                scheduleGetCustomerList(query, false, true);
                            }
                            // Remove focus from search, hide keyboard
                            search.clearFocus();
                        }
                        // Returning true marks the submit as handled, so SearchView runs no
                        // default search action.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // If autosearch is turned on, execute search on text change
                        if (mAutoSearchEnabled)
                            scheduleGetCustomerList(newText, false, false);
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
        super.onDestroy();
        if (mScheduleExecutor != null)
            mScheduleExecutor.shutdownNow();
    }

    /**
     * Method to create UI events
     */
    private void createEvents() {
        // Use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        rvCustomerList.setLayoutManager(mLayoutManager);

        // Set schedule executor
        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();

        // Add recycler view scroll listener
        rvCustomerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Method to load next page in case user stopped scrolling and is at last item
             **/
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Uses the positions saved in onScrolled; before the first scroll all three
                    // are 0, so this passes and the adapter check below decides.
                    if (mCurrFirstVisibleItem + mCurrVisibleItemCount >= mTotalItemCount) {
                        // Loads another page only when the adapter holds at least offset plus
                        // limit items, meaning the last page came back full. With limit 20 at
                        // offset 20, 40 items request offset 40; 35 items means the end was
                        // reached, so nothing is sent.
                        if (mCustomerAdapter != null && mCustomerAdapter.getItemCount() > 0 && mCustomerAdapter.getItemCount() >= mQueryOffset + mQueryLimit) {
                            SearchCustomerActivity.this.scheduleGetCustomerList(mQueryContent, true, true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCurrVisibleItemCount = rvCustomerList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        mOnCustomerClickListener = this::onCustomerClicked;
    }


    /**
     * Method that is called on recyclerview element click
     *
     * @param customer clicked item
     */
    private void onCustomerClicked(ResponseCustomer customer) {
        // Send customer object to previous activity
        getIntent().putExtra("CUSTOMER", customer);
        // Hands the launching intent, now carrying the picked customer under "CUSTOMER", back to
        // the caller.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Method to refresh customer list
     *
     * @param customerList list of new customers
     */
    private void refreshCustomerList(List<ResponseCustomer> customerList) {
        if (customerList == null)
            customerList = new ArrayList<>();
        // A new adapter is built for each fresh result, so the click listener has to be attached
        // again every time.
        mCustomerAdapter = new CustomerRecyclerAdapter(this, customerList);
        mCustomerAdapter.setListeners(mOnCustomerClickListener);
        rvCustomerList.setAdapter(mCustomerAdapter);

        // Set query offset to 0
        mQueryOffset = 0;

        // Refresh text views
        refreshTextViews();
    }

    /**
     * Method to append customer list
     *
     * @param customerList list of new customers
     */
    private void addOnCustomerList(List<ResponseCustomer> customerList) {
        if (customerList == null)
            customerList = new ArrayList<>();
        // Only reached for append requests, which the scroll listener sends only after an adapter
        // exists.
        mCustomerAdapter.appendToList(customerList);

        // Refresh text view
        refreshTextViews();
    }

    /**
     * Method to refresh text view
     */
    private void refreshTextViews() {
        // Set empty list or filled list view visible
        if (mCustomerAdapter.getItemCount() == 0) {
            // showNext runs only when the wanted view is the hidden one, so repeated refreshes
            // never flip back; this relies on the switcher holding exactly these two views.
            if (tvEmptyList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        } else {
            if (rvCustomerList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        }

        // Check if customer list count is less than limit
        if (mCustomerAdapter.getItemCount() < mQueryLimit + mQueryOffset)
            tvLimitWarning.setVisibility(View.GONE);
        else
            tvLimitWarning.setVisibility(View.VISIBLE);

        // Set list item count number
        tvCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), mCustomerAdapter.getItemCount()));
    }

    /**
     * Method schedule customer search on different thread
     *
     * @param query         search query string
     * @param appendResults should append results to list
     * @param force         should request immediately, without debounce time
     */
    public void scheduleGetCustomerList(final String query, final boolean appendResults, final boolean force) {
        // Cancel old scheduler
        if (mScheduledFuture != null) {
            // cancel(false) drops a task still waiting but lets one already running finish, and
            // that one still posts its request.
            mScheduledFuture.cancel(false);
        }

        if (force) {
            // Request item search immediately
            requestGetCustomerList(query, appendResults);
        } else {
            // Create new scheduler
            mScheduledFuture = mScheduleExecutor.schedule(() -> runOnUiThread(() -> requestGetCustomerList(query, appendResults)), 1500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Method to request customer list from server
     *
     * @param query       search query string
     * @param appendValue should append results to list
     */
    public void requestGetCustomerList(String query, final boolean appendValue) {
        // Set query content
        mQueryContent = query;

        // Set query offset & limit
        if (appendValue)
            mQueryOffset += mQueryLimit;
        else
            mQueryOffset = 0;

        // Send search request
        // Only a new query outdates earlier requests; a next page keeps its own query's number.
        final int requestSeq = appendValue ? mRequestSeq : ++mRequestSeq;
        Call<ResponseCustomerList> call = WebService
                .createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getCustomerList(mQueryOffset, mQueryLimit, showDepartmentsOnly, query);

        // Retrofit delivers these callbacks on the main thread on Android, so the list and views
        // are updated directly.
        call.enqueue(new Callback<ResponseCustomerList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCustomerList> call, @NonNull Response<ResponseCustomerList> response) {
                if (requestSeq != mRequestSeq)
                    return;
                // Check if response is valid else show error
                if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    // appendValue is captured per request, so each response is applied the way its
                    // own request was made.
                    if (appendValue) {
                        // Append to current list
                        addOnCustomerList(response.body().customer_list);
                    } else {
                        // Refresh recycler view list
                        refreshCustomerList(response.body().customer_list);
                    }
                } else {
                    // Reset recycle view adapter
                    refreshCustomerList(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCustomerList> call, @NonNull Throwable t) {
                if (requestSeq != mRequestSeq)
                    return;
                // Reset recycle view adapter
                refreshCustomerList(null);
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

}
