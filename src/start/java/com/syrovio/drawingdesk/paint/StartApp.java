/*
 * A single Robolectric test follows the launcher's path to the home screen through Screens.home,
 * prints the simple class name of the activity it reaches, and writes a screenshot PNG; it asserts
 * nothing.
 */
package com.syrovio.drawingdesk.paint;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, as the launcher does, and follows the splash
 * into the screen that it opens: prints that screen's name and saves target/start.png of it.
 * Not part of the test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity shown = Screens.home();
        System.out.println(shown.getClass().getSimpleName());
        Screens.png(shown, "target/start.png");
    }
}
