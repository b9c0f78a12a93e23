/*
 * Shows a menu of up to six fixed item rows on a BasePage, filled from the items list of MenuItem
 * entries. prepareViews finds the title, the six item views and cancel, and adds the item views in
 * order to itemViews. It then shows one row per item and hides the rest. All item rows share one
 * MenuClickListener, while the background and cancel views get their own instances with different
 * numbers. Fields must be set before prepareViews, which reads them once.
 */
package account.dialog;

import android.view.View;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

import java.util.ArrayList;
import java.util.List;

import app.account.callback.BasePage;
import app.dialog.DialogAction;
import app.dialog.DialogAnimator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MenuDialog extends DialogAnimator {
    @Override
    public final void prepareViews() {

        titleView = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvTitle);
        itemView1 = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvItem1);
        itemView2 = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvItem2);
        itemView3 = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvItem3);
        itemView4 = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvItem4);
        itemView5 = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvItem5);
        itemView6 = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvItem6);
        this.cancelView = (ColorTextView) IntentHelper.findView(dialog, R.id.mTvCancel);

        // An empty title hides the title view with GONE. A non-empty one is shown with visibility
        // 0, which is View.VISIBLE.
        if (title.length() > 0) {
            ColorTextView titleText = titleView;
            if (titleText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
                throw null;
            }
            titleText.setText(title);

            ColorTextView titleShown = titleView;
            if (titleShown == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
                throw null;
            }
            titleShown.setVisibility(0);

        } else {
            ColorTextView titleHidden = titleView;
            if (titleHidden == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvTitle");
                throw null;
            }
            titleHidden.setVisibility(View.GONE);
        }

        ColorTextView item1 = itemView1;
        if (item1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvItem1");
            throw null;
        }
        // The order of these adds fixes the order of the rows: items.get(i) goes to the i-th view
        // added here.
        this.itemViews.add(item1);
        ColorTextView item2 = itemView2;
        if (item2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvItem2");
            throw null;
        }
        this.itemViews.add(item2);
        ColorTextView item3 = itemView3;
        if (item3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvItem3");
            throw null;
        }
        this.itemViews.add(item3);
        ColorTextView item4 = itemView4;
        if (item4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvItem4");
            throw null;
        }
        this.itemViews.add(item4);
        ColorTextView item5 = itemView5;
        if (item5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvItem5");
            throw null;
        }
        this.itemViews.add(item5);
        ColorTextView item6 = itemView6;
        if (item6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvItem6");
            throw null;
        }
        this.itemViews.add(item6);

        // A single listener instance, created once, is attached to every shown row.
        MenuClickListener listener = new MenuClickListener(this, 0);
        int i = 0;
        for (Object obj : this.itemViews) {
            int index = i++;
            // index only goes negative if the int counter wraps past its maximum, and that case
            // throws rather than using a bad index.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            ColorTextView view = (ColorTextView) obj;
            // Rows past the end of items are hidden. With two items, rows 1 and 2 show their text
            // and rows 3 to 6 become GONE. Items beyond the sixth get no row, since the loop walks
            // the views and not the items.
            if (index >= items.size()) {
                view.setVisibility(View.GONE);

            } else {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(listener);
                ((ColorTextView) this.itemViews.get(index)).setText(((MenuItem) items.get(index)).text);
                // Only red items get a color set here; others keep whatever color the view already
                // has.
                if (((MenuItem) items.get(index)).isRed) {
                    ((ColorTextView) this.itemViews.get(index)).setTextColor(page.getColorValue(R.color.red));
                }
            }
        }

        getDialogBackgroundView().setOnClickListener(new MenuClickListener(this, 1));
        // A clickable body takes its own taps, so taps inside it reach EmptyClickListener rather
        // than a listener on a view behind it.
        getDialogBodyView().setOnClickListener(new EmptyClickListener());

        ColorTextView cancelButton = cancelView;
        if (cancelButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvCancel");
            throw null;
        }
        cancelButton.setOnClickListener(new MenuClickListener(this, 2));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.a2_menu_dialog;
    }

    @Override
    public final void hide() {
        // Does nothing unless cancelable is true.
        if (cancelable) {
            hideWithAction(DialogAction.DEFAULT_ACTION);
        }
    }

    public boolean cancelable = true;
    public String title = "";
    /**
     * Starts empty, so by default all six rows are hidden. Each entry is read as a MenuItem for
     * its text and isRed.
     */
    public List items = CollectionsKt.emptyList();
    public ColorTextView itemView1;
    public ColorTextView itemView2;
    public ColorTextView itemView3;
    public ColorTextView itemView4;
    public ColorTextView itemView5;
    public ColorTextView cancelView;
    public ColorTextView itemView6;
    /**
     * Filled by prepareViews with the six item views in row order.
     */
    public final ArrayList itemViews;
    public ColorTextView titleView;

    public MenuDialog(BasePage page) {
        super(page, 0);
        Intrinsics.checkNotNullParameter(page, "page");
        itemViews = new ArrayList();
    }

}
