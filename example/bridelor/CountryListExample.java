/*
 * Builds a plain Activity under Robolectric and shows the country list twice: first all four
 * countries, then the ones for which Country.matches("united") is true. Each call to show builds a
 * fresh FastScrollRecyclerView with a CountryAdapter and a FastScrollDecoration and makes it the
 * content view. It then lays the list out at a fixed size and prints the sorted letter bar and the
 * name and code of every row that was laid out.
 */
package bridelor;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import bridelor.country.Country;
import bridelor.country.CountryAdapter;
import bridelor.recycler.FastScrollDecoration;
import bridelor.recycler.FastScrollRecyclerView;
import valromex.sadhucharit.shreesadhucharit.R;

/**
 * The library's example: a few countries in a FastScrollRecyclerView, then the list narrowed by a
 * search term. Run under Robolectric by the README's command; it prints what the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryListExample {

    @Test
    public void showCountries() {
        List<Country> all = Arrays.asList(new Country("ca", "1", "Canada"), new Country("in", "91", "India"),
                new Country("gb", "44", "United Kingdom"), new Country("us", "1", "United States"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        show(activity, all, "All countries");
        List<Country> found = new ArrayList<>();
        for (Country country : all) if (country.matches("united")) found.add(country);
        show(activity, found, "Search \"united\"");
    }

    private static void show(Activity activity, List<Country> countries, String title) {
        HashMap<String, Integer> index = new HashMap<>();
        // Walking from the last position to the first lets an earlier country overwrite a later
        // one, so each first letter maps to its lowest position. For the full list, i=3 puts U→3
        // and i=2 then puts U→2, giving C→0, I→1, U→2. A country with an empty name would make
        // substring throw.
        for (int i = countries.size() - 1; i >= 0; i--) index.put(countries.get(i).getCountryName().substring(0, 1), i);
        FastScrollRecyclerView list = new FastScrollRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Besides the rows, the adapter gets a click callback that prints the picked name, and the
        // letter index.
        list.setAdapter(new CountryAdapter(countries, c -> System.out.println("picked " + c.getCountryName()), index));
        list.addItemDecoration(new FastScrollDecoration(activity));
        activity.setContentView(list);
        // The list is measured and laid out by hand at 480 by 800 so that rows are bound and
        // attached before getChildCount is read. Only the rows that fit in that height are
        // printed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The TreeSet sorts the letters for printing. The search run prints [U], since both
        // matches start with that letter.
        System.out.println(title + ", letter bar " + new java.util.TreeSet<>(index.keySet()) + ":");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.country_name_tv)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.code_tv)).getText());
        }
    }
}
