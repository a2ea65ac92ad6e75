/*
 * Builds a horizontal ad list with one item per entry in the ad list plus one trailing footer, so
 * positions 0 to size-1 are ad containers and position size is the footer. The listeners and the
 * scene flag are only stored here, through setters or the public fields.
 */
package com.dornera.toolbox.onepointfive;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

/**
 * 横向广告列表：每条广告一个容器，末尾一个 footer
 */
public class TTOnePointFiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_AD = 0;
    private static final int TYPE_FOOT = 1;

    /**
     * Held by reference, so its size at call time decides both the item count and where the footer
     * sits.
     */
    private final List<TTFeedAd> ads;
    public TTNativeAd.AdInteractionListener adInteractionListener;
    public TTFeedAd.VideoAdListener videoAdListener;
    public boolean saasScene;

    public TTOnePointFiveAdapter(List<TTFeedAd> ads) {
        this.ads = ads;
    }

    public void setSaasScene(boolean saasScene) {
        this.saasScene = saasScene;
    }

    public void setAdInteractionListener(TTNativeAd.AdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }

    public void setVideoAdListener(TTFeedAd.VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the last ad: with 3 ads, position 3 returns
        // TYPE_FOOT and positions 0 to 2 return TYPE_AD.
        return position == ads.size() ? TYPE_FOOT : TYPE_AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            return new TTEmptyFootViewHolder(parent);
        }
        // Ad items get a FrameLayout that fills the list's height and wraps its content's width.
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty ad list still yields a single footer item.
        return ads.size() + 1;
    }
}
