/*
 * Wires a LoginFragment to its inflated layout. The constructor looks up each required view under
 * source and stores it in the fragment's fields. It also gives five views click listeners, and
 * every one of them forwards to the single target.onClick(View). Those five views are kept in
 * private fields so unbind() can detach their listeners later. A second unbind() throws, and after
 * the first one the fragment's view fields are null.
 */
package com.mobile.bonrix.rechargexperts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.bonrix.rechargexperts.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, which is how a repeated unbind() is detected.
   */
  private LoginFragment target;

  /**
   * Keeps the remember checkbox so unbind() can remove its listener; each view field below plays
   * the same role for one clickable view.
   */
  private View view2131296388;

  private View view2131296278;

  private View view2131296711;

  private View view2131296714;

  private View view2131296551;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted string only names the field in that error message.
    target.loginImg = Utils.findRequiredViewAsType(source, R.id.login_img, "field 'loginImg'", ImageView.class);
    target.loginEmail = Utils.findRequiredViewAsType(source, R.id.login_Email, "field 'loginEmail'", TextInputEditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputLayout.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_Password, "field 'loginPassword'", TextInputEditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", TextInputLayout.class);
    // The view is fetched once as a plain View so the same object can be cast into the field,
    // given a listener and stored for unbind().
    view = Utils.findRequiredView(source, R.id.checkbox_remember, "field 'checkboxRemember' and method 'onClick'");
    target.checkboxRemember = Utils.castView(view, R.id.checkbox_remember, "field 'checkboxRemember'", CheckBox.class);
    view2131296388 = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a double tap
    // reaches onClick once; p0 is the clicked view, which the fragment must branch on to pick the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Login_btn, "field 'LoginBtn' and method 'onClick'");
    target.LoginBtn = Utils.castView(view, R.id.Login_btn, "field 'LoginBtn'", Button.class);
    view2131296278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // scrollView gets no listener, so no extra field is kept for it.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onClick'");
    target.loginForget = Utils.castView(view, R.id.login_forget, "field 'loginForget'", TextView.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_demo, "field 'tv_demo' and method 'onClick'");
    target.tv_demo = Utils.castView(view, R.id.login_tv_demo, "field 'tv_demo'", Button.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_notification, "field 'ib_notification' and method 'onClick'");
    target.ib_notification = Utils.castView(view, R.id.ib_notification, "field 'ib_notification'", ImageButton.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Reading target and then nulling it makes a second unbind() fail here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be collected while the fragment
    // itself lives on.
    target.loginImg = null;
    target.loginEmail = null;
    target.inputEmail = null;
    target.loginPassword = null;
    target.inputPassword = null;
    target.checkboxRemember = null;
    target.LoginBtn = null;
    target.scrollView = null;
    target.loginForget = null;
    target.tv_demo = null;
    target.ib_notification = null;

    // Removing each listener drops the link from the view to the anonymous listener, which
    // captures target.
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131296278.setOnClickListener(null);
    view2131296278 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
  }
}
