/*
 * Robolectric tests of the account flows against PortalTest's fake server, held in portal: logging
 * in and out, the checks on login and register input, registering, and editing the profile. Each
 * test drives real activities by typing into fields and clicking buttons. It waits with waitFor
 * for the network work to end, then reads the next started activity, the saved UserSession, toasts
 * or field errors. The tests rely on the server knowing 9876543210 with ramesh123 and 9123456780
 * with sunita123, the latter as user 2, and giving the next new account id 3.
 */
package valromex.sadhucharit.shreesadhucharit;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import valromex.sadhucharit.shreesadhucharit.utils.AppConfig;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in and out, register, edit the profile. */
public class AccountTest extends PortalTest {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field shows no error, which the tests use to show that a check was
     * never reached.
     */
    static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /**
     * Types both fields and clicks login, then waits until the button is enabled again, which
     * marks the end of the attempt. It returns the activity that login started, or null if it
     * started none.
     */
    static Intent logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.findViewById(R.id.btn_login).isEnabled());
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous call.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void logInFromTheFirstStartThenLogOutFromTheDrawer() {
        // With nobody logged in, the splash screen leads to the login screen.
        Intent intent = splash();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        intent = logIn(login, "9123456780", "sunita123");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The session stores the id that the server has for this phone.
        assertEquals("2", new UserSession(login).getUserId());
        // The plain password text must appear in none of the requests that the fake server
        // recorded.
        assertFalse(portal.requests.toString().contains("sunita123"));

        MainActivity main = main(intent);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // While someone is logged in, the drawer's login item reads as logout.
        assertEquals(main.getString(R.string.logout), menu.findItem(R.id.nav_login).getTitle());
        drawer(main, R.id.nav_login);
        assertFalse(new UserSession(main).isLoggedIn());
        // Logging out clears both the saved session and the user id cached in AppConfig.
        assertEquals("", new UserSession(main).getUserId());
        assertEquals("", AppConfig.loggedInUserId);
        assertEquals(main.getString(R.string.login), menu.findItem(R.id.nav_login).getTitle());
        // Once logged out, the same item opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), drawer(main, R.id.nav_login).getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAWrongPasswordAndNoNetwork() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty phone is flagged first, and the password check is never reached, so its error
        // stays null.
        assertNull(logIn(login, "", ""));
        assertEquals(login.getString(R.string.enter_phone), error(login, R.id.edt_phone));
        assertNull(error(login, R.id.edt_password));
        // A password of one space counts as empty.
        assertNull(logIn(login, "9876543210", " "));
        assertEquals(login.getString(R.string.enter_password), error(login, R.id.edt_password));

        // A known phone with the wrong password starts nothing, shows a toast and saves no
        // session.
        assertNull(logIn(login, "9876543210", "sunita123"));
        assertEquals(login.getString(R.string.login_not_success), ShadowToast.getTextOfLatestToast());
        assertFalse(new UserSession(login).isLoggedIn());

        // With the network reported off, even correct details end in the no-connection toast.
        online(false);
        assertNull(logIn(login, "9876543210", "ramesh123"));
        assertEquals(login.getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerFromTheLoginScreenThenLogInWithTheNewAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, splash()).setup().get();
        login.findViewById(R.id.txt_register).performClick();
        // The register screen opens from the login screen.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        shadowOf(register).getNextStartedActivity(); // the permission request
        fill(register, "Asha Mehta", "asha@example.com", "asha123", "asha123", "9000000001");
        register.findViewById(R.id.button_register).performClick();
        // Registration is complete once the register screen finishes itself.
        waitFor(register::isFinishing);
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The new account can log in straight away and gets id 3, the next after user 2.
        assertEquals(MainActivity.class.getName(), logIn(login, "9000000001", "asha123").getComponent().getClassName());
        assertEquals("3", new UserSession(login).getUserId());
    }

    @Test
    public void registerSaysSoWhenThePostFailsAndClosesItsDialog() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(register, "Asha Mehta", "asha@example.com", "asha123", "asha123", "9000000001");
        // Stopping the fake server makes the registration post fail.
        portal.stop();
        register.findViewById(R.id.button_register).performClick();
        waitFor(() -> register.getString(R.string.server_no_conn).equals(ShadowToast.getTextOfLatestToast()));
        // On failure the progress dialog is dismissed and the screen stays open for another try.
        assertFalse(register.progressDialog.isShowing());
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerTakesAPhotoFromTheUsersPicturesOrTheCamera() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        shadowOf(register).getNextStartedActivity(); // the permission request
        // Puts the NoMedia provider under the MediaStore authority, so the photo steps below go to
        // it.
        Robolectric.buildContentProvider(NoMedia.class).create(MediaStore.AUTHORITY);
        pickPhoto(register);
        assertTrue(register.imageFile.exists());

        // MediaStore may refuse its copy of a camera photo; the photo is still taken.
        takePhoto(register);
        assertTrue(register.imageFile.exists());
    }

    /**
     * Fills the fields in the order the register screen checks them: name, email, password,
     * confirm and phone.
     */
    static void fill(Activity register, String name, String email, String password, String confirm, String phone) {
        type(register, R.id.editText_regis_name, name);
        type(register, R.id.editText_regis_email, email);
        type(register, R.id.editText_regis_password, password);
        type(register, R.id.editText_regis_cpassword, confirm);
        type(register, R.id.editText_regis_phone, phone);
    }

    @Test
    public void registerChecksEachFieldInTurnThenTheTakenEmail() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        shadowOf(register).getNextStartedActivity(); // the permission request
        // Each step mends one more field; the fields after it stay wrong, so the order shows.
        Object[][] steps = {
                {"", "", "", "", R.id.editText_regis_name, R.string.enter_name},
                {"A", " ", "", "", R.id.editText_regis_email, R.string.enter_email},
                {"A", "ab.c", "", "", R.id.editText_regis_email, R.string.error_invalid_email},
                {"A", "a@b.c", " ", "", R.id.editText_regis_password, R.string.enter_password},
                {"A", "a@b.c", "pw", "", R.id.editText_regis_cpassword, R.string.enter_cpassword},
                {"A", "a@b.c", "pw", "pw2", R.id.editText_regis_cpassword, R.string.pass_nomatch},
                {"A", "a@b.c", "pw", "pw", R.id.editText_regis_phone, R.string.enter_phone},
        };
        // Each row holds name, email, password and confirm, then the field expected to carry the
        // error and its message; phone is always empty.
        for (Object[] step : steps) {
            fill(register, (String) step[0], (String) step[1], (String) step[2], (String) step[3], "");
            register.findViewById(R.id.button_register).performClick();
            assertEquals(register.getString((int) step[5]), error(register, (int) step[4]));
            // The field that failed its check also takes focus.
            assertTrue(register.findViewById((int) step[4]).hasFocus());
        }
        // No step got past the checks, so nothing was started.
        assertNull(shadowOf(register).getNextStartedActivity());

        fill(register, "Ramesh", "ramesh@example.com", "pw", "pw", "9000000002");
        register.findViewById(R.id.button_register).performClick();
        waitFor(() -> error(register, R.id.editText_regis_email) != null
                && register.getString(R.string.email_already_regis).equals(error(register, R.id.editText_regis_email).toString()));
        assertFalse(register.isFinishing());
    }

    static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void editTheProfileOfTheUserLoggedInAtStart() {
        MainActivity main = startApp("9876543210", "ramesh123");
        drawer(main, R.id.nav_profile);
        // The form is filled from a server reply, so the test waits for a non-empty name before
        // reading any field.
        waitFor(() -> field(main, R.id.editText_profedit_name).length() > 0);
        assertEquals("Ramesh Patel", text(main, R.id.editText_profedit_name));
        assertEquals("ramesh@example.com", text(main, R.id.editText_profedit_email));
        assertEquals("9876543210", text(main, R.id.editText_profedit_phone));
        // The confirm-password field is filled in with the saved password.
        assertEquals("ramesh123", text(main, R.id.editText_profedit_cpassword));
        // The action bar shows the user's name while the profile is open.
        assertEquals("Ramesh Patel", main.getSupportActionBar().getTitle());

        field(main, R.id.editText_profedit_name).setText("Ramesh K Patel");
        field(main, R.id.editText_profedit_email).setText("rkp@example.com");
        main.findViewById(R.id.button_prof_update).performClick();
        waitFor(() -> main.getString(R.string.update_prof_succ).equals(ShadowToast.getTextOfLatestToast()));

        // Reopening the profile loads it again, so the saved changes must show.
        drawer(main, R.id.nav_profile);
        waitFor(() -> "Ramesh K Patel".equals(text(main, R.id.editText_profedit_name)));
        assertEquals("rkp@example.com", text(main, R.id.editText_profedit_email));
        assertEquals("Ramesh K Patel", main.getSupportActionBar().getTitle());
    }

    @Test
    public void profileTakesAPhotoWithNoFilePathAndClosesItsDialogWhenTheUpdateFails() {
        MainActivity main = startApp("9876543210", "ramesh123");
        drawer(main, R.id.nav_profile);
        waitFor(() -> field(main, R.id.editText_profedit_name).length() > 0);
        EditProfileFragment profile = (EditProfileFragment) shown(main);
        Robolectric.buildContentProvider(NoMedia.class).create(MediaStore.AUTHORITY);
        pickPhoto(main); // the media store knows no file path for it
        // With no path, the profile keeps no image file.
        assertNull(profile.imageFile);
        takePhoto(main);
        // A camera photo still yields a real file.
        assertTrue(profile.imageFile.exists());

        // With the server stopped, the update fails with a toast and its dialog is closed.
        portal.stop();
        main.findViewById(R.id.button_prof_update).performClick();
        waitFor(() -> main.getString(R.string.update_prof_not_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.progressDialog.isShowing());
    }

    @Test
    public void profileChecksNameEmailAndPasswordInTurnAndNeedsALogin() {
        MainActivity main = main(null);
        drawer(main, R.id.nav_profile);
        // With nobody logged in, the profile shows the not-logged-in text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView_notlog).getVisibility());

        // Setting the cached id is enough for the profile to load user 2, with no saved session.
        AppConfig.loggedInUserId = "2";
        drawer(main, R.id.nav_profile);
        waitFor(() -> field(main, R.id.editText_profedit_name).length() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.textView_notlog).getVisibility());
        // Each row holds name, email and confirm password, then the field to focus and the toast;
        // "x" does not match the saved password.
        Object[][] steps = {
                {"", "", "x", R.id.editText_profedit_name, R.string.name_empty},
                {"Sunita", "", "x", R.id.editText_profedit_email, R.string.email_empty},
                {"Sunita", "s@example.com", "x", R.id.editText_profedit_cpassword, R.string.pass_nomatch},
        };
        for (Object[] step : steps) {
            field(main, R.id.editText_profedit_name).setText((String) step[0]);
            field(main, R.id.editText_profedit_email).setText((String) step[1]);
            field(main, R.id.editText_profedit_cpassword).setText((String) step[2]);
            main.findViewById(R.id.button_prof_update).performClick();
            // Unlike register, the profile reports problems by toast rather than by field errors.
            assertEquals(main.getString((int) step[4]), ShadowToast.getTextOfLatestToast());
            assertTrue(main.findViewById((int) step[3]).hasFocus());
        }
        // The right password passes every check, so the offline toast is what comes next.
        field(main, R.id.editText_profedit_cpassword).setText("sunita123");
        online(false);
        main.findViewById(R.id.button_prof_update).performClick();
        assertEquals(main.getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
    }
}
