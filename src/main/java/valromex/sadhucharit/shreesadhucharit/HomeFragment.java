/*
 * Builds a news home screen by downloading one JSON document from AppConfig.homeUrl on a
 * background task. Three named arrays in that document fill three NewsItem lists, which are bound
 * to a two-column grid, a vertical top-stories list and a trending ViewPager. onCreateView wires
 * the views and starts the fetch only when NetworkHelper reports a network. onPreExecute clears
 * the lists and shows the spinner, doInBackground fills them, and onPostExecute attaches fresh
 * adapters and calls updateEmptyState. To open another screen, the code hides the topmost
 * fragment, adds a new one to R.id.frame_nav on the back stack and sets the action bar title, with
 * static AppConfig fields carrying the query or chosen story.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import valromex.sadhucharit.shreesadhucharit.adapter.HomePagerAdapter;
import valromex.sadhucharit.shreesadhucharit.adapter.NewsByCatAdapter;
import valromex.sadhucharit.shreesadhucharit.adapter.TopStoriesAdapter;
import valromex.sadhucharit.shreesadhucharit.callback.ItemClickListener;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;
import valromex.sadhucharit.shreesadhucharit.utils.RecyclerItemClickListener;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

/**
 * The host must be MainActivity, since every navigation path casts getActivity() to it to reach
 * the action bar, and a different host throws ClassCastException.
 */
public class HomeFragment extends Fragment {

