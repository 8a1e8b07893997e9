/*
 * Connects each field of a document-list row holder to the view with the matching id inside the
 * row's inflated layout, and later releases those references. The constructor fills all eleven
 * fields at once from the source view, and unbind clears the same eleven fields, so both lists
 * must be changed together when a field is added to the holder. unbind may run only once per
 * binding; a second call throws because the stored holder is already null.
 */
package si.garleno.moboswms.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.garleno.moboswms.R;

public class WarehouseMoveDocumentsRecyclerAdapter$DocumentsViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder being bound; set by the constructor and nulled by unbind, so null here means the
    * bindings are already cleared.
    */
   private WarehouseMoveDocumentsRecyclerAdapter.DocumentsViewHolder target;

   /**
    * Each lookup searches source for the id and checks the view's class; a missing view or a
    * different type throws with the field name in the message, so the row layout must contain
    * every id listed here.
    */
   public WarehouseMoveDocumentsRecyclerAdapter$DocumentsViewHolder_ViewBinding(WarehouseMoveDocumentsRecyclerAdapter.DocumentsViewHolder target, View source) {
      this.target = target;
      target.tvWMSNumber = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_tv_wms_document_number, "field 'tvWMSNumber'", TextView.class);
      target.rlErpNumber = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_rl_second_row, "field 'rlErpNumber'", RelativeLayout.class);
      target.tvErpNumber = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_tv_erp_document_number, "field 'tvErpNumber'", TextView.class);
      target.tvSourceWarehouse = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_tv_source_warehouse_name, "field 'tvSourceWarehouse'", TextView.class);
      target.tvDestinationWarehouse = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_tv_destination_warehouse_name, "field 'tvDestinationWarehouse'", TextView.class);
      target.tvInsertWorkerName = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_tv_insert_worker_name, "field 'tvInsertWorkerName'", TextView.class);
      target.tvInsertDt = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_tv_insert_dt, "field 'tvInsertDt'", TextView.class);
      target.tvCloseWorkerName = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_tv_close_worker_name, "field 'tvCloseWorkerName'", TextView.class);
      target.tvCloseDt = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_tv_close_dt, "field 'tvCloseDt'", TextView.class);
      target.llContainer = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_ll_rowcontainer, "field 'llContainer'", LinearLayout.class);
      target.ibDeleteRow = Utils.findRequiredViewAsType(source, R.id.rv_warehouse_move_document_head_element_ib_delete_head, "field 'ibDeleteRow'", ImageButton.class);
   }

   @Override
   public void unbind() {
      // Copied to a local first so the null check and the clearing of the fields act on the same
      // holder.
      WarehouseMoveDocumentsRecyclerAdapter.DocumentsViewHolder target = this.target;
      if (target != null) {
         this.target = null;
         target.tvWMSNumber = null;
         target.rlErpNumber = null;
         target.tvErpNumber = null;
         target.tvSourceWarehouse = null;
         target.tvDestinationWarehouse = null;
         target.tvInsertWorkerName = null;
         target.tvInsertDt = null;
         target.tvCloseWorkerName = null;
         target.tvCloseDt = null;
         target.llContainer = null;
         target.ibDeleteRow = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
