/*
 * Connects a DocumentNoteActivity to the views of its layout and later releases them. A
 * constructor looks up each view by resource ID under a root view and stores it in the matching
 * activity field. unbind clears those fields and the stored target.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

public class DocumentNoteActivity_ViewBinding implements Unbinder {
  private DocumentNoteActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public DocumentNoteActivity_ViewBinding(DocumentNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentNoteActivity_ViewBinding(DocumentNoteActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the ID is absent or the view has
    // another type, so all seven views are required in the layout.
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_document_note_cl_container, "field 'container'", CoordinatorLayout.class);
    target.tvWorkerModifyDt = Utils.findRequiredViewAsType(source, R.id.content_document_note_tv_worker_modify_datetime, "field 'tvWorkerModifyDt'", TextView.class);
    target.tvWorkerNote = Utils.findRequiredViewAsType(source, R.id.content_document_note_tv_worker_note, "field 'tvWorkerNote'", TextView.class);
    target.vsSwitcher = Utils.findRequiredViewAsType(source, R.id.content_document_note_switcher, "field 'vsSwitcher'", ViewSwitcher.class);
    target.rvOtherNoteList = Utils.findRequiredViewAsType(source, R.id.content_document_note_rv_other_note_list, "field 'rvOtherNoteList'", RecyclerView.class);
    target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.content_document_note_tv_empty_list, "field 'tvEmptyList'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_document_note, "field 'fab'", FloatingActionMenu.class);
  }

  @Override
  public void unbind() {
    DocumentNoteActivity target = this.target;
    // The first call clears target below, so any second call stops here with an exception instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvWorkerModifyDt = null;
    target.tvWorkerNote = null;
    target.vsSwitcher = null;
    target.rvOtherNoteList = null;
    target.tvEmptyList = null;
    target.fab = null;
  }
}
