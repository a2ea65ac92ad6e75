/*
 * A screen that reads the system font scale from Settings.System and checks the matching button in
 * a five-button toggle group. It can write either the default 1.0 or the picked scale back.
 * Writing needs a permission, which is named by a decoded string. A card with a request button is
 * shown until that permission is granted. The toggle listener only records the choice in dx, and
 * nothing is written until button1 or button2 is clicked. Both buttons check the permission again
 * and show an error toast when it is missing.
 */
package com.dornera.toolbox;

import permission.PermissionCallback;
import permission.PermissionUtil;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

public class FontSizeActivity extends AppCompatActivity {

    @BindView(R.id.root) public ViewGroup root;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.toggle) public MaterialButtonToggleGroup toggle;
    @BindView(R.id.qx_card) public MaterialCardView qx_card;
    @BindView(R.id.qx) public MaterialButton qx;
    @BindView(R.id.button1) public MaterialButton button1;
    @BindView(R.id.button2) public MaterialButton button2;

    // font scale picked in the toggle group
    private Float[] dx = {1.0f};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        // Must follow setContentView, so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.系统字体大小调节));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        
        // The permission card is only needed while the permission is missing, so it starts hidden
        // once access has been granted.
        if (PermissionUtil.isGranted(this, StringDecoder.decode(""))) {
            qx_card.setVisibility(View.GONE);
        }

        // Each branch compares the stored value with exact float equality. A scale outside the
        // five values, such as 1.1, leaves no button checked. If the setting is absent, getFloat
        // throws SettingNotFoundException, which the empty catch swallows, again leaving nothing
        // checked.
        try {
            if (Settings.System.getFloat(this.getContentResolver(), StringDecoder.decode("")) == 0.7f) {
                toggle.check(R.id.b1);
            }
            if (Settings.System.getFloat(this.getContentResolver(), StringDecoder.decode("")) == 0.85f) {
                toggle.check(R.id.b2);
            }
            if (Settings.System.getFloat(this.getContentResolver(), StringDecoder.decode("")) == 1f) {
                toggle.check(R.id.b3);
            }
            if (Settings.System.getFloat(this.getContentResolver(), StringDecoder.decode("")) == 1.15f) {
                toggle.check(R.id.b4);
            }
            if (Settings.System.getFloat(this.getContentResolver(), StringDecoder.decode("")) == 1.3f) {
                toggle.check(R.id.b5);
            }
        } catch (Exception e) {
        }

        // Requests the permission on demand. On a grant the card is animated away. On a permanent
        // denial the user is sent to the permission screen.
        qx.setOnClickListener(v -> {
            PermissionUtil.with(FontSizeActivity.this)
                    .permission(StringDecoder.decode(""))
                    .request(new PermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissionsDenied, boolean anyPermanentlyDenied) {
                            // A denial that is not permanent does nothing, so the user can tap the
                            // button again.
                            if (anyPermanentlyDenied) {
                                PermissionUtil.startPermissionActivity(FontSizeActivity.this, permissionsDenied);
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissionsGranted, boolean allGranted) {
                            if (allGranted) {
                                // The transition must start before the visibility change so that
                                // the layout change is animated.
                                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                                qx_card.setVisibility(View.GONE);
                            }
                        }
                    });
        });

        // Fires for both checks and unchecks; the isChecked tests ignore unchecks. This keeps dx
        // at the last checked scale when a button is deselected.
        toggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (checkedId == R.id.b1 && isChecked) {
                dx[0] = 0.7f;
            }
            if (checkedId == R.id.b2 && isChecked) {
                dx[0] = 0.85f;
            }
            if (checkedId == R.id.b3 && isChecked) {
                dx[0] = 1.0f;
            }
            if (checkedId == R.id.b4 && isChecked) {
                dx[0] = 1.15f;
            }
            if (checkedId == R.id.b5 && isChecked) {
                dx[0] = 1.3f;
            }
        });

        // Button1 always restores the scale to 1.0, whatever is selected in the toggle group.
        button1.setOnClickListener(v -> {
            if (PermissionUtil.isGranted(this, StringDecoder.decode(""))) {
                try {
                    // Any failure from putFloat is swallowed, and no toast is shown for it.
                    Settings.System.putFloat(this.getContentResolver(), StringDecoder.decode(""), 1f);
                }catch (Exception e){}
            }else {
                ToastBuilder.create(this)
                        .title(R.string.温馨提示)
                        .message(R.string.请授予相关权限后才能够使用)
                        .backgroundColor(getResources().getColor(R.color.error))
                        .show();
            }
        });

        // Button2 applies the recorded choice, which is 1.0 unless a toggle button was tapped.
        button2.setOnClickListener(v -> {
            if (PermissionUtil.isGranted(this, StringDecoder.decode(""))) {
                try {
                    Settings.System.putFloat(this.getContentResolver(), StringDecoder.decode(""), dx[0]);
                }catch (Exception e){}
            }else {
                ToastBuilder.create(this)
                        .title(R.string.温馨提示)
                        .message(R.string.请授予相关权限后才能够使用)
                        .backgroundColor(getResources().getColor(R.color.error))
                        .show();
            }
        });
    }
}
