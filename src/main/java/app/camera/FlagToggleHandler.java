/*
 * Turns each input into an Output through an InputAdapter, alternating between the plain input and
 * one wrapped in WrappedInput; the first call, with the flag still false, returns the plain form.
 */
package app.camera;

import app.chain.Config;
import app.chain.Input;
import app.chain.Output;
import app.chain.WrappedInput;
import app.stream.InputAdapter;

public final class FlagToggleHandler extends InputHandler {
    // flips on every call, so plain and wrapped input alternate
    public boolean toggled;

    @Override
    public final Output wrap(Input input) {
        if (this.toggled) {
            this.toggled = false;
            return new Output(new InputAdapter(new WrappedInput(input)));
        } else {
            this.toggled = true;
            return new Output(new InputAdapter(input));
        }
    }

    public FlagToggleHandler(Config config) {
        super(config);
    }
}
