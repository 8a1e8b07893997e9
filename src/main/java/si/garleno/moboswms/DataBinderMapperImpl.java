/*
 * Turns a layout's root view into its typed binding object for the 65 data-bound layouts listed
 * here, and answers the reverse and name lookups the data-binding runtime asks of a mapper. A
 * request arrives with an R.layout id, which INTERNAL_LAYOUT_ID_LOOKUP converts to a local number
 * from 1 to 65. That number picks one of two switch methods, and the chosen case checks the root
 * view's tag string before constructing the matching BindingImpl. getLayoutId goes the other way,
 * from tag string to R.layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a
 * numeric variable id into its name through InnerBrLookup. The constants, the lookup table, the
 * tag literals in each case and the keys of InnerLayoutIdLookup must all describe the same
 * layouts, so adding or removing a layout means changing all four together.
 */
package si.garleno.moboswms;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import si.garleno.moboswms.databinding.ActivityFilterPickingSearchDocumentBindingImpl;
import si.garleno.moboswms.databinding.ActivityFinalEditBindingImpl;
import si.garleno.moboswms.databinding.ActivityInventoryStockComparisonByLocationBindingImpl;
import si.garleno.moboswms.databinding.ActivityPickingSearchBindingImpl;
import si.garleno.moboswms.databinding.ActivityProofOfDeliveryDocumentPositionsBindingImpl;
import si.garleno.moboswms.databinding.ActivityProofOfDeliveryDocumentsBindingImpl;
import si.garleno.moboswms.databinding.ActivitySignatureDocumentsBindingImpl;
import si.garleno.moboswms.databinding.ActivitySimpleProductionDocumentPositionsBindingImpl;
import si.garleno.moboswms.databinding.ActivitySimpleProductionDocumentsBindingImpl;
import si.garleno.moboswms.databinding.ActivityStockOverviewV2BindingImpl;
import si.garleno.moboswms.databinding.ContentInventoryStockComparisonByLocationBindingImpl;
import si.garleno.moboswms.databinding.ContentProofOfDeliveryDocumentsBindingImpl;
import si.garleno.moboswms.databinding.ContentProofOfDeliveryDocumentsPositionsBindingImpl;
import si.garleno.moboswms.databinding.ContentSimpleProductionDocumentsBindingImpl;
import si.garleno.moboswms.databinding.ContentSimpleProductionDocumentsPositionsBindingImpl;
import si.garleno.moboswms.databinding.ContentStockOverviewV2BindingImpl;
import si.garleno.moboswms.databinding.DialogSignatureBindingImpl;
import si.garleno.moboswms.databinding.FinalEditSpinnerBindingImpl;
import si.garleno.moboswms.databinding.FinalEditSpinnerCheckboxBindingImpl;
import si.garleno.moboswms.databinding.FragmentLoginDeliveryBindingImpl;
import si.garleno.moboswms.databinding.FragmentLoginWarehouseBindingImpl;
import si.garleno.moboswms.databinding.FragmentSignatureListBindingImpl;
import si.garleno.moboswms.databinding.RvContentPickingPositionDetailsLotElementBindingImpl;
import si.garleno.moboswms.databinding.RvContentPositionDetailsSsccElementBindingImpl;
import si.garleno.moboswms.databinding.RvContentPositionDetailsUnbindedSsccElementBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditGroupHeaderBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditInvalidMessageBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeAcquireValueBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeCheckboxBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeDateBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeInfoReadOnlyBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeNumericEditBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeRadiobuttonBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeSignatureEditBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeSpinnerCheckboxEditBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeSpinnerEditBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeTextEditBindingImpl;
import si.garleno.moboswms.databinding.RvFinalEditTypeTextViewBindingImpl;
import si.garleno.moboswms.databinding.RvInventoryComparisonGroupedByLocationBindingImpl;
import si.garleno.moboswms.databinding.RvPickingSearchPositionsElementBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditGroupHeaderBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditInvalidMessageBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeAcquireValueBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeCheckboxBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeDateBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeInfoReadOnlyBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeNumericEditBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeRadiobuttonBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeSignatureEditBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeSpinnerCheckboxEditBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeSpinnerEditBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeTextEditBindingImpl;
import si.garleno.moboswms.databinding.RvProductEditTypeTextViewBindingImpl;
import si.garleno.moboswms.databinding.RvProofOfDeliveryCustomerDeliveryBindingImpl;
import si.garleno.moboswms.databinding.RvProofOfDeliveryCustomersOnRouteBindingImpl;
import si.garleno.moboswms.databinding.RvProofOfDeliveryDocumentElementBindingImpl;
import si.garleno.moboswms.databinding.RvProofOfDeliveryDocumentPositionsElementBindingImpl;
import si.garleno.moboswms.databinding.RvProofOfDeliveryRoutesBindingImpl;
import si.garleno.moboswms.databinding.RvScaleDeviceElementBindingImpl;
import si.garleno.moboswms.databinding.RvSignatureDocumentPositionsElementBindingImpl;
import si.garleno.moboswms.databinding.RvSimpleProductionDocumentElementBindingImpl;
import si.garleno.moboswms.databinding.RvSimpleProductionDocumentPositionsElementBindingImpl;
import si.garleno.moboswms.databinding.RvSsccContentElementBindingImpl;
import si.garleno.moboswms.databinding.RvStockOverviewElementV2BindingImpl;
import si.garleno.moboswms.databinding.RvWarehouseElementBindingImpl;

