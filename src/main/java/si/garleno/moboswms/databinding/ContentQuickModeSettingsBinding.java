/*
 * Gives typed access to the quick-mode settings panel: eight checkboxes, a location row with code
 * and title labels, and a panel title. inflate builds the tree from
 * R.layout.content_quick_mode_settings and hands its root to bind. bind looks up the twelve
 * children in order, then returns a filled instance or throws naming the first missing ID.
 * Instances come only from bind through the private constructor, so every public field holds a
 * found view.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentQuickModeSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eight checkboxes are AppCompatCheckBox; bind rejects a view of another class under any of
   * these IDs with ClassCastException at assignment.
   */
  @NonNull
  public final AppCompatCheckBox cbContentQuickModeAutomaticallyCombineGs1Codes;

  @NonNull
  public final AppCompatCheckBox cbContentQuickModeAutomaticallyFillExpectedAmount;

  @NonNull
  public final AppCompatCheckBox cbContentQuickModeEnableAmountFromGs1;

  @NonNull
  public final AppCompatCheckBox cbContentQuickModeEnableAmountInPackInput;

  @NonNull
  public final AppCompatCheckBox cbContentQuickModeEnableShowAmountInput;

  @NonNull
  public final AppCompatCheckBox cbContentQuickModeEnabled;

  @NonNull
  public final AppCompatCheckBox cbContentQuickModeShowAllRows;

  @NonNull
  public final AppCompatCheckBox cbContentQuickModeSortByScanHistory;

  @NonNull
  public final LinearLayout contentQuickModeSettingsLlLocation;

  @NonNull
  public final TextView contentQuickModeSettingsTvLocationCode;

  @NonNull
  public final TextView contentQuickModeSettingsTvLocationTitle;

  @NonNull
  public final TextView contentQuickModeSettingsTvTitle;

  private ContentQuickModeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbContentQuickModeAutomaticallyCombineGs1Codes,
      @NonNull AppCompatCheckBox cbContentQuickModeAutomaticallyFillExpectedAmount,
      @NonNull AppCompatCheckBox cbContentQuickModeEnableAmountFromGs1,
      @NonNull AppCompatCheckBox cbContentQuickModeEnableAmountInPackInput,
      @NonNull AppCompatCheckBox cbContentQuickModeEnableShowAmountInput,
      @NonNull AppCompatCheckBox cbContentQuickModeEnabled,
      @NonNull AppCompatCheckBox cbContentQuickModeShowAllRows,
      @NonNull AppCompatCheckBox cbContentQuickModeSortByScanHistory,
      @NonNull LinearLayout contentQuickModeSettingsLlLocation,
      @NonNull TextView contentQuickModeSettingsTvLocationCode,
      @NonNull TextView contentQuickModeSettingsTvLocationTitle,
      @NonNull TextView contentQuickModeSettingsTvTitle) {
    this.rootView = rootView;
    this.cbContentQuickModeAutomaticallyCombineGs1Codes = cbContentQuickModeAutomaticallyCombineGs1Codes;
    this.cbContentQuickModeAutomaticallyFillExpectedAmount = cbContentQuickModeAutomaticallyFillExpectedAmount;
    this.cbContentQuickModeEnableAmountFromGs1 = cbContentQuickModeEnableAmountFromGs1;
    this.cbContentQuickModeEnableAmountInPackInput = cbContentQuickModeEnableAmountInPackInput;
    this.cbContentQuickModeEnableShowAmountInput = cbContentQuickModeEnableShowAmountInput;
    this.cbContentQuickModeEnabled = cbContentQuickModeEnabled;
    this.cbContentQuickModeShowAllRows = cbContentQuickModeShowAllRows;
    this.cbContentQuickModeSortByScanHistory = cbContentQuickModeSortByScanHistory;
    this.contentQuickModeSettingsLlLocation = contentQuickModeSettingsLlLocation;
    this.contentQuickModeSettingsTvLocationCode = contentQuickModeSettingsTvLocationCode;
    this.contentQuickModeSettingsTvLocationTitle = contentQuickModeSettingsTvLocationTitle;
    this.contentQuickModeSettingsTvTitle = contentQuickModeSettingsTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentQuickModeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no parent to become LayoutParams
    // until the caller adds the view.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because the attach step calls addView on
   * it without a check.
   */
  @NonNull
  public static ContentQuickModeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; the parent, if given, only
    // supplies LayoutParams before the manual addView.
    View root = inflater.inflate(R.layout.content_quick_mode_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root of this layout, inflated here or elsewhere; lookups search beneath rootView
   * in a fixed order and stop at the first absent ID.
   */
  @NonNull
  public static ContentQuickModeSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // A break leaves this labeled block before the return, with id holding the failed lookup. For
    // example, if the location row is missing, the eight checkbox lookups pass, id becomes
    // R.id.content_quick_mode_settings_ll_location, and that name ends up in the message.
    missingId: {
      id = R.id.cb_content_quick_mode_automatically_combine_gs1_codes;
      AppCompatCheckBox cbContentQuickModeAutomaticallyCombineGs1Codes = ViewBindings.findChildViewById(rootView, id);
      if (cbContentQuickModeAutomaticallyCombineGs1Codes == null) {
        break missingId;
      }

      id = R.id.cb_content_quick_mode_automatically_fill_expected_amount;
      AppCompatCheckBox cbContentQuickModeAutomaticallyFillExpectedAmount = ViewBindings.findChildViewById(rootView, id);
      if (cbContentQuickModeAutomaticallyFillExpectedAmount == null) {
        break missingId;
      }

      id = R.id.cb_content_quick_mode_enable_amount_from_gs1;
      AppCompatCheckBox cbContentQuickModeEnableAmountFromGs1 = ViewBindings.findChildViewById(rootView, id);
      if (cbContentQuickModeEnableAmountFromGs1 == null) {
        break missingId;
      }

      id = R.id.cb_content_quick_mode_enable_amount_in_pack_input;
      AppCompatCheckBox cbContentQuickModeEnableAmountInPackInput = ViewBindings.findChildViewById(rootView, id);
      if (cbContentQuickModeEnableAmountInPackInput == null) {
        break missingId;
      }

      id = R.id.cb_content_quick_mode_enable_show_amount_input;
      AppCompatCheckBox cbContentQuickModeEnableShowAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (cbContentQuickModeEnableShowAmountInput == null) {
        break missingId;
      }

      id = R.id.cb_content_quick_mode_enabled;
      AppCompatCheckBox cbContentQuickModeEnabled = ViewBindings.findChildViewById(rootView, id);
      if (cbContentQuickModeEnabled == null) {
        break missingId;
      }

      id = R.id.cb_content_quick_mode_show_all_rows;
      AppCompatCheckBox cbContentQuickModeShowAllRows = ViewBindings.findChildViewById(rootView, id);
      if (cbContentQuickModeShowAllRows == null) {
        break missingId;
      }

      id = R.id.cb_content_quick_mode_sort_by_scan_history;
      AppCompatCheckBox cbContentQuickModeSortByScanHistory = ViewBindings.findChildViewById(rootView, id);
      if (cbContentQuickModeSortByScanHistory == null) {
        break missingId;
      }

      // The location row is typed LinearLayout, so a differently typed container under this ID
      // fails the assignment with ClassCastException.
      id = R.id.content_quick_mode_settings_ll_location;
      LinearLayout contentQuickModeSettingsLlLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentQuickModeSettingsLlLocation == null) {
        break missingId;
      }

      id = R.id.content_quick_mode_settings_tv_location_code;
      TextView contentQuickModeSettingsTvLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentQuickModeSettingsTvLocationCode == null) {
        break missingId;
      }

      id = R.id.content_quick_mode_settings_tv_location_title;
      TextView contentQuickModeSettingsTvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentQuickModeSettingsTvLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_quick_mode_settings_tv_title;
      TextView contentQuickModeSettingsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentQuickModeSettingsTvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast assumes the layout root is a
      // LinearLayout, matching getRoot.
      return new ContentQuickModeSettingsBinding((LinearLayout) rootView,
          cbContentQuickModeAutomaticallyCombineGs1Codes,
          cbContentQuickModeAutomaticallyFillExpectedAmount, cbContentQuickModeEnableAmountFromGs1,
          cbContentQuickModeEnableAmountInPackInput, cbContentQuickModeEnableShowAmountInput,
          cbContentQuickModeEnabled, cbContentQuickModeShowAllRows,
          cbContentQuickModeSortByScanHistory, contentQuickModeSettingsLlLocation,
          contentQuickModeSettingsTvLocationCode, contentQuickModeSettingsTvLocationTitle,
          contentQuickModeSettingsTvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // states which XML element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
