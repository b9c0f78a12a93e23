/*
 * Zero-argument function for a TagPickerDialog that picks its job by kind. Any non-zero kind asks
 * the dialog to hide, handing it a kind-0 TagFilter as the action to run. Kind 0 gathers the
 * dialog's checked tags and passes them to the dialog's listener, so the selection is reported
 * through the dialog rather than straight from the caller.
 */
package app.tag;

import account.edit.PageUpdateFunction;

import app.account.action.TagPickerDialog;

import com.melleno.account.json.Tag;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TagFilter extends Lambda implements Function0 {
    public final int kind;
    public final TagPickerDialog holder;

    public TagFilter(TagPickerDialog holder, int kind) {
        super(0);
        this.kind = kind;
        this.holder = holder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj;
        switch (this.kind) {
            case 0:
                // Hand only the checked tags to the listener
                TagPickerDialog dialog = this.holder;
                PageUpdateFunction listener = (PageUpdateFunction) dialog.listener;
                // Both casts assume the dialog stores a PageUpdateFunction and an ArrayList; other
                // types throw ClassCastException.
                ArrayList arrayListTagList = (ArrayList) dialog.tagList;
                // A fresh list keeps checked tags in their original order and leaves the dialog's
                // list untouched.
                ArrayList checkedTags = new ArrayList();
                for (Object element : arrayListTagList) {
                    if (((Tag) element).isPickerChecked) {
                        checkedTags.add(element);
                    }
                }
                // Still called when nothing is checked, with an empty list.
                listener.invoke(checkedTags);
                obj = Unit.INSTANCE;
                break;
            default:
                // Schedule the filtering step on the dialog
                TagPickerDialog dialog2 = this.holder;
                // Builds a new kind-0 instance rather than reusing this one, since this kind would
                // only hide again.
                dialog2.hideWithAction(new TagFilter(dialog2, 0));
                obj = Unit.INSTANCE;
                break;
        }
        return obj;
    }
}
