package si.garleno.moboswms.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import si.garleno.moboswms.testing.StandIn;

/**
 * The README's start command (scripts/start), not a test: starts the WMS server's stand-in, points
 * the app's server settings at it and starts the app from its launcher under Robolectric; prints
 * the texts that the screen shows and writes a PNG of it (system property start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandIn.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher intent carries only a class name, so the class is loaded by that name;
            // the cast is unchecked.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
            // Runs the main-thread work that was posted during startup before the texts are read.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Server stand-in: http://127.0.0.1:" + StandIn.server.port() + "/");
            System.out.println("Screen " + screen.getSimpleName() + " shows:");
            for (String text : Screen.texts(activity))
                System.out.println("  " + text);

            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; a width or height of zero would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path comes from the start.png system property and defaults to target/start.png;
            // it is made absolute so that the printed path is complete.
            File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png);
        } finally {
            StandIn.stop();
        }
    }
}
