/*
 * Binds TranscCompletedActivity's toolbar, paid and message texts, contact name, mobile and image,
 * and OK button into the activity. It routes back and OK clicks to backBtnClicked and
 * okBtnClicked. Every lookup runs in the two-argument constructor against a source view, which
 * defaults to the window's decor view, and a missing or mistyped view throws during construction.
 * unbind clears the same fields plus both listeners and throws if the bindings were already
 * cleared.
 */
package com.mivevex.pay.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import product.customer.pikup.R;

public class TranscCompletedActivity_ViewBinding implements Unbinder {
  private TranscCompletedActivity target;

  private View backBtnView;

  /**
   * The OK button view is kept for unbind to remove its listener; it is the same object as
   * target.buttonOk until both are cleared.
   */
  private View okBtnView;

  public TranscCompletedActivity_ViewBinding(TranscCompletedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TranscCompletedActivity_ViewBinding(final TranscCompletedActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.toolbarTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTxt'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'backBtnClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageButton.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClicked();
      }
    });
    target.textViewPaid = Utils.findRequiredViewAsType(source, R.id.paid_txt, "field 'textViewPaid'", TextView.class);
    target.msgTxt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'msgTxt'", TextView.class);
    // This id comes from the com.sydedex R class, not the app's, so the layout must include a view
    // carrying that library id.
    target.textViewMessage = Utils.findRequiredViewAsType(source, com.sydedex.R.id.message, "field 'textViewMessage'", TextView.class);
    target.contactNameTxt = Utils.findRequiredViewAsType(source, R.id.contact_name_txt, "field 'contactNameTxt'", TextView.class);
    target.mobileTxt = Utils.findRequiredViewAsType(source, R.id.mobile_txt, "field 'mobileTxt'", TextView.class);
    target.contactImg = Utils.findRequiredViewAsType(source, R.id.contact_image, "field 'contactImg'", ImageView.class);
    // Found as a plain View first so it can serve both as the buttonOk field, cast to Button, and
    // as the okBtnClicked listener target.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'buttonOk' and method 'okBtnClicked'");
    target.buttonOk = Utils.castView(view, R.id.ok_btn, "field 'buttonOk'", Button.class);
    okBtnView = view;
    // doClick forwards to the captured constructor parameter, not this.target, so it would keep
    // reaching the activity after unbind unless the listener is removed as below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TranscCompletedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.toolbarTitleTxt = null;
    target.backBtn = null;
    target.textViewPaid = null;
    target.msgTxt = null;
    target.textViewMessage = null;
    target.contactNameTxt = null;
    target.mobileTxt = null;
    target.contactImg = null;
    target.buttonOk = null;

    // Listeners are removed after the activity fields are nulled; the stored views still hold the
    // references needed here.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
