/*
 * Wires PersonDataActivity to its inflated layout. The constructor looks up each view by id in the
 * source view and assigns it to the matching field on the target. For each clickable view it
 * installs a debouncing listener that forwards to target.click(View), and keeps that view in a
 * private field so unbind can detach the listener later. The binder must be created on the UI
 * thread after the layout exists, and unbind may run only once: it clears the target's view
 * fields, removes every listener it installed and drops the target.
 */
package com.zalvitra.slowshop.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.framework.widget.HandyTextView;
import com.zalvitra.slowshop.framework.widget.RoundedImageView;

/**
 * The type parameter lets subclasses of PersonDataActivity reuse this binder; the fields written
 * here must be non-private on the activity.
 */
public class PersonDataActivity_ViewBinding<T extends PersonDataActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is the only marker that
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * Holds the title bar edit view only so unbind can remove its click listener; each private View
   * field below follows the same pattern for its own view.
   */
  private View viewTitlebarEdit;

  private View viewPersondataSex;

  private View viewPersondataMale;

  private View viewPersondataFemale;

  private View viewPersondataSecret;

  private View viewPersondataUseimg;

  private View viewPersondataBindphone;

  private View viewPersondataModifypsw;

  private View viewPersondataAge;

  private View viewPersondata18;

  private View viewPersondata26;

  private View viewPersondata36;

  private View viewPersondata45;

  private View viewPersondataUsername;

  /**
   * Every lookup is required: if an id is missing from source, the lookup fails with an exception
   * whose message uses the quoted description, so the layout and these ids must stay in step.
   */
  @UiThread
  public PersonDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound as a plain field with no listener, so this view's clicks are not routed through click
    // here.
    target.ivTitlebarBack = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_back, "field 'ivTitlebarBack'", ImageView.class);
    // Lookup and cast are split because this view is both stored in a field and given a listener;
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.htv_titlebar_edit, "field 'htvTitlebarEdit' and method 'click'");
    target.htvTitlebarEdit = Utils.castView(view, R.id.htv_titlebar_edit, "field 'htvTitlebarEdit'", HandyTextView.class);
    viewTitlebarEdit = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // rapid taps reach click at most once per frame; every clickable view routes to the same click
    // method, which must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.htvPersondataUsername = Utils.findRequiredViewAsType(source, R.id.htv_persondata_username, "field 'htvPersondataUsername'", HandyTextView.class);
    target.rvPersondataPhone = Utils.findRequiredViewAsType(source, R.id.rv_persondata_phone, "field 'rvPersondataPhone'", RelativeLayout.class);
    target.htvPersondataPhone = Utils.findRequiredViewAsType(source, R.id.htv_persondata_phone, "field 'htvPersondataPhone'", HandyTextView.class);
    view = Utils.findRequiredView(source, R.id.rv_persondata_sex, "field 'rvPersondataSex' and method 'click'");
    target.rvPersondataSex = Utils.castView(view, R.id.rv_persondata_sex, "field 'rvPersondataSex'", RelativeLayout.class);
    viewPersondataSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_male, "field 'checkboxPersondataMale' and method 'click'");
    target.checkboxPersondataMale = Utils.castView(view, R.id.checkbox_persondata_male, "field 'checkboxPersondataMale'", CheckBox.class);
    viewPersondataMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_female, "field 'checkboxPersondataFemale' and method 'click'");
    target.checkboxPersondataFemale = Utils.castView(view, R.id.checkbox_persondata_female, "field 'checkboxPersondataFemale'", CheckBox.class);
    viewPersondataFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_secret, "field 'checkboxPersondataSecret' and method 'click'");
    target.checkboxPersondataSecret = Utils.castView(view, R.id.checkbox_persondata_secret, "field 'checkboxPersondataSecret'", CheckBox.class);
    viewPersondataSecret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Plain field with no click handling, bound between the sex checkboxes and the avatar view.
    target.rvPersondataSexContent = Utils.findRequiredViewAsType(source, R.id.rv_persondata_sex_content, "field 'rvPersondataSexContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.riv_persondata_useimg, "field 'rivPersondataUseimg' and method 'click'");
    target.rivPersondataUseimg = Utils.castView(view, R.id.riv_persondata_useimg, "field 'rivPersondataUseimg'", RoundedImageView.class);
    viewPersondataUseimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_persondata_bindphone, "field 'rvPersondataBindphone' and method 'click'");
    target.rvPersondataBindphone = Utils.castView(view, R.id.rv_persondata_bindphone, "field 'rvPersondataBindphone'", RelativeLayout.class);
    viewPersondataBindphone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_persondata_modifypsw, "field 'rvPersondataModifypsw' and method 'click'");
    target.rvPersondataModifypsw = Utils.castView(view, R.id.rv_persondata_modifypsw, "field 'rvPersondataModifypsw'", RelativeLayout.class);
    viewPersondataModifypsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Plain field bound without any listener.
    target.llPersondata = Utils.findRequiredViewAsType(source, R.id.ll_persondata, "field 'llPersondata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_persondata_age, "field 'rvPersondataAge' and method 'click'");
    target.rvPersondataAge = Utils.castView(view, R.id.rv_persondata_age, "field 'rvPersondataAge'", RelativeLayout.class);
    viewPersondataAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Each age checkbox gets its own listener and tracked view, all forwarding to the same click
    // method.
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_18, "field 'checkboxPersondata18' and method 'click'");
    target.checkboxPersondata18 = Utils.castView(view, R.id.checkbox_persondata_18, "field 'checkboxPersondata18'", CheckBox.class);
    viewPersondata18 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_26, "field 'checkboxPersondata26' and method 'click'");
    target.checkboxPersondata26 = Utils.castView(view, R.id.checkbox_persondata_26, "field 'checkboxPersondata26'", CheckBox.class);
    viewPersondata26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_36, "field 'checkboxPersondata36' and method 'click'");
    target.checkboxPersondata36 = Utils.castView(view, R.id.checkbox_persondata_36, "field 'checkboxPersondata36'", CheckBox.class);
    viewPersondata36 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Bound between the age checkboxes; the order of lookups here does not change behaviour, since
    // each lookup is independent.
    target.rvPersondataAgeContent = Utils.findRequiredViewAsType(source, R.id.rv_persondata_age_content, "field 'rvPersondataAgeContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.checkbox_persondata_45, "field 'checkboxPersondata45' and method 'click'");
    target.checkboxPersondata45 = Utils.castView(view, R.id.checkbox_persondata_45, "field 'checkboxPersondata45'", CheckBox.class);
    viewPersondata45 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This view gets a click listener but no field on the target, so the private reference is the
    // only handle unbind has for it.
    view = Utils.findRequiredView(source, R.id.lv_persondata_username, "method 'click'");
    viewPersondataUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * CallSuper requires any overriding binder to call this, so the base bindings are released too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target was cleared, throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the target's view fields so the activity no longer references its views; the username
    // click view has no field, so it is absent from this list.
    target.ivTitlebarBack = null;
    target.htvTitlebarEdit = null;
    target.htvPersondataUsername = null;
    target.rvPersondataPhone = null;
    target.htvPersondataPhone = null;
    target.rvPersondataSex = null;
    target.checkboxPersondataMale = null;
    target.checkboxPersondataFemale = null;
    target.checkboxPersondataSecret = null;
    target.rvPersondataSexContent = null;
    target.rivPersondataUseimg = null;
    target.rvPersondataBindphone = null;
    target.rvPersondataModifypsw = null;
    target.llPersondata = null;
    target.rvPersondataAge = null;
    target.checkboxPersondata18 = null;
    target.checkboxPersondata26 = null;
    target.checkboxPersondata36 = null;
    target.rvPersondataAgeContent = null;
    target.checkboxPersondata45 = null;

    // Removes each listener before dropping the reference; the anonymous listeners capture target,
    // so leaving them attached would keep the activity reachable from its views.
    viewTitlebarEdit.setOnClickListener(null);
    viewTitlebarEdit = null;
    viewPersondataSex.setOnClickListener(null);
    viewPersondataSex = null;
    viewPersondataMale.setOnClickListener(null);
    viewPersondataMale = null;
    viewPersondataFemale.setOnClickListener(null);
    viewPersondataFemale = null;
    viewPersondataSecret.setOnClickListener(null);
    viewPersondataSecret = null;
    viewPersondataUseimg.setOnClickListener(null);
    viewPersondataUseimg = null;
    viewPersondataBindphone.setOnClickListener(null);
    viewPersondataBindphone = null;
    viewPersondataModifypsw.setOnClickListener(null);
    viewPersondataModifypsw = null;
    viewPersondataAge.setOnClickListener(null);
    viewPersondataAge = null;
    viewPersondata18.setOnClickListener(null);
    viewPersondata18 = null;
    viewPersondata26.setOnClickListener(null);
    viewPersondata26 = null;
    viewPersondata36.setOnClickListener(null);
    viewPersondata36 = null;
    viewPersondata45.setOnClickListener(null);
    viewPersondata45 = null;
    viewPersondataUsername.setOnClickListener(null);
    viewPersondataUsername = null;

    // Cleared last, so any later call hits the check above.
    this.target = null;
  }
}
