/*
 * Inflates the content_gs1_assembler layout and exposes typed references to its RelativeLayout
 * root and four child views: a plain View divider, a RecyclerView and two TextViews. The inflate
 * overloads delegate to bind, which resolves every child by ID below the root and returns an
 * instance only if none is missing. A binding's fields never change after construction, so it
 * always refers to one inflated tree.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentGs1AssemblerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View contentGs1AssemblerDivider;

  @NonNull
  public final RecyclerView contentGs1AssemblerRvItems;

  @NonNull
  public final TextView contentGs1AssemblerTvAction;

  @NonNull
  public final TextView contentGs1AssemblerTvBarcodeTitle;

  private ContentGs1AssemblerBinding(@NonNull RelativeLayout rootView,
      @NonNull View contentGs1AssemblerDivider, @NonNull RecyclerView contentGs1AssemblerRvItems,
      @NonNull TextView contentGs1AssemblerTvAction,
      @NonNull TextView contentGs1AssemblerTvBarcodeTitle) {
    this.rootView = rootView;
    this.contentGs1AssemblerDivider = contentGs1AssemblerDivider;
    this.contentGs1AssemblerRvItems = contentGs1AssemblerRvItems;
    this.contentGs1AssemblerTvAction = contentGs1AssemblerTvAction;
    this.contentGs1AssemblerTvBarcodeTitle = contentGs1AssemblerTvBarcodeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentGs1AssemblerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and the root's layout_* attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentGs1AssemblerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so inflate returns the RelativeLayout itself; the parent,
    // when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.content_gs1_assembler, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentGs1AssemblerBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // Lookup order is divider, RecyclerView, action text, barcode title; if two views are absent,
    // only the earlier one in this order appears in the exception.
    missingId: {
      id = R.id.content_gs1_assembler_divider;
      View contentGs1AssemblerDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentGs1AssemblerDivider == null) {
        break missingId;
      }

      id = R.id.content_gs1_assembler_rv_items;
      RecyclerView contentGs1AssemblerRvItems = ViewBindings.findChildViewById(rootView, id);
      if (contentGs1AssemblerRvItems == null) {
        break missingId;
      }

      id = R.id.content_gs1_assembler_tv_action;
      TextView contentGs1AssemblerTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentGs1AssemblerTvAction == null) {
        break missingId;
      }

      id = R.id.content_gs1_assembler_tv_barcode_title;
      TextView contentGs1AssemblerTvBarcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentGs1AssemblerTvBarcodeTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException unless
      // rootView is a RelativeLayout.
      return new ContentGs1AssemblerBinding((RelativeLayout) rootView, contentGs1AssemblerDivider,
          contentGs1AssemblerRvItems, contentGs1AssemblerTvAction,
          contentGs1AssemblerTvBarcodeTitle);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
