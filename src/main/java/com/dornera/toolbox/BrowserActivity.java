/*
 * Hosts an AgentWeb browser inside the root layout and loads a URL taken from the starting intent.
 * The page title replaces the toolbar title. Reaching full progress closes UpdateUtils' shared
 * loading dialog. Long-pressing an image opens a preview dialog, and saving it downloads the image
 * through Glide on a worker thread, copies it to a timestamped file, runs the media scanner and
 * then shows a toast. DownloadHandler takes over downloads, and the menu can refresh, copy or open
 * the current URL, or hide the action bar.
 */
package com.dornera.toolbox;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutionException;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;
import app.util.FileUtils;

public class BrowserActivity extends AppCompatActivity{

	@BindView(R.id.root)
	public LinearLayout root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	
	/**
	 * Created in onCreate. onBackPressed, the long-press listener and the menu handlers all use
	 * it, so they rely on onCreate having run.
	 */
	private AgentWeb mAgentWeb;
	/**
	 * Written by the save thread and then read in the media-scan callback and the toast. It is
	 * held in a field so that both lambdas see the same path.
	 */
	private String imagePath1 = null;

	private WebChromeClient mWebChromeClient = new WebChromeClient(){
		@Override
		public void onProgressChanged(WebView view, int newProgress){
			// Earlier progress values are ignored, so the shared static dialog closes only once
			// loading reaches 100.
			if(newProgress == 100){
				UpdateUtils.loadingDialog.dismiss();
			}
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title){
			super.onReceivedTitle(view, title);
			toolbar.setTitle(title);
		}
	};

	// Downloads the image into Glide's cache and returns the cached file's path
	private String getImagePath(String picUrl){
		FutureTarget<File> target = Glide.with(this)
				.load(picUrl)
				.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
		String imagePath = null;
		try{
			// get() blocks until Glide has fetched the full-size file, so this must not run on the
			// main thread. On interruption or failure, the error is printed and the method returns
			// null.
			File imageFileCache = target.get();
			imagePath = imageFileCache.getAbsolutePath();
		}catch(InterruptedException e){
			e.printStackTrace();
		}catch(ExecutionException e){
			e.printStackTrace();
		}

		return imagePath;
	}
	/**
	 * Copies the file byte for byte in 1444-byte chunks when the source exists. A null path makes
	 * new File throw NullPointerException, which is caught and printed, so nothing is written.
	 */
	public void copyFile(String oldPath$Name,String newPath$Name){
		try{
			File oldFile=new File(oldPath$Name);
			if (oldFile.exists()){
				FileInputStream fileInputStream=new FileInputStream(oldPath$Name);
				FileOutputStream fileOutputStream=new FileOutputStream(newPath$Name);
				byte[] buffer=new byte[1444];
				int byteSum=0;
				int byteRead;
				// read returns -1 at end of stream. Only byteRead bytes are written per chunk, so
				// a 3000-byte file goes out as 1444, 1444 and 112.
				while (-1!=(byteRead=fileInputStream.read(buffer))){
					byteSum+=byteRead;
					System.out.println(byteSum);
					fileOutputStream.write(buffer,0,byteRead);
				}
				fileInputStream.close();
				
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
					}
				});
			
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	

	@Override
	public void onBackPressed(){
		// back() reports whether it could step back in web history. Only when there is nothing
		// left to go back to does the activity close.
		if(!mAgentWeb.back()){
			finish();
		}
	}

