package com.melleno.account.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melleno.account.R;

import java.lang.reflect.Field;

import lib.core.ui.inject.BindView;
import lib.shared.common.inject.ViewInject;

/**
 * Base of the older version's screens: a title bar (back, title, menu texts, three icon/text slots
 * and a right text button) above an optional header and the screen's own layout, the screens'
 * hooks under each name they use, toasts, and @BindView/@ViewInject injection.
 */
public class BaseActivity extends AppCompatActivity {

    public Activity activity = this;

    public Activity context = this;

    private ViewGroup headerLayout;

    private ViewGroup contentLayout;

    private View titleBar;

    private ImageView backView;

    private TextView titleView;

    private TextView menuView;

    private TextView subMenuView;

    private TextView rightView;

    private ImageView[] slotIcons;

    private TextView[] slotTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSecure()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        initView();
    }

    //<editor-fold desc="hooks">
    /**
     * The screen's setup hook; initContent() and onCreate() are the same hook under other names.
     */
    protected void initView() {
        initContent();
    }

    protected void initContent() {
        onCreate();
    }

    protected void onCreate() {
        initViews();
    }

    public void onPageShown() {
        onPageResume();
    }

    public void clearCache() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageShown();
    }

    /**
     * Runs before the screen finishes; onClose() and onExit() are the same hook under other names.
     */
    public void beforeFinish() {
        onClose();
    }

    public void onClose() {
        onExit();
    }

    public void onExit() {
    }

    @Override
    public void finish() {
        beforeFinish();
        super.finish();
    }
    //</editor-fold>

    //<editor-fold desc="flags">
    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isAutoLockEnabled() {
        return true;
    }

    public boolean needsUnlock() {
        return true;
    }

    public boolean isLockRequired() {
        return needsUnlock();
    }

    /**
     * True adds FLAG_SECURE to the window.
     */
    public boolean isSecure() {
        return true;
    }
    //</editor-fold>

    //<editor-fold desc="layout and injection">
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.base_activity);
        headerLayout = findViewById(R.id.base_header);
        contentLayout = findViewById(R.id.base_content);
        titleBar = findViewById(R.id.base_title_bar);
        backView = findViewById(R.id.base_iv_back);
        titleView = findViewById(R.id.base_tv_title);
        menuView = findViewById(R.id.base_tv_menu);
        subMenuView = findViewById(R.id.base_tv_sub_menu);
        rightView = findViewById(R.id.base_tv_right);
        slotIcons = new ImageView[]{findViewById(R.id.base_iv_first), findViewById(R.id.base_iv_second), findViewById(R.id.base_iv_third)};
        slotTexts = new TextView[]{findViewById(R.id.base_tv_first), findViewById(R.id.base_tv_second), findViewById(R.id.base_tv_third)};

        backView.setOnClickListener(v -> onTitleBackClick());
        menuView.setOnClickListener(v -> onMenuClick());
        subMenuView.setOnClickListener(v -> onSubMenuClick());
        rightView.setOnClickListener(v -> onRightButtonClick());
        slotIcons[0].setOnClickListener(v -> onAddClick());
        slotIcons[1].setOnClickListener(v -> openSearch());
        slotIcons[2].setOnClickListener(v -> openMore());
        slotTexts[0].setOnClickListener(v -> onMoveClick());
        slotTexts[1].setOnClickListener(v -> onDeleteClick());
        slotTexts[2].setOnClickListener(v -> onCancelClick());

        getLayoutInflater().inflate(layoutResID, contentLayout, true);
        injectViews();
    }

    /**
     * Adds a layout between the title bar and the content; its views are bound too.
     */
    public void addHeaderLayout(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, headerLayout, true);
        injectViews();
    }

    /**
     * Fills every @BindView and @ViewInject field of this class and its superclasses, private ones
     * too, with the view of its id; a field whose view is not there keeps its value.
     */
    private void injectViews() {
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int id;
                BindView bindView = field.getAnnotation(BindView.class);
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (bindView != null) {
                    id = bindView.value();
                } else if (viewInject != null) {
                    id = viewInject.value();
                } else {
                    continue;
                }
                View view = findViewById(id);
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="title bar">
    public void setTitle(String title, boolean showBack) {
        titleBar.setVisibility(View.VISIBLE);
        titleView.setText(title);
        backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    public void initTitle(String title, boolean showBack) {
        setTitle(title, showBack);
    }

    public void setRightButtonText(String text) {
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setActionText(String text) {
        setRightButtonText(text);
    }

    public void setRightText(String text) {
        setRightButtonText(text);
    }

    public void initAction(String text) {
        setRightButtonText(text);
    }

    public void setMenuText(String text) {
        menuView.setText(text);
        menuView.setVisibility(View.VISIBLE);
    }

    public void setSubMenuText(String text) {
        subMenuView.setText(text);
        subMenuView.setVisibility(View.VISIBLE);
    }

    public void setFirstIcon(int resId) {
        setSlotIcon(0, resId);
    }

    public void setSecondIcon(int resId) {
        setSlotIcon(1, resId);
    }

    public void setThirdIcon(int resId) {
        setSlotIcon(2, resId);
    }

    public void setFirstText(String text) {
        setSlotText(0, text);
    }

    public void setSecondText(String text) {
        setSlotText(1, text);
    }

    public void setThirdText(String text) {
        setSlotText(2, text);
    }

    /**
     * Hides every action of the title bar (slots, menus and the right button).
     */
    public void resetActionBar() {
        for (int i = 0; i < 3; i++) {
            slotIcons[i].setVisibility(View.GONE);
            slotTexts[i].setVisibility(View.GONE);
        }
        menuView.setVisibility(View.GONE);
        subMenuView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
    }

    /**
     * A slot shows either its icon (icon mode) or its text (text mode); each has its own click hook.
     */
    private void setSlotIcon(int slot, int resId) {
        slotIcons[slot].setImageResource(resId);
        slotIcons[slot].setVisibility(View.VISIBLE);
        slotTexts[slot].setVisibility(View.GONE);
    }

    private void setSlotText(int slot, String text) {
        slotTexts[slot].setText(text);
        slotTexts[slot].setVisibility(View.VISIBLE);
        slotIcons[slot].setVisibility(View.GONE);
    }
    //</editor-fold>

    //<editor-fold desc="click hooks">
    /**
     * Title back; onNavBack() is the same hook under another name.
     */
    protected void onTitleBackClick() {
        onNavBack();
    }

    protected void onNavBack() {
        finish();
    }

    /**
     * The right button; onSave(), onConfirmAction() and onPrimaryAction() are the same hook under
     * other names.
     */
    protected void onRightButtonClick() {
        onSave();
    }

    protected void onSave() {
        onConfirmAction();
    }

    protected void onConfirmAction() {
        onPrimaryAction();
    }

    protected void onPrimaryAction() {
    }

    protected void onMenuClick() {
    }

    protected void onSubMenuClick() {
    }

    /**
     * First slot in icon mode.
     */
    protected void onAddClick() {
    }

    /**
     * Second slot in icon mode.
     */
    protected void openSearch() {
    }

    /**
     * Third slot in icon mode.
     */
    protected void openMore() {
    }

    /**
     * First slot in text mode.
     */
    protected void onMoveClick() {
    }

    /**
     * Second slot in text mode.
     */
    protected void onDeleteClick() {
    }

    /**
     * Third slot in text mode.
     */
    protected void onCancelClick() {
    }
    //</editor-fold>

    //<editor-fold desc="messages">
    public void showTip(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        showTip(text);
    }

    public void showError(String text) {
        showTip(text);
    }

    public void showWarning(String text) {
        showTip(text);
    }

    public void showSuccess(String text) {
        showTip(text);
    }

    public void showErrorToast(String text) {
        showTip(text);
    }

    public void showWarningToast(String text) {
        showTip(text);
    }

    public void showSuccessToast(String text) {
        showTip(text);
    }
    //</editor-fold>

    protected void initViews() {
    }

    public void onPageResume() {
    }

    public void initToolbar(String title, boolean showBack) {
        setTitle(title, showBack);
    }

    private TextView emptyView;

    /** The empty-list text over the content area. */
    public void setEmptyText(String text) {
        if (emptyView == null) {
            emptyView = new TextView(this);
            emptyView.setGravity(android.view.Gravity.CENTER);
            emptyView.setVisibility(View.GONE);
            contentLayout.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyView.setText(text);
    }

    public void showEmptyView() {
        setEmptyText(emptyView == null ? "" : emptyView.getText().toString());
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showContentView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        showEmptyView();
    }

    public void showContent() {
        showContentView();
    }

    /** The text in a dialog with one button. */
    public void showTipDialog(String text) {
        lib.core.ui.dialog.MessageDialog dialog = new lib.core.ui.dialog.MessageDialog(this, "", text);
        dialog.hideCancelButton();
        dialog.show();
    }

    /**
     * Puts a layout into the title bar, before the right text button; its views are bound too.
     */
    public void setRightLayout(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_right_layout), true);
        injectViews();
    }

    //<editor-fold desc="password verify screen">
    public Activity mContext = this;

    public boolean showToolbar() {
        return true;
    }

    public boolean needVerify() {
        return needsUnlock();
    }

    public boolean enableSwipeBack() {
        return isSwipeBackEnabled();
    }

    public boolean isTransparentStatusBar() {
        return false;
    }
    //</editor-fold>
}
