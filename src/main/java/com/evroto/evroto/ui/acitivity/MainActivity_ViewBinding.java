/*
 * Binds the views of MainActivity's layout to its fields and clears them again. The constructor
 * looks up each view by id inside the source view and assigns it to the matching field on the
 * target. unbind may be called at most once, and it sets the same fields back to null.
 */
package com.evroto.evroto.ui.acitivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evroto.evroto.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the lookup root, so every id below is searched for across the
   * whole activity window.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and puts
    // the quoted field description in the message. A layout change that drops one of these ids
    // therefore fails here, at bind time.
    target.ivShield = Utils.findRequiredViewAsType(source, R.id.img_shield, "field 'ivShield'", ImageView.class);
    target.ivConnect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
    target.ivPower = Utils.findRequiredViewAsType(source, R.id.iv_power, "field 'ivPower'", ImageView.class);
    target.ivLoader = Utils.findRequiredViewAsType(source, R.id.iv_loader, "field 'ivLoader'", ImageView.class);
    target.tvVpnCountryName = Utils.findRequiredViewAsType(source, R.id.tv_vpn_country_name, "field 'tvVpnCountryName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rlChooseVpnLocation = Utils.findRequiredViewAsType(source, R.id.rl_choose_vpn_location, "field 'rlChooseVpnLocation'", RelativeLayout.class);
    target.rlShowConnection = Utils.findRequiredViewAsType(source, R.id.rl_show_connection, "field 'rlShowConnection'", RelativeLayout.class);
    target.expiredLayout = Utils.findRequiredViewAsType(source, R.id.expiredLayout, "field 'expiredLayout'", ViewGroup.class);
    target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tv_expired, "field 'tvExpired'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShield = null;
    target.ivConnect = null;
    target.ivPower = null;
    target.ivLoader = null;
    target.tvVpnCountryName = null;
    target.mToolbar = null;
    target.rlChooseVpnLocation = null;
    target.rlShowConnection = null;
    target.expiredLayout = null;
    target.tvExpired = null;
    target.tvDate = null;
  }
}
