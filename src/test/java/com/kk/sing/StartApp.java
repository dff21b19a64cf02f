/*
 * Starts the back-end replacement on the port of the kk.server property, then runs Launcher
 * through JUnit so that Robolectric builds the app's sandbox. Launcher resolves the manifest's
 * launcher activity, starts it, draws its window to a PNG and prints the visible texts. The
 * process exits with 0 only if the run succeeded.
 */
package com.kk.sing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the back-end replacement, launches the manifest's launcher activity in
 * Robolectric (the app's host here), saves target/first-screen.png and prints the texts it shows.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        // The kk.server property must be set; with it missing, URI.create fails before anything
        // runs.
        server.Main.start(java.net.URI.create(System.getProperty("kk.server")).getPort());
        Result result = JUnitCore.runClasses(Launcher.class);
        // Failures print only their traces, then the exit code reports the result.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launcher {
        @Test
        public void launch() throws Exception {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The first activity that answers MAIN/LAUNCHER in this package; if none answers,
            // get(0) throws.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            View root = activity.getWindow().getDecorView();
            // After setup the decor view is laid out, so its size sets the bitmap size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so a target folder must exist there.
            File png = new File("target/first-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(launcher.activityInfo.name + " -> " + png.getAbsolutePath());
            printTexts(root);
        }

        private static void printTexts(View view) {
            // Prints a TextView only if some part of it is on screen and its text is not empty,
            // walking children depth-first in order.
            if (view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect()) && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
