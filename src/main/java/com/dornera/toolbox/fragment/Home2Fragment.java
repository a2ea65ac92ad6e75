/*
 * Builds a home screen of ten collapsible sections, each an AutoFlowLayout of chips filled from a
 * decoded string split into entries, plus tool cards that open ToolsActivity. onCreateView binds
 * views in a fixed order: the flows are bound and given adapters, then the images are bound and
 * Visible() restores each section's expanded or collapsed look from prefs, then the cards are
 * bound and Visible_bt() installs the tap toggles that write that state back. The static mData
 * fields are shared by the chip adapters and the tool-card intents. onResume reads an int from
 * layoutPrefs to choose between layout1 and layout2, and opens a chooser dialog when that read
 * yields 0.
 */
package com.dornera.toolbox.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.AnalyticsConfig;
import com.dornera.toolbox.R;
import com.dornera.toolbox.ToolsActivity;
import com.dornera.toolbox.widget.AutoFlowLayout;

import java.util.Arrays;

import app.crypto.StringDecoder;

import app.menu.ToolLauncher;

import app.view.ViewListAdapter;

public class Home2Fragment extends Fragment {
    /**
     * Nine fixed data strings, decoded once when the class is initialised and shared by every
     * instance. Each one is split into the chip list of one section, and each is also sent whole
     * as an intent extra by one of the tool-card listeners in onCreateView.
     */
    public static final String mData1 = StringDecoder.decode("");
    public static final String mData2 = StringDecoder.decode("");
    public static final String mData3 = StringDecoder.decode("");
    public static final String mData4 = StringDecoder.decode("");
    public static final String mData5 = StringDecoder.decode("");
    public static final String mData6 = StringDecoder.decode("");
    public static final String mData7 = StringDecoder.decode("");
    public static final String mData8 = StringDecoder.decode("");
    public static final String mData9 = StringDecoder.decode("");
    /**
     * Not final, unlike mData1 to mData9: onCreateView reassigns it after reading the channel.
     * Because it is static, the new value is seen by every instance of this fragment and by the
     * flow10 adapter callbacks, which read the field each time they run.
     */
    public static  String mData10 = StringDecoder.decode("");
    /**
     * Scene root given to TransitionManager in Visible_bt, so the ChangeBounds transition animates
     * the views under it when a section collapses or expands.
     */
    private ViewGroup root;
    /**
     * Two alternative containers. onResume and the chooser dialog handlers switch between them,
     * each time making one VISIBLE and the other GONE.
     */
    private SmartRefreshLayout layout1;
    private SmartRefreshLayout layout2;
    /**
     * Holds the booleans that Visible() and the card listeners read and write. Every read uses a
     * default of true, so a missing value is treated as expanded.
     */
    private SharedPreferences prefs;
    /**
     * Holds the int that onResume checks: a read of 0 opens the chooser, and the dialog handlers
     * store 1 for layout1 or 2 for layout2.
     */
    private SharedPreferences layoutPrefs;
    /**
     * Section bodies. flowN is paired with imgN and cardN, and it is hidden or shown as a whole
     * when cardN is tapped.
     */
    private AutoFlowLayout flow1;
    private AutoFlowLayout flow2;
    private AutoFlowLayout flow3;
    private AutoFlowLayout flow4;
    private AutoFlowLayout flow5;
    private AutoFlowLayout flow6;
    private AutoFlowLayout flow7;
    private AutoFlowLayout flow8;
    private AutoFlowLayout flow9;
    private AutoFlowLayout flow10;
    /**
     * One image per section, animated between 0 and 90 on the decoded property name whenever its
     * section is expanded or collapsed.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;
    private ImageView img7;
    private ImageView img8;
    private ImageView img9;
    private ImageView img10;
    /**
     * Section header cards. Their click listeners, set in Visible_bt, toggle the matching flow and
     * image.
     */
    private MaterialCardView card1;
    private MaterialCardView card2;
    private MaterialCardView card3;
    private MaterialCardView card4;
    private MaterialCardView card5;
    private MaterialCardView card6;
    private MaterialCardView card7;
    private MaterialCardView card8;
    private MaterialCardView card9;
    private MaterialCardView card10;
    /**
     * Cards that open ToolsActivity. The listeners near the end of onCreateView show which mData
     * string each one sends.
     */
    private MaterialCardView tools1;
    private MaterialCardView tools2;
    private MaterialCardView tools3;
    private MaterialCardView tools4;
    private MaterialCardView tools5;
    private MaterialCardView tools6;
    private MaterialCardView tools7;
    private MaterialCardView tools8;
    private MaterialCardView tools9;
    private MaterialCardView tools10;
    /**
     * Factory that returns a new fragment with no arguments bundle.
     */
    public static Home2Fragment newInstance() {
        return new Home2Fragment();
    }

