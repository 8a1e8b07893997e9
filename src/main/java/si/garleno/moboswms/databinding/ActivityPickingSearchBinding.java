/*
 * Defines the typed data-binding contract for the activity_picking_search layout. It exposes a
 * Toolbar and a nested ContentPickingSearchBinding for the content section, and leaves variable
 * handling to its subclass. Its static inflate and bind overloads all route through
 * ViewDataBinding with R.layout.activity_picking_search, using DataBindingUtil's default component
 * unless one is passed explicitly.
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

public abstract class ActivityPickingSearchBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar activityPickingSearchToolbar;

  /**
   * This is a binding of its own for the content section, so that section's views are reached
   * through content rather than directly on this class.
   */
  @NonNull
  public final ContentPickingSearchBinding content;

  protected ActivityPickingSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar activityPickingSearchToolbar, ContentPickingSearchBinding content) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityPickingSearchToolbar = activityPickingSearchToolbar;
    this.content = content;
  }

  @NonNull
  public static ActivityPickingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, the default set through DataBindingUtil is used, and the call
    // goes to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it, cast to this
    // type by the explicit type argument.
    return ViewDataBinding.<ActivityPickingSearchBinding>inflateInternal(inflater, R.layout.activity_picking_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPickingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached and attachToRoot is fixed to false.
    return ViewDataBinding.<ActivityPickingSearchBinding>inflateInternal(inflater, R.layout.activity_picking_search, null, false, component);
  }

  @NonNull
  public static ActivityPickingSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPickingSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id on the given view; the cast assumes it
    // is an instance of this class.
    return (ActivityPickingSearchBinding)bind(component, view, R.layout.activity_picking_search);
  }
}
