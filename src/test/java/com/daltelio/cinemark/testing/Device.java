package com.daltelio.cinemark.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Runs the app under Robolectric the way a person uses it: starts it from the manifest's launcher, follows the
 * activities it starts, waits for the replacement server's answers, reads and taps what is on the screen.
 */
public final class Device {

    private static final long TIMEOUT_MS = 20_000;
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    private Device() {
    }

    /**
     * Starts the app as Android does: its content providers and the jobs it scheduled, then the manifest's launcher
     * activity.
     */
    public static Activity launch() {
        return open(launcher());
    }

    /**
     * Sets up the app's content providers, runs the jobs its start scheduled (see runJobs) and gives the intent that
     * starts the manifest's launcher activity.
     */
    public static Intent launcher() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
        runJobs();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest declares no launcher activity");
        }
        return main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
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

    /** Opens the activity an intent names, through its whole start (create, start, resume), and lets it load. */
    public static Activity open(Intent intent) {
        return openController(intent).get();
    }

    /** As open(intent), handing back the controller that takes the activity through the rest of its life. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> openController(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            settle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app started last (since the previous call), opened; fails when it started none. */
    public static Activity next() {
        return open(started());
    }

    /** The intent of the activity the app started last (since the previous call), without opening it. */
    public static Intent started() {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the app started no activity");
        }
        return intent;
    }

    /**
     * Goes back from the activity on top to the one under it, as Android does: the one on top finishes, the one
     * under stops, restarts, gets the result when it asked for one (cancelled unless the top one set it), and
     * resumes.
     */
    public static void back(Activity top, Activity under) {
        if (!top.isFinishing()) {
            top.finish();
        }
        ActivityController<? extends Activity> controller = CONTROLLERS.get(under);
        controller.pause().stop().restart();
        try {
            shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        } catch (NullPointerException e) {
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                throw e;
            }
            // it was started with startActivity: no result to hand back
        }
        controller.resume();
        settle();
    }

    /**
     * Recreates the activity as the system does on a rotation (its fragments and dialogs restored from its saved
     * state) and gives the new one.
     */
    public static Activity recreate(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(activity);
        activity.recreate();
        settle();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Hands back the result a finished activity set to the activity that started it for one, as Android does. */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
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
     * The service the manifest declares for an action, created as Android creates it when something outside the app
     * (e.g. a push service delivering a message) sends that action.
     */
    public static android.app.Service service(String action) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest declares no service for " + action);
        }
        try {
            Class<?> type = Class.forName(found.get(0).serviceInfo.name);
            return Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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

    /** The activity's name and the texts a person sees on it (and on the dialogs shown over it). */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        for (View root : roots(activity)) {
            for (TextView view : texts(root)) {
                out.append(" [").append(shown(view)).append(']');
            }
        }
        return out.toString();
    }

    /**
     * The texts on the screen, a dialog's first, left out those beside the window (another page of a pager);
     * those further down a scrolling list or form stay.
     */
    public static List<String> onScreen(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View root : roots(activity)) {
            for (TextView view : texts(root)) {
                if (inWindow(root, view)) {
                    out.add(shown(view).toString());
                }
            }
        }
        return out;
    }

    /** Whether the view lies across the window's width (not beside it, on another page of a pager). */
    private static boolean inWindow(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] < root.getWidth() && at[0] + view.getWidth() > 0;
    }

    private static CharSequence shown(TextView view) {
        if (view.getText().length() > 0 && view.getTransformationMethod() instanceof PasswordTransformationMethod) {
            return view.getText().toString().replaceAll(".", "•");
        }
        return view.getText().length() > 0 || !(view instanceof EditText) ? view.getText() : view.getHint();
    }

    /**
     * Draws the screen as a PNG file: the activity's window, and a shown dialog centred over it on a dimmed
     * background. Needs Robolectric's native graphics (@GraphicsMode(NATIVE)).
     */
    public static void picture(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<View> roots = roots(activity);
        if (roots.size() > 1) {
            View dialog = roots.get(0);
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The shown view whose text (or hint) contains the given text, on its menu and dialogs first (top one first). */
    public static TextView find(Activity activity, String text) {
        for (View root : roots(activity)) {
            TextView view = find(root, text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * As a person finds it: the view on the screen (as onScreen lists them) whose whole text (or hint) is the given
     * text, else the first whose text contains it; on its menu and dialogs first (top one first).
     */
    public static TextView findOnScreen(Activity activity, String text) {
        for (View root : roots(activity)) {
            TextView containing = null;
            for (TextView view : texts(root)) {
                CharSequence shown = view.getText().length() > 0 ? view.getText() : view.getHint();
                if (shown == null || !inWindow(root, view)) {
                    continue;
                }
                if (shown.toString().trim().equals(text)) {
                    return view;
                }
                if (containing == null && shown.toString().contains(text)) {
                    containing = view;
                }
            }
            if (containing != null) {
                return containing;
            }
        }
        return null;
    }

    /** The shown view under the given one (a list row, a dialog) whose text (or hint) contains the given text. */
    public static TextView find(View root, String text) {
        for (TextView view : texts(root)) {
            CharSequence shown = view.getText().length() > 0 ? view.getText() : view.getHint();
            if (shown != null && shown.toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** The row of a list (a RecyclerView's or ListView's child) that holds the view. */
    public static View rowOf(View view) {
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the shown view with the text (or its nearest clickable parent, or its row in a list), then lets the app react. */
    public static void tap(Activity activity, String text) {
        TextView view = find(activity, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + screen(activity));
        }
        tap(view);
    }

    public static void tap(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            // a row of a list that takes its rows' clicks itself (a menu's, a dialog's list)
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            (target.isClickable() ? target : view).performClick();
        }
        settle();
    }

    /** Taps the screen at a point given in pixels of picture(..), as a finger does, then lets the app react. */
    public static void tapAt(Activity activity, float x, float y) {
        List<View> roots = roots(activity);
        View root = roots.get(0);
        if (roots.size() > 1) {
            View decor = activity.getWindow().getDecorView();
            x -= (decor.getWidth() - root.getWidth()) / 2f;
            y -= (decor.getHeight() - root.getHeight()) / 2f;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    /**
     * Drags a finger across a view from its centre by dx pixels (negative: to the left) in small steps, the window
     * drawn after each step as the display does, then lifts it and lets the app react.
     */
    public static void swipe(View view, float dx) {
        swipe(view, dx, 0, 240);
    }

    /**
     * Drags a finger up the screen on top (the top dialog, else the activity) by dy pixels and holds it still before
     * lifting it, so that what it dragged scrolls down by that much (less the touch slop) and does not fling on.
     */
    public static void scroll(Activity activity, float dy) {
        swipe(roots(activity).get(0), 0, -dy, 400);
    }

    private static void swipe(View view, float dx, float dy, long liftAt) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            MotionEvent event = MotionEvent.obtain(start, start + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    x + dx * i / 10, y + dy * i / 10, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(liftAt - 240));
        MotionEvent up = MotionEvent.obtain(start, start + liftAt, MotionEvent.ACTION_UP, x + dx, y + dy, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        for (int i = 0; i < 10; i++) {
            step();
            root.draw(canvas);
        }
    }

    /** Types into an edit field, as the keyboard would. */
    public static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /**
     * The dialogs shown over the activity, the top one first: those of the activity that their context wraps, as a
     * phone shows an activity's dialogs only with it.
     */
    public static List<Dialog> dialogs(Activity activity) {
        List<Dialog> over = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getOwnerActivity() != null ? dialogs.get(i).getOwnerActivity() : dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && (owner == activity || !(owner instanceof Activity))) {
                over.add(dialogs.get(i));
            }
        }
        return over;
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu != null && menu.getMenuListView() != null && menu.getMenuListView().getContext() == activity) {
            roots.add(menu.getMenuListView().getRootView());
        }
        for (Dialog dialog : dialogs(activity)) {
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
