/*
 * Declares the typed view fields and the entry points for the group header layout of the final
 * edit list. Every inflate overload ends in inflateInternal with the group header layout id, and
 * both bind overloads go through the static bind with that same id. The returned object is
 * therefore the concrete binding for that layout. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Views of rv_final_edit_group_header: the background image and the header text of a group.
 */
public abstract class RvFinalEditGroupHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rvFinalEditGroupHeaderIvImage;

  @NonNull
  public final TextView rvFinalEditGroupHeaderTvTitle;

  /**
   * Subclasses pass in the views they mapped. The fields are final, so each view stays fixed for
   * the life of the binding.
   */
  protected RvFinalEditGroupHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView rvFinalEditGroupHeaderIvImage, TextView rvFinalEditGroupHeaderTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditGroupHeaderIvImage = rvFinalEditGroupHeaderIvImage;
    this.rvFinalEditGroupHeaderTvTitle = rvFinalEditGroupHeaderTvTitle;
  }

  @NonNull
  public static RvFinalEditGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the deprecated four-argument form below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated header is added to root. When it is false, root only
    // supplies layout parameters and may be null.
    return ViewDataBinding.<RvFinalEditGroupHeaderBinding>inflateInternal(inflater, R.layout.rv_final_edit_group_header, root, attachToRoot, component);
  }

  @NonNull
  public static RvFinalEditGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the header comes back unattached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<RvFinalEditGroupHeaderBinding>inflateInternal(inflater, R.layout.rv_final_edit_group_header, null, false, component);
  }

  public static RvFinalEditGroupHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditGroupHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of the group header layout.
    return (RvFinalEditGroupHeaderBinding)bind(component, view, R.layout.rv_final_edit_group_header);
  }
}
