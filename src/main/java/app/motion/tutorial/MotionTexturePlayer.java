/*
 * Plays a tutorial video on a MotionTextureView through one MediaPlayer and shows an ImageView
 * cover until the first frame renders. The constructor sets error, completion and info listeners
 * on the player and a surface listener on the view. handleError and handleInfo switch the cover
 * and the error flag in response to those callbacks. playVideo or playLocalVideo resets and
 * prepares the player and sizes the view, and start then begins playback and clears the paused
 * flag. Each completion while not paused posts a delayed message to MotionMessageHandler. release
 * stops and frees the player and nulls the field, and the methods that check for null then skip
 * their work.
 */
package app.motion.tutorial;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.huawei.motionsettings.tutorial.MotionTextureView;

import java.io.IOException;
import motion.util.MotionLog;

public final class MotionTexturePlayer {
    private Context context;
    private MediaPlayer player;
    private String videoResource;
    private Drawable cachedFrame;
    /**
     * True from construction until start runs, and true again after pause or release. A completion
     * posts its delayed message only while this is false.
     */
    private boolean paused;
    private MotionMessageHandler handler;
    private ImageView coverView;
    private MotionTextureView videoView;
    /**
     * Set by handleError and cleared by handleInfo when video rendering starts. Other classes read
     * it through the static hasError accessor.
     */
    private boolean hasError;
    /**
     * Milliseconds between a completion and the message it posts; the constructor fixes it at
     * 1000.
     */
    private int delayMillis;

    public MotionTexturePlayer(Context context, MotionTextureView videoView, ImageView coverView) {
        this.hasError = false;
        this.paused = true;
        this.cachedFrame = null;
        this.videoResource = null;
        this.context = context;
        this.videoView = videoView;
        this.coverView = coverView;
        this.delayMillis = 1000;
        this.handler = new MotionMessageHandler(this);
        // A new object has no player yet, so this block always creates one and registers its three
        // listeners.
        if (this.player == null) {
            this.player = new MediaPlayer();
            this.player.setOnErrorListener(new PlayerErrorListener(this));
            this.player.setOnCompletionListener((mediaPlayer) -> { onPlaybackCompleted(mediaPlayer); } );
            this.player.setOnInfoListener(new PlayerInfoListener(this));
        }
        this.videoView.setSurfaceTextureListener(new TextureSurfaceListener(this));
    }

    /**
     * Logs the error, shows the cover over the video and sets the error flag. The flag stays set
     * until handleInfo reports that rendering has started.
     */
    public static void handleError(MotionTexturePlayer player) {
        MotionLog.error("MotionTexture", "MediaPlayer error");
        player.coverView.setVisibility(View.VISIBLE);
        player.hasError = true;
    }

