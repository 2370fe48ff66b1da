package com.telnenex.ourchess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.inv.login.LoginFragment;

import gameserver.GameServer;
import gameserver.TestUser;

/** The host's part for the start and the tests: the server stand-in, the settings, the looper. */
public final class AppHost {
    public static GameServer server;
    private static Object serverApp;

    private AppHost() {
    }

    /** Starts a new server stand-in for each test's application and points the app's server setting at it. */
    public static GameServer server() {
        if (server == null || serverApp != RuntimeEnvironment.getApplication()) {
            if (server != null) {
                server.stop();
            }
            server = GameServer.start();
            serverApp = RuntimeEnvironment.getApplication();
            GetUri.server = server.httpBase();
            GetUri.socket = server.wsBase();
        }
        return server;
    }

    /** Does the package installer's part: nativeLibraryDir holds lib_stockfish.so, a link to Debian's stockfish. */
    public static void installEngine(boolean present) throws Exception {
        File dir = new File("target/native-" + present).getAbsoluteFile();
        dir.mkdirs();
        File lib = new File(dir, "lib_stockfish.so");
        if (present && !lib.exists()) {
            Files.createSymbolicLink(lib.toPath(), new File("/usr/games/stockfish").toPath());
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = dir.getPath();
    }

    public static ActivityController<MainActivity> launch(Intent intent) throws Exception {
        server();
        installEngine(true);
        // frames come with the clock, so an endless animation can't hold the looper
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // the animation time of frames is never below the last one read outside a frame, which the
        // previous test left behind: read it now, so that scrolls and animations start at this clock
        AnimationUtils.currentAnimationTimeMillis();
        // the system starts the manifest's providers with the process
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        controller.setup();
        return controller;
    }

    /** A new user of the server stand-in, registered and confirmed (password "secret12"). */
    public static TestUser user(String name) {
        return TestUser.create(server(), name, name + "@mail.test", "secret12");
    }

    /** Starts the program and logs the user in through the login page; returns at the rooms page. */
    public static MainActivity login(TestUser user) throws Exception {
        return loginController(user).get();
    }

    public static ActivityController<MainActivity> loginController(TestUser user) throws Exception {
        ActivityController<MainActivity> controller = launch(new Intent());
        MainActivity activity = controller.get();
        if (!waitFor(() -> activity.get_fragments.Get_LoginFragment() != null, 20000)) {
            throw new AssertionError("no login page:\n" + screen(activity));
        }
        LoginFragment page = activity.get_fragments.Get_LoginFragment();
        View view = page.requireView();
        ((TextView) view.findViewById(R.id.et_email)).setText(user.email);
        ((TextView) view.findViewById(R.id.et_password)).setText(user.password);
        view.findViewById(R.id.btn_login).performClick();
        if (!waitFor(() -> activity.get_fragments.Get_RoomesFragment() != null, 20000)) {
            throw new AssertionError("no rooms page:\n" + screen(activity));
        }
        return controller;
    }

    /** Runs the main looper in step with the clock for the given time. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Runs the main looper until the condition holds; false when the time ran out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts that the screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static String screen(Activity activity) {
        return String.join("\n", texts(activity));
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence h = ((TextView) view).getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (h != null && h.length() > 0) {
                out.add("[" + h + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