    /**
     * Fills flow1 with one chip per entry of mData1. The adapter's list fixes how many chips there
     * are, but the label and the click target for position p are taken from other decoded strings
     * split at that same index. Those splits need at least as many entries as mData1's split, or
     * indexing throws ArrayIndexOutOfBoundsException.
     */
    public void AutoFlowLayout_1(){
        // String.split takes a regular expression and drops trailing empty strings, so a trailing
        // delimiter in mData1 adds no empty chip.
        flow1.setAdapter(new ViewListAdapter(Arrays.asList(mData1.split(StringDecoder.decode("")))) {
            @Override
            public View createItemView(int position) {
                // Inflating with a null parent means the layout_ attributes on item_gn's root are
                // not turned into layout params for the returned view.
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip button = inflate.findViewById(R.id.chip);
                // The label string is decoded and split again for every chip. With five entries in
                // the list, positions 0 to 4 each need a label here.
                button.setText(StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                // Each lambda captures its own position, so every chip reports its own index to
                // the handlers below.
                button.setOnClickListener(v -> onItemClick(position, v));
                button.setOnLongClickListener(v -> onItemLongClick(position, v));
                return inflate;
            }

            private void onItemClick(int position, View v) {
                // A tap passes the chip's context and the target entry at this position to
                // ToolLauncher.openFeature.
                ToolLauncher.openFeature(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
            }

            // Returning true consumes the long press, so Android does not also deliver a click to
            // onItemClick.
            private boolean onItemLongClick(int position, View v) {
                // A long press on any chip in this section goes to ToolLauncher.showConfirmDialog
                // with the entry at the same index.
                ToolLauncher.showConfirmDialog(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                return true;
            }
        });
    }
    /**
     * Unlike the other sections, flow10 takes its count, labels and click targets all from mData10
     * itself.
     */
    public void AutoFlowLayout_10(){
        // The list handed to the adapter is split from mData10 as it stands when this runs.
        // onCreateView assigns mData10 only after this call, so the chip count comes from the
        // earlier value.
        flow10.setAdapter(new ViewListAdapter(Arrays.asList(mData10.split(StringDecoder.decode("")))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip button = inflate.findViewById(R.id.chip);
                // The label is read from the static field when the chip is built, so it reflects
                // whatever mData10 holds at that moment, not the value captured in the adapter's
                // list.
                button.setText(mData10.split(StringDecoder.decode(""))[position]);
                button.setOnClickListener(v -> onItemClick(position, v));
                button.setOnLongClickListener(v -> onItemLongClick(position, v));
                return inflate;
            }

            private void onItemClick(int position, View v) {
                // Taps in this section go to ToolLauncher.openMenuItem. The target is re-split
                // from the current mData10 on each tap.
                ToolLauncher.openMenuItem(v.getContext(), mData10.split(StringDecoder.decode(""))[position]);
            }

            private boolean onItemLongClick(int position, View v) {
                // The long press also reads mData10 at call time and returns true so no click
                // follows.
                ToolLauncher.showConfirmDialog(v.getContext(), mData10.split(StringDecoder.decode(""))[position]);
                return true;
            }
        });
    }
    /**
     * Fills flow2 from mData2 with the same layout as flow1. Labels and targets come from other
     * decoded strings, which need at least as many entries as mData2's split.
     */
    public void AutoFlowLayout_2(){
        flow2.setAdapter(new ViewListAdapter(Arrays.asList(mData2.split(StringDecoder.decode("")))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip button = inflate.findViewById(R.id.chip);
                button.setText(StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                button.setOnClickListener(v -> onItemClick(position, v));
                button.setOnLongClickListener(v -> onItemLongClick(position, v));
                return inflate;
            }

            private void onItemClick(int position, View v) {
                // Taps here go to ToolLauncher.showFeatureDialog with the entry at the tapped
                // index.
                ToolLauncher.showFeatureDialog(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
            }

            // A long press hands the same index's entry to showConfirmDialog and consumes the
            // event.
            private boolean onItemLongClick(int position, View v) {
                ToolLauncher.showConfirmDialog(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                return true;
            }
        });
    }
    /**
     * Fills flow3 from mData3. The chip count comes from mData3, while labels and targets are
     * indexed in separate decoded lists.
     */
    public void AutoFlowLayout_3(){
        flow3.setAdapter(new ViewListAdapter(Arrays.asList(mData3.split(StringDecoder.decode("")))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip button = inflate.findViewById(R.id.chip);
                button.setText(StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                button.setOnClickListener(v -> onItemClick(position, v));
                button.setOnLongClickListener(v -> onItemLongClick(position, v));
                return inflate;
            }

            private void onItemClick(int position, View v) {
                // Taps here go to ToolLauncher.launchTool.
                ToolLauncher.launchTool(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
            }

            // Long press, as in every section: showConfirmDialog, then true so the click handler
            // is skipped.
            private boolean onItemLongClick(int position, View v) {
                ToolLauncher.showConfirmDialog(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                return true;
            }
        });
    }
    /**
     * Fills flow4 from mData4, with labels and targets taken by position from separate decoded
     * lists.
     */
    public void AutoFlowLayout_4(){
        flow4.setAdapter(new ViewListAdapter(Arrays.asList(mData4.split(StringDecoder.decode("")))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip button = inflate.findViewById(R.id.chip);
                button.setText(StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                button.setOnClickListener(v -> onItemClick(position, v));
                button.setOnLongClickListener(v -> onItemLongClick(position, v));
                return inflate;
            }

            private void onItemClick(int position, View v) {
                // Taps here go to ToolLauncher.openBrowserTool with the entry at the tapped index.
                ToolLauncher.openBrowserTool(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
            }

            private boolean onItemLongClick(int position, View v) {
                ToolLauncher.showConfirmDialog(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                return true;
            }
        });
    }
    /**
     * Fills flow5 from mData5. As in the other sections, an index beyond the label list's length
     * would throw when that chip is built.
     */
    public void AutoFlowLayout_5(){
        flow5.setAdapter(new ViewListAdapter(Arrays.asList(mData5.split(StringDecoder.decode("")))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip button = inflate.findViewById(R.id.chip);
                button.setText(StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                button.setOnClickListener(v -> onItemClick(position, v));
                button.setOnLongClickListener(v -> onItemLongClick(position, v));
                return inflate;
            }

            private void onItemClick(int position, View v) {
                // Taps here go to ToolLauncher.openToolActivity.
                ToolLauncher.openToolActivity(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
            }

            private boolean onItemLongClick(int position, View v) {
                ToolLauncher.showConfirmDialog(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                return true;
            }
        });
    }
    /**
     * Fills flow6 from mData6, with per-position labels and targets from separate decoded lists.
     */
    public void AutoFlowLayout_6(){
        flow6.setAdapter(new ViewListAdapter(Arrays.asList(mData6.split(StringDecoder.decode("")))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip button = inflate.findViewById(R.id.chip);
                button.setText(StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                button.setOnClickListener(v -> onItemClick(position, v));
                button.setOnLongClickListener(v -> onItemLongClick(position, v));
                return inflate;
            }

            private void onItemClick(int position, View v) {
                // Taps here go to ToolLauncher.openWebTool.
                ToolLauncher.openWebTool(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
            }

            private boolean onItemLongClick(int position, View v) {
                ToolLauncher.showConfirmDialog(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                return true;
            }
        });
    }
    /**
     * Fills flow7 from mData7 in the same way.
     */
    public void AutoFlowLayout_7(){
        flow7.setAdapter(new ViewListAdapter(Arrays.asList(mData7.split(StringDecoder.decode("")))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip button = inflate.findViewById(R.id.chip);
                button.setText(StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                button.setOnClickListener(v -> onItemClick(position, v));
                button.setOnLongClickListener(v -> onItemLongClick(position, v));
                return inflate;
            }

            private void onItemClick(int position, View v) {
                // Taps here go to ToolLauncher.launchTool2.
                ToolLauncher.launchTool2(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
            }

            private boolean onItemLongClick(int position, View v) {
                ToolLauncher.showConfirmDialog(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                return true;
            }
        });
    }
    /**
     * Fills flow8 from mData8 in the same way.
     */
    public void AutoFlowLayout_8(){
        flow8.setAdapter(new ViewListAdapter(Arrays.asList(mData8.split(StringDecoder.decode("")))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip button = inflate.findViewById(R.id.chip);
                button.setText(StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                button.setOnClickListener(v -> onItemClick(position, v));
                button.setOnLongClickListener(v -> onItemLongClick(position, v));
                return inflate;
            }

            private void onItemClick(int position, View v) {
                // Taps here go to ToolLauncher.openBrowserTool2.
                ToolLauncher.openBrowserTool2(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
            }

            private boolean onItemLongClick(int position, View v) {
                ToolLauncher.showConfirmDialog(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                return true;
            }
        });
    }
    /**
     * Fills flow9 from mData9 in the same way.
     */
    public void AutoFlowLayout_9(){
        flow9.setAdapter(new ViewListAdapter(Arrays.asList(mData9.split(StringDecoder.decode("")))) {
            @Override
            public View createItemView(int position) {
                View inflate = getLayoutInflater().inflate(R.layout.item_gn, null);
                Chip button = inflate.findViewById(R.id.chip);
                button.setText(StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                button.setOnClickListener(v -> onItemClick(position, v));
                button.setOnLongClickListener(v -> onItemLongClick(position, v));
                return inflate;
            }

            private void onItemClick(int position, View v) {
                // Taps here go to ToolLauncher.handleMenuItem.
                ToolLauncher.handleMenuItem(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
            }

            private boolean onItemLongClick(int position, View v) {
                ToolLauncher.showConfirmDialog(v.getContext(), StringDecoder.decode("").split(StringDecoder.decode(""))[position]);
                return true;
            }
        });
    }
    /**
     * Restores all ten sections without motion. For each one, a true read (or no stored value,
     * since the default is true) shows flowN and sets imgN to 90, and a false read hides flowN and
     * sets imgN to 0. Each branch then stores the boolean that matches what it applied. This must
     * run after prefs, the flows and the images are bound.
     */
    public void Visible() {
        if (prefs.getBoolean(StringDecoder.decode(""), true)) {
            flow1.setVisibility(View.VISIBLE);//设置第一布局可见
            // Animates from 0 to 90 on the decoded property of img1, so the expanded look is the
            // 90 end value.
            ObjectAnimator animator = ObjectAnimator.ofFloat(img1, StringDecoder.decode(""), 0f, 90f);
            // A zero duration makes the animator jump straight to its end value when started, so
            // restoring state on screen creation shows no movement.
            animator.setDuration(0);//动画时间
            animator.start();//开始动画
            // apply() writes asynchronously and returns at once, so this call does not block view
            // creation.
            prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
            //SharedPreferences设置上次状态
        } else {
            flow1.setVisibility(View.GONE);//设置第一布局隐藏
            // The collapsed look is the 0 end value, mirroring the expanded branch.
            ObjectAnimator animator = ObjectAnimator.ofFloat(img1, StringDecoder.decode(""), 90f, 0f);
            animator.setDuration(0);//动画时间为0
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
        }
        // Same restore for section 2, using flow2 and img2. The nine blocks after the first differ
        // only in which flow and image they touch.
        if (prefs.getBoolean(StringDecoder.decode(""), true)) {
            flow2.setVisibility(View.VISIBLE);//设置布局可见
            ObjectAnimator animator = ObjectAnimator.ofFloat(img2, StringDecoder.decode(""), 0f, 90f);
            animator.setDuration(0);//动画时间
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
            //SharedPreferences设置上次状态
        } else {
            flow2.setVisibility(View.GONE);//设置布局隐藏
            ObjectAnimator animator = ObjectAnimator.ofFloat(img2, StringDecoder.decode(""), 90f, 0f);
            animator.setDuration(0);//动画时间为0
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
        }
        // Section 3: flow3 and img3.
        if (prefs.getBoolean(StringDecoder.decode(""), true)) {
            flow3.setVisibility(View.VISIBLE);//设置布局可见
            ObjectAnimator animator = ObjectAnimator.ofFloat(img3, StringDecoder.decode(""), 0f, 90f);
            animator.setDuration(0);//动画时间
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
            //SharedPreferences设置上次状态
        } else {
            flow3.setVisibility(View.GONE);//设置布局隐藏
            ObjectAnimator animator = ObjectAnimator.ofFloat(img3, StringDecoder.decode(""), 90f, 0f);
            animator.setDuration(0);//动画时间为0
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
        }
        // Section 4: flow4 and img4.
        if (prefs.getBoolean(StringDecoder.decode(""), true)) {
            flow4.setVisibility(View.VISIBLE);//设置布局可见
            ObjectAnimator animator = ObjectAnimator.ofFloat(img4, StringDecoder.decode(""), 0f, 90f);
            animator.setDuration(0);//动画时间
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
            //SharedPreferences设置上次状态
        } else {
            flow4.setVisibility(View.GONE);//设置布局隐藏
            ObjectAnimator animator = ObjectAnimator.ofFloat(img4, StringDecoder.decode(""), 90f, 0f);
            animator.setDuration(0);//动画时间为0
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
        }
        // Section 5: flow5 and img5.
        if (prefs.getBoolean(StringDecoder.decode(""), true)) {
            flow5.setVisibility(View.VISIBLE);//设置布局可见
            ObjectAnimator animator = ObjectAnimator.ofFloat(img5, StringDecoder.decode(""), 0f, 90f);
            animator.setDuration(0);//动画时间
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
            //SharedPreferences设置上次状态
        } else {
            flow5.setVisibility(View.GONE);//设置布局隐藏
            ObjectAnimator animator = ObjectAnimator.ofFloat(img5, StringDecoder.decode(""), 90f, 0f);
            animator.setDuration(0);//动画时间为0
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
        }
        // Section 6: flow6 and img6.
        if (prefs.getBoolean(StringDecoder.decode(""), true)) {
            flow6.setVisibility(View.VISIBLE);//设置布局可见
            ObjectAnimator animator = ObjectAnimator.ofFloat(img6, StringDecoder.decode(""), 0f, 90f);
            animator.setDuration(0);//动画时间
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
            //SharedPreferences设置上次状态
        } else {
            flow6.setVisibility(View.GONE);//设置布局隐藏
            ObjectAnimator animator = ObjectAnimator.ofFloat(img6, StringDecoder.decode(""), 90f, 0f);
            animator.setDuration(0);//动画时间为0
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
        }
        // Section 7: flow7 and img7.
        if (prefs.getBoolean(StringDecoder.decode(""), true)) {
            flow7.setVisibility(View.VISIBLE);//设置布局可见
            ObjectAnimator animator = ObjectAnimator.ofFloat(img7, StringDecoder.decode(""), 0f, 90f);
            animator.setDuration(0);//动画时间
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
            //SharedPreferences设置上次状态
        } else {
            flow7.setVisibility(View.GONE);//设置布局隐藏
            ObjectAnimator animator = ObjectAnimator.ofFloat(img7, StringDecoder.decode(""), 90f, 0f);
            animator.setDuration(0);//动画时间为0
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
        }
        // Section 8: flow8 and img8.
        if (prefs.getBoolean(StringDecoder.decode(""), true)) {
            flow8.setVisibility(View.VISIBLE);//设置布局可见
            ObjectAnimator animator = ObjectAnimator.ofFloat(img8, StringDecoder.decode(""), 0f, 90f);
            animator.setDuration(0);//动画时间
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
            //SharedPreferences设置上次状态
        } else {
            flow8.setVisibility(View.GONE);//设置布局隐藏
            ObjectAnimator animator = ObjectAnimator.ofFloat(img8, StringDecoder.decode(""), 90f, 0f);
            animator.setDuration(0);//动画时间为0
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
        }
        // Section 9: flow9 and img9.
        if (prefs.getBoolean(StringDecoder.decode(""), true)) {
            flow9.setVisibility(View.VISIBLE);//设置布局可见
            ObjectAnimator animator = ObjectAnimator.ofFloat(img9, StringDecoder.decode(""), 0f, 90f);
            animator.setDuration(0);//动画时间
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
            //SharedPreferences设置上次状态
        } else {
            flow9.setVisibility(View.GONE);//设置布局隐藏
            ObjectAnimator animator = ObjectAnimator.ofFloat(img9, StringDecoder.decode(""), 90f, 0f);
            animator.setDuration(0);//动画时间为0
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
        }
        // Section 10. onCreateView may later hide flow10 again based on the channel, which
        // overrides what this block sets.
        if (prefs.getBoolean(StringDecoder.decode(""), true)) {
            flow10.setVisibility(View.VISIBLE);//设置布局可见
            ObjectAnimator animator = ObjectAnimator.ofFloat(img10, StringDecoder.decode(""), 0f, 90f);
            animator.setDuration(0);//动画时间
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
            //SharedPreferences设置上次状态
        } else {
            flow10.setVisibility(View.GONE);//设置布局隐藏
            ObjectAnimator animator = ObjectAnimator.ofFloat(img10, StringDecoder.decode(""), 90f, 0f);
            animator.setDuration(0);//动画时间为0
            animator.start();//开始动画
            prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
        }
    }
    /**
     * Gives each of the ten cards a listener that flips its section on every tap. A true read
     * (default true) collapses it: flow GONE, image from 90 to 0 over 400 ms, false stored.
     * Otherwise the section expands: flow VISIBLE, image from 0 to 90, true stored. This must run
     * after root, the cards, the flows and the images are bound, since the lambdas use them.
     */
    public void Visible_bt() {
        card1.setOnClickListener(v -> {
            if (prefs.getBoolean(StringDecoder.decode(""), true)) {
                // beginDelayedTransition must come before the visibility change. It records the
                // current bounds under root, and ChangeBounds then animates the other views into
                // their new places on the next frame instead of letting them jump.
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                //显示动画
                flow1.setVisibility(View.GONE);//设置第一布局隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(img1, StringDecoder.decode(""), 90f, 0f);
                // 400 ms here against 0 ms in Visible(), so the image turns visibly only on a tap.
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
            } else {
                // The expanding branch also starts the transition first, so the views below slide
                // down rather than jump.
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow1.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img1, StringDecoder.decode(""), 0f, 90f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                // Stores true so that Visible() restores this section expanded next time.
                prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
                //SharedPreferences设置上次状态
            }
        });
        // Card 2 toggles flow2 and img2. The remaining cards repeat the same steps for their own
        // section.
        card2.setOnClickListener(v -> {
            if (prefs.getBoolean(StringDecoder.decode(""), true)) {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                //显示动画
                flow2.setVisibility(View.GONE);//设置布局隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(img2, StringDecoder.decode(""), 90f, 0f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow2.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img2, StringDecoder.decode(""), 0f, 90f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
                //SharedPreferences设置上次状态
            }
        });
        // Card 3 toggles flow3 and img3.
        card3.setOnClickListener(v -> {
            if (prefs.getBoolean(StringDecoder.decode(""), true)) {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                //显示动画
                flow3.setVisibility(View.GONE);//设置布局隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(img3, StringDecoder.decode(""), 90f, 0f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow3.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img3, StringDecoder.decode(""), 0f, 90f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
                //SharedPreferences设置上次状态
            }
        });
        // Card 4 toggles flow4 and img4.
        card4.setOnClickListener(v -> {
            if (prefs.getBoolean(StringDecoder.decode(""), true)) {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                //显示动画
                flow4.setVisibility(View.GONE);//设置布局隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(img4, StringDecoder.decode(""), 90f, 0f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow4.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img4, StringDecoder.decode(""), 0f, 90f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
                //SharedPreferences设置上次状态
            }
        });
        // Card 5 toggles flow5 and img5.
        card5.setOnClickListener(v -> {
            if (prefs.getBoolean(StringDecoder.decode(""), true)) {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                //显示动画
                flow5.setVisibility(View.GONE);//设置布局隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(img5, StringDecoder.decode(""), 90f, 0f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow5.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img5, StringDecoder.decode(""), 0f, 90f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
                //SharedPreferences设置上次状态
            }
        });
        // Card 6 toggles flow6 and img6.
        card6.setOnClickListener(v -> {
            if (prefs.getBoolean(StringDecoder.decode(""), true)) {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                //显示动画
                flow6.setVisibility(View.GONE);//设置布局隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(img6, StringDecoder.decode(""), 90f, 0f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow6.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img6, StringDecoder.decode(""), 0f, 90f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
                //SharedPreferences设置上次状态
            }
        });
        // Card 7 toggles flow7 and img7.
        card7.setOnClickListener(v -> {
            if (prefs.getBoolean(StringDecoder.decode(""), true)) {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                //显示动画
                flow7.setVisibility(View.GONE);//设置布局隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(img7, StringDecoder.decode(""), 90f, 0f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow7.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img7, StringDecoder.decode(""), 0f, 90f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
                //SharedPreferences设置上次状态
            }
        });
        // Card 8 toggles flow8 and img8.
        card8.setOnClickListener(v -> {
            if (prefs.getBoolean(StringDecoder.decode(""), true)) {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                //显示动画
                flow8.setVisibility(View.GONE);//设置布局隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(img8, StringDecoder.decode(""), 90f, 0f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow8.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img8, StringDecoder.decode(""), 0f, 90f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
                //SharedPreferences设置上次状态
            }
        });
        // Card 9 toggles flow9 and img9.
        card9.setOnClickListener(v -> {
            if (prefs.getBoolean(StringDecoder.decode(""), true)) {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                //显示动画
                flow9.setVisibility(View.GONE);//设置布局隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(img9, StringDecoder.decode(""), 90f, 0f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow9.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img9, StringDecoder.decode(""), 0f, 90f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
                //SharedPreferences设置上次状态
            }
        });
        // Card 10 toggles flow10 and img10. onCreateView sets card10 GONE on one channel branch,
        // and then it cannot be tapped.
        card10.setOnClickListener(v -> {
            if (prefs.getBoolean(StringDecoder.decode(""), true)) {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                //显示动画
                flow10.setVisibility(View.GONE);//设置布局隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(img10, StringDecoder.decode(""), 90f, 0f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), false).apply();//把值存储为false
            } else {
                TransitionManager.beginDelayedTransition(root, new ChangeBounds());
                flow10.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(img10, StringDecoder.decode(""), 0f, 90f);
                animator.setDuration(400);//动画时间
                animator.start();//开始动画
                prefs.edit().putBoolean(StringDecoder.decode(""), true).apply();
                //SharedPreferences设置上次状态
            }
        });
    }
    /**
     * Returns the channel name that the analytics library's AnalyticsConfig reports for the given
     * context. onCreateView compares it to choose how section 10 is set up.
     */
    public String getChannelName(Context ctx)
    {
        return AnalyticsConfig.getChannel(ctx);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_home2, container, false);

        root = view.findViewById(R.id.root);
        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout2);

        // 获取SharedPreferences对象
        Context ctx = requireContext();
        // MODE_PRIVATE keeps the preferences file readable only by this app. prefs and layoutPrefs
        // must be set here, before Visible() and before any listener that reads them.
        prefs = ctx.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        // SharedPreferences对象
        layoutPrefs = ctx.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);

        // The flows must be bound before the AutoFlowLayout_N calls below, which set adapters on
        // them.
        flow1 = view.findViewById(R.id.flow1);
        flow2 = view.findViewById(R.id.flow2);
        flow3 = view.findViewById(R.id.flow3);
        flow4 = view.findViewById(R.id.flow4);
        flow5 = view.findViewById(R.id.flow5);
        flow6 = view.findViewById(R.id.flow6);
        flow7 = view.findViewById(R.id.flow7);
        flow8 = view.findViewById(R.id.flow8);
        flow9 = view.findViewById(R.id.flow9);
        flow10 = view.findViewById(R.id.flow10);
        // The adapters are built in section order. AutoFlowLayout_10 runs before mData10 is
        // reassigned further down.
        AutoFlowLayout_1();
        AutoFlowLayout_2();
        AutoFlowLayout_3();
        AutoFlowLayout_4();
        AutoFlowLayout_5();
        AutoFlowLayout_6();
        AutoFlowLayout_7();
        AutoFlowLayout_8();
        AutoFlowLayout_9();
        AutoFlowLayout_10();
        // The images must be bound before Visible(), which animates them.
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
        img4 = view.findViewById(R.id.img4);
        img5 = view.findViewById(R.id.img5);
        img6 = view.findViewById(R.id.img6);
        img7 = view.findViewById(R.id.img7);
        img8 = view.findViewById(R.id.img8);
        img9 = view.findViewById(R.id.img9);
        img10 = view.findViewById(R.id.img10);
        // Visible() needs prefs, the flows and the images, all of which are bound above this
        // point.
        Visible();
        card1 = view.findViewById(R.id.card1);
        card2 = view.findViewById(R.id.card2);
        card3 = view.findViewById(R.id.card3);
        card4 = view.findViewById(R.id.card4);
        card5 = view.findViewById(R.id.card5);
        card6 = view.findViewById(R.id.card6);
        card7 = view.findViewById(R.id.card7);
        card8 = view.findViewById(R.id.card8);
        card9 = view.findViewById(R.id.card9);
        card10 = view.findViewById(R.id.card10);
        // Visible_bt() runs once the cards exist. Its lambdas read root, the flows and the images
        // only when tapped.
        Visible_bt();
        tools1 = view.findViewById(R.id.tools1);
        tools2 = view.findViewById(R.id.tools2);
        tools3 = view.findViewById(R.id.tools3);
        tools4 = view.findViewById(R.id.tools4);
        tools5 = view.findViewById(R.id.tools5);
        tools6 = view.findViewById(R.id.tools6);
        tools7 = view.findViewById(R.id.tools7);
        tools8 = view.findViewById(R.id.tools8);
        tools10 = view.findViewById(R.id.tools10);
        // Starts ToolsActivity with two extras: a fixed decoded value and mData1, the same string
        // that fills flow1.
        tools1.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(requireContext(), ToolsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), mData1);
            requireContext().startActivity(intent);
        });
        // tools2 sends mData8, not mData2. The card numbers do not follow section order: tools3
        // sends mData4, tools4 mData3, tools5 mData7, tools6 mData5, tools7 mData6, tools8 mData2
        // and tools10 mData9.
        tools2.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(requireContext(), ToolsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), mData8);
            requireContext().startActivity(intent);
        });
        tools3.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(requireContext(), ToolsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), mData4);
            requireContext().startActivity(intent);
        });
        tools4.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(requireContext(), ToolsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), mData3);
            requireContext().startActivity(intent);
        });
        tools5.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(requireContext(), ToolsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), mData7);
            requireContext().startActivity(intent);
        });
        tools6.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(requireContext(), ToolsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), mData5);
            requireContext().startActivity(intent);
        });
        tools7.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(requireContext(), ToolsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), mData6);
            requireContext().startActivity(intent);
        });
        tools8.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(requireContext(), ToolsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), mData2);
            requireContext().startActivity(intent);
        });
        // tools10 carries mData9, the data behind flow9.
        tools10.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(requireContext(), ToolsActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), mData9);
            requireContext().startActivity(intent);
        });
        // requireActivity is valid here because onCreateView runs only while the fragment is
        // attached.
        String channelName = getChannelName(requireActivity());
        // This runs after AutoFlowLayout_10 and Visible(), so on a matching channel card10 and
        // flow10 end up GONE whatever flag Visible() applied, and section 10 stays off screen.
        if(channelName.equals(StringDecoder.decode(""))){
            // mData10 is assigned in both branches. The flow10 adapter's list was already split
            // from the earlier value, while its label and click callbacks read this new one.
            mData10 = StringDecoder.decode("");
            card10.setVisibility(View.GONE);
            flow10.setVisibility(View.GONE);
        }else{
            mData10 = StringDecoder.decode("");
        }
        return view;
    }

    @Override
    public void onResume() {
        // The super call comes first as the platform requires, before any view changes.
        super.onResume();
        // Any exception in this block, such as requireContext failing on a detached fragment, is
        // caught and ignored, and the rest of the block is skipped.
        try {
            // The default 0 means a missing value also opens the chooser. Each dialog handler
            // stores 1 or 2 and switches the layouts at once, without waiting for the next
            // onResume.
            if (layoutPrefs.getInt(StringDecoder.decode(""), 0) == 0) {
                // The dialog is created first and filled in afterwards, so its title, message and
                // custom view are all set before show().
                AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext()).create();
                dialog.setTitle(StringDecoder.decode(""));
                dialog.setMessage(StringDecoder.decode(""));
                View view = View.inflate(requireContext(), R.layout.dialog_jmxz, null);
                dialog.setView(view);
                MaterialButton button1 = view.findViewById(R.id.button1);
                MaterialButton button2 = view.findViewById(R.id.button2);
                ImageView iv_liebiao = view.findViewById(R.id.iv_liebiao);
                ImageView iv_pindao = view.findViewById(R.id.imageView);
                // iv_liebiao and button1 do the same thing: they store 2 and show layout2.
                // iv_pindao and button2 store 1 and show layout1.
                iv_liebiao.setOnClickListener(v -> {
                    dialog.dismiss();
                    // apply() is asynchronous. The visibility switch below does not depend on the
                    // write finishing.
                    layoutPrefs.edit().putInt(StringDecoder.decode(""), 2).apply();
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                });
                iv_pindao.setOnClickListener(v -> {
                    dialog.dismiss();
                    layoutPrefs.edit().putInt(StringDecoder.decode(""), 1).apply();
                    layout2.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                });
                button1.setOnClickListener(v -> {
                    dialog.dismiss();
                    layoutPrefs.edit().putInt(StringDecoder.decode(""), 2).apply();
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                });
                button2.setOnClickListener(v -> {
                    dialog.dismiss();
                    layoutPrefs.edit().putInt(StringDecoder.decode(""), 1).apply();
                    layout2.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                });
                // The window attributes are changed after show().
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // The integer division runs first: a width of 1080 px gives 1080 / 10 * 9 = 972,
                // and 1085 px also gives 108 * 9 = 972. The dialog width is therefore nine tenths
                // of the screen, rounded down to a multiple of 9.
                params.width = requireContext().getResources().getDisplayMetrics().widthPixels / 10 * 9;
                dialog.getWindow().setAttributes(params);
            }
            // Shows layout1 when this read yields 1. A missing value yields the default 1.
            if (layoutPrefs.getInt(StringDecoder.decode(""), 1) == 1) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
            }
            // Shows layout2 when this read yields 2, and a missing value yields the default 2.
            // Because this check runs after the one above, it wins whenever both match, and a
            // value other than 1 or 2 leaves the layouts unchanged.
            if (layoutPrefs.getInt(StringDecoder.decode(""), 2) == 2) {
                layout2.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }
}
