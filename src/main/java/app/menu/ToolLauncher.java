/*
 * Routes menu titles to tool screens and runs the dialogs and root actions some of those tools
 * need. Each public dispatcher compares the incoming title with string resources or with
 * StringDecoder.decode output, and on each match starts an explicit Intent, either for a native
 * tool Activity or for BrowserActivity carrying one decoded extra. Entries that need more than a
 * launch build a Material dialog sized to nine tenths of the screen width; its buttons call the
 * static helpers lower down, which check ShellExecutor.isRooted before shell commands, request
 * permissions through PermissionUtil, save wallpapers on worker threads, or play sound through the
 * shared mediaPlayer. The overload launchTool(AlertDialog, String, Context, View) repeats the
 * title matching but hands each Intent to ShortcutHelper.createShortcut instead of starting it. No
 * dispatcher uses else, so each comparison runs on every call, and a title equal to several labels
 * triggers each of those branches.
 */
package app.menu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.dornera.toolbox.WifiActivity;
import com.dornera.toolbox.YsjxActivity;
import com.dornera.toolbox.activity.wallpaper.ImageWallActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kongzue.baseokhttp.listener.ResponseListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import app.callback.ToastBuilder;
import app.crypto.StringDecoder;
import app.ui2.ToastUtil;
import app.util.ShellExecutor;
import app.util.ShortcutHelper;
import app.util.UpdateUtils;
import permission.PermissionCallback;
import permission.PermissionUtil;

/**
 * Holds only static members, so callers use it without creating an instance. The only state shared
 * across calls is the mediaPlayer field; every other value lives in locals or in the lambdas
 * captured by dialog buttons, so one dialog's inputs never leak into another's.
 */
public class ToolLauncher {

	/**
	 * One player serves every sound request from the payment-sound dialog. Each new request passes
	 * through playAudioFromUrl, which resets this same instance before loading a new source, so
	 * tapping confirm twice stops the first sound and plays only the second. Because the field is
	 * created during class initialisation, it exists before any dialog refers to it.
	 */
	public static MediaPlayer mediaPlayer = new MediaPlayer();

