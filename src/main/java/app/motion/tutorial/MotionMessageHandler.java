/*
 * Handler serving two kinds of owner. The constructor picks mode 0 for a MotionLottieAnimation and
 * mode 1 for a MotionTexturePlayer, and handleMessage branches on that mode. The owner is held
 * through a WeakReference, so messages arriving after it has been collected do nothing.
 */
package app.motion.tutorial;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import motion.util.MotionLog;

import java.lang.ref.WeakReference;

final class MotionMessageHandler extends Handler {
    public int mode;
    /**
     * Holds whichever owner type the mode names; handleMessage casts it back by mode.
     */
    private WeakReference ownerRef;


    public MotionMessageHandler(MotionLottieAnimation owner) {
        this.mode = 0;
        this.ownerRef = new WeakReference(owner);
    }

    public MotionMessageHandler(MotionTexturePlayer player){
        this.mode = 1;
        this.ownerRef = new WeakReference(player);
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (this.mode){
            case 0:
                super.handleMessage(msg);
                MotionLottieAnimation owner = (MotionLottieAnimation)this.ownerRef.get();
                if (owner != null && msg != null) {
                    MotionLog.info("MotionLottieAnimation", "MotionLottieAnimHandler msg.what = " + msg.what);
                    // Only what == 1 replays the Lottie animation; other messages are only logged.
                    if (msg.what == 1) {
                        owner.playAnimation();
                    }
                }
                break;
            default:

                super.handleMessage(msg);
                // In player mode msg.what is ignored and every message acts the same. If the
                // player reports an error, playVideo is called again with its stored resource and
                // cached frame. After that, the secondary MediaPlayer is started if one exists.
                MotionTexturePlayer texturePlayer = (MotionTexturePlayer)this.ownerRef.get();
                if (texturePlayer != null) {
                    MediaPlayer player = MotionTexturePlayer.getPlayerSecondary(texturePlayer);
                    if (MotionTexturePlayer.hasError(texturePlayer)) {
                        MotionLog.info("MotionTexture", "MediaPlayer play error, so try it again");
                        texturePlayer.playVideo(MotionTexturePlayer.getVideoResource(texturePlayer), MotionTexturePlayer.getCachedFrame(texturePlayer));
                    }

                    if (player != null) {
                        player.start();
                    }

                }
                break;
        }
    }

}
