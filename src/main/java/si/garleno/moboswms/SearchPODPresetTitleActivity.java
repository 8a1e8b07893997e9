/*
 * Lets the user search preset titles from a web service and hands the chosen title back to the
 * activity that started this one. onCreate binds the views, sets up the scroll listener and a
 * single-thread scheduler, then loads the unfiltered list at once. The search field either starts
 * a delayed search on every text change or searches only on submit, depending on a stored
 * preference. Each new search takes a fresh sequence number, and a reply whose number is no longer
 * current is dropped, so only the latest search reaches the list. Each full reply builds a new
 * adapter, after which refreshTextViews switches between list and empty text and updates the count
 * and limit warning.
 */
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
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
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
import si.garleno.moboswms.adapters.PresetTitleRecyclerAdapter;
import si.garleno.moboswms.domain.response.ResponsePresetTitle;

public class SearchPODPresetTitleActivity extends AppCompatActivity {

    /**
     * Holds this activity for callbacks and listeners that need a Context.
     */
    Activity mActivity;
    /**
     * Last query actually sent, set in requestGetPresetTitleList; a submit compares against it to
     * skip repeating the same search.
     */
    String mQueryContent;
    int mQueryOffset = 0;
    /**
     * Paging: a next-page request would move mQueryOffset forward by mQueryLimit, but the
     * preset-title service answers with every match at once, so none is sent.
     */
    int mQueryLimit = 20;
    /**
     * Raised by one for every new search; each callback compares its captured value with this to
     * tell whether it is still the latest.
     */
    private int mRequestSeq = 0;
    /**
     * Chooses between searching while typing, with a delay, and searching only on submit.
     */
    private boolean mAutoSearchEnabled = true;

    String preFilledSearchContent;

    @BindView(R.id.content_search_pod_preset_title_rv_list)
    RecyclerView rvworkerList;
    @BindView(R.id.content_search_pod_preset_title_tv_count)
    TextView tvCount;
    @BindView(R.id.content_search_pod_preset_title_tv_empty_list)
    TextView tvEmptyList;
    @BindView(R.id.content_search_pod_preset_title_tv_limit_warning)
    TextView tvLimitWarning;
    @BindView(R.id.content_search_pod_preset_title_switcher)
    ViewSwitcher vsSwitcher;


    /**
     * These three scroll figures are written in onScrolled and read in onScrollStateChanged to
     * detect reaching the end of the list.
     */
    private int mCurrFirstVisibleItem;
    private int mCurrVisibleItemCount;
    private int mTotalItemCount;


    LinearLayoutManager mLayoutManager;
    ScheduledExecutorService mScheduleExecutor;
    /**
     * The pending delayed search, kept so that the next keystroke can cancel it before it runs.
     */
    ScheduledFuture<?> mScheduledFuture;
    PresetTitleRecyclerAdapter mPresetTitleAdapter;
    PresetTitleRecyclerAdapter.OnItemClickListener mOnPresetTitleClickListener;


