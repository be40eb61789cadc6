/*
 * Connects a TextureView to the player's MediaPlayer. When the texture becomes available, it wraps
 * it in a Surface and gives that Surface to the player from getPlayer. When the texture is
 * destroyed, it releases that Surface. Size changes and frame updates are ignored.
 */
package app.motion.tutorial;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
	final MotionTexturePlayer holder;
	private Surface surface;

	TextureSurfaceListener(MotionTexturePlayer holder) {
		this.holder = holder;
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height){
		// A new Surface is made each time the texture becomes available, replacing the reference
		// to any earlier one.
		this.surface = new Surface(surface);
		MotionTexturePlayer.getPlayer(this.holder).setSurface(this.surface);
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height){
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface){
		// The Surface made for the player goes with its texture; returning true has the TextureView
		// release the SurfaceTexture.
		if (this.surface != null) {
			this.surface.release();
		}
		return true;
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surface){

	}
	
}
