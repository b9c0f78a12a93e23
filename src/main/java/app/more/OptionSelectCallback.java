/*
 * Acts as a no-argument menu-item action: it turns a zero-based menu position into a one-based
 * option, passes it to a SettingsSwitchHandler through saveValue, and returns Unit.
 */
package app.more;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OptionSelectCallback extends Lambda<Object> implements Function0<Object> {
    /**
     * Zero-based menu position: 0 maps to option 1, 1 maps to option 2, and anything else maps to
     * option 3.
     */
    public final int index;
    public final SettingsSwitchHandler owner;

    public OptionSelectCallback(SettingsSwitchHandler settingsSwitchHandler, int i) {
        // Arity 0 matches the no-argument Function0 contract.
        super(0);
        this.index = i;
        this.owner = settingsSwitchHandler;
    }

    // Passes the option for the chosen menu position (1 to 3) to the owner.
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.owner.saveValue(1);
                return Unit.INSTANCE;
            case 1:
                this.owner.saveValue(2);
                return Unit.INSTANCE;
            // Position 2 lands here, but so does any out-of-range index such as 7 or -1, and each
            // is saved as 3.
            default:
                this.owner.saveValue(3);
                return Unit.INSTANCE;
        }
    }
}
