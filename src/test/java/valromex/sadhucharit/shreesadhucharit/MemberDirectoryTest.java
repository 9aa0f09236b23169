/*
 * Exercises the member directory opened from the drawer, for a logged-in user, offline and as a
 * guest, then a member's details screen and a family member's screen started from it. Counts are
 * written as members + 1, and a search that matches nothing still gives 0 + 1, so the adapter
 * holds one row besides the members. Each next screen is built from the Intent the last click
 * started.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The member directory, a member's profile and family, a family member's details. */
public class MemberDirectoryTest extends PortalTest {

    /**
     * For a logged-in user, scrolling to the end and settling leaves 5 + 1, so no second page is
     * added.
     */
    @Test
    public void aLoggedInUserSeesTheFirstPageOnly() {
        MainActivity main = startApp("9876543210", "ramesh123");
        MemberListActivity members = Robolectric.buildActivity(MemberListActivity.class, drawer(main, R.id.nav_member)).setup().get();
        RecyclerView list = members.findViewById(R.id.recyclerView_member_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5 + 1);
        scrollToEnd(list);
        settle();
        assertEquals(5 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineDirectorySaysSoAndItsSearchBoxHasNothingToFilter() {
        // Offline, the directory shows a toast and hides its progress bar. With no adapter set, a
        // search has nothing to filter and must leave the adapter null.
        online(false);
        MemberListActivity members = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        assertEquals(members.getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, members.findViewById(R.id.progressBar_latest).getVisibility());
        search(members.findViewById(R.id.toolbar_select_cat), "PATEL", false);
        assertNull(((RecyclerView) members.findViewById(R.id.recyclerView_member_list)).getAdapter());
    }

    @Test
    public void guestDirectoryPagesFiltersAndOpensAFamilyMember() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MemberListActivity members = Robolectric.buildActivity(MemberListActivity.class, drawer(main, R.id.nav_member)).setup().get();
        RecyclerView list = members.findViewById(R.id.recyclerView_member_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5 + 1);
        // Scrolling to 7 + 1 and then to the end pages the guest's list before the searches below.
        scrollTo(list, 7 + 1);
        scrollToEnd(list);

        Toolbar bar = members.findViewById(R.id.toolbar_select_cat);
        search(bar, "zzz", false);
        waitFor(() -> list.getAdapter().getItemCount() == 0 + 1);
        search(bar, "PATEL", false);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 1);
        list.getChildAt(0).findViewById(R.id.ll_root).performClick();
        MemberDetailActivity member = Robolectric.buildActivity(MemberDetailActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
        assertEquals("Ramesh Patel", text(member, R.id.tv_name));
        assertEquals("B+", text(member, R.id.tv_blood_group));

        // The two tabs toggle ll_profile and rl_mebmer_list inside the same activity. The family's
        // second row is the son, whose screen is started from the member screen.
        member.findViewById(R.id.tv_family_profile).performClick();
        assertEquals(View.GONE, member.findViewById(R.id.ll_profile).getVisibility());
        assertEquals(View.VISIBLE, member.findViewById(R.id.rl_mebmer_list).getVisibility());
        RecyclerView family = member.findViewById(R.id.rv_list);
        waitFor(() -> family.getChildCount() == 2);
        family.getChildAt(1).findViewById(R.id.ll_root).performClick();
        SubMemberDetailActivity son = Robolectric.buildActivity(SubMemberDetailActivity.class, shadowOf(member).getNextStartedActivity()).setup().get();
        assertEquals("Karan Patel", text(son, R.id.tv_name));
        assertEquals("Son", text(son, R.id.tv_relation));
        assertEquals("B.Tech", text(son, R.id.tv_eductaion));

        member.findViewById(R.id.tv_profile).performClick();
        assertEquals(View.VISIBLE, member.findViewById(R.id.ll_profile).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.rl_mebmer_list).getVisibility());
    }
}
