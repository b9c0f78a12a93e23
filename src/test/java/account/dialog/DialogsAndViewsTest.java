/*
 * A single Robolectric test works through one hosted page in sequence. It checks the link helper's
 * failure toast, the clipboard's sensitive flag, the menu, confirm, bottom-confirm and edit
 * dialogs, the edit dialog's keyboard spacer, the title bar button, the custom seek bar drag and
 * the insets adapter in three modes. The TestPage serves as the Context for every dialog, and
 * idle() runs between shows, clicks and asserts so that posted and delayed work has happened
 * before each check.
 */
package account.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

import app.account.callback.BasePage;
import app.account.callback.PageFrameworkTest;
import app.account.callback.PageNavigator;
import app.account.util.WindowInsetsAdapter;
import app.common.ClipboardUtils;
import app.dialog.DialogAnimator;

import com.melleno.account.R;
import com.melleno.account.lib.page.BasicActivity;
import com.melleno.account.lib.view.SeekBar;
import com.melleno.account.lib.view.TitleBar;
import com.melleno.account.lib.view.KeyboardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric supplies the Android framework, so activities, dialogs, toasts and the main looper
 * run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
/** The rules the dialogs, links, clipboard and custom views rest on. */
public class DialogsAndViewsTest {
    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due, then runs anything
     * those tasks posted for the present moment.
     */
    static void idle(long ms) { ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS); shadowOf(Looper.getMainLooper()).idle(); }

    /** A plain Function0 that is not a kotlin Lambda. */
    public static class Plain implements Function0<Unit> { public int n; public Unit invoke() { n++; return Unit.INSTANCE; } }

    /**
     * openPage is called from a throwaway ComponentActivity. Robolectric records the started
     * Intent instead of launching it, and BasicActivity is then built from that Intent, so it
     * receives whatever openPage put into it.
     */
    BasicActivity host(PageFrameworkTest.TestPage page) {
        ComponentActivity from = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        PageNavigator.openPage(page, from, true);
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(BasicActivity.class, i).setup().get();
    }

    @Test
    public void linksClipboardDialogsKeyboardTitleBarSeekBarAndInsetsWork() {
        PageFrameworkTest.TestPage page = new PageFrameworkTest.TestPage();
        BasicActivity act = host(page);

        // link nobody can open -> toast
        shadowOf(act.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves, so openLink takes its failure path. The asserts expect the link
        // to be set as the intent's data and the intent_helper_001 toast to be shown.
        Intent view = new Intent(Intent.ACTION_VIEW);
        IntentHelper.openLink("nothing://x", view, page, view);
        assertEquals("nothing://x", view.getDataString());
        assertEquals("intent_helper_001", ShadowToast.getTextOfLatestToast());

        // clipboard
        ClipboardUtils.copyToClipboard(page, "secret");
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The copied text must be flagged sensitive through EXTRA_IS_SENSITIVE in the clip
        // description's extras.
        assertTrue(cm.getPrimaryClip().getDescription().getExtras().getBoolean(ClipDescription.EXTRA_IS_SENSITIVE));

        // menu with a plain (non-Lambda) action
        MenuDialog menu = new MenuDialog(page);
        Plain p = new Plain();
        // Uses a non-Lambda Function0. p.n == 1 after the click shows that the action ran exactly
        // once, and the closed dialog shows that the tap also dismisses the menu.
        menu.items = Arrays.asList(new MenuItem("a", false, p));
        DialogAnimator.showDefault(menu);
        idle(1000);
        menu.itemView1.performClick();
        idle(1000);
        assertEquals(1, p.n);
        assertFalse(menu.dialog.isShowing());

        // ConfirmDialog & BottomConfirmDialog through rootView
        ConfirmDialog cd = new ConfirmDialog(page);
        cd.titleText = "T";
        cd.sureRed = true;
        DialogAnimator.showDefault(cd);
        idle(1000);
        assertEquals("T", cd.titleView.getText().toString());
        // No listener is set, so this only checks that confirm closes the dialog after the title
        // was bound from titleText.
        cd.sureView.performClick();
        idle(1000);
        assertFalse(cd.dialog.isShowing());
        BottomConfirmDialog bd = new BottomConfirmDialog(page);
        bd.title = "B"; bd.destructive = true;
        DialogAnimator.showDefault(bd);
        idle(1000);
        assertEquals("B", bd.titleView.getText().toString());
        bd.cancelButton.performClick();
        idle(1000);
        assertFalse(bd.dialog.isShowing());

        // EditDialog: constructor, show, hint, sure -> dialogStyle with the text
        EditDialog ed = new EditDialog(page);
        ed.hint = "myhint";
        ed.content = "abcd";
        final List<Object> got = new ArrayList<>();
        // Extends kotlin Lambda with arity 1 and records each argument, so the asserts can see
        // what the sure button hands to dialogStyle.
        class Cb extends kotlin.jvm.internal.Lambda implements Function1 { Cb() { super(1); } public Object invoke(Object o) { got.add(o); return Unit.INSTANCE; } }
        ed.dialogStyle = new Cb();
        DialogAnimator.showDefault(ed);
        idle(1000);
        assertEquals("myhint", ed.editView.getHint().toString());
        KeyboardView kv = ed.keyboardView;
        // The IME inset is 900 at the bottom and the system bars 100. After 500 ms the keyboard
        // spacer is expected at 900 − 100 = 800, so the part already covered by the bars is not
        // added twice.
        WindowInsetsCompat ime = new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 900)).setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 100)).build();
        ViewCompat.dispatchApplyWindowInsets(ed.editView, ime);
        assertTrue(kv.isAnimating());
        idle(500);
        assertEquals(800, kv.getLayoutParams().height);
        WindowInsetsCompat noIme = new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 100)).build();
        // Without an IME inset the spacer is expected back at 0 after 500 ms, even though the
        // assert right after dispatch expects no animation in progress.
        ViewCompat.dispatchApplyWindowInsets(ed.editView, noIme);
        assertFalse(kv.isAnimating());
        idle(500);
        assertEquals(0, kv.getLayoutParams().height);
        // Sure must hand the current content "abcd" to dialogStyle exactly once and close the
        // dialog.
        ed.sureView.performClick();
        idle(1000);
        assertEquals(Arrays.asList("abcd"), got);
        assertFalse(ed.dialog.isShowing());

        // TitleBar right button with a plain Function0
        TitleBar tb = new TitleBar(act, null);
        Plain right = new Plain();
        // showRightButton must accept a plain Function0 that is not a Lambda; one click runs it
        // once.
        tb.showRightButton("R", right);
        tb.rightButton.performClick();
        assertEquals(1, right.n);

        // SeekBar drag
        SeekBar sb = new SeekBar(act, null);
        LinearLayout root = new LinearLayout(act);
        root.addView(sb, new LinearLayout.LayoutParams(316, 60));
        act.setContentView(root);
        idle(100);
        // Explicit measure and layout give the bar and its thumb a size and screen position before
        // the touch events are sent.
        sb.measure(View.MeasureSpec.makeMeasureSpec(316, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        sb.layout(0, 0, 316, 60);
        final List<Object> changed = new ArrayList<>(), up = new ArrayList<>();
        class L extends kotlin.jvm.internal.Lambda implements Function1 { List<Object> l; L(List<Object> l) { super(1); this.l = l; } public Object invoke(Object o) { l.add(o); return Unit.INSTANCE; } }
        sb.setOnValueChangedListener(new L(changed));
        sb.setOnTouchUpListener(new L(up));
        long t = SystemClock.uptimeMillis();
        int[] loc = new int[2]; sb.getLocationOnScreen(loc);
        // 160 px from the left edge of a 316 px bar, so the drag moves the thumb to about the
        // middle.
        float cx = loc[0] + 160f;
        // The events go straight to thumbView: down near the left edge, a move to cx, then up at
        // cx.
        sb.thumbView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, loc[0] + 5, loc[1] + 5, 0));
        sb.thumbView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, cx, loc[1] + 5, 0));
        sb.thumbView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, cx, loc[1] + 5, 0));
        // The move must report at least one value change, and the up must fire the touch-up
        // listener exactly once.
        assertFalse(changed.isEmpty());
        assertEquals(1, up.size());

        // insets adapter
        View spacer = new View(act);
        root.addView(spacer, new LinearLayout.LayoutParams(10, 0));
        // The top inset is 50 and the bottom inset 30, so each mode's result shows which inset it
        // used.
        WindowInsetsCompat ins = new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 50, 0, 30)).build();
        new WindowInsetsAdapter(0).onApplyWindowInsets(spacer, ins);
        // Mode 0 sets the view's height to the top inset and mode 1 to the bottom inset, while
        // mode 2 puts the top inset into the top padding.
        assertEquals(50, spacer.getLayoutParams().height);
        new WindowInsetsAdapter(1).onApplyWindowInsets(spacer, ins);
        assertEquals(30, spacer.getLayoutParams().height);
        new WindowInsetsAdapter(2).onApplyWindowInsets(spacer, ins);
        assertEquals(50, spacer.getPaddingTop());
    }
}
