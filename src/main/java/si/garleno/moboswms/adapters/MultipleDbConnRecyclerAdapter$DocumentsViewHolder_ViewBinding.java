/*
 * Connects the five views of a database-connection row to the fields of
 * MultipleDbConnRecyclerAdapter.DocumentsViewHolder, and later clears them. The constructor looks
 * up each view by id inside the row view and stores it in the holder. unbind nulls the same five
 * fields and can run only once per binding instance.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class MultipleDbConnRecyclerAdapter$DocumentsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private MultipleDbConnRecyclerAdapter.DocumentsViewHolder target;

  public MultipleDbConnRecyclerAdapter$DocumentsViewHolder_ViewBinding(MultipleDbConnRecyclerAdapter.DocumentsViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the row or the view has a
    // different type, and the quoted field name appears in the message. A layout change therefore
    // fails here instead of leaving a null field.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.rv_multiple_database_connection_element_rl_container, "field 'llContainer'", LinearLayoutCompat.class);
    target.tvDatabaseName = Utils.findRequiredViewAsType(source, R.id.rv_multiple_database_connection_element_tv_title, "field 'tvDatabaseName'", TextView.class);
    target.tvNumOfOpenDocuments = Utils.findRequiredViewAsType(source, R.id.tv_multiple_database_connection_element_tv_number_of_orders, "field 'tvNumOfOpenDocuments'", TextView.class);
    target.llNumOfOpenDocuments = Utils.findRequiredViewAsType(source, R.id.tv_multiple_database_connection_element_number_of_orders, "field 'llNumOfOpenDocuments'", LinearLayoutCompat.class);
    target.tvLastChangeDate = Utils.findRequiredViewAsType(source, R.id.rv_multiple_database_connection_element_tv_last_change_date, "field 'tvLastChangeDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MultipleDbConnRecyclerAdapter.DocumentsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvDatabaseName = null;
    target.tvNumOfOpenDocuments = null;
    target.llNumOfOpenDocuments = null;
    target.tvLastChangeDate = null;
  }
}
