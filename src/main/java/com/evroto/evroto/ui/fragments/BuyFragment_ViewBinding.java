/*
 * Connects BuyFragment's btnSubscribe field to the view with id btn_subscribe in the inflated
 * layout, and clears it again on unbind. unbind may run only once; a second call throws.
 */
package com.evroto.evroto.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evroto.evroto.R;

public class BuyFragment_ViewBinding implements Unbinder {
  private BuyFragment target;

  public BuyFragment_ViewBinding(BuyFragment target, View source) {
    this.target = target;

    target.btnSubscribe = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe'");
  }

  @Override
  public void unbind() {
    BuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubscribe = null;
  }
}
