package com.telnenex.ourchess;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start on its host: brings up the server stand-in, launches MyApp and MainActivity
 * in Robolectric, lets it run, prints what the screen shows and writes target/screen.png.
 * Run with: mvn -B test -Dtest=Start -Dstart.seconds=15
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        MainActivity activity = AppHost.launch(new Intent()).get();
        System.out.println("server stand-in: " + AppHost.server().httpBase() + " " + AppHost.server().wsBase());
        AppHost.pump(Long.getLong("start.seconds", 15) * 1000);
        System.out.println("---- screen ----\n" + AppHost.screen(activity) + "\n----------------");
        File png = new File("target/screen.png");
        AppHost.screenshot(activity, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
