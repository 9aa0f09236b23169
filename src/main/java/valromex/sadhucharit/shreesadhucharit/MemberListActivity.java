/*
 * Shows the member directory as a paged, searchable list. loadMembers requests one page at a time
 * from memberListUrl plus the page field; each non-empty page is appended to members and advances
 * page, and an empty page sets noMoreData. EndlessScrollListener triggers the next load as the
 * user scrolls, and refreshing switches updateList from building the adapter to notifying it. The
 * search view filters the current adapter and sets it back on the list when text changes while the
 * search view is iconified.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.adapter.MemberListAdapter;
import valromex.sadhucharit.shreesadhucharit.callback.MissionListCallback;
import valromex.sadhucharit.shreesadhucharit.jsonloader.MemberTask;
import valromex.sadhucharit.shreesadhucharit.model.Member;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.EndlessScrollListener;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;

public class MemberListActivity extends AppCompatActivity {
    NetworkHelper uiHelper;
    CircularProgressBar progressBar;
    /**
     * refreshing stays false until the first scroll-triggered load, so the first response builds
     * the adapter; once noMoreData is set, no further page is requested.
     */
    Boolean refreshing = false, noMoreData = false;
    String statusMessage;
    ArrayList<Member> members;
    RecyclerView recyclerView;
    MemberListAdapter adapter;
    /**
     * Next page to request; starts at 1 and grows only on a non-empty page. Example: two pages of
     * results then an empty one leave page at 3 and noMoreData true.
     */
    int page = 1;
    SearchView searchView;
    Toolbar toolbar;
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s) {

            // Before the first page has loaded there is nothing to filter.
            if (adapter == null) {
                return true;
            }
            if (searchView.isIconified()) {
                recyclerView.setAdapter(adapter);
            } else {
                // Filtering runs through the adapter's Filter; the adapter is notified after
                // either branch.
                adapter.getFilter().filter(s);
            }
            adapter.notifyDataSetChanged();
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }
    };

    private void loadMembers() {
        if (uiHelper.isNetworkAvailable()) {


            AsyncTask<String, String, String> task = new MemberTask(new MissionListCallback() {

                @Override
                public void onLoaded(String success, ArrayList<Member> memberList) {

                    if (getApplicationContext() != null) {
                        if (success.equals("1")) {

                            // An empty page marks the end of the data. An exception from the
                            // adapter's hideProgress is logged and ignored.
                            if (memberList.size() == 0) {
                                noMoreData = true;


                                try {
                                    adapter.hideProgress();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // page advances only here, so a failed request (success not "1")
                                // asks for the same page on the next scroll.
                                page++;
                                members.addAll(memberList);
                            }
                            statusMessage = getString(R.string.no_news_found);
                        } else {
                            statusMessage = getString(R.string.server_no_conn);
                        }
                        // Runs for every response, so on the first load the spinner is hidden even
                        // after a failure.
                        updateList();
                    }
                }

                @Override
                public void onLoadStarted() {
                    // The spinner shows only while no members are loaded, i.e. on the first page,
                    // not during scroll loads.
                    if (members.size() == 0) {
                        members.clear();
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            // With isPremium set, noMoreData is true before the first response arrives, so
            // scrolling never requests a second page.
            if (AppConfig.isPremium) {
                noMoreData = true;
            }
            // The page number is appended to the URL, e.g. page 2 gives memberListUrl followed by
            // "2".
            task.execute(AppConfig.memberListUrl + page);
        } else {
            // When offline, scroll-triggered loads stop for the rest of this activity instance. The
            // user is told so, and the spinner stops.
            noMoreData = true;
            uiHelper.showToast(getString(R.string.net_not_conn));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Setup the recycler view data set
     */
    public void updateList() {

        // The first load (refreshing false) creates the adapter over members and hides the
        // spinner; later loads only notify the existing adapter.
        if (!refreshing) {
            adapter = new MemberListAdapter(this, members);
            recyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);

        uiHelper = new NetworkHelper(this);
        members = new ArrayList<>();

        toolbar = (Toolbar) findViewById(R.id.toolbar_select_cat);
        toolbar.setTitle(getString(R.string.member_directory));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (CircularProgressBar) findViewById(R.id.progressBar_latest);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_member_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!noMoreData) {
                    Handler handler = new Handler();
                    // Posting with zero delay moves the load out of the scroll callback to a later
                    // main-thread message; refreshing is set first so updateList notifies instead
                    // of rebuilding.
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            refreshing = true;
                            loadMembers();

                        }
                    }, 0);
                } else {
                    // Once the data has ended, each further trigger just hides the adapter's
                    // loading row.
                    adapter.hideProgress();
                }
            }
        });
        loadMembers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The search item shows in the toolbar when there is room and collapses its action view
        // when closed.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // searchView stays null until the menu is created; the query listener reads it only on
        // text changes, which need the menu.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
