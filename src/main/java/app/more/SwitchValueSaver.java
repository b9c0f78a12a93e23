/*
 * Saves a SwitchButton's state to the default MMKV store, as "TRUE" when on and "FALSE" when off,
 * under one key decoded with Base64XorCodec. INSTANCE is built with arity 1, so a single shared
 * Function1 can serve every caller.
 */
package app.more;

import app.codec.Base64XorCodec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import com.tencent.mmkv.MMKV;
import com.melleno.account.lib.view.SwitchButton;

public final class SwitchValueSaver extends Lambda implements Function1 {
    public static final SwitchValueSaver INSTANCE = new SwitchValueSaver(1);

    public SwitchValueSaver(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        SwitchButton switchButton = (SwitchButton) obj;
        // A null switch throws here, before anything is written.
        Intrinsics.checkNotNullParameter(switchButton, "");
        String value = switchButton.on ? "TRUE" : "FALSE";
        MMKV.defaultMMKV().encode(Base64XorCodec.decodeString("\u0430\u0456\u0441BksTc0BD"), value);
        return Unit.INSTANCE;
    }
}
