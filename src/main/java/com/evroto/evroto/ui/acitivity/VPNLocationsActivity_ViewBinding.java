/*
 * Binds tabLayout and viewPager by id under a root view, using the window's decor view when no
 * root is given, and nulls them on unbind. The target is cleared first, so a second unbind throws
 * IllegalStateException instead of clearing the fields again.
 */
package com.evroto.evroto.ui.acitivity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evroto.evroto.R;

public class VPNLocationsActivity_ViewBinding implements Unbinder {
    private VPNLocationsActivity target;

    public VPNLocationsActivity_ViewBinding(VPNLocationsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VPNLocationsActivity_ViewBinding(VPNLocationsActivity target, View source) {
        this.target = target;

        // The typed lookups fail at bind time if either view is missing or has a different type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.vpn_locations_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpn_locations_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        VPNLocationsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
