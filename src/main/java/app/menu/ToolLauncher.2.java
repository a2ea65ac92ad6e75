package app.menu;

import permission.PermissionUtil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornera.toolbox.AppActivity;
import com.dornera.toolbox.BrowserActivity;
import com.dornera.toolbox.ClockActivity;
import com.dornera.toolbox.CompassActivity;
import com.dornera.toolbox.DayNewsActivity;
import com.dornera.toolbox.DrawActivity;
import com.dornera.toolbox.FontSizeActivity;
import com.dornera.toolbox.HistoryActivity;
import com.dornera.toolbox.IptvActivity;
import com.dornera.toolbox.LedActivity;
import com.dornera.toolbox.LevelActivity;
import com.dornera.toolbox.LiveChinaActivity;
import com.dornera.toolbox.LoveTalkActivity;
import com.dornera.toolbox.ProtractorActivity;
import com.dornera.toolbox.QqVoiceActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.RulerActivity;
import com.dornera.toolbox.ScreenActivity;
import com.dornera.toolbox.ShortUrlActivity;
import com.dornera.toolbox.TransactionActivity;
import com.dornera.toolbox.VideoSearchActivity;
import com.dornera.toolbox.VideoWallpaperActivity;
import com.dornera.toolbox.VipVideoActivity;
import com.dornera.toolbox.WifiActivity;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;
import app.util.ShellExecutor;
import app.util.UpdateUtils;

public class ToolLauncher {

