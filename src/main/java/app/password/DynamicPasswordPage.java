/*
 * Edits a dynamic password's settings on a page that holds two copies of the input, one kept as
 * loaded and one that every edit changes. Menu picks, an otpauth URI parsed by parseOtpUri and
 * checked by applyPasswordEdit, and the type switch in updateTypeMode all write into editPassword.
 * After each write, the update*Summary methods bring a field back into its allowed range and
 * refresh that bar's subtitle. hasChanged compares the two copies as JSON, so closePage can ask
 * before discarding edits. The confirm button checks the secret, normalises the fields, tries to
 * generate a code and then hands editPassword to service. registerPage must bind the views before
 * any getter or update method runs.
 */
package app.password;

import app.dialog.DialogAnimator;

import account.dialog.ConfirmDialog;
import account.dialog.MenuItem;
import account.dialog.ConfirmDialog2;

import account.dialog.MenuDialog;

import account.edit.PageUpdateFunction;

import app.account.util.Base32Codec;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

import kotlin.text.StringsKt;

import app.codec.Base64XorCodec;

import app.account.util.MoshiHolder;

import app.account.callback.BasePage;

import com.squareup.moshi.internal.Util;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.melleno.account.R;
import com.melleno.account.json.DynamicPassword;
import com.melleno.account.lib.color_view.ColorTextView;
import com.melleno.account.lib.view.BigButton;
import com.melleno.account.lib.view.MenuTextBar;
import com.melleno.account.lib.view.TitleBar;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.NoSuchElementException;

public final class DynamicPasswordPage extends BasePage {

    /**
     * Views bound by registerPage; they stay null until then, and the getters below throw if they
     * are read first.
     */
    public MenuTextBar algorithmBar;
    public BigButton confirmButton;
    public MenuTextBar digitsBar;
    public MenuTextBar layoutTypeBar;
    public ColorTextView mTvShowMoreConfig;
    public MenuTextBar periodBar;
    public MenuTextBar secretBar;
    public TitleBar titleBar;
    /**
     * Working copy that every edit writes into; on confirm it is the object given to service.
     */
    public final DynamicPassword editPassword;
    /**
     * Kept unchanged as the baseline for hasChanged, and read on confirm to tell a new entry from
     * an existing one.
     */
    public final DynamicPassword originalPassword;
    /**
     * Receives editPassword when the page is confirmed; nothing is sent on cancel.
     */
    public final PageUpdateFunction service;

    public DynamicPasswordPage(DynamicPassword originalPassword, PageUpdateFunction service) {
        this.service = service;
        // Both fields are built by DynamicPassword.copy from the same argument, so edits go to
        // editPassword while originalPassword stays the reference that hasChanged compares
        // against.
        this.editPassword = DynamicPassword.copy(originalPassword);
        this.originalPassword = DynamicPassword.copy(originalPassword);
    }

