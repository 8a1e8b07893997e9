/*
 * Declares the data-binding holder for activity_signature_documents: public fields for its app
 * bar, toolbar, divider, floating action menu and two FrameLayout containers. It extends
 * ViewDataBinding and leaves construction to a subclass; the static inflate and bind methods hand
 * the layout id to the library, which builds that subclass and returns it cast to this type. The
 * overloads without a component fetch DataBindingUtil's default component and forward to the
 * deprecated ones that take it explicitly.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;

import si.garleno.moboswms.R;

public abstract class ActivitySignatureDocumentsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout activityAppbarLayout;

  @NonNull
  public final Toolbar activitySignatureToolbar;

  @NonNull
  public final View divider1;

  @NonNull
  public final FloatingActionMenu fabDocumentsSignature;

  @NonNull
  public final FrameLayout signatureDocumentListFragment;

  @NonNull
  public final FrameLayout signatureListFragment;

  /**
   * Called by the concrete subclass once it has located the views; _localFieldCount goes to
   * ViewDataBinding, which reserves that many slots for observed fields.
   */
  protected ActivitySignatureDocumentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout activityAppbarLayout, Toolbar activitySignatureToolbar,
      View divider1, FloatingActionMenu fabDocumentsSignature,
      FrameLayout signatureDocumentListFragment, FrameLayout signatureListFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAppbarLayout = activityAppbarLayout;
    this.activitySignatureToolbar = activitySignatureToolbar;
    this.divider1 = divider1;
    this.fabDocumentsSignature = fabDocumentsSignature;
    this.signatureDocumentListFragment = signatureDocumentListFragment;
    this.signatureListFragment = signatureListFragment;
  }

  @NonNull
  public static ActivitySignatureDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignatureDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout params; the library
    // then creates the binding registered for this layout id.
    return ViewDataBinding.<ActivitySignatureDocumentsBinding>inflateInternal(inflater, R.layout.activity_signature_documents, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignatureDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignatureDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySignatureDocumentsBinding>inflateInternal(inflater, R.layout.activity_signature_documents, null, false, component);
  }

  public static ActivitySignatureDocumentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignatureDocumentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding for this layout id and attaches it to view; the cast relies
    // on that lookup producing a subclass of this type.
    return (ActivitySignatureDocumentsBinding)bind(component, view, R.layout.activity_signature_documents);
  }
}
