/*
 * Appends text to the content field of the AccountPageItemHolder at a fixed position in an
 * EditAccountFragment's itemViews, and returns Unit. AddRowAction hands it to RandomPasswordDialog
 * as the receiver of generated text.
 */
package account.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Appends the given text to the content of one item view.
 */
public final class TagTextAppender extends Lambda implements Function1 {

    public final int index;
    public final EditAccountFragment owner;

    public TagTextAppender(EditAccountFragment owner, int index) {
        super(1);
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        // The position is read only when invoked. If rows were inserted or removed in the
        // meantime, it reaches whatever row now sits there, and it throws
        // IndexOutOfBoundsException if the list has shrunk below it.
        AccountPageItemHolder holder = (AccountPageItemHolder) owner.itemViews.get(index);
        holder.contentEdit.append(it);
        return Unit.INSTANCE;
    }
}
