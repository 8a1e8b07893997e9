/*
 * Exercises document notes in two tests. The first edits the logged-in worker's own note through a
 * dialog and checks the server's documentNotes table after each step. The second opens the note
 * screen from the issue and order positions menus and counts the other workers' notes it lists.
 * The helpers build the note screen from an intent and drive the note dialog: its positive button
 * saves the typed text and its neutral button removes the note.
 */
package si.garleno.moboswms.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.nextStarted;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import si.garleno.moboswms.DocumentNoteActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.documents.issue.IssueDocumentPositionsActivity;
import si.garleno.moboswms.documents.order.OrderDocumentPositionsActivity;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;

/** Document notes, written on the note screen and opened from the positions screens. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aDocumentNoteIsWrittenChangedAndDeleted() {
        ResponseDocumentHead head = gson.fromJson(StandIn.server.store().find("documentHeads", "id", 1001), ResponseDocumentHead.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentNoteActivity.class).putExtra("DOCUMENT_HEAD", head);
        DocumentNoteActivity activity = Robolectric.buildActivity(DocumentNoteActivity.class, intent).setup().get();
        RecyclerView others = activity.findViewById(R.id.content_document_note_rv_other_note_list);
        TextView workerNote = activity.findViewById(R.id.content_document_note_tv_worker_note);
        StandIn.waitFor(() -> others.getAdapter() != null);
        // Document 1001 starts with one other worker's note and an empty own note.
        assertEquals(1, others.getAdapter().getItemCount());
        assertEquals("", workerNote.getText().toString());

        editNote(workerNote, "Dostava po 14. uri", DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> workerNote.getText().toString().equals("Dostava po 14. uri"));
        // A second save must change the existing note, not add one: the store check below expects
        // exactly one row for worker 1.
        editNote(workerNote, "Dostava po 15. uri", DialogInterface.BUTTON_POSITIVE);
        StandIn.waitFor(() -> workerNote.getText().toString().equals("Dostava po 15. uri"));
        // Filters by worker_id 1, the id the saves above are expected to be stored under.
        List<JsonObject> mine = StandIn.server.store().where("documentNotes", n -> n.get("worker_id").getAsInt() == 1);
        assertEquals(1, mine.size());
        assertEquals("Dostava po 15. uri", mine.get(0).get("message").getAsString());

        // Null leaves the input untouched; the neutral button is expected to delete the note, on
        // screen and in the store.
        editNote(workerNote, null, DialogInterface.BUTTON_NEUTRAL);
        StandIn.waitFor(() -> workerNote.getText().length() == 0);
        assertNull(StandIn.server.store().find("documentNotes", "worker_id", 1));
        // The other worker's note on 1001 must survive the delete.
        assertEquals(1, StandIn.server.store().where("documentNotes", "document_head_id", 1001).size());
    }

    @Test
    public void showNoteOnTheIssueAndOrderPositionsOpensTheNotes() {
        Activity issue = Robolectric.buildActivity(IssueDocumentPositionsActivity.class,
                new Intent().putExtra("DOCUMENT_HEAD", head(1001))).setup().get();
        shadowOf(issue).clickMenuItem(R.id.action_show_note);
        // The issue positions of head 1001 must start a note screen that lists that head's one
        // other note.
        assertEquals(1, otherNotes(nextStarted(issue, DocumentNoteActivity.class)));

        // The order screen takes a picking document instead of a head; for picking document 5031
        // the note screen is expected to list no other notes.
        ResponsePickingDocument order = gson.fromJson(StandIn.server.store().find("pickingDocuments", "id", 5031), ResponsePickingDocument.class);
        Activity orderLines = Robolectric.buildActivity(OrderDocumentPositionsActivity.class, new Intent().putExtra("PICKING_DOCUMENT", order)).setup().get();
        shadowOf(orderLines).clickMenuItem(R.id.action_show_note);
        assertEquals(0, otherNotes(nextStarted(orderLines, DocumentNoteActivity.class)));
    }

    private ResponseDocumentHead head(int id) {
        return gson.fromJson(StandIn.server.store().find("documentHeads", "id", id), ResponseDocumentHead.class);
    }

    /** The note screen opened with this intent, once its notes have come: how many other workers' notes it lists. */
    private static int otherNotes(Intent intent) {
        // Built from the intent the positions screen started, so the count also checks the extras
        // that screen passed.
        DocumentNoteActivity notes = Robolectric.buildActivity(DocumentNoteActivity.class, intent).setup().get();
        RecyclerView others = notes.findViewById(R.id.content_document_note_rv_other_note_list);
        StandIn.waitFor(() -> others.getAdapter() != null);
        return others.getAdapter().getItemCount();
    }

    /** Taps the note, writes text (null: leaves it) and presses the dialog's button. */
    private static void editNote(TextView workerNote, String text, int button) {
        workerNote.performClick();
        AlertDialog dialog = (AlertDialog) Screens.latestDialog();
        if (text != null) ((EditText) dialog.findViewById(R.id.dialog_input_worker_note_et_message)).setText(text);
        dialog.getButton(button).performClick();
    }
}