    // Reads an otpauth://totp URI; returns null when it is not one or carries no secret.
    public static DynamicPassword parseOtpUri(String otpauthUri) {
        Long validPeriod = null;
        // A null or empty string is rejected before Uri.parse is reached.
        if (otpauthUri == null || otpauthUri.length() == 0) {
            return null;
        }

        Uri uri = Uri.parse(otpauthUri);
        // areEqual is null-safe, so a URI with no scheme or no host returns null here instead of
        // throwing.
        if (!Intrinsics.areEqual(uri.getScheme(), "otpauth") || !Intrinsics.areEqual(uri.getHost(), "totp")) {
            return null;
        }

        // Copies each query name into an insertion-ordered map; getQueryParameter yields the first
        // value of a repeated name, and a name with no value is stored as an empty string.
        Iterable queryParameterNames = uri.getQueryParameterNames();
        Intrinsics.checkNotNullExpressionValue(queryParameterNames, "getQueryParameterNames(...)");
        int capacity = 16;
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap params = new LinkedHashMap(capacity);
        for (Object paramName : queryParameterNames) {
            String key = (String) paramName;
            String queryParameter = uri.getQueryParameter(key);
            if (queryParameter == null) {
                queryParameter = "";
            }
            params.put(key, queryParameter);
        }

        // A secret that is missing or empty gives null; its Base32 form is not checked here but
        // later, by applyPasswordEdit.
        String secret = (String) params.get("secret");
        if (secret == null) {
            return null;
        }
        if (secret.length() <= 0) {
            secret = null;
        }
        if (secret == null) {
            return null;
        }

        // Any algorithm that matches none of the three decoded constants, or a missing one, falls
        // back to the decoded default.
        String algorithm = (String) params.get("algorithm");
        if (algorithm != null) {
            if (!algorithm.equals(Base64XorCodec.decodeString("")) && !algorithm.equals(Base64XorCodec.decodeString("")) && !algorithm.equals(Base64XorCodec.decodeString(""))) {
                algorithm = null;
            }
            if (algorithm == null) {
                algorithm = Base64XorCodec.decodeString("");
            }
        } else {
            algorithm = Base64XorCodec.decodeString("");
        }

        // Digits default to 6; text that is not a number or lies outside 5..8 keeps the default,
        // so "digits=7" gives 7 and "digits=10" gives 6.
        int digits = 6;
        String digitsText = (String) params.get("digits");
        if (digitsText != null) {
            Integer parsedDigits = StringsKt.toIntOrNull(digitsText);
            if (parsedDigits != null) {
                int intValue = parsedDigits.intValue();
                if (intValue != 5 && intValue != 6 && intValue != 7 && intValue != 8) {
                    parsedDigits = null;
                }
                if (parsedDigits != null) {
                    digits = parsedDigits.intValue();
                }
            }
        }

        // Period defaults to 30, and only 30 or 60 are taken, because period still holds 30 when
        // the comparison runs; "period=60" gives 60 and "period=45" gives 30.
        long period = 30;
        String periodText = (String) params.get("period");
        if (periodText != null) {
            Long parsedPeriod = StringsKt.toLongOrNull(periodText);
            if (parsedPeriod != null) {
                long longValue = parsedPeriod.longValue();
                if (longValue == period || longValue == 60) {
                    validPeriod = parsedPeriod;
                }
                if (validPeriod != null) {
                    period = validPeriod.longValue();
                }
            }
        }

        // The secret keeps its case here; applyPasswordEdit upper-cases it when the result is
        // accepted. The other arguments are fixed values not read from the URI.
        return new DynamicPassword(0, secret, algorithm, period, digits, null, 33, null);
    }

