package render;

import android.content.Context;

import renderview.RenderView;
import renderview.RenderViewFactory;

import xyz.doikdk.videoplayer.render.TextureRenderView;

public class TextureRenderViewFactory extends RenderViewFactory{


    public static TextureRenderViewFactory create(){
        return new TextureRenderViewFactory();
    }

    @Override
    public RenderView createRenderView(Context context) {
        return new RenderViewWrapper(new TextureRenderView(context));
    }
}
