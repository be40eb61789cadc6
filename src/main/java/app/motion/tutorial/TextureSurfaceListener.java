package app.motion.tutorial;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
	final MotionTexturePlayer holder;

	TextureSurfaceListener(MotionTexturePlayer holder) {
		this.holder = holder;
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height){
		// The player renders only once the texture exists, because the Surface is created here.
		MotionTexturePlayer.getPlayer(this.holder).setSurface(new Surface(surface));
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height){
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface){
		// Returning false leaves releasing the SurfaceTexture to the caller instead of the
		// TextureView.
		return false;
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surface){

	}
	
}
