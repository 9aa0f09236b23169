/*
 * Drives the bio data screens through Robolectric with helpers inherited from PortalTest: the list
 * opened from the drawer, the details and full-screen photo behind a row, the add form and its
 * checks. The tests share static state in AppConfig, such as loggedInUserId, which they set before
 * building MainActivity. Each next screen is built from the Intent the previous click started, so
 * a click must come before getNextStartedActivity is read. Item counts are written as matches plus
 * one, because a search matching nothing still leaves one adapter item.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valromex.sadhucharit.shreesadhucharit.utils.AdsActivity;
import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The bio data list and the bio data form. */
public class BiodataTest extends PortalTest {

    /** The form's required fields in the order it checks them, each with the message it shows. */
    private static final int[][] REQUIRED = {
            {R.id.editText_regis_name, R.string.enter_name}, {R.id.editText_date_of_birth, R.string.enter_birth},
            {R.id.editText_birth_place, R.string.enter_place}, {R.id.editText_age, R.string.enter_age},
            {R.id.editText_height, R.string.enter_height}, {R.id.editText_weight, R.string.enter_weight},
            {R.id.editText_color, R.string.enter_color}, {R.id.editText_education, R.string.enter_education},
            {R.id.editText_work, R.string.enter_work}, {R.id.editText_hobbies, R.string.enter_hobbies},
            {R.id.editText_mother_name, R.string.enter_mother_name}, {R.id.editText_father_name, R.string.enter_father_name},
            {R.id.editText_father_occupation, R.string.enter_father_occupation},
            {R.id.editText_mosal_name, R.string.enter_mama_name}, {R.id.editText_address, R.string.enter_adderss},
            {R.id.editText_city, R.string.enter_city}, {R.id.editText_phone_number, R.string.enter_phone_number}};

