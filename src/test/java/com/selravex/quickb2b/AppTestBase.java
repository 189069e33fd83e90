package com.selravex.quickb2b;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.selravex.quickb2b.helper.activity.SplashActivity;
import com.selravex.quickb2b.helper.service.SaveDraftJobIntentService;
import com.selravex.quickb2b.stub.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stub backend in stubs/, started once on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DraftJobs.class)
public abstract class AppTestBase {

    protected static final StubServer STUB = new StubServer(Paths.get("stubs"));

    static {
        try {
            // Read where Const sets BASE_URL, so it is set before the app's classes load.
            System.setProperty("quickb2b.base_url", STUB.start(0));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetStub() {
        STUB.reset();
        DraftJobs.WORK.clear();
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.selravex.quickb2b.com.squareup.picasso");
        // The snackbar queue is a static of its library: a snackbar left by an earlier test would
        // hold back the next ones.
        try {
            java.lang.reflect.Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            queue.setAccessible(true);
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the draft saves the app enqueued, in SaveDraftJobIntentService as the system would. */
    public static List<String> runDraftJobs() {
        List<String> params = new ArrayList<>();
        try {
            Method onHandleWork = SaveDraftJobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
            onHandleWork.setAccessible(true);
            for (Intent work : DraftJobs.WORK) {
                params.add(work.getStringExtra("PARAM"));
                onHandleWork.invoke(Robolectric.buildService(SaveDraftJobIntentService.class).create().get(), work);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DraftJobs.WORK.clear();
        return params;
    }

    /**
     * Runs the main looper, with its clock moving on, until the condition holds (network replies
     * come on other threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + Long.getLong("quickb2b.wait_ms", 15000);
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Taps a view and lets the main looper run: ButterKnife's click listener ignores clicks until
     * a post of its own has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the given one asked for, once it has asked. */
    public static Activity next(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher and returns the first screen it moves on to. */
    public static Activity launch() {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Logs in from the launcher and returns the screen the login opens. */
    public static Activity loginAs(String username, String password) {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.edtTxtEmail)).setText(username);
        ((EditText) login.findViewById(R.id.edtTxtPassword)).setText(password);
        click(login.findViewById(R.id.txtContinue));
        return next(login);
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Texts of the snackbar currently shown under the activity's content, "" when none. */
    public static String snackbar(Activity activity) {
        List<String> found = new ArrayList<>();
        findSnackbar(activity.getWindow().getDecorView(), found);
        return found.isEmpty() ? "" : found.get(found.size() - 1);
    }

    private static void findSnackbar(View view, List<String> found) {
        if (view instanceof Snackbar.SnackbarLayout) {
            found.add(String.join(" ", texts(view)));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findSnackbar(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Texts of the newest dialog, "" when none shows. */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.join(" ", texts(dialog.getWindow().getDecorView()));
    }
}
