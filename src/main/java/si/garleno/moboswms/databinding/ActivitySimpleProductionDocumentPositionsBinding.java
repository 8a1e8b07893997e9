/*
 * Declares the data-binding holder for activity_simple_production_document_positions, exposing the
 * toolbar and the binding of an included content layout.
 * ActivitySimpleProductionDocumentPositionsBindingImpl is its concrete subclass; it maps the views
 * and passes them up through the protected constructor. Static inflate and bind overloads route
 * through DataBindingUtil's default component to the library, which instantiates the subclass for
 * this layout id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public abstract class ActivitySimpleProductionDocumentPositionsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar activitySimpleProductionToolbar;

  /**
   * Not a view but the nested binding of the included content layout, so that layout's views are
   * reached as content followed by their field name.
   */
  @NonNull
  public final ContentSimpleProductionDocumentsPositionsBinding content;

  /**
   * The Impl subclass passes 1 as _localFieldCount, its single observed field being this content
   * binding.
   */
  protected ActivitySimpleProductionDocumentPositionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar activitySimpleProductionToolbar,
      ContentSimpleProductionDocumentsPositionsBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySimpleProductionToolbar = activitySimpleProductionToolbar;
    this.content = content;
  }

  @NonNull
  public static ActivitySimpleProductionDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySimpleProductionDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySimpleProductionDocumentPositionsBinding>inflateInternal(inflater, R.layout.activity_simple_production_document_positions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleProductionDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySimpleProductionDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySimpleProductionDocumentPositionsBinding>inflateInternal(inflater, R.layout.activity_simple_production_document_positions, null, false, component);
  }

  public static ActivitySimpleProductionDocumentPositionsBinding bind(@NonNull View view) {
    // Forwards with the default component, the same one the inflate overloads use, so every entry
    // point binds with one component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimpleProductionDocumentPositionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySimpleProductionDocumentPositionsBinding)bind(component, view, R.layout.activity_simple_production_document_positions);
  }
}
