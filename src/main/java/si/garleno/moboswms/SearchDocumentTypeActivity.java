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
import si.garleno.moboswms.adapters.DocumentTypeRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponseDocumentType;
import si.garleno.moboswms.domain.response.ResponseDocumentTypeList;

public class SearchDocumentTypeActivity extends AppCompatActivity {
    @BindView(R.id.content_search_document_type_tv_limit_warning)
    TextView tvLimitWarning;
    @BindView(R.id.content_search_document_type_switcher)
    ViewSwitcher vsSwitcher;
    @BindView(R.id.content_search_document_type_rv_list)
    RecyclerView rvDocumentTypeList;
    @BindView(R.id.content_search_document_type_tv_empty_list)
    TextView tvEmptyList;
    @BindView(R.id.content_search_document_type_tv_count)
    TextView tvCount;

    DocumentTypeRecyclerAdapter mDocumentTypeAdapter;
    LinearLayoutManager mLayoutManager;
    DocumentTypeRecyclerAdapter.OnItemClickListener mOnDocumentTypeClickListener;

    private int mCurrFirstVisibleItem;
    private int mCurrVisibleItemCount;
    private int mTotalItemCount;
    String preFilledSearchContent;
    String mQueryContent;
    private int mIdDocumentType;
    int mQueryOffset = 0;
    int mQueryLimit = 20;
    private int mRequestSeq = 0;
    private boolean mAutoSearchEnabled = true;


    ScheduledExecutorService mScheduleExecutor;
    ScheduledFuture<?> mScheduledFuture;

    Activity mActivity;

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = sp.getString("pref_header_language", Locale.getDefault().getLanguage());
        // A stored "default", like a missing preference, resolves to the device language.
        if (language != null && !language.isEmpty() && language.equals("default"))
            language = Locale.getDefault().getLanguage();