	/**
	 * 启动相关的原生工具或网页
	 * @param context 当前活动
	 * @param command 命令
	 * */
	public static void openMenuItem (Context context, String command) {
		// 王者荣耀最低战力地区
		if (command.equals(context.getString(R.string.王者荣耀最低战力地区查询))) {
			// Titles are compared with context.getString on each call, so they follow the string
			// resources of the current configuration; text taken from a different language's
			// resources matches none of these branches. Each match builds a fresh Intent whose
			// only content is the target class, so the tool starts from its own defaults.
			Intent intent = new Intent(context, PowerActivity.class);
			// startActivity is called on whatever Context the caller passed. None of these Intents
			// set FLAG_ACTIVITY_NEW_TASK, and Android requires that flag when starting an Activity
			// from outside an Activity context, so callers are expected to pass an Activity.
			context.startActivity(intent);
		}
		// 地理位置
		if (command.equals(context.getString(R.string.IP查询地理位置))) {

			// Branches are not exclusive: after this one starts its Activity the method keeps
			// going and still evaluates every remaining comparison, each costing one getString or
			// one StringDecoder.decode call.
			Intent intent = new Intent(context, IpSiteActivity.class);
			context.startActivity(intent);
		}
		// 字典查询
		if (command.equals(context.getString(R.string.字典查询))) {
			// Like its neighbours, this branch passes no extras; the target screen is identified
			// only by its class. Adding a new native tool here means adding a new if block with
			// its resource label and class, and a matching block in the shortcut overload if it
			// should be pinnable.
			Intent intent = new Intent(context, DictionaryActivity.class);
			context.startActivity(intent);
		}
		// 手机号归属地
		if (command.equals(context.getString(R.string.手机号归属地查询))) {
			// Started with the same plain Intent as the branches around it; no permission is
			// checked first, unlike the picture tools in launchTool that go through
			// startActivityWithPermission.
			Intent intent = new Intent(context, PhoneAttributionActivity.class);
			context.startActivity(intent);
		}
		// 成语词典
		if (command.equals(context.getString(R.string.成语词典))) {
			// The resource label checked here is also checked by the shortcut overload, so
			// renaming the string resource changes both the launch title and the shortcut title
			// together.
			Intent intent = new Intent(context, IdiomActivity.class);
			context.startActivity(intent);
		}
		// 音乐搜索
		if (command.equals(context.getString(R.string.音乐搜索器))) {
			// Plain launch with no extras; the Activity receives no hint of which menu or title
			// opened it.
			Intent intent = new Intent(context, MusicActivity.class);
			context.startActivity(intent);
		}
		// 缩写词典
		if (command.equals(context.getString(R.string.缩写查询))) {
			// Each branch allocates its own Intent even though they share the same shape; nothing
			// is reused between calls.
			Intent intent = new Intent(context, AbbreviatedActivity.class);
			context.startActivity(intent);
		}
		// 表情包搜索
		if (command.equals(context.getString(R.string.表情包搜索))) {
			// Same pattern as above: resource comparison, then an explicit Intent naming the tool
			// class.
			Intent intent = new Intent(context, EmoticonActivity.class);
			context.startActivity(intent);
		}
		// 垃圾分类
		if (command.equals(context.getString(R.string.垃圾分类查询))) {
			// This check also runs for titles that already matched an earlier branch, because the
			// method never returns early.
			Intent intent = new Intent(context, RubbishActivity.class);
			context.startActivity(intent);
		}
		// 阿里图标库
		if (command.equals(context.getString(R.string.阿里图标库搜索))) {
			// Last of the resource-based entries in this method; everything below compares against
			// decoded labels instead.
			Intent intent = new Intent(context, IconSearchActivity.class);
			context.startActivity(intent);
		}
		// From here on the labels are produced by StringDecoder.decode rather than read from
		// string resources. A call to this method performs 10 getString lookups and 23 decode
		// calls for comparisons alone, before any branch body runs, because all 33 conditions are
		// evaluated on every call.
		if (command.equals(StringDecoder.decode(""))) {
			// The one decoded-label branch in this method that opens a native screen; it carries
			// no extras, matching the resource-based branches above.
			Intent intent = new Intent(context, BdsllActivity.class);
			context.startActivity(intent);
		}
		// Browser entries target BrowserActivity with exactly one key/value pair, both decoded.
		// That pair is the only input this Intent gives BrowserActivity, so the key has to be the
		// one that Activity reads.
		if (command.equals(StringDecoder.decode(""))) {
			// new Intent() followed by setClass yields the same explicit component as the
			// two-argument constructor used in later blocks; the two styles are interchangeable
			// and both occur in this file.
			Intent intent = new Intent();
			// The extra is set before the class; order does not matter because the extras bundle
			// and the component are separate fields of the Intent.
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			// setClass resolves the component from the Context's package, so BrowserActivity must
			// belong to the same application as the Context passed in.
			intent.setClass(context, BrowserActivity.class);
			// The Intent is started immediately and not kept; a second tap builds and starts a new
			// one, so repeated taps can stack several BrowserActivity instances unless that
			// Activity's launch mode says otherwise.
			context.startActivity(intent);
		}
		// The comparison decodes its label on every call, while the key and value are decoded only
		// when the branch matches, so non-matching branches cost one decode each.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			// putExtra stores a String value; BrowserActivity reads it back under the same decoded
			// key.
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Same single putExtra call as above, only wrapped over two lines.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			// Component set after the extra, as in the blocks above.
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Nothing from StringDecoder is cached between calls, so each invocation of this method
		// repeats every decode it needs.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Same browser pattern; only the decoded label, key and value differ between these blocks.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Another wrapped putExtra; behaviour matches the single-line form.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Last block of the first browser group built with the setClass style.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		// This block and the four after it build the Intent with the two-argument constructor and
		// add the extra afterwards; the resulting Intent has the same component and extra as the
		// setClass form.
		if (command.equals(StringDecoder.decode(""))) {
			// Context and class in the constructor give an explicit Intent, so no other
			// application can receive it.
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// Constructor-style browser launch; identical in effect to the setClass blocks.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// Constructor-style browser launch with one decoded pair.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// Argument list wrapped over two lines; same call.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// Final constructor-style block in this group.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			context.startActivity(intent);
		}

		// From here back to the setClass style; ten such blocks follow before the literal
		// comparison at the end.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Same browser pattern as the group above.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Branch body runs only on an exact, case-sensitive String.equals match.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Same browser pattern; no extra beyond the decoded pair.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Same browser pattern.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Same browser pattern.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Same browser pattern.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Same browser pattern.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Same browser pattern.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// Last decoded-label comparison in this method.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		// This comparison uses a string literal rather than a decoded label, and its extra value
		// is a literal too; only the extra's key passes through StringDecoder.
		if (command.equals("")) {
			// Built with setClass after the extra, like the decoded blocks above it.
			Intent intent = new Intent();
			// Key decoded, value taken from the literal directly.
			intent.putExtra(StringDecoder.decode(""),
					"");
			// Same target as every browser entry in this method.
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 启动浏览器工具
	 * @param context 上下文
	 * @param command 命令
	 * */
	public static void openBrowserTool(Context context, String command) {
		// Eighteen branches here open BrowserActivity with a decoded key/value pair and do not
		// forward the title; the last eight open BrowserToolsActivity instead. All 26 comparisons
		// run on every call, whichever one matches.
		if (command.equals(StringDecoder.decode(""))) {
			// Constructor-style browser launch; the extra is added after construction.
			Intent intent = new Intent(context, BrowserActivity.class);
			// The value placed here is a decoded string, not the command the caller passed.
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// Same pattern as the branch above.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// Wrapped putExtra; same single call.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// Same browser pattern.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// Same browser pattern, unwrapped.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// Same browser pattern, wrapped.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// Same browser pattern.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}
		// The final eight branches send matches to BrowserToolsActivity and pass the matched title
		// itself as the extra's value, so that one screen learns which of the eight entries was
		// chosen from the string it receives.
		if (command.equals(StringDecoder.decode(""))) {
			// BrowserToolsActivity serves all eight entries; only the extra value differs between
			// them.
			Intent intent = new Intent(context, BrowserToolsActivity.class);
			// command is already known to equal the decoded label at this point, so sending
			// command gives the same text as decoding again; only the key still goes through
			// StringDecoder.
			intent.putExtra(StringDecoder.decode(""), command);
			context.startActivity(intent);
		}
		// Same BrowserToolsActivity pattern; the title becomes the extra value.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserToolsActivity.class);
			intent.putExtra(StringDecoder.decode(""), command);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserToolsActivity.class);
			intent.putExtra(StringDecoder.decode(""), command);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserToolsActivity.class);
			intent.putExtra(StringDecoder.decode(""), command);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserToolsActivity.class);
			intent.putExtra(StringDecoder.decode(""), command);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserToolsActivity.class);
			intent.putExtra(StringDecoder.decode(""), command);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserToolsActivity.class);
			intent.putExtra(StringDecoder.decode(""), command);
			context.startActivity(intent);
		}
		// Last of the eight BrowserToolsActivity entries; the shortcut overload has eight blocks
		// of the same shape that also put s as the value.
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserToolsActivity.class);
			intent.putExtra(StringDecoder.decode(""), command);
			context.startActivity(intent);
		}

	}


    /**
     * 打开工具箱功能入口。
     *
     * @param ctx  上下文对象
     * @param item 菜单条目标题
     */
    public static void openFeature(Context ctx, String item) {
        // The first block of titles is compared against string resources, and each match launches
        // its tool with an inline Intent and no extras. The protractor entry is the only one here
        // that checks a permission before launching.
        if (item.equals(ctx.getString(R.string.恋爱话术))) {
            // Constructed inline and started at once; no Intent object is kept.
            ctx.startActivity(new Intent(ctx, LoveTalkActivity.class));
        }
        // Same inline launch as the branch above.
        if (item.equals(ctx.getString(R.string.QQ变音))) {
            ctx.startActivity(new Intent(ctx, QqVoiceActivity.class));
        }
        if (item.equals(ctx.getString(R.string.刻度尺))) {
            ctx.startActivity(new Intent(ctx, RulerActivity.class));
        }
        // Inline launch with no extras.
        if (item.equals(ctx.getString(R.string.IPTV电视直播))) {
            ctx.startActivity(new Intent(ctx, IptvActivity.class));
        }
        if (item.equals(ctx.getString(R.string.直播中国))) {
            ctx.startActivity(new Intent(ctx, LiveChinaActivity.class));
        }
        // Inline launch with no extras.
        if (item.equals(ctx.getString(R.string.VIP影视解析))) {
            ctx.startActivity(new Intent(ctx, VipVideoActivity.class));
        }
        if (item.equals(ctx.getString(R.string.影视搜索))) {
            ctx.startActivity(new Intent(ctx, VideoSearchActivity.class));
        }
        // Inline launch; the compass screen is given no parameters.
        if (item.equals(ctx.getString(R.string.指南针))) {
            ctx.startActivity(new Intent(ctx, CompassActivity.class));
        }
        if (item.equals(ctx.getString(R.string.水平仪))) {
            ctx.startActivity(new Intent(ctx, LevelActivity.class));
        }
        // Checks a decoded permission before launching. When it is already granted
        // ProtractorActivity starts at once; when it is not, an explanation dialog appears, and
        // the Activity starts only later from requestProtractorPermission's onGranted callback.
        if (item.equals(ctx.getString(R.string.量角器))) {
            // The permission name is decoded on each call and passed to PermissionUtil.isGranted.
            // requestProtractorPermission decodes its own permission string for the request, and
            // both must name the same permission, or a granted request would not satisfy this
            // check the next time.
            String mSave = StringDecoder.decode("");
            // Negated check: the dialog path runs only when the permission is missing.
            if (!PermissionUtil.isGranted(ctx, mSave)) {
                // Both buttons are given null listeners here; the real handlers are attached by
                // bindDialogButtons once the dialog is shown. A listener set directly on the
                // button view replaces the dialog's own click handling, so a tap no longer
                // dismisses the dialog automatically and each handler dismisses it itself.
                AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                        .setPositiveButton(R.string.申请, null)
                        .setNegativeButton(R.string.拒绝, null)
                        .create();
                // Title and message are set on the created dialog rather than on the builder; for
                // an AlertDialog both work, as long as they are set before show.
                mDialog.setTitle(ctx.getString(R.string.申请权限));
                // Html.fromHtml turns markup inside the R.string.相机权限 text into styled spans, so
                // that resource may contain HTML tags.
                mDialog.setMessage(Html.fromHtml(ctx.getString(R.string.相机权限)));
                // getButton returns null until the dialog has been shown, so button wiring has to
                // wait for the show listener; the lambda captures mDialog and ctx for
                // bindDialogButtons.
                mDialog.setOnShowListener(di -> {
                    // di is the same dialog as mDialog; bindDialogButtons receives both but works
                    // only through mDialog.
                    bindDialogButtons(mDialog, ctx, di);
                });
                // The width change below is made after show, using the window the dialog now has.
                mDialog.show();
                // Integer division truncates before the multiplication: a 1080-pixel-wide display
                // gives 1080 / 10 * 9 = 972, and a 1085-pixel display also gives 108 * 9 = 972, so
                // the dialog can end up a few pixels narrower than an exact ninety percent.
                WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
                //设置宽度
                mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                // setAttributes hands the edited params back to the window; changing the object
                // returned by getAttributes without this call would not resize the dialog.
                mDialog.getWindow().setAttributes(mParams);
            } else {
                // Permission already granted: start immediately with no dialog.
                ctx.startActivity(new Intent(ctx, ProtractorActivity.class));
            }
        }
        // Back to plain inline launches for the remaining resource labels.
        if (item.equals(ctx.getString(R.string.时间屏幕))) {
            ctx.startActivity(new Intent(ctx, ClockActivity.class));
        }
        if (item.equals(ctx.getString(R.string.LED手机字幕))) {
            ctx.startActivity(new Intent(ctx, LedActivity.class));
        }
        // Inline launch with no extras.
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
        // Last resource-based entry of this method.
        if (item.equals(ctx.getString(R.string.Google翻译))) {
            ctx.startActivity(new Intent(ctx, TransactionActivity.class));
        }
        // The last four entries open BrowserActivity rather than a native screen. The shortcut
        // overload has four decoded-label browser blocks at the matching place in its sequence,
        // building Intents of the same shape with an action added.
        if (item.equals(StringDecoder.decode(""))) {
            // Constructor-style browser launch; extra added after construction.
            Intent intent = new Intent(ctx, BrowserActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            ctx.startActivity(intent);
        }
        // Same browser pattern as above.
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
        // Last browser entry here; no other dispatcher runs after this method returns.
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
        // Seven restart choices are listed. The positive button passes the dialog to
        // applySelectedSevenOption, which reads the checked row and runs the command paired with
        // that index, so the order of this array is the contract between the two methods.
        if (item.equals(ctx.getString(R.string.高级重启))) {
            // Row order: 0 R.string.设备重启, 1 R.string.快速重启, 2 R.string.重启用户界面, 3 R.string.设备关机, 4
            // R.string.重启至REC模式, 5 R.string.重启至FAST模式, 6 R.string.重启至安全模式. Reordering these
            // without reordering the index checks in applySelectedSevenOption changes which
            // command a row runs.
            final CharSequence[] items = new CharSequence[]{ctx.getString(R.string.设备重启)
                    , ctx.getString(R.string.快速重启), ctx.getString(R.string.重启用户界面)
                    , ctx.getString(R.string.设备关机), ctx.getString(R.string.重启至REC模式)
                    , ctx.getString(R.string.重启至FAST模式), ctx.getString(R.string.重启至安全模式)};
            // The single-choice list gets a null listener, so tapping a row only moves the check
            // mark; nothing runs until the positive button is pressed. Row 1 starts checked, so
            // confirming at once picks R.string.快速重启.
            AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                    .setPositiveButton(R.string.确定, (di, i) -> {
                        // i here is the id of the pressed button, not a row index;
                        // applySelectedSevenOption ignores it and reads the checked row from the
                        // dialog's list view.
                        applySelectedSevenOption(ctx, di, i);
                    })
                    .setNegativeButton(R.string.取消, null)
                    .setSingleChoiceItems(items, 1, null)
                    .create();
            // Title set after create, as with the other dialogs in this method.
            mDialog.setTitle(ctx.getString(R.string.高级重启));
            // Builder-provided buttons keep their default behaviour, so this dialog closes by
            // itself after the positive button's lambda returns.
            mDialog.show();
            // Width adjusted to nine tenths of the display using the same truncating formula as
            // the protractor dialog.
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            //设置宽度
            mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            // Writes the edited params back so the new width takes effect.
            mDialog.getWindow().setAttributes(mParams);
        }
        // Three actions share this dialog: the positive button applies one of six decoded presets
        // through applySelectedSixOption, the negative button runs one fixed root command through
        // checkRootAndRun, and the neutral button opens showCustomDpiDialog for a typed value.
        if (item.equals(ctx.getString(R.string.DPI修改))) {
            // The six labels come from StringDecoder, and their order must match the six index
            // branches in applySelectedSixOption.
            final CharSequence[] items = new CharSequence[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
            // The fourth label, at index 3, starts checked; confirming without touching the list
            // applies that preset.
            AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                    .setPositiveButton(R.string.确定, (di, i) -> {
                        // Reads the checked row itself; i is the button id and goes unused.
                        applySelectedSixOption(ctx, di, i);
                    })
                    .setNegativeButton(R.string.恢复, (di, i) -> {
                        // checkRootAndRun ignores the checked row, so the same command runs
                        // whichever preset is highlighted.
                        checkRootAndRun(ctx, di, i);
                    })
                    .setNeutralButton(R.string.自定义, (di, i) -> {
                        // The neutral button keeps the builder's default dismissal, so the chooser
                        // closes after this lambda returns and only the custom-value dialog stays
                        // on screen.
                        showCustomDpiDialog(ctx, di, i);
                    })
                    .setSingleChoiceItems(items, 3, null)
                    .create();
            // Title set after create, before show.
            mDialog.setTitle(ctx.getString(R.string.DPI修改));
            mDialog.show();
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            //设置宽度
            mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            mDialog.getWindow().setAttributes(mParams);

        }
        // Uses the dialog_edit layout's own two buttons instead of dialog buttons, so a failed
        // validation leaves the dialog open; applyBatteryLevel dismisses it only once the input
        // passes its checks.
        if (item.equals(ctx.getString(R.string.电量伪装))) {

            // Built with no builder buttons; all actions come from the inflated layout.
            AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx).create();
            // setTitle with a resource id; the message below is a resolved string.
            mDialog.setTitle(R.string.电量伪装);
            mDialog.setMessage(ctx.getString(R.string.电量伪装内容));
            // dialog_edit supplies button1, button2, textInputLayout and textInputEditText. The
            // same layout serves the custom DPI dialog and the three input dialogs in
            // handleMenuItem, each relabelling the buttons and hint.
            View view = View.inflate(ctx, R.layout.dialog_edit, null);
            mDialog.setView(view);
            // button1 and button2 are MaterialButtons in this layout; the vibration layout uses
            // plain Buttons under the same ids.
            MaterialButton button1 = view.findViewById(R.id.button1);
            MaterialButton button2 = view.findViewById(R.id.button2);
            // The layout shows the hint and error; the edit text holds the value.
            TextInputLayout imputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText imputEdit = view.findViewById(R.id.textInputEditText);
            // The hint is the same text applyBatteryLevel shows as its empty-input error.
            imputLayout.setHint(ctx.getString(R.string.请输入电量值));
            // TYPE_CLASS_NUMBER with no sign or decimal flag makes the field accept only the
            // digits 0 to 9, so Integer.parseInt in applyBatteryLevel never sees a sign or a
            // decimal point.
            imputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Turning the error off before every edit removes a message left by a failed
            // applyBatteryLevel as soon as the user types again; the other two callbacks exist
            // only because TextWatcher requires them.
            imputEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // setErrorEnabled(false) also hides the error view, so the next error call
                    // re-enables it explicitly.
                    imputLayout.setErrorEnabled(false);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // button1 becomes the R.string.恢复 action and button2 the R.string.修改 action. Colours
            // are read through Resources.getColor(int), which takes no theme argument.
            button1.setText(R.string.恢复);
            // R.color.itemBackColor marks the secondary action; the same colour pairing is used in
            // every dialog_edit dialog here.
            button1.setBackgroundColor(ctx.getResources().getColor(R.color.itemBackColor));
            // R.color.zts marks the primary action.
            button2.setText(R.string.修改);
            button2.setBackgroundColor(ctx.getResources().getColor(R.color.zts));

            // Restore path: runWithRoot closes the dialog and runs one fixed command, ignoring
            // whatever is typed.
            button1.setOnClickListener(v -> {
                // v is the clicked button and goes unused by runWithRoot.
                runWithRoot(mDialog, ctx, v);
            });
            // Apply path: validation and command both happen in applyBatteryLevel.
            button2.setOnClickListener(v -> {
                // The field, its layout, the Context and the dialog are captured so the handler
                // can show errors and close the dialog.
                applyBatteryLevel(imputEdit, imputLayout, ctx, mDialog, v);
            });
            // Shown before the width change, like every dialog here.
            mDialog.show();
            // Same nine-tenths width as the other dialogs.
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            //设置宽度
            mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            mDialog.getWindow().setAttributes(mParams);
        }
        // Four rows map to four root commands in applySelectedRootOption by index, with row 0
        // checked at start.
        if (item.equals(ctx.getString(R.string.隐藏状态栏导航栏))) {
            // Row order: 0 R.string.隐藏状态栏, 1 R.string.隐藏导航栏, 2 R.string.全部隐藏, 3 R.string.全部恢复;
            // applySelectedRootOption uses the same indices.
            final CharSequence[] items = new CharSequence[]{ctx.getString(R.string.隐藏状态栏)
                    , ctx.getString(R.string.隐藏导航栏), ctx.getString(R.string.全部隐藏)
                    , ctx.getString(R.string.全部恢复)};
            // Positive runs the checked row's command; negative only closes.
            AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                    .setPositiveButton(R.string.确定, (di, i) -> {
                        // Reads the checked row; i is the button id.
                        applySelectedRootOption(ctx, di, i);
                    })
                    .setNegativeButton(R.string.取消, null)
                    .setSingleChoiceItems(items, 0, null)
                    .create();
            // The title uses R.string.状态栏导航栏, not the menu label the branch matched.
            mDialog.setTitle(ctx.getString(R.string.状态栏导航栏));
            mDialog.show();
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            //设置宽度
            mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            mDialog.getWindow().setAttributes(mParams);
        }
        // Needs a decoded permission. Without it, the request dialog's positive button goes
        // through bindWallpaperButtons to extractWallpaper, which requests the permission and on
        // success builds the same two-row chooser as the else branch below.
        if (item.equals(ctx.getString(R.string.提取手机壁纸))) {
            // Decoded permission name, checked with isGranted; extractWallpaper decodes its own
            // string for the request itself.
            String mSave = StringDecoder.decode("");
            // Missing permission: explain first, request on the positive button.
            if (!PermissionUtil.isGranted(ctx, mSave)) {
                // Null listeners again; bindWallpaperButtons replaces them after show so each
                // button dismisses the dialog explicitly.
                AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                        .setPositiveButton(R.string.申请, null)
                        .setNegativeButton(R.string.拒绝, null)
                        .create();
                mDialog.setTitle(ctx.getString(R.string.申请权限));
                // R.string.储存权限 is also the message of the permission dialog in
                // startActivityWithPermission.
                mDialog.setMessage(Html.fromHtml(ctx.getString(R.string.储存权限)));
                // Deferred until show, when getButton stops returning null.
                mDialog.setOnShowListener(di -> {
                    // di is the shown dialog; bindWallpaperButtons uses mDialog.
                    bindWallpaperButtons(mDialog, ctx, di);
                });
                mDialog.show();
                WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
                //设置宽度
                mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                mDialog.getWindow().setAttributes(mParams);
            } else {
                // The trailing comma inside the initializer adds no element, so the array has
                // exactly two rows, matching indices 0 and 1 in onListItemSelected.
                final CharSequence[] items = new CharSequence[]{ctx.getString(R.string.提取桌面壁纸)
                        , ctx.getString(R.string.提取锁屏壁纸),};
                // Row 0 starts checked, so confirming at once saves the home-screen image.
                AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx)
                        .setPositiveButton(R.string.确定, (di, i) -> {
                            // onListItemSelected is used here, while the chooser built after a
                            // fresh grant uses onWallpaperChoice; both start one worker thread per
                            // choice.
                            onListItemSelected(ctx, di, i);
                        })
                        .setNegativeButton(R.string.取消, null)
                        .setSingleChoiceItems(items, 0, null)
                        .create();
                // Title set after create, before show.
                mDialog.setTitle(ctx.getString(R.string.提取手机壁纸));
                mDialog.show();
                WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
                //设置宽度
                mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                mDialog.getWindow().setAttributes(mParams);
            }
        }
        if (item.equals(ctx.getString(R.string.查看设备信息))) {
            // Shows text from UpdateUtils.getDeviceInfo in a copy dialog titled R.string.设备信息;
            // nothing is launched.
            UpdateUtils.showCopyDialog(ctx, ctx.getString(R.string.设备信息), UpdateUtils.getDeviceInfo(ctx));
        }
        // Opens WifiActivity only on a rooted device; otherwise an error toast explains why
        // nothing opened.
        if (item.equals(ctx.getString(R.string.WIFI密码查看))) {
            // The result of isRooted decides the branch; its cost and any caching belong to
            // ShellExecutor.
            boolean isRoot = ShellExecutor.isRooted();
            // The Activity is reached only through this check; the shortcut overload has no branch
            // for this title.
            if (isRoot) {
                // Inline launch once root is confirmed.
                ctx.startActivity(new Intent(ctx, WifiActivity.class));
            } else {
                // The cast to Activity throws ClassCastException when ctx is not an Activity, for
                // instance an application context; R.color.error sets the toast's background.
                ToastBuilder.create((Activity) ctx).setTitle(R.string.无Root权限).setText(R.string.没有Root权限).setBackgroundColor(ctx.getResources().getColor(R.color.error)).show();
            }
        }
        // Plain launch; no permission or root check.
        if (item.equals(ctx.getString(R.string.应用管理Apk提取))) {
            ctx.startActivity(new Intent(ctx, AppActivity.class));
        }
        if (item.equals(ctx.getString(R.string.屏幕坏点检测))) {
            ctx.startActivity(new Intent(ctx, ScreenActivity.class));
        }
        // Opens a component in another package named by decoded strings. setFlags replaces any
        // existing flags with FLAG_ACTIVITY_NEW_TASK, and the catch swallows any exception from
        // the launch, so a failure leaves the tap with no visible effect.
        if (item.equals(ctx.getString(R.string.系统界面调节工具))) {
            // The try covers Intent building and the launch.
            try {
                // Built empty, then given component, action and flags in turn.
                Intent mIntent = new Intent();
                // ComponentName takes a package and a class name; both are decoded.
                mIntent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
                // The action is decoded as well; an explicit component is still set, so the action
                // does not choose the target.
                mIntent.setAction(StringDecoder.decode(""));
                // setFlags overwrites rather than adds; FLAG_ACTIVITY_NEW_TASK is the only flag
                // set.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any exception here, including ActivityNotFoundException, ends in the empty catch
                // below.
                ctx.startActivity(mIntent);
            } catch (Exception e) {
                // the system UI tuner may be missing on this device
            }
        }
        // Goes through the permission gate, so VideoWallpaperActivity opens only once the
        // permission checked by startActivityWithPermission is granted.
        if (item.equals(ctx.getString(R.string.桌面视频壁纸))) {
            // startActivityWithPermission returns after showing its dialog when the permission is
            // missing.
            startActivityWithPermission(ctx, VideoWallpaperActivity.class);
        }
        // Plain launch.
        if (item.equals(ctx.getString(R.string.系统字体大小调节))) {
            ctx.startActivity(new Intent(ctx, FontSizeActivity.class));
        }
        // The vibration dialog: button2 starts a repeating pattern, button1 cancels it, and
        // dismissing the dialog cancels it too, so no vibration outlives the dialog.
        if (item.equals(ctx.getString(R.string.振动器))) {
            // The service name is decoded and the result is cast to Vibrator, so the name must
            // resolve to the vibrator service; a different service would fail the cast, and a null
            // result would fail on the first button tap.
            Vibrator mVibrator = (Vibrator) ctx.getSystemService(StringDecoder.decode(""));
            // No builder buttons; the layout carries them.
            AlertDialog mDialog = new MaterialAlertDialogBuilder(ctx).create();
            // dialog_vibration must provide button1 and button2.
            final View view = View.inflate(ctx, R.layout.dialog_vibration, null);
            // setView before show so the layout is part of the first layout pass.
            mDialog.setView(view);
            // Plain Buttons here, unlike the MaterialButtons from dialog_edit.
            Button button1 = view.findViewById(R.id.button1);
            Button button2 = view.findViewById(R.id.button2);
            // Stop action.
            button1.setOnClickListener(v -> {
                cancelVibration(mVibrator, v);
            });
            // Start action; the pattern repeats until cancelled.
            button2.setOnClickListener(v -> {
                startVibration(mVibrator, v);
            });
            // Covers every way of closing the dialog, including back and touches outside it, so a
            // pattern left running is always stopped.
            mDialog.setOnDismissListener(di -> {
                // di is the dismissed dialog; only the captured vibrator is used.
                stopVibrationOnDismiss(mVibrator, di);
            });
            // Shown, then widened like the others.
            mDialog.show();
            WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
            //设置宽度
            mParams.width = ctx.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            mDialog.getWindow().setAttributes(mParams);
        }
    }


