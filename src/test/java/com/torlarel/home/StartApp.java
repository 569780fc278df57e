/*
 * Runs under JUnit so the app can be started from the command line without a device; NATIVE
 * graphics mode makes the decor view draw real pixels into the bitmap.
 */
package com.torlarel.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import servers.StandInServers;
import unnamed.AppConfig;

/**
 * The start command (mvn -q test -Dtest=StartApp): starts the stand-in servers, points the server settings at them
 * and launches the manifest's launcher Activity, then prints the screen shown and saves it to target/start-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Started first so its URL exists before the settings are written.
        StandInServers servers = new StandInServers(StandInServers.SEED);
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.AppSettings.setServerAddress(context, servers.url());
        AppConfig.AppSettings.setMiddlewareAddress(context, servers.url());

        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // visible() attaches the window, so the decor view is measured and laid out and has a
        // non-zero size for the bitmap.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible().get();

        View root = activity.getWindow().getDecorView();
        // The bitmap is exactly the decor view's size, in 32-bit ARGB.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory, which for mvn is the module
        // directory.
        File png = new File("target/start-app.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The simple class name of the screen shows which screen the launch reached, for example
        // LoginScreen when no user is stored.
        System.out.println("Showing " + activity.getScreen().getClass().getSimpleName() + " (stand-in servers at " + servers.url()
                + "); screenshot: " + png.getAbsolutePath());
    }
}
