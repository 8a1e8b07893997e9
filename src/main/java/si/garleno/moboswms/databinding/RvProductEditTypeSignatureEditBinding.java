/*
 * Holds four views of the signature row in public final fields: an ImageButton, the root
 * ConstraintLayout, a value EditText and a title TextView. The inflate overloads inflate that
 * layout through inflateInternal. The bind overloads wrap a view already inflated from it.
 * Overloads without a component use DataBindingUtil's default. The protected constructor takes the
 * button before the root layout, and the subclass must keep that parameter order when it passes
 * the views it resolved.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Binding of rv_product_edit_type_signature_edit, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeSignatureEditBinding extends ViewDataBinding {
  /**
   * The button is declared first, so it is the first view parameter of the constructor, ahead of
   * the root.
   */
  @NonNull
  public final ImageButton rvProductEditSignatureBtnSign;

  @NonNull
  public final ConstraintLayout rvProductEditSignatureClRoot;

  /**
   * The EditText and the button sit side by side in the row; no link between them is made here.
   */
  @NonNull
  public final EditText rvProductEditSignatureEtValue;

  @NonNull
  public final TextView rvProductEditSignatureTvTitle;

  /**
   * Views are stored in parameter order. Passing the button and the root the other way round would
   * put each into the wrong field.
   */
  protected RvProductEditTypeSignatureEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton rvProductEditSignatureBtnSign, ConstraintLayout rvProductEditSignatureClRoot, EditText rvProductEditSignatureEtValue, TextView rvProductEditSignatureTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductEditSignatureBtnSign = rvProductEditSignatureBtnSign;
    this.rvProductEditSignatureClRoot = rvProductEditSignatureClRoot;
    this.rvProductEditSignatureEtValue = rvProductEditSignatureEtValue;
    this.rvProductEditSignatureTvTitle = rvProductEditSignatureTvTitle;
  }

  /**
   * attachToRoot true adds the row to root; false only borrows root's layout params.
   */
  @NonNull
  public static RvProductEditTypeSignatureEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overload does the actual inflating, and component goes to inflateInternal
   * unchecked.
   */
  @NonNull
  @Deprecated
  public static RvProductEditTypeSignatureEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeSignatureEditBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_signature_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the row.
   */
  @NonNull
  public static RvProductEditTypeSignatureEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeSignatureEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeSignatureEditBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_signature_edit, null, false, component);
  }

  /**
   * view must be the root of a view inflated from the signature row's layout.
   */
  public static RvProductEditTypeSignatureEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout id selects the binding class built for the view.
   */
  @Deprecated
  public static RvProductEditTypeSignatureEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvProductEditTypeSignatureEditBinding)bind(component, view, R.layout.rv_product_edit_type_signature_edit);
  }
}
