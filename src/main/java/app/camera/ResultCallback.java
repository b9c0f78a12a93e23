/*
 * Receives a list of items, and separately a ViewStateHolder when state changes.
 */
package app.camera;

import java.util.List;

public interface ResultCallback {
    void onItemsLoaded(List item);

    void onStateChanged(ViewStateHolder state);
}
