/*
 * Inflates lib_list_dialog without a title bar and fills its ListView with one simple_list_item_1
 * row per string through an ArrayAdapter. The OnClickListener form runs the OnItemSelectedListener
 * setup first, then replaces its click handler, so only one handler is attached.
 */
package lib.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melleno.account.R;

/**
 * The older version's list dialog: one row per item; a tap closes the dialog and hands the row's
 * index to the listener.
 */
public class ListDialog extends Dialog {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public ListDialog(Context context, String[] items, OnItemSelectedListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_list_dialog);
        ListView listView = findViewById(R.id.mLvDialogItems);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onItemSelected(position);
        });
    }

    public interface OnClickListener {
        void onItemClick(ListDialog dialog, int position, String item);
    }

    public ListDialog(Context context, String[] items, OnClickListener listener) {
        // The cast picks this overload, since a bare null would match both constructors and not
        // compile. The null listener is never called because the handler set below replaces the
        // one that would call it.
        this(context, items, (OnItemSelectedListener) null);
        ListView listView = findViewById(R.id.mLvDialogItems);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // items[position] is the tapped string because the ArrayAdapter shows the array in
            // order, so a row's position is its array index.
            listener.onItemClick(this, position, items[position]);
        });
    }
}
