/*
 * Shows the notes of one document and lets the worker edit the note addressed to them. onCreate
 * reads the document head from the intent extras, binds the views, routes the FAB and the note
 * text to an edit dialog, and fetches the notes over REST. Responses fill the worker note, its
 * modification time, and a list of other notes that switches to an empty-list text when it has no
 * rows. Saving merges or deletes the worker note, and a successful change can offer an undo
 * snackbar that sends back the earlier text with undo turned off. Every request returns early when
 * no document head was passed.
 */
package si.garleno.moboswms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentNoteRecyclerAdapter;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseHeadNote;
import si.garleno.moboswms.domain.response.ResponseNote;

/**
 * Activity to display document notes
 */
public class DocumentNoteActivity extends AppCompatActivity {
    /**
     * Kept because inside the anonymous Callback classes this refers to the callback, yet the
     * helpers need the activity.
     */
    Activity activity;

    @BindView(R.id.activity_document_note_cl_container)
    CoordinatorLayout container;

    @BindView(R.id.fab_document_note)
    FloatingActionMenu fab;

    @BindView(R.id.content_document_note_rv_other_note_list)
    RecyclerView rvOtherNoteList;

    @BindView(R.id.content_document_note_switcher)
    ViewSwitcher vsSwitcher;

    @BindView(R.id.content_document_note_tv_worker_note)
    TextView tvWorkerNote;

    @BindView(R.id.content_document_note_tv_worker_modify_datetime)
    TextView tvWorkerModifyDt;

    @BindView(R.id.content_document_note_tv_empty_list)
    TextView tvEmptyList;

    /**
     * Replaced with a new adapter on each refresh and null until the first fetch finishes;
     * refreshTextViews relies on it being set.
     */
    DocumentNoteRecyclerAdapter mNoteAdapter;
    ResponseDocumentHead mDocumentHead;
    /**
     * The worker note text shown before the latest successful change; the undo action reads it
     * only when the user taps undo.
     */
    String lastWorkerNote;

