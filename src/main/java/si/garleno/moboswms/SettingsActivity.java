/*
 * Hosts the settings screen: a toolbar and a frame holding the main settings fragment, for which
 * this activity is the click listener. Before creation the base context is wrapped with the
 * language stored in preferences. A language change recreates the activity and sets a flag carried
 * through the intent, so that Back then returns RESULT_OK. Log collection stops the log writer and
 * uploads each file in the external files directory. Database export reads the proof-of-delivery
 * database on a worker thread, serialises it with Gson and posts it, reporting the outcome through
 * toasts and alert dialogs.
 */
package si.garleno.moboswms;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.request.RequestProofOfDeliveryDatabaseExport;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase;

public class SettingsActivity extends AppCompatActivity implements SettingsMainFragment.OnHeaderClickListener, SettingsMainFragment.OnCollectLogClickListener, SettingsMainFragment.OnCollectLogEnabledClickListener {
    AppCompatActivity mActivity;

    @BindView(R.id.activity_settings_toolbar)
    Toolbar toolbar;
    /**
     * Intent extra key; the field below starts false on each new instance, so the extra is what
     * carries the flag across recreate().
     */
    private static final String IS_RECREATED = "IS_RECREATED";
    boolean isRecreated = false;
    /**
     * Assigned only when this activity adds the fragment on first creation; after a restore it
     * stays null until a callback below assigns a fresh instance.
     */
    SettingsMainFragment fragmentSettings = null ;

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate so every resource lookup uses the chosen language; the stored value
        // "default" is mapped to the device language, e.g. a device set to German turns "default"
        // into "de".
        String newlang=PreferenceManager.getDefaultSharedPreferences(base).getString("pref_header_language", Locale.getDefault().getLanguage());
        if(newlang!=null && !newlang.isEmpty() && newlang.equals("default"))
            newlang = Locale.getDefault().getLanguage();
        Locale newLocale = new Locale(newlang);
        super.attachBaseContext(ContextWrapper.wrap(base, newLocale));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ButterKnife.bind(this);

        setupActionBar();

        mActivity = this;

