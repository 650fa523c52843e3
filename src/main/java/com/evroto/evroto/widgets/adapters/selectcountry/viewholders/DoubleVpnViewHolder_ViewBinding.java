/*
 * Looks up the holder's three views by id and assigns them to its fields, then clears them again
 * on unbind.
 */
package com.evroto.evroto.widgets.adapters.selectcountry.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evroto.evroto.R;

public final class DoubleVpnViewHolder_ViewBinding implements Unbinder {
  private DoubleVpnViewHolder target;

  @UiThread
  public DoubleVpnViewHolder_ViewBinding(DoubleVpnViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.actionExpand = Utils.findRequiredViewAsType(source, R.id.action_expand, "field 'actionExpand'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_double_vpn, "field 'recycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleVpnViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionExpand = null;
    target.recycler = null;
    target.title = null;
  }
}
