package com.example.xixin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.xixin.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android would (run with: mvn -q test -Dtest=StartApp): the stand-in server,
 * the application from the manifest, the permissions granted as a user would, the launcher
 * activity; then prints and saves the screen it routes to (target/screenshots/start.png).
 */
@RunWith(XixinRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Server: " + StubServer.get().url());
        System.out.println("Application: " + Ui.app().getClass().getName() + " (package " + Ui.app().getPackageName() + ")");
        Ui.grantPermissions();
        Intent launch = Ui.app().getPackageManager().getLaunchIntentForPackage(Ui.app().getPackageName());
        Activity start = Ui.open(launch);
        System.out.println("Launched: " + start.getClass().getName());
        Activity screen = Ui.follow(15_000);
        System.out.println("Routed to: " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        System.out.println("Texts:\n" + Ui.texts(decor));
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getPath());
    }
}
