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

/**
 * Restores a row after ItemTouchHelper finishes with it, so a recycled holder does not keep the
 * lifted look.
 */
public final class ClearViewCallback extends ItemTouchHelper.Callback {
    public final MultiActionFunction page;

    public ClearViewCallback(MultiActionFunction multiActionFunction) {
        this.page = multiActionFunction;
    }

    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        // Elevation saved under this tag is restored only when it is a Float. The tag is then
        // cleared so the next interaction records a fresh value.
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float floatValue = ((Number) tag).floatValue();
            ViewCompat.setElevation(view, floatValue);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setBackground(null);
        // Scale eases back to 1 over 150 ms instead of snapping.
        ViewPropertyAnimator animate = view.animate();
        animate.scaleX(1.0f);
        animate.scaleY(1.0f);
        animate.setDuration(150);
        animate.start();
    }
}
