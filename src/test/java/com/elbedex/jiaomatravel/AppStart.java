/*
 * Boots the app under Robolectric against a local BackendServer and reports what its first screen
 * shows, as text on standard output and as an image. The server is stopped in finally, even when
 * the launch or the rendering throws.
 */
package com.elbedex.jiaomatravel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands for the Android host. It starts the replacement backend, resolves
 * the launcher activity from the manifest, starts it as Android would, prints the texts on its
 * screen and writes target/start.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Port 0 goes in, and the port actually used is read back with getPort after start.
        BackendServer server = new BackendServer(0);
        server.start();
        // Set before the activity starts, so its first requests reach the local server.
        MyApplication.HOST_ADD = "http://127.0.0.1:" + server.getPort();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class named in the launch intent is loaded by reflection; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume, as a real launch would.
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            // Runs tasks posted during startup, so the printed screen includes their results.
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            System.out.println("== " + cls.getName() + " ==");
            print(root);
            int w = app.getResources().getDisplayMetrics().widthPixels;
            int h = app.getResources().getDisplayMetrics().heightPixels;
            // The decor view is measured and laid out at exactly the screen size before drawing,
            // so it has real bounds to draw into.
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory; the target folder has to
            // exist there.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so a quality of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void print(View v) {
        // A view that is not visible skips its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // An empty text field prints its hint instead, so input boxes still show what they ask
            // for.
            CharSequence text = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
