/*
 * Forwards every MediaPlayer error to the player's handleError. Returning false tells MediaPlayer
 * the error was not handled, so it then calls any completion listener that is set.
 */
package app.motion.tutorial;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final MotionTexturePlayer holder;

    public PlayerErrorListener(MotionTexturePlayer holder) {
        this.holder = holder;
    }


    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        MotionTexturePlayer.handleError(this.holder);
        return false;
    }

}
