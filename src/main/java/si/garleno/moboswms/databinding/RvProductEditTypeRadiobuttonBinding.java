/*
 * Holds three views of the radio button row in public final fields: the root ConstraintLayout, the
 * RadioGroup and the title TextView. The static inflate overloads create the row from its layout
 * through inflateInternal. The bind overloads wrap a view already inflated from that layout. The
 * shorter overloads fill in DataBindingUtil's default component, and the protected constructor
 * only stores the views resolved by the subclass.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Binding of rv_product_edit_type_radiobutton, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeRadiobuttonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvProductEditRadiobuttonClRoot;

  /**
   * Only the group is held here; its RadioButtons are reached through the group's children.
   */
  @NonNull
  public final RadioGroup rvProductEditRadiobuttonRadioGroupValues;

  @NonNull
  public final TextView rvProductEditRadiobuttonTvTitle;

  /**
   * Fields are assigned in parameter order, so the subclass must pass the views in exactly this
   * order.
   */
  protected RvProductEditTypeRadiobuttonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvProductEditRadiobuttonClRoot, RadioGroup rvProductEditRadiobuttonRadioGroupValues, TextView rvProductEditRadiobuttonTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductEditRadiobuttonClRoot = rvProductEditRadiobuttonClRoot;
    this.rvProductEditRadiobuttonRadioGroupValues = rvProductEditRadiobuttonRadioGroupValues;
    this.rvProductEditRadiobuttonTvTitle = rvProductEditRadiobuttonTvTitle;
  }

  /**
   * With attachToRoot true the row is added to root at once; with false, root only supplies layout
   * params.
   */
  @NonNull
  public static RvProductEditTypeRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated form does the inflating for every overload that takes a component.
   */
  @NonNull
  @Deprecated
  public static RvProductEditTypeRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeRadiobuttonBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_radiobutton, root, attachToRoot, component);
  }

  /**
   * With no parent, the row root's layout params are ignored until the row is attached.
   */
  @NonNull
  public static RvProductEditTypeRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeRadiobuttonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeRadiobuttonBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_radiobutton, null, false, component);
  }

  /**
   * Uses the default component; view must be the root of a view inflated from this layout.
   */
  public static RvProductEditTypeRadiobuttonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is sound because the layout id fixes which binding class is built.
   */
  @Deprecated
  public static RvProductEditTypeRadiobuttonBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvProductEditTypeRadiobuttonBinding)bind(component, view, R.layout.rv_product_edit_type_radiobutton);
  }
}
