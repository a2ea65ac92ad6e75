package render;

import android.view.View;

import androidx.annotation.NonNull;

import renderview.RenderView;

import xyz.doikdk.videoplayer.player.OooO00o;

public class RenderViewWrapper implements RenderView{

    public RenderView delegate;

    public RenderViewWrapper(@NonNull RenderView renderView){
        delegate = renderView;
    }

    @Override
    public void setDataSource(@NonNull OooO00o assetDataSource) {
        delegate.setDataSource(assetDataSource);
    }

    @Override
    public View getView() {
        return delegate.getView();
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
        if (videoWidth <= 0 || videoHeight <= 0) return;
        delegate.setVideoSize(videoWidth,videoHeight);
        if (videoHeight > videoWidth){
            delegate.setScaleType(5);
        }else {
            delegate.setScaleType(0);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        //由用户调用时，忽略
    }
}
