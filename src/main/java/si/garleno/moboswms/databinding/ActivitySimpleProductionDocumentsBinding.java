/*
 * Declares the data-binding holder for activity_simple_production_documents: a toolbar, the nested
 * binding of an included content layout, and a FloatingActionMenu. A subclass supplies the views
 * through the protected constructor; callers get instances only via the static inflate and bind
 * methods, which pass this layout id to the library, with DataBindingUtil's default component
 * filled in when none is given.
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

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public abstract class ActivitySimpleProductionDocumentsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar activitySimpleProductionToolbar;

  /**
   * A nested ContentSimpleProductionDocumentsBinding rather than a view, so the included layout's
   * views are reached through its fields.
   */
  @NonNull
  public final ContentSimpleProductionDocumentsBinding content;

  /**
   * The menu type comes from the com.github.clans.fab library, not from the platform or Material
   * widgets.
   */
  @NonNull
  public final FloatingActionMenu fabSimpleProductionDocuments;

  protected ActivitySimpleProductionDocumentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar activitySimpleProductionToolbar,
      ContentSimpleProductionDocumentsBinding content,
      FloatingActionMenu fabSimpleProductionDocuments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySimpleProductionToolbar = activitySimpleProductionToolbar;
    this.content = content;
    this.fabSimpleProductionDocuments = fabSimpleProductionDocuments;
  }

  @NonNull
  public static ActivitySimpleProductionDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySimpleProductionDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id must match the one used in bind below, since the library chooses the binding
    // class by it.
    return ViewDataBinding.<ActivitySimpleProductionDocumentsBinding>inflateInternal(inflater, R.layout.activity_simple_production_documents, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleProductionDocumentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySimpleProductionDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySimpleProductionDocumentsBinding>inflateInternal(inflater, R.layout.activity_simple_production_documents, null, false, component);
  }

  public static ActivitySimpleProductionDocumentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimpleProductionDocumentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns whatever the library bound for this layout id, cast to this type; unlike the inflate
    // overloads, this one carries no @NonNull.
    return (ActivitySimpleProductionDocumentsBinding)bind(component, view, R.layout.activity_simple_production_documents);
  }
}
