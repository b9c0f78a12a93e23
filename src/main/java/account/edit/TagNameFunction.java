package account.edit;

import O0OOoOOoo.OO0OOOO0oo_2;

import com.melleno.account.json.Tag;

/**
 * Maps a tag to its name.
 */
public final class TagNameFunction extends O0OOoO.OOO0OOOO0Oo implements OO0OOOO0oo_2 {

    public static final TagNameFunction INSTANCE = new TagNameFunction(1);

    /**
     * Expects a Tag; any other argument fails the cast. Returns its tagName field as it is.
     */
    @Override
    public final Object OOO0OOOO00o(Object obj) {
        Tag it = (Tag) obj;
        O0OOoO.OOO0OOOOOoo_2.OOO0OOOOOo0(it, "it");
        return it.tagName;
    }

    public TagNameFunction(int arity) {
        super(arity);
    }
}
