package account.edit;

import O0OOoOOoo.OO0OOOO0oo_2;

/**
 * Appends the given text to the content of one item view.
 */
public final class TagTextAppender extends O0OOoO.OOO0OOOO0Oo implements OO0OOOO0oo_2 {

    public final int index;
    public final EditAccountFragment owner;

    public TagTextAppender(EditAccountFragment owner, int index) {
        super(1);
        this.owner = owner;
        this.index = index;
    }

    /**
     * The row is looked up by index when the text arrives, so the text goes to whichever holder
     * sits at that position at that moment.
     */
    @Override
    public final Object OOO0OOOO00o(Object obj) {
        String it = (String) obj;
        O0OOoO.OOO0OOOOOoo_2.OOO0OOOOOo0(it, "it");
        AccountPageItemHolder holder = (AccountPageItemHolder) owner.itemViews.get(index);
        holder.contentEdit.append(it);
        return O0OOoOOO.OOO0OOOO0Oo.OOO0OOOOOoO;
    }
}
