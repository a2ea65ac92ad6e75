/*
 * Plays one video full screen from a URL and title carried in the launching intent, using a
 * VideoView with the Android MediaPlayer backend and a StandardVideoController built from stock
 * components. A boolean intent extra chooses between a live layout and an on-demand layout. The
 * live layout has live controls, a fixed scale type and no position changes. The on-demand layout
 * has speed and proportion buttons that open right-side XPopup drawers. Both drawers are inner
 * classes that share the activity's videoView and its speed and proportion strings: each reads its
 * string when it opens to restore label colors, and rewrites it on every selection. The lifecycle
 * callbacks pause, resume and release the player.
 */
package com.dornera.toolbox;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;

import app.crypto.StringDecoder;

import com.lxj.xpopup.XPopup;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

import xyz.doikki.videoplayer.player.VideoView;

public class PlayerActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and used later by the lifecycle callbacks and by both drawers' click
     * handlers, so none of those may run before onCreate has finished.
     */
    private VideoView videoView;

    private StandardVideoController controller;

    /**
     * Label of the last chosen speed. It lives on the activity rather than in the drawer because
     * every tap builds a fresh drawer, whose onCreate compares against this value to recolor the
     * matching row.
     */
    private String speed = StringDecoder.decode("");

    /**
     * Label of the last chosen scale option, kept outside the drawer for the same reason as speed.
     */
    private String proportion = StringDecoder.decode("");

    @Override
    public void onBackPressed() {
        // Only delegates; finishing the activity still reaches onDestroy, which releases the
        // player.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_player);
        // Hides the system bars before the player switches to full screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        videoView = findViewById(R.id.videoView);
        // The player factory is set before start() so that playback uses the Android MediaPlayer
        // backend.
        videoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
        videoView.startFullScreen();
        // The URL is read from a string extra; if the extra is absent, null reaches setUrl.
        videoView.setUrl(getIntent().getStringExtra(StringDecoder.decode("")));
        controller = new StandardVideoController(this);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));
        // A missing boolean extra defaults to false, so the on-demand layout is the fallback.
        if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
            // Live playback is fixed to scale type 1, the same value the second proportion card
            // sets.
            videoView.setScreenScaleType(1);
            controller.addControlComponent(new LiveControlView(this));
        } else {
            VodControlView vod = new VodControlView(this);
            // Each tap constructs a new drawer instance, so the drawer keeps no selection state of
            // its own and relies on the outer speed and proportion fields.
            vod.findViewById(R.id.speed).setOnClickListener(v -> new XPopup.Builder(this).popupPosition(PopupPosition.Right).asCustom(new CustomDrawerPopupView(this)).show());
            vod.findViewById(R.id.proportion).setOnClickListener(v -> new XPopup.Builder(this).popupPosition(PopupPosition.Right).asCustom(new CustomDrawerPopupView1(this)).show());
            controller.addControlComponent(vod);
        }
        controller.addControlComponent(new GestureView(this));
        // The same boolean lookup is repeated: true blocks position changes for live streams,
        // while on-demand videos keep them.
        if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
            controller.setCanChangePosition(false);
        } else {
            controller.setCanChangePosition(true);
        }
        TitleView titleView = new TitleView(this);
        // Finishing here triggers onDestroy, which releases the player.
        titleView.findViewById(R.id.back).setOnClickListener(v -> finish());
        // The title comes from a separate string extra and may be null if that extra is absent.
        titleView.setTitle(getIntent().getStringExtra(StringDecoder.decode("")));
        controller.addControlComponent(titleView);
        // The controller is attached only after all components are added, and start() comes last,
        // so playback begins with the URL, factory and controller already in place.
        videoView.setVideoController(controller);
        videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the media player when the activity is destroyed; any later call on videoView would
        // act on a released player.
        videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the activity is not in the foreground.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback when the activity returns to the foreground.
        videoView.resume();
    }

    /**
     * Right-side drawer with five speed rows. As a non-static inner class it writes directly to
     * the activity's videoView and speed field.
     */
    public class CustomDrawerPopupView extends DrawerPopupView{
        @Override
        public int getImplLayoutId() {
            // The layout must contain textview1 to textview5 and cardview1 to cardview5; otherwise
            // the findViewById lookups below return null and the calls on them throw.
            return R.layout.speed;
        }

        public CustomDrawerPopupView(@NonNull Context context) {
            super(context);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            TextView textview1 = findViewById(R.id.textview1);
            TextView textview2 = findViewById(R.id.textview2);
            TextView textview3 = findViewById(R.id.textview3);
            TextView textview4 = findViewById(R.id.textview4);
            TextView textview5 = findViewById(R.id.textview5);
            // Each of the five checks compares the stored speed label and recolors only its own
            // row, so the colors on opening reflect the selection made in an earlier drawer.
            if (speed.equals(StringDecoder.decode(""))) {
                textview1.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            if (speed.equals(StringDecoder.decode(""))) {
                textview2.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            if (speed.equals(StringDecoder.decode(""))) {
                textview3.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            if (speed.equals(StringDecoder.decode(""))) {
                textview4.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            if (speed.equals(StringDecoder.decode(""))) {
                textview5.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            View cardview1 = findViewById(R.id.cardview1);
            // The first card applies 0.75x at once and stores its label for the next drawer, then
            // recolors all five rows, starting with the clicked one.
            cardview1.setOnClickListener(v -> {
                videoView.setSpeed(0.75f);
                speed = StringDecoder.decode("");
                textview1.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview2.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview3.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview4.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview5.setTextColor(Color.parseColor(StringDecoder.decode("")));
            });
            View cardview2 = findViewById(R.id.cardview2);
            cardview2.setOnClickListener(v -> {
                // Same pattern at 1x. The remaining handlers differ only in the speed value (1.25,
                // 1.5, 2), the stored label and which row is recolored first.
                videoView.setSpeed(1f);
                speed = StringDecoder.decode("");
                textview2.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview1.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview3.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview4.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview5.setTextColor(Color.parseColor(StringDecoder.decode("")));
            });
            View cardview3 = findViewById(R.id.cardview3);
            cardview3.setOnClickListener(v -> {
                // A speed change takes effect on the playing video straight away; the drawer is
                // not closed here.
                videoView.setSpeed(1.25f);
                speed = StringDecoder.decode("");
                textview3.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview2.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview1.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview4.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview5.setTextColor(Color.parseColor(StringDecoder.decode("")));
            });
            View cardview4 = findViewById(R.id.cardview4);
            cardview4.setOnClickListener(v -> {
                videoView.setSpeed(1.5f);
                speed = StringDecoder.decode("");
                textview4.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview2.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview3.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview1.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview5.setTextColor(Color.parseColor(StringDecoder.decode("")));
            });
            View cardview5 = findViewById(R.id.cardview5);
            cardview5.setOnClickListener(v -> {
                videoView.setSpeed(2f);
                speed = StringDecoder.decode("");
                textview5.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview2.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview3.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview4.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview1.setTextColor(Color.parseColor(StringDecoder.decode("")));
            });
        }
    }

    /**
     * Right-side drawer with five scale options, built like the speed drawer but writing to
     * proportion and calling setScreenScaleType.
     */
    public class CustomDrawerPopupView1 extends DrawerPopupView{
        @Override
        public int getImplLayoutId() {
            // Reuses the ids textview1 to textview5 and cardview1 to cardview5 inside a separate
            // layout, so that layout must define all ten.
            return R.layout.proportion;
        }

        public CustomDrawerPopupView1(@NonNull Context context) {
            super(context);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            TextView textview1_ = findViewById(R.id.textview1);
            TextView textview2_ = findViewById(R.id.textview2);
            TextView textview3_ = findViewById(R.id.textview3);
            TextView textview4_ = findViewById(R.id.textview4);
            TextView textview5_ = findViewById(R.id.textview5);
            // Restores the row colors from the stored proportion label, one check per row, just as
            // the speed drawer does.
            if (proportion.equals(StringDecoder.decode(""))) {
                textview1_.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            if (proportion.equals(StringDecoder.decode(""))) {
                textview2_.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            if (proportion.equals(StringDecoder.decode(""))) {
                textview3_.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            if (proportion.equals(StringDecoder.decode(""))) {
                textview4_.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            if (proportion.equals(StringDecoder.decode(""))) {
                textview5_.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }
            View cardview1_ = findViewById(R.id.cardview1);
            cardview1_.setOnClickListener(v -> {
                // The five cards pass scale types 0, 1, 4, 3 and 5 in card order, so card three
                // maps to 4 and card four to 3, not to the next number.
                videoView.setScreenScaleType(0);
                proportion = StringDecoder.decode("");
                textview1_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview2_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview3_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview4_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview5_.setTextColor(Color.parseColor(StringDecoder.decode("")));
            });
            View cardview2_ = findViewById(R.id.cardview2);
            cardview2_.setOnClickListener(v -> {
                // Card two sets scale type 1, the same value live mode uses at startup.
                videoView.setScreenScaleType(1);
                proportion = StringDecoder.decode("");
                textview2_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview1_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview3_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview4_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview5_.setTextColor(Color.parseColor(StringDecoder.decode("")));
            });
            View cardview3_ = findViewById(R.id.cardview3);
            cardview3_.setOnClickListener(v -> {
                // Card three sets 4 and then recolors every row, starting with its own label.
                videoView.setScreenScaleType(4);
                proportion = StringDecoder.decode("");
                textview3_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview2_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview1_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview4_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview5_.setTextColor(Color.parseColor(StringDecoder.decode("")));
            });
            View cardview4_ = findViewById(R.id.cardview4);
            cardview4_.setOnClickListener(v -> {
                // Card four sets 3; the stored proportion label is rewritten before the rows are
                // recolored.
                videoView.setScreenScaleType(3);
                proportion = StringDecoder.decode("");
                textview4_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview2_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview3_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview1_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview5_.setTextColor(Color.parseColor(StringDecoder.decode("")));
            });
            View cardview5_ = findViewById(R.id.cardview5);
            cardview5_.setOnClickListener(v -> {
                // Card five sets 5, the last of the five options, with the same record-and-recolor
                // sequence as the others.
                videoView.setScreenScaleType(5);
                proportion = StringDecoder.decode("");
                textview5_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview2_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview3_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview4_.setTextColor(Color.parseColor(StringDecoder.decode("")));
                textview1_.setTextColor(Color.parseColor(StringDecoder.decode("")));
            });
        }
    }

}
