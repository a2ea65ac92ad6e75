package app.menu;
import android.content.Context;
import android.content.Intent;
import com.dornera.toolbox.AvatarActivity;
import com.dornera.toolbox.AvatarMakeActivity;
import com.dornera.toolbox.BrowserActivity;
import com.dornera.toolbox.GifActivity;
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
import com.dornera.toolbox.PictureWaterActivity;
import com.dornera.toolbox.QRCodeActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.SearchImageActivity;
import com.dornera.toolbox.SgameActivity;
import com.dornera.toolbox.Video2GifActivity;

import app.crypto.StringDecoder;

import app.ui2.ToastUtil;

/**
 * 工具启动器类
 * 根据工具名称启动对应的Activity
 */
public class ToolLauncher {

    /**
     * 根据工具名称启动对应的Activity
     * @param context 启动Activity的上下文
     * @param text 工具名称
     */
    public static void launchTool(Context context, String text) {
        if (text.equals(StringDecoder.decode(""))){
            startActivityWithPermission(context, Video2GifActivity.class);
        }
        // 图片取色
        if (text.equals(context.getString(R.string.图片取色))) {
            startActivityWithPermission(context, PictureColorActivity.class);
        }
        // 头像制作
        if (text.equals(context.getString(R.string.头像制作))) {
            Intent intent1 = new Intent(context, AvatarMakeActivity.class);
            context.startActivity(intent1);
        }
        // 图片清晰度提升
        if (text.equals(context.getString(R.string.图片清晰度提升))) {
            Intent intent = new Intent(context, PictureClarityActivity.class);
            context.startActivity(intent);
        }
        // 黑白图上色
        if (text.equals(context.getString(R.string.黑白图上色))) {
            Intent intent = new Intent(context, PictureColoringActivity.class);
            context.startActivity(intent);
        }
        // 以图搜图
        if (text.equals(context.getString(R.string.以图搜图))) {
            Intent intent = new Intent(context, SearchImageActivity.class);
            context.startActivity(intent);
        }
        // GIF图片分解
        if (text.equals(context.getString(R.string.GIF图片分解))) {
            startActivityWithPermission(context, GifActivity.class);
        }
        // 二维码生成
        if (text.equals(context.getString(R.string.二维码生成))) {
            startActivityWithPermission(context, QRCodeActivity.class);
        }
        // 图片水印
        if (text.equals(context.getString(R.string.图片水印))) {
            startActivityWithPermission(context, PictureWaterActivity.class);
        }
        // 九宫格切图
        if (text.equals(context.getString(R.string.九宫格切图))) {
            startActivityWithPermission(context, PictureNineActivity.class);
        }
        // 纯色图制作
        if (text.equals(context.getString(R.string.纯色图制作))) {
            startActivityWithPermission(context, PictureNineActivity.class);
        }
        // 隐藏图制作
        if (text.equals(context.getString(R.string.隐藏图制作))) {
            startActivityWithPermission(context, PictureHideActivity.class);
        }
        // 图片文字化
        if (text.equals(context.getString(R.string.图片文字化))) {
            startActivityWithPermission(context, PictureTextActivity.class);
        }
        // 图片像素化
        if (text.equals(context.getString(R.string.图片像素化))) {
            startActivityWithPermission(context, PicturePixelActivity.class);
        }
        // 图片压缩
        if (text.equals(context.getString(R.string.图片压缩))) {
            startActivityWithPermission(context, PictureCompressActivity.class);
        }
        // 图片转黑白
        if (text.equals(context.getString(R.string.图片转黑白))) {
            startActivityWithPermission(context, PictureGreyActivity.class);
        }
        // 毛玻璃效果图生成
        if (text.equals(context.getString(R.string.毛玻璃图片生成))) {
            startActivityWithPermission(context, PictureBlurActivity.class);
        }
        // LowPoly效果图生成
        if (text.equals(context.getString(R.string.LowPoly图片生成))) {
            startActivityWithPermission(context, PictureLowPolyActivity.class);
        }
        // 图片转素描图
        if (text.equals(context.getString(R.string.图片转素描图))) {
            startActivityWithPermission(context, PictureSketchActivity.class);
        }
        // 壁纸大全
        if (text.equals(context.getString(R.string.壁纸大全))) {
            ToastUtil.showToast(context, StringDecoder.decode(""));
        }
        // 王者荣耀图集
        if (text.equals(context.getString(R.string.王者荣耀图集))) {
            Intent intent2 = new Intent(context, SgameActivity.class);
            context.startActivity(intent2);
        }
        // 头像大全
        if (text.equals(context.getString(R.string.头像大全))) {
            Intent intent = new Intent(context, AvatarActivity.class);
            context.startActivity(intent);
        }
        // 其余条目均在内置浏览器中打开对应页面
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent5 = new Intent();
            intent5.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent5.setClass(context, BrowserActivity.class);
            context.startActivity(intent5);
        }
    }

}
