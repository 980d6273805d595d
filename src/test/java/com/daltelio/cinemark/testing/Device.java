package com.daltelio.cinemark.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric the way a person uses it: starts it from the manifest's launcher, follows the
 * activities it starts, waits for the replacement server's answers, reads and taps what is on the screen.
 */
public final class Device {

    private static final long TIMEOUT_MS = 20_000;

    private Device() {
    }

    /** Starts the app as Android does: its content providers, then the manifest's launcher activity. */
    public static Activity launch() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest declares no launcher activity");
        }
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return open(main);
    }

    /** Opens the activity an intent names, through its whole start (create, start, resume), and lets it load. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app started last (since the previous call), opened; fails when it started none. */
    public static Activity next() {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the app started no activity");
        }
        return open(intent);
    }

    /** Runs the services the app started (Robolectric only records them), each one through its whole start. */
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (android.app.IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService(type.asSubclass(android.app.IntentService.class), intent).create().handleIntent();
                } else {
                    Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            settle();
        }
    }

    /**
     * Runs the jobs the app handed to android-job, as the system does on a phone (Robolectric's job scheduler only
     * records them): each pending request goes through android-job's own execution, as its services do it.
     */
    public static void runJobs() {
        for (JobRequest request : JobManager.instance().getAllJobRequests()) {
            JobProxy.Common common = new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat(Device.class),
                    request.getJobId());
            JobRequest pending = common.getPendingRequest(true, true);
            if (pending != null) {
                common.executeJobRequest(pending, null);
            }
        }
        settle();
    }

    /** Runs the main looper, with its clock, for a while, so that answers from the server reach the screen. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            step();
        }
    }

    /** Runs the main looper until the condition holds; fails after a timeout. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step();
        }
    }

    /** Waits until the screen (or a dialog over it) shows the text. */
    public static void waitForText(Activity activity, String text) {
        waitUntil("\"" + text + "\" on " + screen(activity), () -> find(activity, text) != null);
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The activity's name and the texts a person sees on it (and on a dialog shown over it). */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        for (View root : roots(activity)) {
            for (TextView view : texts(root)) {
                CharSequence text = view.getText().length() > 0 || !(view instanceof EditText) ? view.getText() : view.getHint();
                out.append(" [").append(text).append(']');
            }
        }
        return out.toString();
    }

    /** The shown view whose text (or hint) contains the given text, on a dialog first, then on the activity. */
    public static TextView find(Activity activity, String text) {
        for (View root : roots(activity)) {
            for (TextView view : texts(root)) {
                CharSequence shown = view.getText().length() > 0 ? view.getText() : view.getHint();
                if (shown != null && shown.toString().contains(text)) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with the text (or its nearest clickable parent), then lets the app react. */
    public static void tap(Activity activity, String text) {
        TextView view = find(activity, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + screen(activity));
        }
        tap(view);
    }

    public static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : view).performClick();
        settle();
    }

    /** Types into an edit field, as the keyboard would. */
    public static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        settle();
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static List<TextView> texts(View view) {
        List<TextView> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
