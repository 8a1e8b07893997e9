/*
 * Base binding for a read-only row: a title TextView and five more TextViews inside a
 * ConstraintLayout root. The protected constructor sets all seven public final fields once, and
 * they then keep those views for the life of the binding. Static inflate overloads reach
 * inflateInternal with rv_product_edit_type_info_read_only, and the bind overloads reach
 * ViewDataBinding.bind with it. The overloads that lack a component pass
 * DataBindingUtil.getDefaultComponent().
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
 * Binding of rv_product_edit_type_info_read_only, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeInfoReadOnlyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvProductInfoReadOnlyClRoot;

  @NonNull
  public final TextView rvProductInfoReadOnlyCustomerAddress;

  @NonNull
  public final TextView rvProductInfoReadOnlyCustomerName;

  @NonNull
  public final TextView rvProductInfoReadOnlyDocumentName;

  @NonNull
  public final TextView rvProductInfoReadOnlyDocumentWmsHead;

  @NonNull
  public final TextView rvProductInfoReadOnlyPickingErpHead;

  @NonNull
  public final TextView rvProductInfoReadOnlyTvTitle;

  /**
   * The seven views come in alphabetical order of field name, with the root first and the title
   * last. Six of them share the TextView type, so two swapped arguments still compile and put the
   * views into the wrong fields.
   */
  protected RvProductEditTypeInfoReadOnlyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvProductInfoReadOnlyClRoot, TextView rvProductInfoReadOnlyCustomerAddress, TextView rvProductInfoReadOnlyCustomerName, TextView rvProductInfoReadOnlyDocumentName, TextView rvProductInfoReadOnlyDocumentWmsHead, TextView rvProductInfoReadOnlyPickingErpHead, TextView rvProductInfoReadOnlyTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductInfoReadOnlyClRoot = rvProductInfoReadOnlyClRoot;
    this.rvProductInfoReadOnlyCustomerAddress = rvProductInfoReadOnlyCustomerAddress;
    this.rvProductInfoReadOnlyCustomerName = rvProductInfoReadOnlyCustomerName;
    this.rvProductInfoReadOnlyDocumentName = rvProductInfoReadOnlyDocumentName;
    this.rvProductInfoReadOnlyDocumentWmsHead = rvProductInfoReadOnlyDocumentWmsHead;
    this.rvProductInfoReadOnlyPickingErpHead = rvProductInfoReadOnlyPickingErpHead;
    this.rvProductInfoReadOnlyTvTitle = rvProductInfoReadOnlyTvTitle;
  }

  @NonNull
  public static RvProductEditTypeInfoReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only lends layout parameters; with true the row is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeInfoReadOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeInfoReadOnlyBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_info_read_only, root, attachToRoot, component);
  }

  @NonNull
  public static RvProductEditTypeInfoReadOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // The simplest form uses no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeInfoReadOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout parameters the XML sets on the root are not applied.
    return ViewDataBinding.<RvProductEditTypeInfoReadOnlyBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_info_read_only, null, false, component);
  }

  public static RvProductEditTypeInfoReadOnlyBinding bind(@NonNull View view) {
    // Expects the root view of this layout, already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvProductEditTypeInfoReadOnlyBinding bind(@NonNull View view, @Nullable Object component) {
    // This deprecated form passes its component to ViewDataBinding.bind and casts the result.
    return (RvProductEditTypeInfoReadOnlyBinding)bind(component, view, R.layout.rv_product_edit_type_info_read_only);
  }
}
