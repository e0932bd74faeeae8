/*
 * A single test that asserts nothing. It starts both local servers, points the preferences at
 * them, builds the activity and lets it run in real time. It then draws the whole decor view into
 * a bitmap, saves it as a PNG and prints the texts of the visible views depth-first.
 */
package com.soltara.galaxir;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.stub.GameServer;
import com.soltara.galaxir.stub.PushServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric, the host here, for -Dseconds=N seconds (5 by default)
 * against the stand-in servers, then writes the screen to target/screen.png and prints the texts
 * of the visible views. Run it with: mvn -B test -Dtest=StartApp -Dseconds=5
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer gameServer = GameServer.start();
        PushServer pushServer = PushServer.start();
        // Written before the activity is built, so the app picks up the local setting as it
        // starts.
        AppTestSupport.useLocalServers();

        Activity activity = Robolectric.buildActivity(GalaxIRActivity.class).setup().get();
        // Integer.getInteger reads the system property, so the default of 5 gives 5000 ms.
        AppTestSupport.run(1000L * Integer.getInteger("seconds", 5));

        View root = activity.getWindow().getDecorView();
        // At least one pixel in each direction, since createBitmap refuses a zero width or height.
        Bitmap screen = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The quality of 100 is ignored for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
        // The activity is left running; only the servers are stopped.
        pushServer.stop();
        gameServer.stop();
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses are printed too; empty texts are not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
