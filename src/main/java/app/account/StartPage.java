/*
 * Runs the app's start screen. registerPage resets cached AppComponents state, stamps startTime
 * and launches a TagLoader on an IO-backed scope with a PageActionLambda bound to this page.
 * checkExpiry updates a few stored preferences, then either shows a blocking dialog once a fixed
 * cut-off instant has passed or calls navigateNext. navigateNext picks exactly one next page by
 * checking, in order, the saved session id, a stored lock-until time, the PIN preference and
 * AppUtils.shouldRefreshSession.
 */
package app.account;

import app.dialog.DialogAnimator;

import account.dialog.ConfirmDialog2;

import app.home.HomePage;

import app.locked.LockedPage;

import app.hello.HelloPage;

import app.ui.PinVerifyFragment;

import app.account.action.PageActionLambda;

import app.account.callback.BasePage;

import app.registry.AppComponents;

import account.storage.AccountTagStore;

import account.storage.TagLoader;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.util.AppUtils;

import org.joda.time.format.DateTimeFormat;

import org.joda.time.format.DateTimeFormatter;

import org.joda.time.DateTime;

import kotlin.text.StringsKt;

import com.melleno.account.R;

import java.util.Locale;

public final class StartPage extends BasePage {
    /**
     * Wall-clock millis taken in registerPage, right after super.registerPage() returns.
     */
    public long startTime;

    /**
     * Static so that a coroutine body such as StartupStep can run it with only the page reference.
     * All preference writes happen before the cut-off check, so they run even when the dialog is
     * shown.
     */
    public static final void checkExpiry(StartPage startPage) {
        // A saved last-login of 0 is treated as never recorded, so the current millis is stored
        // once and later calls leave it alone.
        if (AppUtils.getSavedLastLogin() == 0) {
            AppUtils.saveString("\u0430\u0456\u0441BksTc0dA", String.valueOf(System.currentTimeMillis()));
        }
        // The key defaults to "TRUE", so the first call saves the decoded string and flips the key
        // to "FALSE"; later calls skip this block.
        if ("TRUE".equals(AppUtils.getPreference("\u0430\u0456\u0441BksTc0ND", "TRUE"))) {
            AppUtils.saveString("\u0430\u0456\u0441BksTc0ND", "FALSE");
            AppUtils.saveString("\u0430\u0456\u0441BksTc0BK", startPage.getDecodedString(R.string.more_page_033));
        }
        // The holiday-name bookkeeping runs only while the stored flag is not true.
        if (!AppUtils.isFlagStoredTrue()) {
            DateTime holiday = new DateTime();
            
            int month = holiday.getMonthOfYear();
            int day = holiday.getDayOfMonth();
            
            // Date encoded as month * 100 + day, matched against holiday periods
            int dateCode = month * 100 + day;
            
            String name = "";
            // Bounds are inclusive: month 2, day 3 gives 203, which is inside 115..215, so name
            // becomes "CHUN_JIE". Month 12, day 1 gives 1201, which matches no range and leaves
            // name empty.
            if (dateCode >= 115 && dateCode <= 215) {
                name = "CHUN_JIE";
            } else if (dateCode >= 415 && dateCode <= 510) {
                name = "WU_YI";
            } else if (dateCode >= 901 && dateCode <= 1010) {
                name = "ZHONG_QIU_GUO_QING";
            }

            if (name.length() > 0) {
                String saved = AppUtils.getPreference("\u0430\u0456\u0441BksTc0NA", "");
                // The saved default "" never equals a non-empty name, so the first match always
                // writes. After that, a period acts only once until a different period's name is
                // stored.
                if (!name.equals(saved)) {
                    AppUtils.saveString("\u0430\u0456\u0441BksTc0NA", name);
                    // AND with -5 clears only the bit worth 4: a stored 7 becomes 3, while a
                    // stored 3 stays 3.
                    AppUtils.logLong(AppUtils.getSavedLastSync() & -5);
                }
            }
        }
        long currentTime = System.currentTimeMillis();
        
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd");
        Locale locale = Locale.CHINA;
        // Joda formatters are immutable, so withLocale returns a new formatter that must be
        // reassigned.
        if (!locale.equals(formatter.getLocale())) {
            formatter = formatter.withLocale(locale);
        }
        
        // No zone is set on the formatter, so the string is parsed as the start of that day in the
        // default time zone.
        long endDate = formatter.parseMillis("20270901");
        
        // Past the cut-off, a dialog that cannot be cancelled replaces navigation. Both of its
        // buttons are handled by AccountsTask.
        if (currentTime > endDate) {
            ConfirmDialog2 dialog = new ConfirmDialog2(startPage);
            dialog.title = startPage.getDecodedString(R.string.start_page_010);
            dialog.sureText = startPage.getDecodedString(R.string.start_page_012);
            dialog.onSure = new AccountsTask(startPage, 0);
            dialog.cancelText = startPage.getDecodedString(R.string.start_page_011);
            dialog.onCancel = new AccountsTask(startPage, 1);
            // Not cancellable, so the user can leave the dialog only by pressing one of its two
            // buttons.
            dialog.cancelable = false;
            DialogAnimator.showDefault(dialog);
        } else {
            startPage.navigateNext();
        }
    }

