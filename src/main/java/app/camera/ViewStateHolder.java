/*
 * Pairs a view state with widget info and prints as the widget's label.
 */
package app.camera;

import app.widgets.WidgetInfo;

public final class ViewStateHolder {
    public ViewState state;
    public WidgetInfo info;

    @Override
    public final String toString() {
        return info.label;
    }
}
