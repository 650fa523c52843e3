/*
 * Fills SettingsActivity's annotated view fields by looking each view up by id under a root view,
 * and nulls them again on unbind. The one-argument constructor uses the window's decor view as
 * that root, so setContentView has to run before binding. The required lookups fail at bind time
 * if a view is missing or has the wrong type.
 */
package com.evroto.evroto.ui.acitivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evroto.evroto.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // Views declared only as View use the untyped lookup; the rest are cast to their field
        // type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnExit = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit'");
        target.vpnTypesSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'vpnTypesSpinner'", Spinner.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", ViewGroup.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvSelectLogin = Utils.findRequiredViewAsType(source, R.id.tv_select_login, "field 'tvSelectLogin'", TextView.class);
        target.btnExtendSubscription = Utils.findRequiredView(source, R.id.btn_extend, "field 'btnExtendSubscription'");
        target.btnSubscribe = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe'");
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.btnBack = null;
        target.btnExit = null;
        target.vpnTypesSpinner = null;
        target.loginLayout = null;
        target.tvLogin = null;
        target.tvDate = null;
        target.tvSelectLogin = null;
        target.btnExtendSubscription = null;
        target.btnSubscribe = null;
    }
}
