/*
 * Shows news items in a two-column grid, one page at a time. Each loadNews call fetches pageUrl()
 * through NewsTask; a non-empty page is appended to newsItems and advances page, while an empty
 * one sets endReached. EndlessScrollListener asks for more pages until endReached is set.
 * Submitting a search resets the page, the flags and the list, then loads again with the new
 * AppConfig.searchQuery. refreshNewsList builds a new adapter for a fresh list and only notifies
 * it for later pages.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import valromex.sadhucharit.shreesadhucharit.adapter.NewsAdapter2;
import valromex.sadhucharit.shreesadhucharit.callback.NewsListCallback;
import valromex.sadhucharit.shreesadhucharit.jsonloader.NewsTask;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.EndlessScrollListener;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;

public class NewsByCategoryFragment3 extends Fragment {

    RecyclerView newsList;
    NewsAdapter2 newsAdapter;
    CircularProgressBar progressBar;
    ArrayList<NewsItem> newsItems;
    LinearLayout emptyLayout;
    TextView emptyMessageView;
    AppCompatButton retryButton;
    NewsTask newsLoader;
    NetworkHelper connectionChecker;
    GridLayoutManager gridLayoutManager;
    /**
     * endReached stops scroll-triggered loads until retry or a new search clears it. loadingMore
     * makes refreshNewsList notify the existing adapter instead of replacing it.
     */
    Boolean endReached = false, loadingMore = false;
    String emptyMessage;
    SearchView searchView;
    /**
     * The next page to request; it starts at 1 and goes up only after a page returns items.
     */
    int page = 1;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_by_cat, container, false);
        connectionChecker = new NetworkHelper(getActivity());
        newsItems = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.progressBar_news);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        emptyMessageView = rootView.findViewById(R.id.textView_empty_msg);
        retryButton = rootView.findViewById(R.id.button_empty_try);
        newsList = rootView.findViewById(R.id.recyclerView_newsbycat);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Featured items span both columns; all others take one. With a span count of 2, a
        // featured position returns 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return newsAdapter.isFeatured(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        newsList.setLayoutManager(gridLayoutManager);
        newsList.setItemAnimator(new DefaultItemAnimator());
        newsList.setHasFixedSize(true);
        // The listener's page argument is ignored; the fragment's own page field decides what is
        // fetched. The zero-delay post runs the load after the current scroll callback has
        // returned.
        newsList.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!endReached) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMore = true;
                            loadNews();
                        }
                    }, 0);
                } else
                    newsAdapter.hideProgress();
            }
        });

        loadNews();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only endReached is reset, so a retry asks for the same page again.
                endReached = false;
                loadNews();
            }
        });
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items the activity already added, so only this fragment's menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.menu_tv, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Blank queries are ignored. The query is URL-encoded because pageUrl pastes it
            // straight into the URL; for example, "a b" is stored as "a%20b".
            if (!query.trim().equals("")) {
                query = Uri.encode(query);
                AppConfig.searchQuery = query;
                page = 1;
                loadingMore = false;
                endReached = false;
                // With loadingMore false and the list empty, the next refreshNewsList builds a
                // fresh adapter for the results.
                newsItems.clear();
                loadNews();
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    // The subclasses' search box filters the rows on screen on each keystroke instead, as LatestFragment's does.
    SearchView.OnQueryTextListener filterListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // A list that never loaded (offline) has no adapter and nothing to filter.
            if (newsAdapter != null) newsAdapter.getFilter().filter(newText);
            return true;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_tv) {
            connectionChecker.showTv();
        }
        return super.onOptionsItemSelected(item);
    }

    void loadNews() {
        if (connectionChecker.isNetworkAvailable()) {
            newsLoader = new NewsTask(new NewsListCallback() {
                @Override
                public void onLoaded(String status, ArrayList<NewsItem> currentNewsItems) {
                    // A callback that arrives after the fragment has detached is dropped.
                    if (getActivity() != null) {
                        if (status.equals("1")) {
                            // On an empty first page no adapter exists yet, so hideProgress is
                            // inside the try, which keeps the resulting exception from escaping.
                            if (currentNewsItems.size() == 0) {
                                endReached = true;
                                try {
                                    newsAdapter.hideProgress();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                page++;
                                newsItems.addAll(currentNewsItems);
                            }
                            // The message is set even when items exist; updateEmptyView shows it
                            // only if the list is empty.
                            emptyMessage = getString(R.string.no_news_found);
                        } else
                            emptyMessage = getString(R.string.server_no_conn);
                        refreshNewsList();
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadStarted() {
                    // The full-screen spinner shows only when nothing is listed yet; later pages
                    // rely on the adapter's own progress row.
                    if (newsItems.size() == 0) {
                        emptyLayout.setVisibility(View.GONE);
                        newsList.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            newsLoader.execute(pageUrl());
        } else {
            // Offline, endReached blocks scroll-triggered loads until the retry button clears it.
            endReached = true;
            emptyMessage = getString(R.string.net_not_conn);
            updateEmptyView();
        }
    }

    // The search results' next page; subclasses page other lists.
    String pageUrl() {
        return AppConfig.searchUrl + AppConfig.searchQuery + "&page=" + page;
    }

    void refreshNewsList() {
        // A first load or a new search replaces the adapter and updates the empty view; appended
        // pages only notify the current adapter.
        if (!loadingMore) {
            newsAdapter = new NewsAdapter2(getActivity(), newsItems);
            newsList.setAdapter(newsAdapter);
            updateEmptyView();
        } else
            newsAdapter.notifyDataSetChanged();
    }

    public void updateEmptyView() {
        // The list shows whenever it holds items; otherwise the last stored message is shown in
        // the empty layout.
        if (newsItems.size() > 0) {
            newsList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyMessageView.setText(emptyMessage);
            newsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

}
