/*
 * Runs the app once against the local CDN stub. It waits for rows, prints each row's title and
 * description once its poster has a drawable, then draws the whole window into target/screen.png.
 */
package com.evrania.apps;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.apps.R;
import com.evrania.apps.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import cdn.CdnServer;

/** The README's start command, not part of the test run (its name matches no test pattern). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        CdnServer.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Idle.until gives up after about ten seconds without failing, so an unreachable feed
        // prints 0 rows.
        Idle.until(() -> list.getChildCount() > 0);
        System.out.println(list.getChildCount() + " rows");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Waits for each row until its image view holds a drawable, so the saved screen shows
            // the posters.
            Idle.until(() -> ((ImageView) row.findViewById(R.id.image_view)).getDrawable() != null);
            System.out.println(((TextView) row.findViewById(R.id.tv_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_desc)).getText());
        }
        // Picasso fades each poster in: let the clock run past the fade before the screen is drawn.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only because the class runs in NATIVE graphics mode.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist or the
        // stream fails to open.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
