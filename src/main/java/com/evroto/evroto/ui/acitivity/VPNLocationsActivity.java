/*
 * Lists VPN servers in tabs for favorites, standard and double groups, with a search overlay on
 * top. The tabs are built only from the first non-null user-data emission, and later emissions
 * leave the pager and the stored server list as they are. Expanding the search item adds a
 * SearchVpnFragment with the tag "searchVpn" and hides the tabs. Query text is forwarded to that
 * fragment, and collapsing the item removes it and shows the tabs again. onStart asks for a data
 * refresh whenever the network is up.
 */
package com.evroto.evroto.ui.acitivity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.evroto.evroto.AppUtils;
import com.evroto.evroto.R;
import com.evroto.evroto.REST.items.Vpn;
import com.evroto.evroto.SharedHelper;
import com.evroto.evroto.ui.MainViewModel;
import com.evroto.evroto.ui.fragments.DoubleVpnTabFragment;
import com.evroto.evroto.ui.fragments.FavoritesVpnTabFragment;
import com.evroto.evroto.ui.fragments.SearchVpnFragment;
import com.evroto.evroto.ui.fragments.StandardVpnTabFragment;
import com.evroto.evroto.widgets.adapters.BasePagerAdapter;

import java.util.List;
import java.util.Set;

public class VPNLocationsActivity extends AppCompatActivity {

    @BindView(R.id.vpn_locations_tab_layout)
    protected TabLayout tabLayout;

    @BindView(R.id.vpn_locations_viewpager)
    protected ViewPager viewPager;

    private MainViewModel viewModel;

    private List<Vpn> vpnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_locations);

        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle(getString(R.string.vpn_locations));
        initViewModel();
    }

    @Override
    protected void onStart() {
        // Runs on every start, so coming back to the screen refreshes the data when the device is
        // online.
        super.onStart();
        if (!AppUtils.isNetworkConnected(this))
            return;
        viewModel.update();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        viewModel.getVpnUserData().observe(this,
                vpnUserData -> {
                    if (vpnUserData == null) return;
                    // A null adapter marks the first emission. vpnList is taken only here and is
                    // later used by isFavoriteEmpty.
                    if (viewPager.getAdapter() == null) {
                        vpnList = vpnUserData.getVpns();
                        BasePagerAdapter adapter = new BasePagerAdapter(this, getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                        // These flags decide which group tabs exist and which tab opens first.
                        boolean isStandardGroup = isStandardNotEmpty(vpnList);
                        boolean isDoubleGroup = isDoubleNotEmpty(vpnList);
                        initFragments(adapter, isStandardGroup, isDoubleGroup);
                        showFragment(adapter, isStandardGroup, isDoubleGroup);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.locations_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.Search));
        // Submit and change both forward the text to the search fragment when it exists; returning
        // false leaves the default handling to SearchView.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("searchVpn");
                if (fragment != null)
                    ((SearchVpnFragment) fragment).setSearchQuery(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("searchVpn");
                if (fragment != null)
                    ((SearchVpnFragment) fragment).setSearchQuery(newText);
                return false;
            }
        });

        // Returning true from both callbacks lets the search item actually expand and collapse.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                setSearchFragmentVisible(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setSearchFragmentVisible(false);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    private void setSearchFragmentVisible(boolean visible) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("searchVpn");
        if (visible) {
            // The tag lookup stops a second fragment from being added when one is already showing.
            if (fragment != null) return;
            // commitAllowingStateLoss does not throw after the state is saved, but the change can
            // be lost if that state is restored.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentLayout, new SearchVpnFragment(), "searchVpn")
                    .commitAllowingStateLoss();
        } else if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
        // Visibility is switched even when no transaction was needed, keeping the tabs hidden
        // exactly while search is shown.
        tabLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    private void initFragments(BasePagerAdapter adapter, boolean isStandardGroup, boolean isDoubleGroup) {
        // Favorites is always the first tab and each group tab is added only when it has servers,
        // so there are one to three tabs.
        adapter.addFragment(new FavoritesVpnTabFragment(), R.string.favorite_vpn);
        if (isStandardGroup)
            adapter.addFragment(new StandardVpnTabFragment(), R.string.standard_vpn);
        if (isDoubleGroup)
            adapter.addFragment(new DoubleVpnTabFragment(), R.string.double_vpn);
    }

    private void showFragment(BasePagerAdapter adapter, boolean isStandardGroup, boolean isDoubleGroup) {
        int tabTitleRes;
        // Favorites opens unless no saved favorite matches a current server. Then the first
        // non-empty group is used: with no favorites, no standard servers and some double servers,
        // the double tab opens.
        if (isFavoriteEmpty()) {
            if (isStandardGroup)
                tabTitleRes = R.string.standard_vpn;
            else if (isDoubleGroup)
                tabTitleRes = R.string.double_vpn;
            else
                tabTitleRes = R.string.favorite_vpn;
        } else {
            tabTitleRes = R.string.favorite_vpn;
        }

        viewPager.setCurrentItem(adapter.getFragmentPosition(tabTitleRes));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen, and the item still goes on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isDoubleNotEmpty(List<Vpn> vpnList) {
        // Stops at the first server in the double group.
        for (Vpn vpn : vpnList) {
            if (vpn.getGroup().equals(Vpn.DOUBLE_VPN_GROUP)) {
                return true;
            }
        }
        return false;
    }

    private boolean isStandardNotEmpty(List<Vpn> vpnList) {
        // Stops at the first server in the standard group.
        for (Vpn vpn : vpnList) {
            if (vpn.getGroup().equals(Vpn.STANDARD_VPN_GROUP)) {
                return true;
            }
        }
        return false;
    }

    private boolean isFavoriteEmpty() {
        Set<String> set = SharedHelper.getFavoriteVpnSet();
        // Favorites match by server name; a null list or no name found counts as empty.
        if (vpnList != null) {
            for (Vpn vpn : vpnList) {
                if (set.contains(vpn.getName())) {
                    return false;
                }
            }
        }
        return true;
    }
}