    NewsByCatAdapter gridNewsAdapter;
    TopStoriesAdapter topNewsAdapter;
    HomePagerAdapter trendingAdapter;
    RecyclerView homeRecyclerView, topRecyclerView;
    GridLayoutManager gridLayoutManager;
    /**
     * The three lists are created once per onCreateView and then reused, with each fetch clearing
     * and refilling these same instances, which the adapters also receive.
     */
    ArrayList<NewsItem> allNews, topNews, trendingNews;
    NetworkHelper sectionController;
    CircularProgressBar progressBar;
    TextView viewAllTopView, viewAllLatestView, bioDataView, memberDirectoryView;
    InterstitialAd interstitialAd;
    LinearLayout emptyLayout;
    TextView emptyMessageView;
    ScrollView scrollView;
    ViewPager trendingPager;
    /**
     * Holds the message updateEmptyState writes: no-news by default or after a good fetch,
     * not-connected when no network is found, and server error after a failed fetch.
     */
    String emptyText;
    FragmentManager fragmentManager;
    SearchView searchView;
    AppCompatButton retryButton;
    SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves typing to the SearchView's default handling, so only a
            // submitted query does anything.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String newText) {
            // A blank or spaces-only query such as "   " opens nothing, yet true is still
            // returned, so the submit counts as handled.
            if(!(newText.trim().equals("")) && getActivity()!=null){
                // The text is URL-encoded, so "ram das" is stored as "ram%20das" and "&" or "#"
                // stay part of the query.
                AppConfig.searchQuery = Uri.encode(newText);
                // No Bundle is set on this fragment, so the query is left only in the static
                // AppConfig.searchQuery, written just above.
                Fragment fragment = new NewsByCategoryFragment3();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // This takes the last entry of fragmentManager.getFragments(). An empty list makes get(-1)
                // throw IndexOutOfBoundsException.
                fragmentTransaction.hide(fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1));
                // Both the tag and the back stack entry use the search string, so either can be
                // found later by that name.
                fragmentTransaction.add(R.id.frame_nav, fragment, HomeFragment.this.getString(R.string.search));
                fragmentTransaction.addToBackStack(HomeFragment.this.getString(R.string.search));
                fragmentTransaction.commit();
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(HomeFragment.this.getString(R.string.search));
            }
            return true;
        }
    };

    public HomeFragment() {
        // Required empty public constructor
    }

    // Load ads
    private void loadAds() {
        AdRequest request = new AdRequest.Builder()
                .build();
        // Loading is asynchronous, so interstitialAd.isLoaded() stays false until this request
        // completes.
        interstitialAd.loadAd(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // ads
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new AdClosedListener());
        loadAds();

        // The ItemClickListener given to NetworkHelper switches on the type strings "all",
        // "topall" and "top", the same strings the click handlers below pass to handleItemClick;
        // any other string matches no case and does nothing.
        sectionController = new NetworkHelper(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(int position, String type) {
                switch (type) {
                    case "all":
                        Fragment latestFragment = new LatestFragment2();
                        FragmentTransaction latestTransaction = fragmentManager.beginTransaction();
                        Bundle latestArgs = new Bundle();
                        // The "all" and "topall" cases both open LatestFragment2 and differ only
                        // by this type argument, "latest" or "top".
                        latestArgs.putString("type", "latest");
                        latestFragment.setArguments(latestArgs);
                        latestTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        latestTransaction.hide(fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1));
                        latestTransaction.add(R.id.frame_nav, latestFragment, getResources().getString(R.string.latest));
                        latestTransaction.addToBackStack(getResources().getString(R.string.latest));
                        latestTransaction.commit();
                        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.latest));
                        break;
                    case "topall":
                        Fragment topStoriesFragment = new LatestFragment2();
                        FragmentTransaction topStoriesTransaction = fragmentManager.beginTransaction();
                        // Clearing before addAll leaves AppConfig.newsItems holding exactly the
                        // current top stories, with nothing from an earlier view-all.
                        AppConfig.newsItems.clear();
                        AppConfig.newsItems.addAll(topNews);
                        Bundle topStoriesArgs = new Bundle();
                        topStoriesArgs.putString("type", "top");
                        topStoriesFragment.setArguments(topStoriesArgs);
                        topStoriesTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        topStoriesTransaction.hide(fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1));
                        // The entry is tagged and stacked under the latest string, while the title
                        // set below shows the top stories string.
                        topStoriesTransaction.add(R.id.frame_nav, topStoriesFragment, getResources().getString(R.string.latest));
                        topStoriesTransaction.addToBackStack(getResources().getString(R.string.latest));
                        // Unlike the other transactions here, this commit is not refused after the
                        // activity has saved its state, but the change can be lost if that state
                        // is later restored.
                        topStoriesTransaction.commitAllowingStateLoss();
                        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.top_stories));
                        break;
                    case "top":
                        // position indexes topNews directly, the same list instance bound to
                        // topRecyclerView, so tapping the third row reads topNews.get(2).
                        AppConfig.currentNews = topNews.get(position);
                        AppConfig.selectedPosition = position;
                        AppConfig.currentTitle = "top";
                        // The Intent carries no extras, so the chosen story, its position and the
                        // "top" title reach the next screen only through the three AppConfig
                        // fields set just before.
                        Intent detailsIntent = new Intent(getActivity(), NewsDetailsActivity.class);
                        startActivity(detailsIntent);
                        break;
                }
            }
        });

        new NewsDbHelper(getActivity());

        // fragment manager
        fragmentManager = getFragmentManager();

        // arraylist
        allNews = new ArrayList<>();
        topNews = new ArrayList<>();
        trendingNews = new ArrayList<>();

        progressBar = (CircularProgressBar) rootView.findViewById(R.id.progressBar_home);
        viewAllTopView = (TextView) rootView.findViewById(R.id.textView_viewall_top);
        viewAllLatestView = (TextView) rootView.findViewById(R.id.textView_viewall_latest);
        bioDataView = (TextView) rootView.findViewById(R.id.tv_bio_data);
        memberDirectoryView = (TextView) rootView.findViewById(R.id.tv_member_directory);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams lp_adView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_adView.topMargin = 10;
        }

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        emptyMessageView = (TextView) rootView.findViewById(R.id.textView_empty_msg);
        retryButton = (AppCompatButton) rootView.findViewById(R.id.button_empty_try);
        // The no-news text is the default; the network check and the fetch below may replace it
        // before updateEmptyState reads it.
        emptyText = getString(R.string.no_news_found);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        trendingPager = (ViewPager) rootView.findViewById(R.id.trending_pager);

        // set up the recyclerview
        homeRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_home);
        homeRecyclerView.setNestedScrollingEnabled(false);

        //Grid layout for all news items
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // An item for which gridNewsAdapter.isFeatured(position) is true takes gridLayoutManager.getSpanCount() spans,
        // and every other item takes 1 of the 2 columns. gridNewsAdapter is set only in
        // onPostExecute, before any item can be laid out.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return gridNewsAdapter.isFeatured(position)
                        ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        homeRecyclerView.setLayoutManager(gridLayoutManager);
        homeRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // top stories recyclerview
        topRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_top);
        topRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        topRecyclerView.setLayoutManager(layoutManager);
        topRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The fetch runs on every onCreateView. Without a network the lists are still empty, so
        // updateEmptyState shows the empty layout with the not-connected text.
        if (sectionController.isNetworkAvailable()) {
            new NewsFetchTask().execute(AppConfig.homeUrl);
        } else {
            emptyText = getString(R.string.net_not_conn);
            updateEmptyState();
        }

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same network check, and a successful check starts a new
                // NewsFetchTask that clears and refills the lists.
                if (sectionController.isNetworkAvailable()) {
                    new NewsFetchTask().execute(AppConfig.homeUrl);
                } else {
                    emptyText = getString(R.string.net_not_conn);
                    updateEmptyState();
                }
            }
        });

        memberDirectoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberListActivity.class);
                startActivity(intent);

                // The member list is started first and the interstitial is shown over it only if
                // one has finished loading; otherwise the list opens with no ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        bioDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bio data screen is LatestFragment, not LatestFragment2, and it gets no
                // arguments.
                Fragment biodataFragment = new LatestFragment();
                FragmentTransaction biodataTransaction = fragmentManager.beginTransaction();
                biodataTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                biodataTransaction.hide(fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1));
                biodataTransaction.add(R.id.frame_nav, biodataFragment, getResources().getString(R.string.bio_data));
                biodataTransaction.addToBackStack(getResources().getString(R.string.bio_data));
                biodataTransaction.commit();
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.bio_data));
            }
        });

        viewAllLatestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position 0 is not read by the "all" case; only the type string matters
                // there.
                sectionController.handleItemClick(0, "all");
            }
        });

        viewAllTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sectionController.handleItemClick(0, "topall");
            }
        });

        topRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The callback's position goes straight to handleItemClick and then, in the "top"
                // case, serves as the index into topNews.
                sectionController.handleItemClick(position, "top");
            }
        }));
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tv, menu);
        // Search shows as an action if there is room, and COLLAPSE_ACTION_VIEW makes it expand
        // into its SearchView when tapped.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        final MenuItem searchMenu = menu.findItem(R.id.menu_search);
        // The menu item's action view must be the androidx SearchView class; any other view makes
        // this cast throw ClassCastException.
        searchView = (SearchView) searchMenu.getActionView();
        searchView.setOnQueryTextListener(searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_tv) {
            sectionController.showTv();
        }

        return super.onOptionsItemSelected(item);
    }

    public void updateEmptyState() {
        // The empty layout appears only when all three lists are empty; a single story in any one
        // of them shows the scroll view instead.
        if (trendingNews.size() <= 0
                && topNews.size() <= 0
                && allNews.size() <= 0) {
            scrollView.setVisibility(View.GONE);
            emptyMessageView.setText(emptyText);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * loadAds is called again each time onAdClosed() fires, so a new ad request follows every such
     * callback.
     */
    class AdClosedListener extends AdListener {
        @Override
        public void onAdClosed() {
            loadAds();
        }
    }

    // download data from url
    private class NewsFetchTask extends AsyncTask<String, String, String> {
        // The worker may finish after the fragment is detached, so it reads strings from the app.
        private final Context appContext = getActivity().getApplicationContext();

        @Override
        protected String doInBackground(String... url) {
            try {

                // Only the first argument is read; execute is always called here with one URL.
                String jsonString = UrlFetcher.downloadString(url[0]);

                JSONObject jsonRootObject = new JSONObject(jsonString);
                // If the root lacks an ALL_IN_ONE_NEWS object, getJSONObject throws JSONException
                // and control jumps to the catch below.
                JSONObject newsObject = jsonRootObject.getJSONObject("ALL_IN_ONE_NEWS");

                // The AppConfig.latestType array fills allNews, which feeds the two-column grid,
                // not trendingNews.
                JSONArray latestArray = newsObject.getJSONArray(AppConfig.latestType);
                for (int i = 0; i < latestArray.length(); i++) {
                    JSONObject jsonObject = latestArray.getJSONObject(i);
                    // getString throws for any of the eleven keys missing from an item, so one
                    // malformed item fails the whole response rather than being skipped.
                    String newsId = jsonObject.getString("id");
                    String catId = jsonObject.getString("cid");
                    String catName = jsonObject.getString("category_name");
                    String newsType = jsonObject.getString("news_type");
                    String newsHeading = jsonObject.getString("news_heading");
                    String newsDescription = jsonObject.getString("news_description");
                    String newsVideoId = jsonObject.getString("news_video_id");
                    String newsVideoUrl = jsonObject.getString("news_video_url");
                    String newsDate = jsonObject.getString("news_date");
                    String newsFeaturedImage = jsonObject.getString("news_featured_image");
                    String newsTotalViews = jsonObject.getString("total_views");

                    // create news item
                    final NewsItem news = new NewsItem(newsId, catId, catName, newsType, newsHeading,
                            newsDescription, newsVideoId, newsVideoUrl, newsDate, newsFeaturedImage, newsTotalViews, null);
                    allNews.add(news);
                }

                // The AppConfig.trendingType array fills trendingNews.
                JSONArray trendingArray = newsObject.getJSONArray(AppConfig.trendingType);
                for (int i = 0; i < trendingArray.length(); i++) {
                    JSONObject jsonObject = trendingArray.getJSONObject(i);
                    String newsId = jsonObject.getString("id");
                    String catId = jsonObject.getString("cid");
                    String catName = jsonObject.getString("category_name");
                    String newsType = jsonObject.getString("news_type");
                    String newsHeading = jsonObject.getString("news_heading");
                    String newsDescription = jsonObject.getString("news_description");
                    String newsVideoId = jsonObject.getString("news_video_id");
                    String newsVideoUrl = jsonObject.getString("news_video_url");
                    String newsDate = jsonObject.getString("news_date");
                    String newsFeaturedImage = jsonObject.getString("news_featured_image");
                    String newsTotalViews = jsonObject.getString("total_views");

                    // create news item
                    final NewsItem news = new NewsItem(newsId, catId, catName, newsType, newsHeading,
                            newsDescription, newsVideoId, newsVideoUrl, newsDate, newsFeaturedImage, newsTotalViews, null);
                    trendingNews.add(news);
                }

                // The arrays are read in this order: latest, trending, then top. A failure in the
                // last one still wipes the first two in the catch block.
                JSONArray topArray = newsObject.getJSONArray(AppConfig.topStoryType);
                for (int i = 0; i < topArray.length(); i++) {
                    JSONObject jsonObject = topArray.getJSONObject(i);
                    String newsId = jsonObject.getString("id");
                    String catId = jsonObject.getString("cid");
                    String catName = jsonObject.getString("category_name");
                    String newsType = jsonObject.getString("news_type");
                    String newsHeading = jsonObject.getString("news_heading");
                    String newsDescription = jsonObject.getString("news_description");
                    String newsVideoId = jsonObject.getString("news_video_id");
                    String newsVideoUrl = jsonObject.getString("news_video_url");
                    String newsDate = jsonObject.getString("news_date");
                    String newsFeaturedImage = jsonObject.getString("news_featured_image");
                    String newsTotalViews = jsonObject.getString("total_views");

                    // create news item
                    final NewsItem news = new NewsItem(newsId, catId, catName, newsType, newsHeading,
                            newsDescription, newsVideoId, newsVideoUrl, newsDate, newsFeaturedImage, newsTotalViews, null);
                    topNews.add(news);
                }
                // A good fetch resets the message, so an earlier server error does not linger. If
                // all three arrays came back empty, updateEmptyState then shows the no-news text.
                emptyText = appContext.getString(R.string.no_news_found);
                // "1" and "0" are the only results, and onPostExecute compares against "1" to pick
                // the success path.
                return "1";

            } catch (Exception e) {
                emptyText = appContext.getString(R.string.server_no_conn);
                e.printStackTrace();
                // A half-read answer shows nothing, so the empty view with its retry button shows.
                allNews.clear();
                trendingNews.clear();
                topNews.clear();
            }
            return "0";
        }

        @Override
        protected void onPostExecute(String s) {
            // When getActivity() returns null nothing is updated, and the progress bar is left visible.
            if (getActivity() != null) {
                if (s.equals("1")) {
                    // update.
                    gridNewsAdapter = new NewsByCatAdapter(getActivity(), allNews);
                    homeRecyclerView.setAdapter(gridNewsAdapter);

                    topNewsAdapter = new TopStoriesAdapter(getActivity(), topNews);
                    topRecyclerView.setAdapter(topNewsAdapter);

                    trendingAdapter = new HomePagerAdapter(getActivity(), trendingNews);
                    trendingPager.setAdapter(trendingAdapter);
                } else {
                    // On failure the lists are already empty, so besides this toast
                    // updateEmptyState shows the empty layout with the server error text.
                    Toast.makeText(getActivity(), getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
                }
                updateEmptyState();
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(s);
            }
        }

        @Override
        protected void onPreExecute() {
            // This runs on the main thread before doInBackground, so clearing here keeps a retry
            // from appending onto earlier results.
            allNews.clear();
            topNews.clear();
            trendingNews.clear();
            // Both the content and the empty layout are hidden, so only the spinner shows until
            // onPostExecute calls updateEmptyState.
            scrollView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }
}
