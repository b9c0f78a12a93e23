/*
 * Drag-to-reorder handling for a RecyclerView. Rows move only up or down, and each move goes to a
 * MultiActionFunction that decides whether it happened. While held, the dragged row is enlarged
 * and given a solid background. clearView runs when the drag ends and undoes each of those visual
 * changes, so the two methods must stay in step.
 */
package app.tagmanage;

import account.edit.MultiActionFunction;

import androidx.core.view.ViewCompat;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melleno.account.R;

import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ClearViewCallback extends ItemTouchHelper.Callback {
    public final MultiActionFunction page;

    public ClearViewCallback(MultiActionFunction multiActionFunction) {
        this.page = multiActionFunction;
    }

    /**
     * Does not call super, so it must restore the elevation kept in the view tag itself, and clear
     * that tag so a later drag records a fresh value.
     */
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float floatValue = ((Number) tag).floatValue();
            ViewCompat.setElevation(view, floatValue);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        // Removing the background undoes the page_bg color set for the drag, and the 150 ms scale
        // back to 1.0 undoes the 1.05 enlargement.
        view.setBackground(null);
        ViewPropertyAnimator animate = view.animate();
        animate.scaleX(1.0f);
        animate.scaleY(1.0f);
        animate.setDuration(150);
        animate.start();
    }

    /** Rows move up and down by drag (a long press starts it); there is no swipe. */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /** The move goes to the page (MultiActionFunction 2), which reorders its list, the adapter and the store. */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Object moved = page.invoke(Integer.valueOf(viewHolder.getBindingAdapterPosition()), Integer.valueOf(target.getBindingAdapterPosition()));
        // Only a Boolean true counts as a completed move; null or any other result gives false.
        return Boolean.TRUE.equals(moved);
    }

    /**
     * Left empty because getMovementFlags allows no swipe direction, so no swipe can reach it.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /** The lifted look of the dragged row, which clearView takes back. */
    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            View view = viewHolder.itemView;
            view.setBackgroundColor(view.getContext().getColor(R.color.page_bg));
            view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start();
        }
    }
}
