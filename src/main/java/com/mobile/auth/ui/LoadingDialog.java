/*
 * Shows a loading dialog that cannot be cancelled, with its theme, layout and views looked up by
 * resource name through AppUtils and its image and background taken from an AuthUIConfig. The
 * views are built in onCreate. When the config holds no ready image drawable, an image loaded from
 * its path is shown, and a resource animation with a linear interpolator is started on it. show
 * restarts that animation, and dismiss cancels it and drops the config.
 */
package com.mobile.auth.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.ExceptionProcessor;
import com.mobile.auth.gatewayauth.utils.DrawableLoader;
import com.pellalix.tools.core.AppUtils;

import app.crypto.StringDecoder;

public class LoadingDialog extends Dialog {
    private Context context;
    private LinearLayout loadingLayout;
    private ImageView loadingImageView;
    private AuthUIConfig uiConfig;
    private Animation animation;

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Looks up the theme id by name before delegating to the other constructor. setupViews reads
     * uiConfig without a null check, so a null config ends setup early through its catch block.
     */
    public LoadingDialog(@NonNull Context context, AuthUIConfig authUIConfig) {
        this(context, AppUtils.getResID(context, StringDecoder.decode(""), StringDecoder.decode("")));
        uiConfig = authUIConfig;
    }

    private void setupViews() {
        try {

            setContentView(AppUtils.getResID(getContext(), StringDecoder.decode(""), StringDecoder.decode("")));
            setCancelable(false);

            loadingImageView = findViewById(AppUtils.getResID(getContext(), StringDecoder.decode(""), StringDecoder.decode("")));
            loadingLayout = findViewById(AppUtils.getResID(getContext(), StringDecoder.decode(""), StringDecoder.decode("")));

            // A drawable supplied in the config is shown as is. Only the path-based branch loads
            // and starts the animation, so otherwise animation stays null and show and dismiss
            // skip it.
            final Drawable loadingImgDrawable = uiConfig.getLoadingImgDrawable();
            if (loadingImgDrawable == null) {
                Drawable drawable = DrawableLoader.loadDrawable(getContext(), uiConfig.getLoadingImgPath());
                // If the path yields no drawable, the layout's own image stays, but the animation
                // still starts.
                if (drawable != null) {
                    loadingImageView.setImageDrawable(drawable);
                }

                animation = AnimationUtils.loadAnimation(context, AppUtils.getResID(getContext(), StringDecoder.decode(""), StringDecoder.decode("")));
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                loadingImageView.startAnimation(animation);
            } else {
                loadingImageView.setImageDrawable(loadingImgDrawable);
            }

            Drawable loadingBackgroundDrawable = uiConfig.getLoadingBackgroundDrawable();
            if (loadingBackgroundDrawable == null) {
                loadingBackgroundDrawable = DrawableLoader.loadDrawable(getContext(), uiConfig.getLoadingBackgroundPath());
                // With neither a background drawable nor one loadable from the path, the layout
                // keeps its default background.
                if (loadingBackgroundDrawable == null) {
                    return;
                }
            }
            loadingLayout.setBackgroundDrawable(loadingBackgroundDrawable);

        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
        }
    }

    @Override
    public void dismiss() {
        try {
            if (animation != null) {
                animation.cancel();
            }
            super.dismiss();
            uiConfig = null;
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setupViews();

        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
        }
    }

    @Override
    public void show() {
        try {
            super.show();

            if (animation != null) {
                animation.start();
                loadingImageView.startAnimation(animation);
            }
        } catch (Throwable t) {
            ExceptionProcessor.processException(t);
        }
    }
}
