/*
 * Binding type for the read-only info row. It holds typed references to the ConstraintLayout root
 * and eight TextViews of rv_final_edit_type_info_read_only, and offers static factories that
 * either inflate that layout or attach to a view already inflated from it. All factories end in
 * ViewDataBinding, which picks the concrete subclass by layout id. The fields are set once in the
 * constructor and never change, so callers read or write the views directly instead of looking
 * them up by id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Views of rv_final_edit_type_info_read_only: a title and the document and customer lines, each shown only when it has text.
 */
public abstract class RvFinalEditTypeInfoReadOnlyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvFinalInfoReadOnlyClRoot;

  @NonNull
  public final TextView rvFinalInfoReadOnlyCustomer2Address;

  @NonNull
  public final TextView rvFinalInfoReadOnlyCustomer2Name;

  @NonNull
  public final TextView rvFinalInfoReadOnlyCustomerAddress;

  @NonNull
  public final TextView rvFinalInfoReadOnlyCustomerName;

  @NonNull
  public final TextView rvFinalInfoReadOnlyDocumentName;

  @NonNull
  public final TextView rvFinalInfoReadOnlyDocumentWmsHead;

  @NonNull
  public final TextView rvFinalInfoReadOnlyPickingErpHead;

  @NonNull
  public final TextView rvFinalInfoReadOnlyTvTitle;

  /**
   * Takes the views in alphabetical order of their field names, not in layout order. A subclass
   * must pass them in this same order: all but one are TextViews, so a swap still compiles but
   * leaves the fields holding the wrong views. _localFieldCount is the number of observable fields
   * the subclass tracks.
   */
  protected RvFinalEditTypeInfoReadOnlyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvFinalInfoReadOnlyClRoot, TextView rvFinalInfoReadOnlyCustomer2Address, TextView rvFinalInfoReadOnlyCustomer2Name, TextView rvFinalInfoReadOnlyCustomerAddress, TextView rvFinalInfoReadOnlyCustomerName, TextView rvFinalInfoReadOnlyDocumentName, TextView rvFinalInfoReadOnlyDocumentWmsHead, TextView rvFinalInfoReadOnlyPickingErpHead, TextView rvFinalInfoReadOnlyTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalInfoReadOnlyClRoot = rvFinalInfoReadOnlyClRoot;
    this.rvFinalInfoReadOnlyCustomer2Address = rvFinalInfoReadOnlyCustomer2Address;
    this.rvFinalInfoReadOnlyCustomer2Name = rvFinalInfoReadOnlyCustomer2Name;
    this.rvFinalInfoReadOnlyCustomerAddress = rvFinalInfoReadOnlyCustomerAddress;
    this.rvFinalInfoReadOnlyCustomerName = rvFinalInfoReadOnlyCustomerName;
    this.rvFinalInfoReadOnlyDocumentName = rvFinalInfoReadOnlyDocumentName;
    this.rvFinalInfoReadOnlyDocumentWmsHead = rvFinalInfoReadOnlyDocumentWmsHead;
    this.rvFinalInfoReadOnlyPickingErpHead = rvFinalInfoReadOnlyPickingErpHead;
    this.rvFinalInfoReadOnlyTvTitle = rvFinalInfoReadOnlyTvTitle;
  }

  /**
   * Uses the app-wide default binding component, which may be null when none has been set. With
   * attachToRoot false the parent only supplies layout params, and the view is not added to it.
   */
  @NonNull
  public static RvFinalEditTypeInfoReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeInfoReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeInfoReadOnlyBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_info_read_only, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout params on the XML root are not applied until the view
   * is added to a parent.
   */
  @NonNull
  public static RvFinalEditTypeInfoReadOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeInfoReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeInfoReadOnlyBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_info_read_only, null, false, component);
  }

  /**
   * Returns a binding already stored on the view if there is one, or builds one. The view must be
   * the root of this layout.
   */
  public static RvFinalEditTypeInfoReadOnlyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditTypeInfoReadOnlyBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvFinalEditTypeInfoReadOnlyBinding)bind(component, view, R.layout.rv_final_edit_type_info_read_only);
  }
}
