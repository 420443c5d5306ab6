package com.syreno;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syreno.page.StartTest;
import com.syreno.page.instruction.InstructionActivity;
import com.syreno.page.main_web.MainWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Android host's part of starting the program (README): the backend stand-in and the
 * launcher activity, swiped into the main screen, whose picture goes to target/main.png.
 * Run with: mvn test -Dtest=AppHost
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestCase {

    @Test
    public void start() throws Exception {
        InstructionActivity guide = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            StartTest.swipe(guide, 400, 100);
        }
        finishTasks();
        Intent next = shadowOf(guide).getNextStartedActivity();
        MainWebActivity main = Robolectric.buildActivity(MainWebActivity.class, next).setup().get();
        finishTasks();
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/main.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("main screen: target/main.png");
    }
}
