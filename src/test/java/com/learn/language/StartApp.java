/*
 * A runnable walk-through rather than a check: it asserts nothing and fails only if a step throws.
 * show idles the main looper, prints the visible texts and draws the window's decor view into a
 * bitmap of its laid-out size. texts walks the view tree depth first. NATIVE graphics mode makes
 * Robolectric draw with real rendering, so the saved PNGs hold the actual screen.
 */
package com.learn.language;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.language.learngerman.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start example (see README): the host's part of a phone. It launches SpashActivity, follows
 * it to MainActivity, prints what each screen shows and saves each as target/screens/NAME.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        Activity splash = Robolectric.buildActivity(SpashActivity.class).setup().get();
        splash.onWindowFocusChanged(true);
        // Two seconds of main-looper time let the splash's delayed work run before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show("splash", splash);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        System.out.println("splash starts " + next[0].getComponent().getShortClassName() + ", consent " + next[0].getStringExtra("consent"));
        Activity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ListView categories = main.findViewById(R.id.listView);
        waitFor(() -> categories.getAdapter() != null);
        // Gives null when MainActivity showed no dialog, and then nothing is printed.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null) {
            System.out.println("main asks: " + texts(consent.getWindow().getDecorView()).trim());
            // The dialog is closed without an answer, so the main screen is drawn without it.
            consent.dismiss();
        }
        show("main", main);
    }

    private static void show(String name, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(name + " shows: " + texts(root).trim());
        // The bitmap takes the decor view's laid-out size; a view that was never laid out has
        // width 0, and createBitmap throws on it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run; mkdirs' result is not checked, and the stream
        // would fail if the folder were still missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + " saved as " + file);
    }

    private static String texts(View view) {
        // Hidden views add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // A TextView, which includes buttons, ends the walk at that node. Each text gets " | " in
        // front, so a screen reads " | Title | Start", which show trims to "| Title | Start".
        if (view instanceof TextView) return " | " + ((TextView) view).getText();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