    /**
     * 打开工具箱功能入口。
     *
     * @param ctx  上下文对象
     * @param item 菜单条目标题
     */
    public static void openFeature(Context ctx, String item) {
        if (item.equals(ctx.getString(R.string.恋爱话术))) {
            ctx.startActivity(new Intent(ctx, LoveTalkActivity.class));
        }
        if (item.equals(ctx.getString(R.string.QQ变音))) {
            ctx.startActivity(new Intent(ctx, QqVoiceActivity.class));
        }
        if (item.equals(ctx.getString(R.string.刻度尺))) {
            ctx.startActivity(new Intent(ctx, RulerActivity.class));
        }
        if (item.equals(ctx.getString(R.string.IPTV电视直播))) {
            ctx.startActivity(new Intent(ctx, IptvActivity.class));
        }
        if (item.equals(ctx.getString(R.string.直播中国))) {
            ctx.startActivity(new Intent(ctx, LiveChinaActivity.class));
        }
        if (item.equals(ctx.getString(R.string.VIP影视解析))) {
            ctx.startActivity(new Intent(ctx, VipVideoActivity.class));
        }
        if (item.equals(ctx.getString(R.string.影视搜索))) {
            ctx.startActivity(new Intent(ctx, VideoSearchActivity.class));
        }
        if (item.equals(ctx.getString(R.string.指南针))) {
            ctx.startActivity(new Intent(ctx, CompassActivity.class));
        }
        if (item.equals(ctx.getString(R.string.水平仪))) {
            ctx.startActivity(new Intent(ctx, LevelActivity.class));
        }
        if (item.equals(ctx.getString(R.string.量角器))) {
            String mSave = StringDecoder.decode("");
            if (!PermissionUtil.isGranted(ctx, mSave)) {
                AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                        .setPositiveButton(R.string.申请, null)
                        .setNegativeButton(R.string.拒绝, null)
                        .create();
                mDialog.setTitle(ctx.getString(R.string.申请权限));
                mDialog.setMessage(Html.fromHtml(ctx.getString(R.string.相机权限)));
                mDialog.setOnShowListener(di -> {
                    bindDialogButtons(mDialog, ctx, di);
                });
                mDialog.show();
                WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
                //设置宽度
                mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                mDialog.getWindow().setAttributes(mParams);
            } else {
                ctx.startActivity(new Intent(ctx, ProtractorActivity.class));
            }
        }
        if (item.equals(ctx.getString(R.string.时间屏幕))) {
            ctx.startActivity(new Intent(ctx, ClockActivity.class));
        }
        if (item.equals(ctx.getString(R.string.LED手机字幕))) {
            ctx.startActivity(new Intent(ctx, LedActivity.class));
        }
        if (item.equals(ctx.getString(R.string.短网址生成))) {
            ctx.startActivity(new Intent(ctx, ShortUrlActivity.class));
        }
        if (item.equals(ctx.getString(R.string.简易画板))) {
            ctx.startActivity(new Intent(ctx, DrawActivity.class));
        }
        if (item.equals(ctx.getString(R.string.每日60秒早报))) {
            ctx.startActivity(new Intent(ctx, DayNewsActivity.class));
        }
        if (item.equals(ctx.getString(R.string.历史上的今天))) {
            ctx.startActivity(new Intent(ctx, HistoryActivity.class));
        }
        if (item.equals(ctx.getString(R.string.Google翻译))) {
            ctx.startActivity(new Intent(ctx, TransactionActivity.class));
        }
        if (item.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent(ctx, BrowserActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            ctx.startActivity(intent);
        }
        if (item.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent(ctx, BrowserActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            ctx.startActivity(intent);
        }
        if (item.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent(ctx, BrowserActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            ctx.startActivity(intent);
        }
        if (item.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent(ctx, BrowserActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            ctx.startActivity(intent);
        }
    }

    /**
     * 打开需要使用弹窗的工具箱功能。
     *
     * @param ctx  上下文对象
     * @param item 菜单条目标题
     */
    public static void showFeatureDialog(Context ctx, String item) {
        if (item.equals(ctx.getString(R.string.高级重启))) {
            final CharSequence[] items = new CharSequence[]{ctx.getString(R.string.设备重启)
                    , ctx.getString(R.string.快速重启), ctx.getString(R.string.重启用户界面)
                    , ctx.getString(R.string.设备关机), ctx.getString(R.string.重启至REC模式)
                    , ctx.getString(R.string.重启至FAST模式), ctx.getString(R.string.重启至安全模式)};
            AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                    .setPositiveButton(R.string.确定, (di, i) -> {
                        applySelectedSevenOption(ctx, di, i);
                    })
                    .setNegativeButton(R.string.取消, null)
                    .setSingleChoiceItems(items, 1, null)
                    .create();
            mDialog.setTitle(ctx.getString(R.string.高级重启));
            mDialog.show();
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            //设置宽度
            mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            mDialog.getWindow().setAttributes(mParams);
        }
        if (item.equals(ctx.getString(R.string.DPI修改))) {
            final CharSequence[] items = new CharSequence[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
            AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                    .setPositiveButton(R.string.确定, (di, i) -> {
                        applySelectedSixOption(ctx, di, i);
                    })
                    .setNegativeButton(R.string.恢复, (di, i) -> {
                        checkRootAndRun(ctx, di, i);
                    })
                    .setNeutralButton(R.string.自定义, (di, i) -> {
                        showCustomDpiDialog(ctx, di, i);
                    })
                    .setSingleChoiceItems(items, 3, null)
                    .create();
            mDialog.setTitle(ctx.getString(R.string.DPI修改));
            mDialog.show();
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            //设置宽度
            mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            mDialog.getWindow().setAttributes(mParams);

        }
        if (item.equals(ctx.getString(R.string.电量伪装))) {

            AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx).create();
            mDialog.setTitle(R.string.电量伪装);
            mDialog.setMessage(ctx.getString(R.string.电量伪装内容));
            View view = View.inflate(ctx, R.layout.dialog_edit, null);
            mDialog.setView(view);
            MaterialButton button1 = view.findViewById(R.id.button1);
            MaterialButton button2 = view.findViewById(R.id.button2);
            TextInputLayout imputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText imputEdit = view.findViewById(R.id.textInputEditText);
            imputLayout.setHint(ctx.getString(R.string.请输入电量值));
            imputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    imputLayout.setErrorEnabled(false);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            button1.setText(R.string.恢复);
            button1.setBackgroundColor(ctx.getResources().getColor(R.color.itemBackColor));
            button2.setText(R.string.修改);
            button2.setBackgroundColor(ctx.getResources().getColor(R.color.zts));

            button1.setOnClickListener(v -> {
                runWithRoot(mDialog, ctx, v);
            });
            button2.setOnClickListener(v -> {
                applyBatteryLevel(imputEdit, imputLayout, ctx, mDialog, v);
            });
            mDialog.show();
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            //设置宽度
            mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            mDialog.getWindow().setAttributes(mParams);
        }
        if (item.equals(ctx.getString(R.string.隐藏状态栏导航栏))) {
            final CharSequence[] items = new CharSequence[]{ctx.getString(R.string.隐藏状态栏)
                    , ctx.getString(R.string.隐藏导航栏), ctx.getString(R.string.全部隐藏)
                    , ctx.getString(R.string.全部恢复)};
            AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                    .setPositiveButton(R.string.确定, (di, i) -> {
                        applySelectedRootOption(ctx, di, i);
                    })
                    .setNegativeButton(R.string.取消, null)
                    .setSingleChoiceItems(items, 0, null)
                    .create();
            mDialog.setTitle(ctx.getString(R.string.状态栏导航栏));
            mDialog.show();
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            //设置宽度
            mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            mDialog.getWindow().setAttributes(mParams);
        }
        if (item.equals(ctx.getString(R.string.提取手机壁纸))) {
            String mSave = StringDecoder.decode("");
            if (!PermissionUtil.isGranted(ctx, mSave)) {
                AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                        .setPositiveButton(R.string.申请, null)
                        .setNegativeButton(R.string.拒绝, null)
                        .create();
                mDialog.setTitle(ctx.getString(R.string.申请权限));
                mDialog.setMessage(Html.fromHtml(ctx.getString(R.string.储存权限)));
                mDialog.setOnShowListener(di -> {
                    bindDialogButtons2(mDialog, ctx, di);
                });
                mDialog.show();
                WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
                //设置宽度
                mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                mDialog.getWindow().setAttributes(mParams);
            } else {
                final CharSequence[] items = new CharSequence[]{ctx.getString(R.string.提取桌面壁纸)
                        , ctx.getString(R.string.提取锁屏壁纸),};
                AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                        .setPositiveButton(R.string.确定, (di, i) -> {
                            onListItemSelected(ctx, di, i);
                        })
                        .setNegativeButton(R.string.取消, null)
                        .setSingleChoiceItems(items, 0, null)
                        .create();
                mDialog.setTitle(ctx.getString(R.string.提取手机壁纸));
                mDialog.show();
                WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
                //设置宽度
                mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                mDialog.getWindow().setAttributes(mParams);
            }
        }
        if (item.equals(ctx.getString(R.string.查看设备信息))) {
            UpdateUtils.showCopyDialog(ctx, ctx.getString(R.string.设备信息), UpdateUtils.getDeviceInfo(ctx));
        }
        if (item.equals(ctx.getString(R.string.WIFI密码查看))) {
            boolean isRoot = ShellExecutor.isRooted();
            if (isRoot) {
                ctx.startActivity(new Intent(ctx, WifiActivity.class));
            } else {
                ToastBuilder.create((Activity) ctx).setTitle(R.string.无Root权限).setText(R.string.没有Root权限).setBackgroundColor(ctx.getResources().getColor(R.color.error)).show();
            }
        }
        if (item.equals(ctx.getString(R.string.应用管理Apk提取))) {
            ctx.startActivity(new Intent(ctx, AppActivity.class));
        }
        if (item.equals(ctx.getString(R.string.屏幕坏点检测))) {
            ctx.startActivity(new Intent(ctx, ScreenActivity.class));
        }
        if (item.equals(ctx.getString(R.string.系统界面调节工具))) {
            try {
                Intent mIntent = new Intent();
                mIntent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
                mIntent.setAction(StringDecoder.decode(""));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(mIntent);
            } catch (Exception e) {
                // the system UI tuner may be missing on this device
            }
        }
        if (item.equals(ctx.getString(R.string.桌面视频壁纸))) {
            startActivityWithPermission(ctx, VideoWallpaperActivity.class);
        }
        if (item.equals(ctx.getString(R.string.系统字体大小调节))) {
            ctx.startActivity(new Intent(ctx, FontSizeActivity.class));
        }
        if (item.equals(ctx.getString(R.string.振动器))) {
            Vibrator mVibrator = (Vibrator) ctx.getSystemService(StringDecoder.decode(""));
            AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx).create();
            final View view = View.inflate(ctx, R.layout.dialog_vibration, null);
            mDialog.setView(view);
            Button button1 = view.findViewById(R.id.button1);
            Button button2 = view.findViewById(R.id.button2);
            button1.setOnClickListener(v -> {
                cancelVibration(mVibrator, v);
            });
            button2.setOnClickListener(v -> {
                startVibration(mVibrator, v);
            });
            mDialog.setOnDismissListener(di -> {
                stopVibrationOnDismiss(mVibrator, di);
            });
            mDialog.show();
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            //设置宽度
            mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            mDialog.getWindow().setAttributes(mParams);
        }
    }

}
