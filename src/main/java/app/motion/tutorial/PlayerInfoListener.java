/*
 * Passes each MediaPlayer info code to the player's handleInfo and returns true, marking every
 * info event as handled.
 */
package app.motion.tutorial;

import android.media.MediaPlayer;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final MotionTexturePlayer holder;

    public PlayerInfoListener(MotionTexturePlayer holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        MotionTexturePlayer.handleInfo(this.holder, what);
        return true;
    }

}
