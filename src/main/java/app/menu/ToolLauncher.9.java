package app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dornera.toolbox.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;
import app.util.ShellExecutor;
import app.util.UpdateUtils;

public class ToolLauncher
{

    public static MediaPlayer mediaPlayer = new MediaPlayer();

    public static void onCancelClick(AlertDialog d, View v) {d.dismiss();}

    public static void startPlayback(MediaPlayer mp) {UpdateUtils.loadingDialog.dismiss();mediaPlayer.start();}

    public static void saveAndScanRecording(Context context) {
        String f = UpdateUtils.saveBitmapToFile(context,UpdateUtils.getLockWallpaper(context),StringDecoder.decode(""),StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + StringDecoder.decode(""));
        if (f != null) {
            // Make the saved file visible to the media store
            MediaScannerConnection.scanFile((Activity) context, new String[]{f}, null, (p, u) -> {
                onFileSaved(context,f,p,u);
            });
        }else {
            UpdateUtils.loadingDialog.dismiss();
        }
    }

    public static void openQqChat(TextInputEditText qq, TextInputLayout input, Context context, AlertDialog d, View v){
        if (TextUtils.isEmpty(qq.getText())) {
            input.setError(context.getString(R.string.请输入QQ帐号));
            input.setErrorEnabled(true);
        } else {
            d.dismiss();context.startActivity(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + qq.getText() + StringDecoder.decode(""))));
        }
    }

    public static void onCloseClick(AlertDialog d, View v) {d.dismiss();}

    public static void openQqUser(TextInputEditText qq, TextInputLayout input, Context context, AlertDialog d, View v){
        if (TextUtils.isEmpty(qq.getText())) {
            input.setError(context.getString(R.string.请输入QQ帐号));
            input.setErrorEnabled(true);
        } else {
            d.dismiss(); context.startActivity(new Intent(StringDecoder.decode(""),Uri.parse(StringDecoder.decode("") + qq.getText())));
        }
    }

    public static void checkRootAndRun(Context context,DialogInterface d, int which) {
        if (ShellExecutor.isRooted()) {
            ShellExecutor.runCommand(StringDecoder.decode(""),true);
        }else {
            ToastBuilder.with((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setColor(context.getResources().getColor(R.color.error)).show();
        }
    }

    public static void playAudioFromUrl(TextInputEditText url, TextInputLayout input, Context context, AlertDialog d, View v) {
        if (TextUtils.isEmpty(url.getText())) {
            input.setError(context.getString(R.string.请输入金额数量));
            input.setErrorEnabled(true);
        } else {
            d.dismiss();String pUrl = StringDecoder.decode("") + url.getText() + StringDecoder.decode("");
            UpdateUtils.hideKeyboard(context);
            try {
                mediaPlayer.reset();mediaPlayer.setDataSource(pUrl);mediaPlayer.prepareAsync();mediaPlayer.setOnPreparedListener(mp -> {startPlayback(mp);});mediaPlayer.setOnCompletionListener(mp -> {onPlaybackComplete(mp);});
            } catch (Exception ignored) {UpdateUtils.loadingDialog.dismiss();}
        }
    }

    public static void onListItemSelected(Context context, DialogInterface d, int which) {
        int index = ((AlertDialog) d).getListView().getCheckedItemPosition();
        if (index != -1) {
            UpdateUtils.hideKeyboard(context);
            if (index == 0) {
                try {
                    new Thread(() -> saveWallpaper(context)).start();
                } catch (Exception e){UpdateUtils.loadingDialog.dismiss();}
            }
            if (index == 1) {
                try {
                    new Thread(() -> saveAndScanRecording(context)).start();
                } catch (Exception e){UpdateUtils.loadingDialog.dismiss();}
            }
        }
    }

    public static void onPlaybackComplete(MediaPlayer mp) {}

}
