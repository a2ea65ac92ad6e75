/*
 * Footer holder for a horizontal list: a centred TextView whose tip switches between two strings,
 * while a root view passed in by the caller is moved with scrollTo to follow a leftward drag and
 * later snapped back to zero. The holder keeps no reference to that root view, so every move or
 * reset call must pass it again.
 */
package com.dornera.toolbox.onepointfive;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornera.toolbox.R;

/**
 * 横向列表末尾的空白 footer：左滑超出末位时跟随手指，提示松手加载更多
 */
public class TTEmptyFootViewHolder extends RecyclerView.ViewHolder {

    public final TextView tipView;

    public TTEmptyFootViewHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        tipView = (TextView) itemView;
        tipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipView.setGravity(Gravity.CENTER);
        setNormalTip();
    }

    // 跟随手指左移（dx < 0）
    public void actionMove(int dx, View rootView) {
        // Scrolling by half of -dx makes the content trail the finger: a drag of dx = -100 scrolls
        // the root 50 px to the right, revealing the footer.
        rootView.scrollTo(-dx / 2, 0);
    }

    public void scrollViewToOrigin(View rootView) {
        // Cancelling first stops any running animate() on the root from moving it again after the
        // jump to 0.
        rootView.animate().cancel();
        rootView.scrollTo(0, 0);
        setNormalTip();
    }

    public void resetViewImme(View rootView) {
        rootView.scrollTo(0, 0);
        setNormalTip();
    }

    public void setLeftSlipTip() {
        tipView.setText(R.string.松手查看更多);
    }

    public void setNormalTip() {
        tipView.setText(R.string.左滑查看更多);
    }

    public void animateTips() {
        tipView.setScaleX(0.8F);
        tipView.setScaleY(0.8F);
        tipView.animate().scaleX(1F).scaleY(1F).setDuration(200).start();
    }
}
