package app.account.detail;

import runtime.AbstractTask;
import runtime.Intrinsics;

import functions.Transform;

import com.melleno.account.json.Tag;

public final class TagNameMapper extends AbstractTask implements Transform {
    public static final TagNameMapper INSTANCE = new TagNameMapper(1);

    @Override
    public final Object invoke(Object obj) {
        Tag tag = (Tag) obj;
        Intrinsics.checkNotNullParameter(tag, "");
        return tag.tagName;
    }

    public TagNameMapper(int i) {
        super(i);
    }
}
