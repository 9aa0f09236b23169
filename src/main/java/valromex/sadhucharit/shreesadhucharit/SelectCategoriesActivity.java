/*
 * Lets the user pick categories from a list loaded from AppConfig.apiUrl and stores the chosen ids
 * in UserSession. The "from" extra sets the mode: "setting" shows a back arrow, hides skip and
 * saves in place, and otherwise next or skip moves on to MainActivity. loadCategories runs a
 * CategoryTask whose callbacks fill the shared categories list. setupAdapter and updateViewState
 * then choose between showing the list, the empty message or the progress bar. Previously saved
 * ids are selected again each time the list is shown.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valromex.sadhucharit.shreesadhucharit.adapter.SelectCategoryAdapter;
import valromex.sadhucharit.shreesadhucharit.callback.GalleryListCallback;
import valromex.sadhucharit.shreesadhucharit.jsonloader.CategoryTask;
import valromex.sadhucharit.shreesadhucharit.model.Category;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

public class SelectCategoriesActivity extends AppCompatActivity {

    /**
     * Stores the comma-separated category ids and the flag that records whether categories have
     * been chosen.
     */
    UserSession prefs;
    /**
     * source holds the "from" extra, where "setting" means settings mode. emptyMessage is set,
     * before each updateViewState call, to the text for whichever outcome caused the empty view.
     */
    String source, emptyMessage;
    LinearLayout emptyLayout;
    CircularProgressBar progressBar;
    RelativeLayout mainLayout;
    TextView emptyMessageView;
    AppCompatButton tryAgainButton;
    Button nextButton, skipButton;
    RecyclerView recyclerView;
    SelectCategoryAdapter categoryAdapter;
    CategoryTask categoryTask;
    /**
     * The adapter's backing list, cleared in onLoadStarted and filled in onLoaded; positions from
     * the adapter's selection index into it.
     */
    ArrayList<Category> categories;
    FlexboxLayoutManager layoutManager;
    Toolbar toolbar;
    NetworkHelper appHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cat);
        source = getIntent().getStringExtra("from");
        prefs = new UserSession(this);
        appHelper = new NetworkHelper(this);
        appHelper.setTranslucentStatusBar(getWindow());
        appHelper.setStatusBarColor(getWindow());

        toolbar = (Toolbar) findViewById(R.id.toolbar_select_cat);
        toolbar.setTitle(getString(R.string.select_categories));
        setSupportActionBar(toolbar);

        categories = new ArrayList<>();
        progressBar = (CircularProgressBar) findViewById(R.id.progressBar_select_cat);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        nextButton = (Button) findViewById(R.id.button_next);
        skipButton = (Button) findViewById(R.id.button_skip);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        emptyMessageView = (TextView) findViewById(R.id.textView_empty_msg);
        tryAgainButton = (AppCompatButton) findViewById(R.id.button_empty_try);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_select_cat);
        // Lays the category items out in rows, left to right.
        layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected ids with commas, in the order getSelectedItems returns them.
                // For example, selected positions 2 and 0 with ids "7" and "3" give "7,3". With
                // nothing selected an empty string is saved, which restoreSelectedCategories
                // treats as no selection.
                String selected = "";
                if (categoryAdapter.getSelectedItemCount() > 0) {
                    selected = categories.get(categoryAdapter.getSelectedItems().get(0)).getId();
                    for (int i = 1; i < categoryAdapter.getSelectedItemCount(); i++) {
                        selected += "," + categories.get(categoryAdapter.getSelectedItems().get(i)).getId();
                    }
                }
                prefs.setCategoryIds(selected);
                // Both modes mark categories as chosen, even when no item is selected.
                prefs.setCategoriesChosen(true);
                // In settings mode the screen only shows a toast and closes; otherwise it opens
                // MainActivity first.
                if (source.equals("setting")) {
                    Toast.makeText(SelectCategoriesActivity.this, getString(R.string.cat_saved), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(SelectCategoriesActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip marks the choice as made but leaves any stored ids unchanged.
                prefs.setCategoriesChosen(true);
                Intent intent = new Intent(SelectCategoriesActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Settings mode shows the Up arrow, hides Skip and relabels Next as Save.
        if (source.equals("setting")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            skipButton.setVisibility(View.GONE);
            nextButton.setText(getString(R.string.save));
        }

        loadCategories();
    }

    /**
     * Without network the empty view shows the no-connection message and no task runs.
     * onLoadStarted clears the list and shows the progress bar.
     */
    private void loadCategories() {
        if (appHelper.isNetworkAvailable()) {
            categoryTask = new CategoryTask(new GalleryListCallback() {
                @Override
                public void onLoaded(String response, ArrayList<Category> categoryList) {
                    // A response of "1" counts as success, and an empty list then shows the
                    // no-category message. Any other response leaves the list empty and shows the
                    // no-connection message.
                    if (response.equals("1")) {
                        categories.addAll(categoryList);
                        emptyMessage = getString(R.string.no_cat_found);
                    } else {
                        emptyMessage = getString(R.string.server_no_conn);
                    }
                    setupAdapter();
                }

                @Override
                public void onLoadStarted() {
                    categories.clear();
                    emptyLayout.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
            categoryTask.execute(AppConfig.apiUrl);
        } else {
            emptyMessage = getString(R.string.net_not_conn);
            updateViewState();
        }
    }

    /**
     * A new adapter is created on every load, so selections live only in that adapter until Next
     * saves them.
     */
    private void setupAdapter() {
        categoryAdapter = new SelectCategoryAdapter(SelectCategoriesActivity.this, categories);
        recyclerView.setAdapter(categoryAdapter);
        updateViewState();
    }

    /**
     * Hides the progress bar, then shows the list when categories has entries, or the empty view
     * with emptyMessage otherwise.
     */
    public void updateViewState() {
        progressBar.setVisibility(View.GONE);
        if (categories.size() > 0) {
            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            restoreSelectedCategories();
        } else {
            emptyMessageView.setText(emptyMessage);
            mainLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow behaves like the Back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Splits the saved string on commas and selects every position whose id appears in it. For
     * example, a saved "3,7" selects the items with ids 3 and 7, and ids no longer in the list are
     * ignored.
     */
    public void restoreSelectedCategories() {
        String selectedId = prefs.getCategoryIds();
        if (!selectedId.equals("")) {
            List<String> ids = Arrays.asList(selectedId.split(","));
            if (ids.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {
                    if (ids.contains(categories.get(i).getId())) {
                        categoryAdapter.selectItem(i);
                    }
                }
            }
        }

    }
}