    public static void handleInfo(MotionTexturePlayer player, int what) {
        // Hide the cover once the first video frame is rendered
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            player.coverView.setVisibility(View.INVISIBLE);
            player.hasError = false;
        }
    }

    static boolean hasError(MotionTexturePlayer player) {
        return player.hasError;
    }

    static Drawable getCachedFrame(MotionTexturePlayer player) {
        return player.cachedFrame;
    }

    static String getVideoResource(MotionTexturePlayer player) {
        return player.videoResource;
    }

    static MediaPlayer getPlayer(MotionTexturePlayer player) {
        return player.player;
    }

    /**
     * Returns the same MediaPlayer instance as getPlayer.
     */
    static MediaPlayer getPlayerSecondary(MotionTexturePlayer player) {
        return player.player;
    }

    /**
     * CENTER_INSIDE scales the drawable down to fit the cover without cropping it and never
     * enlarges it.
     */
    private void showCover(Drawable drawable) {
        coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        coverView.setImageDrawable(drawable);
        coverView.setVisibility(View.VISIBLE);
    }

    /**
     * The paused flag is set even when nothing was playing or the player is gone, so a completion
     * that arrives afterwards posts no message.
     */
    public final void pause() {
        if (this.player != null && this.player.isPlaying()) {
            MotionLog.debug("MotionTexture", "MediaPlayer pause");
            this.player.pause();
        }

        this.paused = true;
    }

    /**
     * Takes a file path rather than a URI. Unlike playVideo it records neither the resource nor
     * the cached frame, and with a null drawable the current cover is left as it is. Playback
     * needs a separate call to start.
     */
    public final void playLocalVideo(String path, Drawable drawable) {
        String exceptionName = "";
        if (drawable != null) {
            this.showCover(drawable);
        }

        if (this.player != null && path != null) {
            // reset returns the player to the idle state, which setDataSource needs whether the
            // player was playing, prepared or in error.
            this.player.reset();

            try {
                this.player.setDataSource(path);
                // prepare is synchronous, so the video size can be read right after it. When a
                // caught exception skips it, only a log entry remains and the size below comes
                // from a player with no video loaded.
                this.player.prepare();
            } catch (IOException e) {
                MotionLog.debug("MotionTexture", "IOException");
            } catch (IllegalStateException e) {
                exceptionName = "IllegalStateException";
                MotionLog.error("MotionTexture", exceptionName);
            } catch (IllegalArgumentException e) {
                exceptionName = "IllegalArgumentException";
                MotionLog.error("MotionTexture", exceptionName);
            } catch (SecurityException e) {
                exceptionName = "SecurityException";
                MotionLog.error("MotionTexture", exceptionName);
            }

            // Fits the view to the video's proportions; for example, 1080 by 1920 gives a portrait
            // view of 9:16.
            this.videoView.setAspectRatio(this.player.getVideoWidth(), this.player.getVideoHeight());
        }
    }

    public final void playVideo(String res, Drawable drawable) {
        String exceptionName = "";
        if (res == null) {
            MotionLog.error("MotionTexture", "video res is null");
            return;
        } else {
            if (drawable == null) {
                // Show the video's first frame as cover; it is not kept as the cached frame
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(this.context, Uri.parse(res));
                    this.showCover(new BitmapDrawable(retriever.getFrameAtTime()));
                } catch (IllegalArgumentException | SecurityException e) {
                    MotionLog.error("MotionTexture", "retriever setDataSource failed");
                }

                // The retriever is released whether or not setDataSource succeeded, so it is freed
                // in both cases.
                try {
                    retriever.release();
                } catch (IOException e) {
                    MotionLog.error("MotionTexture", "retriever release IOException");
                }
            } else {
                this.showCover(drawable);
            }

            if (this.player == null) {
                return;
            } else {
                this.player.reset();

                try {
                    this.player.setDataSource(this.context, Uri.parse(res));
                    this.player.prepare();
                } catch (IOException e) {
                    exceptionName = "prepare video IOException";
                    MotionLog.error("MotionTexture", exceptionName);
                } catch (IllegalStateException e) {
                    exceptionName = "IllegalStateException";
                    MotionLog.error("MotionTexture", exceptionName);
                } catch (IllegalArgumentException e) {
                    exceptionName = "IllegalArgumentException";
                    MotionLog.error("MotionTexture", exceptionName);
                } catch (SecurityException e) {
                    exceptionName = "SecurityException";
                    MotionLog.error("MotionTexture", exceptionName);
                }

                // The resource and the caller's drawable are stored even when prepare failed. With
                // a null drawable, cachedFrame becomes null.
                this.videoResource = res;
                this.cachedFrame = drawable;
                this.videoView.setAspectRatio(this.player.getVideoWidth(), this.player.getVideoHeight());
                return;
            }
        }
    }

    public final void start() {
        MotionLog.debug("MotionTexture", "MediaPlayer start");
        // Passing false keeps the player from holding the screen on during playback.
        this.player.setScreenOnWhilePlaying(false);
        // The player is used without a null check, so start must not run after release.
        this.player.start();
        this.paused = false;
    }

    /**
     * If stop throws, the player is released all the same, so later calls do nothing.
     */
    public final void release() {
        if (this.player != null) {
            MotionLog.debug("MotionTexture", "MediaPlayer stop");

            try {
                this.player.stop();
            } catch (IllegalStateException e) {
                MotionLog.error("MotionTexture", "stop IllegalStateException");
            }
            this.player.release();
            this.player = null;
            // Resetting the flag means a completion that was already in flight posts nothing.
            this.paused = true;
        }
    }

    // Replays the video after a delay unless playback was paused
    private void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            MotionLog.error("MotionTexture", "MediaPlayer is null");
        } else if (!this.paused) {
            // Sends message 0 to MotionMessageHandler after delayMillis, which is 1000 ms as set
            // in the constructor.
            this.handler.sendEmptyMessageDelayed(0, this.delayMillis);
        }
    }
}
