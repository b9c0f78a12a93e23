/*
 * Runnable that updates a SeekBar's thumb by kind: kind 0 calls the static postThumbPosition with
 * the bar, and any other kind calls updateThumbPosition on it directly.
 */
package app.keyboard;

import com.melleno.account.lib.view.SeekBar;

public final class SeekBarAction implements Runnable {
    public final SeekBar bar;
    public final int kind;

    public SeekBarAction(SeekBar seekBar, int i) {
        this.kind = i;
        this.bar = seekBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SeekBar seekBar = this.bar;
        switch (this.kind) {
            case 0:
                SeekBar.postThumbPosition(seekBar);
                return;
            default:
                seekBar.updateThumbPosition();
                return;
        }
    }
}