        // On first launch the fragment is added; on restore the fragment manager brings it back,
        // and only the recreation flag is read from the intent extras.
        if (savedInstanceState == null) {
            fragmentSettings = new SettingsMainFragment();
            getFragmentManager().beginTransaction().add(R.id.settings_frame, fragmentSettings).commit();
        } else {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                isRecreated = extras.getBoolean(IS_RECREATED, false);
            }
        }
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The flag is set only by recreateSettingsActivity, so RESULT_OK reaches the caller only
        // after a recreation.
        if (isRecreated)
            setResult(RESULT_OK);
        super.onBackPressed();
    }


    @Override
    public void onPrefServerClick() {
        // Replace the main settings with the server settings fragment
        SettingsServerFragment fr = new SettingsServerFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.replace(R.id.settings_frame, fr);
        // The back stack entry makes Back return from the server settings to the main list instead
        // of leaving the activity.
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    @Override
    public void onPrefLogCollectClick() {
        // An empty endpoint leaves the upload nowhere to go, so only a warning dialog is shown.
        if (CommonFunctions.getServerEndpoint(mActivity).equals("")){
            AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.settings_logcat_web_server_not_set), null, R.drawable.ic_warning_white_48dp, this, null);
            alert.show();
            return;
        }
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.settings_logcat_dump_dialog_title);
            alert.setMessage(R.string.settings_logcat_dump_dialog_message);

            alert.setPositiveButton(R.string.ok, (dialog, whichButton) -> {

                // The writer status is switched off and log storage stopped before the directory
                // is listed. Each listed file then gets its own upload request.
                CommonFunctions.setLogCatWriterStatus(SettingsActivity.this, false);
                CommonFunctions.stopLogStorage();
                String path = mActivity.getExternalFilesDir(null).getAbsolutePath();
                File logStream = new File(path);
                // The listing is taken before any "_copy" files are created, so the copies made by
                // requestFileUpload are not uploaded in this pass.
                for (File aLogStream : logStream.listFiles()) {
                    requestFileUpload(aLogStream);
                }
            });

            alert.setNegativeButton(R.string.cancel, null);
            alert.create().show();
        } catch (Exception e) {
            Log.e("WMS","Napaka v onPrefLogCollectClick", e);
        }
    }

    @Override
    public void onPrefLogCollectEnabledClick() {
        // The folder cleanup only asks for confirmation, while the writer status below is switched
        // off at once, whether or not the user confirms.
        deleteFolderContent(mActivity.getExternalFilesDir(null).getAbsolutePath());
        CommonFunctions.setLogCatWriterStatus(SettingsActivity.this, false);
    }

    /**
     * Shows a Cancel/Yes dialog whose details text is filled with the file count, e.g. 3. Yes
     * deletes every listed file and refreshes the log count summary. Nothing is shown when the
     * folder is empty or cannot be listed, nor while the activity is finishing.
     */
    void deleteFolderContent(String path) {
        File folderPath = new File(path);
        final File[] filenames = folderPath.listFiles();
        if (filenames != null && filenames.length > 0) {

            AlertDialog alertDialog = CommonFunctions.getAlertWithMessage(getString(R.string.delete_event_logs_message), String.format(getString(R.string.delete_event_logs_details), filenames.length), R.drawable.ic_warning_white_48dp, SettingsActivity.this,
                    new AlertDialogMessageInterface() {
                        public void onAlertDialogMessageClick(String i) {

                            for (File file : filenames) {
                                //noinspection ResultOfMethodCallIgnored
                                file.delete();
                            }

                            if (fragmentSettings == null)
                                fragmentSettings = new SettingsMainFragment();

                            fragmentSettings.updatePreferenceSummary(fragmentSettings.findPreference("pref_header_collect_log"));
                        }
                    }, null,0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes);

            if (!isFinishing())
                alertDialog.show();
        }
    }

    /**
     * Copies the file beside itself with "_copy" appended, e.g. "a.log" becomes "a.log_copy", and
     * sends the copy as the request body. The original name is stored in Session for the call and
     * cleared in both callbacks.
     */
    public void requestFileUpload(final File uploadStream) {
        File testFileCopy = new File(getExternalFilesDir(null), uploadStream.getName() + "_copy");
        try {
            testFileCopy.createNewFile();
            copy(uploadStream, testFileCopy);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), testFileCopy);
        final File finalTestFileCopy = testFileCopy;
        Session.setFileDownloadName(uploadStream.getName(), getApplicationContext());
        RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", SettingsActivity.this);
        Call<ResponseBoolean> call = service.uploadFileStream(requestFile);
        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(Call<ResponseBoolean> call, Response<ResponseBoolean> response) {
                Session.setFileDownloadName(null, mActivity);

                if (response.isSuccessful()) {
                    Toast toast = Toast.makeText(mActivity, R.string.settings_logcat_web_sent_success, Toast.LENGTH_LONG);
                    toast.show();

                    // On success both the original and the copy are deleted and the log count
                    // summary is refreshed. An unsuccessful HTTP response keeps both files.
                    File toBeSent = new File(uploadStream.getPath());
                    //noinspection ResultOfMethodCallIgnored
                    toBeSent.delete();
                    //noinspection ResultOfMethodCallIgnored
                    finalTestFileCopy.delete();

                    if (fragmentSettings == null)
                        fragmentSettings = new SettingsMainFragment();

                    fragmentSettings.updatePreferenceSummary(fragmentSettings.findPreference("pref_header_collect_log"));
                } else {
                    Toast toast = Toast.makeText(mActivity, R.string.settings_logcat_web_sent_success_is_false, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBoolean> call, Throwable t) {
                //noinspection ResultOfMethodCallIgnored
                finalTestFileCopy.delete();
                // A failed call deletes only the copy, so the original log stays for a later
                // attempt.
                Session.setFileDownloadName(null, mActivity);
                CommonFunctions.requestShowFailure(mActivity, t);

                Toast toast = Toast.makeText(mActivity,  R.string.settings_logcat_web_sent_failure, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * Streams in 1 KB chunks until read returns -1. The nested finally blocks close the output and
     * then the input even if a read or write throws. Existing content in dst is overwritten.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void recreateSettingsActivity() {
        // Both the field and the intent extra are set because recreate() builds a new instance,
        // which reads the extra in the restore branch of onCreate.
        isRecreated = true;
        getIntent().putExtra(IS_RECREATED, true);
        recreate();
    }

    @Override
    public void wifiTestClick() {
        startActivity(new Intent(getApplicationContext(), WifiTest.class));
    }

    @Override
    public void exportDatabaseClick() {
        try{
            // The endpoint format check and the device id read happen on the UI thread before the
            // worker starts.
            if (!CommonFunctions.isServiceEndpointOk(this)) {
                AlertDialog alert = CommonFunctions.getAlertWithMessage(getString(R.string.server_wrong_format_message), null, R.drawable.ic_warning_white_48dp, this, null);
                alert.show();

                return;
            }

            final String deviceId = Session.getDeviceId(getApplicationContext());
            Thread thread = new Thread(() -> {
                try {
                    // runBlocking holds the worker thread until the suspending export returns the
                    // database bytes, keeping the database read off the UI thread.
                    byte[] dbBytes = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (coroutineScope, continuation) -> ProofOfDeliveryDatabase.Companion.exportDatabase(getApplicationContext(), continuation));
                    RequestProofOfDeliveryDatabaseExport exportRequest = new RequestProofOfDeliveryDatabaseExport(deviceId, dbBytes);
                    RestInterface service = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/",mActivity);
                    Call<Boolean> call = service.exportPodDb(new Gson().toJson(exportRequest));
                    call.enqueue(new Callback<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            // A null body or false is treated as a failure and routed to onFailure
                            // with a null throwable, which then fills the message with an empty
                            // detail string.
                            if(response.body()  != null && response.body()) {
                                Toast.makeText(mActivity, getString(R.string.success_proof_of_delivery_export_db), Toast.LENGTH_LONG).show();
                            } else {
                                onFailure(call, null);
                            }
                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable t) {
                            AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(mActivity.getString(R.string.error_proof_of_delivery_export_db), t != null ? t.getLocalizedMessage() : ""), null, R.drawable.ic_warning_white_48dp, mActivity, null);
                            // Skips the dialog when the activity is already finishing, since the
                            // callback may arrive after the user has left.
                            if(!mActivity.isFinishing())
                                alert.show();
                        }
                    });
                } catch (Exception e) {
                    // This runs on the worker thread, outside the outer try, which only covers the
                    // checks and the thread start, so the failure is shown from the UI thread.
                    runOnUiThread(() -> {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(String.format(mActivity.getString(R.string.error_proof_of_delivery_export_db), e.getLocalizedMessage()), null, R.drawable.ic_warning_white_48dp, mActivity, null);
                        if(!mActivity.isFinishing())
                            alert.show();
                    });
                }
            });
            thread.start();

        } catch (Exception ex) {
            // Catches only failures from the endpoint check, the device id read or the thread
            // start.
            CommonFunctions.crashlyticsLog(ex, "synchroniseClickedException");
            Toast.makeText(this, "2131952062\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
