/*
 * Runnable that moves a frame animation one step each time it runs. It wraps from the owner's last
 * index back to 0 while the owner is running. The owner's advanceFrame posts this same task again,
 * so the chain continues until stop sets the flag.
 */
package app.motion.tutorial;

final class FrameTask implements Runnable {
    private int frameIndex;
    final MotionFrameAnimation owner;
    private boolean stopped;

    FrameTask(MotionFrameAnimation owner) {
        this.owner = owner;
        this.frameIndex = 0;
        this.stopped = false;
    }

    static void stop(FrameTask task){
        task.stopped = true;
    }

    static void setFrameIndex(FrameTask task, int index){
        task.frameIndex = index;
    }

    @Override
    public final void run() {
        // A stopped task ignores any run still queued, which is how pausing ends the chain.
        if (this.stopped) {
            return;
        }
        int nextIndex;
        if (this.frameIndex == MotionFrameAnimation.getLastIndex(this.owner)) {
            // At the last frame, an owner that is not running ends the loop without showing
            // another frame.
            if (!MotionFrameAnimation.isRunning(this.owner)) {
                return;
            }

            nextIndex = 0;
        } else {
            nextIndex = this.frameIndex + 1;
        }
        MotionFrameAnimation.advanceFrame(this.owner, nextIndex);

    }

}