    /**
     * closePage shows this when hasChanged reports edits. The dialog cannot be dismissed, its
     * confirm button is red, and confirming runs action code 16.
     */
    public final void showUnsavedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.titleText = getDecodedString(R.string.edit_account_page_019);
        dialog.sureText = getDecodedString(R.string.dialog_008);
        dialog.action = new DynamicPasswordAction(this, 16);
        dialog.sureRed = true;
        dialog.cancelable = false;
        DialogAnimator.showDefault(dialog);
    }

    /**
     * Normalises the algorithm first: an empty value becomes the decoded default. The bar's
     * subtitle is then set to the label for whichever of the three constants matches; a non-empty
     * unknown value leaves the subtitle as it was.
     */
    public final void updateSecretSummary() {
        if (this.editPassword.algorithm.length() == 0) {
            this.editPassword.algorithm = Base64XorCodec.decodeString("");
        }
        if (Intrinsics.areEqual(this.editPassword.algorithm, Base64XorCodec.decodeString(""))) {
            getAlgorithmBar().setSubTitle(Base64XorCodec.decodeString(""), null);
        } else if (Intrinsics.areEqual(this.editPassword.algorithm, Base64XorCodec.decodeString(""))) {
            getAlgorithmBar().setSubTitle(Base64XorCodec.decodeString(""), null);
        } else if (Intrinsics.areEqual(this.editPassword.algorithm, Base64XorCodec.decodeString(""))) {
            getAlgorithmBar().setSubTitle(Base64XorCodec.decodeString(""), null);
        }
    }

    public final void updateDigitsSummary() {
        int digits = this.editPassword.digits;
        // Any digit count outside 5..8 is reset to 6 before it is displayed, so a stored 4 shows
        // and stays as 6.
        if (digits != 5 && digits != 6 && digits != 7 && digits != 8) {
            this.editPassword.digits = 6;
        }
        getDigitsBar().setSubTitle(getFormattedString(R.string.dynamic_password_page_048, this.editPassword.digits), null);
    }

    /**
     * Checks a candidate password, such as one from parseOtpUri, before copying it into
     * editPassword. The secret argument is used only as the error dialog's subtitle, and a null
     * becomes an empty string.
     */
    public final void applyPasswordEdit(String secret, DynamicPassword password) {
        // valid is true only when the algorithm equals one of the three decoded constants.
        boolean valid = !Intrinsics.areEqual(password.algorithm, Base64XorCodec.decodeString("")) && !Intrinsics.areEqual(password.algorithm, Base64XorCodec.decodeString("")) && !Intrinsics.areEqual(password.algorithm, Base64XorCodec.decodeString("")) ? false : true;
        if (valid) {
            int i = password.digits;
            // The digit count must be 5, 6, 7 or 8.
            if (!(i == 5 || i == 6 || i == 7 || i == 8)) {
                valid = false;
            }
        }
        if (valid) {
            // The period must be exactly 30 or 60.
            valid = password.period == 30 || password.period == 60;
        }
        // Only a failed Base32 check fills errMsg; a failure on algorithm, digits or period shows
        // the dialog with an empty description.
        String errMsg = "";
        if (valid) {
            if (!Base32Codec.isValidBase32(password.secret)) {
                errMsg = getDecodedString(R.string.dynamic_password_page_017);
                valid = false;
            }
        }
        // On any failure, a single-button dialog is shown and editPassword stays as it was.
        if (!valid) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.title = getDecodedString(R.string.dynamic_password_page_049);
            if (secret == null) {
                secret = "";
            }
            dialog.subTitle = secret;
            dialog.desc = errMsg;
            dialog.sureText = getDecodedString(R.string.dialog_004);
            dialog.hideCancel = true;
            DialogAnimator.showDefault(dialog);
            return;
        }
        // Locale.ROOT keeps the upper-casing free of locale-specific letter rules.
        String upperSecret = password.secret.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperSecret, "toUpperCase(...)");
        this.editPassword.getClass();
        // Each field is set and then its bar is refreshed at once, so every summary method sees
        // the new value and can normalise it.
        this.editPassword.secret = upperSecret;
        updateSecretDisplay();
        this.editPassword.algorithm = password.algorithm;
        updateSecretSummary();
        this.editPassword.period = password.period;
        updatePeriodSummary();
        this.editPassword.digits = password.digits;
        updateDigitsSummary();
        AppUtils.showToast(this, getDecodedString(R.string.dynamic_password_page_053));
    }

    /**
     * Type 2 fixes algorithm, period and digits (to the decoded constant, 30 and 5) and disables
     * their bars. Type 3 enables them, and restores the constant, 30 and 6 only when resetDefaults
     * is true. registerPage passes false so that loaded values survive.
     */
    public final void updateTypeMode(boolean resetDefaults) {
        int i = this.editPassword.type;
        // Any type other than 2 or 3 is treated as 3.
        if (i != 2 && i != 3) {
            this.editPassword.type = 3;
        }
        if (this.editPassword.type == 2) {
            MenuTextBar menuTextBar = this.layoutTypeBar;
            if (menuTextBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutType");
                throw null;
            }
            menuTextBar.setSubTitle(getDecodedString(R.string.dynamic_password_page_035), null);
            getAlgorithmBar().setUIEnable(false);
            getPeriodBar().setUIEnable(false);
            getDigitsBar().setUIEnable(false);
            this.editPassword.algorithm = Base64XorCodec.decodeString("");
            this.editPassword.period = 30;
            this.editPassword.digits = 5;
        } else {
            MenuTextBar typeBar = this.layoutTypeBar;
            if (typeBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mLayoutType");
                throw null;
            }
            typeBar.setSubTitle(getDecodedString(R.string.dynamic_password_page_034), null);
            getAlgorithmBar().setUIEnable(true);
            getPeriodBar().setUIEnable(true);
            getDigitsBar().setUIEnable(true);
            if (resetDefaults) {
                this.editPassword.algorithm = Base64XorCodec.decodeString("");
                this.editPassword.period = 30;
                this.editPassword.digits = 6;
            }
        }
        // The refresh runs for both types; it also pulls any value that is out of range back to
        // its default.
        updateSecretSummary();
        updatePeriodSummary();
        updateDigitsSummary();
    }

    // Compares the serialized forms of the original and the edited password.
    public final boolean hasChanged() {
        // If serialising fails, the string stays empty. Two failures then compare equal and count
        // as unchanged; one failure counts as changed.
        String original = "";
        try {
            original = MoshiHolder.MOSHI.adapter(DynamicPassword.class, Util.NO_ANNOTATIONS, null).toJson(this.originalPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String edited = "";
        try {
            edited = MoshiHolder.MOSHI.adapter(DynamicPassword.class, Util.NO_ANNOTATIONS, null).toJson(this.editPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !original.equals(edited);
    }

    /**
     * Shows a placeholder when the secret is empty. A secret longer than 2 characters shows only
     * its first and last characters around a decoded constant, so "ABCDEF" becomes 'A' + constant
     * + 'F'. A secret of 1 or 2 characters is shown as it is.
     */
    public final void updateSecretDisplay() {
        if (this.editPassword.secret.length() == 0) {
            getSecretBar().setSubTitle(getDecodedString(R.string.dynamic_password_page_044), null);
        } else if (this.editPassword.secret.length() > 2) {
            String str = this.editPassword.secret;
            StringBuilder sb = new StringBuilder();
            Intrinsics.checkNotNullParameter(str, "<this>");
            // Length is already above 2 in this branch, so neither empty check can throw.
            if (str.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            StringBuilder append = sb.append(str.charAt(0) + Base64XorCodec.decodeString(""));
            if (str.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            getSecretBar().setSubTitle(append.append(str.charAt(StringsKt.getLastIndex(str))).toString(), null);
        } else {
            getSecretBar().setSubTitle(this.editPassword.secret, null);
        }
    }

    @Override
    public final void registerPage() {
        super.registerPage();

        // Each view is looked up by id, and checkNotNull throws if the layout lacks that id;
        // mLayoutRoot and mLayoutBody are only checked, not kept.
        View titleView = findViewById2(R.id.mTitleBar);
        Intrinsics.checkNotNull(titleView);
        this.titleBar = (TitleBar) titleView;

        Intrinsics.checkNotNull(findViewById2(R.id.mLayoutRoot));

        View typeView = findViewById2(R.id.mLayoutType);
        Intrinsics.checkNotNull(typeView);
        this.layoutTypeBar = (MenuTextBar) typeView;

        View secretView = findViewById2(R.id.mLayoutSecret);
        Intrinsics.checkNotNull(secretView);
        this.secretBar = (MenuTextBar) secretView;

        View algorithmView = findViewById2(R.id.mLayoutAlgorithm);
        Intrinsics.checkNotNull(algorithmView);
        this.algorithmBar = (MenuTextBar) algorithmView;

        View periodView = findViewById2(R.id.mLayoutPeriod);
        Intrinsics.checkNotNull(periodView);
        this.periodBar = (MenuTextBar) periodView;

        View digitsView = findViewById2(R.id.mLayoutDigits);
        Intrinsics.checkNotNull(digitsView);
        this.digitsBar = (MenuTextBar) digitsView;

        View moreConfigView = findViewById2(R.id.mTvShowMoreConfig);
        Intrinsics.checkNotNull(moreConfigView);
        this.mTvShowMoreConfig = (ColorTextView) moreConfigView;

        View buttonView = findViewById2(R.id.mBigButton);
        Intrinsics.checkNotNull(buttonView);
        this.confirmButton = (BigButton) buttonView;

        Intrinsics.checkNotNull(findViewById2(R.id.mLayoutBody));

        MenuTextBar menuTextBar = this.layoutTypeBar;
        if (menuTextBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutType");
            throw null;
        }
        MenuTextBar secretBar = getSecretBar();
        MenuTextBar algorithmBar = getAlgorithmBar();
        MenuTextBar periodBar = getPeriodBar();
        MenuTextBar digitsBar = getDigitsBar();
        ColorTextView textView = this.mTvShowMoreConfig;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvShowMoreConfig");
            throw null;
        }
        // Sends clicks on the type, secret, algorithm, period and digits bars and on the
        // more-config text to onClick.
        setOnClickListeners(menuTextBar, secretBar, algorithmBar, periodBar, digitsBar, textView);

        BigButton bigButton = this.confirmButton;
        if (bigButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
            throw null;
        }
        // The confirm button carries action code 17.
        bigButton.setClickAction(new DynamicPasswordAction(this, 17));

        // The title depends on whether the loaded password already has a secret.
        if (this.editPassword.secret.length() == 0) {
            TitleBar bar = this.titleBar;
            if (bar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleBar");
                throw null;
            }
            bar.setTitle(getDecodedString(R.string.dynamic_password_page_001));
        } else {
            TitleBar bar = this.titleBar;
            if (bar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleBar");
                throw null;
            }
            bar.setTitle(getDecodedString(R.string.dynamic_password_page_002));
        }

        TitleBar backBar = this.titleBar;
        if (backBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBar");
            throw null;
        }
        // The back button carries action code 14, and the right-hand title button carries code 15.
        backBar.setBackButtonCallback(new DynamicPasswordAction(this, 14));
        TitleBar rightBar = this.titleBar;
        if (rightBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleBar");
            throw null;
        }
        rightBar.showRightButton(getDecodedString(R.string.edit_account_page_020), new DynamicPasswordAction(this, 15));

        // This must run after the bars are bound; false keeps the loaded values while setting
        // enablement and subtitles.
        updateTypeMode(false);
        updateSecretDisplay();
    }

    @Override
    public final void onPageShow(boolean firstShow) {
        this.visible = true;
        // On the first show of an entry with no secret, the secret menu opens straight away.
        if (firstShow && this.editPassword.secret.length() == 0) {
            showSecretOptions();
        }
    }

    @Override
    public final void closePage() {
        // Unsaved edits lead to the confirmation dialog; otherwise the page closes at once.
        if (hasChanged()) {
            showUnsavedDialog();
        } else {
            finishPage();
        }
    }

    /**
     * Shared by onPageShow and the secret bar click; the three entries carry action codes 9, 10
     * and 11.
     */
    public final void showSecretOptions() {
        MenuDialog dialog = new MenuDialog(this);
        dialog.items = CollectionsKt.listOf(new MenuItem[]{
                new MenuItem(getDecodedString(R.string.dynamic_password_page_045), false, new DynamicPasswordAction(this, 9)),
                new MenuItem(getDecodedString(R.string.dynamic_password_page_046), false, new DynamicPasswordAction(this, 10)),
                new MenuItem(getDecodedString(R.string.dynamic_password_page_047), false, new DynamicPasswordAction(this, 11)),
        });
        DialogAnimator.showDefault(dialog);
    }

    /**
     * Each getter throws UninitializedPropertyAccessException, with the view id as its message, if
     * registerPage has not bound the view.
     */
    public final MenuTextBar getAlgorithmBar() {
        MenuTextBar menuTextBar = this.algorithmBar;
        if (menuTextBar != null) {
            return menuTextBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutAlgorithm");
        throw null;
    }

    public final MenuTextBar getDigitsBar() {
        MenuTextBar menuTextBar = this.digitsBar;
        if (menuTextBar != null) {
            return menuTextBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutDigits");
        throw null;
    }

    public final MenuTextBar getPeriodBar() {
        MenuTextBar menuTextBar = this.periodBar;
        if (menuTextBar != null) {
            return menuTextBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutPeriod");
        throw null;
    }

    public final MenuTextBar getSecretBar() {
        MenuTextBar menuTextBar = this.secretBar;
        if (menuTextBar != null) {
            return menuTextBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLayoutSecret");
        throw null;
    }

    @Override
    public final int getLayoutId() {
        // Layout whose view ids registerPage looks up.
        return R.layout.dynamic_password_page;
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.big_button_bg;
    }

    /**
     * Resets any period other than 30 or 60 to 30, so 45 is stored and shown as 30.
     */
    public final void updatePeriodSummary() {
        DynamicPassword ep = this.editPassword;
        if (ep.period != 30 && ep.period != 60) {
            ep.period = 30;
        }
        getPeriodBar().setSubTitle(getFormattedString(R.string.dynamic_password_page_042, ep.period), null);
    }

    /**
     * Compares the view against each bound view in turn; mTvShowMoreConfig and the confirm button
     * are read only after the bar checks fail.
     */
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        MenuTextBar menuTextBar = this.layoutTypeBar;
        if (menuTextBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLayoutType");
            throw null;
        }
        if (view.equals(menuTextBar)) {
            MenuDialog dialog = new MenuDialog(this);
            // The type menu entries carry action codes 12 and 13.
            dialog.items = CollectionsKt.listOf(new MenuItem[]{
                    new MenuItem(getDecodedString(R.string.dynamic_password_page_056), false, new DynamicPasswordAction(this, 12)),
                    new MenuItem(getDecodedString(R.string.dynamic_password_page_057), false, new DynamicPasswordAction(this, 13)),
            });
            DialogAnimator.showDefault(dialog);
        } else if (view.equals(getSecretBar())) {
            showSecretOptions();
        } else if (view.equals(getAlgorithmBar())) {
            // In type 2 the algorithm, period and digits menus are not opened, which matches their
            // disabled bars.
            if (this.editPassword.type != 2) {
                MenuDialog algorithmDialog = new MenuDialog(this);
                // The three algorithm entries, labelled with decoded constants, carry action codes
                // 0, 1 and 2.
                algorithmDialog.items = CollectionsKt.listOf(new MenuItem[]{
                        new MenuItem(Base64XorCodec.decodeString(""), false, new DynamicPasswordAction(this, 0)),
                        new MenuItem(Base64XorCodec.decodeString(""), false, new DynamicPasswordAction(this, 1)),
                        new MenuItem(Base64XorCodec.decodeString(""), false, new DynamicPasswordAction(this, 2)),
                });
                DialogAnimator.showDefault(algorithmDialog);
            }
        } else if (view.equals(getPeriodBar())) {
            if (this.editPassword.type != 2) {
                MenuDialog periodDialog = new MenuDialog(this);
                // The entries labelled 30 and 60 carry action codes 7 and 8.
                periodDialog.items = CollectionsKt.listOf(new MenuItem[]{
                        new MenuItem(getFormattedString(R.string.dynamic_password_page_042, 30L), false, new DynamicPasswordAction(this, 7)),
                        new MenuItem(getFormattedString(R.string.dynamic_password_page_042, 60L), false, new DynamicPasswordAction(this, 8)),
                });
                DialogAnimator.showDefault(periodDialog);
            }
        } else if (view.equals(getDigitsBar())) {
            if (this.editPassword.type != 2) {
                MenuDialog digitsDialog = new MenuDialog(this);
                // The entries for 5 to 8 digits carry action codes 3 to 6 in order.
                digitsDialog.items = CollectionsKt.listOf(new MenuItem[]{
                        new MenuItem(getFormattedString(R.string.dynamic_password_page_048, 5), false, new DynamicPasswordAction(this, 3)),
                        new MenuItem(getFormattedString(R.string.dynamic_password_page_048, 6), false, new DynamicPasswordAction(this, 4)),
                        new MenuItem(getFormattedString(R.string.dynamic_password_page_048, 7), false, new DynamicPasswordAction(this, 5)),
                        new MenuItem(getFormattedString(R.string.dynamic_password_page_048, 8), false, new DynamicPasswordAction(this, 6)),
                });
                DialogAnimator.showDefault(digitsDialog);
            }
        } else {
            ColorTextView moreConfigView = this.mTvShowMoreConfig;
            if (moreConfigView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvShowMoreConfig");
                throw null;
            }
            if (view.equals(moreConfigView)) {
                // Visibility 0 is View.VISIBLE. The three bars are hidden or shown together, and
                // the link text swaps to match.
                if (getAlgorithmBar().getVisibility() == 0) {
                    getAlgorithmBar().setVisibility(View.GONE);
                    getPeriodBar().setVisibility(View.GONE);
                    getDigitsBar().setVisibility(View.GONE);
                    TextView moreText = this.mTvShowMoreConfig;
                    if (moreText != null) {
                        moreText.setText(getDecodedString(R.string.dynamic_password_page_059));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTvShowMoreConfig");
                        throw null;
                    }
                } else {
                    getAlgorithmBar().setVisibility(View.VISIBLE);
                    getPeriodBar().setVisibility(View.VISIBLE);
                    getDigitsBar().setVisibility(View.VISIBLE);
                    TextView lessText = this.mTvShowMoreConfig;
                    if (lessText != null) {
                        lessText.setText(getDecodedString(R.string.dynamic_password_page_058));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTvShowMoreConfig");
                        throw null;
                    }
                }
            } else {
                BigButton bigButton = this.confirmButton;
                if (bigButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBigButton");
                    throw null;
                }
                if (view.equals(bigButton)) {
                    // An empty secret is saved only when the original had one; a new entry with no
                    // secret gets a message instead.
                    int secretLen = this.editPassword.secret.length();
                    PageUpdateFunction service = this.service;
                    if (secretLen == 0) {
                        if (this.originalPassword.secret.length() > 0) {
                            service.invoke(this.editPassword);
                            finishPage();
                        } else {
                            showMessage(getDecodedString(R.string.dynamic_password_page_044).concat(getDecodedString(R.string.dynamic_password_page_036)));
                        }
                    } else {
                        // A non-Base32 secret shows a toast and the page stays open.
                        if (!Base32Codec.isValidBase32(this.editPassword.secret)) {
                            AppUtils.showToast(this, getDecodedString(R.string.dynamic_password_page_017));
                        } else {
                            // The same normalisation as the summary methods is applied here before
                            // generating, since these fields may not have passed through them.
                            DynamicPassword ep = this.editPassword;
                            if (ep.type != 2 && ep.type != 3) {
                                ep.type = 3;
                            }
                            if (ep.algorithm.length() == 0) {
                                ep.algorithm = Base64XorCodec.decodeString("");
                            }
                            if (ep.period != 30 && ep.period != 60) {
                                ep.period = 30;
                            }
                            if (ep.digits != 5 && ep.digits != 6 && ep.digits != 7 && ep.digits != 8) {
                                ep.digits = 6;
                            }
                            String otp = AppUtils.generateOtp(this.editPassword);
                            // A generated value equal to the decoded constant counts as failure: a
                            // dialog is shown and nothing is saved.
                            if (Intrinsics.areEqual(otp, Base64XorCodec.decodeString(""))) {
                                ConfirmDialog2 dialog = new ConfirmDialog2(this);
                                dialog.title = getDecodedString(R.string.dynamic_password_page_054);
                                dialog.sureText = getDecodedString(R.string.dialog_004);
                                dialog.hideCancel = true;
                                DialogAnimator.showDefault(dialog);
                            } else {
                                // The edited copy is handed to service only after a code has been
                                // generated, and then the page closes.
                                service.invoke(this.editPassword);
                                finishPage();
                            }
                        }
                    }
                }
            }
        }
    }
}
