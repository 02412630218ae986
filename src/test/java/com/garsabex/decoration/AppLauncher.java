package com.garsabex.decoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garsabex.decoration.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -B test -Dtest=AppLauncher` opens the app as the launcher does against the
 * backend stand-in with the sample answers, follows the first start to MainActivity, prints the
 * texts it shows and writes a picture of it to target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // This uses the same first start as StartTest, including its sample answers.
        MainActivity main = StartTest.start();
        View screen = main.getWindow().getDecorView();
        System.out.println("MainActivity shows:");
        for (String text : StartTest.texts(screen)) {
            System.out.println("  " + text);
        }
        // The picture takes the decor view's laid-out size. A view of zero width or height would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in NATIVE graphics mode.
        screen.draw(new Canvas(picture));
        // The target folder must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/main-activity.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/main-activity.png");
    }
}
