/*
 * Declares the data-binding holder for the filter-picking-search-document layout, with eight final
 * fields for its views, among them a RecyclerView, a save button, a circular progress indicator
 * and a loading-screen frame. The class is abstract and its fields are set only through the
 * protected constructor, so callers get instances from the static factories. Those hand the layout
 * id to ViewDataBinding's inflateInternal or bind. The non-deprecated overloads supply
 * DataBindingUtil's default component and forward to a deprecated overload that takes the
 * component explicitly.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import si.garleno.moboswms.R;

public abstract class ActivityFilterPickingSearchDocumentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityFilterPickingSearchDocumentLlSaveBtn;

  @NonNull
  public final FrameLayout activityFilterPickingSearchDocumentLoadingScreen;

  @NonNull
  public final ConstraintLayout activityFilterPickingSearchDocumentRoot;

  @NonNull
  public final RecyclerView activityFilterPickingSearchDocumentRvItems;

  @NonNull
  public final Button activityFilterPickingSearchDocumentSaveBtn;

  @NonNull
  public final CircularProgressIndicator activityFilterPickingSearchDocumentSaveDelayProgressBar;

  @NonNull
  public final Toolbar activityMenuToolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  protected ActivityFilterPickingSearchDocumentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityFilterPickingSearchDocumentLlSaveBtn,
      FrameLayout activityFilterPickingSearchDocumentLoadingScreen,
      ConstraintLayout activityFilterPickingSearchDocumentRoot,
      RecyclerView activityFilterPickingSearchDocumentRvItems,
      Button activityFilterPickingSearchDocumentSaveBtn,
      CircularProgressIndicator activityFilterPickingSearchDocumentSaveDelayProgressBar,
      Toolbar activityMenuToolbar, AppBarLayout appBarLayout) {
    // The binding component, root and local field count go to ViewDataBinding first. Only then are
    // the view fields assigned, once, and they never change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityFilterPickingSearchDocumentLlSaveBtn = activityFilterPickingSearchDocumentLlSaveBtn;
    this.activityFilterPickingSearchDocumentLoadingScreen = activityFilterPickingSearchDocumentLoadingScreen;
    this.activityFilterPickingSearchDocumentRoot = activityFilterPickingSearchDocumentRoot;
    this.activityFilterPickingSearchDocumentRvItems = activityFilterPickingSearchDocumentRvItems;
    this.activityFilterPickingSearchDocumentSaveBtn = activityFilterPickingSearchDocumentSaveBtn;
    this.activityFilterPickingSearchDocumentSaveDelayProgressBar = activityFilterPickingSearchDocumentSaveDelayProgressBar;
    this.activityMenuToolbar = activityMenuToolbar;
    this.appBarLayout = appBarLayout;
  }

  @NonNull
  public static ActivityFilterPickingSearchDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent. It gets the default component and goes through the
    // deprecated two-argument inflate, which inflates unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFilterPickingSearchDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This forwards the caller's parent and attach flag unchanged, adding only the default
    // component, so the attach behaviour is decided inside inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFilterPickingSearchDocumentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal is generic over the binding type, so its result needs no cast here. The
    // layout id passed is the one this class stands for.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_filter_picking_search_document, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFilterPickingSearchDocumentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false means the inflated view is never attached. A caller must add the
    // returned root to a parent itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_filter_picking_search_document, null, false, component);
  }

  public static ActivityFilterPickingSearchDocumentBinding bind(@NonNull View view) {
    // This takes the same route as the inflate overloads, supplying the default component before
    // delegating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFilterPickingSearchDocumentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited static bind returns a ViewDataBinding, so the cast narrows it to this class.
    // The layout id tells it which layout the view must come from.
    return (ActivityFilterPickingSearchDocumentBinding)bind(component, view, R.layout.activity_filter_picking_search_document);
  }
}
