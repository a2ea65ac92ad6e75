package app.menu;
import android.content.Context;
import android.content.Intent;
import com.dornera.toolbox.Base64Activity;
import com.dornera.toolbox.BrowserActivity;
import com.dornera.toolbox.MiniEnglishActivity;
import com.dornera.toolbox.MorseCodeActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.RC4Activity;
import com.dornera.toolbox.SmallDigitActivity;
import com.dornera.toolbox.SpecialTextActivity;
import com.dornera.toolbox.SplitWordActivity;
import com.dornera.toolbox.Utf8Activity;

import app.crypto.StringDecoder;

/*
 *    这个类负责常用工具的启动。
 * */
public class ToolLauncher {
	public static void launchTool2(Context context, String str) {
		//这里符合条件的话，直接就开始才发射
		if (str.equals(context.getString(R.string.拆字))) {
			context.startActivity(new Intent(context, SplitWordActivity.class));
		}
		if (str.equals(context.getString(R.string.摩斯电码))) {
			context.startActivity(new Intent(context, MorseCodeActivity.class));
		}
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

		if (str.equals(StringDecoder.decode(""))) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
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
			context.startActivity(intent);
		}
	}

}
