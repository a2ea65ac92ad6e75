package app.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.dornera.toolbox.AbbreviatedActivity;
import com.dornera.toolbox.AppActivity;
import com.dornera.toolbox.AvatarActivity;
import com.dornera.toolbox.AvatarMakeActivity;
import com.dornera.toolbox.Base64Activity;
import com.dornera.toolbox.BdsllActivity;
import com.dornera.toolbox.BiliBiliActivity;
import com.dornera.toolbox.BrowserActivity;
import com.dornera.toolbox.BrowserToolsActivity;
import com.dornera.toolbox.ClockActivity;
import com.dornera.toolbox.ColorPictureActivity;
import com.dornera.toolbox.CompassActivity;
import com.dornera.toolbox.ConversionActivity;
import com.dornera.toolbox.DateCalculatorActivity;
import com.dornera.toolbox.DayNewsActivity;
import com.dornera.toolbox.DeWatermark1Activity;
import com.dornera.toolbox.DeWatermarkActivity;
import com.dornera.toolbox.DictionaryActivity;
import com.dornera.toolbox.DrawActivity;
import com.dornera.toolbox.EmoticonActivity;
import com.dornera.toolbox.ExtractAudioActivity;
import com.dornera.toolbox.FontSizeActivity;
import com.dornera.toolbox.GifActivity;
import com.dornera.toolbox.GifmakerPictureActivity;
import com.dornera.toolbox.HistoryActivity;
import com.dornera.toolbox.IconSearchActivity;
import com.dornera.toolbox.IdiomActivity;
import com.dornera.toolbox.IpSiteActivity;
import com.dornera.toolbox.IptvActivity;
import com.dornera.toolbox.JsonActivity;
import com.dornera.toolbox.KSongActivity;
import com.dornera.toolbox.LanzouActivity;
import com.dornera.toolbox.LedActivity;
import com.dornera.toolbox.LevelActivity;
import com.dornera.toolbox.LiveChinaActivity;
import com.dornera.toolbox.LoveTalkActivity;
import com.dornera.toolbox.LuckyWheelActivity;
import com.dornera.toolbox.MetalDetectionActivity;
import com.dornera.toolbox.MiniEnglishActivity;
import com.dornera.toolbox.MorseCodeActivity;
import com.dornera.toolbox.MusicActivity;
import com.dornera.toolbox.NeteaseSongActivity;
import com.dornera.toolbox.PhoneAttributionActivity;
import com.dornera.toolbox.PictureBlurActivity;
import com.dornera.toolbox.PictureClarityActivity;
import com.dornera.toolbox.PictureColorActivity;
import com.dornera.toolbox.PictureColoringActivity;
import com.dornera.toolbox.PictureCompressActivity;
import com.dornera.toolbox.PictureGreyActivity;
import com.dornera.toolbox.PictureHideActivity;
import com.dornera.toolbox.PictureLowPolyActivity;
import com.dornera.toolbox.PictureNineActivity;
import com.dornera.toolbox.PicturePixelActivity;
import com.dornera.toolbox.PictureSketchActivity;
import com.dornera.toolbox.PictureTextActivity;
import com.dornera.toolbox.PictureUrlActivity;
import com.dornera.toolbox.PictureWaterActivity;
import com.dornera.toolbox.PowerActivity;
import com.dornera.toolbox.ProtractorActivity;
import com.dornera.toolbox.QRCodeActivity;
import com.dornera.toolbox.QqVoiceActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.RC4Activity;
import com.dornera.toolbox.RandomActivity;
import com.dornera.toolbox.RandomArticleActivity;
import com.dornera.toolbox.RelativeActivity;
import com.dornera.toolbox.RubbishActivity;
import com.dornera.toolbox.RulerActivity;
import com.dornera.toolbox.ScreenActivity;
import com.dornera.toolbox.SearchImageActivity;
import com.dornera.toolbox.SgameActivity;
import com.dornera.toolbox.ShortUrlActivity;
import com.dornera.toolbox.SmallDigitActivity;
import com.dornera.toolbox.SpecialTextActivity;
import com.dornera.toolbox.SplitWordActivity;
import com.dornera.toolbox.TransactionActivity;
import com.dornera.toolbox.Utf8Activity;
import com.dornera.toolbox.Video2GifActivity;
import com.dornera.toolbox.VideoSearchActivity;
import com.dornera.toolbox.VideoWallpaperActivity;
import com.dornera.toolbox.VipVideoActivity;
import com.dornera.toolbox.WebCodeActivity;
import com.dornera.toolbox.WebPictureActivity;
import com.dornera.toolbox.YsjxActivity;
import com.dornera.toolbox.activity.ImageWallpaperActivity;

