/*
 * Supplies the player with texture-based render views, each wrapped in RenderViewWrapper so its
 * scale type follows the video's orientation.
 */
package render;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;

import xyz.doikki.videoplayer.render.TextureRenderView;

public class TextureRenderViewFactory extends RenderViewFactory{


    /**
     * Returns a new factory on every call; nothing is cached.
     */
    public static TextureRenderViewFactory create(){
        return new TextureRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new RenderViewWrapper(new TextureRenderView(context));
    }
}
