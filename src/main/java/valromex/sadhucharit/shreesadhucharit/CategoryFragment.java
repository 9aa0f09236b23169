/*
 * Fetches categories from the server and shows them in a two-column grid, with a search filter, a
 * retry button and an empty-state message. onCreateView builds the views and a NetworkHelper that
 * holds the tap handler, then calls loadCategories. The CategoryTask callbacks clear categories
 * when a load starts, append the results when it ends, and call setupAdapter, which builds a new
 * adapter and then calls updateEmptyState. emptyText is set before each updateEmptyState call, so
 * the message matches the last outcome: no network, server error or no categories. The search
 * listener only reaches the grid after onCreateOptionsMenu has set searchView.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.adapter.CategoryAdapter;
import valromex.sadhucharit.shreesadhucharit.callback.GalleryListCallback;
import valromex.sadhucharit.shreesadhucharit.callback.ItemClickListener;
import valromex.sadhucharit.shreesadhucharit.jsonloader.CategoryTask;
import valromex.sadhucharit.shreesadhucharit.model.Category;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.RecyclerItemClickListener;

public class CategoryFragment extends Fragment {
    CircularProgressBar progressBar;
    RecyclerView categoryList;
    ArrayList<Category> categories;
    CategoryAdapter categoryAdapter;
    GridLayoutManager layoutManager;
    NetworkHelper categoryHelper;
    CategoryTask categoryTask;
    SearchView searchView;
    /**
     * Read only by updateEmptyState, so each load path sets it before that call.
     */
    String emptyText;
    TextView emptyMessage;
    LinearLayout emptyLayout;
    AppCompatButton retryButton;
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit to the SearchView's own handling; filtering already
            // happens on every text change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Filtering applies only while the search view is expanded; collapsing it leaves the
            // last filter in place. Before the grid has loaded there is nothing to filter.
            if (!searchView.isIconified() && categoryAdapter != null) {
                categoryAdapter.getFilter().filter(newText);
                categoryAdapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    /**
     * Results are appended; categories is emptied only in onLoadStarted.
     */
    private void loadCategories() {
        // Offline, nothing is cleared, so a grid that is already loaded stays on screen and the
        // message appears only when categories is empty.
        if (categoryHelper.isNetworkAvailable()) {
            categoryTask = new CategoryTask(new GalleryListCallback() {
                @Override
                public void onLoaded(String response, ArrayList<Category> newsItems) {
                    // The fragment may have been detached while the task ran; getString needs an
                    // attached fragment, so the result is dropped then.
                    if (getActivity() != null) {
                        // Any response other than "1" keeps newsItems out of the list, and the
                        // server-error text is what shows.
                        if (response.equals("1")) {
                            categories.addAll(newsItems);
                            emptyText = getString(R.string.no_cat_found);
                        } else {
                            emptyText = getString(R.string.server_no_conn);
                        }
                        // Called on both branches, so the spinner shown in onLoadStarted is hidden
                        // either way.
                        setupAdapter();
                    }
                }

                @Override
                public void onLoadStarted() {
                    categories.clear();
                    emptyLayout.setVisibility(View.GONE);
                    categoryList.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            categoryTask.execute(AppConfig.apiUrl);
        } else {
            emptyText = getString(R.string.net_not_conn);
            updateEmptyState();
        }
    }

    private void setupAdapter() {
        // A new adapter over the shared categories list on every load replaces the one the search
        // filter was working on.
        categoryAdapter = new CategoryAdapter(getActivity(), categories);
        categoryList.setAdapter(categoryAdapter);
        updateEmptyState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cat, container, false);
        // The grid's touch listener below passes each tap to categoryHelper.handleItemClick with
        // an empty tag.
        categoryHelper = new NetworkHelper(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(int position, String tag) {
                // Cleared first so AppConfig.categories holds exactly the current categories, in the same
                // order as the index passed as "pos".
                AppConfig.categories.clear();
                AppConfig.categories.addAll(categories);
                // The adapter may be filtered, so its position is turned into an index in the full
                // categories list, which is what was copied into AppConfig.categories.
                int catPos = findCategoryPosition(categoryAdapter.getCategoryId(position));
                Intent intent = new Intent(getActivity(), NewsByCat.class);
                intent.putExtra("pos", catPos);
                startActivity(intent);
            }
        });
        // Created before loadCategories, because the task callbacks and updateEmptyState both read
        // it.
        categories = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.progressBar_cat);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        emptyMessage = rootView.findViewById(R.id.textView_empty_msg);
        retryButton = rootView.findViewById(R.id.button_empty_try);
        categoryList = rootView.findViewById(R.id.recyclerView_cat);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        categoryList.setLayoutManager(layoutManager);
        categoryList.setItemAnimator(new DefaultItemAnimator());
        categoryList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                categoryHelper.handleItemClick(position, "");
            }
        }));

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
        // Runs only after every view it touches has been found; offline it goes straight to
        // updateEmptyState.
        loadCategories();
        // Needed for onCreateOptionsMenu to run, which is where searchView is set.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tv, menu);
        // SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW lets the search box expand from an icon, which is
        // the state the listener tests with isIconified.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItem item = menu.findItem(R.id.menu_search);
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Compares ids as integers, so "09" matches "9", and returns the first match or 0 when nothing
     * matches or the list is empty. Example: ids "4", "9", "12" and categoryId "9" give 1. Entries
     * whose id does not parse are skipped by the catch, but a categoryId that does not parse
     * throws before the loop.
     */
    public int findCategoryPosition(String categoryId) {
        int catId = Integer.parseInt(categoryId);
        int position = 0;
        for (int i = 0; i < categories.size(); i++) {
            try {
                if (catId == Integer.parseInt(categories.get(i).getId())) {
                    position = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return position;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu_tv item is handed to categoryHelper.showTv; every item still goes on to the
        // superclass.
        if (item.getItemId() == R.id.menu_tv) {
            categoryHelper.showTv();
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateEmptyState() {
        // The spinner is always hidden, and exactly one of the grid and the empty layout is shown.
        progressBar.setVisibility(View.GONE);
        if (categories.size() > 0) {
            categoryList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyMessage.setText(emptyText);
            categoryList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
