/*
 * Shows a single news article with a gallery slider, its description, a comment list, a favourite
 * toggle, sharing and a video button. onCreate takes one of two paths. On the list path the views
 * are filled at once from the shared current news. On the pending-id path nothing is bound until
 * the download finishes. In both cases NewsLoadTask downloads the detail JSON for the id. In the
 * background it gathers gallery image names and comments, and on the pending-id path it also
 * builds the news item. On the UI thread onPostExecute then binds the views, shows the comments
 * and fills the slider. The activity and the task share state through AppConfig's static fields
 * and the comments list.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import valromex.sadhucharit.shreesadhucharit.adapter.CommentListAdapter;
import valromex.sadhucharit.shreesadhucharit.model.CodeName;
import valromex.sadhucharit.shreesadhucharit.model.NewsItem;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.NewsDbHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UrlFetcher;

/**
 * Shows AppConfig.currentNews, then fetches its gallery images and comments. The item is either
 * already chosen from a list, or named by a pending id in AppConfig.pendingNewsId and built from the
 * server reply.
 */
public class NewsDetailsActivity extends AppCompatActivity {
    NetworkHelper deviceHelper;
    String newsId;
    /**
     * Chooses what NewsLoadTask does with the reply: build currentNews from it when true, or only
     * attach gallery images to the existing item.
     */
    private Boolean fromNotification = false;
    SliderLayout slider;
    TextView descText, dateText, titleText, viewAllText, emptyText;
    WebView webView;
    HtmlTextView htmlText;
    RecyclerView commentsList;
    LinearLayout commentLayout, shareLayout;
    CircularProgressBar progressBar;
    private FloatingActionButton fab;
    /**
     * Holds the last comment parsed by NewsLoadTask.
     */
    CodeName currentComment;
    /**
     * Cleared in onPreExecute, filled in doInBackground and handed to the adapter in showComments.
     */
    private ArrayList<CodeName> comments;
    CommentListAdapter commentAdapter;
    /**
     * Null until onCreateOptionsMenu runs, which happens after onCreate.
     */
    MenuItem favMenuItem;
    NewsDbHelper favoriteDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        favoriteDb = new NewsDbHelper(this);

