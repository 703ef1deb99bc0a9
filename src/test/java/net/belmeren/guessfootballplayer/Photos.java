package net.belmeren.guessfootballplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

/**
 * Lets Picasso's threads and its batched main-thread delivery run until the views show a photo.
 */
final class Photos {
    private Photos() {
    }

    static void await(ImageView... views) throws InterruptedException {
        for (int i = 0; i < 1500 && !shown(views); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // Lets the photos fade in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean shown(ImageView... views) {
        for (ImageView view : views) {
            if (view.getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
