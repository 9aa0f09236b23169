/*
 * Keeps the login, the notification choice and the category choice in a private SharedPreferences
 * file named "user_session", with one key per value. Every write goes through apply(), so the new
 * value can be read at once and is saved to disk in the background. Logging out removes only the
 * four login keys, so notification and category settings stay behind. Getters give an empty string
 * or false when nothing is saved, except that notifications default to on.
 */
package valromex.sadhucharit.shreesadhucharit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved login (phone, password, user id), the notification switch and the chosen categories.
 */
public class UserSession {
    private SharedPreferences prefs;

    public UserSession(Context context) {
        prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public void createLoginSession(String userId, String phone, String password) {
        prefs.edit().putBoolean("logged_in", true).putString("user_id", userId)
                .putString("phone", phone).putString("password", password).apply();
    }

    public void logout() {
        prefs.edit().remove("logged_in").remove("user_id").remove("phone").remove("password").apply();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public String getPhone() {
        return prefs.getString("phone", "");
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public boolean isNotificationEnabled() {
        // Defaults to true, so notifications stay on until the user turns them off.
        return prefs.getBoolean("notification", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        prefs.edit().putBoolean("notification", enabled).apply();
    }

    public String getCategoryIds() {
        // Returns the string exactly as setCategoryIds stored it, or an empty string if it was
        // never set.
        return prefs.getString("category_ids", "");
    }

    public void setCategoryIds(String ids) {
        prefs.edit().putString("category_ids", ids).apply();
    }

    public void setCategoriesChosen(boolean chosen) {
        prefs.edit().putBoolean("categories_chosen", chosen).apply();
    }
}
