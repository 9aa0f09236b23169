package app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import portal.PortalServer;
import valromex.sadhucharit.shreesadhucharit.SplashActivity;
import valromex.sadhucharit.shreesadhucharit.utils.UserSession;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its user does: the portal stand-in on this machine, then under Robolectric (the
 * app's host) the application, Picasso's content provider and SplashActivity, the launcher. Follows
 * the splash to the screen that it opens, prints that screen's title and texts and draws it to
 * target/start.png. With -Dphone=.. -Dpassword=.. the app starts with that login saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final PortalServer portal;

    static {
        try {
            portal = PortalServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Before AppConfig loads: it builds its URLs from this once.
        System.setProperty("portal.baseUrl", portal.baseUrl());
    }

    @Test
    public void start() throws Exception {
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            String phone = System.getProperty("phone");
            if (phone != null) {
                new UserSession(RuntimeEnvironment.getApplication()).createLoginSession("", phone, System.getProperty("password", ""));
            }
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                run(100);
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) throw new IllegalStateException("the splash opened no screen");
            if (ShadowToast.shownToastCount() > 0) System.out.println("Splash toast: " + ShadowToast.getTextOfLatestToast());
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            for (int i = 0; i < 60; i++) run(100);

            System.out.println("Screen: " + screen.getSimpleName() + ", title \""
                    + ((AppCompatActivity) activity).getSupportActionBar().getTitle() + "\", texts in view:");
            View root = activity.getWindow().getDecorView();
            print(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Drawn to target/start.png");
        } finally {
            portal.stop();
        }
    }

    /** Runs the main looper for that many ms of its clock, giving background work time to deliver. */
    private static void run(int ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms / 2);
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) System.out.println("  " + text.getText().toString().replace('\n', ' ').trim());
            else if (text.getHint() != null) System.out.println("  [" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
