/*
 * Plays a frame-by-frame animation on an ImageView. Each step shows a drawable resource and posts
 * a FrameTask delayed by that frame's duration. The task calls advanceFrame for the next index and
 * loops after the last index. startAnimation begins at frame 0 only while paused. pauseAnimation
 * stops and drops the task and shows frame 0 again, so the next start builds a fresh task.
 */
package app.motion.tutorial;

import android.content.Context;
import android.widget.ImageView;

import motion.util.MotionLog;

public final class MotionFrameAnimation {
    private boolean running;
    private int[] frames;
    private int[] durations;
    private ImageView imageView;
    private boolean paused;
    private FrameTask frameTask;
    private int lastIndex;

    public MotionFrameAnimation(Context context, ImageView imageView, int[] frames, int[] durations) {
        this.paused = true;
        this.imageView = imageView;
        // lastIndex comes from durations, so frames needs at least as many entries. For example, 4
        // durations loop over frames 0 to 3.
        this.durations = durations.clone();
        this.lastIndex = durations.length - 1;
        this.running = true;
        // With an empty frames array, frames stays null and showFrame logs and returns, so nothing
        // is ever posted.
        if (frames.length == 0) {
            return;
        }

        this.frames = frames.clone();
        this.imageView.setImageResource(frames[0]);
    }

    static boolean isRunning(MotionFrameAnimation animation) {
        return animation.running;
    }

    static int getLastIndex(MotionFrameAnimation animation) {
        return animation.lastIndex;
    }

    static void advanceFrame(MotionFrameAnimation animation, int frameIndex) {
        animation.showFrame(frameIndex);
    }

    private void showFrame(int frameIndex) {
        if(this.frameTask == null){
            this.frameTask = new FrameTask(this);
        }

        // The index is stored on the task before the null check, so it is updated even when no
        // frame can be shown.
        FrameTask.setFrameIndex(this.frameTask, frameIndex);

        if(this.imageView == null || this.frames == null){
            MotionLog.error("MotionFrameAnimation", "mImageView or mFrames is null, so return");
            return;
        }

        this.imageView.setImageResource(this.frames[frameIndex]);
        // The same task instance is posted again for each frame, delayed by that frame's duration
        // in milliseconds.
        this.imageView.postDelayed(this.frameTask, this.durations[frameIndex]);
    }

    public final void pauseAnimation() {
        MotionLog.info("MotionFrameAnimation", "pauseAnimation");
        this.paused = true;
        if (this.frameTask != null) {
            // Stopping the task makes any already-posted run return at once. Clearing the
            // reference makes the next showFrame create a new task that is not stopped.
            FrameTask.stop(this.frameTask);
        }

        this.frameTask = null;
        if (this.frames != null) {
            this.imageView.setImageResource(this.frames[0]);
        }
    }

    public final void startAnimation() {
        if (this.paused) {
            this.paused = false;
            this.showFrame(0);
        }
    }


}
