/*
 * Runs one of three row actions on an EditAccountFragment, chosen by kind. Kinds 0 and 2 insert a
 * new AccountPageItemHolder just after row index. Kinds 1 and 3 open a RandomPasswordDialog whose
 * text is appended to row index through a TagTextAppender. Any other kind removes row index. Rows
 * live in two places that must stay aligned: the children of the fragment's layout body and the
 * fragment's itemViews list. Each branch returns Unit.INSTANCE as the Function0 result.
 */
package account.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.LayoutInflater;

import app.account.listener.RandomPasswordDialog;
import app.dialog.DialogAnimator;

/**
 * Row actions of the edit page; {@code kind} selects adding a row after
 * {@code index}, filling it from the random password dialog, or removing it.
 */
public final class AddRowAction extends Lambda implements Function0 {

    /**
     * Values 0 and 2 insert, 1 and 3 open the password dialog, and any other value removes.
     */
    public final int kind;
    /**
     * A position shared by itemViews and the layout body's children. Inserting uses index + 1 and
     * removing uses index itself.
     */
    public final int index;
    public final EditAccountFragment owner;

    public AddRowAction(EditAccountFragment owner, int index, int kind) {
        // Arity zero, matching Function0.
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                EditAccountFragment fragment = owner;
                LayoutInflater layoutInflater = fragment.mLayoutInflater;
                // Fails through the Kotlin runtime helper if the fragment's inflater has not been
                // set. The throw null after it only marks the branch as ending.
                if (layoutInflater == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLayoutInflater");
                    throw null;
                }
                else {
                    // Example: index 2 gives i = 3, so the new row lands directly after row 2. The
                    // same position goes to the holder and to addItemView.
                    int i = index + 1;
                    fragment.addItemView(new AccountPageItemHolder(layoutInflater, fragment.getLayoutBody(), i, null, null, 120), i);
                    return Unit.INSTANCE;
                }
            }
            case 1: {
                EditAccountFragment fragment = owner;
                // The appender captures the fragment and index now, and writes into that row only
                // when the dialog hands back its text.
                TagTextAppender append = new TagTextAppender(fragment, index);
                RandomPasswordDialog dialog = new RandomPasswordDialog(fragment, append);
                DialogAnimator.showDefault(dialog);
                return Unit.INSTANCE;
            }
            case 2: {
                EditAccountFragment fragment = owner;
                LayoutInflater layoutInflater = fragment.mLayoutInflater;
                if (layoutInflater == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLayoutInflater");
                    throw null;
                }
                int i = index+1;
                fragment.addItemView(new AccountPageItemHolder(layoutInflater, fragment.getLayoutBody(), i, null, null, 120), i);
                return Unit.INSTANCE;
            }
            case 3: {
                EditAccountFragment fragment = owner;
                TagTextAppender textAppender = new TagTextAppender(fragment, index);
                RandomPasswordDialog dialog = new RandomPasswordDialog(fragment, textAppender);
                DialogAnimator.showDefault(dialog);
                return Unit.INSTANCE;
            }
            default: {
                EditAccountFragment fragment = owner;
                // The row is removed from the layout and from itemViews at the same index so both
                // stay aligned. ArrayList.remove throws IndexOutOfBoundsException for an index
                // past the end.
                fragment.getLayoutBody().removeViewAt(index);
                fragment.itemViews.remove(index);
                return Unit.INSTANCE;
            }
        }
    }
}
