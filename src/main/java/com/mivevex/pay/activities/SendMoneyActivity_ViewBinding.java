/*
 * Binds SendMoneyActivity's toolbar, contact name, mobile and image, message and amount fields and
 * currency text into the activity. It also wires two click handlers: the back button calls
 * backBtnClicked and the send-money layout calls sendBtnClicked. Construction performs each lookup
 * in order and stops with an exception at the first missing or wrongly typed view. unbind clears
 * every field and both listeners, and throws if called a second time.
 */
package com.mivevex.pay.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import product.customer.pikup.R;

public class SendMoneyActivity_ViewBinding implements Unbinder {
  private SendMoneyActivity target;

  private View backBtnView;

  /**
   * Holds the send-money layout only for unbind; no activity field receives this view, so this is
   * the sole reference through which its listener can be removed.
   */
  private View sendMoneyView;

  public SendMoneyActivity_ViewBinding(SendMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendMoneyActivity_ViewBinding(final SendMoneyActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.toolbarTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTxt'", TextView.class);
    // One lookup serves both the backBtn field and the click listener, so the view is found once
    // and then cast to ImageButton.
    View view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'backBtnClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClicked();
      }
    });
    target.contactNameTxt = Utils.findRequiredViewAsType(source, R.id.contact_name_txt, "field 'contactNameTxt'", TextView.class);
    target.contactMobileTxt = Utils.findRequiredViewAsType(source, R.id.mobile_txt, "field 'contactMobileTxt'", TextView.class);
    target.contactImage = Utils.findRequiredViewAsType(source, R.id.contact_image, "field 'contactImage'", ImageView.class);
    target.messageET = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'messageET'", EditText.class);
    target.amountET = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'amountET'", EditText.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    // Reuses the local variable; the description names only the method because the view is bound
    // to a click handler, not to a field.
    view = Utils.findRequiredView(source, R.id.relativeLayoutSendMoney, "method 'sendBtnClicked'");
    sendMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SendMoneyActivity target = this.target;
    // Nulling target first makes a repeated call fail here with a clear message rather than with a
    // null listener view further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.toolbarTitleTxt = null;
    target.backBtn = null;
    target.contactNameTxt = null;
    target.contactMobileTxt = null;
    target.contactImage = null;
    target.messageET = null;
    target.amountET = null;
    target.tvCurrency = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    sendMoneyView.setOnClickListener(null);
    sendMoneyView = null;
  }
}