    /**
     * Walks a logged-in user from the list to a bio data's details and its photo. Scrolling to the
     * end leaves the count at 5 + 1, so this user gets no further page.
     */
    @Test
    public void loggedInUserSeesTheFirstPageFiltersAndOpensBiodata() {
        MainActivity main = startApp("9876543210", "ramesh123");
        RecyclerView list = biodataList(main);
        scrollToEnd(list);
        assertEquals(5 + 1, count(list));

        // A query that matches nothing still leaves one adapter item, so one row stays besides the
        // matches; "shah" then gives two children, one match plus that row.
        search(main.findViewById(R.id.toolbar), "zzz", false);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        search(main.findViewById(R.id.toolbar), "shah", false);
        waitFor(() -> list.getChildCount() == 2);
        // The row click opens AdsActivity first, so the details Intent is read from the ads
        // screen, not from MainActivity.
        list.getChildAt(0).findViewById(R.id.rl_biodata).performClick();
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BiodataDetailsActivity details = Robolectric.buildActivity(BiodataDetailsActivity.class, shadowOf(ads).getNextStartedActivity()).setup().get();
        assertEquals("Amit Shah", text(details, R.id.tv_full_name));
        assertEquals("Software engineer", text(details, R.id.tv_work));

        ImageView photo = details.findViewById(R.id.user_img);
        // The photo arrives after setup, so the test waits for a BitmapDrawable before clicking;
        // otherwise the full-screen image could be opened with nothing loaded.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        photo.performClick();
        FullScreenImage full = Robolectric.buildActivity(FullScreenImage.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertNotNull(((ImageView) full.findViewById(R.id.full_image)).getDrawable());
    }

    /**
     * Without setting a user id, the bio data screen hides its main layout and shows the
     * not-logged-in message. No assertion follows the Emergency broadcast, so the test passes as
     * long as handling it throws nothing.
     */
    @Test
    public void loggedOutUserIsAskedToLogInAndIgnoresTheBroadcast() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer(main, R.id.bio_data);
        waitFor(() -> main.findViewById(R.id.textView_notlog) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView_notlog).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_layout).getVisibility());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("Emergency"));
        idle();
    }

    @Test
    public void addedBiodataIsPostedAndListedAfterTheBroadcast() {
        // Sets the user id directly instead of logging in through startApp.
        AppConfig.loggedInUserId = "1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = biodataList(main);
        main.findViewById(R.id.fab_bio_data).performClick();
        BioDataActivity form = Robolectric.buildActivity(BioDataActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Every required field gets the same text. The list row checked at the end shows the
        // picker's date, not this text.
        for (int[] field : REQUIRED) {
            ((TextView) form.findViewById(field[0])).setText("Pooja Trivedi");
        }
        form.findViewById(R.id.editText_date_of_birth).performClick();
        // DatePickerDialog months count from zero, so month 6 is July; that is why the new row's
        // date reads 07/03/95.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1995, 6, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.editText_time_picker).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) form.findViewById(R.id.marital_status_spinner)).setSelection(1);
        // Spinner selections reach their listener through the main looper, so idle must run before
        // maritalStatus is read; position 1 maps to UnMarried.
        idle();
        assertEquals("UnMarried", form.maritalStatus);

        // MediaStore may refuse its copy of a camera photo; the photo is still taken.
        Robolectric.buildContentProvider(NoMedia.class).create(MediaStore.AUTHORITY);
        // The NoMedia provider has to be registered before takePhoto for the refusing MediaStore
        // to apply. The image file exists after the photo is taken, and still exists after a photo
        // is picked.
        takePhoto(form);
        assertTrue(form.imageFile.exists());
        pickPhoto(form);
        assertTrue(form.imageFile.exists());

        // Posting finishes the form. The list obtained before the form opened is checked
        // afterwards, so it has to refresh without another drawer click, with the new entry as its
        // first row.
        form.findViewById(R.id.button_register).performClick();
        waitFor(form::isFinishing);
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("Pooja Trivedi", text(first, R.id.textView_biodata_name));
        assertEquals("07/03/95", text(first, R.id.textView_home_latest_date));
    }

    /**
     * Starts offline so the list shows a retry button. Once online, retry loads 5 + 1, and
     * scrolling to the end adds a second page of one item, giving 6 + 1.
     */
    @Test
    public void offlineListRetriesThenPagesAndALeftListIgnoresTheBroadcast() {
        AppConfig.loggedInUserId = "1";
        online(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer(main, R.id.bio_data);
        waitFor(() -> main.findViewById(R.id.button_empty_try) != null);
        search(main.findViewById(R.id.toolbar), "shah", false); // nothing to filter yet
        online(true);
        main.findViewById(R.id.button_empty_try).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerView_latest);
        waitFor(() -> count(list) == 5 + 1);
        scrollToEnd(list);
        assertEquals(6 + 1, count(list));

        // Keeps the fragment, then switches to home before the broadcast. Its six items are still
        // in place afterwards, so a fragment that is no longer shown does not clear its list.
        LatestFragment left = (LatestFragment) shown(main);
        drawer(main, R.id.nav_home);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("Emergency"));
        settle();
        assertEquals(6, left.biodataItems.size()); // not cleared for a reload
    }

    /**
     * Each click finds the fields from the current one onward empty, so the toast names the
     * current field; filling it with x moves the next click on to the next entry. This holds only
     * while REQUIRED lists the fields in the form's check order.
     */
    @Test
    public void formReportsTheFirstMissingFieldAndNeedsANetwork() {
        BioDataActivity form = Robolectric.buildActivity(BioDataActivity.class).setup().get();
        for (int[] field : REQUIRED) {
            form.findViewById(R.id.button_register).performClick();
            assertEquals(form.getString(field[1]), ShadowToast.getTextOfLatestToast());
            ((TextView) form.findViewById(field[0])).setText("x");
        }
        // With every field filled, an offline register shows the no-connection toast and leaves
        // the form open.
        online(false);
        form.findViewById(R.id.button_register).performClick();
        assertEquals(form.getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * Opens the bio data entry from the drawer and returns the list only once it exists and has an
     * adapter, so callers can read counts straight away.
     */
    private static RecyclerView biodataList(MainActivity main) {
        drawer(main, R.id.bio_data);
        waitFor(() -> main.findViewById(R.id.recyclerView_latest) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView_latest)).getAdapter() != null);
        return main.findViewById(R.id.recyclerView_latest);
    }
}
