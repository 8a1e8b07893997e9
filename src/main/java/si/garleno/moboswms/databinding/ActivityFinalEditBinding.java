/*
 * Base binding for the final edit screen: it holds five views as public final fields and offers
 * static inflate and bind entry points, all tied to the activity_final_edit layout. The overloads
 * without a component pass DataBindingUtil's default one. bind casts whatever ViewDataBinding.bind
 * returns for an existing view.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import si.garleno.moboswms.R;

/**
 * Views of activity_final_edit: the toolbar, the colour strip of the ERP head, the list of final-edit rows, the loading cover and the save countdown.
 */
public abstract class ActivityFinalEditBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout activityFinalEditLoadingScreen;

  @NonNull
  public final RecyclerView activityFinalEditRvItems;

  @NonNull
  public final CircularProgressIndicator activityFinalEditSaveDelayProgressBar;

  @NonNull
  public final TextView activityFinalEditTvErpHeadColor;

  @NonNull
  public final Toolbar activityMenuToolbar;

  /**
   * Only subclasses call this, passing views already found in the inflated layout;
   * _localFieldCount is the number of observed fields the binding tracks.
   */
  protected ActivityFinalEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout activityFinalEditLoadingScreen, RecyclerView activityFinalEditRvItems, CircularProgressIndicator activityFinalEditSaveDelayProgressBar, TextView activityFinalEditTvErpHeadColor, Toolbar activityMenuToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityFinalEditLoadingScreen = activityFinalEditLoadingScreen;
    this.activityFinalEditRvItems = activityFinalEditRvItems;
    this.activityFinalEditSaveDelayProgressBar = activityFinalEditSaveDelayProgressBar;
    this.activityFinalEditTvErpHeadColor = activityFinalEditTvErpHeadColor;
    this.activityMenuToolbar = activityMenuToolbar;
  }

  @NonNull
  public static ActivityFinalEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the result matches the deprecated overload given
    // that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFinalEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns its binding.
    return ViewDataBinding.<ActivityFinalEditBinding>inflateInternal(inflater, R.layout.activity_final_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFinalEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFinalEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFinalEditBinding>inflateInternal(inflater, R.layout.activity_final_edit, null, false, component);
  }

  /**
   * For a view already inflated from activity_final_edit, using the default component.
   */
  public static ActivityFinalEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFinalEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_final_edit; bind receives that layout id to
    // select the binding.
    return (ActivityFinalEditBinding)bind(component, view, R.layout.activity_final_edit);
  }
}
