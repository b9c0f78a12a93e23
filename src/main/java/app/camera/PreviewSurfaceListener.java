/*
 * Keeps the controller informed of the preview surface's size by storing fresh dimensions as a
 * SurfaceSize and then calling applySurfaceSize.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final ActionItems controller;

    public PreviewSurfaceListener(ActionItems controller) {
        this.controller = controller;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // First availability is handled like a resize, so both events share one update path.
        onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false leaves releasing the SurfaceTexture to the caller instead of
        // TextureView.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        controller.surfaceSize = new SurfaceSize(width, height);
        controller.applySurfaceSize();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