    @Override
    protected void attachBaseContext( Context newBase ) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( newBase );
        String globalLanguage = prefs.getString( "pref_header_language", Locale.getDefault().getLanguage() );
        // The stored value "default" means the device language; for example, on a device set to
        // English it becomes new Locale("en").
        if ( globalLanguage != null && !globalLanguage.isEmpty() && globalLanguage.equals( "default" ) ) {
            globalLanguage = Locale.getDefault().getLanguage();
        }
        super.attachBaseContext( ContextWrapper.wrap( newBase, new Locale( globalLanguage ) ) );
    }


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_search_pod_preset_title );
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind( this );
        mActivity = this;

        Bundle bundle = getIntent().getExtras();
        if ( bundle != null ) {
            preFilledSearchContent = bundle.getString( "SEARCH_WORKER_PRE_FILL_SEARCH" );
            // Bundle.getInt gives 0 when the extra is absent.
            mIdDocumentErpSetting = bundle.getInt( "ID_DOCUMENT_ERP_SETTING" );
        }

        Toolbar toolbar = ( ( Toolbar ) findViewById( R.id.activity_search_pod_preset_title_toolbar ) );
        setSupportActionBar( toolbar );
        ActionBar actionBar = getSupportActionBar();
        if ( actionBar != null ) {
            actionBar.setDisplayHomeAsUpEnabled( true );
        }
        // Read here, before the options menu is built, because the menu setup and both query
        // listeners depend on it.
        mAutoSearchEnabled = CommonFunctions.getAutoSearchPreference( mActivity );


        createEvents();
        // Passing true for disclaimer sends the empty-text search immediately, so the full list
        // shows without the 1500 ms delay.
        scheduleGetPresetTitleList( "", false, true );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.menu_search_pod_preset_title, menu );

        MenuItem menuItem = menu.findItem( R.id.action_search_pod_preset_title );
        if ( menuItem != null ) {
            final SearchView search = ( SearchView ) menuItem.getActionView();
            if ( search != null ) {
                search.setQueryHint( getString( R.string.action_search_pod_preset_title_hint ) );
                // Opens the search field expanded instead of as an icon.
                search.setIconified( false );

                search.setInputType( InputType.TYPE_CLASS_TEXT );
                search.setImeOptions( EditorInfo.IME_ACTION_SEARCH );

                if ( !mAutoSearchEnabled ) {
                    search.setSubmitButtonEnabled( true );
                }
                search.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit( String s ) {
                        if ( !mAutoSearchEnabled ) {
                            // Comparison ignores case, so submitting "abc" after "ABC" sends
                            // nothing; a null mQueryContent means no search has been sent yet.
                            if ( mQueryContent == null || !mQueryContent.equalsIgnoreCase( s ) ) {
                                scheduleGetPresetTitleList( s, false, true );
                            }
                            search.clearFocus();
                        }
                        // Returning true marks the submit as handled, so the SearchView does not
                        // run its own default search action.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange( String s ) {
                        if ( mAutoSearchEnabled ) {
                            // Each change cancels the previous pending search and schedules a new
                            // one, so typing "a", "ab", "abc" quickly sends a single request for
                            // "abc" 1500 ms after the last key.
                            scheduleGetPresetTitleList( s, false, false );
                        }
                        return true;
                    }
                } );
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
        // shutdownNow drops any delayed search still waiting, so it cannot fire after the activity
        // is gone.
        mScheduleExecutor.shutdownNow();
        super.onDestroy();
    }


    private int mIdDocumentErpSetting;
    private boolean mUseWorkerGroupPermission20;
    private int mWorkerToOrFrom;

    private void createEvents() {
        // init variables
        mLayoutManager = new LinearLayoutManager( this );
        rvworkerList.setLayoutManager( mLayoutManager );
        // The scheduler only waits out the delay; the request itself is posted back to the UI
        // thread.
        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();


        // scroll listeners
        rvworkerList.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
                // scrolling to bottom
                int lastInScreen = mCurrFirstVisibleItem + mCurrVisibleItemCount;
                // Fires when scrolling stops at the bottom and the adapter holds at least offset
                // plus limit items; for example, offset 0, limit 20 and 20 items with the last
                // visible position at 20 asks for the next page.
                if ( ( newState == RecyclerView.SCROLL_STATE_IDLE )
                         && ( lastInScreen >= mTotalItemCount )
                         && ( mPresetTitleAdapter != null && mPresetTitleAdapter.getItemCount() > 0
                                  && mPresetTitleAdapter.getItemCount() >= ( mQueryOffset + mQueryLimit ) ) ) {
                    // reached end of query result, search next page
                    scheduleGetPresetTitleList( mQueryContent, true, true );
                }
            }

            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
                // Child count is the number of item views currently laid out, used as the visible
                // count.
                mCurrVisibleItemCount = rvworkerList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        } );
        // Stored once so that every adapter built later gets the same click handler.
        mOnPresetTitleClickListener = this::onWorkerClicked;
    }

    private void onWorkerClicked(ResponsePresetTitle presetTitle) {
        // The title is added to the intent that started this activity and returned with RESULT_OK,
        // so the caller's result handler receives it under "PRESET_TITLE".
        getIntent().putExtra("PRESET_TITLE", presetTitle);
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }


    private void refreshPresetTitleList(List<ResponsePresetTitle> presetTitleList) {
        // A null list is treated as empty, so the adapter, switcher and count stay consistent
        // after errors.
        if (presetTitleList == null) {
            presetTitleList = new ArrayList<>();
        }

        // Every full result gets a new adapter rather than an update of the old one, and paging
        // restarts at offset 0.
        mPresetTitleAdapter = new PresetTitleRecyclerAdapter(mActivity, presetTitleList);
        mPresetTitleAdapter.setListeners(mOnPresetTitleClickListener);
        rvworkerList.setAdapter(mPresetTitleAdapter);
        mQueryOffset = 0;
        refreshTextViews();
    }

    private void addOnPresetTitleList(List<ResponsePresetTitle> presetTitleList) {
        if (presetTitleList == null) {
            presetTitleList = new ArrayList<>();
        }

        // Needs an adapter created earlier by refreshPresetTitleList; the new titles go after the
        // existing ones.
        mPresetTitleAdapter.appendToList(presetTitleList);
        refreshTextViews();
    }


    private void refreshTextViews() {
        // The switcher holds the list and the empty text; showNext runs only when the wanted view
        // is the next one, so repeated calls never toggle away from it. Example: the list is
        // showing and a reply is empty, so the next view is tvEmptyList and it is shown; a second
        // empty reply finds the list as next and leaves it.
        if ( mPresetTitleAdapter.getItemCount() == 0 ) {
            if ( tvEmptyList.getId() == vsSwitcher.getNextView().getId() ) {
                vsSwitcher.showNext();
            }
        } else {
            if ( rvworkerList.getId() == vsSwitcher.getNextView().getId() ) {
                vsSwitcher.showNext();
            }
        }
        // on limit achieved show warning
        if ( mPresetTitleAdapter.getItemCount() < ( mQueryOffset + mQueryLimit ) ) {
            tvLimitWarning.setVisibility( View.GONE );
        } else {
            tvLimitWarning.setVisibility( View.VISIBLE );
        }
        // update count
        tvCount.setText( String.format( "%s %s", getString( R.string.item_count_with_dots ), mPresetTitleAdapter.getItemCount() ) );
    }

    public void scheduleGetPresetTitleList( String content, final boolean multiplePages, boolean disclaimer ) {
        // cancel(false) stops a search that is still waiting but does not interrupt one already
        // running; that one's reply is then discarded by the sequence check.
        if ( mScheduledFuture != null ) {
            //noinspection unused
            boolean cancelled = mScheduledFuture.cancel( false ); // do not interrupt running tasks
        }
        // disclaimer true sends the request now on the calling thread; false delays it by 1500 ms
        // and then runs it on the UI thread, because the request reads and changes activity state.
        if ( disclaimer ) {
            requestGetPresetTitleList( content, multiplePages );
        } else {
            mScheduledFuture = mScheduleExecutor.schedule( () -> runOnUiThread( () -> requestGetPresetTitleList( content, multiplePages ) ), 1500, TimeUnit.MILLISECONDS );
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void requestGetPresetTitleList( String content, final boolean multiplePages ) {
        // The service takes no offset or limit and answers with every matching title at once, so
        // a next page would only append the same titles again.
        if ( multiplePages ) {
            return;
        }
        // A new service proxy is created for each request, pointing at the common API path.
        RestMasterInterface service = WebService.createService( RestMasterInterface.class, "AndroidCommonApi.svc/", this );

        mQueryContent = content;
        if ( multiplePages ) {
            mQueryOffset += mQueryLimit;
        } else {
            mQueryOffset = 0;
        }

        // A new search raises the sequence number; a next-page request keeps the current one so
        // its reply still counts. Example: search A gets 1 and search B gets 2, so when A's reply
        // arrives, 1 differs from 2 and it is ignored.
        final int requestSeq = multiplePages ? mRequestSeq : ++mRequestSeq;
        Call<ArrayList<ResponsePresetTitle>> getWorkerList = service.getPresetTitleList(content);

        getWorkerList.enqueue( new Callback<ArrayList<ResponsePresetTitle>>() {
            @Override
            public void onResponse( Call<ArrayList<ResponsePresetTitle>> call, Response<ArrayList<ResponsePresetTitle>> response ) {
                // Retrofit on Android delivers these callbacks on the main thread, so the views
                // can be updated directly.
                if ( requestSeq != mRequestSeq )
                    return;
                // An error or an empty body replaces the list with an empty one.
                if ( CommonFunctions.requestIsErrorJson( mActivity, response ) || response.body() == null ) {
                    refreshPresetTitleList( null );
                } else {
                    if ( multiplePages ) {
                        addOnPresetTitleList( response.body() );
                    } else {
                        refreshPresetTitleList( response.body() );
                    }
                }
            }

            @Override
            public void onFailure( Call<ArrayList<ResponsePresetTitle>> call, Throwable t ) {
                if ( requestSeq != mRequestSeq )
                    return;
                // A failed call clears the list before the failure is shown, so titles from an
                // older query do not remain on screen.
                refreshPresetTitleList( null );
                CommonFunctions.requestShowFailure( mActivity, t );
            }
        } );
    }

}
