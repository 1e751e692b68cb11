/*
 * Gives typed access to the four text views of the wallet panel: a label and an amount for what
 * can be withdrawn, and a label and an amount for what was withdrawn. inflate attaches the
 * layout's views straight under the given parent and binds them with that parent as the root, so
 * getRoot returns the parent. bind looks the ids up in a fixed order and throws on the first one
 * that is absent, so a returned binding never holds a null view.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class WidgetWalletPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvCanWithdrawAmount;

  @NonNull
  public final TextView tvCanWithdrawText;

  @NonNull
  public final TextView tvWithdrewAmount;

  @NonNull
  public final TextView tvWithdrewText;

  private WidgetWalletPanelBinding(@NonNull View rootView, @NonNull TextView tvCanWithdrawAmount, @NonNull TextView tvCanWithdrawText, @NonNull TextView tvWithdrewAmount, @NonNull TextView tvWithdrewText) {
    this.rootView = rootView;
    this.tvCanWithdrawAmount = tvCanWithdrawAmount;
    this.tvCanWithdrawText = tvCanWithdrawText;
    this.tvWithdrewAmount = tvWithdrewAmount;
    this.tvWithdrewText = tvWithdrewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWalletPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the inflation target and the binding root, so a null parent is rejected here
    // rather than inside inflate or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_wallet_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetWalletPanelBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.tv_can_withdraw_amount;
      TextView tvCanWithdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCanWithdrawAmount == null) {
        break missingId;
      }

      id = R.id.tv_can_withdraw_text;
      TextView tvCanWithdrawText = ViewBindings.findChildViewById(rootView, id);
      if (tvCanWithdrawText == null) {
        break missingId;
      }

      id = R.id.tv_withdrew_amount;
      TextView tvWithdrewAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrewAmount == null) {
        break missingId;
      }

      id = R.id.tv_withdrew_text;
      TextView tvWithdrewText = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrewText == null) {
        break missingId;
      }

      return new WidgetWalletPanelBinding(rootView, tvCanWithdrawAmount, tvCanWithdrawText, tvWithdrewAmount, tvWithdrewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
