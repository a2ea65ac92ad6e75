/*
 * Displays a list of TTFeedAd items in a horizontal pull-to-refresh list under a title. setData
 * replaces the ads and calls updateView. updateView reads a flag from the last ad's media extra
 * info into saasScene and hands it to the adapter. It then scrolls back to the start and sets the
 * title from a JSON object in the first ad's extra info. The listener setters keep the listener
 * and forward it to the adapter when one exists. updateView does nothing until the public adapter
 * and titleTextView fields are assigned.
 */
package com.dornera.toolbox.onepointfive;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;

import org.json.JSONObject;

public class TTFeedOnePointFiveView extends FrameLayout {

    static {
        StringDecoder.decode("");
    }

    public TTPullToRefreshHorizontalRecyclerView horizontalRecyclerView; //横向列表控件

    public TTOnePointFiveAdapter adapter;
    public List<TTFeedAd> ads = new ArrayList<>();

    public TextView titleTextView;

    public TTNativeAd.AdInteractionListener adInteractionListener;
    public TTFeedAd.VideoAdListener videoAdListener;

    public boolean saasScene;

    protected TTFeedOnePointFiveView() {
        super(null);
    }

    public interface RefreshListener {

    }

    public final void loadSaasScene() {
        try {
            // An empty list, a missing entry or a non-boolean value throws here, and the catch
            // leaves saasScene at its previous value.
            saasScene = (boolean) ads.get(ads.size() - 1).getMediaExtraInfo().get(StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateView() {
        if (adapter == null || titleTextView == null) {
            return;
        }

        loadSaasScene();
        adapter.setSaasScene(saasScene);

        if (ads != null && ads.size() > 0) {
            adapter.notifyDataSetChanged();
            // Any failure in scrolling or reading the JSON is printed and swallowed, so the title
            // keeps its old text.
            try {
                horizontalRecyclerView.getRecyclerView().scrollToPosition(0);
                TTNativeAd ttNativeAd = ads.get(0);
                if (ttNativeAd != null && ttNativeAd.getMediaExtraInfo() != null) {
                    JSONObject topBuzzInfo = (JSONObject) ttNativeAd.getMediaExtraInfo().get(StringDecoder.decode(""));
                    // Defaults to an empty title when the object or its field is absent.
                    String text = "";
                    if (topBuzzInfo != null && topBuzzInfo.has(StringDecoder.decode(""))) {
                        text = topBuzzInfo.optString(StringDecoder.decode(""));
                    }
                    titleTextView.setText(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            titleTextView.setText("");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports only the first ad as shown, and does so each time the view is attached.
        if (adInteractionListener != null && !ads.isEmpty()) {
            adInteractionListener.onAdShow(ads.get(0));
        }
    }

    public void setAdInteractionListener(TTNativeAd.AdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
        if (adapter != null) {
            adapter.setAdInteractionListener(adInteractionListener);
        }
    }

    public void setRefreshListener(RefreshListener listener) {

    }

    public void setData(List<TTFeedAd> list) {
        // A null or empty list is ignored, so the previous ads stay on screen.
        if (list == null || list.size() == 0) {
            return;
        }
        this.ads.clear();
        this.ads.addAll(list);
        updateView();
    }

    public void setVideoAdListener(TTFeedAd.VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
        if (adapter != null) {
            adapter.setVideoAdListener(videoAdListener);
        }
    }

}