/**
 * 工具启动器类
 * 根据工具名称启动对应的Activity
 */

    /**
     * 根据工具名称启动对应的Activity
     * @param context 启动Activity的上下文
     * @param text 工具名称
     */
    public static void launchTool(Context context, String text) {
        // Picture and media tools that go through startActivityWithPermission share one permission
        // dialog; the rest start directly. The first label is decoded rather than read from
        // resources.
        if (text.equals(StringDecoder.decode(""))){
            // If the permission is missing this only shows the explanation dialog; the Activity
            // starts later from requestStoragePermission.
            startActivityWithPermission(context, Video2GifActivity.class);
        }
        // 图片取色
        if (text.equals(context.getString(R.string.图片取色))) {
            // Colour picking goes through the gate like the other picture tools.
            startActivityWithPermission(context, PictureColorActivity.class);
        }
        // 头像制作
        if (text.equals(context.getString(R.string.头像制作))) {
            // Avatar making starts directly with no permission check, unlike most of its
            // neighbours.
            Intent intent = new Intent(context, AvatarMakeActivity.class);
            context.startActivity(intent);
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
            // GIF splitting also goes through the gate.
            startActivityWithPermission(context, GifActivity.class);
        }
        // 二维码生成
        if (text.equals(context.getString(R.string.二维码生成))) {
            // QR generation goes through the gate.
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
            startActivityWithPermission(context, ColorPictureActivity.class);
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
            // The last of the gated picture tools in this method.
            startActivityWithPermission(context, PictureSketchActivity.class);
        }
        // 壁纸大全
        if (text.equals(context.getString(R.string.壁纸大全))) {
            // This entry only shows a toast with a decoded message. The shortcut overload maps the
            // same R.string.壁纸大全 title to ImageWallActivity instead, so a shortcut for it opens a
            // screen this menu entry does not.
            ToastUtil.showToast(context, StringDecoder.decode(""));
        }
        // 王者荣耀图集
        if (text.equals(context.getString(R.string.王者荣耀图集))) {
            // Direct launch with no extras.
            Intent intent = new Intent(context, SgameActivity.class);
            context.startActivity(intent);
        }
        // 头像大全
        if (text.equals(context.getString(R.string.头像大全))) {
            // Direct launch with no extras.
            Intent intent = new Intent(context, AvatarActivity.class);
            context.startActivity(intent);
        }
        // 其余条目均在内置浏览器中打开对应页面
        if (text.equals(StringDecoder.decode(""))) {
            // Every branch from here to the end of this method opens BrowserActivity with one
            // decoded key/value pair and no further logic.
            Intent intent = new Intent();
            // The pair is the page selector for BrowserActivity; no other extras are added.
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            // Component set after the extra.
            intent.setClass(context, BrowserActivity.class);
            // Started immediately; nothing is returned to the caller.
            context.startActivity(intent);
        }
        // Same browser pattern.
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        // Same browser pattern; the blank lines between later blocks are purely layout.
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        // Same browser pattern.
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }

        // Last browser entry in this method.
        if (text.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
    }


