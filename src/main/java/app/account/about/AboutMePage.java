/*
 * Shows an about screen with three tappable rows and a title bar whose back action finishes the
 * page. registerPage must run before any click: it looks up the views by id, stores them in the
 * public fields, registers the rows for clicks and writes the app's version name under the update
 * row. onClick then matches the clicked view against those fields. For a match it builds an
 * ACTION_VIEW intent and passes it to IntentHelper.openLink with the host page and a fixed string
 * for that row.
 */
package app.account.about;

import app.account.callback.BasePage;
import account.dialog.IntentHelper;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.view.MenuTextBar;
import com.melleno.account.lib.view.TitleBar;

public final class AboutMePage extends BasePage {
    /**
     * These fields stay null until registerPage fills them. Reading one while it is still null
     * throws an UninitializedPropertyAccessException through Kotlin's Intrinsics, with a message
     * naming the view id rather than the field.
     */
    public MenuTextBar checkForUpdatesBar;
    public View privacyLayout;
    public TitleBar titleBar;
    public View webHomePageLayout;

    @Override
    public final int getLayoutId() {
        return R.layout.about_me_page;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The home-page field is tested first, so a click on any view throws while it is unset. A
        // view that matches none of the three rows falls through every branch and nothing happens.
        View webHomePageLayout2 = this.webHomePageLayout;
        if (webHomePageLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutWebHomePage");
            throw null;
        } else if (view.equals(webHomePageLayout2)) {
            BasePage hostPage = getHostPage();
            // Each branch creates its own intent and passes that one object twice, together with
            // the page returned by getHostPage.
            Intent intent = new Intent("android.intent.action.VIEW");
            IntentHelper.openLink("\u0430\u0456\u0441JQ1XMwZJW0AYIygIGChXWRxVMD5aDnARTC4Q", intent, hostPage, intent);
        } else {
            View view2 = this.privacyLayout;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutPrivacy");
                throw null;
            } else if (view.equals(view2)) {
                BasePage hostPage2 = getHostPage();
                Intent intent2 = new Intent("android.intent.action.VIEW");
                IntentHelper.openLink("\u0430\u0456\u0441JQ1XMwZJW0AYIygIGChXWRxVMD5aDnAJUSoDEhcW", intent2, hostPage2, intent2);
            } else {
                View view3 = this.checkForUpdatesBar;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLayoutCheckForUpdates");
                    throw null;
                } else if (view.equals(view3)) {
                    BasePage hostPage3 = getHostPage();
                    Intent intent3 = new Intent("android.intent.action.VIEW");
                    IntentHelper.openLink("\u0430\u0456\u0441JQ1XMwZJW0AYIygIGChXWRxVMD5aDnAdTDQbHxsOCQ==", intent3, hostPage3, intent3);
                }
            }
        }
    }

    @Override
    public final void registerPage() {
        super.registerPage();
        View findViewById = findViewById(R.id.mTitleBar);
        Intrinsics.checkNotNull(findViewById);
        this.titleBar = (TitleBar) findViewById;
        View findViewById2 = findViewById(R.id.mLayoutWebHomePage);
        Intrinsics.checkNotNull(findViewById2);
        this.webHomePageLayout = findViewById2;
        View findViewById3 = findViewById(R.id.mLayoutPrivacy);
        Intrinsics.checkNotNull(findViewById3);
        this.privacyLayout = findViewById3;
        View findViewById4 = findViewById(R.id.mLayoutCheckForUpdates);
        Intrinsics.checkNotNull(findViewById4);
        this.checkForUpdatesBar = (MenuTextBar) findViewById4;
        TitleBar titleBar2 = this.titleBar;
        if (titleBar2 != null) {
            titleBar2.setBackToFinishPage(this);
            View view = this.webHomePageLayout;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutWebHomePage");
                throw null;
            }
            View view2 = this.privacyLayout;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutPrivacy");
                throw null;
            }
            View view3 = this.checkForUpdatesBar;
            if (view3 != null) {
                // These are the same three views onClick compares against. The title bar is not
                // among them because its back action is set separately.
                setOnClickListeners(view, view2, view3);
                MenuTextBar menuTextBar = this.checkForUpdatesBar;
                if (menuTextBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLayoutCheckForUpdates");
                    throw null;
                }
                String str;
                try {
                    // Flags 0 asks for the basic PackageInfo of the app's own package.
                    // NameNotFoundException is checked, so sneakyThrow rethrows it unchecked.
                    str = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    throw sneakyThrow(e);
                }
                // A null versionName falls back to 0.0.0, so the subtitle is v followed by the
                // version name, or v0.0.0 when none is set.
                if (str == null) {
                    str = "0.0.0";
                }
                int i = MenuTextBar.DEFAULT_VALUE;
                menuTextBar.setSubTitle("v".concat(str), null);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutCheckForUpdates");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mTitleBar");
        throw null;
    }

    // The pages' name for BasePage.findViewById2.
    public final View findViewById(int viewId) {
        return findViewById2(viewId);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at runtime and the original exception
        // propagates unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so the compiler treats the call as ending the block.
        throw (T) thrown;
    }
}
