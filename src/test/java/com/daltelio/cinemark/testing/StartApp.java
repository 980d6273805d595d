/*
 * Drives the app by hand as a JUnit test that main runs: run opens the launcher activity, then
 * loops over commands read from standard input. After each command, follow brings the stack in
 * line with what the app started or finished, and show prints and draws the screen on top. The
 * stack list is the state these methods share: its last entry is the one that commands act on
 * through top. run adds the launcher entry, and start and follow add and remove all the others.
 * Each Shown records whether its activity was left resumed, so that close and the restarts pause,
 * stop or resume it only as its state requires.
 */
package com.daltelio.cinemark.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): runs the app under Robolectric, with the replacement server that StartBackend starts,
 * from the manifest's launcher, and lets a person use it through commands read from standard input. After each
 * command it prints the screen (the activity and its visible texts, a dialog's first) and draws it to
 * target/screen.png. It follows the activities the app starts and finishes, handing results back as Android does,
 * and runs the services it starts.
 * Run from main through JUnitCore on the Robolectric runner; surefire does not take it for a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * A relative path, so it resolves against the working directory; each show overwrites it.
     */
    private static final File PICTURE = new File("target/screen.png");

    /**
     * Printed when the verb is unknown or when scroll's argument is not a whole number.
     */
    private static final String HELP = "commands: tap <text> | tap <x> <y> (a point of the picture, in pixels) | type <field text or hint> <text> (a field of several"
            + " words in quotes) | scroll <dy> (pixels; negative: up) | back | wait | show | quit";

    /** An open activity, with the intent and request code it was started with. */
    private static final class Shown {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        /**
         * Starts true; start sets it false when it stops this entry beneath a newly opened one,
         * and it is set back when follow or a single-top start restarts the entry.
         */
        boolean resumed = true;

        Shown(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** The back stack, the shown activity last. */
    private final List<Shown> stack = new ArrayList<>();
    private Toast lastToast;

    /**
     * Exits with status 0 only when the test succeeded, after printing each failure's trace to
     * standard error.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        Intent launcher = Device.launcher();
        // Request code -1, so when the launcher finishes, follow hands no result to anything below
        // it.
        stack.add(new Shown(Device.openController(launcher), launcher, -1));
        // Activities started while the launcher was being created are opened before the first
        // screen is printed.
        follow();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // With no console the input is piped, so each command is echoed to keep the transcript
        // readable.
        boolean echo = System.console() == null;
        String line;
        // The loop ends on quit, at the end of input, or once the stack empties.
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (echo) {
                System.out.println("> " + line);
            }
            if (line.equals("quit")) {
                return;
            }
            try {
                // An unknown command prints the help and skips follow and show, because nothing
                // changed.
                if (!command(line)) {
                    System.out.println(HELP);
                    continue;
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            follow();
            if (stack.isEmpty()) {
                System.out.println("(the app closed)");
            } else {
                show();
            }
        }
    }

    /** Runs one command on the shown activity; false when there is no such command. */
    private boolean command(String line) {
        Activity top = top();
        // For "tap Sign in", verb is "tap" and rest is "Sign in".
        String verb = line.split("\\s+", 2)[0];
        String rest = line.substring(verb.length()).trim();
        switch (verb) {
            case "tap":
                // Exactly two numbers with one space between them mean a point, so a text made of
                // two numbers cannot be tapped by its text.
                if (rest.matches("\\d+ \\d+")) {
                    Device.tapAt(top, Integer.parseInt(rest.split(" ")[0]), Integer.parseInt(rest.split(" ")[1]));
                } else {
                    TextView shown = Device.findOnScreen(top, rest);
                    if (shown == null) {
                        throw new AssertionError("no \"" + rest + "\" on the screen");
                    }
                    Device.tap(shown);
                }
                return true;
            case "type":
                // For `"User name" jo doe`, the second quote is at 10, so field is "User name" and
                // text is "jo doe". For "Email abc", end is 5, giving field "Email" and text
                // "abc". For "Email" alone, end is -1 and text is empty.
                boolean quoted = rest.startsWith("\"") && rest.indexOf('"', 1) > 0;
                int end = quoted ? rest.indexOf('"', 1) : rest.indexOf(' ');
                String field = end < 0 ? rest : rest.substring(quoted ? 1 : 0, end);
                String text = end < 0 ? "" : rest.substring(end + 1).trim();
                TextView view = Device.findOnScreen(top, field);
                if (!(view instanceof EditText)) {
                    throw new AssertionError("no field \"" + field + "\" on " + Device.screen(top));
                }
                Device.type((EditText) view, text);
                return true;
            case "back":
                // Back goes to the first dialog when one is open, otherwise to the activity.
                List<Dialog> dialogs = Device.dialogs(top);
                if (!dialogs.isEmpty()) {
                    dialogs.get(0).onBackPressed();
                } else {
                    top.onBackPressed();
                }
                Device.settle();
                return true;
            case "wait":
                String before = "";
                // Settles and follows until the screen text stays the same for 5 rounds in a row,
                // or until 80 rounds have passed. Because before starts empty, a first non-empty
                // screen resets still to 0. A closed app reads as "" and counts as unchanged.
                for (int still = 0, rounds = 0; still < 5 && rounds < 80; rounds++) {
                    Device.settle();
                    follow();
                    String now = stack.isEmpty() ? "" : Device.screen(top());
                    still = now.equals(before) ? still + 1 : 0;
                    before = now;
                }
                return true;
            case "scroll":
                // A non-integer argument returns false, so run prints the help.
                if (!rest.matches("-?\\d+")) {
                    return false;
                }
                Device.scroll(top, Integer.parseInt(rest));
                return true;
            // Does nothing itself; run's show after it prints the screen again.
            case "show":
                return true;
            default:
                return false;
        }
    }

    /**
     * Throws on an empty stack; run calls command only while the stack is non-empty.
     */
    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /**
     * Opens what the app started and closes what it finished, until nothing changes: an activity it started goes on
     * top (clearing the task or the activities above an instance of it, as its flags ask), and a finished one leaves
     * the stack, handing its result to the one below that asked for it.
     */
    private void follow() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (boolean changed = true; changed; ) {
            changed = false;
            Device.runStartedServices();
            IntentForResult started = app.getNextStartedActivityForResult();
            if (started != null) {
                while (app.getNextStartedActivityForResult() != null) {
                    // only the last one started shows
                }
                app.clearNextStartedActivities();
                // start may open nothing when the intent belongs to another package, yet changed
                // is still set, so one more pass runs.
                start(started.intent, started.requestCode);
                changed = true;
            }
            // Walking from the top down keeps removals at i from shifting the indices still to
            // visit.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Shown shown = stack.get(i);
                if (shown.controller.get().isFinishing()) {
                    // Only removing the top entry hands a result back and restarts the entry below
                    // it; a finished lower entry is simply destroyed.
                    boolean top = i == stack.size() - 1;
                    close(shown);
                    stack.remove(i);
                    if (top && !stack.isEmpty()) {
                        Shown below = stack.get(stack.size() - 1);
                        // A result is delivered only to requests made with a code of 0 or more,
                        // together with the finished activity's own starting intent.
                        if (shown.requestCode >= 0) {
                            shadowOf(below.controller.get()).receiveResult(shown.intent,
                                    shadowOf(shown.controller.get()).getResultCode(),
                                    shadowOf(shown.controller.get()).getResultIntent());
                        }
                        // The entry below was stopped when this one opened over it, so it is
                        // restarted and then resumed.
                        below.controller.restart().resume();
                        below.resumed = true;
                    }
                    changed = true;
                }
            }
            // Settling lets code run by these changes start or finish more activities, which the
            // next pass picks up; the loop ends after a pass that changes nothing.
            Device.settle();
        }
    }

    private void start(Intent intent, int requestCode) {
        // An implicit intent is resolved; when it resolves to another package, it is reported and
        // nothing is opened.
        if (intent.getComponent() == null) {
            ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (app == null || !app.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("   (the app asked another app for: " + intent + ")");
                return;
            }
            intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
        }
        int flags = intent.getFlags();
        // The task is emptied only when both flags are set together.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.remove(stack.size() - 1));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // Finds the nearest entry for the same component and closes everything above it. With
            // SINGLE_TOP that entry receives the intent instead; otherwise it is closed too and a
            // new one is opened below.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).intent.getComponent().equals(intent.getComponent())) {
                    while (stack.size() > i + 1) {
                        close(stack.remove(stack.size() - 1));
                    }
                    if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        Shown same = stack.get(i);
                        same.controller.newIntent(intent);
                        if (!same.resumed) {
                            same.controller.restart().resume();
                            same.resumed = true;
                        }
                        return;
                    }
                    close(stack.remove(i));
                    break;
                }
            }
        }
        // Pausing before the new activity is created and stopping after it follows Android's
        // order: the old activity's onPause, then the new one's start, then the old one's onStop.
        if (!stack.isEmpty() && stack.get(stack.size() - 1).resumed) {
            stack.get(stack.size() - 1).controller.pause();
        }
        Shown opened = new Shown(Device.openController(intent), intent, requestCode);
        if (!stack.isEmpty() && stack.get(stack.size() - 1).resumed) {
            stack.get(stack.size() - 1).controller.stop();
            stack.get(stack.size() - 1).resumed = false;
        }
        stack.add(opened);
    }

    /**
     * An entry that is already stopped is only destroyed, so it never gets a second pause or stop.
     */
    private static void close(Shown shown) {
        if (shown.resumed) {
            shown.controller.pause().stop();
        }
        shown.controller.destroy();
    }

    private void show() {
        Activity top = top();
        // Drawing first also ends the scrolls a tap started (a pager's page change), as a phone's frames do.
        try {
            Device.picture(top, PICTURE);
        } catch (IOException e) {
            System.out.println("! no picture: " + e.getMessage());
        }
        System.out.println("== " + top.getClass().getSimpleName() + "  (picture: " + PICTURE.getPath() + ")");
        for (String text : Device.onScreen(top)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        // A toast is printed only once, at the first show after it appears, rather than after
        // every later command.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
    }
}
