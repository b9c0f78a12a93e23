/*
 * Tests the page layer. PageNavigator.openPage starts an activity whose intent Robolectric
 * captures and uses to build a BasicActivity, which takes up the page. The registry in
 * AppComponents keeps weak references to live pages and delivers posted events to them, and the
 * dialogs run the Kotlin callbacks they are given. The one test follows a fixed order: open, show,
 * back, a second page, an event post, a confirm dialog, a loading dialog, and then destroying the
 * first activity.
 */
package app.account.callback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;

import account.dialog.ConfirmDialog2;
import account.dialog.PageRegistry;
import account.storage.ResetAction;
import app.dialog.DialogAnimator;
import app.registry.AppComponents;
import app.util.ArgChecks;

import com.melleno.account.R;
import com.melleno.account.lib.page.BasicActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Pages open in BasicActivity, register, take the back key, get events; dialogs run their actions. */
@RunWith(RobolectricTestRunner.class)
public class PageFrameworkTest {
    /**
     * TestPage counts calls and records events. Show and event handling call super, so base
     * behaviour still runs; closePage does not call super, so a back press only raises the count.
     */
    public static class TestPage extends BasePage {
        public int closed;
        public int shown;
        public final List<ArgChecks> events = new ArrayList<>();
        @Override public int getLayoutId() { return R.layout.start_page; }
        @Override public void closePage() { closed++; }
        @Override public void onPageShow(boolean first) { super.onPageShow(first); shown++; }
        @Override public void onPageEvent(ArgChecks e, BasePage src) { super.onPageEvent(e, src); events.add(e); }
    }

    /**
     * Counts its invocations; super(0) declares zero arity for the Kotlin Lambda base.
     */
    public static class Rec extends Lambda implements Function0 {
        public int n;
        public Rec() { super(0); }
        @Override public Object invoke() { n++; return Unit.INSTANCE; }
    }

    static boolean registered(BasePage p) {
        // Compares referents by identity; a cleared weak reference yields null and never matches a
        // live page.
        for (WeakReference<BasePage> r : AppComponents.instance.getPageRegistry().pages) if (r.get() == p) return true;
        return false;
    }

    /**
     * Advances the main looper by ms, then runs whatever has become due.
     */
    static void idle(long ms) { ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS); shadowOf(Looper.getMainLooper()).idle(); }

    ActivityController<BasicActivity> open(BasePage page, ComponentActivity from) {
        PageNavigator.openPage(page, from, true);
        // getNextStartedActivity takes the intent that openPage tried to start; building
        // BasicActivity from it with setup() runs it through create to resume.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        return Robolectric.buildActivity(BasicActivity.class, i).setup();
    }

    @Test
    public void pageOpensRegistersTakesBackAndEventsAndDialogsRunTheirActions() {
        ComponentActivity from = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        TestPage p1 = new TestPage();
        ActivityController<BasicActivity> c1 = open(p1, from);
        assertSame(p1, c1.get().page);
        assertSame(c1.get(), p1.getActivity());
        assertTrue(registered(p1));
        // Once the activity has taken up the page, its pending entry under pageKey is gone.
        assertFalse(PageNavigator.sPendingPages.containsKey(p1.pageKey));
        idle(500);
        // onPageShow has run exactly once within 500 ms of opening.
        assertEquals(1, p1.shown);

        c1.get().getOnBackPressedDispatcher().onBackPressed();
        // The back press on the activity reaches the page's closePage exactly once.
        assertEquals(1, p1.closed);

        TestPage p2 = new TestPage();
        ActivityController<BasicActivity> c2 = open(p2, c1.get());
        ResetAction ev = new ResetAction();
        // Posting with p1 as the source still delivers to p1 as well as to p2, one event each, and
        // p2 gets the same instance.
        AppComponents.instance.getPageRegistry().post(ev, p1);
        assertEquals(1, p1.events.size());
        assertEquals(1, p2.events.size());
        assertSame(ev, p2.events.get(0));

        ConfirmDialog2 d = new ConfirmDialog2(p2);
        d.title = "t";
        Rec rec = new Rec();
        d.onSure = rec;
        DialogAnimator.showDefault(d);
        idle(1000);
        assertTrue(d.dialog.isShowing());
        // Tapping the sure button runs onSure once and dismisses the dialog.
        d.tvSure.performClick();
        idle(1000);
        assertEquals(1, rec.n);
        assertFalse(d.dialog.isShowing());

        BasePage.showLoadingDialog(p2);
        idle(1000);
        // showLoadingDialog keeps its dialog in p2.dialogRef; runWithDialog runs the callback once
        // and the loading dialog is no longer showing.
        account.dialog.LoadingDialog ld = (account.dialog.LoadingDialog) p2.dialogRef.get();
        assertTrue(ld.dialog.isShowing());
        Rec rec2 = new Rec();
        p2.runWithDialog(rec2);
        idle(1000);
        assertEquals(1, rec2.n);
        assertFalse(ld.dialog.isShowing());

        // Destroying the first activity drops p1 from the registry, while p2, whose activity is
        // still live, stays registered.
        c1.pause().stop().destroy();
        assertFalse(registered(p1));
        assertTrue(registered(p2));
    }
}
