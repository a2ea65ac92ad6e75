package app.menu;

import permission.PermissionCallback;
import permission.PermissionUtil;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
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
import com.dornera.toolbox.BrowserActivity;
import com.dornera.toolbox.ConversionActivity;
import com.dornera.toolbox.DateCalculatorActivity;
import com.dornera.toolbox.LuckyWheelActivity;
import com.dornera.toolbox.MetalDetectionActivity;
import com.dornera.toolbox.ProtractorActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.RandomActivity;
import com.dornera.toolbox.RandomArticleActivity;
import com.dornera.toolbox.RelativeActivity;
import java.util.List;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;
import app.util.ShellExecutor;
import app.util.UpdateUtils;

public class ToolLauncher {

    public static void handleMenuItem(Context context, String menuItem) {
        if (menuItem.equals(context.getString(R.string.亲戚称呼计算))) {
            context.startActivity(new Intent(context, RelativeActivity.class));
        }
        if (menuItem.equals(context.getString(R.string.进制转换))) {
            context.startActivity(new Intent(context, ConversionActivity.class));
        }
        if (menuItem.equals(context.getString(R.string.日期计算器))) {
            context.startActivity(new Intent(context, DateCalculatorActivity.class));
        }
        if (menuItem.equals(context.getString(R.string.金属探测器))) {
            context.startActivity(new Intent(context, MetalDetectionActivity.class));
        }
        if (menuItem.equals(context.getString(R.string.随机数生成))) {
            context.startActivity(new Intent(context, RandomActivity.class));
        }
        if (menuItem.equals(context.getString(R.string.随机一文))) {
            context.startActivity(new Intent(context, RandomArticleActivity.class));
        }
        if (menuItem.equals(context.getString(R.string.做决定))) {
            context.startActivity(new Intent(context, LuckyWheelActivity.class));
        }
        if (menuItem.equals(context.getString(R.string.QQ临时会话))) {
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
            dialog.setTitle(R.string.QQ临时会话);
            dialog.setMessage(context.getString(R.string.QQ临时会话内容));
            View view = View.inflate(context, R.layout.dialog_edit, null);
            dialog.setView(view);
            MaterialButton cancel = view.findViewById(R.id.button1);
            MaterialButton confirm = view.findViewById(R.id.button2);
            TextInputLayout inputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText editText = view.findViewById(R.id.textInputEditText);
            inputLayout.setHint(R.string.请输入QQ帐号);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    inputLayout.setErrorEnabled(false);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            cancel.setText(R.string.取消);
            cancel.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
            confirm.setText(R.string.确定);
            confirm.setBackgroundColor(context.getResources().getColor(R.color.zts));
            cancel.setOnClickListener(v -> closeDialog(dialog, v));
            confirm.setOnClickListener(v -> openQqChat(editText, inputLayout, context, dialog, v));
            dialog.show();
            // Dialog takes 90% of the screen width
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        }
        if (menuItem.equals(context.getString(R.string.搜索隐藏QQ))) {
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
            dialog.setTitle(R.string.搜索隐藏QQ);
            dialog.setMessage(context.getString(R.string.搜索隐藏QQ内容));
            View view = View.inflate(context, R.layout.dialog_edit, null);
            dialog.setView(view);
            MaterialButton cancel = view.findViewById(R.id.button1);
            MaterialButton confirm = view.findViewById(R.id.button2);
            TextInputLayout inputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText editText = view.findViewById(R.id.textInputEditText);
            inputLayout.setHint(R.string.请输入QQ帐号);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    inputLayout.setErrorEnabled(false);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            cancel.setText(R.string.取消);
            cancel.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
            confirm.setText(R.string.确定);
            confirm.setBackgroundColor(context.getResources().getColor(R.color.zts));
            cancel.setOnClickListener(v -> cancelDialog2(dialog, v));
            confirm.setOnClickListener(v -> openQqUser(editText, inputLayout, context, dialog, v));
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        }
        if (menuItem.equals(context.getString(R.string.QQ单项好友管理))) {
            context.startActivity(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode(""))));
        }
        if (menuItem.equals(context.getString(R.string.舔狗日记)) && !UpdateUtils.isNetworkInterfaceUp(context)) {
            UpdateUtils.hideKeyboard(context);
            com.kongzue.baseokhttp.HttpRequest.build(context, StringDecoder.decode(""))
                    .addHeaders(StringDecoder.decode(""), StringDecoder.decode("")).setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(String result, Exception e) {
                    try {
                        UpdateUtils.loadingDialog.dismiss();
                        UpdateUtils.showCopyDialog(context, context.getString(R.string.舔狗日记), result);
                    } catch (Exception ignored) {
                    }
                }
            }).doGet();
        }
        if (menuItem.equals(context.getString(R.string.随机笑话)) && !UpdateUtils.isNetworkInterfaceUp(context)) {
            UpdateUtils.hideKeyboard(context);
            com.kongzue.baseokhttp.HttpRequest.build(context, StringDecoder.decode(""))
                    .addHeaders(StringDecoder.decode(""), StringDecoder.decode("")).setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(String result, Exception e) {
                    try {
                        UpdateUtils.loadingDialog.dismiss();
                        UpdateUtils.showCopyDialog(context, context.getString(R.string.随机笑话), result);
                    } catch (Exception ignored) {
                    }
                }
            }).doGet();
        }
        if (menuItem.equals(context.getString(R.string.支付宝到账音效))) {
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
            dialog.setTitle(R.string.支付宝到账音效);
            dialog.setMessage(context.getString(R.string.支付宝到账内容));
            View view = View.inflate(context, R.layout.dialog_edit, null);
            dialog.setView(view);
            MaterialButton cancel = view.findViewById(R.id.button1);
            MaterialButton confirm = view.findViewById(R.id.button2);
            TextInputLayout inputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText editText = view.findViewById(R.id.textInputEditText);
            inputLayout.setHint(R.string.请输入金额数量);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    inputLayout.setErrorEnabled(false);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            cancel.setText(R.string.取消);
            cancel.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
            confirm.setText(R.string.确定);
            confirm.setBackgroundColor(context.getResources().getColor(R.color.zts));
            cancel.setOnClickListener(v -> dismissDialog3(dialog, v));
            confirm.setOnClickListener(v -> playAudioFromUrl(editText, inputLayout, context, dialog, v));
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
        if (menuItem.equals(StringDecoder.decode(""))) {
            Intent navAboutUs = new Intent();
            navAboutUs.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            navAboutUs.setClass(context, BrowserActivity.class);
            context.startActivity(navAboutUs);
        }
    }


    public static void requestProtractorPermission(AlertDialog alertDialog, Context context, View v) {
        alertDialog.dismiss();
        PermissionUtil.with(context).permission(StringDecoder.decode("")).request(new PermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean all) {
                // Permanently denied: send the user to the permission settings
                if (all) {
                    PermissionUtil.startPermissionActivity(context, permissions);
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    context.startActivity(new Intent(context, ProtractorActivity.class));
                }
            }

        });
    }

    public static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    public static void bindDialogButtons(AlertDialog alertDialog, Context context, DialogInterface dialogInterface) {
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setOnClickListener(v -> {
            requestProtractorPermission(alertDialog, context, v);
        });

        negativeButton.setOnClickListener(v -> {
            dismissDialog(alertDialog, v);
        });
    }

    public static void applyDpi(TextInputEditText editText, TextInputLayout layout, Context context, AlertDialog dialog,
                                View v) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            layout.setError(context.getString(R.string.请输入DPI值));
            layout.setErrorEnabled(true);
        } else {
            dialog.dismiss();
            if (ShellExecutor.isRooted()) {
                ShellExecutor.runCommand(StringDecoder.decode("") + editText.getText(), true);
            } else {
                ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setText(R.string.没有Root权限)
                        .setBackgroundColorInt(context.getResources().getColor(R.color.error)).show();
            }
        }
    }
}