    /**
     * Left empty, so closing does nothing extra for this page.
     */
    @Override 
    public final void closePage() {
    }

    @Override 
    public final int getBackgroundColor() {
        return R.color.theme;
    }

    @Override 
    public final int getLayoutId() {
        return R.layout.start_page;
    }

    /**
     * The checks run in a fixed order and the first match wins, so a missing session takes
     * precedence over a lock, and a lock over the PIN check.
     */
    public final void navigateNext() {
        String sessionId = AppUtils.getSavedSessionId();
        
        if (sessionId.length() == 0) {
            HelloPage helloPage = new HelloPage();
            startPage(this, helloPage);
            return;
        }
        
        String lockUntilString = AppUtils.getPreference("\u0430\u0456\u0441BksTc0VK", "0");
        // A stored value that is not a valid long, such as "abc", parses to null and counts as 0,
        // which never locks.
        Long lockUntil = StringsKt.toLongOrNull(lockUntilString);
        long lockTime = (lockUntil != null) ? lockUntil.longValue() : 0L;
        
        // The lock time must be strictly later than now; a lock time equal to the current millis
        // no longer locks.
        if (lockTime > System.currentTimeMillis()) {
            LockedPage lockedPage = new LockedPage();
            startPage(this, lockedPage);
            return;
        }
        
        String pinEnabled = AppUtils.getPreference("\u0430\u0456\u0441BksTc0BD", "TRUE");
        
        // The default "TRUE" means a missing preference still requires the PIN; any other stored
        // text skips it.
        if ("TRUE".equals(pinEnabled)) {
            PinVerifyFragment fragment = new PinVerifyFragment(false);
            startPage(this, fragment);
        } else if (AppUtils.shouldRefreshSession()) {
            // AccountsTask ids 2 and 3 are handed to the export dialog as its two callbacks.
            AppUtils.showExportDialog(this, new AccountsTask(this, 2), new AccountsTask(this, 3));
        } else {
            HomePage homePage = new HomePage();
            startPage(this, homePage);
        }
    }

    @Override 
    public final void registerPage() {
        // Other pages are finished before the cached components are reset and registration
        // proceeds.
        finishOtherPages();
        
        AppComponents instance = AppComponents.instance;
        // Drop the cached components before the page registers
        synchronized (instance) {
            AppComponents.ioDispatcher = null;
            AppComponents.unconfinedDispatcher = null;
            AppComponents.mainDispatcher = null;
            AppComponents.pageRegistry = null;
        }
        
        super.registerPage();
        this.startTime = System.currentTimeMillis();
        
        AccountTagStore mainScope = instance.getMainDispatcher();
        PageActionLambda action = new PageActionLambda(7, this);
        TagLoader loader = new TagLoader(action, mainScope, null);
        // The scope wraps Dispatchers.IO and is not tied to the page's lifecycle, so the loader
        // keeps running if the page goes away. CoroutineStart.DEFAULT schedules it at once.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
    }
}