import app.crypto.StringDecoder;

import app.util.ShortcutHelper;

public class ToolLauncher {

    // Closes the dialog and creates a shortcut for the tool whose name was picked.
    public static void launchTool(AlertDialog dialog, String s, Context context, View v) {

            dialog.dismiss();
            if (s.equals(context.getString(R.string.恋爱话术))) {
                Intent intent = new Intent(context, LoveTalkActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.QQ变音))) {
                Intent intent = new Intent(context, QqVoiceActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.刻度尺))) {
                Intent intent = new Intent(context, RulerActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.IPTV电视直播))) {
                Intent intent = new Intent(context, IptvActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.直播中国))) {
                Intent intent = new Intent(context, LiveChinaActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.VIP影视解析))) {
                Intent intent = new Intent(context, VipVideoActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.影视搜索))) {
                Intent intent = new Intent(context, VideoSearchActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.指南针))) {
                Intent intent = new Intent(context, CompassActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.水平仪))) {
                Intent intent = new Intent(context, LevelActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.量角器))) {
                Intent intent = new Intent(context, ProtractorActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.时间屏幕))) {
                Intent intent = new Intent(context, ClockActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.LED手机字幕))) {
                Intent intent = new Intent(context, LedActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.短网址生成))) {
                Intent intent = new Intent(context, ShortUrlActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.简易画板))) {
                Intent intent = new Intent(context, DrawActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.每日60秒早报))) {
                Intent intent = new Intent(context, DayNewsActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.历史上的今天))) {
                Intent intent = new Intent(context, HistoryActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.Google翻译))) {
                Intent intent = new Intent(context, TransactionActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }

            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.应用管理Apk提取))) {
                Intent intent = new Intent(context, AppActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.屏幕坏点检测))) {
                Intent intent = new Intent(context, ScreenActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.系统界面调节工具))) {
                try {
                    Intent launch = new Intent();
                    launch.setComponent(new ComponentName(StringDecoder.decode(""),
                            StringDecoder.decode("")));
                    launch.setAction(StringDecoder.decode(""));
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, launch, s);

                } catch (Exception error) {

                }
            }
            if (s.equals(context.getString(R.string.桌面视频壁纸))) {
                Intent intent = new Intent(context, VideoWallpaperActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.系统字体大小调节))) {
                Intent intent = new Intent(context, FontSizeActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, Video2GifActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.图片取色))) {
                Intent intent = new Intent(context, PictureColorActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.头像制作))) {
                Intent intent = new Intent(context, AvatarMakeActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.图片清晰度提升))) {
                Intent intent = new Intent(context, PictureClarityActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.黑白图上色))) {
                Intent intent = new Intent(context, PictureColoringActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.以图搜图))) {
                Intent intent = new Intent(context, SearchImageActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.GIF图片分解))) {
                Intent intent = new Intent(context, GifActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.二维码生成))) {
                Intent intent = new Intent(context, QRCodeActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.图片水印))) {
                Intent intent = new Intent(context, PictureWaterActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.九宫格切图))) {
                Intent intent = new Intent(context, PictureNineActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.纯色图制作))) {
                Intent intent = new Intent(context, ColorPictureActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.隐藏图制作))) {
                Intent intent = new Intent(context, PictureHideActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.图片文字化))) {
                Intent intent = new Intent(context, PictureTextActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.图片像素化))) {
                Intent intent = new Intent(context, PicturePixelActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.图片压缩))) {
                Intent intent = new Intent(context, PictureCompressActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.图片转黑白))) {
                Intent intent = new Intent(context, PictureGreyActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.毛玻璃图片生成))) {
                Intent intent = new Intent(context, PictureBlurActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.LowPoly图片生成))) {
                Intent intent = new Intent(context, PictureLowPolyActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.图片转素描图))) {
                Intent intent = new Intent(context, PictureSketchActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }

            if (s.equals(context.getString(R.string.壁纸大全))) {
                Intent intent = new Intent(context, ImageWallpaperActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.王者荣耀图集))) {
                Intent intent = new Intent(context, SgameActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.头像大全))) {
                Intent intent = new Intent(context, AvatarActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }

            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.王者荣耀最低战力地区查询))) {
                Intent intent = new Intent(context, PowerActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.IP查询地理位置))) {
                Intent intent = new Intent(context, IpSiteActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.字典查询))) {
                Intent intent = new Intent(context, DictionaryActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.手机号归属地查询))) {
                Intent intent = new Intent(context, PhoneAttributionActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.成语词典))) {
                Intent intent = new Intent(context, IdiomActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.音乐搜索器))) {
                Intent intent = new Intent(context, MusicActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.缩写查询))) {
                Intent intent = new Intent(context, AbbreviatedActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.表情包搜索))) {
                Intent intent = new Intent(context, EmoticonActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.垃圾分类查询))) {
                Intent intent = new Intent(context, RubbishActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.阿里图标库搜索))) {
                Intent intent = new Intent(context, IconSearchActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }

            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BdsllActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.全名K歌音乐解析))) {
                Intent intent = new Intent(context, KSongActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.网易云音乐解析))) {
                Intent intent = new Intent(context, NeteaseSongActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.图片取直链))) {
                Intent intent = new Intent(context, PictureUrlActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.视频提取音频))) {
                Intent intent = new Intent(context, ExtractAudioActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.B站封面提取))) {
                Intent intent = new Intent(context, BiliBiliActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.快手图集下载))) {
                Intent intent = new Intent(context, GifmakerPictureActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.网页图片提取))) {
                Intent intent = new Intent(context, WebPictureActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.蓝奏云直链提取))) {
                Intent intent = new Intent(context, LanzouActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.短视频解析))) {
                Intent intent = new Intent(context, DeWatermarkActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.抖音快手去水印))) {
                Intent intent = new Intent(context, DeWatermark1Activity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, YsjxActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.网页获源))) {
                Intent intent = new Intent(context, WebCodeActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, JsonActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }

            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.拆字))) {
                Intent intent = new Intent(context, SplitWordActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.摩斯电码))) {
                Intent intent = new Intent(context, MorseCodeActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.Base64加解密))) {
                Intent intent = new Intent(context, Base64Activity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.RC4加解密))) {
                Intent intent = new Intent(context, RC4Activity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.数字转上下标))) {
                Intent intent = new Intent(context, SmallDigitActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.特殊文本生成))) {
                Intent intent = new Intent(context, SpecialTextActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.迷你英文生成))) {
                Intent intent = new Intent(context, MiniEnglishActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.UTF8转码))) {
                Intent intent = new Intent(context, Utf8Activity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }

            if (s.equals(context.getString(R.string.亲戚称呼计算))) {
                Intent intent = new Intent(context, RelativeActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.进制转换))) {
                Intent intent = new Intent(context, ConversionActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.日期计算器))) {
                Intent intent = new Intent(context, DateCalculatorActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.金属探测器))) {
                Intent intent = new Intent(context, MetalDetectionActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.随机数生成))) {
                Intent intent = new Intent(context, RandomActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.随机一文))) {
                Intent intent = new Intent(context, RandomArticleActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.做决定))) {
                Intent intent = new Intent(context, LuckyWheelActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserToolsActivity.class);
                intent.putExtra(StringDecoder.decode(""), s);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserToolsActivity.class);
                intent.putExtra(StringDecoder.decode(""), s);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserToolsActivity.class);
                intent.putExtra(StringDecoder.decode(""), s);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserToolsActivity.class);
                intent.putExtra(StringDecoder.decode(""), s);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserToolsActivity.class);
                intent.putExtra(StringDecoder.decode(""), s);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserToolsActivity.class);
                intent.putExtra(StringDecoder.decode(""), s);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserToolsActivity.class);
                intent.putExtra(StringDecoder.decode(""), s);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserToolsActivity.class);
                intent.putExtra(StringDecoder.decode(""), s);
                intent.setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }

        }
}