// Launches the tool screens by matching the chosen menu title.

    public static void openBrowserTool2(Context context, String title) {
        // All fourteen branches open BrowserActivity with a decoded pair; none leads to a native
        // screen and none passes the title on.
        if (title.equals(StringDecoder.decode(""))) {
            // setClass style, identical to the other browser entries.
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
        // Last of the fourteen branches.
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Two titles lead to native screens: WebCodeActivity from a resource label and JsonActivity
     * from a decoded one. Every other branch opens BrowserActivity.
     */
    public static void openWebTool(Context context, String title) {
        // Only resource-based label in this method.
        if (title.equals(context.getString(R.string.网页获源))) {
            context.startActivity(new Intent(context, WebCodeActivity.class));
        }
        // The JSON tool's label is decoded rather than a resource.
        if (title.equals(StringDecoder.decode(""))) {
            context.startActivity(new Intent(context, JsonActivity.class));
        }
        // From here browser entries follow.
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
        // This block and the next use the constructor form; the result matches the setClass form
        // used around them.
        if (title.equals(StringDecoder.decode(""))) {
            // Explicit Intent, then one decoded extra.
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

    /**
     * Native media tools come first. PictureUrlActivity and ExtractAudioActivity go through the
     * permission gate, the other native screens start directly, and the last entries open
     * BrowserActivity.
     */
    public static void openToolActivity(Context context, String title) {
        // Plain launch.
        if (title.equals(context.getString(R.string.全名K歌音乐解析))) {
            context.startActivity(new Intent(context, KSongActivity.class));
        }
        if (title.equals(context.getString(R.string.网易云音乐解析))) {
            context.startActivity(new Intent(context, NeteaseSongActivity.class));
        }
        if (title.equals(context.getString(R.string.图片取直链))) {
            // Gated: this one shows the permission dialog if needed.
            startActivityWithPermission(context, PictureUrlActivity.class);
        }
        if (title.equals(context.getString(R.string.视频提取音频))) {
            // Gated like the picture tools.
            startActivityWithPermission(context, ExtractAudioActivity.class);
        }
        if (title.equals(context.getString(R.string.B站封面提取))) {
            // Plain launch.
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
        // Decoded label, native target YsjxActivity, no extras.
        if (title.equals(StringDecoder.decode(""))) {
            context.startActivity(new Intent(context, YsjxActivity.class));
        }
        // Decoded label opening BrowserActivity.
        if (title.equals(StringDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
        // Compared against a string literal, not a decoded label; the extra value is a literal as
        // well.
        if (title.equals("")) {
            // Empty Intent, then the decoded key and the literal value, then the class.
            Intent intent = new Intent();
            // Only the key is decoded.
            intent.putExtra(StringDecoder.decode(""), "");
            intent.setClass(context, BrowserActivity.class);
            context.startActivity(intent);
        }
    }

/*
 *    这个类负责常用工具的启动。
 * */
	public static void launchTool2(Context context, String str) {
		//这里符合条件的话，直接就开始才发射
		if (str.equals(context.getString(R.string.拆字))) {
			// Eight resource-labelled text tools start directly with no extras.
			context.startActivity(new Intent(context, SplitWordActivity.class));
		}
		// Plain launch.
		if (str.equals(context.getString(R.string.摩斯电码))) {
			context.startActivity(new Intent(context, MorseCodeActivity.class));
		}
		// Plain launch.
		if (str.equals(context.getString(R.string.Base64加解密))) {
			context.startActivity(new Intent(context, Base64Activity.class));
		}
		if (str.equals(context.getString(R.string.RC4加解密))) {
			context.startActivity(new Intent(context, RC4Activity.class));
		}
		if (str.equals(context.getString(R.string.数字转上下标))) {
			context.startActivity(new Intent(context, SmallDigitActivity.class));
		}
		if (str.equals(context.getString(R.string.特殊文本生成))) {
			context.startActivity(new Intent(context, SpecialTextActivity.class));
		}
		if (str.equals(context.getString(R.string.迷你英文生成))) {
			context.startActivity(new Intent(context, MiniEnglishActivity.class));
		}
		if (str.equals(context.getString(R.string.UTF8转码))) {
			context.startActivity(new Intent(context, Utf8Activity.class));
		}
		// From here to the end every branch opens BrowserActivity; the first group uses the
		// constructor form and the spaced-parenthesis group further down uses setClass, with no
		// difference in the resulting Intent.
		if (str.equals(StringDecoder.decode(""))) {
			// Constructor form, then the decoded extra.
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			context.startActivity(intent);
		}

		// setClass form from here on; the extra spaces inside the parentheses have no effect.
		if ( str.equals(StringDecoder.decode("")) ){
			// The double space before = is formatting only.
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		// Wrapped putExtra, same single call.
		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}

		if ( str.equals(StringDecoder.decode("")) ){
			Intent intent  = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			// Last browser entry in this method.
			context.startActivity(intent);
		}
	}



    /**
     * Mixes direct launches, three input dialogs built on dialog_edit, a decoded-Intent launch,
     * two network requests shown in a copy dialog, and a run of browser entries.
     */
    public static void handleMenuItem(Context context, String menuItem) {
        // Plain launch.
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
        // Plain launch.
        if (menuItem.equals(context.getString(R.string.随机数生成))) {
            context.startActivity(new Intent(context, RandomActivity.class));
        }
        if (menuItem.equals(context.getString(R.string.随机一文))) {
            context.startActivity(new Intent(context, RandomArticleActivity.class));
        }
        // Plain launch.
        if (menuItem.equals(context.getString(R.string.做决定))) {
            context.startActivity(new Intent(context, LuckyWheelActivity.class));
        }
        // Account-number dialog: confirm passes the typed digits to openQqChat, which builds a URI
        // around them and starts an Intent with a decoded action.
        if (menuItem.equals(context.getString(R.string.QQ临时会话))) {
            // No builder buttons; cancel and confirm come from dialog_edit.
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
            dialog.setTitle(R.string.QQ临时会话);
            dialog.setMessage(context.getString(R.string.QQ临时会话内容));
            // Same layout as the battery dialog in showFeatureDialog.
            View view = View.inflate(context, R.layout.dialog_edit, null);
            dialog.setView(view);
            // cancel is button1 and confirm is button2.
            MaterialButton cancel = view.findViewById(R.id.button1);
            MaterialButton confirm = view.findViewById(R.id.button2);
            TextInputLayout inputLayout = view.findViewById(R.id.textInputLayout);
            TextInputEditText editText = view.findViewById(R.id.textInputEditText);
            // The hint doubles as the empty-input error in openQqChat.
            inputLayout.setHint(R.string.请输入QQ帐号);
            // Digits only, so the number inserted into the URI contains no spaces, signs or
            // separators.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Clears the error on every edit, as in the other input dialogs.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Hides a previous empty-input error once typing resumes.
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
            // closeDialog, onCloseClick, onCancelClick and the other one-line dismiss helpers
            // behave identically; each is wired to a different dialog.
            cancel.setOnClickListener(v -> closeDialog(dialog, v));
            // Field, layout, context and dialog are captured for validation and dismissal.
            confirm.setOnClickListener(v -> openQqChat(editText, inputLayout, context, dialog, v));
            // Shown, then widened.
            dialog.show();
            // Dialog takes 90% of the screen width
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Same truncating width formula: 720 pixels gives 72 * 9 = 648.
            params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        }
        // Second account dialog; confirm goes to openQqUser, whose URI has a decoded prefix and no
        // suffix.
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
            cancel.setOnClickListener(v -> onCloseClick(dialog, v));
            // Empty input shows an error and keeps the dialog open.
            confirm.setOnClickListener(v -> openQqUser(editText, inputLayout, context, dialog, v));
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        }
        // Starts an Intent whose action and data URI are both decoded.
        if (menuItem.equals(context.getString(R.string.QQ单项好友管理))) {
            // No component is named, so Android picks the handler from action and URI, and
            // ActivityNotFoundException propagates to the caller if nothing handles it.
            context.startActivity(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode(""))));
        }
        // Runs only when UpdateUtils.isNetworkInterfaceUp returns false; when it returns true this
        // tap does nothing. The GET goes to a decoded URL through baseokhttp's HttpRequest with
        // one decoded header.
        if (menuItem.equals(context.getString(R.string.舔狗日记)) && !UpdateUtils.isNetworkInterfaceUp(context)) {
            // The keyboard is hidden before the request starts.
            UpdateUtils.hideKeyboard(context);
            // build takes the Context and URL; doGet at the end sends the request asynchronously
            // and returns at once.
            com.kongzue.baseokhttp.HttpRequest.build(context, StringDecoder.decode(""))
                    .addHeaders(StringDecoder.decode(""), StringDecoder.decode("")).setResponseListener(new ResponseListener() {
                // Called when the request finishes, whether it succeeded or not.
                @Override
                public void onResponse(String result, Exception e) {
                    // result is shown even when e is non-null; any exception raised inside,
                    // including from a null loadingDialog, is swallowed by the empty catch.
                    try {
                        // Dismisses the shared loading dialog before showing the result.
                        UpdateUtils.loadingDialog.dismiss();
                        // The response body is displayed as is, with the title R.string.舔狗日记.
                        UpdateUtils.showCopyDialog(context, context.getString(R.string.舔狗日记), result);
                    } catch (Exception ignored) {
                    }
                }
            }).doGet();
        }
        // Same request flow as the branch above, for R.string.随机笑话, with the same
        // isNetworkInterfaceUp condition.
        if (menuItem.equals(context.getString(R.string.随机笑话)) && !UpdateUtils.isNetworkInterfaceUp(context)) {
            UpdateUtils.hideKeyboard(context);
            // Same builder chain with its own decoded URL and header.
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
        // Amount dialog: confirm passes the typed digits to playAudioFromUrl, which builds a URL
        // around them and plays it through the shared mediaPlayer.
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
            // The hint is also the empty-input error in playAudioFromUrl.
            inputLayout.setHint(R.string.请输入金额数量);
            // Digits only; no parsing happens later, so leading zeros stay in the URL as typed.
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
            cancel.setOnClickListener(v -> onCancelClick(dialog, v));
            // Field, layout, context and dialog captured for validation, dismissal and playback.
            confirm.setOnClickListener(v -> playAudioFromUrl(editText, inputLayout, context, dialog, v));
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        }
        // Each browser block reuses the local name navAboutUs; every one targets BrowserActivity.
        if (menuItem.equals(StringDecoder.decode(""))) {
            // Empty Intent, then decoded extra, then the class.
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
            // Last branch of this dispatcher.
            context.startActivity(navAboutUs);
        }
    }


    /**
     * Positive-button handler of the protractor request dialog. It dismisses the dialog, requests
     * a decoded permission, and starts ProtractorActivity only when onGranted's boolean is true.
     */
    public static void requestProtractorPermission(AlertDialog alertDialog, Context context, View v) {
        // Dismissed before the request, so the explanation dialog is gone whatever the outcome.
        alertDialog.dismiss();
        // The decoded permission string must match the one openFeature checks with isGranted.
        PermissionUtil.with(context).permission(StringDecoder.decode("")).request(new PermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean all) {
                // Permanently denied: send the user to the permission settings
                if (all) {
                    // Opens PermissionUtil's settings screen for the denied permissions list.
                    PermissionUtil.startPermissionActivity(context, permissions);
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A grant with false here launches nothing and shows no message.
                if (all) {
                    // Same launch as openFeature's already-granted branch.
                    context.startActivity(new Intent(context, ProtractorActivity.class));
                }
            }

        });
    }

    /**
     * v is the clicked button and goes unused; the signature only fits the lambda in
     * bindDialogButtons.
     */
    public static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Called from the protractor dialog's show listener, since getButton returns null before show.
     * Replacing the buttons' listeners removes their automatic dismissal, so each handler
     * dismisses explicitly.
     */
    public static void bindDialogButtons(AlertDialog alertDialog, Context context, DialogInterface dialogInterface) {
        // Named constants here; other binders use the raw values -1 and -2, which are the same
        // buttons.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        // Positive: dismiss and request.
        positiveButton.setOnClickListener(v -> {
            requestProtractorPermission(alertDialog, context, v);
        });

        // Negative: dismiss only.
        negativeButton.setOnClickListener(v -> {
            dismissDialog(alertDialog, v);
        });
    }

    /**
     * Handler for the custom DPI dialog's confirm button. The only check is emptiness; the text,
     * whatever it holds, is appended to a decoded command prefix and passed to runCommand with
     * true as its second argument. Typing 420 runs the prefix followed directly by 420, with no
     * separator added.
     */
    public static void applyDpi(TextInputEditText editText, TextInputLayout layout, Context context, AlertDialog dialog,
                                View v) {
        // getText().toString() gives the current text; an empty string shows the error below.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            layout.setError(context.getString(R.string.请输入DPI值));
            layout.setErrorEnabled(true);
        } else {
            // Dismissed before the root check, so the dialog closes whether the command runs or
            // the toast appears.
            dialog.dismiss();
            // Root decides between running the command and showing a toast.
            if (ShellExecutor.isRooted()) {
                // The Editable is concatenated directly, which converts it to its current text.
                ShellExecutor.runCommand(StringDecoder.decode("") + editText.getText(), true);
            } else {
                // This branch uses setText and setBackgroundColorInt on ToastBuilder; other error
                // toasts in this file use setMessage and setBackgroundColor.
                ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setText(R.string.没有Root权限)
                        .setBackgroundColorInt(context.getResources().getColor(R.color.error)).show();
            }
        }
    }



    /**
     * Permission gate for tools started by class: when the decoded permission is granted the
     * Activity starts at once; otherwise an explanation dialog appears and the Activity is started
     * later from requestStoragePermission, and only on grant.
     */
    public static void startActivityWithPermission(Context context, final Class<?> cls) {
        // The permission is decoded on each call; requestStoragePermission decodes its own string
        // for the request, and both must name the same permission.
        if (!PermissionUtil.isGranted(context, StringDecoder.decode(""))) {
            // Null listeners, replaced after show by bindPermissionButtons.
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.申请, null).setNegativeButton(R.string.拒绝, null).create();
            dialog.setTitle(context.getString(R.string.申请权限));
            dialog.setMessage(Html.fromHtml(context.getString(R.string.储存权限)));
            // The buttons are bound once shown so that tapping them does not close the dialog by itself
            dialog.setOnShowListener(dialogInterface -> bindPermissionButtons(dialog, context, cls, dialogInterface));
            dialog.show();
            // Dialog takes nine tenths of the screen width
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Same truncating width formula as the other dialogs, parenthesised here with the same
            // result.
            layoutParams.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
            dialog.getWindow().setAttributes(layoutParams);
            // The return keeps the direct launch below from running when the permission is
            // missing.
            return;
        }
        // Reached only when the permission is already granted.
        context.startActivity(new Intent(context, cls));
    }

    /**
     * -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. cls is
     * captured in the lambda so the Activity to open survives until the permission result arrives.
     */
    public static void bindPermissionButtons(AlertDialog alertDialog, final Context context, final Class<?> cls, final DialogInterface dialogInterface) {
        // Positive button.
        Button positiveButton = alertDialog.getButton(-1);
        Button negativeButton = alertDialog.getButton(-2);
        // Positive: dismiss, request, then start cls on a full grant.
        positiveButton.setOnClickListener(v -> requestStoragePermission(alertDialog, context, cls, v));
        // Negative: dismiss only.
        negativeButton.setOnClickListener(v -> hideDialog(alertDialog, v));
    }

    /**
     * Asks for the decoded permission after closing the explanation dialog. onGranted starts cls
     * only when its boolean is true; onDenied opens the permission settings only when its boolean
     * is true, so a denial with false ends silently.
     */
    public static void requestStoragePermission(final AlertDialog alertDialog, final Context context, final Class<?> cls, View v) {
        // Closed first so it is not left behind whatever the result.
        alertDialog.dismiss();
        // Each call builds a new request; nothing is remembered between taps.
        PermissionUtil.with(context).permission(StringDecoder.decode(""))
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean z) {
                        // Starts the class the user originally picked.
                        if (z) {
                            context.startActivity(new Intent(context, cls));
                        }
                    }

                    @Override
                    public void onDenied(List<String> list, boolean z) {
                        // Same denied handling as in requestProtractorPermission.
                        if (z) {
                            PermissionUtil.startPermissionActivity(context, list);
                        }
                    }
                });
    }

    /**
     * The view argument is the clicked button and goes unused.
     */
    public static void hideDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();

    }

    /**
     * Confirmation before creating a shortcut: the message places fileName between two decoded
     * fragments parsed as HTML, and the positive button, bound after show, calls the four-argument
     * launchTool overload, which creates the shortcut for fileName.
     */
    public static void showConfirmDialog(Context context, String fileName) {
        // Null listeners again, replaced by bindConfirmButtons after show.
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.确定, null).setNegativeButton(R.string.取消, null).create();
        // The title is decoded.
        dialog.setTitle(StringDecoder.decode(""));
        // fileName goes into the HTML string unescaped.
        dialog.setMessage(Html.fromHtml(StringDecoder.decode("") + fileName + StringDecoder.decode("")));
        // Deferred until show, when getButton returns the buttons.
        dialog.setOnShowListener(dialogInterface -> bindConfirmButtons(dialog, fileName, context, dialogInterface));
        dialog.show();
        // Same nine-tenths width handling.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Binds the confirm dialog's buttons once it is shown.
     */
    public static void bindConfirmButtons(AlertDialog alertDialog, String fileName, Context context, DialogInterface dialogInterface) {
        // Positive button by raw value -1.
        Button positiveButton = alertDialog.getButton(-1);
        Button negativeButton = alertDialog.getButton(-2);
        // Overload resolution picks launchTool(AlertDialog, String, Context, View) here from the
        // argument types, not the two-argument launch dispatcher.
        positiveButton.setOnClickListener(v -> launchTool(alertDialog, fileName, context, v));
        // Negative: dismiss only.
        negativeButton.setOnClickListener(v -> cancelDialog(alertDialog, v));
    }

    /**
     * Dismiss-only handler for the confirm dialog's negative button.
     */
    public static void cancelDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();

    }

    /**
     * Opened from the DPI chooser's neutral button; dialogInterface and i come from that chooser
     * and go unused. No input type is set on the field, so any text can be typed, and applyDpi
     * only rejects an empty value.
     */
    public static void showCustomDpiDialog(final Context context, DialogInterface dialogInterface, int i) {
        // New dialog with no builder buttons; the layout's buttons are used.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
        dialog.setTitle(R.string.自定义);
        dialog.setMessage(context.getString(R.string.DPI提示));
        // Same dialog_edit layout as the battery and account dialogs.
        View contentView = View.inflate(context, R.layout.dialog_edit, null);
        dialog.setView(contentView);
        MaterialButton cancelButton = contentView.findViewById(R.id.button1);
        MaterialButton confirmButton = contentView.findViewById(R.id.button2);
        final TextInputLayout textInput = contentView.findViewById(R.id.textInputLayout);
        final TextInputEditText textInputEt = contentView.findViewById(R.id.textInputEditText);
        // Clears a previous error before each edit.
        textInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Removes the empty-input error from applyDpi once typing resumes.
                textInput.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Cancel and confirm relabelled on the layout's two buttons.
        cancelButton.setText(R.string.取消);
        cancelButton.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
        confirmButton.setText(R.string.修改);
        confirmButton.setBackgroundColor(context.getResources().getColor(R.color.zts));
        // Cancel dismisses only.
        cancelButton.setOnClickListener(view -> dismissAlertDialog(dialog, view));
        // Confirm validates and runs in applyDpi.
        confirmButton.setOnClickListener(view -> applyDpi(textInputEt, textInput, context, dialog, view));
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Dismiss-only handler for the custom DPI dialog.
     */
    public static void dismissAlertDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();

    }

    /**
     * Dismiss-only handler for the first account dialog.
     */
    public static void closeDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Reads the checked row rather than i, which for a button click is the button id (-1 for
     * positive). Row -1 means nothing is checked and the method does nothing, not even on an
     * unrooted device. When rooted, row 2 for example runs the third decoded command, then the
     * return after the chain ends the method before the toast.
     */
    public static void applySelectedRootOption(final Context context, DialogInterface dialogInterface, int i) {
        // The cast holds because this runs from an AlertDialog's button.
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        // -1 is ListView's value for no checked item.
        if (checkedItemPosition != -1) {
            // Unrooted devices fall through to the toast below.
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
                    // The return statements only skip the toast; without them the no-root toast
                    // would also appear after a command had run.
                    return;
                }
                // Rows 0 to 2 end here.
                return;
            }
            // Reached only when a row is checked and the device is not rooted.
            ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setBackgroundColor(context.getResources().getColor(R.color.error)).show();
        }
    }

    /**
     * Rows 0 to 5 match the six decoded preset labels in the DPI chooser; with row 3 preselected
     * there, confirming without touching the list runs the fourth command.
     */
    public static void applySelectedSixOption(final Context context, DialogInterface dialogInterface, int i) {
        // The checked row, not the button id.
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        // Nothing checked means nothing happens.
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
                    // Row 5 returns here; rows 0 to 4 reach the return below.
                    return;
                }
                return;
            }
            // Only an unrooted device with a checked row gets here.
            ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setBackgroundColor(context.getResources().getColor(R.color.error)).show();
        }
    }

    /**
     * Index-to-command mapping for the seven restart rows. Row 1 is preselected in the chooser, so
     * pressing the positive button immediately runs the command at index 1.
     */
    public static void applySelectedSevenOption(final Context context, DialogInterface dialogInterface, int i) {
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        // Nothing checked, nothing runs.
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
                    // Row 6 returns here; the others reach the return below.
                    return;
                }
                return;
            }
            // Same no-root toast as the other option handlers.
            ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setBackgroundColor(context.getResources().getColor(R.color.error)).show();
        }
    }

    /**
     * Restore handler of the battery dialog: closes the dialog, then runs one fixed decoded
     * command on a rooted device or shows the no-root toast otherwise.
     */
    public static void runWithRoot(AlertDialog alertDialog, final Context context, View view) {
        // Dismissed before the root check, so the dialog closes in both outcomes.
        alertDialog.dismiss();
        // Root check decides command or toast.
        if (ShellExecutor.isRooted()) {
            // Fixed command; the text field is not read.
            ShellExecutor.runCommand(StringDecoder.decode(""), true);
        } else {
            // Unrooted devices get the error toast.
            ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setBackgroundColor(context.getResources().getColor(R.color.error)).show();
        }
    }

    /**
     * Second route into wallpaper saving, used when the permission was missing: after a full grant
     * it builds the same two-row chooser as showFeatureDialog's granted branch but points the
     * positive button at onWallpaperChoice.
     */
    public static void extractWallpaper(AlertDialog alertDialog, final Context context, View view) {
        // The explanation dialog closes before the request.
        alertDialog.dismiss();
        // Decoded permission; it must match the one showFeatureDialog checks.
        PermissionUtil.with(context).permission(StringDecoder.decode(""))
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean z) {
                        // Only a full grant opens the chooser.
                        if (z) {
                            // Same two rows and order as the granted branch in showFeatureDialog.
                            CharSequence[] items = {context.getString(R.string.提取桌面壁纸), context.getString(R.string.提取锁屏壁纸)};
                            // Row 0 preselected; the positive button calls onWallpaperChoice with
                            // the chooser as its interface.
                            AlertDialog choiceDialog = new MaterialAlertDialogBuilder(context).setPositiveButton(R.string.确定, (dialogInterface, i) -> onWallpaperChoice(context, dialogInterface, i)).setNegativeButton(R.string.取消, null).setSingleChoiceItems(items, 0, null).create();
                            choiceDialog.setTitle(context.getString(R.string.提取手机壁纸));
                            // Shown, then widened by the lines below.
                            choiceDialog.show();
                            WindowManager.LayoutParams attributes = choiceDialog.getWindow().getAttributes();
                            attributes.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
                            choiceDialog.getWindow().setAttributes(attributes);
                        }
                    }

                    // Static member declared inside the anonymous callback. It reads the checked
                    // row, hides the keyboard, and starts one thread: row 0 runs
                    // saveHomeWallpaper, row 1 runs saveLockWallpaper, and no row does nothing.
                    public static void onWallpaperChoice(Context context, DialogInterface dialogInterface, int i) {
                        // The row is read from the chooser; i is the button id.
                        int position = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                        if (position != -1) {
                            // Hidden on the UI thread before the worker starts.
                            UpdateUtils.hideKeyboard(context);
                            if (position == 0) {
                                try {
                                    // The try covers only creating and starting the thread;
                                    // exceptions thrown inside saveHomeWallpaper happen on the new
                                    // thread and never reach this catch.
                                    new Thread(() -> saveHomeWallpaper(context)).start();
                                } catch (Exception e) {
                                    // Closes the shared loading dialog if starting the thread
                                    // fails.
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

                    // Runs on the worker thread. saveBitmapToFile receives the bitmap, a decoded
                    // argument and a file name made of a decoded prefix, the current time in a
                    // decoded pattern and a decoded suffix; a null result counts as failure and
                    // only closes the loading dialog.
                    public static void saveHomeWallpaper(Context context) {
                        // A new SimpleDateFormat is created per call, so no formatter is shared
                        // between threads.
                        String sdcardDirectory = UpdateUtils.saveBitmapToFile(context, UpdateUtils.getHomeWallpaper(context),
                                StringDecoder.decode(""),
                                StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + StringDecoder.decode(""));

                        // Non-null path means the file was written.
                        if (sdcardDirectory != null) {
                            // Asks the media scanner to index the file; its callback broadcasts
                            // and reports. The Activity cast throws ClassCastException for any
                            // other Context.
                            MediaScannerConnection.scanFile((Activity) context, new String[]{sdcardDirectory}, null, (s, uri) -> onHomeSaved(context, sdcardDirectory, s, uri));
                        } else {
                            // Failure path: only the loading dialog is closed, with no message.
                            UpdateUtils.loadingDialog.dismiss();
                        }
                    }

                    // Broadcasts a decoded action with the scanned URI as data, closes the loading
                    // dialog, and shows the saved path. str2, the path echoed by the scanner, goes
                    // unused.
                    public static void onHomeSaved(Context context, String str, String str2, Uri uri) {
                        // Action decoded; data set on the next line.
                        Intent intent = new Intent(StringDecoder.decode(""));
                        // uri is the content URI the scanner assigned to the file.
                        intent.setData(uri);
                        ((Activity) context).sendBroadcast(intent);
                        // Closed before the success toast appears.
                        UpdateUtils.loadingDialog.dismiss();
                        // str is non-null here because the caller checked the path before
                        // scanning.
                        ToastBuilder.create((Activity) context).setTitle(R.string.保存成功).setMessageText("" + str).setBackgroundColor(context.getResources().getColor(R.color.success)).show();
                    }

                    // Same as saveHomeWallpaper but with the lock-screen image from
                    // UpdateUtils.getLockWallpaper, finishing in onLockSaved.
                    public static void saveLockWallpaper(Context context) {
                        // Same file-name construction as the home-screen save.
                        String str = UpdateUtils.saveBitmapToFile(context, UpdateUtils.getLockWallpaper(context),
                                StringDecoder.decode(""),
                                StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + StringDecoder.decode(""));

                        // Null means the save failed.
                        if (str != null) {
                            // Scan completion goes to onLockSaved.
                            MediaScannerConnection.scanFile((Activity) context, new String[]{str}, null, (s, uri) -> onLockSaved(context, str, s, uri));
                        } else {
                            UpdateUtils.loadingDialog.dismiss();
                        }
                    }

                    // Same body as onHomeSaved; the two differ only in which save calls them.
                    public static void onLockSaved(Context context, String str, String str2, Uri uri) {
                        Intent intent = new Intent(StringDecoder.decode(""));
                        intent.setData(uri);
                        ((Activity) context).sendBroadcast(intent);
                        UpdateUtils.loadingDialog.dismiss();
                        // Shows the path that was saved.
                        ToastBuilder.create((Activity) context).setTitle(R.string.保存成功).setMessageText("" + str).setBackgroundColor(context.getResources().getColor(R.color.success)).show();
                    }

                    @Override
                    public void onDenied(List<String> list, boolean z) {
                        // Opens the permission settings after a denial flagged true.
                        if (z) {
                            PermissionUtil.startPermissionActivity(context, list);
                        }
                    }
                });
    }

    /**
     * Binds the wallpaper request dialog after show: positive requests the permission through
     * extractWallpaper, negative only dismisses.
     */
    public static void bindWallpaperButtons(AlertDialog alertDialog, final Context context, DialogInterface dialogInterface) {
        Button positiveButton = alertDialog.getButton(-1);
        Button negativeButton = alertDialog.getButton(-2);
        positiveButton.setOnClickListener(v -> extractWallpaper(alertDialog, context, v));
        negativeButton.setOnClickListener(v -> dismissWallpaperDialog(alertDialog, v));
    }

    /**
     * Dismiss-only handler for the wallpaper request dialog.
     */
    public static void dismissWallpaperDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();

    }

    /**
     * Same steps as saveHomeWallpaper, invoked from onListItemSelected for row 0; completion goes
     * to onDesktopWallpaperSaved.
     */
    public static void saveDesktopWallpaper(Context context) {
        String path = UpdateUtils.saveBitmapToFile(context, UpdateUtils.getHomeWallpaper(context),
                StringDecoder.decode(""),
                StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + StringDecoder.decode(""));

        if (path != null) {
            // Scan completion carries the same path through to the toast.
            MediaScannerConnection.scanFile((Activity) context, new String[]{path}, null, (s, uri) -> onDesktopWallpaperSaved(context, path, s, uri));
        } else {
            UpdateUtils.loadingDialog.dismiss();
        }
    }

    /**
     * Broadcasts the scanned URI under a decoded action, closes the loading dialog, and shows a
     * success toast with the path. The cast requires an Activity.
     */
    public static void onDesktopWallpaperSaved(Context context, String str, String str2, Uri uri) {
        // Decoded action; the URI is attached next.
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        Activity activity = (Activity) context;
        activity.sendBroadcast(intent);
        UpdateUtils.loadingDialog.dismiss();
        ToastBuilder.create(activity).setTitle(R.string.保存成功).setMessageText("" + str).setBackgroundColor(context.getResources().getColor(R.color.success)).show();
    }

    /**
     * Identical to onDesktopWallpaperSaved; reached from saveAndScanRecording.
     */
    public static void onWallpaperSaved(Context context, String str, String str2, Uri uri) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(uri);
        Activity activity = (Activity) context;
        activity.sendBroadcast(intent);
        UpdateUtils.loadingDialog.dismiss();
        ToastBuilder.create(activity).setTitle(R.string.保存成功).setMessageText("" + str).setBackgroundColor(context.getResources().getColor(R.color.success)).show();
    }

    /**
     * Validates the battery value before running the root command. Empty text shows
     * R.string.请输入电量值; a value that parses to zero, such as 0 or 000, shows R.string.电量伪装提示;
     * anything else closes the dialog and runs the command on a rooted device. Digit strings
     * beyond the int range make Integer.parseInt throw NumberFormatException.
     */
    public static void applyBatteryLevel(TextInputEditText textInputEditText, TextInputLayout textInputLayout, Context context, AlertDialog alertDialog, View view) {
        // Emptiness is checked before parsing, so parseInt never receives an empty string.
        if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
            textInputLayout.setError(context.getString(R.string.请输入电量值));
            textInputLayout.setErrorEnabled(true);
        } else if (Integer.parseInt(String.valueOf(textInputEditText.getText())) == 0) {
            // Zero is rejected after parsing, so 00 is rejected too.
            textInputLayout.setError(context.getString(R.string.电量伪装提示));
            textInputLayout.setErrorEnabled(true);
        } else {
            // Dismissed only after validation passes; failures keep the dialog open with the error
            // visible.
            alertDialog.dismiss();
            // Root check decides command or toast.
            if (ShellExecutor.isRooted()) {
                // The raw text, not the parsed value, is appended: typing 050 passes the zero
                // check as 50, but the command receives 050.
                ShellExecutor.runCommand(StringDecoder.decode("") + textInputEditText.getText(), true);
            } else {
                ToastBuilder.create((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setBackgroundColor(context.getResources().getColor(R.color.error)).show();
            }
        }
    }

    /**
     * Stops any running pattern.
     */
    public static void cancelVibration(Vibrator vibrator, View view) {
        vibrator.cancel();
    }

    /**
     * The pattern is read as off and on durations in milliseconds: wait 100, vibrate 100, pause
     * 100, vibrate 1000, then start again from index 0, so one cycle lasts 1300 ms.
     */
    public static void startVibration(Vibrator vibrator, View view) {
        // Repeats the pattern from its start until cancelled
        vibrator.vibrate(new long[]{100, 100, 100, 1000}, 0);
    }

    /**
     * Ensures closing the dialog stops vibration, whichever way it was closed.
     */
    public static void stopVibrationOnDismiss(Vibrator vibrator, DialogInterface dialogInterface) {
        vibrator.cancel();
    }




    // Closes the dialog and creates a shortcut for the tool whose name was picked.
    public static void launchTool(AlertDialog dialog, String s, Context context, View v) {

            // Dismisses first, so the confirmation dialog closes even when no branch matches. The
            // branches then follow the order of the launch dispatchers: the openFeature titles,
            // the showFeatureDialog tools, the launchTool picture tools, the openMenuItem lookups,
            // the openToolActivity media tools, the openWebTool and launchTool2 entries, the
            // handleMenuItem tools, and finally the BrowserToolsActivity entries.
            dialog.dismiss();
            // Each branch builds an Intent like the launch dispatchers and passes it to
            // ShortcutHelper instead of starting it.
            if (s.equals(context.getString(R.string.恋爱话术))) {
                // Android's shortcut API needs an action on a shortcut Intent, and every Intent
                // handed to ShortcutHelper in this method has a decoded action set.
                Intent intent = new Intent(context, LoveTalkActivity.class).setAction(StringDecoder.decode(""));
                // Every call passes R.mipmap.ic_launcher and s, so each shortcut shows the app
                // icon labelled with the tool's own title.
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
            // The shortcut targets ProtractorActivity directly, so opening it skips the permission
            // check openFeature performs before launching that tool.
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

            // Browser shortcuts put the same kind of decoded pair into the Intent as the launch
            // branches, plus the action.
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserActivity.class);
                // The action is set before the extra in this block and after it in the next; the
                // Intent ends up the same.
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            // Same browser shortcut shape.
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
            // Shortcuts for showFeatureDialog tools start here.
            if (s.equals(context.getString(R.string.应用管理Apk提取))) {
                Intent intent = new Intent(context, AppActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.屏幕坏点检测))) {
                Intent intent = new Intent(context, ScreenActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            // Wrapped in a try like the launch branch in showFeatureDialog; building the Intent
            // does not check that the component exists, and exceptions from createShortcut are
            // swallowed.
            if (s.equals(context.getString(R.string.系统界面调节工具))) {
                try {
                    Intent launch = new Intent();
                    // Package and class decoded, as in the launch branch.
                    launch.setComponent(new ComponentName(StringDecoder.decode(""),
                            StringDecoder.decode("")));
                    launch.setAction(StringDecoder.decode(""));
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The Intent keeps FLAG_ACTIVITY_NEW_TASK from setFlags.
                    ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, launch, s);

                } catch (Exception error) {

                }
            }
            // Like the other tools launchTool sends through startActivityWithPermission, this
            // shortcut targets its Activity directly, with no permission check.
            if (s.equals(context.getString(R.string.桌面视频壁纸))) {
                Intent intent = new Intent(context, VideoWallpaperActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.系统字体大小调节))) {
                Intent intent = new Intent(context, FontSizeActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            // Decoded label mapping to Video2GifActivity, like the first branch of launchTool.
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, Video2GifActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            // Picture tool shortcuts start here, in launchTool's order.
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

            // This title opens ImageWallActivity from a shortcut, while launchTool shows only a
            // toast for it.
            if (s.equals(context.getString(R.string.壁纸大全))) {
                Intent intent = new Intent(context, ImageWallActivity.class).setAction(StringDecoder.decode(""));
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

            // Browser shortcuts for launchTool's browser entries start here.
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.setClass(context, BrowserActivity.class);
                // The action is set last in this style; order does not affect the Intent.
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
            // The openMenuItem lookup tools start here.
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

            // BdsllActivity with an action and no extras, matching openMenuItem's branch.
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BdsllActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            // Browser shortcuts for openMenuItem's decoded entries.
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
            // Constructor-style browser shortcuts, mirroring the constructor-style launch blocks.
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
            // The openToolActivity media tools start here; PictureUrlActivity and
            // ExtractAudioActivity shortcuts skip the permission gate their menu launches use.
            if (s.equals(context.getString(R.string.全名K歌音乐解析))) {
                Intent intent = new Intent(context, KSongActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            if (s.equals(context.getString(R.string.网易云音乐解析))) {
                Intent intent = new Intent(context, NeteaseSongActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            // Opens PictureUrlActivity directly.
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
            // YsjxActivity with an action only.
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
            // openWebTool's two native targets follow.
            if (s.equals(context.getString(R.string.网页获源))) {
                Intent intent = new Intent(context, WebCodeActivity.class).setAction(StringDecoder.decode(""));
                ShortcutHelper.createShortcut(context, R.mipmap.ic_launcher, intent, s);
            }
            // Decoded label for JsonActivity, as in openWebTool.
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
            // The launchTool2 text tools start here.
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
            // Constructor-style browser shortcuts matching launchTool2's first browser group.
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

            // The handleMenuItem native tools start here; its dialog and network entries have no
            // shortcut branches.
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
            // Browser shortcuts matching handleMenuItem's browser entries.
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
            // Constructor-style browser shortcuts matching openBrowserTool's first eighteen
            // entries.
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
            // Eight BrowserToolsActivity shortcuts put s itself as the extra value, the same as
            // the last eight branches of openBrowserTool.
            if (s.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent(context, BrowserToolsActivity.class);
                // s already equals the decoded label here, so the value matches what
                // openBrowserTool sends.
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



    /**
     * Dismiss-only handler for the amount dialog's cancel button.
     */
    public static void onCancelClick(AlertDialog d, View v) {d.dismiss();}

    /**
     * Ignores mp and starts the static mediaPlayer, which is the same object the listener was
     * registered on; the loading dialog closes just before playback begins.
     */
    public static void startPlayback(MediaPlayer mp) {UpdateUtils.loadingDialog.dismiss();mediaPlayer.start();}

    /**
     * Saves the lock-screen image from UpdateUtils.getLockWallpaper under a timestamped decoded
     * name, has it scanned, and finishes in onWallpaperSaved; it runs on the worker thread started
     * by onListItemSelected for row 1.
     */
    public static void saveAndScanRecording(Context context) {
        // Same file-name construction as the other wallpaper saves.
        String f = UpdateUtils.saveBitmapToFile(context,UpdateUtils.getLockWallpaper(context),StringDecoder.decode(""),StringDecoder.decode("") + new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + StringDecoder.decode(""));
        // Null means the bitmap was not written.
        if (f != null) {
            // Make the saved file visible to the media store
            MediaScannerConnection.scanFile((Activity) context, new String[]{f}, null, (p, u) -> {
                // p is the scanned path and u its content URI.
                onWallpaperSaved(context,f,p,u);
            });
        }else {
            // Failure path: only the loading dialog is closed.
            UpdateUtils.loadingDialog.dismiss();
        }
    }

    /**
     * Rejects empty input; otherwise dismisses and starts an Intent with a decoded action and a
     * URI of decoded prefix, typed digits and decoded suffix, so typing 12345 yields
     * prefix12345suffix. No component is set, so Android picks the handler, and
     * ActivityNotFoundException propagates if none exists.
     */
    public static void openQqChat(TextInputEditText qq, TextInputLayout input, Context context, AlertDialog d, View v){
        // TextUtils.isEmpty treats null and zero-length text alike.
        if (TextUtils.isEmpty(qq.getText())) {
            input.setError(context.getString(R.string.请输入QQ帐号));
            input.setErrorEnabled(true);
        } else {
            // Dismissed before the launch, so the dialog is gone even if the launch throws.
            d.dismiss();context.startActivity(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + qq.getText() + StringDecoder.decode(""))));
        }
    }

    /**
     * Dismiss-only handler for the second account dialog.
     */
    public static void onCloseClick(AlertDialog d, View v) {d.dismiss();}

    /**
     * Same as openQqChat except that the URI ends with the typed number, with no suffix.
     */
    public static void openQqUser(TextInputEditText qq, TextInputLayout input, Context context, AlertDialog d, View v){
        if (TextUtils.isEmpty(qq.getText())) {
            input.setError(context.getString(R.string.请输入QQ帐号));
            input.setErrorEnabled(true);
        } else {
            // Dismisses, then launches an implicit Intent built from the decoded action and URI.
            d.dismiss(); context.startActivity(new Intent(StringDecoder.decode(""),Uri.parse(StringDecoder.decode("") + qq.getText())));
        }
    }

    /**
     * Negative-button handler of the DPI chooser; d and which go unused. The chooser closes by
     * itself because that button keeps the default dismissal.
     */
    public static void checkRootAndRun(Context context,DialogInterface d, int which) {
        // Rooted: one fixed decoded command runs, whatever row is checked.
        if (ShellExecutor.isRooted()) {
            ShellExecutor.runCommand(StringDecoder.decode(""),true);
        }else {
            // This toast uses ToastBuilder.with and setColor, a different builder chain from the
            // create calls elsewhere in the file.
            ToastBuilder.with((Activity) context).setTitle(R.string.无Root权限).setMessage(R.string.没有Root权限).setColor(context.getResources().getColor(R.color.error)).show();
        }
    }

    /**
     * Builds a URL from a decoded prefix, the typed amount and a decoded suffix (typing 88 gives
     * prefix88suffix), then plays it through the shared mediaPlayer. Empty input shows
     * R.string.请输入金额数量 and keeps the dialog open.
     */
    public static void playAudioFromUrl(TextInputEditText url, TextInputLayout input, Context context, AlertDialog d, View v) {
        // Only emptiness is checked; the digits are used as typed.
        if (TextUtils.isEmpty(url.getText())) {
            input.setError(context.getString(R.string.请输入金额数量));
            input.setErrorEnabled(true);
        } else {
            // Dismissed before the URL is built.
            d.dismiss();String pUrl = StringDecoder.decode("") + url.getText() + StringDecoder.decode("");
            // Keyboard hidden before loading starts.
            UpdateUtils.hideKeyboard(context);
            // The try covers reset, source, prepare and listener registration.
            try {
                // reset returns the player to the Idle state, the only state where setDataSource
                // is allowed, so a sound still playing from an earlier tap stops here.
                // prepareAsync returns at once, and startPlayback runs once the source is ready.
                // Failures such as IOException or IllegalStateException go to the catch, which
                // only closes the loading dialog.
                mediaPlayer.reset();mediaPlayer.setDataSource(pUrl);mediaPlayer.prepareAsync();mediaPlayer.setOnPreparedListener(mp -> {startPlayback(mp);});mediaPlayer.setOnCompletionListener(mp -> {onPlaybackComplete(mp);});
            } catch (Exception ignored) {UpdateUtils.loadingDialog.dismiss();}
        }
    }

    /**
     * Positive-button handler of the wallpaper chooser when the permission was already granted:
     * row 0 saves the home-screen image through saveDesktopWallpaper, row 1 the lock-screen image
     * through saveAndScanRecording, each on its own new thread.
     */
    public static void onListItemSelected(Context context, DialogInterface d, int which) {
        // The checked row, not the button id in which.
        int index = ((AlertDialog) d).getListView().getCheckedItemPosition();
        // Nothing checked means nothing happens.
        if (index != -1) {
            UpdateUtils.hideKeyboard(context);
            // Row 0 is the R.string.提取桌面壁纸 entry.
            if (index == 0) {
                try {
                    // The catch sees only failures to start the thread; errors inside
                    // saveDesktopWallpaper stay on the worker thread.
                    new Thread(() -> saveDesktopWallpaper(context)).start();
                } catch (Exception e){UpdateUtils.loadingDialog.dismiss();}
            }
            // Row 1 is the R.string.提取锁屏壁纸 entry.
            if (index == 1) {
                try {
                    // Runs saveAndScanRecording on the new thread.
                    new Thread(() -> saveAndScanRecording(context)).start();
                } catch (Exception e){UpdateUtils.loadingDialog.dismiss();}
            }
        }
    }

    /**
     * Empty completion handler; after a sound finishes, the player stays in the PlaybackCompleted
     * state until the next playAudioFromUrl call resets it.
     */
    public static void onPlaybackComplete(MediaPlayer mp) {}

}
