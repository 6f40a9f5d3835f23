/*
 * Wires a CompleteDataActivity instance to its layout. The constructor looks up each view by id in
 * source, assigns it to the matching field of target, and for clickable ids installs a listener
 * that forwards to target.click. Views given a listener are also kept in private fields so that
 * unbind can detach them. unbind reverses the constructor: it nulls the fifteen target fields,
 * removes each listener, then drops target, so a second unbind call throws. The layout holding
 * every one of these ids must already be in source when the constructor runs on the UI thread.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

public class CompleteDataActivity_ViewBinding<T extends CompleteDataActivity> implements Unbinder {
  /**
   * Held until unbind, where its null state also marks that unbinding already happened.
   */
  protected T target;

  /**
   * Each view-prefixed field keeps a view that received a click listener, only so unbind can clear
   * it. The skip and complete buttons are kept this way even though the activity has no field for
   * them.
   */
  private View viewRvPersondataSex;

  private View viewCheckboxPersondataMale;

  private View viewCheckboxPersondataFemale;

  private View viewCheckboxPersondataSecret;

  private View viewRvPersondataAge;

  private View viewCheckboxPersondata18;

  private View viewCheckboxPersondata26;

  private View viewCheckboxPersondata36;

  private View viewCheckboxPersondata45;

  private View viewBtnSkip;

  private View viewBtnComplete;

  @UiThread
  public CompleteDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw with this description in the
    // message, so a layout change fails at binding time instead of leaving a null field.
    target.ivTitlebarHelp = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_help, "field 'ivTitlebarHelp'", ImageView.class);
    target.rvPersondataName = Utils.findRequiredViewAsType(source, R.id.rv_persondata_name, "field 'rvPersondataName'", LinearLayout.class);
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field, and the same reference is stored and given the listener.
    view = Utils.findRequiredView(source, R.id.rv_persondata_sex, "field 'rvPersondataSex' and method 'click'");
    target.rvPersondataSex = Utils.castView(view, R.id.rv_persondata_sex, "field 'rvPersondataSex'", RelativeLayout.class);
    viewRvPersondataSex = view;
    // DebouncingOnClickListener ignores clicks that arrive on any of these listeners before its
    // re-enable step runs, so a fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same target.click, which branches on the id of v.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_male, "field 'checkboxPersondataMale' and method 'click'");
    target.checkboxPersondataMale = Utils.castView(view, R.id.checkbox_persondata_male, "field 'checkboxPersondataMale'", CheckBox.class);
    viewCheckboxPersondataMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_female, "field 'checkboxPersondataFemale' and method 'click'");
    target.checkboxPersondataFemale = Utils.castView(view, R.id.checkbox_persondata_female, "field 'checkboxPersondataFemale'", CheckBox.class);
    viewCheckboxPersondataFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_secret, "field 'checkboxPersondataSecret' and method 'click'");
    target.checkboxPersondataSecret = Utils.castView(view, R.id.checkbox_persondata_secret, "field 'checkboxPersondataSecret'", CheckBox.class);
    viewCheckboxPersondataSecret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The option list is bound without a listener; click toggles its visibility when the header
    // row is tapped.
    target.rvPersondataSexContent = Utils.findRequiredViewAsType(source, R.id.rv_persondata_sex_content, "field 'rvPersondataSexContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_persondata_age, "field 'rvPersondataAge' and method 'click'");
    target.rvPersondataAge = Utils.castView(view, R.id.rv_persondata_age, "field 'rvPersondataAge'", RelativeLayout.class);
    viewRvPersondataAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_18, "field 'checkboxPersondata18' and method 'click'");
    target.checkboxPersondata18 = Utils.castView(view, R.id.checkbox_persondata_18, "field 'checkboxPersondata18'", CheckBox.class);
    viewCheckboxPersondata18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_26, "field 'checkboxPersondata26' and method 'click'");
    target.checkboxPersondata26 = Utils.castView(view, R.id.checkbox_persondata_26, "field 'checkboxPersondata26'", CheckBox.class);
    viewCheckboxPersondata26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_36, "field 'checkboxPersondata36' and method 'click'");
    target.checkboxPersondata36 = Utils.castView(view, R.id.checkbox_persondata_36, "field 'checkboxPersondata36'", CheckBox.class);
    viewCheckboxPersondata36 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_45, "field 'checkboxPersondata45' and method 'click'");
    target.checkboxPersondata45 = Utils.castView(view, R.id.checkbox_persondata_45, "field 'checkboxPersondata45'", CheckBox.class);
    viewCheckboxPersondata45 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.rvPersondataAgeContent = Utils.findRequiredViewAsType(source, R.id.rv_persondata_age_content, "field 'rvPersondataAgeContent'", LinearLayout.class);
    target.llCompleteData = Utils.findRequiredViewAsType(source, R.id.ll_complete_data, "field 'llCompleteData'", LinearLayout.class);
    target.etPersondataName = Utils.findRequiredViewAsType(source, R.id.et_persondata_name, "field 'etPersondataName'", EditText.class);
    // These two buttons are found only to attach a listener; no activity field receives them, so
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'click'");
    viewBtnSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'click'");
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is checked first: once a previous unbind has cleared this.target, a repeat
    // call throws here before touching any view.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the activity's references to the views; code in the activity that reads these
    // fields after unbind gets null.
    target.ivTitlebarHelp = null;
    target.rvPersondataName = null;
    target.rvPersondataSex = null;
    target.checkboxPersondataMale = null;
    target.checkboxPersondataFemale = null;
    target.checkboxPersondataSecret = null;
    target.rvPersondataSexContent = null;
    target.rvPersondataAge = null;
    target.checkboxPersondata18 = null;
    target.checkboxPersondata26 = null;
    target.checkboxPersondata36 = null;
    target.checkboxPersondata45 = null;
    target.rvPersondataAgeContent = null;
    target.llCompleteData = null;
    target.etPersondataName = null;

    // Each listener is removed before its reference is dropped, because the listeners hold target
    // and would otherwise still route clicks to the activity from a view that outlives the
    // binding.
    viewRvPersondataSex.setOnClickListener(null);
    viewRvPersondataSex = null;
    viewCheckboxPersondataMale.setOnClickListener(null);
    viewCheckboxPersondataMale = null;
    viewCheckboxPersondataFemale.setOnClickListener(null);
    viewCheckboxPersondataFemale = null;
    viewCheckboxPersondataSecret.setOnClickListener(null);
    viewCheckboxPersondataSecret = null;
    viewRvPersondataAge.setOnClickListener(null);
    viewRvPersondataAge = null;
    viewCheckboxPersondata18.setOnClickListener(null);
    viewCheckboxPersondata18 = null;
    viewCheckboxPersondata26.setOnClickListener(null);
    viewCheckboxPersondata26 = null;
    viewCheckboxPersondata36.setOnClickListener(null);
    viewCheckboxPersondata36 = null;
    viewCheckboxPersondata45.setOnClickListener(null);
    viewCheckboxPersondata45 = null;
    // The two buttons without activity fields are released the same way.
    viewBtnSkip.setOnClickListener(null);
    viewBtnSkip = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;

    // Cleared last, after all views are released, so that a repeat call hits the check at the top.
    this.target = null;
  }
}
