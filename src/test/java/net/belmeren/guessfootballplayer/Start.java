/*
 * Launches whichever activity the package's launcher intent names, waits until the menu's four
 * photos are shown, and draws the whole window into a bitmap saved as a PNG. Native graphics mode
 * is what makes the drawing produce real pixels.
 */
package net.belmeren.guessfootballplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, under Robolectric, and saves the screen as
 * target/start.png. Not a test: surefire's default run leaves it out; run it with
 * mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest, so the screen drawn is the one a user
        // sees first, whatever class that is.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        Photos.await(activity.findViewById(R.id.imageView_0),
                activity.findViewById(R.id.imageView_1),
                activity.findViewById(R.id.imageView_2),
                activity.findViewById(R.id.imageView_3));

        View screen = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so the bitmap takes its measured size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so Android ignores the quality value 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The menu is drawn in target/start.png");
    }
}
