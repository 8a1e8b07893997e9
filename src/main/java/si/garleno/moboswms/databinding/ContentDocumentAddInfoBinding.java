/*
 * Holds typed references to the views of the content_document_add_info layout, whose root is a
 * ScrollView, so callers reach its buttons, edit fields, search image buttons, row containers and
 * labels without repeated ID lookups. Either inflate overload turns the layout resource into a
 * view tree and hands its root to bind. bind finds each required child by ID in a fixed order and
 * passes them all to the private constructor. If any child is missing, bind throws a
 * NullPointerException naming the resource of the first missing ID instead of returning a partial
 * object. The fields are final and set once, so one instance stays tied to one inflated tree.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * Implements ViewBinding, so getRoot can be handed to code that accepts any binding. Instances
 * come only from bind, because the constructor is private, and that is how every public field is
 * kept non-null. The class holds nothing besides view references, so it does not follow later
 * changes to the tree, such as a view being removed or replaced.
 */
public final class ContentDocumentAddInfoBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind stores the very View it was given, cast to ScrollView, so
   * this is the same object the caller passed to bind or got back from the inflater.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound to R.id.content_document_add_info_btn_remove_custom_field_1_date. The field is typed
   * Button, so a view of another class under that ID makes bind fail with a ClassCastException
   * rather than with the missing-view error.
   */
  @NonNull
  public final Button contentDocumentAddInfoBtnRemoveCustomField1Date;

  /**
   * Bound to R.id.content_document_add_info_btn_remove_custom_field_2_date. It is looked up right
   * after its field 1 counterpart, so when both are absent the error names only the field 1 ID.
   */
  @NonNull
  public final Button contentDocumentAddInfoBtnRemoveCustomField2Date;

  /**
   * Bound to R.id.content_document_add_info_et_custom_field_1 and typed EditText, so getText
   * yields an Editable that a caller can read or change in place.
   */
  @NonNull
  public final EditText contentDocumentAddInfoEtCustomField1;

  /**
   * Bound to R.id.content_document_add_info_et_custom_field_2, with the same typing as the field 1
   * EditText above.
   */
  @NonNull
  public final EditText contentDocumentAddInfoEtCustomField2;

  /**
   * Bound to R.id.content_document_add_info_ib_search_customer. The ImageButtons with the
   * contentDocumentAddInfo prefix use IDs starting content_document_add_info_ib_, while the ones
   * further down use the sale_doc_add_info_ib_ prefix, so renaming IDs in the layout means
   * touching both groups.
   */
  @NonNull
  public final ImageButton contentDocumentAddInfoIbSearchCustomer;

  @NonNull
  public final ImageButton contentDocumentAddInfoIbSearchDocumentType;

  @NonNull
  public final ImageButton contentDocumentAddInfoIbSearchLocationTo;

  /**
   * Bound to R.id.content_document_add_info_ll_custom_field_1_container. Only the LinearLayout
   * type is checked, so changing this row to another ViewGroup class in the layout makes the cast
   * in bind fail.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlCustomField1Container;

  /**
   * Bound to R.id.content_document_add_info_ll_custom_field_1_content_container. bind looks it up
   * separately from the _container row above, so the two IDs must each exist in the layout on
   * their own.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlCustomField1ContentContainer;

  /**
   * Bound to R.id.content_document_add_info_ll_custom_field_1_date_container. It is found by its
   * own ID, independently of the field 1 date TextView and remove button.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlCustomField1DateContainer;

  /**
   * Bound to R.id.content_document_add_info_ll_custom_field_1_date_content_container. It is the
   * last of four separate required container IDs for field 1.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlCustomField1DateContentContainer;

  /**
   * Bound to R.id.content_document_add_info_ll_custom_field_2_container. Field 2 mirrors field 1
   * with the same four container IDs, each carrying 2 in place of 1.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlCustomField2Container;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlCustomField2ContentContainer;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlCustomField2DateContainer;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlCustomField2DateContentContainer;

  /**
   * Bound to R.id.content_document_add_info_ll_customer. The customer views are spread over this
   * row, the customer code row below and several TextViews, and each of them has its own required
   * ID.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlCustomer;

  /**
   * Bound to R.id.content_document_add_info_ll_customer_code. This is a LinearLayout, distinct
   * from the TextView bound to content_document_add_info_tv_customer_code.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlCustomerCode;

  /**
   * Bound to R.id.content_document_add_info_ll_delivery_worker_container. The matching search
   * button is saleDocAddInfoIbSearchDeliveryWorker, whose ID uses the sale_doc_add_info_ prefix.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlDeliveryWorkerContainer;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlDeliveryWorkerNameContainer;

  /**
   * Bound to R.id.content_document_add_info_ll_department_container. The matching search button is
   * saleDocAddInfoIbSearchDepartment, from the sale_doc_add_info_ group.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlDepartmentContainer;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlDepartmentNameContainer;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlDocumentType;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlDocumentTypeName;

  /**
   * Bound to R.id.content_document_add_info_ll_location_from_container. Its search button ID has
   * the sale_doc_add_info_ prefix, whereas the location-to button uses
   * content_document_add_info_ib_search_location_to.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlLocationFromContainer;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlLocationFromNameContainer;

  /**
   * Bound to R.id.content_document_add_info_ll_location_to_container. It pairs with the
   * location_to_name container below and with the location-to title, whose ID differs in pattern
   * from the other titles.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlLocationToContainer;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlLocationToNameContainer;

  /**
   * Bound to R.id.content_document_add_info_ll_picking_document. It is the only picking-document
   * container, and it sits next to the picking document code and title TextViews.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlPickingDocument;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlRouteDateContainer;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlRouteDateNameContainer;

  /**
   * Bound to R.id.content_document_add_info_ll_route_name. This ID differs from
   * content_document_add_info_ll_route_name_container below, and both are required.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlRouteName;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlRouteNameContainer;

  /**
   * Bound to R.id.content_document_add_info_ll_truck_container. The truck search button is
   * saleDocAddInfoIbSearchTruck, from the sale_doc_add_info_ group.
   */
  @NonNull
  public final LinearLayout contentDocumentAddInfoLlTruckContainer;

  @NonNull
  public final LinearLayout contentDocumentAddInfoLlTruckNameContainer;

  /**
   * Bound to R.id.content_document_add_info_location_to_title. Its ID and field name lack the
   * tv_/Tv segment that the other title TextViews carry, so a search for that pattern misses it.
   */
  @NonNull
  public final TextView contentDocumentAddInfoLocationToTitle;

  /**
   * Bound to R.id.content_document_add_info_tv_custom_field_1_date. The field is typed TextView,
   * so any TextView subclass under the ID, EditText or Button included, passes the cast in bind,
   * while other views do not.
   */
  @NonNull
  public final TextView contentDocumentAddInfoTvCustomField1Date;

  @NonNull
  public final TextView contentDocumentAddInfoTvCustomField1DateTitle;

  /**
   * Bound to R.id.content_document_add_info_tv_custom_field_1_title. This is a separate view from
   * the date title bound just above.
   */
  @NonNull
  public final TextView contentDocumentAddInfoTvCustomField1Title;

  @NonNull
  public final TextView contentDocumentAddInfoTvCustomField2Date;

  @NonNull
  public final TextView contentDocumentAddInfoTvCustomField2DateTitle;

  @NonNull
  public final TextView contentDocumentAddInfoTvCustomField2Title;

  /**
   * Bound to R.id.content_document_add_info_tv_customer_address. The postal code address has its
   * own TextView further down.
   */
  @NonNull
  public final TextView contentDocumentAddInfoTvCustomerAddress;

  /**
   * Bound to R.id.content_document_add_info_tv_customer_code. This is a TextView, distinct from
   * the LinearLayout with the similar ll_customer_code ID.
   */
  @NonNull
  public final TextView contentDocumentAddInfoTvCustomerCode;

  @NonNull
  public final TextView contentDocumentAddInfoTvCustomerName;

  @NonNull
  public final TextView contentDocumentAddInfoTvCustomerPostalCodeAddress;

  @NonNull
  public final TextView contentDocumentAddInfoTvCustomerTitle;

  /**
   * Bound to R.id.content_document_add_info_tv_delivery_worker_name. A title TextView with its own
   * ID follows it.
   */
  @NonNull
  public final TextView contentDocumentAddInfoTvDeliveryWorkerName;

  @NonNull
  public final TextView contentDocumentAddInfoTvDeliveryWorkerTitle;

  @NonNull
  public final TextView contentDocumentAddInfoTvDepartmentName;

  @NonNull
  public final TextView contentDocumentAddInfoTvDepartmentTitle;

  @NonNull
  public final TextView contentDocumentAddInfoTvDocumentTypeName;

  @NonNull
  public final TextView contentDocumentAddInfoTvDocumentTypeTitle;

  @NonNull
  public final TextView contentDocumentAddInfoTvLocationFromName;

  @NonNull
  public final TextView contentDocumentAddInfoTvLocationFromTitle;

  @NonNull
  public final TextView contentDocumentAddInfoTvLocationToName;

  /**
   * Bound to R.id.content_document_add_info_tv_picking_document_code, the TextView inside the
   * picking document set.
   */
  @NonNull
  public final TextView contentDocumentAddInfoTvPickingDocumentCode;

  @NonNull
  public final TextView contentDocumentAddInfoTvPickingDocumentTitle;

  @NonNull
  public final TextView contentDocumentAddInfoTvRouteDateName;

  @NonNull
  public final TextView contentDocumentAddInfoTvRouteDateTitle;

  /**
   * Bound to R.id.content_document_add_info_tv_route_name and typed EditText, unlike its Tv-named
   * neighbours. The view under that ID must be an EditText or a subclass, and a plain TextView
   * there fails the cast in bind.
   */
  @NonNull
  public final EditText contentDocumentAddInfoTvRouteName;

  /**
   * Bound to R.id.content_document_add_info_tv_route_name_title. This one is a plain TextView,
   * unlike the route name field above it.
   */
  @NonNull
  public final TextView contentDocumentAddInfoTvRouteNameTitle;

  @NonNull
  public final TextView contentDocumentAddInfoTvTruckName;

  @NonNull
  public final TextView contentDocumentAddInfoTvTruckTitle;

  /**
   * Bound to R.id.sale_doc_add_info_ib_search_delivery_worker. The ImageButtons in this group are
   * looked up last in bind, after every content_document_add_info_ view has been found.
   */
  @NonNull
  public final ImageButton saleDocAddInfoIbSearchDeliveryWorker;

  @NonNull
  public final ImageButton saleDocAddInfoIbSearchDepartment;

  /**
   * Bound to R.id.sale_doc_add_info_ib_search_location_from. Location-from takes its button from
   * this group, while location-to takes its button from the content_document_add_info_ib_ group.
   */
  @NonNull
  public final ImageButton saleDocAddInfoIbSearchLocationFrom;

  @NonNull
  public final ImageButton saleDocAddInfoIbSearchRouteDate;

  @NonNull
  public final ImageButton saleDocAddInfoIbSearchRouteName;

  @NonNull
  public final ImageButton saleDocAddInfoIbSearchTruck;

  /**
   * Only stores its arguments and performs no checks of its own, which is why it is private and
   * reached only from bind after every argument has been null-checked. The parameter order matches
   * the field order and the call at the end of bind, so adding a view means editing all three
   * places in step.
   */
  private ContentDocumentAddInfoBinding(@NonNull ScrollView rootView,
      @NonNull Button contentDocumentAddInfoBtnRemoveCustomField1Date,
      @NonNull Button contentDocumentAddInfoBtnRemoveCustomField2Date,
      @NonNull EditText contentDocumentAddInfoEtCustomField1,
      @NonNull EditText contentDocumentAddInfoEtCustomField2,
      @NonNull ImageButton contentDocumentAddInfoIbSearchCustomer,
      @NonNull ImageButton contentDocumentAddInfoIbSearchDocumentType,
      @NonNull ImageButton contentDocumentAddInfoIbSearchLocationTo,
      @NonNull LinearLayout contentDocumentAddInfoLlCustomField1Container,
      @NonNull LinearLayout contentDocumentAddInfoLlCustomField1ContentContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlCustomField1DateContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlCustomField1DateContentContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlCustomField2Container,
      @NonNull LinearLayout contentDocumentAddInfoLlCustomField2ContentContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlCustomField2DateContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlCustomField2DateContentContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlCustomer,
      @NonNull LinearLayout contentDocumentAddInfoLlCustomerCode,
      @NonNull LinearLayout contentDocumentAddInfoLlDeliveryWorkerContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlDeliveryWorkerNameContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlDepartmentContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlDepartmentNameContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlDocumentType,
      @NonNull LinearLayout contentDocumentAddInfoLlDocumentTypeName,
      @NonNull LinearLayout contentDocumentAddInfoLlLocationFromContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlLocationFromNameContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlLocationToContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlLocationToNameContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlPickingDocument,
      @NonNull LinearLayout contentDocumentAddInfoLlRouteDateContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlRouteDateNameContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlRouteName,
      @NonNull LinearLayout contentDocumentAddInfoLlRouteNameContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlTruckContainer,
      @NonNull LinearLayout contentDocumentAddInfoLlTruckNameContainer,
      @NonNull TextView contentDocumentAddInfoLocationToTitle,
      @NonNull TextView contentDocumentAddInfoTvCustomField1Date,
      @NonNull TextView contentDocumentAddInfoTvCustomField1DateTitle,
      @NonNull TextView contentDocumentAddInfoTvCustomField1Title,
      @NonNull TextView contentDocumentAddInfoTvCustomField2Date,
      @NonNull TextView contentDocumentAddInfoTvCustomField2DateTitle,
      @NonNull TextView contentDocumentAddInfoTvCustomField2Title,
      @NonNull TextView contentDocumentAddInfoTvCustomerAddress,
      @NonNull TextView contentDocumentAddInfoTvCustomerCode,
      @NonNull TextView contentDocumentAddInfoTvCustomerName,
      @NonNull TextView contentDocumentAddInfoTvCustomerPostalCodeAddress,
      @NonNull TextView contentDocumentAddInfoTvCustomerTitle,
      @NonNull TextView contentDocumentAddInfoTvDeliveryWorkerName,
      @NonNull TextView contentDocumentAddInfoTvDeliveryWorkerTitle,
      @NonNull TextView contentDocumentAddInfoTvDepartmentName,
      @NonNull TextView contentDocumentAddInfoTvDepartmentTitle,
      @NonNull TextView contentDocumentAddInfoTvDocumentTypeName,
      @NonNull TextView contentDocumentAddInfoTvDocumentTypeTitle,
      @NonNull TextView contentDocumentAddInfoTvLocationFromName,
      @NonNull TextView contentDocumentAddInfoTvLocationFromTitle,
      @NonNull TextView contentDocumentAddInfoTvLocationToName,
      @NonNull TextView contentDocumentAddInfoTvPickingDocumentCode,
      @NonNull TextView contentDocumentAddInfoTvPickingDocumentTitle,
      @NonNull TextView contentDocumentAddInfoTvRouteDateName,
      @NonNull TextView contentDocumentAddInfoTvRouteDateTitle,
      @NonNull EditText contentDocumentAddInfoTvRouteName,
      @NonNull TextView contentDocumentAddInfoTvRouteNameTitle,
      @NonNull TextView contentDocumentAddInfoTvTruckName,
      @NonNull TextView contentDocumentAddInfoTvTruckTitle,
      @NonNull ImageButton saleDocAddInfoIbSearchDeliveryWorker,
      @NonNull ImageButton saleDocAddInfoIbSearchDepartment,
      @NonNull ImageButton saleDocAddInfoIbSearchLocationFrom,
      @NonNull ImageButton saleDocAddInfoIbSearchRouteDate,
      @NonNull ImageButton saleDocAddInfoIbSearchRouteName,
      @NonNull ImageButton saleDocAddInfoIbSearchTruck) {
    // Each assignment copies a reference only; no view is detached or re-parented, so the tree
    // stays where the inflater or caller placed it.
    this.rootView = rootView;
    this.contentDocumentAddInfoBtnRemoveCustomField1Date = contentDocumentAddInfoBtnRemoveCustomField1Date;
    this.contentDocumentAddInfoBtnRemoveCustomField2Date = contentDocumentAddInfoBtnRemoveCustomField2Date;
    this.contentDocumentAddInfoEtCustomField1 = contentDocumentAddInfoEtCustomField1;
    this.contentDocumentAddInfoEtCustomField2 = contentDocumentAddInfoEtCustomField2;
    this.contentDocumentAddInfoIbSearchCustomer = contentDocumentAddInfoIbSearchCustomer;
    this.contentDocumentAddInfoIbSearchDocumentType = contentDocumentAddInfoIbSearchDocumentType;
    this.contentDocumentAddInfoIbSearchLocationTo = contentDocumentAddInfoIbSearchLocationTo;
    this.contentDocumentAddInfoLlCustomField1Container = contentDocumentAddInfoLlCustomField1Container;
    this.contentDocumentAddInfoLlCustomField1ContentContainer = contentDocumentAddInfoLlCustomField1ContentContainer;
    this.contentDocumentAddInfoLlCustomField1DateContainer = contentDocumentAddInfoLlCustomField1DateContainer;
    this.contentDocumentAddInfoLlCustomField1DateContentContainer = contentDocumentAddInfoLlCustomField1DateContentContainer;
    this.contentDocumentAddInfoLlCustomField2Container = contentDocumentAddInfoLlCustomField2Container;
    this.contentDocumentAddInfoLlCustomField2ContentContainer = contentDocumentAddInfoLlCustomField2ContentContainer;
    this.contentDocumentAddInfoLlCustomField2DateContainer = contentDocumentAddInfoLlCustomField2DateContainer;
    this.contentDocumentAddInfoLlCustomField2DateContentContainer = contentDocumentAddInfoLlCustomField2DateContentContainer;
    this.contentDocumentAddInfoLlCustomer = contentDocumentAddInfoLlCustomer;
    this.contentDocumentAddInfoLlCustomerCode = contentDocumentAddInfoLlCustomerCode;
    this.contentDocumentAddInfoLlDeliveryWorkerContainer = contentDocumentAddInfoLlDeliveryWorkerContainer;
    this.contentDocumentAddInfoLlDeliveryWorkerNameContainer = contentDocumentAddInfoLlDeliveryWorkerNameContainer;
    this.contentDocumentAddInfoLlDepartmentContainer = contentDocumentAddInfoLlDepartmentContainer;
    this.contentDocumentAddInfoLlDepartmentNameContainer = contentDocumentAddInfoLlDepartmentNameContainer;
    this.contentDocumentAddInfoLlDocumentType = contentDocumentAddInfoLlDocumentType;
    this.contentDocumentAddInfoLlDocumentTypeName = contentDocumentAddInfoLlDocumentTypeName;
    this.contentDocumentAddInfoLlLocationFromContainer = contentDocumentAddInfoLlLocationFromContainer;
    this.contentDocumentAddInfoLlLocationFromNameContainer = contentDocumentAddInfoLlLocationFromNameContainer;
    this.contentDocumentAddInfoLlLocationToContainer = contentDocumentAddInfoLlLocationToContainer;
    this.contentDocumentAddInfoLlLocationToNameContainer = contentDocumentAddInfoLlLocationToNameContainer;
    this.contentDocumentAddInfoLlPickingDocument = contentDocumentAddInfoLlPickingDocument;
    this.contentDocumentAddInfoLlRouteDateContainer = contentDocumentAddInfoLlRouteDateContainer;
    this.contentDocumentAddInfoLlRouteDateNameContainer = contentDocumentAddInfoLlRouteDateNameContainer;
    this.contentDocumentAddInfoLlRouteName = contentDocumentAddInfoLlRouteName;
    this.contentDocumentAddInfoLlRouteNameContainer = contentDocumentAddInfoLlRouteNameContainer;
    this.contentDocumentAddInfoLlTruckContainer = contentDocumentAddInfoLlTruckContainer;
    this.contentDocumentAddInfoLlTruckNameContainer = contentDocumentAddInfoLlTruckNameContainer;
    this.contentDocumentAddInfoLocationToTitle = contentDocumentAddInfoLocationToTitle;
    this.contentDocumentAddInfoTvCustomField1Date = contentDocumentAddInfoTvCustomField1Date;
    this.contentDocumentAddInfoTvCustomField1DateTitle = contentDocumentAddInfoTvCustomField1DateTitle;
    this.contentDocumentAddInfoTvCustomField1Title = contentDocumentAddInfoTvCustomField1Title;
    this.contentDocumentAddInfoTvCustomField2Date = contentDocumentAddInfoTvCustomField2Date;
    this.contentDocumentAddInfoTvCustomField2DateTitle = contentDocumentAddInfoTvCustomField2DateTitle;
    this.contentDocumentAddInfoTvCustomField2Title = contentDocumentAddInfoTvCustomField2Title;
    this.contentDocumentAddInfoTvCustomerAddress = contentDocumentAddInfoTvCustomerAddress;
    this.contentDocumentAddInfoTvCustomerCode = contentDocumentAddInfoTvCustomerCode;
    this.contentDocumentAddInfoTvCustomerName = contentDocumentAddInfoTvCustomerName;
    this.contentDocumentAddInfoTvCustomerPostalCodeAddress = contentDocumentAddInfoTvCustomerPostalCodeAddress;
    this.contentDocumentAddInfoTvCustomerTitle = contentDocumentAddInfoTvCustomerTitle;
    this.contentDocumentAddInfoTvDeliveryWorkerName = contentDocumentAddInfoTvDeliveryWorkerName;
    this.contentDocumentAddInfoTvDeliveryWorkerTitle = contentDocumentAddInfoTvDeliveryWorkerTitle;
    this.contentDocumentAddInfoTvDepartmentName = contentDocumentAddInfoTvDepartmentName;
    this.contentDocumentAddInfoTvDepartmentTitle = contentDocumentAddInfoTvDepartmentTitle;
    this.contentDocumentAddInfoTvDocumentTypeName = contentDocumentAddInfoTvDocumentTypeName;
    this.contentDocumentAddInfoTvDocumentTypeTitle = contentDocumentAddInfoTvDocumentTypeTitle;
    this.contentDocumentAddInfoTvLocationFromName = contentDocumentAddInfoTvLocationFromName;
    this.contentDocumentAddInfoTvLocationFromTitle = contentDocumentAddInfoTvLocationFromTitle;
    this.contentDocumentAddInfoTvLocationToName = contentDocumentAddInfoTvLocationToName;
    this.contentDocumentAddInfoTvPickingDocumentCode = contentDocumentAddInfoTvPickingDocumentCode;
    this.contentDocumentAddInfoTvPickingDocumentTitle = contentDocumentAddInfoTvPickingDocumentTitle;
    this.contentDocumentAddInfoTvRouteDateName = contentDocumentAddInfoTvRouteDateName;
    this.contentDocumentAddInfoTvRouteDateTitle = contentDocumentAddInfoTvRouteDateTitle;
    this.contentDocumentAddInfoTvRouteName = contentDocumentAddInfoTvRouteName;
    this.contentDocumentAddInfoTvRouteNameTitle = contentDocumentAddInfoTvRouteNameTitle;
    this.contentDocumentAddInfoTvTruckName = contentDocumentAddInfoTvTruckName;
    this.contentDocumentAddInfoTvTruckTitle = contentDocumentAddInfoTvTruckTitle;
    this.saleDocAddInfoIbSearchDeliveryWorker = saleDocAddInfoIbSearchDeliveryWorker;
    this.saleDocAddInfoIbSearchDepartment = saleDocAddInfoIbSearchDepartment;
    this.saleDocAddInfoIbSearchLocationFrom = saleDocAddInfoIbSearchLocationFrom;
    this.saleDocAddInfoIbSearchRouteDate = saleDocAddInfoIbSearchRouteDate;
    this.saleDocAddInfoIbSearchRouteName = saleDocAddInfoIbSearchRouteName;
    this.saleDocAddInfoIbSearchTruck = saleDocAddInfoIbSearchTruck;
  }

  /**
   * Returns the ScrollView type instead of plain View, so callers need no cast. A binding from the
   * one-argument inflate is attached to nothing, so its root must be passed to setContentView or
   * addView before it appears.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. With no parent, the inflater has no ViewGroup
   * to build LayoutParams from, so the root's layout_ attributes in the XML have no effect until a
   * caller attaches the root itself.
   */
  @NonNull
  public static ContentDocumentAddInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true it is dereferenced by addView,
   * so a null parent throws a NullPointerException before any lookup runs.
   */
  @NonNull
  public static ContentDocumentAddInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with attachToRoot true returns the
    // parent rather than the layout's own root, and bind needs the ScrollView root. Passing parent
    // still lets the inflater build LayoutParams that suit it.
    View root = inflater.inflate(R.layout.content_document_add_info, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, the same outcome as attaching during
      // inflation.
      parent.addView(root);
    }
    // Binding runs after addView, so if a lookup fails the root is already in the parent when the
    // exception propagates.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree whose root is rootView. Each child is found with
   * ViewBindings.findChildViewById, which searches below rootView, and is assigned to a typed
   * local; Java's implicit cast of the generic result then throws ClassCastException when the view
   * has the wrong class. The method never returns null: it either returns a complete binding or
   * throws.
   */
  @NonNull
  public static ContentDocumentAddInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing aborts the binding.
    int id;
    // The labeled block lets each failed check jump straight to the throw with break missingId.
    // The only normal way out of the block is the return at its end, so reaching the code after it
    // always means some lookup returned null. id is declared outside the block so it still holds
    // the failing ID after the break.
    missingId: {
      // The order of lookups matters only for error reporting, because the first ID in this
      // sequence with no view is the one named. Example: if only the field 2 remove button is
      // absent, this check passes, id then becomes the field 2 button ID, that check finds null,
      // and the message names that ID.
      id = R.id.content_document_add_info_btn_remove_custom_field_1_date;
      // Assigning to a Button local fixes the generic type. A non-Button view with this ID throws
      // ClassCastException here, before the null check is reached.
      Button contentDocumentAddInfoBtnRemoveCustomField1Date = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoBtnRemoveCustomField1Date == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_btn_remove_custom_field_2_date;
      Button contentDocumentAddInfoBtnRemoveCustomField2Date = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoBtnRemoveCustomField2Date == null) {
        break missingId;
      }

      // A plain TextView under this ID fails the EditText cast here rather than being reported as
      // missing.
      id = R.id.content_document_add_info_et_custom_field_1;
      EditText contentDocumentAddInfoEtCustomField1 = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoEtCustomField1 == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_et_custom_field_2;
      EditText contentDocumentAddInfoEtCustomField2 = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoEtCustomField2 == null) {
        break missingId;
      }

      // The image button lookups for customer, document type and location-to run before the
      // containers, while the sale_doc_add_info_ buttons are checked only at the very end.
      id = R.id.content_document_add_info_ib_search_customer;
      ImageButton contentDocumentAddInfoIbSearchCustomer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoIbSearchCustomer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ib_search_document_type;
      ImageButton contentDocumentAddInfoIbSearchDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoIbSearchDocumentType == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ib_search_location_to;
      ImageButton contentDocumentAddInfoIbSearchLocationTo = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoIbSearchLocationTo == null) {
        break missingId;
      }

      // Each container ID is searched independently at any depth below rootView, so how the rows
      // nest in the layout does not matter. If two views share an ID, whichever the search reaches
      // first is the one bound.
      id = R.id.content_document_add_info_ll_custom_field_1_container;
      LinearLayout contentDocumentAddInfoLlCustomField1Container = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlCustomField1Container == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_custom_field_1_content_container;
      LinearLayout contentDocumentAddInfoLlCustomField1ContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlCustomField1ContentContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_custom_field_1_date_container;
      LinearLayout contentDocumentAddInfoLlCustomField1DateContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlCustomField1DateContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_custom_field_1_date_content_container;
      LinearLayout contentDocumentAddInfoLlCustomField1DateContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlCustomField1DateContentContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_custom_field_2_container;
      LinearLayout contentDocumentAddInfoLlCustomField2Container = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlCustomField2Container == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_custom_field_2_content_container;
      LinearLayout contentDocumentAddInfoLlCustomField2ContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlCustomField2ContentContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_custom_field_2_date_container;
      LinearLayout contentDocumentAddInfoLlCustomField2DateContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlCustomField2DateContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_custom_field_2_date_content_container;
      LinearLayout contentDocumentAddInfoLlCustomField2DateContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlCustomField2DateContentContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_customer;
      LinearLayout contentDocumentAddInfoLlCustomer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlCustomer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_customer_code;
      LinearLayout contentDocumentAddInfoLlCustomerCode = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlCustomerCode == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_delivery_worker_container;
      LinearLayout contentDocumentAddInfoLlDeliveryWorkerContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlDeliveryWorkerContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_delivery_worker_name_container;
      LinearLayout contentDocumentAddInfoLlDeliveryWorkerNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlDeliveryWorkerNameContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_department_container;
      LinearLayout contentDocumentAddInfoLlDepartmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlDepartmentContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_department_name_container;
      LinearLayout contentDocumentAddInfoLlDepartmentNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlDepartmentNameContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_document_type;
      LinearLayout contentDocumentAddInfoLlDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlDocumentType == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_document_type_name;
      LinearLayout contentDocumentAddInfoLlDocumentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlDocumentTypeName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_location_from_container;
      LinearLayout contentDocumentAddInfoLlLocationFromContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlLocationFromContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_location_from_name_container;
      LinearLayout contentDocumentAddInfoLlLocationFromNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlLocationFromNameContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_location_to_container;
      LinearLayout contentDocumentAddInfoLlLocationToContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlLocationToContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_location_to_name_container;
      LinearLayout contentDocumentAddInfoLlLocationToNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlLocationToNameContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_picking_document;
      LinearLayout contentDocumentAddInfoLlPickingDocument = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlPickingDocument == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_route_date_container;
      LinearLayout contentDocumentAddInfoLlRouteDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlRouteDateContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_route_date_name_container;
      LinearLayout contentDocumentAddInfoLlRouteDateNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlRouteDateNameContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_route_name;
      LinearLayout contentDocumentAddInfoLlRouteName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlRouteName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_route_name_container;
      LinearLayout contentDocumentAddInfoLlRouteNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlRouteNameContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_truck_container;
      LinearLayout contentDocumentAddInfoLlTruckContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlTruckContainer == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_ll_truck_name_container;
      LinearLayout contentDocumentAddInfoLlTruckNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLlTruckNameContainer == null) {
        break missingId;
      }

      // This title's ID has no tv_ segment. Renaming it in the layout removes this R.id constant,
      // so the line stops compiling until it is updated.
      id = R.id.content_document_add_info_location_to_title;
      TextView contentDocumentAddInfoLocationToTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoLocationToTitle == null) {
        break missingId;
      }

      // From here the TextView lookups accept any TextView subclass, since the cast checks only
      // against TextView.
      id = R.id.content_document_add_info_tv_custom_field_1_date;
      TextView contentDocumentAddInfoTvCustomField1Date = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomField1Date == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_custom_field_1_date_title;
      TextView contentDocumentAddInfoTvCustomField1DateTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomField1DateTitle == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_custom_field_1_title;
      TextView contentDocumentAddInfoTvCustomField1Title = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomField1Title == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_custom_field_2_date;
      TextView contentDocumentAddInfoTvCustomField2Date = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomField2Date == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_custom_field_2_date_title;
      TextView contentDocumentAddInfoTvCustomField2DateTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomField2DateTitle == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_custom_field_2_title;
      TextView contentDocumentAddInfoTvCustomField2Title = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomField2Title == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_customer_address;
      TextView contentDocumentAddInfoTvCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomerAddress == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_customer_code;
      TextView contentDocumentAddInfoTvCustomerCode = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomerCode == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_customer_name;
      TextView contentDocumentAddInfoTvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomerName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_customer_postal_code_address;
      TextView contentDocumentAddInfoTvCustomerPostalCodeAddress = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomerPostalCodeAddress == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_customer_title;
      TextView contentDocumentAddInfoTvCustomerTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvCustomerTitle == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_delivery_worker_name;
      TextView contentDocumentAddInfoTvDeliveryWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvDeliveryWorkerName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_delivery_worker_title;
      TextView contentDocumentAddInfoTvDeliveryWorkerTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvDeliveryWorkerTitle == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_department_name;
      TextView contentDocumentAddInfoTvDepartmentName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvDepartmentName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_department_title;
      TextView contentDocumentAddInfoTvDepartmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvDepartmentTitle == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_document_type_name;
      TextView contentDocumentAddInfoTvDocumentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvDocumentTypeName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_document_type_title;
      TextView contentDocumentAddInfoTvDocumentTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvDocumentTypeTitle == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_location_from_name;
      TextView contentDocumentAddInfoTvLocationFromName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvLocationFromName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_location_from_title;
      TextView contentDocumentAddInfoTvLocationFromTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvLocationFromTitle == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_location_to_name;
      TextView contentDocumentAddInfoTvLocationToName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvLocationToName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_picking_document_code;
      TextView contentDocumentAddInfoTvPickingDocumentCode = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvPickingDocumentCode == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_picking_document_title;
      TextView contentDocumentAddInfoTvPickingDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvPickingDocumentTitle == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_route_date_name;
      TextView contentDocumentAddInfoTvRouteDateName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvRouteDateName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_route_date_title;
      TextView contentDocumentAddInfoTvRouteDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvRouteDateTitle == null) {
        break missingId;
      }

      // Unlike the surrounding lookups, this one assigns to an EditText, so the view under
      // content_document_add_info_tv_route_name must be an EditText or a subclass.
      id = R.id.content_document_add_info_tv_route_name;
      EditText contentDocumentAddInfoTvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvRouteName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_route_name_title;
      TextView contentDocumentAddInfoTvRouteNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvRouteNameTitle == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_truck_name;
      TextView contentDocumentAddInfoTvTruckName = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvTruckName == null) {
        break missingId;
      }

      id = R.id.content_document_add_info_tv_truck_title;
      TextView contentDocumentAddInfoTvTruckTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentAddInfoTvTruckTitle == null) {
        break missingId;
      }

      // The remaining lookups use the sale_doc_add_info_ ID prefix and are reached only after
      // every content_document_add_info_ view has been found.
      id = R.id.sale_doc_add_info_ib_search_delivery_worker;
      ImageButton saleDocAddInfoIbSearchDeliveryWorker = ViewBindings.findChildViewById(rootView, id);
      if (saleDocAddInfoIbSearchDeliveryWorker == null) {
        break missingId;
      }

      id = R.id.sale_doc_add_info_ib_search_department;
      ImageButton saleDocAddInfoIbSearchDepartment = ViewBindings.findChildViewById(rootView, id);
      if (saleDocAddInfoIbSearchDepartment == null) {
        break missingId;
      }

      id = R.id.sale_doc_add_info_ib_search_location_from;
      ImageButton saleDocAddInfoIbSearchLocationFrom = ViewBindings.findChildViewById(rootView, id);
      if (saleDocAddInfoIbSearchLocationFrom == null) {
        break missingId;
      }

      id = R.id.sale_doc_add_info_ib_search_route_date;
      ImageButton saleDocAddInfoIbSearchRouteDate = ViewBindings.findChildViewById(rootView, id);
      if (saleDocAddInfoIbSearchRouteDate == null) {
        break missingId;
      }

      id = R.id.sale_doc_add_info_ib_search_route_name;
      ImageButton saleDocAddInfoIbSearchRouteName = ViewBindings.findChildViewById(rootView, id);
      if (saleDocAddInfoIbSearchRouteName == null) {
        break missingId;
      }

      // This is the last check; once it passes, every local is non-null and the constructor call
      // below can go ahead.
      id = R.id.sale_doc_add_info_ib_search_truck;
      ImageButton saleDocAddInfoIbSearchTruck = ViewBindings.findChildViewById(rootView, id);
      if (saleDocAddInfoIbSearchTruck == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only here, after all children are found. A tree whose root
      // is another ViewGroup but which holds every required ID therefore throws ClassCastException
      // at this point, not the missing-view exception.
      return new ContentDocumentAddInfoBinding((ScrollView) rootView,
          contentDocumentAddInfoBtnRemoveCustomField1Date,
          contentDocumentAddInfoBtnRemoveCustomField2Date, contentDocumentAddInfoEtCustomField1,
          contentDocumentAddInfoEtCustomField2, contentDocumentAddInfoIbSearchCustomer,
          contentDocumentAddInfoIbSearchDocumentType, contentDocumentAddInfoIbSearchLocationTo,
          contentDocumentAddInfoLlCustomField1Container,
          contentDocumentAddInfoLlCustomField1ContentContainer,
          contentDocumentAddInfoLlCustomField1DateContainer,
          contentDocumentAddInfoLlCustomField1DateContentContainer,
          contentDocumentAddInfoLlCustomField2Container,
          contentDocumentAddInfoLlCustomField2ContentContainer,
          contentDocumentAddInfoLlCustomField2DateContainer,
          contentDocumentAddInfoLlCustomField2DateContentContainer,
          contentDocumentAddInfoLlCustomer, contentDocumentAddInfoLlCustomerCode,
          contentDocumentAddInfoLlDeliveryWorkerContainer,
          contentDocumentAddInfoLlDeliveryWorkerNameContainer,
          contentDocumentAddInfoLlDepartmentContainer,
          contentDocumentAddInfoLlDepartmentNameContainer, contentDocumentAddInfoLlDocumentType,
          contentDocumentAddInfoLlDocumentTypeName,
          contentDocumentAddInfoLlLocationFromContainer,
          contentDocumentAddInfoLlLocationFromNameContainer,
          contentDocumentAddInfoLlLocationToContainer,
          contentDocumentAddInfoLlLocationToNameContainer,
          contentDocumentAddInfoLlPickingDocument, contentDocumentAddInfoLlRouteDateContainer,
          contentDocumentAddInfoLlRouteDateNameContainer, contentDocumentAddInfoLlRouteName,
          contentDocumentAddInfoLlRouteNameContainer, contentDocumentAddInfoLlTruckContainer,
          contentDocumentAddInfoLlTruckNameContainer, contentDocumentAddInfoLocationToTitle,
          contentDocumentAddInfoTvCustomField1Date, contentDocumentAddInfoTvCustomField1DateTitle,
          contentDocumentAddInfoTvCustomField1Title, contentDocumentAddInfoTvCustomField2Date,
          contentDocumentAddInfoTvCustomField2DateTitle,
          contentDocumentAddInfoTvCustomField2Title, contentDocumentAddInfoTvCustomerAddress,
          contentDocumentAddInfoTvCustomerCode, contentDocumentAddInfoTvCustomerName,
          contentDocumentAddInfoTvCustomerPostalCodeAddress, contentDocumentAddInfoTvCustomerTitle,
          contentDocumentAddInfoTvDeliveryWorkerName, contentDocumentAddInfoTvDeliveryWorkerTitle,
          contentDocumentAddInfoTvDepartmentName, contentDocumentAddInfoTvDepartmentTitle,
          contentDocumentAddInfoTvDocumentTypeName, contentDocumentAddInfoTvDocumentTypeTitle,
          contentDocumentAddInfoTvLocationFromName, contentDocumentAddInfoTvLocationFromTitle,
          contentDocumentAddInfoTvLocationToName, contentDocumentAddInfoTvPickingDocumentCode,
          contentDocumentAddInfoTvPickingDocumentTitle, contentDocumentAddInfoTvRouteDateName,
          contentDocumentAddInfoTvRouteDateTitle, contentDocumentAddInfoTvRouteName,
          contentDocumentAddInfoTvRouteNameTitle, contentDocumentAddInfoTvTruckName,
          contentDocumentAddInfoTvTruckTitle, saleDocAddInfoIbSearchDeliveryWorker,
          saleDocAddInfoIbSearchDepartment, saleDocAddInfoIbSearchLocationFrom,
          saleDocAddInfoIbSearchRouteDate, saleDocAddInfoIbSearchRouteName,
          saleDocAddInfoIbSearchTruck);
    }
    // Reached only through a break, with id holding the first missing ID. getResourceName gives
    // the full package:type/entry name, so the message shows the ID's name, such as the
    // id/content_document_add_info_ll_customer entry, rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads. String.concat appends the resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
