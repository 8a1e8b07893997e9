/*
 * Assigns the four annotated view fields of PickingPositionNoteActivity from views found by id,
 * and nulls them again on unbind. ButterKnife.bind(this) in the activity finds this class by its
 * name.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

public class PickingPositionNoteActivity_ViewBinding implements Unbinder {
  private PickingPositionNoteActivity target;

  public PickingPositionNoteActivity_ViewBinding(PickingPositionNoteActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PickingPositionNoteActivity_ViewBinding(PickingPositionNoteActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_position_note_cl_container, "field 'container'", CoordinatorLayout.class);
    target.tvPositionNote = Utils.findRequiredViewAsType(source, R.id.content_position_note_tv_note, "field 'tvPositionNote'", TextView.class);
    target.tvPositionInternalNote = Utils.findRequiredViewAsType(source, R.id.content_position_note_tv_internal_note, "field 'tvPositionInternalNote'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_position_note, "field 'fab'", FloatingActionMenu.class);
  }

  @Override
  public void unbind() {
    PickingPositionNoteActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvPositionNote = null;
    target.tvPositionInternalNote = null;
    target.fab = null;
  }
}
