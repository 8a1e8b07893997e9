/*
 * Connects MultipleDatabaseConnectionActivity's empty-list note and database list to its layout
 * views, and clears both again in unbind. Both lookups are required: a missing ID or a view of
 * another type throws an exception naming the field.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MultipleDatabaseConnectionActivity_ViewBinding implements Unbinder {
  private MultipleDatabaseConnectionActivity target;

  public MultipleDatabaseConnectionActivity_ViewBinding(
      MultipleDatabaseConnectionActivity target) {
    // The window's decor view is the search root, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  public MultipleDatabaseConnectionActivity_ViewBinding(MultipleDatabaseConnectionActivity target,
      View source) {
    this.target = target;

    target.tvEmptyListNotification = Utils.findRequiredViewAsType(source, R.id.content_multiple_database_connection_empty_listview_note, "field 'tvEmptyListNotification'", TextView.class);
    target.rvDatabases = Utils.findRequiredViewAsType(source, R.id.content_multiple_database_connection_rv_databases, "field 'rvDatabases'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultipleDatabaseConnectionActivity target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyListNotification = null;
    target.rvDatabases = null;
  }
}
