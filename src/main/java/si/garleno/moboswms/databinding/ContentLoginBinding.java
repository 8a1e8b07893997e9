/*
 * Binds the content_login layout to typed fields: a ScrollView root and eight child views, among
 * them a confirm Button, an ImageButton, a PIN EditText and three TextViews. inflate builds the
 * tree and passes it to bind. bind is the only path to the private constructor. It resolves every
 * child by id in declaration order and throws on the first one it cannot find. The result is that
 * callers either hold a complete binding or get an exception naming the absent view.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentLoginBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ScrollView. getRoot exposes it with that type, so scrolling
   * methods are available directly.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayoutCompat contentLoginActionButtons;

  @NonNull
  public final ImageView contentLoginAppIcon;

  @NonNull
  public final Button contentLoginBtnConfirm;

  @NonNull
  public final ImageButton contentLoginBtnProofOfDelivery;

  @NonNull
  public final EditText contentLoginEtPin;

  @NonNull
  public final TextView contentLoginTvAppVersion;

  @NonNull
  public final TextView contentLoginTvConnection;

  @NonNull
  public final TextView contentLoginTvEnterPin;

  private ContentLoginBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayoutCompat contentLoginActionButtons, @NonNull ImageView contentLoginAppIcon,
      @NonNull Button contentLoginBtnConfirm, @NonNull ImageButton contentLoginBtnProofOfDelivery,
      @NonNull EditText contentLoginEtPin, @NonNull TextView contentLoginTvAppVersion,
      @NonNull TextView contentLoginTvConnection, @NonNull TextView contentLoginTvEnterPin) {
    this.rootView = rootView;
    this.contentLoginActionButtons = contentLoginActionButtons;
    this.contentLoginAppIcon = contentLoginAppIcon;
    this.contentLoginBtnConfirm = contentLoginBtnConfirm;
    this.contentLoginBtnProofOfDelivery = contentLoginBtnProofOfDelivery;
    this.contentLoginEtPin = contentLoginEtPin;
    this.contentLoginTvAppVersion = contentLoginTvAppVersion;
    this.contentLoginTvConnection = contentLoginTvConnection;
    this.contentLoginTvEnterPin = contentLoginTvEnterPin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The caller is then responsible for adding the
    // returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate hands back the ScrollView itself. Attachment is
    // done separately below when requested. attachToParent set to true requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.content_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The block runs the eight lookups in sequence. A null result breaks out with id still naming
    // the view just sought. If, for example, content_login_et_pin is missing, the first four
    // lookups succeed, the fifth breaks, and the three TextView lookups after it are never
    // attempted.
    missingId: {
      id = R.id.content_login_action_buttons;
      LinearLayoutCompat contentLoginActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (contentLoginActionButtons == null) {
        break missingId;
      }

      id = R.id.content_login_app_icon;
      ImageView contentLoginAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentLoginAppIcon == null) {
        break missingId;
      }

      id = R.id.content_login_btn_confirm;
      Button contentLoginBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (contentLoginBtnConfirm == null) {
        break missingId;
      }

      id = R.id.content_login_btn_proof_of_delivery;
      ImageButton contentLoginBtnProofOfDelivery = ViewBindings.findChildViewById(rootView, id);
      if (contentLoginBtnProofOfDelivery == null) {
        break missingId;
      }

      id = R.id.content_login_et_pin;
      EditText contentLoginEtPin = ViewBindings.findChildViewById(rootView, id);
      if (contentLoginEtPin == null) {
        break missingId;
      }

      id = R.id.content_login_tv_app_version;
      TextView contentLoginTvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (contentLoginTvAppVersion == null) {
        break missingId;
      }

      id = R.id.content_login_tv_connection;
      TextView contentLoginTvConnection = ViewBindings.findChildViewById(rootView, id);
      if (contentLoginTvConnection == null) {
        break missingId;
      }

      id = R.id.content_login_tv_enter_pin;
      TextView contentLoginTvEnterPin = ViewBindings.findChildViewById(rootView, id);
      if (contentLoginTvEnterPin == null) {
        break missingId;
      }

      // The ScrollView cast depends on the layout's top element having that type. A mismatch
      // surfaces as ClassCastException, not as the missing-view message.
      return new ContentLoginBinding((ScrollView) rootView, contentLoginActionButtons,
          contentLoginAppIcon, contentLoginBtnConfirm, contentLoginBtnProofOfDelivery,
          contentLoginEtPin, contentLoginTvAppVersion, contentLoginTvConnection,
          contentLoginTvEnterPin);
    }
    // Runs only after a break. The resource name is the readable package:type/entry form of id,
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
