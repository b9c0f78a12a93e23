package app.search.page;

import recycler.ScrollBarController;
import recycler.ScrollListener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchScrollListener extends ScrollListener {
    public final int kind;
    public final Object target;

    /**
     * Kind 1 expects a ScrollBarController target, and kind 0 a SearchPage. Other kinds do
     * nothing.
     */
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
                
                ScrollBarController view = (ScrollBarController) this.target;
                int rangeY = view.recyclerView.computeVerticalScrollRange();
                int extentY = view.recyclerViewHeight;
                int minScroll = view.scrollbarMinimumRange;
                
                // A bar is shown only when the content is longer than the visible extent and the
                // extent reaches the minimum size. That also makes range positive before it is
                // used as a divisor below.
                view.needVerticalScrollbar = rangeY - extentY > 0 && extentY >= minScroll;
                
                int rangeX = view.recyclerView.computeHorizontalScrollRange();
                int extentX = view.recyclerViewWidth;
                boolean scrollableX = rangeX - extentX > 0 && extentX >= minScroll;
                
                view.needHorizontalScrollbar = scrollableX;
                
                if (view.needVerticalScrollbar || scrollableX) {
                    // Thumb position and length scale with the visible part of the content.
                    if (view.needVerticalScrollbar) {
                        // Example: extent 1000, range 4000, offset 1000 gives a center of
                        // 1000*(1000+500)/4000 = 375 and a height of min(1000, 1000000/4000) =
                        // 250. The height uses integer division.
                        view.verticalThumbCenterY = (int) ((extentY * (verticalOffset + extentY / 2.0f)) / rangeY);
                        view.verticalThumbHeight = Math.min(extentY, (extentY * extentY) / rangeY);
                    }
                    if (view.needHorizontalScrollbar) {
                        view.horizontalThumbCenterX = (int) ((extentX * (horizontalOffset + extentX / 2.0f)) / rangeX);
                        view.horizontalThumbWidth = Math.min(extentX, (extentX * extentX) / rangeX);
                    }
                    int state = view.state;
                    // Only states 0 and 1 move to 1. Any other state is left as is.
                    if (state == 0 || state == 1) {
                        view.setState(1);
                    }
                } else if (view.state != 0) {
                    view.setState(0);
                }
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        switch (this.kind) {
            case 0:
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so any drag or fling hides the soft
                // keyboard.
                if (state != 0) {
                    SearchPage fragment = (SearchPage) this.target;
                    View editText = fragment.getSearchEditText();
                    Object service = editText.getContext().getSystemService("input_method");
                    InputMethodManager imManager = service instanceof InputMethodManager ? (InputMethodManager) service : null;
                    
                    if (imManager != null) {
                        imManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
            default:
                break;
        }
    }
}
