/*
 * Binds SelectContactActivity's toolbar, title text, back button and search field by view id into
 * the activity's fields, and routes back-button clicks to backBtnClicked. The constructor does
 * every lookup and the listener wiring; unbind reverses them and may run only once, since a second
 * call finds target null and throws.
 */
package com.mivevex.pay.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import product.customer.pikup.R;

public class SelectContactActivity_ViewBinding implements Unbinder {
  private SelectContactActivity target;

  /**
   * Kept apart from target.backBtn so unbind can still detach the listener after the activity's
   * field has been nulled.
   */
  private View backBtnView;

  public SelectContactActivity_ViewBinding(SelectContactActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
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
    target.searchET = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'searchET'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.toolbarTitleTxt = null;
    target.backBtn = null;
    target.searchET = null;

    // Removing the listener drops the anonymous class's hold on the activity through the captured
    // target parameter.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
