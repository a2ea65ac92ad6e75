package app.menu;

import android.content.Context;
import android.content.Intent;
import com.dornera.toolbox.BiliBiliActivity;
import com.dornera.toolbox.BrowserActivity;
import com.dornera.toolbox.DeWatermark1Activity;
import com.dornera.toolbox.DeWatermarkActivity;
import com.dornera.toolbox.ExtractAudioActivity;
import com.dornera.toolbox.GifmakerPictureActivity;
import com.dornera.toolbox.JsonActivity;
import com.dornera.toolbox.KSongActivity;
import com.dornera.toolbox.LanzouActivity;
import com.dornera.toolbox.NeteaseSongActivity;
import com.dornera.toolbox.PictureUrlActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.WebCodeActivity;
import com.dornera.toolbox.WebPictureActivity;
import com.dornera.toolbox.YsjxActivity;

import app.crypto.StringDecoder;

// Launches the tool screens by matching the chosen menu title.
public class ToolLauncher {

    public static void openBrowserTool2(Context context, String title) {
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openWebTool(Context context, String title) {
        if (title.equals(context.getString(R.string.网页获源))) {
            context.startActivity(new Intent(context, WebCodeActivity.class));
        }
        if (title.equals(StringDecoder.decode(""))) {
            context.startActivity(new Intent(context, JsonActivity.class));
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openToolActivity(Context context, String title) {
        if (title.equals(context.getString(R.string.全名K歌音乐解析))) {
            context.startActivity(new Intent(context, KSongActivity.class));
        }
        if (title.equals(context.getString(R.string.网易云音乐解析))) {
            context.startActivity(new Intent(context, NeteaseSongActivity.class));
        }
        if (title.equals(context.getString(R.string.图片取直链))) {
            startActivityWithPermission(context, PictureUrlActivity.class);
        }
        if (title.equals(context.getString(R.string.视频提取音频))) {
            startActivityWithPermission(context, ExtractAudioActivity.class);
        }
        if (title.equals(context.getString(R.string.B站封面提取))) {
            context.startActivity(new Intent(context, BiliBiliActivity.class));
        }
        if (title.equals(context.getString(R.string.快手图集下载))) {
            context.startActivity(new Intent(context, GifmakerPictureActivity.class));
        }
        if (title.equals(context.getString(R.string.网页图片提取))) {
            context.startActivity(new Intent(context, WebPictureActivity.class));
        }
        if (title.equals(context.getString(R.string.蓝奏云直链提取))) {
            context.startActivity(new Intent(context, LanzouActivity.class));
        }
        if (title.equals(context.getString(R.string.短视频解析))) {
            context.startActivity(new Intent(context, DeWatermarkActivity.class));
        }
        if (title.equals(context.getString(R.string.抖音快手去水印))) {
            context.startActivity(new Intent(context, DeWatermark1Activity.class));
        }
        if (title.equals(StringDecoder.decode(""))) {
            context.startActivity(new Intent(context, YsjxActivity.class));
        }
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (title.equals("")) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), "");
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
    }
}
