package app.menu;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import com.dornera.toolbox.AbbreviatedActivity;
import com.dornera.toolbox.BdsllActivity;
import com.dornera.toolbox.BrowserActivity;
import com.dornera.toolbox.BrowserToolsActivity;
import com.dornera.toolbox.DictionaryActivity;
import com.dornera.toolbox.EmoticonActivity;
import com.dornera.toolbox.IconSearchActivity;
import com.dornera.toolbox.IdiomActivity;
import com.dornera.toolbox.IpSiteActivity;
import com.dornera.toolbox.MusicActivity;
import com.dornera.toolbox.PhoneAttributionActivity;
import com.dornera.toolbox.PowerActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.RubbishActivity;

import app.crypto.StringDecoder;

public class ToolLauncher {

	public static MediaPlayer mediaPlayer = new MediaPlayer();

	/**
	 * 启动相关的原生工具或网页
	 * @param context 当前活动
	 * @param command 命令
	 * */
	public static void openMenuItem (Context context, String command) {
		// 王者荣耀最低战力地区
		if (command.equals(context.getString(R.string.王者荣耀最低战力地区查询))) {
			Intent intent = new Intent(context, PowerActivity.class);
			context.startActivity(intent);
		}
		// 地理位置
		if (command.equals(context.getString(R.string.IP查询地理位置))) {

			Intent intent = new Intent(context, IpSiteActivity.class);
			context.startActivity(intent);
		}
		// 字典查询
		if (command.equals(context.getString(R.string.字典查询))) {
			Intent intent = new Intent(context, DictionaryActivity.class);
			context.startActivity(intent);
		}
		// 手机号归属地
		if (command.equals(context.getString(R.string.手机号归属地查询))) {
			Intent intent = new Intent(context, PhoneAttributionActivity.class);
			context.startActivity(intent);
		}
		// 成语词典
		if (command.equals(context.getString(R.string.成语词典))) {
			Intent intent = new Intent(context, IdiomActivity.class);
			context.startActivity(intent);
		}
		// 音乐搜索
		if (command.equals(context.getString(R.string.音乐搜索器))) {
			Intent intent = new Intent(context, MusicActivity.class);
			context.startActivity(intent);
		}
		// 缩写词典
		if (command.equals(context.getString(R.string.缩写查询))) {
			Intent intent = new Intent(context, AbbreviatedActivity.class);
			context.startActivity(intent);
		}
		// 表情包搜索
		if (command.equals(context.getString(R.string.表情包搜索))) {
			Intent intent = new Intent(context, EmoticonActivity.class);
			context.startActivity(intent);
		}
		// 垃圾分类
		if (command.equals(context.getString(R.string.垃圾分类查询))) {
			Intent intent = new Intent(context, RubbishActivity.class);
			context.startActivity(intent);
		}
		// 阿里图标库
		if (command.equals(context.getString(R.string.阿里图标库搜索))) {
			Intent intent = new Intent(context, IconSearchActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BdsllActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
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
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
			intent.setClass(context, BrowserActivity.class);
			context.startActivity(intent);
		}
		if (command.equals("")) {
			Intent intent = new Intent();
			intent.putExtra(StringDecoder.decode(""),
					"");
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
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""),
					StringDecoder.decode(""));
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
		if (command.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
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

	}
}
