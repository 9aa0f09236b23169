/*
 * Loads Biodata from the server one page at a time into a grid and appends a page each time the
 * user scrolls to the end. It also offers search, a retry button, and a floating button that opens
 * BioDataActivity. A local "Emergency" broadcast restarts the list from page 1. pageNumber,
 * endOfList and loadingMore are shared between the scroll listener, the receiver, loadBiodata and
 * refreshAdapter: the scroll listener sets loadingMore before it requests a page, and the load
 * callback advances pageNumber or sets endOfList. refreshAdapter then uses loadingMore to choose
 * between building a new adapter and refreshing the current one.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.adapter.BiodataAdapter;
import valromex.sadhucharit.shreesadhucharit.callback.CategoryListCallback;
import valromex.sadhucharit.shreesadhucharit.jsonloader.BiodataTask;
import valromex.sadhucharit.shreesadhucharit.model.Biodata;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.EndlessScrollListener;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

/**
 * Two-column grid of Biodata entries. The list is shown only when AppConfig.loggedInUserId is
 * non-empty. Type "top" shows AppConfig.biodataItems with no paging; any other type pages from the
 * server.
 */
public class LatestFragment extends Fragment {
    /**
     * The next page to request. It starts at 1 and goes up only when a page returns items: after
     * pages 1 and 2 both return entries it is 3, and an empty page leaves it as it is.
     */
    int pageNumber = 1;
    View rootView;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    ArrayList<Biodata> biodataItems;
    BiodataAdapter biodataAdapter;
    FloatingActionButton floatingButton;
    NetworkHelper networkHelper;
    SearchView searchView;
    LinearLayout emptyLayout;
    TextView emptyMessage;
    String emptyText;
    AppCompatButton retryButton;
    String newsType;
    RelativeLayout mainLayout;
    /**
     * endOfList stops scroll-triggered loads. loadingMore is set by the first scroll load and
     * stays true until the receiver clears it.
     */
    Boolean endOfList = false, loadingMore = false;
    TextView notLoggedInText;
    CircularProgressBar progressBar;
    /**
     * Registered only for the action "Emergency", and only when the list is set up.
     */
    BroadcastReceiver newsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new entry is listed first, so the list is loaded again from page 1.
            biodataItems.clear();
            pageNumber = 1;
            endOfList = false;
            loadingMore = false;
            loadBiodata();
        }
    };
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // A collapsed search view re-attaches the adapter; while expanded, each keystroke
            // filters it. A list that never loaded (offline) has nothing to filter.
            if (biodataAdapter == null) {
                return true;
            }
            if (searchView.isIconified()) {
                recyclerView.setAdapter(biodataAdapter);
            } else {
                biodataAdapter.getFilter().filter(newText);
            }
            biodataAdapter.notifyDataSetChanged();
            return true;
        }
    };

    private void loadBiodata() {
        if (networkHelper.isNetworkAvailable()) {
            BiodataTask biodataTask = new BiodataTask(new CategoryListCallback() {

                @Override
                public void onLoaded(String success, ArrayList<Biodata> biodataList) {
                    if (getActivity() != null) {
                        if (success.equals("1")) {
                            // An empty page marks the end and hides the adapter's footer spinner.
                            // If the very first page is empty there is no adapter yet; the
                            // exception is caught and printed, and refreshAdapter below then
                            // builds the adapter.
                            if (biodataList.size() == 0) {
                                endOfList = true;
                                try {
                                    biodataAdapter.hideProgressBar();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                pageNumber++;
                                biodataItems.addAll(biodataList);
                            }
                            // Set in both success cases, but only shown if the list is still
                            // empty.
                            emptyText = getString(R.string.no_news_found);
                        } else {
                            emptyText = getString(R.string.server_no_conn);
                        }
                        refreshAdapter();
                    }
                }

                @Override
                public void onLoadStarted() {
                    // Only a load into an empty list hides the grid behind the full spinner; later
                    // pages keep the grid visible while they load.
                    if (biodataItems.size() == 0) {
                        biodataItems.clear();
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });

            // With AppConfig.isPremium set, this request is the last one scrolling triggers. A
            // retry clears the flag, but the next call sets it again.
            if (AppConfig.isPremium) {
                endOfList = true;
            }
            // The "&" assumes biodataListUrl already carries a query string; the third page
            // requests biodataListUrl + "&page=3".
            String url = AppConfig.biodataListUrl + "&page=" + pageNumber;
            Log.e("aaa", url);
            biodataTask.execute(url);

        } else {
            // Once offline, scrolling requests no more pages, since endOfList is never reset here.
            // Only the retry button, which clears it, calls loadBiodata again.
            endOfList = true;
            emptyText = getString(R.string.net_not_conn);
            updateEmptyState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bio_data, container, false);

        UserSession userSession = new UserSession(getActivity());
        notLoggedInText = rootView.findViewById(R.id.textView_notlog);
        mainLayout = rootView.findViewById(R.id.main_layout);

        // When loggedInUserId is empty, setupViews is skipped, so the list, adapter, network helper
        // and empty-state views all stay null.
        if (AppConfig.loggedInUserId.equals("")) {
            notLoggedInText.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        } else {
            setupViews(rootView);
            // Only a list on screen has anything to refresh.
            registerEmergencyReceiver();
        }
        return rootView;
    }

    /**
     * Only reached once setupViews has called setHasOptionsMenu, so a view without a logged-in
     * user has no search or TV menu. biodataAdapter can still be null here if the first load found
     * no network.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tv, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItem item = menu.findItem(R.id.menu_search);
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Builds the list views and their listeners, then loads either the local "top" items or the
     * first server page.
     */
    public void setupViews(View rootView) {
        notLoggedInText.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        networkHelper = new NetworkHelper(getActivity());
        NewsDbHelper db = new NewsDbHelper(getActivity());
        biodataItems = new ArrayList<>();

        // With no arguments, getArguments() is null; the exception is caught and newsType becomes
        // "", which pages from the server.
        try {
            newsType = getArguments().getString("type");
        } catch (Exception e) {
            newsType = "";
            e.printStackTrace();
        }
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        emptyMessage = rootView.findViewById(R.id.textView_empty_msg);
        retryButton = rootView.findViewById(R.id.button_empty_try);
        emptyText = getString(R.string.no_news_found);
        progressBar = rootView.findViewById(R.id.progressBar_latest);
        floatingButton = rootView.findViewById(R.id.fab_bio_data);
        recyclerView = rootView.findViewById(R.id.recyclerView_latest);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener's onLoadMore asks for the next page while endOfList is false, or hides the
        // adapter's footer spinner once the end is reached.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!endOfList) {
                    // The Handler is created on the main thread, so the load is posted to run
                    // after the current scroll callback returns rather than inside it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = true;
                            loadBiodata();
                        }
                    }, 0);
                } else {
                    biodataAdapter.hideProgressBar();
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "top", retry rebuilds from AppConfig.biodataItems instead of going to the
                // network.
                if (!newsType.equals("top")) {
                    endOfList = false;
                    loadBiodata();
                } else {
                    biodataItems.clear();
                    biodataItems.addAll(AppConfig.biodataItems);
                    biodataAdapter = new BiodataAdapter(getActivity(), biodataItems);
                    recyclerView.setAdapter(biodataAdapter);
                    updateEmptyState();
                }
            }
        });

        // Paging is turned off, and the shared AppConfig.biodataItems are copied into this
        // fragment's own list, so later clears of biodataItems leave the shared list unchanged.
        if (newsType.equals("top")) {
            endOfList = true;
            biodataItems.clear();
            biodataItems.addAll(AppConfig.biodataItems);
            biodataAdapter = new BiodataAdapter(getActivity(), biodataItems);
            recyclerView.setAdapter(biodataAdapter);
            updateEmptyState();
            progressBar.setVisibility(View.GONE);
        } else {
            loadBiodata();
        }
        setHasOptionsMenu(true);

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BioDataActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_tv) {
            networkHelper.showTv();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered with the view in onCreateView; unregistering one never registered does nothing.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newsReceiver);
    }

    void registerEmergencyReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        IntentFilter intentFilter = new IntentFilter("Emergency");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newsReceiver, intentFilter);
    }

    // First page builds a new adapter; later pages only refresh the existing one.
    public void refreshAdapter() {
        // Because loadingMore stays true after any scroll load, a later retry also takes the
        // notify path on the existing adapter.
        if (!loadingMore) {
            biodataAdapter = new BiodataAdapter(getActivity(), biodataItems);
            recyclerView.setAdapter(biodataAdapter);
            updateEmptyState();
        } else {
            biodataAdapter.notifyDataSetChanged();
        }
    }

    public void updateEmptyState() {
        // As in the category grid, the spinner is always hidden, and exactly one of the list and
        // the empty layout is shown.
        progressBar.setVisibility(View.GONE);
        if (biodataItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyMessage.setText(emptyText);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