        deviceHelper = new NetworkHelper(this);
        deviceHelper.setTranslucentStatusBar(getWindow());
        deviceHelper.setStatusBarColor(getWindow());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_news);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The slider is configured before any images exist; loadImages adds the slides after the
        // download.
        setupSlider();
        comments = new ArrayList<CodeName>();

        fab = (FloatingActionButton) findViewById(R.id.fab);

        // A pending id means the news is not loaded yet and is fetched from the server first
        if (!AppConfig.pendingNewsId.equals("0")) {
            // Resetting pendingNewsId to "0" makes the next opening take the list path unless a new id is
            // set. Until the news has loaded there is no current news.
            fromNotification = true;
            newsId = AppConfig.pendingNewsId;
            AppConfig.selectedPosition = 0;
            AppConfig.pendingNewsId = "0";
            AppConfig.currentNews = null;
        } else {
            // Views are bound here only on the list path. On the pending-id path, onPostExecute
            // binds them after currentNews has been built.
            populateDetails();
            // On the list path the id comes from the already chosen item and is used to build the
            // detail URL.
            newsId = AppConfig.currentNews.getId();
        }

        if (deviceHelper.isNetworkAvailable()) {
            // The id is appended straight to the base URL, so an id of "42" fetches newsDetailUrl
            // followed by "42".
            new NewsLoadTask().execute(AppConfig.newsDetailUrl + newsId);
        } else {
            // With no network the task never runs. The list path keeps its text but gets no slider
            // images or comments. The pending-id path binds no views at all.
            Toast.makeText(this, getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Opens the video id in the installed YouTube app through its own scheme,
                // otherwise on the YouTube watch page in a browser. currentNews is read at click
                // time.
                if (deviceHelper.isAppInstalled("com.google.android.youtube")) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("vnd.youtube:" + AppConfig.currentNews.getVideoId()));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + AppConfig.currentNews.getVideoId()));
                }
                startActivity(intent);
            }
        });

        // Any exception is logged and onCreate continues. The icon is set again in
        // onCreateOptionsMenu, and on the pending-id path again after invalidateOptionsMenu.
        try {
            if (favoriteDb.isFavourite(AppConfig.currentNews.getId())) {
                updateFavIcon(true, favMenuItem);
            } else {
                updateFavIcon(false, favMenuItem);
            }
        } catch (Exception e) {
            Log.e("aaa", "bbb try");
            e.printStackTrace();
        }

    }

    /**
     * Each slide stays 3000 ms before auto-cycling, with the indicator centred at the bottom.
     */
    private void setupSlider() {
        slider = (SliderLayout) findViewById(R.id.slider);
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setDuration(3000);
    }

    /**
     * Builds a fresh adapter over the shared comments list and hides the spinner. An empty list
     * swaps the list for the empty-comment text.
     */
    private void showComments() {
        commentAdapter = new CommentListAdapter(NewsDetailsActivity.this, comments);
        commentsList.setAdapter(commentAdapter);
        progressBar.setVisibility(View.GONE);
        if (comments.size() == 0) {
            commentsList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            commentsList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }


    /**
     * A news type of "image" hides the video button, and any other type shows it. A null news
     * leaves the button as it is.
     */
    private void setupFab() {
        if (AppConfig.currentNews != null) {
            if (AppConfig.currentNews.getNewsType().equals("image")) {
                fab.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The featured image always becomes the first slide, then one slide per gallery name. Clearing
     * first keeps repeated calls from adding duplicate slides. Each slide's "extra" holds the
     * relative image name, while the loaded URL is AppConfig.imageUrl plus that name.
     */
    private void loadImages() {
        slider.removeAllSliders();
        BaseSliderView textSliderView = new TextSliderView(NewsDetailsActivity.this);
        textSliderView.image(AppConfig.imageUrl + AppConfig.currentNews.getImageUrl());
        textSliderView.setScaleType(BaseSliderView.ScaleType.CenterCrop);
        textSliderView.setPicasso(Picasso.get());
        textSliderView.bundle(new Bundle());
        textSliderView.getBundle().putString("extra", AppConfig.currentNews.getImageUrl());
        slider.addSlider(textSliderView);

        if (AppConfig.currentNews.getImages() != null) {
            // With an empty gallery only the featured slide exists, so auto-cycling is stopped. A
            // null gallery also leaves one slide but keeps cycling.
            if (AppConfig.currentNews.getImages().size() == 0) {
                slider.stopAutoCycle();
                slider.setEnabled(false);
            }

            for (int i = 0; i < AppConfig.currentNews.getImages().size(); i++) {
                BaseSliderView textSliderView2 = new TextSliderView(NewsDetailsActivity.this);
                textSliderView2.image(AppConfig.imageUrl + AppConfig.currentNews.getImages().get(i));
                textSliderView2.setScaleType(BaseSliderView.ScaleType.CenterCrop);
                textSliderView2.setPicasso(Picasso.get());
                textSliderView2.bundle(new Bundle());
                textSliderView2.getBundle().putString("extra", AppConfig.currentNews.getImages().get(i));

                slider.addSlider(textSliderView2);
            }
        }
    }

    /**
     * Binds the detail views and fills them from AppConfig.currentNews, which must already be
     * set. The description is rendered in the text view, the HTML view and the WebView.
     */
    private void populateDetails() {
        setupFab();
        commentsList = (RecyclerView) findViewById(R.id.recyclerView_comment_details);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment_details);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share_details);

        emptyText = (TextView) findViewById(R.id.textView_empty_comment);
        viewAllText = (TextView) findViewById(R.id.textView_viewall_comment);
        descText = (TextView) findViewById(R.id.textView_news_detail_desc);
        dateText = (TextView) findViewById(R.id.textView_date_details);
        titleText = (TextView) findViewById(R.id.textView_title_detail);
        htmlText = (HtmlTextView) findViewById(R.id.allNewsBlockTextView);
        webView = (WebView) findViewById(R.id.webView_news_details);
        progressBar = (CircularProgressBar) findViewById(R.id.progressBar_details);
        titleText.setTypeface(deviceHelper.getTypeface());
        commentsList.setLayoutManager(new LinearLayoutManager(NewsDetailsActivity.this));
        titleText.setText(AppConfig.currentNews.getTitle());
        dateText.setText(AppConfig.currentNews.getDate());
        // From Android N the two-argument fromHtml with compact mode is used; older versions fall
        // back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descText.setText(Html.fromHtml(AppConfig.currentNews.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            descText.setText(Html.fromHtml(AppConfig.currentNews.getDescription()));
        }
        // Both "view all" and the comment row open the same comment bottom sheet.
        viewAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentBottomSheet commentBottomSheet = new CommentBottomSheet();
                commentBottomSheet.show(NewsDetailsActivity.this.getSupportFragmentManager(), commentBottomSheet.getTag());
            }
        });
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentBottomSheet commentBottomSheet = new CommentBottomSheet();
                commentBottomSheet.show(NewsDetailsActivity.this.getSupportFragmentManager(), commentBottomSheet.getTag());
            }
        });
        // Sharing reads currentNews at click time.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceHelper.shareNews(AppConfig.currentNews);
            }
        });

        // Wraps the description in a page that forces black, left-aligned text. The same string
        // feeds both the HtmlTextView and the WebView.
        String sheetHtml = "<html><head><style> body{color: #000 !important;text-align:left}</style></head><body>" + AppConfig.currentNews.getDescription() + "</body></html>";

        htmlText.setHtml(sheetHtml, new HtmlResImageGetter(NewsDetailsActivity.this));
        // The charset in the MIME type makes non-ASCII text decode as UTF-8. With a base URL the
        // page is not URL-decoded, so the "#" of its colour does not cut it short.
        webView.loadDataWithBaseURL(null, sheetHtml, "text/html;charset=UTF-8", "utf-8", null);
    }

    /**
     * Uses the fav_hover drawable for a favourite and fav otherwise. item must be non-null.
     */
    public void updateFavIcon(Boolean fav, MenuItem item) {
        if (fav) {
            item.setIcon(getResources().getDrawable(R.drawable.fav_hover));
        } else {
            item.setIcon(getResources().getDrawable(R.drawable.fav));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        // Kept so later toggles and refreshes can change the heart icon.
        favMenuItem = menu.findItem(R.id.item_fav);
        // While a pending news is still loading, currentNews is null. The exception is caught and
        // the icon stays as inflated until invalidateOptionsMenu rebuilds the menu.
        try {
            if (favoriteDb.isFavourite(AppConfig.currentNews.getId())) {
                updateFavIcon(true, favMenuItem);
            } else {
                updateFavIcon(false, favMenuItem);
            }
        } catch (Exception e) {
            Log.e("aaa", "bbb try");
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.item_fav:
                // Toggles by news id. The icon is set to match what was just stored. A news still
                // loading has nothing to toggle.
                if (AppConfig.currentNews == null) {
                    break;
                }
                if (favoriteDb.isFavourite(AppConfig.currentNews.getId())) {
                    favoriteDb.removeFavourite(AppConfig.currentNews.getId());
                    updateFavIcon(false, favMenuItem);
                } else {
                    favoriteDb.addFavourite(AppConfig.currentNews);
                    updateFavIcon(true, favMenuItem);
                }
                break;
            case R.id.item_share:
                // Sharing does nothing until the news has loaded.
                if (AppConfig.currentNews != null) {
                    deviceHelper.shareNews(AppConfig.currentNews);
                }
                break;

        }
        // super is called for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports its outcome as the string "1" for success or "0" for failure. doInBackground runs
     * off the UI thread, and onPreExecute and onPostExecute run on it.
     */
    private class NewsLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... uri) {

            String responseString = null;
            try {
                // Any exception from the download or from parsing the JSON ends the task with "0".
                responseString = UrlFetcher.downloadString(uri[0]);
                Log.e("---json", responseString);

                JSONObject json = new JSONObject(responseString);

                // One list gathers the gallery names of every entry in ALL_IN_ONE_NEWS.
                ArrayList<String> images = new ArrayList<>();
                JSONArray allInOneNews = json.getJSONArray("ALL_IN_ONE_NEWS");
                // Gallery images and comments from every entry are merged into the same lists.
                for (int i = 0; i < allInOneNews.length(); i++) {
                    JSONObject c = allInOneNews.getJSONObject(i);
                    JSONArray galleryImgs = c.getJSONArray("galley_image");

                    // A bad gallery object stops reading the rest of that entry's images. Names
                    // already added are kept and the next entry is still read.
                    if (galleryImgs.length() > 0) {
                        try {
                            for (int k = 0; k < galleryImgs.length(); k++) {
                                JSONObject galleryImageObject = galleryImgs.getJSONObject(k);
                                images.add(galleryImageObject.getString("image_name"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // A missing "user_comments" array throws out of the outer try, so the whole
                    // task returns "0".
                    JSONArray userComments = c.getJSONArray("user_comments");

                    // As with gallery images, a bad comment ends only this entry's comment loop
                    // and keeps the comments read so far.
                    if (userComments.length() > 0) {
                        try {
                            for (int l = 0; l < userComments.length(); l++) {
                                JSONObject commentObj = userComments.getJSONObject(l);

                                String comment_news_id = commentObj.getString("news_id");
                                String comment_user_id = commentObj.getString("user_id");
                                String comment_user_name = commentObj.getString("user_name");
                                String comment_user_email = commentObj.getString("user_email");
                                String comment_text = commentObj.getString("comment_text");

                                currentComment = new CodeName(comment_news_id, comment_user_id, comment_user_name,
                                        comment_user_email, comment_text);

                                comments.add(currentComment);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Builds the item from the first entry only. An empty ALL_IN_ONE_NEWS makes
                // getJSONObject(0) throw, and the task returns "0".
                if (fromNotification) {
                    JSONObject newsObj = allInOneNews.getJSONObject(0);
                    String id = newsObj.getString("id");
                    String category_id = newsObj.getString("cid");
                    String category_name = newsObj.getString("category_name");
                    String newstype = newsObj.getString("news_type");
                    String newstitle = newsObj.getString("news_heading");
                    String newsdescription = newsObj.getString("news_description");
                    String source = newsObj.getString("news_video_id");
                    String videoURL = newsObj.getString("news_video_url");
                    String date = newsObj.getString("news_date");
                    String img = newsObj.getString("news_featured_image");
                    String views = newsObj.getString("total_views");

                    AppConfig.currentNews = new NewsItem(id, category_id, category_name, newstype, newstitle,
                            newsdescription, source, videoURL, date, img, views, images);
                } else {
                    // On the list path only the gallery is replaced, and the other fields stay as
                    // chosen from the list.
                    AppConfig.currentNews.setImages(images);
                }

                return "1";

            } catch (Exception e) {
                Log.e("---exec", e.toString());
                e.printStackTrace();
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("1")) {
                // Views are bound only now on the pending-id path, because currentNews did not
                // exist before the fetch.
                if (fromNotification) {
                    populateDetails();
                    // The heart was set up before the news was known.
                    invalidateOptionsMenu();
                }
                // Comments are shown on both paths once the download succeeds.
                showComments();
            } else {
                Toast.makeText(NewsDetailsActivity.this, getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
            }
            // Runs on failure too, using the news from the list; a pending news that failed to
            // load has none.
            if (AppConfig.currentNews != null) {
                loadImages();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Clears comments left from an earlier fetch before the background parse appends new
            // ones.
            comments.clear();
            super.onPreExecute();
        }
    }

}
