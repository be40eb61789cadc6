/*
 * Wraps a LottieAnimationView so that its animation replays after a pause. The wrapper registers
 * itself as update listener. When an update reports fraction 1.0, it sends message 1 with a 1500
 * ms delay to a MotionMessageHandler, which calls playAnimation again. pauseAnimation removes that
 * pending message before pausing the view.
 */
package app.motion.tutorial;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

import motion.util.MotionLog;

public final class MotionLottieAnimation implements ValueAnimator.AnimatorUpdateListener {
    private LottieAnimationView animationView;
    private String imageFolder;
    private String animationFile;
    private MotionMessageHandler handler;

    public MotionLottieAnimation(LottieAnimationView animationView, String imageFolder, String animationFile) {
        this.animationView = animationView;
        this.imageFolder = imageFolder;
        this.animationFile = animationFile;
        // The handler is created before the listener is registered, because onAnimationUpdate
        // sends to it.
        this.handler = new MotionMessageHandler(this);
        this.animationView.addAnimatorUpdateListener(this);
        this.animationView.setAnimation(this.animationFile);
        this.animationView.setImageAssetsFolder(this.imageFolder);
    }



    public final void pauseAnimation() {
        // Removing pending message 1 keeps a replay already scheduled from restarting playback
        // after the pause.
        this.handler.removeMessages(1);
        this.animationView.pauseAnimation();
    }

    public final void playAnimation() {
        this.animationView.playAnimation();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
            MotionLog.error("MotionLottieAnimation", "animation is null.");
        } else {
            // Replay after a short pause once the animation has finished
            if (animation.getAnimatedFraction() == 1.0F) {
                this.handler.sendEmptyMessageDelayed(1, 1500L);
            }

        }
    }


}
