/*
 * Lists the database connections returned by the server, adds per-database figures to each entry,
 * and lets the user switch the stored connection. onCreate binds views and starts an asynchronous
 * request for the list. Its callback fetches each database's figures one after another, restores
 * the original connection id and fills the RecyclerView through refreshDatabaseList. Choosing an
 * entry asks for confirmation, then clears the local Room database, stores the chosen id and
 * leaves the screen. The "multiple_db_connection_id" preference is the state these steps share.
 */
package si.garleno.moboswms;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.MultipleDbConnRecyclerAdapter;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseMultiDbConn;
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase;

public class MultipleDatabaseConnectionActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept so the anonymous callback and the lambdas can pass this activity as a Context.
     */
    Activity mActivity;
    @BindView(R.id.content_multiple_database_connection_empty_listview_note) TextView tvEmptyListNotification;

    @BindView(R.id.content_multiple_database_connection_rv_databases) RecyclerView rvDatabases;
    /**
     * Filled by the list response, then updated in place by getEachDatabaseData by index;
     * refreshDatabaseList hands the same list to the adapter.
     */
    List<ResponseMultiDbConn> listOfDatabases;
    private MultipleDbConnRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    private MultipleDbConnRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;

    /**
     * A stored language value of "default", or a missing one, selects the device language; the
     * context is wrapped before creation so resources load in that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(newBase);
        String langPreference = settings.getString("pref_header_language",Locale.getDefault().getLanguage());

        if(langPreference != null && !langPreference.isEmpty() && langPreference.equals("default"))
            langPreference = Locale.getDefault().getLanguage();

        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(langPreference)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_database_connection);

        // Binding must follow setContentView so the annotated fields find their views;
        // refreshDatabaseList, reached from the request started at the end of onCreate, depends on
        // them.
        ButterKnife.bind(this);
        mActivity = this;
        setSupportActionBar((Toolbar) findViewById(R.id.activity_multiple_database_connection_toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        createEvents();
        getMultipleDatabaseConnectionData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_multiple_database_connection, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem closeDocWhenProcessedItem = menu.findItem(R.id.action_close_document_when_processed);
        if (closeDocWhenProcessedItem != null) {
            // Read again each time the menu is prepared, so the check mark always matches the
            // stored preference.
            boolean state = CommonFunctions.getBooleanPreference(this, "close_document_when_processed");
            closeDocWhenProcessedItem.setChecked(state);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the superclass.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // This method is called when the up button is pressed. Just pop the back stack.
        onBackPressed();
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void getMultipleDatabaseConnectionData()
    {
        Call call =
                WebService
                        .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                        .getMultipleDbConnectionData();
        call.enqueue(new Callback<List<ResponseMultiDbConn>>() {
            @Override
            public void onResponse(Call<List<ResponseMultiDbConn>> call, Response<List<ResponseMultiDbConn>> response) {
                // On an error response the method returns before anything is stored, so the list
                // and the screen stay as they were.
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    return;
                }

                if (response.body() != null) {
                    listOfDatabases = response.body();

                    // temporarily switch the stored connection id to query each database, then restore it
                    String dblc = CommonFunctions.getMultipleDbConnectionId(mActivity);
                    // Each pass waits for its database's reply inside getEachDatabaseData, so the
                    // preference keeps that entry's id until the request ends, and only then is
                    // the next id written.
                    for (int i = 0; i < listOfDatabases.size(); i++){
                        CommonFunctions.preferencesPutString(mActivity, "multiple_db_connection_id", listOfDatabases.get(i).Id);

                        // A missing session pin is sent as an empty string; getEachDatabaseData
                        // replaces it with "-" when no worker is logged in.
                        getEachDatabaseData((Session.getPin(mActivity) != null) ? Session.getPin(mActivity) : "", i);
                    }
                    // Restored after the last database, so later requests use the connection that
                    // was stored before the loop began.
                    CommonFunctions.preferencesPutString(mActivity, "multiple_db_connection_id", dblc);
                    refreshDatabaseList();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Fetches figures for the list entry at index id and copies NumOfOpenDocuments and
     * LastChangeTime into it; the caller uses no return value. The request runs on a one-thread
     * executor while this thread blocks on the Future, so the method returns only after the reply
     * or a failure. A null body, an error reply or an exception leaves the entry unchanged, and an
     * exception is also shown to the user.
     */
    private ResponseMultiDbConn getEachDatabaseData(String pin, int id) {

        ResponseMultiDbConn data = null;
        // Without a logged-in worker the pin sent is "-", whatever the pin argument holds.
        final String pinStr = (Session.getWorker(mActivity) == null) ? "-" : pin;

        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ResponseMultiDbConn> f = executor.submit(() -> {
            Call<ResponseMultiDbConn> workerLoginCall = WebService
                    .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                    .getEachDatabaseData(pinStr);

            Response<ResponseMultiDbConn> response = workerLoginCall.execute();
            if (response.body() == null || CommonFunctions.requestIsErrorJson(mActivity, response)) {
                return null;
            } else {
                return response.body();
            }
        });
        // shutdown lets the submitted task finish and then ends the pool's thread, so no thread is
        // left over after each call.
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(f, mActivity);
            data = f.get();
            if (data == null) return null;

            listOfDatabases.get(id).NumOfOpenDocuments = data.NumOfOpenDocuments;
            listOfDatabases.get(id).LastChangeTime = data.LastChangeTime;

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }

        return null;
    }

    public void refreshDatabaseList()
    {
        // A new layout manager and adapter are set on every call, so the view always shows the
        // current contents of listOfDatabases.
        rvDatabases.setLayoutManager(new WrapContentLinearLayoutManager(this));
        MultipleDbConnRecyclerAdapter multipleDbConnRecyclerAdapter = new MultipleDbConnRecyclerAdapter(this, listOfDatabases);
        rvDatabases.setAdapter(multipleDbConnRecyclerAdapter);
        // The empty-list note is shown only when the server returned no databases.
        tvEmptyListNotification.setVisibility((listOfDatabases.isEmpty()) ? View.VISIBLE:View.GONE);

        multipleDbConnRecyclerAdapter.setListeners(
            response -> {
                // A null item is ignored; any other choice must be confirmed first.
                if (response == null)
                    return;
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MultipleDatabaseConnectionActivity.this);
                    builder.setMessage(R.string.multiple_database_connection_header_delete_pod_data);


                    // With null listeners both buttons only close the dialog; the real positive
                    // action is attached below, once the button exists.
                    builder.setPositiveButton(R.string.yes, null);
                    builder.setNegativeButton(R.string.cancel, null);

                    AlertDialog alert = builder.create();
                    // getButton returns a button only after the dialog is shown, so the listener
                    // is set in the show callback; replacing the button's listener also keeps the
                    // dialog from closing by itself.
                    alert.setOnShowListener(dialog -> {
                        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        positiveButton.setOnClickListener(view -> {
                            //klic na metodo za brisanje vseh podatkov iz Room baze
                            ProofOfDeliveryDatabase db = ProofOfDeliveryDatabase.Companion.getInstance(this.getApplication());
                            // Local data is cleared before the new connection id is stored, and
                            // then the activity goes back to the previous screen.
                            db.clearAllTables();

                            CommonFunctions.setStringPreference(MultipleDatabaseConnectionActivity.this, "multiple_db_connection_id", response.Id);
                            this.onBackPressed();
                        });
                    });

                    if (alert != null) {
                        alert.show();
                        // Forces the soft keyboard to stay visible while the dialog is on screen.
                        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            }
            ,
            mOnItemDeleteListener
        );
    }

    private void createEvents() {

    }

}
