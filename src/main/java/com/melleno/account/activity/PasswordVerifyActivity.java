/*
 * Gates entry to the app behind a numeric PIN or a fingerprint, after first loading the encrypted
 * account database. Startup runs through checkStartup, which checks a stored expiry time and then
 * picks a loader by the "BAM" flag: loadFromThree, loadFromTableTwo or checkV2Update. A successful
 * load posts a runnable to continue, while a failed one opens a recovery, confirm or reset dialog.
 * setupVerification then shows the fingerprint layout, the keypad or a lock countdown. Failures
 * are counted in preferences under "BAC", and every fifth one stores a lock deadline under "BAD",
 * so the count and any lockout outlast a restart.
 */
package com.melleno.account.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melleno.account.R;
import com.melleno.account.activity.base.BaseActivity;
import com.melleno.account.application.AccountApplication;
import com.melleno.account.data.v1.db.AccountV1;
import com.melleno.account.data.v2.db.TableThree;
import com.melleno.account.data.v2.db.TableTwo;
import com.melleno.account.data.v2.json.Database;
import com.melleno.account.data.v2.json.DatabaseAndTips;
import com.melleno.android.lib.colorview.view.ColorView;
import lib.core.app.data.AccountData;
import lib.common.account.data.DatabaseHelper;
import lib.common.account.util.CipherUtils;
import lib.core.app.util.IntentUtils;
import lib.core.app.util.JsonUtils;
import lib.core.app.util.PreferenceUtils;
import lib.common.account.util.current.KeyProvider;
import lib.common.account.util.legacy.SecretKeyProvider;
import lib.common.security.fingerprint.helper.FingerprintHelper;
import lib.core.ui.inject.BindView;
import lib.core.ui.dialog.InputDialog;
import lib.core.ui.dialog.MessageDialog;
import lib.core.ui.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class PasswordVerifyActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    @BindView(R.id.mLayoutSplash)
    private View mLayoutSplash;
    @BindView(R.id.mLayoutFingerprint)
    private View mLayoutFingerprint;
    @BindView(R.id.mIvFingerprint)
    private View mIvFingerprint;
    @BindView(R.id.mTvPasswordMode)
    private View mTvPasswordMode;
    @BindView(R.id.mLayoutPassword)
    private View mLayoutPassword;
    @BindView(R.id.mTvPasswordTips)
    private TextView mTvTips;
    @BindView(R.id.mLayoutDot)
    private LinearLayout mLayoutDots;
    @BindView(R.id.mTvLockTime)
    TextView mTvLockTime;
    @BindView(R.id.mLayoutNum1)
    private View mLayoutNum1;
    @BindView(R.id.mLayoutNum2)
    private View mLayoutNum2;
    @BindView(R.id.mLayoutNum3)
    private View mLayoutNum3;
    @BindView(R.id.mLayoutNum4)
    private View mLayoutNum4;
    @BindView(R.id.mLayoutNum5)
    private View mLayoutNum5;
    @BindView(R.id.mLayoutNum6)
    private View mLayoutNum6;
    @BindView(R.id.mLayoutNum7)
    private View mLayoutNum7;
    @BindView(R.id.mLayoutNum8)
    private View mLayoutNum8;
    @BindView(R.id.mLayoutNum9)
    private View mLayoutNum9;
    @BindView(R.id.mLayoutHelp)
    private View mLayoutHelp;
    @BindView(R.id.mLayoutNum0)
    private View mLayoutNum0;
    @BindView(R.id.mLayoutDelete)
    private View mLayoutDelete;
    @BindView(R.id.mTvDelete)
    private TextView mTvDelete;

    /**
     * One dot view per child of mLayoutDots, in layout order; dot i is lit while i digits or more
     * have been typed.
     */
    private List<ColorView> mDotViews;
    private int mDotActiveColor;
    private int mDotInactiveColor;
    /**
     * Digits typed so far; its length is compared with mPassword's to decide when to check the
     * input.
     */
    StringBuilder mInputBuffer;
    /**
     * Input dialog used by openDatabase and openDatabaseSilently to clear a wrong key; it must be
     * assigned before either of them runs.
     */
    InputDialog mDialog;

    private Vibrator mVibrator;
    private Disposable mDisposable;
    private FingerprintHelper mFingerHelper;

    private String mTips;
    private String mPassword;
    /**
     * True while a lock countdown runs; appendDigit then refuses digits and shows a warning
     * instead.
     */
    private boolean mLockedFlag = false;
    /**
     * Set false when a keypad failure begins its shake, so digits, delete and help are ignored
     * until it is set true again.
     */
    boolean mEnabled = true;
    /**
     * Persisted count of consecutive failures, loaded from "BAC" and reset to 0 only by
     * onPasswordCorrect.
     */
    private int failCount;

    public static void start(Context context) {
        Intent intent = IntentUtils.createIntent(context, PasswordVerifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * The two flags start this screen in a new task with every existing activity of that task
     * cleared, so back cannot return to them.
     */
    public static void startClearTask(Context context) {
        Intent intent = IntentUtils.createIntent(context, PasswordVerifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public boolean needVerify() {
        return false;
    }

    @Override
    public boolean enableSwipeBack() {
        return false;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.password_verify_activity);
        UiUtils.setupWindow(this, getWindow());

        // When the main activity is already visible and this launch came from the launcher, the
        // launcher activity is restarted and verification is skipped entirely.
        if (AccountApplication.mainActivityVisible && IntentUtils.isFromLauncher(getIntent())) {
            restartLauncher();
            finish();
            return;
        }

        mInputBuffer = new StringBuilder();
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        mDotActiveColor = ContextCompat.getColor(mContext, R.color.lib_color_white);
        mDotInactiveColor = ContextCompat.getColor(mContext, R.color.lib_color_transparent);

        mDotViews = new ArrayList<>();
        int childCount = mLayoutDots.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The cast assumes every child of mLayoutDots is a ColorView.
            mDotViews.add((ColorView) mLayoutDots.getChildAt(i));
        }

        mTvPasswordMode.setOnClickListener(this);
        mLayoutNum1.setOnClickListener(this);
        mLayoutNum2.setOnClickListener(this);
        mLayoutNum3.setOnClickListener(this);
        mLayoutNum4.setOnClickListener(this);
        mLayoutNum5.setOnClickListener(this);
        mLayoutNum6.setOnClickListener(this);
        mLayoutNum7.setOnClickListener(this);
        mLayoutNum8.setOnClickListener(this);
        mLayoutNum9.setOnClickListener(this);
        mLayoutHelp.setOnClickListener(this);
        mLayoutNum0.setOnClickListener(this);
        mLayoutDelete.setOnClickListener(this);
        mLayoutDelete.setOnLongClickListener(this);

        // The rest of startup continues from a runnable posted 300 ms later on the decor view, not
        // inside initView.
        getWindow().getDecorView().postDelayed(new StartupRunnable(this), 300);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the splash is showing, so startup cannot be interrupted halfway.
        if (mLayoutSplash.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == mTvPasswordMode) {
            switchToPassword(true);
        } else if (v == mLayoutNum1) {
            appendDigit("1");
        } else if (v == mLayoutNum2) {
            appendDigit("2");
        } else if (v == mLayoutNum3) {
            appendDigit("3");
        } else if (v == mLayoutNum4) {
            appendDigit("4");
        } else if (v == mLayoutNum5) {
            appendDigit("5");
        } else if (v == mLayoutNum6) {
            appendDigit("6");
        } else if (v == mLayoutNum7) {
            appendDigit("7");
        } else if (v == mLayoutNum8) {
            appendDigit("8");
        } else if (v == mLayoutNum9) {
            appendDigit("9");
        } else if (v == mLayoutHelp) {
            showHelpDialog();
        } else if (v == mLayoutNum0) {
            appendDigit("0");
        } else if (v == mLayoutDelete) {
            deleteLastDigit();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press, which is registered only on the delete key, wipes the whole input at once.
        clearInput();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends this screen, so the typed input and the verification state never carry
        // over into a later visit.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running lock countdown so it doesn't keep updating views after destroy.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mFingerHelper != null) {
            mFingerHelper.cancel();
            mFingerHelper = null;
        }
    }

    private boolean isExpired() {
        // With no stored value the default 0 is used, and any current time is at or past 0, so a
        // missing entry counts as expired.
        long expireTime = PreferenceUtils.getLong(mContext, "BAH", 0L);
        if (System.currentTimeMillis() >= expireTime) {
            String msg = getString(R.string.password_verify_activity_018);
            MessageDialog dialog = new MessageDialog(mContext, getString(R.string.password_verify_activity_019), msg);
            dialog.setListener(new ExpiredDialogListener(this));
            dialog.setNegativeText(getString(R.string.password_verify_activity_020));
            dialog.setPositiveText(getString(R.string.password_verify_activity_021));
            // A modal dialog here, together with the true return, halts checkStartup before any
            // data is loaded.
            dialog.setModal(true);
            dialog.show();
            return true;
        }
        return false;
    }

    private void appendDigit(String digit) {
        if (!mEnabled) {
            return;
        }
        if (mLockedFlag) {
            showWarning(getString(R.string.password_verify_activity_028));
            return;
        }
        mInputBuffer.append(digit);
        updateDots();
        // Checking waits until the input is as long as the password; with password "1234" the
        // fourth digit triggers the comparison, and nothing earlier does.
        if (mInputBuffer.length() < mPassword.length()) {
            return;
        }
        String input = mInputBuffer.toString();
        if (UiUtils.isEqual(mPassword, input)) {
            onPasswordCorrect();
        } else {
            onWrongPassword(true);
        }
    }

    private void clearInput() {
        // Skips the dot refresh when there is nothing to clear.
        if (mInputBuffer.length() > 0) {
            mInputBuffer.delete(0, mInputBuffer.length());
            updateDots();
        }
    }

    private void deleteLastDigit() {
        if (!mEnabled) {
            return;
        }
        if (mInputBuffer.length() > 0) {
            mInputBuffer.delete(mInputBuffer.length() - 1, mInputBuffer.length());
            updateDots();
        } else {
            // Delete on empty input closes the screen, which is why updateDots swaps the key's
            // label between two strings.
            finish();
        }
    }

    final void updateDots() {
        int typedCount = mInputBuffer.length();
        // Loops over the password length rather than the dot count, so it relies on
        // setupVerification having capped the password at 8 digits.
        for (int i = 0; i < mPassword.length(); i++) {
            if (i < typedCount) {
                mDotViews.get(i).getColorHelper().setBackgroundColor(mDotActiveColor);
            } else {
                mDotViews.get(i).getColorHelper().setBackgroundColor(mDotInactiveColor);
            }
        }
        // The null check also covers a call made before initView created the buffer.
        mTvDelete.setText(getString((mInputBuffer == null || mInputBuffer.length() <= 0) ? R.string.password_verify_activity_030 : R.string.password_verify_activity_003));
    }

    final void checkStartup() {
        // on first run the expiry date is stored
        if (PreferenceUtils.getBoolean(mContext, "BAP", true)) {
            PreferenceUtils.putBoolean(mContext, "BAP", false);
            long expireTime = new DateTime(2019, 10, 15, 0, 0).getMillis();
            PreferenceUtils.putLong(mContext, "BAH", expireTime);
        }

        if (isExpired()) {
            return;
        }

        // Shared account state is reset before any loader runs, so data from an earlier session
        // cannot leak into this one.
        AccountData.reset();
        DatabaseHelper.init(mContext);

        // "BAM" true means data is stored in the current TableThree format; otherwise an older
        // TableTwo record is migrated if present, or checkV2Update decides between the first-run
        // setup and the upgrade screen.
        if (PreferenceUtils.getBoolean(mContext, "BAM", false)) {
            loadFromThree();
        } else {
            TableTwo tableTwo = DatabaseHelper.getTableTwo(mContext);
            if (tableTwo != null) {
                loadFromTableTwo(tableTwo);
            } else {
                checkV2Update();
            }
        }
    }

    final void setupVerification() {
        // The failure count is reloaded from preferences, so earlier sessions' failures count
        // toward the next lock.
        failCount = PreferenceUtils.getInt(mContext, "BAC", 0);

        mPassword = AccountData.groupRepository.getPassword();
        mTips = AccountData.groupRepository.getTips();

        // A password that is empty or longer than 8 characters, or empty tips, is treated as
        // unusable and the screen closes; this cap is what keeps the dot loops within bounds.
        if (TextUtils.isEmpty(mTips) || TextUtils.isEmpty(mPassword) || mPassword.length() > 8) {
            showError(getString(R.string.password_verify_activity_024));
            finish();
        } else {
            for (int i = 0; i < mPassword.length(); i++) {
                // Only as many dots as the password has digits are made visible; with a 6-digit
                // password dots 0 to 5 show.
                mDotViews.get(i).setVisibility(View.VISIBLE);
            }
            updateDots();

            long deadline = PreferenceUtils.getLong(mContext, "BAD", 0L);
            // Whole seconds left on a stored lock; a deadline 90,500 ms ahead gives 90, and any
            // past deadline gives zero or less, so no lock is shown.
            long remainSec = (deadline - System.currentTimeMillis()) / 1000L;
            if (remainSec > 0L) {
                mLayoutSplash.setVisibility(View.GONE);
                // An active lock shows the keypad with a countdown and skips the fingerprint
                // entirely.
                startLockCountdown(remainSec);
                mLayoutPassword.clearAnimation();
                mLayoutPassword.setVisibility(View.VISIBLE);
                mLayoutPassword.startAnimation(createShowAnimation());
                return;
            }

            // The "aag" flag defaults to true, so the fingerprint helper is built unless it was
            // turned off.
            if (PreferenceUtils.getBoolean(mContext, "aag", true)) {
                mFingerHelper = new FingerprintHelper(mContext);
                mFingerHelper.setEnabled(true);
                mFingerHelper.init();
            }

            if (mFingerHelper != null && mFingerHelper.isAvailable()) {
                mLayoutSplash.setVisibility(View.GONE);
                mLayoutFingerprint.clearAnimation();
                mLayoutFingerprint.setVisibility(View.VISIBLE);
                mLayoutFingerprint.startAnimation(createShowAnimation());
                // The fingerprint callback reports back through this activity; shown only when the
                // helper says the hardware is available.
                mFingerHelper.authenticate(3, new FingerprintCallback(this));
            } else {
                mLayoutSplash.setVisibility(View.GONE);
                mLayoutPassword.clearAnimation();
                mLayoutPassword.setVisibility(View.VISIBLE);
                mLayoutPassword.startAnimation(createShowAnimation());
            }
        }
    }

    final void onPasswordCorrect() {
        // A correct entry clears the stored failure count, so later lock lengths start over.
        PreferenceUtils.putInt(mContext, "BAC", 0);
        MainActivity.launch(mContext);
        finish();
    }

    /**
     * z true means a keypad failure: input is disabled and the device vibrates for 120 ms. With z
     * false the fingerprint icon shakes instead, and a lock swaps the fingerprint layout for the
     * keypad. Returns true when no lock was started and false when one was.
     */
    boolean onWrongPassword(boolean z) {
        failCount++;
        PreferenceUtils.putInt(mContext, "BAC", failCount);

        if (z) {
            mEnabled = false;
            mVibrator.vibrate(120L);
        }

        // every fifth failure locks the input, for longer after more failures
        int local = (failCount + 5) % 5;
        if (local != 0) {
            // The fourth failure of each group of five, such as 4 or 9, shows a modal warning
            // before the lock that the next failure starts.
            if (local == 4) {
                String msg = getString(R.string.password_verify_activity_031);
                MessageDialog dialog = new MessageDialog(mContext, getString(R.string.password_verify_activity_032), msg);
                dialog.setModal(true);
                dialog.hideNegativeButton();
                dialog.show();
            }

            if (z) {
                mLayoutDots.clearAnimation();
                mLayoutDots.startAnimation(createShakeAnimation());
                mTvTips.postDelayed(new ShakeEndRunnable(this), 200L);
            } else {
                mIvFingerprint.clearAnimation();
                mIvFingerprint.startAnimation(createShakeAnimation());
            }
            return true;
        }

        // Lock length grows with the total count: failure 5 locks for 60 s, failure 10 for 600 s
        // and failure 15 or later for 3600 s.
        int lockSeconds = failCount <= 5 ? 60 : (failCount <= 10 ? 600 : 3600);
        // The deadline is stored as wall-clock milliseconds, so setupVerification can resume the
        // lock after a restart.
        PreferenceUtils.putLong(mContext, "BAD", System.currentTimeMillis() + (1000L * lockSeconds));

        if (z) {
            startLockCountdown(lockSeconds);
        } else {
            mLayoutFingerprint.setVisibility(View.GONE);
            startLockCountdown(lockSeconds);
            mLayoutPassword.clearAnimation();
            mLayoutPassword.setVisibility(View.VISIBLE);
            mLayoutPassword.startAnimation(createShowAnimation());
        }

        // Only the locking path clears the typed digits and sets mEnabled back to true here; the
        // non-locking path leaves both to the posted runnable.
        mInputBuffer.delete(0, mInputBuffer.length());
        updateDots();
        mEnabled = true;
        if (mFingerHelper != null) {
            // Fingerprint scanning is cancelled for the duration of a lock.
            mFingerHelper.cancel();
        }
        return false;
    }

    void switchToPassword(boolean stopFingerprint) {
        // The flag lets a caller switch views without cancelling a helper that has already
        // stopped.
        if (stopFingerprint && mFingerHelper != null) {
            mFingerHelper.cancel();
        }
        mLayoutFingerprint.setVisibility(View.GONE);
        mLayoutPassword.clearAnimation();
        mLayoutPassword.setVisibility(View.VISIBLE);
        mLayoutPassword.startAnimation(createShowAnimation());
    }

    private void startLockCountdown(long seconds) {
        mLockedFlag = true;
        mTvTips.setText(getString(R.string.password_verify_activity_033));
        mLayoutDots.setVisibility(View.GONE);
        mTvLockTime.setVisibility(View.VISIBLE);
        // intervalRange emits 1 through seconds, the first at once and then one per second on the
        // main thread; the consumer is given the total so it can work out what remains.
        mDisposable = Observable.intervalRange(1L, seconds, 0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new CountdownConsumer(this, seconds));
    }

    private void showResetDialog() {
        String msg = getString(R.string.password_verify_activity_022);
        MessageDialog dialog = new MessageDialog(mContext, getString(R.string.password_verify_activity_023), msg);
        dialog.setListener(new ResetDialogListener(this));
        dialog.setModal(true);
        dialog.setPositiveText(getString(R.string.password_verify_activity_009));
        dialog.setNegativeText(getString(R.string.password_verify_activity_012));
        dialog.show();
    }

    private void showHelpDialog() {
        if (!mEnabled) {
            return;
        }
        // The stored tips text is the help dialog's body; nothing happens while input is disabled.
        MessageDialog dialog = new MessageDialog(mContext, getString(R.string.password_verify_activity_029), mTips);
        dialog.setListener(new HelpDialogListener(this));
        dialog.setPositiveText(getString(R.string.password_verify_activity_009));
        dialog.show();
    }

    final void showPasswordMode() {
        // Ends the lock state so appendDigit accepts digits again, and brings the dots back in
        // place of the timer.
        mLockedFlag = false;
        mTvLockTime.setVisibility(View.GONE);
        mLayoutDots.setVisibility(View.VISIBLE);
        mTvTips.setText(getString(R.string.password_verify_activity_001));
    }

    private void checkV2Update() {
        List<AccountV1> v1List = DatabaseHelper.getAccountV1List(mContext);
        // With neither old records nor legacy data there is nothing to migrate, so the current
        // format is marked and loadFromThree runs, which sends a missing table to initialization.
        if ((v1List == null || v1List.isEmpty()) && TextUtils.isEmpty(DatabaseHelper.getLegacyData(mContext))) {
            PreferenceUtils.putBoolean(mContext, "BAM", true);
            loadFromThree();
        } else {
            UpdateFromV2Activity.start(mContext);
            finish();
        }
    }

    private void loadFromTableTwo(TableTwo tableTwo) {
        String da = tableTwo.getDa();
        if (!TextUtils.isEmpty(da)) {
            // The record is doubly wrapped: the outer layer is decrypted with the fixed first
            // argument into a DatabaseAndTips JSON, and its data field with the key from
            // SecretKeyProvider.
            String json = CipherUtils.decrypt("AES/ECB/PKCS5Padding", da);
            if (!TextUtils.isEmpty(json)) {
                DatabaseAndTips container = JsonUtils.fromJson(json, DatabaseAndTips.class);
                if (container != null) {
                    String data = container.getData();
                    if (!TextUtils.isEmpty(data)) {
                        String jsonData = CipherUtils.decrypt(SecretKeyProvider.getKey(mContext), data);
                        Database db = JsonUtils.fromJson(jsonData, Database.class);
                        // On success the database is saved in the current format and "BAM" is set,
                        // so later startups go to loadFromThree instead of migrating again.
                        if (db != null && AccountData.saveDatabase(mContext, db)) {
                            PreferenceUtils.putBoolean(mContext, "BAM", true);
                            getWindow().getDecorView().postDelayed(new TableTwoLoadedRunnable(this), 200L);
                            return;
                        }
                    }
                }
            }
        }

        // Fallback when the "da" field is missing or fails at any step: the "db" field's data is
        // handed to a dialog, together with its tips, for manual recovery.
        String db = tableTwo.getDb();
        if (!TextUtils.isEmpty(db)) {
            String json = CipherUtils.decrypt("AES/ECB/PKCS5Padding", db);
            if (!TextUtils.isEmpty(json)) {
                DatabaseAndTips container = JsonUtils.fromJson(json, DatabaseAndTips.class);
                if (container != null) {
                    String data = container.getData();
                    if (!TextUtils.isEmpty(data)) {
                        showRecoverDialog(data, container.getTips());
                        return;
                    }
                }
            }
        }

        // Reached only when neither field could be used.
        showResetDialog();
    }

    private void loadFromThree() {
        TableThree three = DatabaseHelper.getTableThree(mContext);
        // No TableThree means no stored database, so the initialization screen takes over.
        if (three == null) {
            InitializationActivity.start(mContext);
            finish();
            return;
        }

        String da = three.getDa();
        if (!TextUtils.isEmpty(da)) {
            String json = CipherUtils.decrypt("AES/ECB/PKCS5Padding", da);
            if (!TextUtils.isEmpty(json)) {
                DatabaseAndTips container = JsonUtils.fromJson(json, DatabaseAndTips.class);
                if (container != null) {
                    String data = container.getData();
                    if (!TextUtils.isEmpty(data)) {
                        // The inner layer uses KeyProvider rather than the older SecretKeyProvider
                        // that the migration path uses.
                        String jsonData = CipherUtils.decrypt(KeyProvider.getKey(mContext), data);
                        Database db = JsonUtils.fromJson(jsonData, Database.class);
                        if (db != null) {
                            // Data already in the current format is only placed in memory with
                            // setDatabase, not saved again.
                            AccountData.setDatabase(db);
                            getWindow().getDecorView().postDelayed(new TableThreeLoadedRunnable(this), 200L);
                            return;
                        }
                    }
                }
            }
        }

        String db = three.getDb();
        if (!TextUtils.isEmpty(db)) {
            String json = CipherUtils.decrypt("AES/ECB/PKCS5Padding", db);
            if (!TextUtils.isEmpty(json)) {
                DatabaseAndTips container = JsonUtils.fromJson(json, DatabaseAndTips.class);
                if (container != null) {
                    String data = container.getData();
                    if (!TextUtils.isEmpty(data)) {
                        // As in the migration loader, a failed "da" path falls back to the "db"
                        // field, offered through a confirm dialog.
                        showConfirmDialog(data, container.getTips());
                        return;
                    }
                }
            }
        }

        showResetDialog();
    }

    private void showConfirmDialog(String data, String tips) {
        String msg = getString(R.string.password_verify_activity_005);
        MessageDialog dialog = new MessageDialog(mContext, getString(R.string.password_verify_activity_006), msg);
        dialog.setListener(new ConfirmDialogListener(this, data, tips));
        dialog.setModal(true);
        dialog.setPositiveText(getString(R.string.password_verify_activity_011));
        dialog.setNegativeText(getString(R.string.password_verify_activity_012));
        dialog.show();
    }

    private void showRecoverDialog(String data, String tips) {
        String msg = getString(R.string.password_verify_activity_016);
        MessageDialog dialog = new MessageDialog(mContext, getString(R.string.password_verify_activity_006), msg);
        dialog.setListener(new RecoverDialogListener(this, data, tips));
        dialog.setModal(true);
        dialog.setPositiveText(getString(R.string.password_verify_activity_011));
        dialog.setNegativeText(getString(R.string.password_verify_activity_012));
        dialog.show();
    }

    void openDatabase(String data, String secretKey) {
        // An empty key gives a warning and leaves the dialog open so the user can retry.
        if (TextUtils.isEmpty(secretKey)) {
            showWarning(getString(R.string.password_verify_activity_010));
            return;
        }
        // A wrong key shows up as a null parse result; the input is then cleared and an error
        // shown.
        Database db = JsonUtils.fromJson(CipherUtils.decrypt(secretKey, data), Database.class);
        if (db == null) {
            mDialog.setInputText("");
            showError(getString(R.string.password_verify_activity_013));
            return;
        }
        if (!AccountData.saveDatabase(mContext, db)) {
            showError(getString(R.string.password_verify_activity_014));
            return;
        }
        // Marking "BAM" here is the only difference from openDatabaseSilently, which leaves the
        // flag unchanged.
        PreferenceUtils.putBoolean(mContext, "BAM", true);
        showSuccess(getString(R.string.password_verify_activity_015));
        MainActivity.launch(mContext);
        finish();
    }

    void openDatabaseSilently(String data, String secretKey) {
        if (TextUtils.isEmpty(secretKey)) {
            showWarning(getString(R.string.password_verify_activity_010));
            return;
        }
        Database db = JsonUtils.fromJson(CipherUtils.decrypt(secretKey, data), Database.class);
        if (db == null) {
            mDialog.setInputText("");
            showError(getString(R.string.password_verify_activity_013));
            return;
        }
        if (!AccountData.saveDatabase(mContext, db)) {
            showError(getString(R.string.password_verify_activity_014));
            return;
        }
        showSuccess(getString(R.string.password_verify_activity_015));
        MainActivity.launch(mContext);
        finish();
    }

    private Animation createShowAnimation() {
        AnimationSet animSet = new AnimationSet(true);
        animSet.setDuration(200L);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(200L);
        // Pivot type 1 is relative to the view itself, so the view grows from 95% to full size
        // around its centre while it fades in over 200 ms.
        ScaleAnimation scale = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, 1, 0.5f, 1, 0.5f);
        scale.setDuration(200L);
        animSet.addAnimation(alpha);
        animSet.addAnimation(scale);
        return animSet;
    }

    private Animation createShakeAnimation() {
        // Moves between -2.3% and +2.3% of the view's own width; 4 reverse repeats give 5 passes
        // of 10 ms, about 50 ms in all.
        TranslateAnimation anim = new TranslateAnimation(1, -0.023f, 1, 0.023f, 1, 0.0f, 1, 0.0f);
        anim.setDuration(10L);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(4);
        return anim;
    }

    private void restartLauncher() {
        Intent intent;
        String packageName = getPackageName();
        PackageManager pm = getPackageManager();
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Finds the launcher entry that belongs to this package and starts it with the reset-task
        // flag; if none matches, nothing is started.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds; 3725 gives 62 minutes and 1 hour, so
     * "01:02:05". Hours are not wrapped at 24, and the fixed locale keeps the digits the same
     * whatever the device's language.
     */
    String formatTime(long seconds) {
        long minutes = seconds / 60L;
        long hours = minutes / 60L;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes % 60L, seconds % 60L);
    }
}
