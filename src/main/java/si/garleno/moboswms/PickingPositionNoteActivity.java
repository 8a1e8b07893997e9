/*
 * Shows the note and internal note of one DocumentPosition passed in through the launching intent,
 * under a toolbar whose up arrow acts as back. onCreate inflates the layout, binds the views,
 * reads the position, sets up the toolbar and then fills the two text views. The position is read
 * once and not changed afterwards.
 */
package si.garleno.moboswms;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.domain.DocumentPosition;

public class PickingPositionNoteActivity extends AppCompatActivity {

    Activity activity;
    /**
     * Stays null when the intent has no extras or no "DOCUMENT_POSITION" entry, and
     * refreshPositionNote allows for that.
     */
    DocumentPosition mDocumentPosition;

    @BindView(R.id.activity_position_note_cl_container) CoordinatorLayout container;
    @BindView(R.id.content_position_note_tv_note) TextView tvPositionNote;
    @BindView(R.id.content_position_note_tv_internal_note) TextView tvPositionInternalNote;
    @BindView(R.id.fab_position_note) FloatingActionMenu fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_note);
        // Binding must come after setContentView, because the four annotated views are looked up
        // in the inflated layout.
        ButterKnife.bind(this);
        activity = this;

        //Get selected document position
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mDocumentPosition = extras.getParcelable("DOCUMENT_POSITION");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_position_note_toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Show the position notes
        refreshPositionNote();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_position_note, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through the normal back handling, so it returns to the
        // previous screen instead of building a parent activity.
        onBackPressed();
        return true;
    }


    /**
     * A null note leaves its text view with whatever text the layout declares.
     */
    private void refreshPositionNote(){

        // Each note is shown when it is non-null, whether or not the other one is.
        if(mDocumentPosition != null && mDocumentPosition.getNote() != null){
            tvPositionNote.setText(mDocumentPosition.getNote());
        }
        if(mDocumentPosition != null && mDocumentPosition.getInternalNote() != null){
            tvPositionInternalNote.setText(mDocumentPosition.getInternalNote());
        }

    }
}
