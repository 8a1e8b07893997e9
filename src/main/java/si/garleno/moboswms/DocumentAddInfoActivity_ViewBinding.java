/*
 * Connects the document add-info screen to its layout by looking up every required view and
 * storing it in the screen's fields; no listeners are attached. The lookups run in sequence, so a
 * missing or mistyped id aborts construction with an exception naming the field, while fields
 * assigned before it stay set. unbind nulls the same fields in the same order and clears target,
 * which makes a repeated unbind throw. Every field assigned in the constructor must also be nulled
 * in unbind, or the view stays referenced after unbind.
 */
package si.garleno.moboswms;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

public class DocumentAddInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private DocumentAddInfoActivity target;

  @UiThread
  public DocumentAddInfoActivity_ViewBinding(DocumentAddInfoActivity target) {
    // Uses the window's decor view as the search root, so setContentView must run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentAddInfoActivity_ViewBinding(DocumentAddInfoActivity target, View source) {
    // target is stored before any lookup, so it stays set even if a later lookup throws.
    this.target = target;

    // Each call checks that the view exists and has the requested class, and the quoted string
    // identifies the field in the failure message.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_document_add_info, "field 'fab'", FloatingActionMenu.class);
    // From here, fields mostly come in groups: a LinearLayout container followed by the TextView
    // or views that share its id prefix.
    target.llPickingDocument = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_picking_document, "field 'llPickingDocument'", LinearLayout.class);
    target.tvPickingDocument = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_picking_document_code, "field 'tvPickingDocument'", TextView.class);
    target.llCustomer = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_customer, "field 'llCustomer'", LinearLayout.class);
    target.tvCustomerCode = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_customer_code, "field 'tvCustomerCode'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerPostalCodeAddress = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_customer_postal_code_address, "field 'tvCustomerPostalCodeAddress'", TextView.class);
    target.llDepartment = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_department_container, "field 'llDepartment'", LinearLayout.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_department_name, "field 'tvDepartment'", TextView.class);
    target.llLocationFrom = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_location_from_container, "field 'llLocationFrom'", LinearLayout.class);
    target.tvLocationFromName = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_location_from_name, "field 'tvLocationFromName'", TextView.class);
    target.llLocationTo = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_location_to_container, "field 'llLocationTo'", LinearLayout.class);
    target.tvLocationToName = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_location_to_name, "field 'tvLocationToName'", TextView.class);
    // The first custom field has a free-text group (container, editor, title) and a separate date
    // group (container, title, value, remove button).
    target.llCustomField1 = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_custom_field_1_container, "field 'llCustomField1'", LinearLayout.class);
    target.etCustomField1 = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_et_custom_field_1, "field 'etCustomField1'", EditText.class);
    target.tvCustomField1Title = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_custom_field_1_title, "field 'tvCustomField1Title'", TextView.class);
    target.llCustomField1Date = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_custom_field_1_date_container, "field 'llCustomField1Date'", LinearLayout.class);
    target.tvCustomField1DateTitle = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_custom_field_1_date_title, "field 'tvCustomField1DateTitle'", TextView.class);
    target.tvCustomField1Date = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_custom_field_1_date, "field 'tvCustomField1Date'", TextView.class);
    target.btnRemoveCustomField1Date = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_btn_remove_custom_field_1_date, "field 'btnRemoveCustomField1Date'", Button.class);
    // The second custom field repeats that structure, but here its title is looked up before its
    // editor; the order of lookups has no effect because each one is independent.
    target.llCustomField2 = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_custom_field_2_container, "field 'llCustomField2'", LinearLayout.class);
    target.tvCustomField2Title = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_custom_field_2_title, "field 'tvCustomField2Title'", TextView.class);
    target.etCustomField2 = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_et_custom_field_2, "field 'etCustomField2'", EditText.class);
    target.llCustomField2Date = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_custom_field_2_date_container, "field 'llCustomField2Date'", LinearLayout.class);
    target.tvCustomField2DateTitle = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_custom_field_2_date_title, "field 'tvCustomField2DateTitle'", TextView.class);
    target.tvCustomField2Date = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_custom_field_2_date, "field 'tvCustomField2Date'", TextView.class);
    target.btnRemoveCustomField2Date = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_btn_remove_custom_field_2_date, "field 'btnRemoveCustomField2Date'", Button.class);
    // Route name, route date, truck and delivery worker each get a container and one name text.
    target.llRouteName = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_route_name_container, "field 'llRouteName'", LinearLayout.class);
    target.tvRouteName = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_route_name, "field 'tvRouteName'", TextView.class);
    target.llRouteDate = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_route_date_container, "field 'llRouteDate'", LinearLayout.class);
    target.tvRouteDateName = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_route_date_name, "field 'tvRouteDateName'", TextView.class);
    target.llTruck = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_truck_container, "field 'llTruck'", LinearLayout.class);
    target.tvTruckName = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_truck_name, "field 'tvTruckName'", TextView.class);
    target.llDeliveryWorker = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_delivery_worker_container, "field 'llDeliveryWorker'", LinearLayout.class);
    target.tvDeliveryWorkerName = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_delivery_worker_name, "field 'tvDeliveryWorkerName'", TextView.class);
    // The document type pair is the last lookup, and unbind mirrors this order.
    target.llDocumentType = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_ll_document_type, "field 'llDocumentType'", LinearLayout.class);
    target.tvDocumentTypeName = Utils.findRequiredViewAsType(source, R.id.content_document_add_info_tv_document_type_name, "field 'tvDocumentTypeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentAddInfoActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even a partial run leaves the binding
    // marked as released.
    this.target = null;

    // Nulling the fields drops the screen's references to the view tree once unbind returns.
    target.fab = null;
    target.llPickingDocument = null;
    target.tvPickingDocument = null;
    target.llCustomer = null;
    target.tvCustomerCode = null;
    target.tvCustomerName = null;
    target.tvCustomerAddress = null;
    target.tvCustomerPostalCodeAddress = null;
    target.llDepartment = null;
    target.tvDepartment = null;
    target.llLocationFrom = null;
    target.tvLocationFromName = null;
    target.llLocationTo = null;
    target.tvLocationToName = null;
    target.llCustomField1 = null;
    target.etCustomField1 = null;
    target.tvCustomField1Title = null;
    target.llCustomField1Date = null;
    target.tvCustomField1DateTitle = null;
    target.tvCustomField1Date = null;
    target.btnRemoveCustomField1Date = null;
    target.llCustomField2 = null;
    target.tvCustomField2Title = null;
    target.etCustomField2 = null;
    target.llCustomField2Date = null;
    target.tvCustomField2DateTitle = null;
    target.tvCustomField2Date = null;
    target.btnRemoveCustomField2Date = null;
    target.llRouteName = null;
    target.tvRouteName = null;
    target.llRouteDate = null;
    target.tvRouteDateName = null;
    target.llTruck = null;
    target.tvTruckName = null;
    target.llDeliveryWorker = null;
    target.tvDeliveryWorkerName = null;
    target.llDocumentType = null;
    target.tvDocumentTypeName = null;
  }
}