/**
 * Apart from the static tables, the class holds no state. The tables are filled only in static
 * initialisers and only read afterwards, so one instance can serve any number of calls and several
 * instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because the lookup below answers 0 for an R.layout id
   * it does not hold. getDataBinder treats only values above 0 as known layouts, so no constant
   * may ever be 0 or negative.
   */
  private static final int LAYOUT_ACTIVITYFILTERPICKINGSEARCHDOCUMENT = 1;

  /**
   * The numbers follow the alphabetical order of the layout file names. Inserting a layout in the
   * middle therefore renumbers every constant after it, and can move a layout across the boundary
   * between the two switch methods.
   */
  private static final int LAYOUT_ACTIVITYFINALEDIT = 2;

  private static final int LAYOUT_ACTIVITYINVENTORYSTOCKCOMPARISONBYLOCATION = 3;

  private static final int LAYOUT_ACTIVITYPICKINGSEARCH = 4;

  private static final int LAYOUT_ACTIVITYPROOFOFDELIVERYDOCUMENTPOSITIONS = 5;

  private static final int LAYOUT_ACTIVITYPROOFOFDELIVERYDOCUMENTS = 6;

  private static final int LAYOUT_ACTIVITYSIGNATUREDOCUMENTS = 7;

  private static final int LAYOUT_ACTIVITYSIMPLEPRODUCTIONDOCUMENTPOSITIONS = 8;

  private static final int LAYOUT_ACTIVITYSIMPLEPRODUCTIONDOCUMENTS = 9;

  /**
   * Locals 1 to 10 are the activity_ layouts; 11 to 16 are content_, 17 is the dialog, 18 and 19
   * are final_edit spinners and 20 to 22 are fragments.
   */
  private static final int LAYOUT_ACTIVITYSTOCKOVERVIEWV2 = 10;

  private static final int LAYOUT_CONTENTINVENTORYSTOCKCOMPARISONBYLOCATION = 11;

  private static final int LAYOUT_CONTENTPROOFOFDELIVERYDOCUMENTS = 12;

  private static final int LAYOUT_CONTENTPROOFOFDELIVERYDOCUMENTSPOSITIONS = 13;

  private static final int LAYOUT_CONTENTSIMPLEPRODUCTIONDOCUMENTS = 14;

  private static final int LAYOUT_CONTENTSIMPLEPRODUCTIONDOCUMENTSPOSITIONS = 15;

  private static final int LAYOUT_CONTENTSTOCKOVERVIEWV2 = 16;

  private static final int LAYOUT_DIALOGSIGNATURE = 17;

  private static final int LAYOUT_FINALEDITSPINNER = 18;

  private static final int LAYOUT_FINALEDITSPINNERCHECKBOX = 19;

  private static final int LAYOUT_FRAGMENTLOGINDELIVERY = 20;

  private static final int LAYOUT_FRAGMENTLOGINWAREHOUSE = 21;

  private static final int LAYOUT_FRAGMENTSIGNATURELIST = 22;

  private static final int LAYOUT_RVCONTENTPICKINGPOSITIONDETAILSLOTELEMENT = 23;

  private static final int LAYOUT_RVCONTENTPOSITIONDETAILSSSCCELEMENT = 24;

  private static final int LAYOUT_RVCONTENTPOSITIONDETAILSUNBINDEDSSCCELEMENT = 25;

  /**
   * Constants 26 to 38 and 41 to 53 form two parallel runs, final_edit and product_edit, each with
   * thirteen row layouts in the same order. Matching entries differ by exactly 15, for example
   * group header 26 and 41, text view 38 and 53.
   */
  private static final int LAYOUT_RVFINALEDITGROUPHEADER = 26;

  private static final int LAYOUT_RVFINALEDITINVALIDMESSAGE = 27;

  private static final int LAYOUT_RVFINALEDITTYPEACQUIREVALUE = 28;

  private static final int LAYOUT_RVFINALEDITTYPECHECKBOX = 29;

  private static final int LAYOUT_RVFINALEDITTYPEDATE = 30;

  private static final int LAYOUT_RVFINALEDITTYPEINFOREADONLY = 31;

  private static final int LAYOUT_RVFINALEDITTYPENUMERICEDIT = 32;

  private static final int LAYOUT_RVFINALEDITTYPERADIOBUTTON = 33;

  private static final int LAYOUT_RVFINALEDITTYPESIGNATUREEDIT = 34;

  private static final int LAYOUT_RVFINALEDITTYPESPINNERCHECKBOXEDIT = 35;

  private static final int LAYOUT_RVFINALEDITTYPESPINNEREDIT = 36;

  private static final int LAYOUT_RVFINALEDITTYPETEXTEDIT = 37;

  private static final int LAYOUT_RVFINALEDITTYPETEXTVIEW = 38;

  private static final int LAYOUT_RVINVENTORYCOMPARISONGROUPEDBYLOCATION = 39;

  private static final int LAYOUT_RVPICKINGSEARCHPOSITIONSELEMENT = 40;

  /**
   * The product_edit run straddles the split between the lookup methods: 41 to 50 resolve in
   * internalGetViewDataBinding0 and 51 to 53 in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_RVPRODUCTEDITGROUPHEADER = 41;

  private static final int LAYOUT_RVPRODUCTEDITINVALIDMESSAGE = 42;

  private static final int LAYOUT_RVPRODUCTEDITTYPEACQUIREVALUE = 43;

  private static final int LAYOUT_RVPRODUCTEDITTYPECHECKBOX = 44;

  private static final int LAYOUT_RVPRODUCTEDITTYPEDATE = 45;

  private static final int LAYOUT_RVPRODUCTEDITTYPEINFOREADONLY = 46;

  private static final int LAYOUT_RVPRODUCTEDITTYPENUMERICEDIT = 47;

  private static final int LAYOUT_RVPRODUCTEDITTYPERADIOBUTTON = 48;

  private static final int LAYOUT_RVPRODUCTEDITTYPESIGNATUREEDIT = 49;

  /**
   * 50 is the last number that (n - 1) / 50 sends to method 0, since (50 - 1) / 50 = 49 / 50 = 0
   * in integer division.
   */
  private static final int LAYOUT_RVPRODUCTEDITTYPESPINNERCHECKBOXEDIT = 50;

  /**
   * 51 is the first number handled by internalGetViewDataBinding1, since (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_RVPRODUCTEDITTYPESPINNEREDIT = 51;

  private static final int LAYOUT_RVPRODUCTEDITTYPETEXTEDIT = 52;

  private static final int LAYOUT_RVPRODUCTEDITTYPETEXTVIEW = 53;

  private static final int LAYOUT_RVPROOFOFDELIVERYCUSTOMERDELIVERY = 54;

  private static final int LAYOUT_RVPROOFOFDELIVERYCUSTOMERSONROUTE = 55;

  private static final int LAYOUT_RVPROOFOFDELIVERYDOCUMENTELEMENT = 56;

  private static final int LAYOUT_RVPROOFOFDELIVERYDOCUMENTPOSITIONSELEMENT = 57;

  private static final int LAYOUT_RVPROOFOFDELIVERYROUTES = 58;

  private static final int LAYOUT_RVSCALEDEVICEELEMENT = 59;

  private static final int LAYOUT_RVSIGNATUREDOCUMENTPOSITIONSELEMENT = 60;

  private static final int LAYOUT_RVSIMPLEPRODUCTIONDOCUMENTELEMENT = 61;

  private static final int LAYOUT_RVSIMPLEPRODUCTIONDOCUMENTPOSITIONSELEMENT = 62;

  private static final int LAYOUT_RVSSCCCONTENTELEMENT = 63;

  private static final int LAYOUT_RVSTOCKOVERVIEWELEMENTV2 = 64;

  /**
   * 65 is the highest local number and gives (65 - 1) / 50 = 1. Index 2 would first appear at
   * local 101, so the two methods cover every constant.
   */
  private static final int LAYOUT_RVWAREHOUSEELEMENT = 65;

  /**
   * Keyed by R.layout resource id, valued by local number, and sized for the 65 puts below.
   * SparseIntArray.get returns 0 for a missing key, which is how getDataBinder recognises a layout
   * this mapper does not own.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Filled once when the class is initialised. Each R.layout id must appear once;
    // SparseIntArray.put replaces the value of an existing key, so a repeated id would keep only
    // its last local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter_picking_search_document, LAYOUT_ACTIVITYFILTERPICKINGSEARCHDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_final_edit, LAYOUT_ACTIVITYFINALEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inventory_stock_comparison_by_location, LAYOUT_ACTIVITYINVENTORYSTOCKCOMPARISONBYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picking_search, LAYOUT_ACTIVITYPICKINGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_proof_of_delivery_document_positions, LAYOUT_ACTIVITYPROOFOFDELIVERYDOCUMENTPOSITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_proof_of_delivery_documents, LAYOUT_ACTIVITYPROOFOFDELIVERYDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signature_documents, LAYOUT_ACTIVITYSIGNATUREDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_production_document_positions, LAYOUT_ACTIVITYSIMPLEPRODUCTIONDOCUMENTPOSITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_production_documents, LAYOUT_ACTIVITYSIMPLEPRODUCTIONDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stock_overview_v2, LAYOUT_ACTIVITYSTOCKOVERVIEWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_inventory_stock_comparison_by_location, LAYOUT_CONTENTINVENTORYSTOCKCOMPARISONBYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_proof_of_delivery_documents, LAYOUT_CONTENTPROOFOFDELIVERYDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_proof_of_delivery_documents_positions, LAYOUT_CONTENTPROOFOFDELIVERYDOCUMENTSPOSITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_simple_production_documents, LAYOUT_CONTENTSIMPLEPRODUCTIONDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_simple_production_documents_positions, LAYOUT_CONTENTSIMPLEPRODUCTIONDOCUMENTSPOSITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_stock_overview_v2, LAYOUT_CONTENTSTOCKOVERVIEWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_signature, LAYOUT_DIALOGSIGNATURE);
    // final_edit_spinner and final_edit_spinner_checkbox are separate resources with separate
    // numbers, 18 and 19, even though one name is a prefix of the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.final_edit_spinner, LAYOUT_FINALEDITSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.final_edit_spinner_checkbox, LAYOUT_FINALEDITSPINNERCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_delivery, LAYOUT_FRAGMENTLOGINDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_warehouse, LAYOUT_FRAGMENTLOGINWAREHOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signature_list, LAYOUT_FRAGMENTSIGNATURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_content_picking_position_details_lot_element, LAYOUT_RVCONTENTPICKINGPOSITIONDETAILSLOTELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_content_position_details_sscc_element, LAYOUT_RVCONTENTPOSITIONDETAILSSSCCELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_content_position_details_unbinded_sscc_element, LAYOUT_RVCONTENTPOSITIONDETAILSUNBINDEDSSCCELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_group_header, LAYOUT_RVFINALEDITGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_invalid_message, LAYOUT_RVFINALEDITINVALIDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_acquire_value, LAYOUT_RVFINALEDITTYPEACQUIREVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_checkbox, LAYOUT_RVFINALEDITTYPECHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_date, LAYOUT_RVFINALEDITTYPEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_info_read_only, LAYOUT_RVFINALEDITTYPEINFOREADONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_numeric_edit, LAYOUT_RVFINALEDITTYPENUMERICEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_radiobutton, LAYOUT_RVFINALEDITTYPERADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_signature_edit, LAYOUT_RVFINALEDITTYPESIGNATUREEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_spinner_checkbox_edit, LAYOUT_RVFINALEDITTYPESPINNERCHECKBOXEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_spinner_edit, LAYOUT_RVFINALEDITTYPESPINNEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_text_edit, LAYOUT_RVFINALEDITTYPETEXTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_final_edit_type_text_view, LAYOUT_RVFINALEDITTYPETEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_inventory_comparison_grouped_by_location, LAYOUT_RVINVENTORYCOMPARISONGROUPEDBYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_picking_search_positions_element, LAYOUT_RVPICKINGSEARCHPOSITIONSELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_group_header, LAYOUT_RVPRODUCTEDITGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_invalid_message, LAYOUT_RVPRODUCTEDITINVALIDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_acquire_value, LAYOUT_RVPRODUCTEDITTYPEACQUIREVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_checkbox, LAYOUT_RVPRODUCTEDITTYPECHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_date, LAYOUT_RVPRODUCTEDITTYPEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_info_read_only, LAYOUT_RVPRODUCTEDITTYPEINFOREADONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_numeric_edit, LAYOUT_RVPRODUCTEDITTYPENUMERICEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_radiobutton, LAYOUT_RVPRODUCTEDITTYPERADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_signature_edit, LAYOUT_RVPRODUCTEDITTYPESIGNATUREEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_spinner_checkbox_edit, LAYOUT_RVPRODUCTEDITTYPESPINNERCHECKBOXEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_spinner_edit, LAYOUT_RVPRODUCTEDITTYPESPINNEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_text_edit, LAYOUT_RVPRODUCTEDITTYPETEXTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_product_edit_type_text_view, LAYOUT_RVPRODUCTEDITTYPETEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_proof_of_delivery_customer_delivery, LAYOUT_RVPROOFOFDELIVERYCUSTOMERDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_proof_of_delivery_customers_on_route, LAYOUT_RVPROOFOFDELIVERYCUSTOMERSONROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_proof_of_delivery_document_element, LAYOUT_RVPROOFOFDELIVERYDOCUMENTELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_proof_of_delivery_document_positions_element, LAYOUT_RVPROOFOFDELIVERYDOCUMENTPOSITIONSELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_proof_of_delivery_routes, LAYOUT_RVPROOFOFDELIVERYROUTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_scale_device_element, LAYOUT_RVSCALEDEVICEELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_signature_document_positions_element, LAYOUT_RVSIGNATUREDOCUMENTPOSITIONSELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_simple_production_document_element, LAYOUT_RVSIMPLEPRODUCTIONDOCUMENTELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_simple_production_document_positions_element, LAYOUT_RVSIMPLEPRODUCTIONDOCUMENTPOSITIONSELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_sscc_content_element, LAYOUT_RVSSCCCONTENTELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_stock_overview_element_v2, LAYOUT_RVSTOCKOVERVIEWELEMENTV2);
    // After this last put the table holds one key per constant, 65 in all, matching the capacity
    // given above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_warehouse_element, LAYOUT_RVWAREHOUSEELEMENT);
  }

  /**
   * Returns null rather than throwing when the R.layout id is not one of these 65 layouts, so the
   * caller can treat the view as belonging to some other mapper. A known layout whose root has no
   * tag, or the wrong tag, throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.dialog_signature maps to 17. Any id not registered in the static block
    // maps to the default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local numbers are dispatched. For 0 the tag is never read and control falls
    // through to the final return null.
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout that was inflated. It is read once here and passed
      // down, so each case only has to compare it.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be checked against the expected string.
      // This is reported as an error rather than as "not handled".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into chunks of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked example: local 17 gives (17 - 1) / 50 = 0 and goes to method 0, while local 58
      // gives 57 / 50 = 1 and goes to method 1. There is no default branch, so an index above 1
      // would leave the switch and reach return null.
      switch(methodIndex) {
        case 0: {
          // Method 0 holds the cases for locals 1 to 50. Its result, or any exception it throws,
          // is passed straight back to the caller.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Method 1 holds the cases for locals 51 to 65.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout id, or if the index matched no case.
    return null;
  }

  /**
   * Builds the binding for local numbers 1 to 50. Every case either returns a new BindingImpl
   * constructed from the component and the root view, or throws IllegalArgumentException naming
   * the layout and the tag actually found; no case returns null. Putting the string literal on the
   * left of equals means a tag that is not a String simply compares false and gets the descriptive
   * error, not a cast failure.
   */
  private  ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The case labels are the constants above, so their values decide which method a layout
    // belongs in. A case placed in the other method is never reached, because getDataBinder only
    // routes each number to one of them.
    switch(localizedLayoutId) {
          // Local 1. The tag must equal the whole literal, prefix and trailing _0 included. A tag
          // that differs in any character, such as another suffix, falls through to the throw.
          case  LAYOUT_ACTIVITYFILTERPICKINGSEARCHDOCUMENT: {
            if ("layout/activity_filter_picking_search_document_0".equals(tag)) {
              return new ActivityFilterPickingSearchDocumentBindingImpl(component, view);
            }
            // The received tag is joined into the message by string concatenation, so a tag that
            // is not a String is shown through its toString.
            throw new IllegalArgumentException("The tag for activity_filter_picking_search_document is invalid. Received: " + tag);
          }
          // Local 2. This case has the same check-or-throw shape as every other. Only the tag
          // literal, the BindingImpl class and the message text differ, and all three must name
          // the same layout.
          case  LAYOUT_ACTIVITYFINALEDIT: {
            if ("layout/activity_final_edit_0".equals(tag)) {
              return new ActivityFinalEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_final_edit is invalid. Received: " + tag);
          }
          // Local 3. The constructor gets the view that was checked, so the binding is built on
          // the same root whose tag was validated.
          case  LAYOUT_ACTIVITYINVENTORYSTOCKCOMPARISONBYLOCATION: {
            if ("layout/activity_inventory_stock_comparison_by_location_0".equals(tag)) {
              return new ActivityInventoryStockComparisonByLocationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_inventory_stock_comparison_by_location is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPICKINGSEARCH: {
            if ("layout/activity_picking_search_0".equals(tag)) {
              return new ActivityPickingSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_picking_search is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPROOFOFDELIVERYDOCUMENTPOSITIONS: {
            if ("layout/activity_proof_of_delivery_document_positions_0".equals(tag)) {
              return new ActivityProofOfDeliveryDocumentPositionsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_proof_of_delivery_document_positions is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYPROOFOFDELIVERYDOCUMENTS: {
            if ("layout/activity_proof_of_delivery_documents_0".equals(tag)) {
              return new ActivityProofOfDeliveryDocumentsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_proof_of_delivery_documents is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSIGNATUREDOCUMENTS: {
            if ("layout/activity_signature_documents_0".equals(tag)) {
              return new ActivitySignatureDocumentsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_signature_documents is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSIMPLEPRODUCTIONDOCUMENTPOSITIONS: {
            if ("layout/activity_simple_production_document_positions_0".equals(tag)) {
              return new ActivitySimpleProductionDocumentPositionsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_simple_production_document_positions is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYSIMPLEPRODUCTIONDOCUMENTS: {
            if ("layout/activity_simple_production_documents_0".equals(tag)) {
              return new ActivitySimpleProductionDocumentsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_simple_production_documents is invalid. Received: " + tag);
          }
          // Local 10, the last of the activity_ layouts that occupy locals 1 to 10 in name order.
          case  LAYOUT_ACTIVITYSTOCKOVERVIEWV2: {
            if ("layout/activity_stock_overview_v2_0".equals(tag)) {
              return new ActivityStockOverviewV2BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_stock_overview_v2 is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTENTINVENTORYSTOCKCOMPARISONBYLOCATION: {
            if ("layout/content_inventory_stock_comparison_by_location_0".equals(tag)) {
              return new ContentInventoryStockComparisonByLocationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for content_inventory_stock_comparison_by_location is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTENTPROOFOFDELIVERYDOCUMENTS: {
            if ("layout/content_proof_of_delivery_documents_0".equals(tag)) {
              return new ContentProofOfDeliveryDocumentsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for content_proof_of_delivery_documents is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTENTPROOFOFDELIVERYDOCUMENTSPOSITIONS: {
            if ("layout/content_proof_of_delivery_documents_positions_0".equals(tag)) {
              return new ContentProofOfDeliveryDocumentsPositionsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for content_proof_of_delivery_documents_positions is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTENTSIMPLEPRODUCTIONDOCUMENTS: {
            if ("layout/content_simple_production_documents_0".equals(tag)) {
              return new ContentSimpleProductionDocumentsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for content_simple_production_documents is invalid. Received: " + tag);
          }
          case  LAYOUT_CONTENTSIMPLEPRODUCTIONDOCUMENTSPOSITIONS: {
            if ("layout/content_simple_production_documents_positions_0".equals(tag)) {
              return new ContentSimpleProductionDocumentsPositionsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for content_simple_production_documents_positions is invalid. Received: " + tag);
          }
          // Local 16, the last of the content_ layouts 11 to 16.
          case  LAYOUT_CONTENTSTOCKOVERVIEWV2: {
            if ("layout/content_stock_overview_v2_0".equals(tag)) {
              return new ContentStockOverviewV2BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for content_stock_overview_v2 is invalid. Received: " + tag);
          }
          // Local 17. The caller's DataBindingComponent is handed to the binding unchanged;
          // nothing in this class reads or replaces it.
          case  LAYOUT_DIALOGSIGNATURE: {
            if ("layout/dialog_signature_0".equals(tag)) {
              return new DialogSignatureBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_signature is invalid. Received: " + tag);
          }
          // Locals 18 and 19 differ only by the _checkbox suffix. Because equals compares whole
          // strings, the shorter tag never matches the longer layout's case, and the longer never
          // matches this one.
          case  LAYOUT_FINALEDITSPINNER: {
            if ("layout/final_edit_spinner_0".equals(tag)) {
              return new FinalEditSpinnerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for final_edit_spinner is invalid. Received: " + tag);
          }
          case  LAYOUT_FINALEDITSPINNERCHECKBOX: {
            if ("layout/final_edit_spinner_checkbox_0".equals(tag)) {
              return new FinalEditSpinnerCheckboxBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for final_edit_spinner_checkbox is invalid. Received: " + tag);
          }
          // Locals 20 to 22 are the fragment_ layouts. They are bound the same way as activities;
          // only the layout name and class differ.
          case  LAYOUT_FRAGMENTLOGINDELIVERY: {
            if ("layout/fragment_login_delivery_0".equals(tag)) {
              return new FragmentLoginDeliveryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_login_delivery is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTLOGINWAREHOUSE: {
            if ("layout/fragment_login_warehouse_0".equals(tag)) {
              return new FragmentLoginWarehouseBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_login_warehouse is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTSIGNATURELIST: {
            if ("layout/fragment_signature_list_0".equals(tag)) {
              return new FragmentSignatureListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_signature_list is invalid. Received: " + tag);
          }
          // Local 23 begins the rv_ layouts, which run through 65. In name order,
          // rv_content_picking comes before rv_content_position, which is why this layout takes 23
          // and the sscc elements take 24 and 25.
          case  LAYOUT_RVCONTENTPICKINGPOSITIONDETAILSLOTELEMENT: {
            if ("layout/rv_content_picking_position_details_lot_element_0".equals(tag)) {
              return new RvContentPickingPositionDetailsLotElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_content_picking_position_details_lot_element is invalid. Received: " + tag);
          }
          case  LAYOUT_RVCONTENTPOSITIONDETAILSSSCCELEMENT: {
            if ("layout/rv_content_position_details_sscc_element_0".equals(tag)) {
              return new RvContentPositionDetailsSsccElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_content_position_details_sscc_element is invalid. Received: " + tag);
          }
          case  LAYOUT_RVCONTENTPOSITIONDETAILSUNBINDEDSSCCELEMENT: {
            if ("layout/rv_content_position_details_unbinded_sscc_element_0".equals(tag)) {
              return new RvContentPositionDetailsUnbindedSsccElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_content_position_details_unbinded_sscc_element is invalid. Received: " + tag);
          }
          // Local 26 begins the final_edit run. Each entry here has a product_edit twin exactly 15
          // numbers higher, with an identical case shape.
          case  LAYOUT_RVFINALEDITGROUPHEADER: {
            if ("layout/rv_final_edit_group_header_0".equals(tag)) {
              return new RvFinalEditGroupHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_group_header is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITINVALIDMESSAGE: {
            if ("layout/rv_final_edit_invalid_message_0".equals(tag)) {
              return new RvFinalEditInvalidMessageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_invalid_message is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPEACQUIREVALUE: {
            if ("layout/rv_final_edit_type_acquire_value_0".equals(tag)) {
              return new RvFinalEditTypeAcquireValueBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_acquire_value is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPECHECKBOX: {
            if ("layout/rv_final_edit_type_checkbox_0".equals(tag)) {
              return new RvFinalEditTypeCheckboxBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_checkbox is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPEDATE: {
            if ("layout/rv_final_edit_type_date_0".equals(tag)) {
              return new RvFinalEditTypeDateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_date is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPEINFOREADONLY: {
            if ("layout/rv_final_edit_type_info_read_only_0".equals(tag)) {
              return new RvFinalEditTypeInfoReadOnlyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_info_read_only is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPENUMERICEDIT: {
            if ("layout/rv_final_edit_type_numeric_edit_0".equals(tag)) {
              return new RvFinalEditTypeNumericEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_numeric_edit is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPERADIOBUTTON: {
            if ("layout/rv_final_edit_type_radiobutton_0".equals(tag)) {
              return new RvFinalEditTypeRadiobuttonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_radiobutton is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPESIGNATUREEDIT: {
            if ("layout/rv_final_edit_type_signature_edit_0".equals(tag)) {
              return new RvFinalEditTypeSignatureEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_signature_edit is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPESPINNERCHECKBOXEDIT: {
            if ("layout/rv_final_edit_type_spinner_checkbox_edit_0".equals(tag)) {
              return new RvFinalEditTypeSpinnerCheckboxEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_spinner_checkbox_edit is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPESPINNEREDIT: {
            if ("layout/rv_final_edit_type_spinner_edit_0".equals(tag)) {
              return new RvFinalEditTypeSpinnerEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_spinner_edit is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPETEXTEDIT: {
            if ("layout/rv_final_edit_type_text_edit_0".equals(tag)) {
              return new RvFinalEditTypeTextEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_text_edit is invalid. Received: " + tag);
          }
          case  LAYOUT_RVFINALEDITTYPETEXTVIEW: {
            if ("layout/rv_final_edit_type_text_view_0".equals(tag)) {
              return new RvFinalEditTypeTextViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_final_edit_type_text_view is invalid. Received: " + tag);
          }
          // Local 39. (39 - 1) / 50 = 0, so it stays in this method.
          case  LAYOUT_RVINVENTORYCOMPARISONGROUPEDBYLOCATION: {
            if ("layout/rv_inventory_comparison_grouped_by_location_0".equals(tag)) {
              return new RvInventoryComparisonGroupedByLocationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_inventory_comparison_grouped_by_location is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPICKINGSEARCHPOSITIONSELEMENT: {
            if ("layout/rv_picking_search_positions_element_0".equals(tag)) {
              return new RvPickingSearchPositionsElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_picking_search_positions_element is invalid. Received: " + tag);
          }
          // Local 41, the product_edit counterpart of case 26.
          case  LAYOUT_RVPRODUCTEDITGROUPHEADER: {
            if ("layout/rv_product_edit_group_header_0".equals(tag)) {
              return new RvProductEditGroupHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_group_header is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPRODUCTEDITINVALIDMESSAGE: {
            if ("layout/rv_product_edit_invalid_message_0".equals(tag)) {
              return new RvProductEditInvalidMessageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_invalid_message is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPRODUCTEDITTYPEACQUIREVALUE: {
            if ("layout/rv_product_edit_type_acquire_value_0".equals(tag)) {
              return new RvProductEditTypeAcquireValueBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_acquire_value is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPRODUCTEDITTYPECHECKBOX: {
            if ("layout/rv_product_edit_type_checkbox_0".equals(tag)) {
              return new RvProductEditTypeCheckboxBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_checkbox is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPRODUCTEDITTYPEDATE: {
            if ("layout/rv_product_edit_type_date_0".equals(tag)) {
              return new RvProductEditTypeDateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_date is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPRODUCTEDITTYPEINFOREADONLY: {
            if ("layout/rv_product_edit_type_info_read_only_0".equals(tag)) {
              return new RvProductEditTypeInfoReadOnlyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_info_read_only is invalid. Received: " + tag);
          }
          // Local 47, the product_edit counterpart of local 32, the numeric edit row.
          case  LAYOUT_RVPRODUCTEDITTYPENUMERICEDIT: {
            if ("layout/rv_product_edit_type_numeric_edit_0".equals(tag)) {
              return new RvProductEditTypeNumericEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_numeric_edit is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPRODUCTEDITTYPERADIOBUTTON: {
            if ("layout/rv_product_edit_type_radiobutton_0".equals(tag)) {
              return new RvProductEditTypeRadiobuttonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_radiobutton is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPRODUCTEDITTYPESIGNATUREEDIT: {
            if ("layout/rv_product_edit_type_signature_edit_0".equals(tag)) {
              return new RvProductEditTypeSignatureEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_signature_edit is invalid. Received: " + tag);
          }
          // Local 50, the last case in this method. Its product_edit siblings 51 to 53 continue at
          // the top of internalGetViewDataBinding1.
          case  LAYOUT_RVPRODUCTEDITTYPESPINNERCHECKBOXEDIT: {
            if ("layout/rv_product_edit_type_spinner_checkbox_edit_0".equals(tag)) {
              return new RvProductEditTypeSpinnerCheckboxEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_spinner_checkbox_edit is invalid. Received: " + tag);
          }
    }
    // Reached only when the local number is none of the 50 cases above. The index arithmetic in
    // getDataBinder keeps this from happening for locals 1 to 50.
    return null;
  }

  /**
   * Builds the binding for local numbers 51 to 65, with the same tag-check-or-throw behaviour as
   * internalGetViewDataBinding0.
   */
  private  ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
          // Local 51: (51 - 1) / 50 = 1. Any layout numbered 51 to 100 needs its case in this
          // method, not in method 0.
          case  LAYOUT_RVPRODUCTEDITTYPESPINNEREDIT: {
            if ("layout/rv_product_edit_type_spinner_edit_0".equals(tag)) {
              return new RvProductEditTypeSpinnerEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_spinner_edit is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPRODUCTEDITTYPETEXTEDIT: {
            if ("layout/rv_product_edit_type_text_edit_0".equals(tag)) {
              return new RvProductEditTypeTextEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_text_edit is invalid. Received: " + tag);
          }
          // Local 53, the last product_edit row and the twin of final_edit local 38.
          case  LAYOUT_RVPRODUCTEDITTYPETEXTVIEW: {
            if ("layout/rv_product_edit_type_text_view_0".equals(tag)) {
              return new RvProductEditTypeTextViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_product_edit_type_text_view is invalid. Received: " + tag);
          }
          // Local 54 begins the five proof_of_delivery row layouts, 54 to 58, all handled in this
          // method.
          case  LAYOUT_RVPROOFOFDELIVERYCUSTOMERDELIVERY: {
            if ("layout/rv_proof_of_delivery_customer_delivery_0".equals(tag)) {
              return new RvProofOfDeliveryCustomerDeliveryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_proof_of_delivery_customer_delivery is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPROOFOFDELIVERYCUSTOMERSONROUTE: {
            if ("layout/rv_proof_of_delivery_customers_on_route_0".equals(tag)) {
              return new RvProofOfDeliveryCustomersOnRouteBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_proof_of_delivery_customers_on_route is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPROOFOFDELIVERYDOCUMENTELEMENT: {
            if ("layout/rv_proof_of_delivery_document_element_0".equals(tag)) {
              return new RvProofOfDeliveryDocumentElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_proof_of_delivery_document_element is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPROOFOFDELIVERYDOCUMENTPOSITIONSELEMENT: {
            if ("layout/rv_proof_of_delivery_document_positions_element_0".equals(tag)) {
              return new RvProofOfDeliveryDocumentPositionsElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_proof_of_delivery_document_positions_element is invalid. Received: " + tag);
          }
          case  LAYOUT_RVPROOFOFDELIVERYROUTES: {
            if ("layout/rv_proof_of_delivery_routes_0".equals(tag)) {
              return new RvProofOfDeliveryRoutesBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_proof_of_delivery_routes is invalid. Received: " + tag);
          }
          // Local 59. Like every case, it builds a new binding object on each call; nothing is
          // cached per view.
          case  LAYOUT_RVSCALEDEVICEELEMENT: {
            if ("layout/rv_scale_device_element_0".equals(tag)) {
              return new RvScaleDeviceElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_scale_device_element is invalid. Received: " + tag);
          }
          case  LAYOUT_RVSIGNATUREDOCUMENTPOSITIONSELEMENT: {
            if ("layout/rv_signature_document_positions_element_0".equals(tag)) {
              return new RvSignatureDocumentPositionsElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_signature_document_positions_element is invalid. Received: " + tag);
          }
          case  LAYOUT_RVSIMPLEPRODUCTIONDOCUMENTELEMENT: {
            if ("layout/rv_simple_production_document_element_0".equals(tag)) {
              return new RvSimpleProductionDocumentElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_simple_production_document_element is invalid. Received: " + tag);
          }
          case  LAYOUT_RVSIMPLEPRODUCTIONDOCUMENTPOSITIONSELEMENT: {
            if ("layout/rv_simple_production_document_positions_element_0".equals(tag)) {
              return new RvSimpleProductionDocumentPositionsElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_simple_production_document_positions_element is invalid. Received: " + tag);
          }
          // Local 63. Three layouts carry sscc in their names (24, 25 and 63). Each has its own
          // tag literal and binding class, so they cannot share a case.
          case  LAYOUT_RVSSCCCONTENTELEMENT: {
            if ("layout/rv_sscc_content_element_0".equals(tag)) {
              return new RvSsccContentElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_sscc_content_element is invalid. Received: " + tag);
          }
          case  LAYOUT_RVSTOCKOVERVIEWELEMENTV2: {
            if ("layout/rv_stock_overview_element_v2_0".equals(tag)) {
              return new RvStockOverviewElementV2BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_stock_overview_element_v2 is invalid. Received: " + tag);
          }
          // Local 65, the last constant. A layout appended after it would take 66 and still route
          // here, because (66 - 1) / 50 = 1.
          case  LAYOUT_RVWAREHOUSEELEMENT: {
            if ("layout/rv_warehouse_element_0".equals(tag)) {
              return new RvWarehouseElementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for rv_warehouse_element is invalid. Received: " + tag);
          }
    }
    // Reached only for numbers outside 51 to 65.
    return null;
  }

  /**
   * Variant for a layout whose root is several views; the tag is taken from the first view. No
   * layout has a case on this path, so after the same tag check every input ends in null or in the
   * missing-tag exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no view to inspect, so null is returned before any lookup or
    // indexing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same R.layout-to-local translation as the single-view method. An unknown id gives 0 and
    // skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is consulted; the remaining views are never read.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws, just as in the single-view path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag checks: given a root view's tag string, returns the R.layout id. 0 is the
   * answer for both a null tag and an unknown one, the same "not found" value the forward table
   * uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 directly, without consulting the map.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initialiser, so the 65-entry map is
    // built on the first call here, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a missing entry would throw NullPointerException, so null is turned into 0 before
    // the int is returned. Example: "layout/dialog_signature_0" returns R.layout.dialog_signature,
    // while the same string with another suffix returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding-variable id to its name. Ids 0 to 33 are known; any other id, negative
   * ones included, yields null, because SparseArray.get returns null for a missing key. Example: 8
   * gives "item" and 14 gives "presenter".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first use of InnerBrLookup triggers its static initialiser, so the name table is built
    // on demand.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding two new mapper instances, in the order they are added.
   * Callers may modify the list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the data-binding base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper supplied by the signature pad library, which is listed alongside the base adapters
    // mapper.
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used only by convertBrIdToString. Each id from 0 to 33 is used
   * once; after _all, the names appear in alphabetical order of ascending id. The capacity of 34
   * equals the number of entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(34);

    static {
      // Id 0 maps to the special name _all rather than to one variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "amountInPack");
      sKeys.put(2, "amountInPack2");
      sKeys.put(3, "amountOfPack");
      sKeys.put(4, "amountOfPack2");
      sKeys.put(5, "callback");
      sKeys.put(6, "isEmpty");
      sKeys.put(7, "isLoading");
      sKeys.put(8, "item");
      sKeys.put(9, "itemCode");
      sKeys.put(10, "itemName");
      sKeys.put(11, "itemTitle");
      sKeys.put(12, "locationBarcode");
      sKeys.put(13, "locationCode");
      sKeys.put(14, "presenter");
      sKeys.put(15, "productCode");
      sKeys.put(16, "productSerialCode");
      sKeys.put(17, "rowItem");
      // Ids 18 to 26 are the show-prefixed names, kept together by the alphabetical ordering.
      sKeys.put(18, "showDefaultEan");
      sKeys.put(19, "showDefaultLocation");
      sKeys.put(20, "showDueDate");
      sKeys.put(21, "showLocation");
      sKeys.put(22, "showProduct");
      sKeys.put(23, "showSerialLot");
      sKeys.put(24, "showSilosLocationMessage");
      sKeys.put(25, "showSscc");
      sKeys.put(26, "showWarehouse");
      sKeys.put(27, "sumAmount");
      sKeys.put(28, "sumAmountInPack");
      sKeys.put(29, "sumAmountInPack2");
      sKeys.put(30, "typeBackColor");
      sKeys.put(31, "typeText");
      sKeys.put(32, "typeTextColor");
      // 33 is the highest id, so convertBrIdToString(34) returns null.
      sKeys.put(33, "warehouseCode");
    }
  }

  /**
   * Maps tag strings to R.layout ids and is read only by getLayoutId. Its keys are exactly the
   * literals the switch cases compare against, and its values are the ids registered in
   * INTERNAL_LAYOUT_ID_LOOKUP. A layout renamed in one place must therefore be renamed in all
   * three.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the capacity of 65 up to a table of 128. At the default load factor that
     * holds all 65 keys without resizing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Each key repeats a tag literal from the switch cases. A mismatch would make getLayoutId
      // return 0 for a tag that getDataBinder accepts, or the reverse.
      sKeys.put("layout/activity_filter_picking_search_document_0", R.layout.activity_filter_picking_search_document);
      sKeys.put("layout/activity_final_edit_0", R.layout.activity_final_edit);
      sKeys.put("layout/activity_inventory_stock_comparison_by_location_0", R.layout.activity_inventory_stock_comparison_by_location);
      sKeys.put("layout/activity_picking_search_0", R.layout.activity_picking_search);
      sKeys.put("layout/activity_proof_of_delivery_document_positions_0", R.layout.activity_proof_of_delivery_document_positions);
      sKeys.put("layout/activity_proof_of_delivery_documents_0", R.layout.activity_proof_of_delivery_documents);
      sKeys.put("layout/activity_signature_documents_0", R.layout.activity_signature_documents);
      sKeys.put("layout/activity_simple_production_document_positions_0", R.layout.activity_simple_production_document_positions);
      sKeys.put("layout/activity_simple_production_documents_0", R.layout.activity_simple_production_documents);
      sKeys.put("layout/activity_stock_overview_v2_0", R.layout.activity_stock_overview_v2);
      sKeys.put("layout/content_inventory_stock_comparison_by_location_0", R.layout.content_inventory_stock_comparison_by_location);
      sKeys.put("layout/content_proof_of_delivery_documents_0", R.layout.content_proof_of_delivery_documents);
      sKeys.put("layout/content_proof_of_delivery_documents_positions_0", R.layout.content_proof_of_delivery_documents_positions);
      sKeys.put("layout/content_simple_production_documents_0", R.layout.content_simple_production_documents);
      sKeys.put("layout/content_simple_production_documents_positions_0", R.layout.content_simple_production_documents_positions);
      sKeys.put("layout/content_stock_overview_v2_0", R.layout.content_stock_overview_v2);
      sKeys.put("layout/dialog_signature_0", R.layout.dialog_signature);
      sKeys.put("layout/final_edit_spinner_0", R.layout.final_edit_spinner);
      sKeys.put("layout/final_edit_spinner_checkbox_0", R.layout.final_edit_spinner_checkbox);
      sKeys.put("layout/fragment_login_delivery_0", R.layout.fragment_login_delivery);
      sKeys.put("layout/fragment_login_warehouse_0", R.layout.fragment_login_warehouse);
      sKeys.put("layout/fragment_signature_list_0", R.layout.fragment_signature_list);
      sKeys.put("layout/rv_content_picking_position_details_lot_element_0", R.layout.rv_content_picking_position_details_lot_element);
      sKeys.put("layout/rv_content_position_details_sscc_element_0", R.layout.rv_content_position_details_sscc_element);
      sKeys.put("layout/rv_content_position_details_unbinded_sscc_element_0", R.layout.rv_content_position_details_unbinded_sscc_element);
      sKeys.put("layout/rv_final_edit_group_header_0", R.layout.rv_final_edit_group_header);
      sKeys.put("layout/rv_final_edit_invalid_message_0", R.layout.rv_final_edit_invalid_message);
      sKeys.put("layout/rv_final_edit_type_acquire_value_0", R.layout.rv_final_edit_type_acquire_value);
      sKeys.put("layout/rv_final_edit_type_checkbox_0", R.layout.rv_final_edit_type_checkbox);
      sKeys.put("layout/rv_final_edit_type_date_0", R.layout.rv_final_edit_type_date);
      sKeys.put("layout/rv_final_edit_type_info_read_only_0", R.layout.rv_final_edit_type_info_read_only);
      sKeys.put("layout/rv_final_edit_type_numeric_edit_0", R.layout.rv_final_edit_type_numeric_edit);
      sKeys.put("layout/rv_final_edit_type_radiobutton_0", R.layout.rv_final_edit_type_radiobutton);
      sKeys.put("layout/rv_final_edit_type_signature_edit_0", R.layout.rv_final_edit_type_signature_edit);
      sKeys.put("layout/rv_final_edit_type_spinner_checkbox_edit_0", R.layout.rv_final_edit_type_spinner_checkbox_edit);
      sKeys.put("layout/rv_final_edit_type_spinner_edit_0", R.layout.rv_final_edit_type_spinner_edit);
      sKeys.put("layout/rv_final_edit_type_text_edit_0", R.layout.rv_final_edit_type_text_edit);
      sKeys.put("layout/rv_final_edit_type_text_view_0", R.layout.rv_final_edit_type_text_view);
      sKeys.put("layout/rv_inventory_comparison_grouped_by_location_0", R.layout.rv_inventory_comparison_grouped_by_location);
      sKeys.put("layout/rv_picking_search_positions_element_0", R.layout.rv_picking_search_positions_element);
      sKeys.put("layout/rv_product_edit_group_header_0", R.layout.rv_product_edit_group_header);
      sKeys.put("layout/rv_product_edit_invalid_message_0", R.layout.rv_product_edit_invalid_message);
      sKeys.put("layout/rv_product_edit_type_acquire_value_0", R.layout.rv_product_edit_type_acquire_value);
      sKeys.put("layout/rv_product_edit_type_checkbox_0", R.layout.rv_product_edit_type_checkbox);
      sKeys.put("layout/rv_product_edit_type_date_0", R.layout.rv_product_edit_type_date);
      sKeys.put("layout/rv_product_edit_type_info_read_only_0", R.layout.rv_product_edit_type_info_read_only);
      sKeys.put("layout/rv_product_edit_type_numeric_edit_0", R.layout.rv_product_edit_type_numeric_edit);
      sKeys.put("layout/rv_product_edit_type_radiobutton_0", R.layout.rv_product_edit_type_radiobutton);
      sKeys.put("layout/rv_product_edit_type_signature_edit_0", R.layout.rv_product_edit_type_signature_edit);
      sKeys.put("layout/rv_product_edit_type_spinner_checkbox_edit_0", R.layout.rv_product_edit_type_spinner_checkbox_edit);
      sKeys.put("layout/rv_product_edit_type_spinner_edit_0", R.layout.rv_product_edit_type_spinner_edit);
      sKeys.put("layout/rv_product_edit_type_text_edit_0", R.layout.rv_product_edit_type_text_edit);
      sKeys.put("layout/rv_product_edit_type_text_view_0", R.layout.rv_product_edit_type_text_view);
      sKeys.put("layout/rv_proof_of_delivery_customer_delivery_0", R.layout.rv_proof_of_delivery_customer_delivery);
      sKeys.put("layout/rv_proof_of_delivery_customers_on_route_0", R.layout.rv_proof_of_delivery_customers_on_route);
      sKeys.put("layout/rv_proof_of_delivery_document_element_0", R.layout.rv_proof_of_delivery_document_element);
      sKeys.put("layout/rv_proof_of_delivery_document_positions_element_0", R.layout.rv_proof_of_delivery_document_positions_element);
      sKeys.put("layout/rv_proof_of_delivery_routes_0", R.layout.rv_proof_of_delivery_routes);
      sKeys.put("layout/rv_scale_device_element_0", R.layout.rv_scale_device_element);
      sKeys.put("layout/rv_signature_document_positions_element_0", R.layout.rv_signature_document_positions_element);
      sKeys.put("layout/rv_simple_production_document_element_0", R.layout.rv_simple_production_document_element);
      sKeys.put("layout/rv_simple_production_document_positions_element_0", R.layout.rv_simple_production_document_positions_element);
      sKeys.put("layout/rv_sscc_content_element_0", R.layout.rv_sscc_content_element);
      sKeys.put("layout/rv_stock_overview_element_v2_0", R.layout.rv_stock_overview_element_v2);
      // Last of the 65 entries, mirroring the last put in INTERNAL_LAYOUT_ID_LOOKUP and case 65 of
      // internalGetViewDataBinding1.
      sKeys.put("layout/rv_warehouse_element_0", R.layout.rv_warehouse_element);
    }
  }
}
