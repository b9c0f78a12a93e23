/*
 * Turns a zero-argument call into a numbered choice for a SettingsSwitchHandler. The case index
 * fixed at construction picks the value 1, 2 or 3, which is boxed and passed to the handler's
 * invoke. Only handlers built with case 0 or 1 read that argument as a number; the others cast it
 * to String or SwitchButton.
 */
package app.more;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Passes the picked option (1 to 3) on to the handler.
 */
public final class IntegerSaveCallback extends Lambda implements Function0 {
    public final int caseIndex;
    public final SettingsSwitchHandler handler;

    public IntegerSaveCallback(SettingsSwitchHandler settingsSwitchHandler, int i) {
        super(0);
        this.caseIndex = i;
        this.handler = settingsSwitchHandler;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        SettingsSwitchHandler settingsSwitchHandler = this.handler;
        switch (i) {
            case 0:
                Integer firstOption = 1;
                settingsSwitchHandler.invoke(firstOption);
                return Unit.INSTANCE;
            case 1:
                Integer secondOption = 2;
                settingsSwitchHandler.invoke(secondOption);
                return Unit.INSTANCE;
            // Any index other than 0 or 1, including a negative one, falls through to 3.
            default:
                Integer thirdOption = 3;
                settingsSwitchHandler.invoke(thirdOption);
                return Unit.INSTANCE;
        }
    }
}
