/*
 * Builds a tabbed, swipeable view of news categories and opens it on a chosen tab. onCreate copies
 * the shared category list, then wires a ViewPager to a TabLayout. The inner CategoryPagerAdapter
 * turns that copy into page titles and one fragment per index. The tab mode depends on how many
 * categories exist, and the page index reported while scrolling is written back into the position
 * field.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import valromex.sadhucharit.shreesadhucharit.model.Category;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.NetworkHelper;

/**
 * Shows one tab per category in AppConfig.categories and opens on the tab given by the "pos"
 * extra.
 */
public class NewsByCat extends AppCompatActivity {
    /**
     * Starts as the "pos" extra (0 when absent), then follows the page index reported during
     * scrolling.
     */
    int position = 0;
    ArrayList<Category> categories;
    Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    NetworkHelper deviceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_by_cat);

        deviceHelper = new NetworkHelper(this);
        deviceHelper.setTranslucentStatusBar(getWindow());
        deviceHelper.setStatusBarColor(getWindow());

        position = getIntent().getIntExtra("pos", 0);

        toolbar = (Toolbar) findViewById(R.id.toolbar_cat);
        toolbar.setTitle(getString(R.string.cat));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Fills a separate list from AppConfig.categories when the activity is created, so the
        // adapter's count and titles keep the order seen here.
        categories = new ArrayList<>();
        categories.clear();
        categories.addAll(AppConfig.categories);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs are built from the adapter's page titles once setAdapter below runs.
        tabLayout.setupWithViewPager(viewPager);

        CategoryPagerAdapter categoryAdapter = new CategoryPagerAdapter(getSupportFragmentManager());

        // Keeps every page alive beside the current one, for example 4 pages when there are 5
        // categories. ViewPager raises values below 1, such as those from one or zero categories,
        // to its default of 1.
        viewPager.setOffscreenPageLimit(categories.size() - 1);
        viewPager.setAdapter(categoryAdapter);
        // Called after setAdapter so the index refers to an existing page; a "pos" of 3 opens the
        // fourth tab.
        viewPager.setCurrentItem(position);

        // With one category a fixed tab fills the width; with 2 or more the tabs scroll.
        if (categories.size() < 2) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Qualified with NewsDetailsActivity-style outer reference because the parameter
                // shadows the field.
                NewsByCat.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back key; super is still called afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pages come from the copied category list, so page index, tab title and fragment index line
     * up.
     */
    class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero categories gives no pages and no tabs.
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the category name at the same index.
            return categories.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives only its index, which must match the order of
            // AppConfig.categories.
            return new NewsByCategoryFragment2().newInstance(position);
        }
    }
}
