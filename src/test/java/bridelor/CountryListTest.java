/*
 * Robolectric tests for the country picker's adapter and for the letter bar of the fast-scroll
 * list. Each test builds its list in a plain activity and sizes it to 480 by 800 pixels with
 * layout(). It then reads rows or the list's fields scrollbarX, scrollbarWidth, scrollbarTop,
 * rowHeight, currentLetter and overlayVisible. Letter-bar touches are aimed with those geometry
 * fields, so each such test draws the list before touching it.
 */
package bridelor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import bridelor.country.Country;
import bridelor.country.CountryAdapter;
import bridelor.recycler.FastScrollDecoration;
import bridelor.recycler.FastScrollRecyclerView;
import valromex.sadhucharit.shreesadhucharit.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryListTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and
     * content view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void rowShowsCountryAndClickHandsItBack() {
        Country india = new Country("in", "91", "India");
        List<Country> picked = new ArrayList<>();
        // The null entry becomes the divider row checked below, picked::add records each country a
        // click hands back, and the empty map gives no letter index.
        CountryAdapter adapter = new CountryAdapter(Arrays.asList(india, null), picked::add, new HashMap<>());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // RecyclerView creates child rows only after a measure and layout, and getChildAt(0) would
        // be null without this.
        layout(list);

        View row = list.getChildAt(0);
        // The name is followed by the ISO code in upper case in brackets, and the phone code gets
        // a leading plus.
        assertEquals("India (IN)", ((TextView) row.findViewById(R.id.country_name_tv)).getText().toString());
        assertEquals("+91", ((TextView) row.findViewById(R.id.code_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.preference_divider_view).getVisibility());
        row.performClick();
        assertEquals(Arrays.asList(india), picked);

        View divider = list.getChildAt(1);
        assertEquals(View.VISIBLE, divider.findViewById(R.id.preference_divider_view).getVisibility());
        assertEquals(View.GONE, divider.findViewById(R.id.country_name_tv).getVisibility());
        assertEquals(View.GONE, divider.findViewById(R.id.flag_holder_lly).getVisibility());
    }

    @Test
    public void matchesNamePhoneCodeAndIsoCodeInAnyCase() {
        Country india = new Country("in", "91", "India");
        // Each query hits a different field and ignores case: "IND" the name, "91" the phone code
        // and "In" the ISO code.
        assertTrue(india.matches("IND"));
        assertTrue(india.matches("91"));
        assertTrue(india.matches("In"));
        assertFalse(india.matches("nepal"));
    }

    /** Five letters of 30 countries each, on a list with the letter bar over the given index map. */
    private FastScrollRecyclerView letterList(HashMap<String, Integer> index) {
        List<Country> countries = new ArrayList<>();
        for (char letter = 'A'; letter <= 'E'; letter++) {
            // Only the first letter of the name differs between blocks, so letter L's block starts
            // at (L - 'A') * 30; for example, D starts at 90.
            for (int i = 0; i < 30; i++) countries.add(new Country("xx", "1", letter + "land " + i));
        }
        FastScrollRecyclerView list = new FastScrollRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CountryAdapter(countries, country -> { }, index));
        list.addItemDecoration(new FastScrollDecoration(activity));
        activity.setContentView(list);
        return list;
    }

    private static HashMap<String, Integer> fill(HashMap<String, Integer> index) {
        // A maps to 0, B to 30, C to 60, D to 90 and E to 120, the first position of each block
        // that letterList builds.
        for (char letter = 'A'; letter <= 'E'; letter++) index.put(String.valueOf(letter), (letter - 'A') * 30);
        return index;
    }

    private void draw(FastScrollRecyclerView list) {
        layout(list);
        // Drawing onto an off-screen bitmap of the same size is what makes the letter bar's
        // geometry available to the tests.
        list.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    private static void touch(FastScrollRecyclerView list, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the event is sent to the list as a
        // real touch would be.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void letterBarScrollsToLetterAndShowsOverlayUntilRelease() {
        FastScrollRecyclerView list = letterList(fill(new HashMap<>()));
        draw(list);

        float barX = list.scrollbarX + list.scrollbarWidth / 2;
        // 3.5 rows down is the middle of the fourth letter slot: A is 0, B 1, C 2 and D 3.
        float letterD = list.scrollbarTop + list.rowHeight * 3.5f;
        // true shows the list consumed the touch on the bar.
        assertTrue(list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, barX, letterD, 0)));
        layout(list);
        assertEquals("D", list.currentLetter);
        assertTrue(list.overlayVisible);
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // D's block starts at 90, so a first visible row past 60 and a last one at 90 or beyond
        // show the list has scrolled to D.
        assertTrue(manager.findFirstVisibleItemPosition() > 60 && manager.findLastVisibleItemPosition() >= 90);

        touch(list, MotionEvent.ACTION_UP, barX, letterD);
        // Advances the main looper 200 ms so the delayed hiding of the overlay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(list.overlayVisible);

        // A touch at x = 10, away from the bar, must not bring the overlay back.
        touch(list, MotionEvent.ACTION_DOWN, 10, letterD);
        assertFalse(list.overlayVisible);
    }

    @Test
    public void letterBarPicksTheLetterDrawnUnderTheFingerOnAPaddedListAndAnIndexFilledLater() {
        HashMap<String, Integer> index = new HashMap<>();
        FastScrollRecyclerView list = letterList(index);
        // 18 px of top padding shifts where the letters are drawn, and 36 px of bottom padding
        // shrinks the space they share.
        list.setPadding(0, 18, 0, 36);
        draw(list);
        fill(index); // the index arrives after the first draw
        // A second draw lets the bar pick up the letters now in the index.
        draw(list);
        // The decoration draws letter i from paddingTop + scrollbarTop + i rows down.
        float barX = list.scrollbarX + list.scrollbarWidth / 2, top = list.getPaddingTop() + list.scrollbarTop;
        touch(list, MotionEvent.ACTION_DOWN, barX, top + list.rowHeight * 3.5f);
        assertEquals("D", list.currentLetter);
        // A drag to 1.5 rows down lands on B, the second slot.
        touch(list, MotionEvent.ACTION_MOVE, barX, top + list.rowHeight * 1.5f);
        assertEquals("B", list.currentLetter);

        // A cancelled drag hides the overlay as a release does.
        touch(list, MotionEvent.ACTION_CANCEL, barX, top + list.rowHeight * 1.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(list.overlayVisible);
    }

    private void layout(View view) {
        // EXACTLY specs force 480 by 800 whatever the activity window's size.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
