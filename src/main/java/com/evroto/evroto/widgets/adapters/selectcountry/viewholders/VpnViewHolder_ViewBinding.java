/*
 * Assigns the flag, name and star views of a VpnViewHolder from its item view by id, and nulls
 * them on unbind.
 */
package com.evroto.evroto.widgets.adapters.selectcountry.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evroto.evroto.R;

public final class VpnViewHolder_ViewBinding implements Unbinder {
  private VpnViewHolder target;

  @UiThread
  public VpnViewHolder_ViewBinding(VpnViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type; the quoted
    // string names the field in the message.
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
    target.imgIsFavorite = Utils.findRequiredViewAsType(source, R.id.img_vpn_favorite, "field 'imgIsFavorite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VpnViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCountryFlag = null;
    target.tvCountryName = null;
    target.imgIsFavorite = null;
  }
}
