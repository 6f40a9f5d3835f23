/*
 * Looks up LoginActivity's login-screen views by id inside the given source view, stores them in
 * the activity's fields, and sends clicks on ten of them to the one handler target.click(v). The
 * constructor needs the layout to be already inflated into source, and every listed id must exist
 * there with the expected widget type. The private view fields hold each view that got a listener,
 * including two that the activity has no field for. unbind() uses these fields to take the
 * listeners off, clears the activity's fields, and then drops the target, so it can succeed only
 * once.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvitra.slowshop.R;

/**
 * T is bounded by LoginActivity, so the same binding also fills the inherited fields of a
 * LoginActivity subclass.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value is how unbind() recognises that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these fields keeps a view that received a click listener, so unbind() can remove it
     * later without searching the layout again.
     */
    private View viewTvLoginAuth;
    private View viewTvLogin;
    private View viewIvLoginWx;
    private View viewIvLoginQq;
    private View viewItemtabAccountLogin;
    private View viewItemtabFastLogin;
    private View viewTvLoginAgreement;
    private View viewTvLoginForget;
    private View viewTvLoginRegister;
    private View viewIvLoginClose;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Temporary holder that is reused for every view needing both a field and a listener: it
        // keeps the raw View for setOnClickListener after castView has checked its type.
        View view;
        // Throws if et_login_account is missing or is not an EditText; the quoted description is
        // only used to name the field in that error message.
        target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_auth, "field 'tvLoginAuth' and method 'click'");
        target.tvLoginAuth = Utils.castView(view, R.id.tv_login_auth, "field 'tvLoginAuth'", TextView.class);
        viewTvLoginAuth = view;
        // DebouncingOnClickListener ignores a click that comes right after another debounced
        // click. Every view routes to the same target.click(v), so click has to tell the views
        // apart by v itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Views bound here with no listener are only read or shown by the activity, so they get no
        // view* field and nothing needs undoing apart from clearing the field.
        target.etLoginAuth = Utils.findRequiredViewAsType(source, R.id.et_login_auth, "field 'etLoginAuth'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'click'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        viewTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wx, "field 'ivLoginWx' and method 'click'");
        target.ivLoginWx = Utils.castView(view, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
        viewIvLoginWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'click'");
        target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
        viewIvLoginQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemtab_account_login, "field 'itemtabAccountLogin' and method 'click'");
        target.itemtabAccountLogin = Utils.castView(view, R.id.itemtab_account_login, "field 'itemtabAccountLogin'", RelativeLayout.class);
        viewItemtabAccountLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemtab_fast_login, "field 'itemtabFastLogin' and method 'click'");
        target.itemtabFastLogin = Utils.castView(view, R.id.itemtab_fast_login, "field 'itemtabFastLogin'", RelativeLayout.class);
        viewItemtabFastLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.etLoginFast = Utils.findRequiredViewAsType(source, R.id.et_login_fast, "field 'etLoginFast'", EditText.class);
        target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
        target.llFast = Utils.findRequiredViewAsType(source, R.id.ll_fast, "field 'llFast'", LinearLayout.class);
        target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
        target.checkboxLogin = Utils.findRequiredViewAsType(source, R.id.checkbox_login, "field 'checkboxLogin'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'click'");
        target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
        viewTvLoginAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tvLoginForget' and method 'click'");
        target.tvLoginForget = Utils.castView(view, R.id.tv_login_forget, "field 'tvLoginForget'", TextView.class);
        viewTvLoginForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The register and close views have no field in the activity: only the listener is
        // attached, and the view is kept here so unbind() can detach it.
        view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'click'");
        viewTvLoginRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_close, "method 'click'");
        viewIvLoginClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and fails here instead of dereferencing null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields means the activity no longer holds the views after
        // unbinding.
        target.etLoginAccount = null;
        target.tvLoginAuth = null;
        target.etLoginAuth = null;
        target.tvLogin = null;
        target.ivLoginWx = null;
        target.ivLoginQq = null;
        target.itemtabAccountLogin = null;
        target.itemtabFastLogin = null;
        target.etLoginFast = null;
        target.etLoginCode = null;
        target.llFast = null;
        target.llAccount = null;
        target.checkboxLogin = null;
        target.tvLoginAgreement = null;
        target.tvLoginForget = null;

        // Each listener is an anonymous class that captures target, so removing it from the view
        // breaks the link from the view tree back to the activity.
        viewTvLoginAuth.setOnClickListener(null);
        viewTvLoginAuth = null;
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
        viewIvLoginWx.setOnClickListener(null);
        viewIvLoginWx = null;
        viewIvLoginQq.setOnClickListener(null);
        viewIvLoginQq = null;
        viewItemtabAccountLogin.setOnClickListener(null);
        viewItemtabAccountLogin = null;
        viewItemtabFastLogin.setOnClickListener(null);
        viewItemtabFastLogin = null;
        viewTvLoginAgreement.setOnClickListener(null);
        viewTvLoginAgreement = null;
        viewTvLoginForget.setOnClickListener(null);
        viewTvLoginForget = null;
        viewTvLoginRegister.setOnClickListener(null);
        viewTvLoginRegister = null;
        viewIvLoginClose.setOnClickListener(null);
        viewIvLoginClose = null;

        // Done last, so a failure in one of the steps above leaves target set and the state can
        // still be seen.
        this.target = null;
    }
}
