/*
 * Exposes eight views of the content_simple_production_documents_positions layout as final typed
 * fields. They are the root ConstraintLayout, a title, an empty-list note, a swipe-refresh
 * container with its RecyclerView, a RelativeLayout, a divider view and a sum-amount button. The
 * static inflate overloads build the layout from a LayoutInflater, and the bind overloads wrap an
 * existing view. The overloads without a component pass the default data-binding component on to
 * the deprecated ones, which do the work. ContentSimpleProductionDocumentsPositionsBindingImpl
 * resolves the views and hands them to the protected constructor in a fixed parameter order.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import si.garleno.moboswms.R;

/**
 * Declares no binding variables, only view references, so UI code reads these fields directly.
 */
public abstract class ContentSimpleProductionDocumentsPositionsBinding extends ViewDataBinding {
  /**
   * Has the same field name as the empty-list note in ContentSimpleProductionDocumentsBinding, but
   * this one belongs to the positions layout.
   */
  @NonNull
  public final TextView contentSimpleProductionDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentSimpleProductionDocumentsPositionsRvDocuments;

  @NonNull
  public final SwipeRefreshLayout contentSimpleProductionDocumentsPositionsSwipeRefresh;

  @NonNull
  public final TextView contentSimpleProductionDocumentsPositionsTvTitle;

  /**
   * Filled from slot 0 of the Impl's bindings array, which holds the root of the inflated layout.
   */
  @NonNull
  public final ConstraintLayout contentSimpleProductionDocumentsRoot;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final View rvDocumentHeadElementDivider2;

  @NonNull
  public final Button rvSimpleProductionDocumentsPositionsSumAmount;

  protected ContentSimpleProductionDocumentsPositionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentSimpleProductionDocumentsEmptyListviewNote,
      RecyclerView contentSimpleProductionDocumentsPositionsRvDocuments,
      SwipeRefreshLayout contentSimpleProductionDocumentsPositionsSwipeRefresh,
      TextView contentSimpleProductionDocumentsPositionsTvTitle,
      ConstraintLayout contentSimpleProductionDocumentsRoot, RelativeLayout relativeLayout,
      View rvDocumentHeadElementDivider2, Button rvSimpleProductionDocumentsPositionsSumAmount) {
    // The parameter order must match the casts in
    // ContentSimpleProductionDocumentsPositionsBindingImpl, which passes slots 2, 4, 3, 1, 0, 5,
    // 6, 7 in that order. Swapping two parameters of the same type would still compile but would
    // wire the wrong view to a field.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentSimpleProductionDocumentsEmptyListviewNote = contentSimpleProductionDocumentsEmptyListviewNote;
    this.contentSimpleProductionDocumentsPositionsRvDocuments = contentSimpleProductionDocumentsPositionsRvDocuments;
    this.contentSimpleProductionDocumentsPositionsSwipeRefresh = contentSimpleProductionDocumentsPositionsSwipeRefresh;
    this.contentSimpleProductionDocumentsPositionsTvTitle = contentSimpleProductionDocumentsPositionsTvTitle;
    this.contentSimpleProductionDocumentsRoot = contentSimpleProductionDocumentsRoot;
    this.relativeLayout = relativeLayout;
    this.rvDocumentHeadElementDivider2 = rvDocumentHeadElementDivider2;
    this.rvSimpleProductionDocumentsPositionsSumAmount = rvSimpleProductionDocumentsPositionsSumAmount;
  }

  @NonNull
  public static ContentSimpleProductionDocumentsPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSimpleProductionDocumentsPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root, so root must be non-null in
    // that case.
    return ViewDataBinding.<ContentSimpleProductionDocumentsPositionsBinding>inflateInternal(inflater, R.layout.content_simple_production_documents_positions, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSimpleProductionDocumentsPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSimpleProductionDocumentsPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters are applied and nothing is
    // attached.
    return ViewDataBinding.<ContentSimpleProductionDocumentsPositionsBinding>inflateInternal(inflater, R.layout.content_simple_production_documents_positions, null, false, component);
  }

  public static ContentSimpleProductionDocumentsPositionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSimpleProductionDocumentsPositionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the layout id lets the base class pick the binding for this
    // layout before the cast.
    return (ContentSimpleProductionDocumentsPositionsBinding)bind(component, view, R.layout.content_simple_production_documents_positions);
  }
}
