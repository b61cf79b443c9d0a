package com.ol.wallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/** The transparent live wallpaper of the edit mode panel: its engine draws nothing but clear pixels. */
public class TransparentWpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new ClearEngine();
    }

    /** Clears its surface whenever it is shown or resized. */
    final class ClearEngine extends Engine {
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            clear(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                clear(getSurfaceHolder());
            }
        }

        private void clear(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