	@Override
	public void onCreate(Bundle bundle){

		super.onCreate(bundle);

		setContentView(R.layout.activity_browser);

		ButterKnife.bind(this);
		
		
		
		
		 ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();

		 toolbar.setTitle(getString(R.string.app_name));
		 setSupportActionBar(toolbar);
		 getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		 getSupportActionBar().setHomeButtonEnabled(true);
		 // Unlike the back key, the toolbar arrow closes the activity at once, without walking
		 // back through web history.
		 toolbar.setNavigationOnClickListener(view -> finish());
		 
		 
		 
		 UpdateUtils.hideKeyboard(this);
		 // Places the web view in root with -1 (MATCH_PARENT) for both sizes, adds a progress bar
		 // tinted with a decoded color, attaches the chrome client above, and loads the intent
		 // extra's URL.
		 mAgentWeb = AgentWeb.with(this)
				 .setAgentWebParent(root, new LinearLayout.LayoutParams(-1, -1))
				 .useDefaultIndicator(Color.parseColor(StringDecoder.decode("")))
				 .setWebChromeClient(mWebChromeClient)
				 .createAgentWeb()
				 .ready()
				 .go(getIntent().getStringExtra(StringDecoder.decode("")));

		 mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		 mAgentWeb.getWebCreator().getWebView().getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(this));
		// Long-pressing an image opens a preview dialog that offers to save it
		mAgentWeb.getWebCreator().getWebView().setOnLongClickListener(view -> {
					final WebView.HitTestResult hitTestResult = mAgentWeb.getWebCreator().getWebView().getHitTestResult();
					// Only plain images and linked images are handled. Any other hit returns
					// false, so the web view's default long-press behaviour still runs.
					if(hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
						String url = hitTestResult.getExtra();

						final AlertDialog dialog = new MaterialAlertDialogBuilder(BrowserActivity.this).create(); 
						View view2 = View.inflate(BrowserActivity.this, R.layout.dialog_tp, null); 
						dialog.setView(view2); 
						dialog.show(); 
						
						final ImageView imageView = view2.findViewById(R.id.imageView); 
						MaterialButton button1 = view2.findViewById(R.id.button1); 
						MaterialButton button2 = view2.findViewById(R.id.button2); 
						
						
						button1.setText(R.string.取消);
						button1.setBackgroundColor(getResources().getColor(R.color.itemBackColor));
						button1.setTextColor(getResources().getColor(R.color.editTextColor));
						
						
						button2.setText(R.string.保存); 
						button2.setBackgroundColor(getResources().getColor(R.color.zts)); 
						button2.setTextColor(getResources().getColor(R.color.white)); 
						
						
						String imageUrl = url; 
						// A thumbnail at 0.1 of full size shows first while the full image loads.
						Glide.with(this).load(imageUrl)
								.thumbnail(0.1f)
								.fitCenter()
								.priority(Priority.IMMEDIATE)
								.into(imageView);
						button1.setOnClickListener(view4 -> dialog.dismiss());
						
						button2.setOnClickListener(view3 -> {
									dialog.dismiss();
									try{
										UpdateUtils.hideKeyboard(BrowserActivity.this); 
										// The save runs on a new thread because getImagePath
										// blocks on a network download. The directory is created
										// first when it is missing.
										Thread thread = new Thread(()->{ 
												if(!FileUtils.fileExists(FileUtils.getExternalStoragePath().concat(StringDecoder.decode("")))){ 
													FileUtils.mkdirsIfNotExists(FileUtils.getExternalStoragePath().concat(StringDecoder.decode(""))); } 
												
												// The loaded drawable decides which of two decoded
												// name patterns is used. Both patterns embed
												// currentTimeMillis, so every save gets a new name
												// unless two happen in the same millisecond.
												if(imageView.getDrawable() instanceof GifDrawable){ 
                                                    imagePath1 = Environment.getExternalStorageDirectory().getAbsolutePath()+StringDecoder.decode("")+System.currentTimeMillis()+StringDecoder.decode(""); 
													
												}else{ 
													imagePath1 = Environment.getExternalStorageDirectory().getAbsolutePath()+StringDecoder.decode("")+System.currentTimeMillis()+StringDecoder.decode(""); 
												} 
												copyFile(getImagePath(url), imagePath1); 
												
												// The Thread object is only used as a Runnable here:
												// its body runs on the main thread and it is never
												// started.
												runOnUiThread(new Thread(()->{ 
														// After scanning, the callback broadcasts an intent
														// carrying the scanned uri, closes the shared
														// loading dialog and shows the saved path in a
														// success toast.
														MediaScannerConnection.scanFile(BrowserActivity.this, new String[]{imagePath1}, null, (path, uri)->{ 
																Intent intent1 = new Intent(StringDecoder.decode("")); 
																intent1.setData(uri); 
																sendBroadcast(intent1); 
																
																UpdateUtils.loadingDialog.dismiss(); 
																
																
																ToastBuilder.with(BrowserActivity.this).setTitle(R.string.保存成功).setMessage(getString(R.string.已保存到)+imagePath1).setBackgroundColor(getResources().getColor(R.color.success)).show(); 
															});
													})); 
											});
										thread.start(); 
									}catch(Exception e){} 
								});

						// Sets the dialog width to nine tenths of the screen, dividing first. For
						// example, 1080 px gives 108*9 = 972 and 1085 px also gives 972. Returning
						// true consumes the long press.
						WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  p.width = getResources().getDisplayMetrics().widthPixels/10*9; dialog.getWindow().setAttributes(p);  return true; 
					} 
					return false; 
				});


		 // Every download the page starts is routed to a confirmation dialog instead of starting
		 // directly.
		 mAgentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadHandler(this));
		 
		 
		 
		 
		
		
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		
		// Item ids 0 to 3 are matched in onOptionsItemSelected. All items share order 0, so they
		// appear in the order they are added, and only refresh is always shown as an icon.
		menu.add(0, 0, 0, R.string.刷新当前网页).setIcon(R.drawable.ic_twotone_refresh_24).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, 3, 0, StringDecoder.decode(""));
		menu.add(0, 1, 0, R.string.复制网址);
		menu.add(0, 2, 0, R.string.在浏览器打开);
		
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Each id is checked separately. An unknown id matches none of the checks and only reaches
		// super.
		int id = item.getItemId();
		String um = (String)item.getTitle();
		
		
		if (id == 0){
			mAgentWeb.getWebCreator().getWebView().reload();
		}
		
		if (id == 1){
			ClipboardManager cm = (ClipboardManager) getSystemService(StringDecoder.decode(""));
			cm.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(""), mAgentWeb.getWebCreator().getWebView().getUrl()));
			ToastBuilder.with(BrowserActivity.this).setTitle(R.string.复制成功).setMessage(R.string.链接已成功复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
		}
		
		if (id == 2){
			// Opens the current URL with an intent whose action is decoded at runtime.
			Uri uri = Uri.parse(mAgentWeb.getWebCreator().getWebView().getUrl());
			Intent it = new Intent();
			it.setAction(StringDecoder.decode(""));
			it.setData(uri);
			startActivity(it);
		}

		
		if (id == 3){
			// Nothing in this activity shows the action bar again after this.
			getSupportActionBar().hide();
		}

		
		
		return super.onOptionsItemSelected(item);
	}

}
