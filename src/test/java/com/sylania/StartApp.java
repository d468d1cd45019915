package com.sylania;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test: starts the app in Robolectric against the stand-in school server, as the README
 * says (mvn -B test -Dtest=StartApp [-Drole=Teacher -Duser=asha -Dpassword=teach123]). It
 * launches SplashActivity, follows the screens it opens (logging in through LoginActivity's form
 * when a role is given), prints the texts of the screen it reaches and saves its picture in
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            String role = System.getProperty("role");
            Activity screen = role == null ? AppDriver.start()
                    : AppDriver.login(role, System.getProperty("user", ""), System.getProperty("password", ""));
            // Lets the screen's own requests come back before it is shown.
            long until = System.currentTimeMillis() + 3000;
            AppDriver.waitFor(() -> System.currentTimeMillis() > until);
            View window = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppDriver.texts(window)) {
                System.out.println("  " + text);
            }
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            File file = new File("target/start.png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + file.getAbsolutePath());
        } finally {
            driver.stop();
        }
    }
}
