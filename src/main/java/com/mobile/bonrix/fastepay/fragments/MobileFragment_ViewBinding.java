/*
 * Wires a MobileFragment to its inflated layout. The constructor looks up each required view by id
 * and casts it into the matching fragment field. Seven clickable views also get a debouncing
 * listener that forwards every click to the fragment's single onClick, and those seven are kept in
 * this object so unbind can detach their listeners later. unbind must run after construction and
 * at most once; it clears the fragment's view fields first and then the listeners.
 */
package com.mobile.bonrix.fastepay.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.bonrix.fastepay.R;

public class MobileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private MobileFragment target;

  /**
   * This and the following View fields hold each view that was given a click listener, because
   * unbind must call setOnClickListener(null) on them after the fragment's own fields are cleared.
   */
  private View radioprepaidView;

  private View radiopostpaidsView;

  private View rechargeButtonView;

  private View btnPhonebookView;

  private View btnCalllogView;

  private View rechbtprepaidrofferView;

  private View rechbtprepaidplanView;

  /**
   * Must run on the main thread with source already inflated. An id missing from source, or a view
   * of the wrong class, makes the Butter Knife lookup throw rather than leave a null field, and
   * the quoted description goes into that exception's message.
   */
  @UiThread
  public MobileFragment_ViewBinding(final MobileFragment target, View source) {
    this.target = target;

    View view;
    // The result is held in view so the same object can be cast into the field, stored for unbind
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.radioprepaid, "field 'radioprepaid' and method 'onClick'");
    target.radioprepaid = Utils.castView(view, R.id.radioprepaid, "field 'radioprepaid'", RadioButton.class);
    radioprepaidView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once. onClick receives the clicked view and must tell
    // the buttons apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radiopostpaids, "field 'radiopostpaids' and method 'onClick'");
    target.radiopostpaids = Utils.castView(view, R.id.radiopostpaids, "field 'radiopostpaids'", RadioButton.class);
    radiopostpaidsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so only the fragment field refers to them and unbind has
    // nothing else to detach.
    target.rechargegroup = Utils.findRequiredViewAsType(source, R.id.rechargegroup, "field 'rechargegroup'", RadioGroup.class);
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", TextInputEditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputLayout.class);
    target.spinnerRechargeOperator = Utils.findRequiredViewAsType(source, R.id.spinner_recharge_operator, "field 'spinnerRechargeOperator'", Spinner.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextInputEditText.class);
    target.inputAmount = Utils.findRequiredViewAsType(source, R.id.input_amount, "field 'inputAmount'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.rechargebutton, "field 'btn_phonebook' and method 'onClick'");
    target.btn_phonebook = Utils.castView(view, R.id.rechargebutton, "field 'btn_phonebook'", Button.class);
    rechargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "field 'rechargebutton' and method 'onClick'");
    target.rechargebutton = Utils.castView(view, R.id.btn_phonebook, "field 'rechargebutton'", Button.class);
    btnPhonebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearMobile = Utils.findRequiredViewAsType(source, R.id.linear_mobile, "field 'linearMobile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
    target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
    btnCalllogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidroffer, "field 'rechbtprepaidroffer' and method 'onClick'");
    target.rechbtprepaidroffer = Utils.castView(view, R.id.rechbtprepaidroffer, "field 'rechbtprepaidroffer'", Button.class);
    rechbtprepaidrofferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidplan, "field 'rechbtprepaidplan' and method 'onClick'");
    target.rechbtprepaidplan = Utils.castView(view, R.id.rechbtprepaidplan, "field 'rechbtprepaidplan'", Button.class);
    rechbtprepaidplanView = view;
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
    // The field is read into a local and nulled first, so a second call sees null and throws
    // IllegalStateException instead of touching released views.
    MobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy, so any later read
    // of them in the fragment gets null.
    target.radioprepaid = null;
    target.radiopostpaids = null;
    target.rechargegroup = null;
    target.loginMobile = null;
    target.inputEmail = null;
    target.spinnerRechargeOperator = null;
    target.amount = null;
    target.inputAmount = null;
    target.btn_phonebook = null;
    target.rechargebutton = null;
    target.linearMobile = null;
    target.btn_calllog = null;
    target.rechbtprepaidroffer = null;
    target.rechbtprepaidplan = null;

    // Each removed listener breaks the view-to-listener-to-fragment chain so the views no longer
    // hold the fragment, and then the stored view is released.
    radioprepaidView.setOnClickListener(null);
    radioprepaidView = null;
    radiopostpaidsView.setOnClickListener(null);
    radiopostpaidsView = null;
    rechargeButtonView.setOnClickListener(null);
    rechargeButtonView = null;
    btnPhonebookView.setOnClickListener(null);
    btnPhonebookView = null;
    btnCalllogView.setOnClickListener(null);
    btnCalllogView = null;
    rechbtprepaidrofferView.setOnClickListener(null);
    rechbtprepaidrofferView = null;
    rechbtprepaidplanView.setOnClickListener(null);
    rechbtprepaidplanView = null;
  }
}
