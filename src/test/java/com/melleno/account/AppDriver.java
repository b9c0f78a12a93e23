package com.melleno.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.account.callback.BasePage;
import com.melleno.account.json.Account;
import app.home.HomePage;
import account.edit.EditAccountFragment;

import com.melleno.account.entrance.MainActivity;
import com.melleno.account.lib.page.BasicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric as a device would: starts the launcher, then every activity the
 * app asks for, and lets the main looper and the background coroutines run.
 */
public final class AppDriver {
    public final List<Activity> activities = new ArrayList<>();
    /** Intents the app sent to other apps, in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** The controllers of the activities, in the same order: they move them through their lifecycle. */
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public static AppDriver launch() {
        AppDriver driver = new AppDriver();
        driver.track(Robolectric.buildActivity(MainActivity.class).setup());
        driver.settle();
        return driver;
    }

    /** Runs posted work, background coroutines and activity starts until the app is quiet. */
    public AppDriver settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            endFinished();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 600) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            // An intent for another app (a link, the picker, a permission prompt): nothing starts here.
            outside.add(intent);
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            track(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A first start as a user makes it: HelloPage's button and its dialog's confirm, InitPage with the
     * given password twice and a hint, its confirm, then on to HomePage with the demo accounts.
     */
    public static AppDriver firstRunToHome(String password, String hint) {
        AppDriver app = launch();
        ((app.hello.HelloPage) app.page()).mBigButton.getMTvButton().performClick();
        app.settle();
        app.dialog().findViewById(com.melleno.account.R.id.mTvSure).performClick();
        app.settle();
        app.account.init.InitPage init = (app.account.init.InitPage) app.page();
        init.newPassword1Edit.setText(password);
        init.newPassword2Edit.setText(password);
        init.passwordTipsEdit.setText(hint);
        init.bigButton.getMTvButton().performClick();
        app.settle();
        app.dialog().findViewById(com.melleno.account.R.id.mTvSure).performClick();
        for (int i = 0; i < 10 && !(app.page() instanceof app.home.HomePage); i++) {
            app.settle();
        }
        return app;
    }

    private void track(ActivityController<? extends Activity> controller) {
        controllers.add(controller);
        activities.add(controller.get());
    }

    /** Ends (destroys) the activities that have finished, as the system does. */
    private void endFinished() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                end(controller);
            }
        }
    }

    private static void stop(ActivityController<? extends Activity> controller) {
        Lifecycle.State state = ((ComponentActivity) controller.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            controller.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            controller.stop();
        }
    }

    private static void end(ActivityController<? extends Activity> controller) {
        stop(controller);
        controller.destroy();
    }

    /** Lets the given time pass on the main looper's clock (delays, animations, countdowns), then settles. */
    public AppDriver advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return settle();
    }

    /** The app is closed (all its activities end) and started again from the launcher; stored data stays. */
    public AppDriver startAgain() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                end(controller);
            }
        }
        track(Robolectric.buildActivity(MainActivity.class).setup());
        return settle();
    }

    /**
     * The user presses back on the top page; the page it uncovers comes to the front again
     * (paused and resumed, so it runs onPageHide and onPageShow as on a device).
     */
    public AppDriver back() {
        BasePage top = page();
        ((ComponentActivity) top.getActivity()).getOnBackPressedDispatcher().onBackPressed();
        settle();
        BasePage uncovered = page();
        if (uncovered != null && uncovered != top) {
            controllers.get(activities.indexOf(uncovered.getActivity())).pause().resume();
        }
        return settle();
    }

    /** The user leaves the app (home button): every started activity stops. */
    public AppDriver background() {
        for (ActivityController<? extends Activity> controller : controllers) {
            stop(controller);
        }
        return settle();
    }

    /** The user comes back to the app: the top activity starts again. */
    public AppDriver foreground() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isFinishing()) {
                controllers.get(i).restart().resume();
                break;
            }
        }
        return settle();
    }

    /**
     * Types into a field as the keyboard does: into its Editable. (The app's ColorEditText.setText
     * decodes what it is given, which typing does not go through.)
     */
    public static void type(EditText field, String text) {
        field.requestFocus();
        field.getText().replace(0, field.getText().length(), text);
    }

    /** Taps the digits on the PIN page's keypad. */
    public AppDriver typePin(String digits) {
        int[] keys = {R.id.mTvNum0, R.id.mTvNum1, R.id.mTvNum2, R.id.mTvNum3, R.id.mTvNum4,
                R.id.mTvNum5, R.id.mTvNum6, R.id.mTvNum7, R.id.mTvNum8, R.id.mTvNum9};
        for (char digit : digits.toCharArray()) {
            page().getActivity().findViewById(keys[digit - '0']).performClick();
        }
        // A wrong PIN shakes the dots for 400 ms before it is counted and cleared.
        return advance(500);
    }

    /** The page on top: the last page activity that is still open. */
    public BasePage page() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof BasicActivity && !activity.isFinishing() && ((BasicActivity) activity).page != null) {
                return ((BasicActivity) activity).page;
            }
        }
        return null;
    }

    /** The dialog shown over the top page, if any. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Texts shown on the top page and its dialog. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(page().getActivity().getWindow().getDecorView(), texts);
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts of the shown text views below view, in order. */
    public static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The system starts one of the app's activities with this intent (a file shared to the app, say). */
    public AppDriver deliver(Intent intent) {
        start(intent);
        return settle();
    }

    /** Settles until the condition holds (background work such as network calls), failing after the timeout. */
    public AppDriver until(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not reached in " + timeoutMillis + " ms; shown: " + texts());
            }
            settle();
        }
        return this;
    }

    /** Taps the view showing this text: in the dialog if one is shown and has it, else on the top page. */
    public AppDriver tap(String text) {
        View view = null;
        if (dialog() != null) {
            view = find(dialog().getWindow().getDecorView(), text);
        }
        if (view == null) {
            view = find(page().getActivity().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no shown text " + text + " in " + texts());
        }
        view.performClick();
        return settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes what the top page shows as a PNG. */
    public File screenshot(String name) throws IOException {
        View root = page().getActivity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            dialog().getWindow().getDecorView().draw(canvas);
        }
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** From HomePage: the account's row, then the edit icon of its detail dialog. */
    public EditAccountFragment openEditPage(String name) {
        HomePage home = (HomePage) page();
        for (int i = 0; i < home.accounts.size(); i++) {
            if (((Account) home.accounts.get(i)).name.equals(name)) {
                home.accountList.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        settle();
        dialog().findViewById(R.id.mIvEdit).performClick();
        settle();
        return (EditAccountFragment) page();
    }
}
