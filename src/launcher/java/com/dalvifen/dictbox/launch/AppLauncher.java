/*
 * Runs the app inside Robolectric, reports what it shows, and lends its steps to the tests.
 * launch() calls them in order. startHost() must come before the activity is built so the app
 * reads the rewritten config. settle() then drives the main looper until the dictionary install
 * task and worker threads go quiet. screenText() and savePng() then read the same window roots
 * from WindowManagerGlobal. AppTestCase reuses startHost() and settle() around each test, and
 * whoever calls startHost() owns the returned server and must stop it.
 */
package com.dalvifen.dictbox.launch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvifen.dictbox.DBConstants;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.activity.MainSentenceActivity;
import com.google.android.material.tabs.TabLayout;

import localweb.LocalWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: does the Android host's part, with Robolectric as the host. DictBoxApp is created from
 * the manifest before launch() runs; launch() starts the local web stand-in and points the app's
 * config at it, installs the manifest's provider, launches MainSentenceActivity (with ACTION_SEND
 * text/plain when -Dtext is given), lets the app run until idle, prints the screen and saves a PNG
 * where the pom's launcher profile has turned on native graphics (robolectric.graphicsMode).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h780dp", application = DictBoxApp.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The server must be running before the activity starts, because startHost() points the
        // translate and speech URLs at its base URL.
        LocalWebServer web = startHost();
        try {
            // An empty or absent -Dtext keeps the plain ACTION_MAIN launch; any other value
            // reaches the app as shared text/plain, as another app's share action would send it.
            String text = System.getProperty("text", "");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            if (!text.isEmpty()) {
                intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            }
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its views are laid out before settle() and the screen reads.
            ActivityController<MainSentenceActivity> controller =
                    Robolectric.buildActivity(MainSentenceActivity.class, intent).setup();
            settle();
            System.out.println(screenText());
            // The mode is the one configured for this run; without native graphics the views
            // cannot be drawn into a real bitmap, so only the text dump is printed.
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
                System.out.println("No picture was drawn: no native graphics runtime for " + System.getProperty("os.arch"));
                return;
            }
            // -Dpng chooses the output file; a relative path resolves against the working
            // directory.
            File png = new File(System.getProperty("png", "target/screen.png"));
            savePng(controller.get().getWindow().getDecorView(), png);
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            // Runs on every exit, including the early return and any failure, so the server does
            // not outlive the run.
            web.stop();
        }
    }

    /** Starts the web stand-in, points the app's config at it and installs the manifest's provider. */
    public static LocalWebServer startHost() throws Exception {
        LocalWebServer web = LocalWebServer.start();
        JSONObject config = DictBoxApp.getAppConfig();
        config.put("translate-url-base", web.baseUrl());
        config.put("tts-url-base", web.baseUrl());
        DictBoxApp.putPreference(DBConstants.appConfigKey, config);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "translate.offline.sentence.es.lifecycle-process");
        return web;
    }

    /** Runs the main looper and waits for background work until nothing has happened for a while. */
    public static void settle() throws InterruptedException {
        // quiet counts consecutive rounds in which nothing was busy; settling needs 8 in a row,
        // and any busy round resets it to 0.
        int quiet = 0;
        // Bounded at 600 rounds, so with the 50 ms sleep each round the loop gives up after about
        // 30 seconds of real time even if work never stops; the fastest finish is 8 rounds.
        for (int i = 0; i < 600 && quiet < 8; i++) {
            // Read again each round because the app may start or replace its install task while
            // settling; a null task counts as idle.
            AsyncTask<?, ?, ?> install = DictBoxApp.getInstance().installDictTask;
            // Busy is judged before idling, so a round counts as quiet only if, at its start, the
            // looper had nothing due, the install task had finished and no worker thread was
            // running.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || (install != null && install.getStatus() != AsyncTask.Status.FINISHED)
                    || backgroundRunning();
            // Advances the looper clock by 100 ms so posted delays come due, even though only 50
            // ms of real time passes per round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = busy ? 0 : quiet + 1;
            // Real sleep gives background threads time to run and post their results back to the
            // main looper.
            Thread.sleep(50);
        }
    }

    /**
     * Counts only threads whose names start with AsyncTask or equal ANRequest, and only while
     * RUNNABLE; a worker parked waiting for work counts as idle, so an idle pool does not keep
     * settle() looping.
     */
    private static boolean backgroundRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            boolean worker = thread.getName().startsWith("AsyncTask") || thread.getName().equals("ANRequest");
            if (worker && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** The texts every open window shows, in order, one view a line, list rows marked with "-". */
    public static String screenText() {
        StringBuilder out = new StringBuilder();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Each root is one window, such as the activity or a dialog; a root that is not shown is
        // skipped together with all its views.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.isShown()) {
                out.append("== window ").append(name).append('\n');
                appendTexts(root, out);
            }
        }
        return out.toString();
    }

    private static void appendTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE or has no on-screen area is dropped with its whole subtree,
        // so scrolled-off list rows add nothing.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Direct children of a RecyclerView are its rows, so each row begins with a "-" line
        // before its own texts.
        if (view.getParent() instanceof RecyclerView) {
            out.append("-\n");
        }
        if (view instanceof TabLayout.TabView) {
            out.append(view.isSelected() ? "[selected tab] " : "[tab] ");
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty text falls back to the hint, printed with a "(hint) " prefix; a view with
            // neither prints nothing. For example, an empty input with hint "Type here" prints
            // "(hint) Type here".
            CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(tv.getText().length() > 0 ? "" : "(hint) ").append(shown.toString().trim()).append('\n');
            }
        }
        // Children are visited in index order, so the output lists views depth first.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int c = 0; c < group.getChildCount(); c++) {
                appendTexts(group.getChildAt(c), out);
            }
        }
    }

    /** Draws the window, then each open dialog centred over it, into a PNG. */
    public static void savePng(View window, File png) throws Exception {
        // The window must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the window come out white in the PNG rather than
        // clear.
        canvas.drawColor(Color.WHITE);
        window.draw(canvas);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != window && root.isShown()) {
                // Dims everything drawn so far before each dialog, as a dialog's scrim does on a
                // device.
                canvas.drawColor(0x66000000);
                int saved = canvas.save();
                // Centres the dialog: for a 1000 by 2000 window and an 800 by 400 dialog the
                // offset is (100, 800). The restoreToCount below puts the next dialog back at the
                // origin.
                canvas.translate((window.getWidth() - root.getWidth()) / 2f, (window.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
                canvas.restoreToCount(saved);
            }
        }
        // getAbsoluteFile() gives a bare file name a parent folder to create; mkdirs() does
        // nothing when the folders already exist.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
