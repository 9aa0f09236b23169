/*
 * Shows the items returned by NewsDbHelper.loadFavourites() in a two-column grid in which featured
 * positions take the full row. onCreateView builds the list and sets the empty state once; nothing
 * reloads it afterwards. The options menu adds a search view whose text drives the adapter's
 * filter, and a menu item that calls NetworkHelper.showTv. The retry button is hidden because
 * nothing here is fetched from the network.
 */
package valromex.sadhucharit.shreesadhucharit;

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

import valromex.sadhucharit.shreesadhucharit.adapter.NewsAdapter;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;

public class NewsByCategoryFragment extends Fragment {

    RecyclerView newsList;
    NewsAdapter newsAdapter;
    NewsDbHelper newsHelper;
    ArrayList<NewsItem> newsItems;
    SearchView searchView;
    /**
     * Runs on every change to the query text; searchView is assigned in onCreateOptionsMenu before
     * this listener is attached.
     */
    SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {

            // When the search view is iconified, the adapter is reattached instead of filtered.
            // Either way, notifyDataSetChanged() is called afterwards.
            if (searchView.isIconified()) {
                newsList.setAdapter(newsAdapter);
            } else {
                newsAdapter.getFilter().filter(newText);
            }
            newsAdapter.notifyDataSetChanged();

            return true;
        }

        // Returning false leaves a submitted query to the SearchView's default handling; filtering
        // already happens as the text changes.
        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }
    };

    GridLayoutManager gridLayoutManager;
    TextView emptyMessage;
    AppCompatButton retryButton;
    LinearLayout emptyLayout;
    String emptyText;
    CircularProgressBar progressBar;

    NetworkHelper networkHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_by_cat, container, false);
        networkHelper = new NetworkHelper(getActivity());

        newsHelper = new NewsDbHelper(getActivity());
        newsItems = new ArrayList<>();

        progressBar = (CircularProgressBar) v.findViewById(R.id.progressBar_news);
        progressBar.setVisibility(View.GONE);
        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_empty);
        emptyMessage = (TextView) v.findViewById(R.id.textView_empty_msg);
        retryButton = (AppCompatButton) v.findViewById(R.id.button_empty_try);
        retryButton.setVisibility(View.GONE);
        emptyText = getString(R.string.no_news_found);

        this.newsList = (RecyclerView) v.findViewById(R.id.recyclerView_newsbycat);
        // Two columns by default. If position 0 is featured it gets span 2 and fills a row, and
        // positions 1 and 2 then share the next row. The lookup reads newsAdapter, which is
        // assigned below before the list is laid out.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return newsAdapter.isFeaturedPosition(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        newsList.setLayoutManager(gridLayoutManager);
        newsList.setItemAnimator(new DefaultItemAnimator());
        newsList.setHasFixedSize(true);

        // Replaces the empty list created above; updateEmptyState checks this list, so an empty
        // result shows the no-news text.
        newsItems = newsHelper.loadFavourites();
        newsAdapter = new NewsAdapter(getActivity(), newsItems);
        // Must come before setAdapter, which registers an observer; RecyclerView rejects changing
        // stable ids once observers exist.
        newsAdapter.setHasStableIds(true);
        newsList.setAdapter(newsAdapter);

        updateEmptyState();
        // Without this call, the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_tv, menu);

        // The search item shows in the bar when there is room and collapses its action view back
        // to an icon when closed.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_tv) {
            networkHelper.showTv();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Checks newsItems rather than the adapter's filtered rows, and is called only from
     * onCreateView in this class.
     */
    public void updateEmptyState() {
        if (newsItems.size() > 0) {
            newsList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyMessage.setText(emptyText);
            newsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