    @Override
    protected void attachBaseContext(Context base) {
        // Reads the saved language preference and falls back to the device language when none is
        // stored.
        String lang = PreferenceManager.getDefaultSharedPreferences(base).getString("pref_header_language", Locale.getDefault().getLanguage());

        // The value "default" maps to the device language, so an English device yields "en".
        if (lang != null && !lang.isEmpty() && lang.equals("default")) {
            lang = Locale.getDefault().getLanguage();
        }

        // Wrapping the base context before super makes resources load in the chosen locale.
        super.attachBaseContext(ContextWrapper.wrap(base, new Locale(lang)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_note);
        // Binding must follow setContentView, so that the annotated views exist when they are
        // looked up.
        ButterKnife.bind(this);

        activity = this;

        // Without extras mDocumentHead stays null, and every request method then returns without
        // doing anything.
        Bundle b = getIntent().getExtras();
        if(b != null) {
            mDocumentHead = b.getParcelable("DOCUMENT_HEAD");
        }

        setSupportActionBar((Toolbar) findViewById(R.id.activity_document_note_toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        createEvents();
        // Runs after createEvents, so the list's layout manager is already set when the response
        // installs an adapter.
        requestGetDocumentNote();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document_note, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sets GUI events
     */
    private void createEvents() {
        rvOtherNoteList.setLayoutManager(new WrapContentLinearLayoutManager(this));

        fab.setOnMenuButtonClickListener(view -> showEditWorkerNoteDialog());

        tvWorkerNote.setOnClickListener(view -> showEditWorkerNoteDialog());
    }

    /**
     * The ViewSwitcher holds the list and the empty text, and getNextView returns the hidden one.
     * It calls showNext only when the wanted view is hidden, so repeated calls never toggle. For
     * example, with 0 items while the list is shown, the next view is tvEmptyList, so it switches.
     */
    private void refreshTextViews() {
        if (mNoteAdapter.getItemCount() == 0) {
            if (tvEmptyList.getId() == vsSwitcher.getNextView().getId()) {
                vsSwitcher.showNext();
            }
        } else {
            if (rvOtherNoteList.getId() == vsSwitcher.getNextView().getId()) {
                vsSwitcher.showNext();
            }
        }
    }

    /**
     * Shows a dialog with which the worker can edit note marked for the worker
     */
    private void showEditWorkerNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Setup the dialog
        View customView = getLayoutInflater().inflate(R.layout.dialog_input_worker_note, (ViewGroup) findViewById(R.id.dialog_input_worker_note_ll_root));
        builder.setView(customView);

        EditText etMessage = customView.findViewById(R.id.dialog_input_worker_note_et_message);

        if (etMessage != null) {
            // Single-line text input with the first letter of each sentence capitalised.
            etMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            if (tvWorkerNote != null && tvWorkerNote.getText() != null) {
                // Prefills the current note, and append leaves the cursor at its end.
                etMessage.append(tvWorkerNote.getText().toString());
            }
        }

        // Saving blank text deletes the note instead of merging an empty message. Clear always
        // deletes, and both actions offer undo.
        builder.setPositiveButton(R.string.save, (dialog, which) -> {
            if (etMessage != null && etMessage.getText() != null && !etMessage.getText().toString().isEmpty()) {
                requestMergeDocumentNote(etMessage.getText().toString(), true);
            } else {
                requestDeleteDocumentNote(true);
            }
        }).setNeutralButton(R.string.clear, (dialog, which) -> requestDeleteDocumentNote(true))
          .setNegativeButton(R.string.cancel, null);

        // Create and display the dialog
        builder.create();
        builder.show();
    }

    /**
     * Refreshes GUI with notes
     * @param headNote Notes
     */
    private void refreshHeadNote(ResponseHeadNote headNote) {
        // A null note, after an error response or a failed call, becomes an empty one, so the
        // screen resets to no worker note and an empty list.
        if (headNote == null) {
            headNote = new ResponseHeadNote();
        }

        refreshWorkerNote(headNote.workerNote);

        // A missing list becomes an empty one, so the adapter gets a list and the switcher shows
        // the empty text.
        if(headNote.otherNoteList == null) {
            headNote.otherNoteList = new ArrayList<>();
        }

        mNoteAdapter = new DocumentNoteRecyclerAdapter(headNote.otherNoteList);
        rvOtherNoteList.setAdapter(mNoteAdapter);

        refreshTextViews();
    }

    /**
     * Refresh note intended for the delivery worker
     * @param workerNote Note
     */
    private void refreshWorkerNote(ResponseNote workerNote) {
        // A null note clears the text and shows the n/a placeholder instead of a time.
        if (workerNote == null) {
            workerNote = new ResponseNote();
        }

        tvWorkerNote.setText(workerNote.message);

        if (workerNote.modify_datetime != null) {
            // Formats the time with a medium date style and a short time style in the default
            // locale.
            tvWorkerModifyDt.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(workerNote.modify_datetime));
        } else {
            tvWorkerModifyDt.setText(getString(R.string.dummy_value_na));
        }
    }

    /**
     * The caller invokes this before refreshWorkerNote, so tvWorkerNote still shows the old text,
     * and that old text is saved for undo.
     */
    private void showUndoSnackbar(String newMessage) {
        String current = "";

        if (tvWorkerNote != null && tvWorkerNote.getText() != null) {
            current = tvWorkerNote.getText().toString();
        }

        // Saved even when no snackbar follows, so it always holds the most recent prior text.
        lastWorkerNote = current;

        // The comparison ignores case and treats a deletion as "". Changing "Fragile" to "fragile"
        // shows no snackbar, and neither does deleting a note that is already empty.
        if (current.equalsIgnoreCase(newMessage == null ? "": newMessage)) {
            return;
        }

        // The snackbar stays visible for 5000 ms.
        Snackbar s = Snackbar.make(container, R.string.content_document_note_undo_change, 5000);

        s.setAction(R.string.undo, view -> {
            // An empty prior note is restored by deleting. Undo passes false, so it does not offer
            // another undo.
            if (lastWorkerNote != null && !lastWorkerNote.isEmpty()) {
                requestMergeDocumentNote(lastWorkerNote, false);
            } else {
                requestDeleteDocumentNote(false);
            }
        });

        s.show();
    }

    /**
     * Calls the REST service to fetch document notes
     */
    public void requestGetDocumentNote() {
        if (mDocumentHead == null) {
            return;
        }

        // Builds a new service for each request against the common API path.
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        // The fetch is keyed by the document id and the logged-in worker's user id.
        Call<ResponseHeadNote> call = restInterface.getDocumentNote(mDocumentHead.id, Session.getWorker(getApplicationContext()).getId_user());

        call.enqueue(new Callback<ResponseHeadNote>() {
            @Override
            public void onResponse(@NonNull Call<ResponseHeadNote> call, @NonNull Response<ResponseHeadNote> response) {
                // Check for any REST service error
                if(!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    // An error response or an empty body falls through to refreshHeadNote(null),
                    // which resets the screen.
                    refreshHeadNote(response.body());

                } else {
                    refreshHeadNote(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseHeadNote> call, @NonNull Throwable t) {
                // A network failure also clears the screen before the failure message is shown.
                refreshHeadNote(null);
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Calls the REST service to set document note for the delivery worker
     */
    public void requestMergeDocumentNote(String message, final boolean showUndoOption) {
        if (mDocumentHead == null) {
            return;
        }

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseNote> call = restInterface.mergeDocumentNote(mDocumentHead.id, Session.getWorker(getApplicationContext()).getId_user(), message);

        call.enqueue(new Callback<ResponseNote>() {
            @Override
            public void onResponse(@NonNull Call<ResponseNote> call, @NonNull Response<ResponseNote> response) {
                // Check for any REST service error
                if(!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    if (showUndoOption) {
                        // Must run before refreshWorkerNote, which overwrites the text that the
                        // undo needs to save.
                        showUndoSnackbar(message);
                    }

                    // Shows the note the server returned, not the text the worker typed.
                    refreshWorkerNote(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseNote> call, @NonNull Throwable t) {
                // On failure the displayed note stays unchanged.
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }

    /**
     * Calls the REST service to empty document note for the delivery worker
     */
    public void requestDeleteDocumentNote(final boolean showUndoOption) {
        if (mDocumentHead == null) {
            return;
        }

        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        Call<ResponseBoolean> call = restInterface.deleteDocumentNote(mDocumentHead.id, Session.getWorker(getApplicationContext()).getId_user());

        call.enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBoolean> call, @NonNull Response<ResponseBoolean> response) {
                // Check for any REST service error
                if(!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
                    // When boolVal is false, the display and the undo state stay as they were.
                    if (response.body().boolVal) {
                        if (showUndoOption) {
                            showUndoSnackbar(null);
                        }

                        // Clears the note text and shows the n/a time.
                        refreshWorkerNote(null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBoolean> call, @NonNull Throwable t) {
                // As with merging, a failure leaves the displayed note unchanged.
                CommonFunctions.requestShowFailure(activity, t);
            }
        });
    }
}
