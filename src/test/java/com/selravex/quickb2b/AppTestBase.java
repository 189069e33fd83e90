package com.selravex.quickb2b;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.selravex.quickb2b.helper.activity.SplashActivity;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.helper.service.SaveDraftJobIntentService;
import com.selravex.quickb2b.stub.StubServer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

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

    /** AsyncTasks started and not yet through doInBackground (their onPostExecute is then posted). */
    private static final AtomicInteger TASKS = new AtomicInteger();

    @Before
    public void resetStub() {
        STUB.reset();
        DraftJobs.WORK.clear();
        // The app's AsyncTasks still run one at a time, as execute() runs them, but counted.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            TASKS.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    TASKS.decrementAndGet();
                }
            });
        });
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.selravex.quickb2b.com.squareup.picasso");
        // The snackbar queue is a static of its library: a snackbar left by an earlier test would
        // hold back the next ones.
        try {
            Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            queue.setAccessible(true);
            queue.set(null, null);
            // So is Picasso: the end of a test drops the messages of its background loopers, and a
            // load whose reply was dropped would hold back every later load of the same image.
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A test ends only when the requests it started are answered and their replies have run, so
     * none lands in the next test or changes the stub after its reset.
     */
    @After
    public void finishRequests() {
        awaitReplies();
    }

    /** Waits until the app's requests are answered and their replies have run. */
    public static void awaitReplies() {
        waitFor(() -> TASKS.get() == 0 && retrofitCalls() == 0 && STUB.idle()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Retrofit calls of the app's client that are queued or running. */
    private static int retrofitCalls() {
        try {
            Field service = ApiAdapter.class.getDeclaredField("apiService");
            service.setAccessible(true);
            if (service.get(null) == null) {
                return 0;
            }
            Object handler = Proxy.getInvocationHandler(service.get(null));
            for (Field field : handler.getClass().getDeclaredFields()) {
                if (field.getType() == Retrofit.class) {
                    field.setAccessible(true);
                    OkHttpClient client = (OkHttpClient) ((Retrofit) field.get(handler)).callFactory();
                    return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no Retrofit client");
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

    /**
     * Logs in from the launcher and returns the screen the login opens, once its requests are
     * answered: the produce list's load asks for the featured product, whose pop-up would open
     * over a dialog that the test opened before it.
     */
    public static Activity loginAs(String username, String password) {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.edtTxtEmail)).setText(username);
        ((EditText) login.findViewById(R.id.edtTxtPassword)).setText(password);
        click(login.findViewById(R.id.txtContinue));
        Activity next = next(login);
        awaitReplies();
        return next;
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

    /**
     * Waits until the activity's snackbar has gone. The library holds a snackbar that waits
     * behind another only weakly, so a garbage collection can lose it: a test lets one message go
     * before it makes the app show the next.
     */
    public static void snackbarGone(Activity activity) {
        waitFor(() -> snackbar(activity).isEmpty());
    }

    /**
     * The page the WebView was last given, read as a WebView reads loadData's data: base64, or
     * else as a URL, which a '#' ends and whose '%' starts an escape.
     */
    public static String webPage(WebView web) {
        ShadowWebView.LoadData load = shadowOf(web).getLastLoadData();
        if (load == null) {
            return "";
        }
        return "base64".equals(load.encoding) ? new String(Base64.decode(load.data, Base64.DEFAULT), StandardCharsets.UTF_8)
                : Uri.decode(load.data.split("#")[0]);
    }

    /** Texts of the newest dialog, "" when none shows. */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.join(" ", texts(dialog.getWindow().getDecorView()));
    }
}
