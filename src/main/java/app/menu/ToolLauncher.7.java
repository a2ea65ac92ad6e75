package app.menu;

import permission.PermissionCallback;
import permission.PermissionUtil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornera.toolbox.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;
import app.util.ShellExecutor;
import app.util.UpdateUtils;

public class ToolLauncher {


    public static void startActivityWithPermission(Context context, final Class<?> cls) {
        if (!PermissionUtil.isGranted(context, StringDecoder.decode(""))) {
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.申请, null).setNegativeButton(R.string.拒绝, null).create();
            dialog.setTitle(context.getString(R.string.申请权限));
            dialog.setMessage(Html.fromHtml(context.getString(R.string.储存权限)));
            // The buttons are bound once shown so that tapping them does not close the dialog by itself
            dialog.setOnShowListener(dialogInterface -> bindPermissionButtons(dialog, context, cls, dialogInterface));
            dialog.show();
            // Dialog takes nine tenths of the screen width
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
            dialog.getWindow().setAttributes(layoutParams);
            return;
        }
        context.startActivity(new Intent(context, cls));
    }

    public static void bindPermissionButtons(AlertDialog alertDialog, final Context context, final Class<?> cls, final DialogInterface dialogInterface) {
        Button positiveButton = alertDialog.getButton(-1);
        Button negativeButton = alertDialog.getButton(-2);
        positiveButton.setOnClickListener(v -> requestStoragePermission(alertDialog, context, cls, v));
        negativeButton.setOnClickListener(v -> hideDialog(alertDialog, v));
    }

    public static void requestStoragePermission(final AlertDialog alertDialog, final Context context, final Class<?> cls, View v) {
        alertDialog.dismiss();
        PermissionUtil.with(context).permission(StringDecoder.decode(""))
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean z) {
                        if (z) {
                            context.startActivity(new Intent(context, cls));
                        }
                    }

                    @Override
                    public void onDenied(List<String> list, boolean z) {
                        if (z) {
                            PermissionUtil.startPermissionActivity(context, list);
                        }
                    }
                });
    }

    public static void hideDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();

    }

    public static void showConfirmDialog(Context context, String fileName) {
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.确定, null).setNegativeButton(R.string.取消, null).create();
        dialog.setTitle(StringDecoder.decode(""));
        dialog.setMessage(Html.fromHtml(StringDecoder.decode("") + fileName + StringDecoder.decode("")));
        dialog.setOnShowListener(dialogInterface -> bindConfirmButtons(dialog, fileName, context, dialogInterface));
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
        dialog.getWindow().setAttributes(attributes);
    }

    public static void bindConfirmButtons(AlertDialog alertDialog, String fileName, Context context, DialogInterface dialogInterface) {
        Button positiveButton = alertDialog.getButton(-1);
        Button negativeButton = alertDialog.getButton(-2);
        positiveButton.setOnClickListener(v -> launchTool(alertDialog, fileName, context, v));
        negativeButton.setOnClickListener(v -> cancelDialog(alertDialog, v));
    }

    public static void cancelDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();

    }

    public static void showCustomDpiDialog(final Context context, DialogInterface dialogInterface, int i) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
        dialog.setTitle(R.string.自定义);
        dialog.setMessage(context.getString(R.string.DPI提示));
        View contentView = View.inflate(context, R.layout.dialog_edit, null);
        dialog.setView(contentView);
        MaterialButton cancelButton = contentView.findViewById(R.id.button1);
        MaterialButton confirmButton = contentView.findViewById(R.id.button2);
        final TextInputLayout textInput = contentView.findViewById(R.id.textInputLayout);
        final TextInputEditText textInputEt = contentView.findViewById(R.id.textInputEditText);
        textInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                textInput.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        cancelButton.setText(R.string.取消);
        cancelButton.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
        confirmButton.setText(R.string.修改);
        confirmButton.setBackgroundColor(context.getResources().getColor(R.color.zts));
        cancelButton.setOnClickListener(view -> dismissAlertDialog(dialog, view));
        confirmButton.setOnClickListener(view -> applyDpi(textInputEt, textInput, context, dialog, view));
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
        dialog.getWindow().setAttributes(layoutParams);
    }

    public static void dismissAlertDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();

    }

    public static void closeDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    public static void applySelectedRootOption(final Context context, DialogInterface dialogInterface, int i) {
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        if (checkedItemPosition != -1) {
            if (ShellExecutor.isRooted()) {
                if (checkedItemPosition == 0) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 1) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 2) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 3) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                    return;
                }
                return;
            }
            ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setBackgroundColor(context.getResources().getColor(R.color.error)).show();
        }
    }

    public static void applySelectedSixOption(final Context context, DialogInterface dialogInterface, int i) {
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        if (checkedItemPosition != -1) {
            if (ShellExecutor.isRooted()) {
                if (checkedItemPosition == 0) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 1) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 2) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 3) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 4) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 5) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                    return;
                }
                return;
            }
            ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setBackgroundColor(context.getResources().getColor(R.color.error)).show();
        }
    }

    public static void applySelectedSevenOption(final Context context, DialogInterface dialogInterface, int i) {
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        if (checkedItemPosition != -1) {
            if (ShellExecutor.isRooted()) {
                if (checkedItemPosition == 0) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 1) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 2) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 3) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 4) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 5) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                }
                if (checkedItemPosition == 6) {
                    ShellExecutor.runCommand(StringDecoder.decode(""), true);
                    return;
                }
                return;
            }
            ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setBackgroundColor(context.getResources().getColor(R.color.error)).show();
        }
    }

    public static void runWithRoot(AlertDialog alertDialog, final Context context, View view) {
        alertDialog.dismiss();
        if (ShellExecutor.isRooted()) {
            ShellExecutor.runCommand(StringDecoder.decode(""), true);
        } else {
            ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setBackgroundColor(context.getResources().getColor(R.color.error)).show();
        }
    }

    public static void extractWallpaper(AlertDialog alertDialog, final Context context, View view) {
        alertDialog.dismiss();
        PermissionUtil.with(context).permission(StringDecoder.decode(""))
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean z) {
                        if (z) {
                            CharSequence[] items = {context.getString(R.string.提取桌面壁纸), context.getString(R.string.提取锁屏壁纸)};
                            AlertDialog choiceDialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.确定, (dialogInterface, i) -> onWallpaperChoice(context, dialogInterface, i)).setNegativeButton(R.string.取消, null).setSingleChoiceItems(items, 0, null).create();
                            choiceDialog.setTitle(context.getString(R.string.提取手机壁纸));
                            choiceDialog.show();
                            WindowManager.LayoutParams attributes = choiceDialog.getWindow().getAttributes();
                            attributes.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
                            choiceDialog.getWindow().setAttributes(attributes);
                        }
                    }

                    public static void onWallpaperChoice(Context context, DialogInterface dialogInterface, int i) {
                        int position = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                        if (position != -1) {
                            UpdateUtils.hideKeyboard(context);
                            if (position == 0) {
                                try {
                                    new Thread(() -> saveHomeWallpaper(context)).start();
                                } catch (Exception e) {
                                    UpdateUtils.loadingDialog.dismiss();
                                }
                            }
                            if (position == 1) {
                                try {
                                    new Thread(() -> saveLockWallpaper(context)).start();
                                } catch (Exception e) {
                                    UpdateUtils.loadingDialog.dismiss();
                                }
                            }
                        }
                    }

                    public static void saveHomeWallpaper(Context context) {
                        String sdcardDirectory = UpdateUtils.saveBitmapToFile(context, UpdateUtils.getHomeWallpaper(context),
                                StringDecoder.decode(""),
                                StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + StringDecoder.decode(""));

                        if (sdcardDirectory != null) {
                            MediaScannerConnection.scanFile((Activity) context, new String[]{sdcardDirectory}, null, (s, uri) -> onHomeSaved(context, sdcardDirectory, s, uri));
                        } else {
                            UpdateUtils.loadingDialog.dismiss();
                        }
                    }

                    public static void onHomeSaved(Context context, String str, String str2, Uri uri) {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        intent.setData(uri);
                        ((Activity) context).sendBroadcast(intent);
                        UpdateUtils.loadingDialog.dismiss();
                        ToastBuilder.create((Activity) context).setTitle(R.string.保存成功).setMessageText("" + str).setBackgroundColor(context.getResources().getColor(R.color.success)).show();
                    }

                    public static void saveLockWallpaper(Context context) {
                        String str = UpdateUtils.saveBitmapToFile(context, UpdateUtils.getLockWallpaper(context),
                                StringDecoder.decode(""),
                                StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + StringDecoder.decode(""));

                        if (str != null) {
                            MediaScannerConnection.scanFile((Activity) context, new String[]{str}, null, (s, uri) -> onLockSaved(context, str, s, uri));
                        } else {
                            UpdateUtils.loadingDialog.dismiss();
                        }
                    }

                    public static void onLockSaved(Context context, String str, String str2, Uri uri) {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        intent.setData(uri);
                        ((Activity) context).sendBroadcast(intent);
                        UpdateUtils.loadingDialog.dismiss();
                        ToastBuilder.create((Activity) context).setTitle(R.string.保存成功).setMessageText("" + str).setBackgroundColor(context.getResources().getColor(R.color.success)).show();
                    }

                    @Override
                    public void onDenied(List<String> list, boolean z) {
                        if (z) {
                            PermissionUtil.startPermissionActivity(context, list);
                        }
                    }
                });
    }

    public static void bindWallpaperButtons(AlertDialog alertDialog, final Context context, DialogInterface dialogInterface) {
        Button positiveButton = alertDialog.getButton(-1);
        Button negativeButton = alertDialog.getButton(-2);
        positiveButton.setOnClickListener(v -> extractWallpaper(alertDialog, context, v));
        negativeButton.setOnClickListener(v -> dismissWallpaperDialog(alertDialog, v));
    }

    public static void dismissWallpaperDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();

    }

    public static void saveDesktopWallpaper(Context context) {
        String path = UpdateUtils.saveBitmapToFile(context, UpdateUtils.getHomeWallpaper(context),
                StringDecoder.decode(""),
                StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + StringDecoder.decode(""));

        if (path != null) {
            MediaScannerConnection.scanFile((Activity) context, new String[]{path}, null, (s, uri) -> onDesktopWallpaperSaved(context, path, s, uri));
        } else {
            UpdateUtils.loadingDialog.dismiss();
        }
    }

    public static void onDesktopWallpaperSaved(Context context, String str, String str2, Uri uri) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        Activity activity = (Activity) context;
        activity.sendBroadcast(intent);
        UpdateUtils.loadingDialog.dismiss();
        ToastBuilder.create(activity).setTitle(R.string.保存成功).setMessageText("" + str).setBackgroundColor(context.getResources().getColor(R.color.success)).show();
    }

    public static void onWallpaperSaved(Context context, String str, String str2, Uri uri) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        Activity activity = (Activity) context;
        activity.sendBroadcast(intent);
        UpdateUtils.loadingDialog.dismiss();
        ToastBuilder.create(activity).setTitle(R.string.保存成功).setMessageText("" + str).setBackgroundColor(context.getResources().getColor(R.color.success)).show();
    }

    public static void applyBatteryLevel(TextInputEditText textInputEditText, TextInputLayout textInputLayout, Context context, AlertDialog alertDialog, View view) {
        if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
            textInputLayout.setError(context.getString(R.string.请输入电量值));
            textInputLayout.setErrorEnabled(true);
        } else if (Integer.parseInt(String.valueOf(textInputEditText.getText())) == 0) {
            textInputLayout.setError(context.getString(R.string.电量伪装提示));
            textInputLayout.setErrorEnabled(true);
        } else {
            alertDialog.dismiss();
            if (ShellExecutor.isRooted()) {
                ShellExecutor.runCommand(StringDecoder.decode("") + textInputEditText.getText(), true);
            } else {
                ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setBackgroundColor(context.getResources().getColor(R.color.error)).show();
            }
        }
    }

    public static void cancelVibration(Vibrator vibrator, View view) {
        vibrator.cancel();
    }

    public static void startVibration(Vibrator vibrator, View view) {
        // Repeats the pattern from its start until cancelled
        vibrator.vibrate(new long[]{100, 100, 100, 1000}, 0);
    }

    public static void stopVibrationOnDismiss(Vibrator vibrator, DialogInterface dialogInterface) {
        vibrator.cancel();
    }


}
