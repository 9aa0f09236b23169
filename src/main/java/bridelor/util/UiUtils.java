/*
 * Small static helpers for activities: hiding the soft keyboard, posting a short toast, logging an
 * error line, and setting a window's soft input mode so the keyboard stays hidden.
 */
package bridelor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class UiUtils
{

    public static void hideKeyboard(Activity activity)
    {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = activity.getCurrentFocus();

        // Falls back to a new View when nothing has focus, so getWindowToken is never called on
        // null.
        if (v == null)
            v = new View(activity);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showToast(final Context context, final String message)
    {
        // A no-argument Handler binds to the calling thread's Looper, so the caller must be on a
        // thread that has one. The toast is shown on that thread's next loop pass.
        Handler handler = new Handler();


        handler.post(new Runnable() {
            @Override
            public void run() {

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }
        });
    }

    public static void logError(String message)
    {
        // A null message is logged as the text "null" under a different tag.
        if (message != null)
            Log.e("Phone Auth ", message);

        else
            Log.e("Message", "null");

    }

    public static void setKeyboardAlwaysHidden(Activity activity) {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }
}
