/*
 * Wraps another render view and passes every call through to it, with one exception. The scale
 * type is chosen here from the video's shape, and scale types set from outside are ignored.
 */
package render;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.render.IRenderView;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public class RenderViewWrapper implements IRenderView{

    public IRenderView delegate;

    public RenderViewWrapper(@NonNull IRenderView renderView){
        delegate = renderView;
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer assetDataSource) {
        delegate.attachToPlayer(assetDataSource);
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public Bitmap doScreenShot() {
        return delegate.doScreenShot();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void setVideoRotation(int degree) {
        delegate.setVideoRotation(degree);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are dropped before they reach the delegate.
        if (videoWidth <= 0 || videoHeight <= 0) return;
        delegate.setVideoSize(videoWidth,videoHeight);
        // Video taller than it is wide gets scale type 5 and everything else gets 0. For example,
        // 720x1280 gives 5, while 1920x1080 and a square 1080x1080 both give 0.
        if (videoHeight > videoWidth){
            delegate.setScaleType(5);
        }else {
            delegate.setScaleType(0);
        }
    }

    /**
     * A no-op, so only the choice made in setVideoSize reaches the delegate.
     */
    @Override
    public void setScaleType(int scaleType) {
        //由用户调用时，忽略
    }
}
