/*
 * Scroll listener whose behavior is chosen by kind, with target carrying whatever that kind needs.
 * For kind 0 the target is a SearchPage, and any scroll state other than idle closes the keyboard
 * of its search field.
 */
package app.search.page;


import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public SearchScrollListener(int kind, Object target) {
        
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 1:
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        switch (this.kind) {
            case 0:
                // Any drag or fling hides the soft keyboard.
                if (state != RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast assumes a kind 0 listener was built with a SearchPage. Any other
                    // target throws ClassCastException here.
                    SearchPage fragment = (SearchPage) this.target;
                    View editText = fragment.getSearchEditText();
                    Object service = editText.getContext().getSystemService("input_method");
                    // Only a real InputMethodManager is used, and a null or unexpected service
                    // skips hiding.
                    InputMethodManager imManager = service instanceof InputMethodManager ? (InputMethodManager) service : null;
                    
                    if (imManager != null) {
                        imManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
            // Case 0 falls through to default, which only breaks, so nothing else runs.
            default:
                break;
        }
    }
}
