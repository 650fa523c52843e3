/*
 * Tests the location picker. It checks the three-tab ViewPager (Favorites, the standard list,
 * Double), grouped double servers that expand on click, the favorite star persisted through
 * SharedHelper, search replacing the pager with a result fragment, and picking a server. Rows are
 * read only after layOut forces a measure and layout pass at 1080x1920, so that getChildAt finds
 * them. A row is identified by the text of its tv_country_name view.
 */
package com.evroto.evroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evroto.evroto.ui.acitivity.VPNLocationsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LocationsTest extends AppTest {

    private static VPNLocationsActivity open() {
        // Signs in with two standard servers and two servers that the Double tab groups under one
        // entry.
        signIn(paidAccount(new long[]{inDays(30)}, GERMANY, FRANCE, US_DE, US_UK));
        return openAgain();
    }

    /**
     * Builds a new activity on the existing sign-in and returns once the pager has its adapter.
     */
    private static VPNLocationsActivity openAgain() {
        VPNLocationsActivity activity = Robolectric.buildActivity(VPNLocationsActivity.class).setup().get();
        await(() -> pager(activity).getAdapter() != null);
        return activity;
    }

    private static ViewPager pager(VPNLocationsActivity activity) {
        return activity.findViewById(R.id.vpn_locations_viewpager);
    }

    /** The list of the given page, laid out so that its rows exist. */
    private static RecyclerView page(VPNLocationsActivity activity, int position) {
        // Selecting the page and idling the main looper lets the pager attach that page's fragment
        // before its view is read.
        pager(activity).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return layOut((RecyclerView) ((androidx.fragment.app.FragmentPagerAdapter) pager(activity).getAdapter())
                .getItem(position).getView());
    }

    private static RecyclerView layOut(RecyclerView list) {
        // Exact specs give the list a fixed screen-sized area, so every test row fits and is laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Only rows currently attached as children are listed, in their on-screen order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_country_name)).getText().toString());
        }
        return names;
    }

    /**
     * The name has to be among the rows currently laid out.
     */
    private static View row(RecyclerView list, String name) {
        return list.getChildAt(names(list).indexOf(name));
    }

    @Test
    public void tabsOpenOnStandardAndDoubleServersAreGrouped() {
        VPNLocationsActivity activity = open();
        ViewPager pager = pager(activity);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Favorites", pager.getAdapter().getPageTitle(0));
        assertEquals("Double", pager.getAdapter().getPageTitle(2));
        // The pager opens on index 1, the standard list, when there are no favorites.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(List.of("France", "Germany"), names(page(activity, 1)));

        RecyclerView doubles = page(activity, 2);
        // With no item animator, the expand change is applied on the next layout instead of being
        // animated.
        doubles.setItemAnimator(null);
        assertEquals(List.of("Double US"), names(doubles));
        RecyclerView inner = doubles.getChildAt(0).findViewById(R.id.recycler_double_vpn);
        assertEquals(View.GONE, inner.getVisibility());
        // Clicking the group row shows its inner list. The row is laid out again and the inner
        // list is looked up afresh before checking it.
        doubles.getChildAt(0).performClick();
        layOut(doubles);
        inner = doubles.getChildAt(0).findViewById(R.id.recycler_double_vpn);
        assertEquals(View.VISIBLE, inner.getVisibility());
        assertEquals(List.of("US-DE", "US-UK"), names(layOut(inner)));
    }

    @Test
    public void starMovesAServerIntoFavorites() {
        VPNLocationsActivity activity = open();
        RecyclerView standard = page(activity, 1);

        row(standard, "France").findViewById(R.id.img_vpn_favorite).performClick();

        assertEquals(Set.of("France"), SharedHelper.getFavoriteVpnSet());
        assertEquals(List.of("France"), names(page(activity, 0)));
        // Once a favorite exists, a newly opened picker starts on the Favorites tab.
        assertEquals(0, pager(openAgain()).getCurrentItem());

        // The star in the Favorites tab toggles the server back off and empties both the set and
        // the tab.
        row(page(activity, 0), "France").findViewById(R.id.img_vpn_favorite).performClick();
        assertTrue(SharedHelper.getFavoriteVpnSet().isEmpty());
        assertEquals(List.of(), names(page(activity, 0)));
    }

    @Test
    public void searchListsOnlyMatchingNames() {
        VPNLocationsActivity activity = open();
        MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.action_search);

        // Expanding the search and idling lets the search fragment attach. The lowercase query
        // "us-" matches US-DE and US-UK.
        search.expandActionView();
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) search.getActionView()).setQuery("us-", false);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView results = layOut((RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("searchVpn").getView());
        assertEquals(List.of("US-DE", "US-UK"), names(results));
        // The pager is hidden while search results are shown.
        assertEquals(View.GONE, pager(activity).getVisibility());
    }

    @Test
    public void pickingAServerMakesItTheChosenOne() {
        VPNLocationsActivity activity = open();

        row(page(activity, 1), "Germany").performClick();

        assertEquals("Germany", SharedHelper.getLastCheckedItem());
        assertTrue(activity.isFinishing());
    }
}