        // The wrapped context must be set here so every later resource lookup uses the chosen
        // locale.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(language)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set activity content view & bind layout
        setContentView(R.layout.activity_search_document_type);
        ButterKnife.bind(this);
        mActivity = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt gives 0 when the extra is absent; the value is sent as a filter with every
            // request, including the initial one below.
            mIdDocumentType = bundle.getInt("ID_DOCUMENT_TYPE");
        }

        Toolbar toolbar = findViewById(R.id.activity_search_document_type_toolbar);
        // Set support action bar
        setSupportActionBar(toolbar);
        // Show back arrow
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Check autosearch argument from preferences
        mAutoSearchEnabled = CommonFunctions.getAutoSearchPreference(mActivity);

        // Create UI specific events
        createEvents();

        // Start with empty search query
        scheduleGetDocumentTypeList("", false, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_document_type, menu);

        // Set search functionality to menu item
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search_document_type);
        if (searchMenuItem != null) {
            final SearchView search = (SearchView) searchMenuItem.getActionView();
            if (search != null) {
                search.setQueryHint(getString(R.string.action_search_document_type_hint));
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
                                scheduleGetDocumentTypeList(query, false, true);
                            }
                            // Remove focus from search, hide keyboard
                            search.clearFocus();
                        }
                        // Returning true marks the submit as handled, so SearchView skips its
                        // default search action.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // If autosearch is turned on, execute search on text change
                        if (mAutoSearchEnabled)
                            scheduleGetDocumentTypeList(newText, false, false);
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
        if (mScheduleExecutor != null)
            mScheduleExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Method to create UI events
     */
    private void createEvents() {
        // Use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        rvDocumentTypeList.setLayoutManager(mLayoutManager);

        // Set schedule executor
        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();

        // Add recycler view scroll listener
        rvDocumentTypeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Method to load next page in case user stopped scrolling and is at last item
             **/
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Relies on values stored by onScrolled; before any scroll they are all 0, so
                    // this holds and the adapter check below decides.
                    if (mCurrFirstVisibleItem + mCurrVisibleItemCount >= mTotalItemCount) {
                        // Asks for the next page only when the adapter holds at least offset plus
                        // limit items, so the previous page was full. At offset 40 with limit 20,
                        // 60 items request offset 60; 52 items mean the server has no more.
                        if (mDocumentTypeAdapter != null && mDocumentTypeAdapter.getItemCount() > 0 && mDocumentTypeAdapter.getItemCount() >= mQueryOffset + mQueryLimit) {
                            SearchDocumentTypeActivity.this.scheduleGetDocumentTypeList(mQueryContent, true, true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCurrVisibleItemCount = rvDocumentTypeList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        mOnDocumentTypeClickListener = this::onDocumentTypeClicked;
    }


    /**
     * Method that is called on recyclerview element click
     *
     * @param documentType clicked item
     */
    private void onDocumentTypeClicked(ResponseDocumentType documentType) {
        // Send document type object to previous activity
        getIntent().putExtra("DOCUMENT_TYPE", documentType);
        // Returns the launching intent, now holding the picked document type under
        // "DOCUMENT_TYPE", to the caller.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Method to refresh document type list
     *
     * @param documentTypeList list of new document types
     */
    private void refreshDocumentTypeList(List<ResponseDocumentType> documentTypeList) {
        if (documentTypeList == null)
            documentTypeList = new ArrayList<>();
        // Every fresh result gets a new adapter, so the click listener is attached again each
        // time.
        mDocumentTypeAdapter = new DocumentTypeRecyclerAdapter(mActivity, documentTypeList);
        mDocumentTypeAdapter.setListeners(mOnDocumentTypeClickListener);
        rvDocumentTypeList.setAdapter(mDocumentTypeAdapter);

        // Set query offset to 0
        mQueryOffset = 0;

        // Refresh text views
        refreshTextViews();
    }

    /**
     * Method to append document type list
     *
     * @param documentTypeList list of new document types
     */
    private void addOnDocumentTypeList(List<ResponseDocumentType> documentTypeList) {
        if (documentTypeList == null)
            documentTypeList = new ArrayList<>();
        // Reached only for append requests, which the scroll listener sends only once an adapter
        // exists.
        mDocumentTypeAdapter.appendToList(documentTypeList);

        // Refresh text view
        refreshTextViews();
    }

    /**
     * Method to refresh text view
     */
    private void refreshTextViews() {
        // Set empty list or filled list view visible
        if (mDocumentTypeAdapter.getItemCount() == 0) {
            // Switches only when the wanted view is the hidden one, so calling this twice keeps
            // the same view; it relies on the switcher holding just these two views.
            if (tvEmptyList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        } else {
            if (rvDocumentTypeList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        }

        // Check if document type list count is less than limit
        if (mDocumentTypeAdapter.getItemCount() < mQueryLimit + mQueryOffset)
            tvLimitWarning.setVisibility(View.GONE);
        else
            tvLimitWarning.setVisibility(View.VISIBLE);

        // Set list item count number
        tvCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), mDocumentTypeAdapter.getItemCount()));
    }

    /**
     * Method schedule document type search on different thread
     *
     * @param query         search query string
     * @param appendResults should append results to list
     * @param force         should request immediately, without debounce time
     */
    public void scheduleGetDocumentTypeList(final String query, final boolean appendResults, final boolean force) {
        // Cancel old scheduler
        if (mScheduledFuture != null) {
            // cancel(false) removes a task still waiting; a task already running still posts its
            // request.
            mScheduledFuture.cancel(false);
        }

        if (force) {
            // Request item search immediately
            requestGetDocumentTypeList(query, appendResults);
        } else {
            // Create new scheduler
            mScheduledFuture = mScheduleExecutor.schedule(() -> runOnUiThread(() -> requestGetDocumentTypeList(query, appendResults)), 1500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Method to request document type list from server
     *
     * @param query       search query string
     * @param appendValue should append results to list
     */
    public void requestGetDocumentTypeList(String query, final boolean appendValue) {
        // Set query content
        mQueryContent = query;

        // Set query offset & limit
        if (appendValue)
            mQueryOffset += mQueryLimit;
        else
            mQueryOffset = 0;

        // Send search request
        final int requestSeq = appendValue ? mRequestSeq : ++mRequestSeq;
        Call<ResponseDocumentTypeList> call = WebService
                .createService(RestMasterInterface.class, "AndroidCommonApi.svc/", this)
                .getDocumentTypeList(mQueryOffset, mQueryLimit, mIdDocumentType, query);
        // On Android, Retrofit runs these callbacks on the main thread, so the views are updated
        // directly.
        call.enqueue(new Callback<ResponseDocumentTypeList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDocumentTypeList> call, @NonNull Response<ResponseDocumentTypeList> response) {
                if (requestSeq != mRequestSeq)
                    return;
                // Check if response is valid else show error
                if (!CommonFunctions.requestIsErrorJson(mActivity, response) && response.body() != null) {
                    // appendValue belongs to this request, so each response is applied the way its
                    // own request was made.
                    if (appendValue) {
                        // Append to current list
                        addOnDocumentTypeList(response.body().documentTypeList);
                    } else {
                        // Refresh recycler view list
                        refreshDocumentTypeList(response.body().documentTypeList);
                    }
                } else {
                    // Reset recycle view adapter
                    refreshDocumentTypeList(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDocumentTypeList> call, @NonNull Throwable t) {
                if (requestSeq != mRequestSeq)
                    return;
                // Reset recycle view adapter
                refreshDocumentTypeList(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }
}
