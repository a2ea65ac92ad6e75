/*
 * Lets the user choose a picture, type text, pick a colour and a level on the seek bar, then
 * renders a text mosaic of the picture on a worker thread. onActivityResult stores the first
 * returned path in imgPath and a downsampled preview in bitmap, and button2 needs both before it
 * starts a ConvertThread with a snapshot of the current colour, text and seek-bar value. The
 * thread writes a PNG to the file chosen by getOutputFile and sends the bytes, or null on failure,
 * to handler on the UI thread. The handler then shows the result, reports the saved path and
 * passes the file to the media scanner.
 */
package com.dornera.toolbox;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

import util.ColorPickerBuilder;
import app.util.UpdateUtils;
import util.MediaScanner;
import app.util.FileUtils;
import app.util.MosaicUtils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PictureTextActivity extends AppCompatActivity  {
	
	/**
	 * ARGB value, opaque black until the user confirms a colour in the picker; it is read only
	 * when a conversion starts.
	 */
	private int color = 0xFF000000;
	
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.ys)
	public MaterialCardView ys;
	@BindView(R.id.ys1)
	public MaterialCardView ys1;
	@BindView(R.id.img)
	public ImageView img;
	@BindView(R.id.seekbar1)
	public DiscreteSeekBar seekbar1;
	@BindView(R.id.textInputLayout)
	public TextInputLayout textInputLayout;
	@BindView(R.id.textInputEditText)
	public TextInputEditText textInputEditText;
	@BindView(R.id.button1)
	public MaterialButton button1;
	@BindView(R.id.button2)
	public MaterialButton button2;
	
	/**
	 * onActivityResult compares against the literal 101, so changing this value alone would stop
	 * results from being handled.
	 */
	public final int REQ_CD_IMAGE = 101;
	
	/**
	 * onCreate sets its type and extra before any button can launch it, so it is configured once
	 * and reused on every tap.
	 */
	private Intent image = new Intent(StringDecoder.decode(""));
	/**
	 * Serves both as the preview and as the marker that a picture is loaded; button2 refuses to
	 * convert while it is null.
	 */
	private Bitmap bitmap = null;
	/**
	 * Set in the same block as bitmap, so a non-null bitmap means this path is also set.
	 */
	private File imgPath;
	private String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();//获取SD卡根目录
	private boolean isFinish = false;
	/**
	 * Created on the first successful conversion and reused for later ones.
	 */
	private MediaScanner mediaScanner;
	/**
	 * Holds only the most recent worker; each tap of button2 replaces it with a new thread.
	 */
	private ConvertThread convertThread;
	
	/**
	 * Builds the output folder under the storage root from two decoded segments, creates it if
	 * needed, and returns null if creation fails. The file keeps the source name, so a source of
	 * /a/b/cat.jpg is saved as <folder>/cat.jpg. imgPath must already be set, and while it is
	 * unchanged this returns the same path that was given to the thread.
	 */
	private File getOutputFile(){
		File okeFunDir = new File(SDCARD + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode(""));
		if (!okeFunDir.exists()) {
			if(!okeFunDir.mkdirs()) return null;
		}
		String fileName = imgPath.getName();
		return new File(okeFunDir, fileName);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				byte[] imgBytes = (byte[])msg.obj;
				// A null payload means convert caught an exception and wrote no complete result.
				if (imgBytes == null) {
					ToastBuilder.with(PictureTextActivity.this)
							.title(R.string.温馨提示)
							.message(R.string.转换失败)
							.color(getResources().getColor(R.color.error))
							.show();
				} else {
					isFinish = true;
					// Decodes the returned PNG bytes rather than reading the saved file back from
					// disk.
					img.setImageBitmap(BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length));
					ToastBuilder.with(PictureTextActivity.this)
							.title(R.string.转换成功)
							.messageText(getString(R.string.已保存到) + getOutputFile().getAbsolutePath())
							.color(getResources().getColor(R.color.success))
							.show();
					UpdateUtils.loadingDialog.dismiss();
					if (mediaScanner == null)
						mediaScanner = new MediaScanner(PictureTextActivity.this);
					mediaScanner.scanFile(
							getOutputFile().getAbsolutePath(),
							StringDecoder.decode(""));
				}
			}
		}
	};
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		// 101 is REQ_CD_IMAGE and -1 is Activity.RESULT_OK; cancelled or unrelated results fall
		// through untouched.
		if (_requestCode == 101) {
			if (_resultCode == -1) {
				final ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					// Several returned items arrive as ClipData and a single item as getData; both
					// are turned into file paths.
					if (_data.getClipData() != null) {
						for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
							ClipData.Item _item = _data.getClipData().getItemAt(_index);
							_filePath.add(FileUtils.getPathFromUri(getApplicationContext(), _item.getUri()));
						}
					} else {
						_filePath.add(FileUtils.getPathFromUri(getApplicationContext(), _data.getData()));
					}
					TransitionManager.beginDelayedTransition(root, new AutoTransition());
					img.setVisibility(View.VISIBLE);
					// Only the first path is used; if three items come back, the other two are
					// ignored.
					imgPath = new File(_filePath.get((int)(0)));
					// The preview is decoded within bounds of 1024 by 1024, but ConvertThread
					// decodes the source file again in full, so this size does not limit the
					// output.
					bitmap = FileUtils.decodeSampledBitmap(_filePath.get((int)(0)), 1024, 1024);
					img.setImageBitmap(bitmap);
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_picture_text);
		ButterKnife.bind(this);
		ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
		
		toolbar.setTitle(getString(R.string.图片文字化));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		toolbar.setNavigationOnClickListener(_v -> onBackPressed());
		
		image.setType(StringDecoder.decode(""));
		image.putExtra(StringDecoder.decode(""), true);
		
		button1.setOnClickListener(v -> {
			startActivityForResult(image, REQ_CD_IMAGE);
		});
		
		button2.setOnClickListener(v -> {
			// Checks run in order: missing text sets an error on the input layout, a missing
			// picture shows a toast, and only when both pass does a conversion start.
			if (TextUtils.isEmpty(textInputEditText.getText())) {
				textInputLayout.setError(getString(R.string.请输入文字内容));
				textInputLayout.setErrorEnabled(true);
			} else if (bitmap == null) {
				ToastBuilder.with(this)
						.title(R.string.温馨提示)
						.message(R.string.请先选择图片)
						.color(getResources().getColor(R.color.error))
						.show();
			} else {
				UpdateUtils.hideKeyboard(PictureTextActivity.this);
				File imgFile = getOutputFile();
				// The seek-bar progress is passed as the mosaic level; the values are copied now,
				// so later UI edits do not affect this run.
				convertThread = new ConvertThread(handler, imgPath, imgFile, color, textInputEditText.getText().toString(), seekbar1.getProgress());
				convertThread.start();
			}
		});
		
		ys.setOnClickListener(v -> {
			final ColorPickerBuilder colorPickerBuilder = ColorPickerBuilder.with(v.getContext())
					.setTitle(getString(R.string.背景颜色))
					.setInitialColor(color)
					.setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
					.setDensity(12)
					.setOnColorChangedListener(selectedColor -> {
					})
					.setPositiveButton(getString(R.string.确定), (dialog, selectedColor, allColors) -> {
						// The colour is stored only when the dialog is confirmed; live changes and
						// cancel leave it as it was.
						color = selectedColor;
						ys1.setCardBackgroundColor(selectedColor);
					})
					.setNegativeButton(getString(R.string.取消), (dialog, which) -> {
					})
					.setLightnessSliderEnabled(true)
					.setAlphaSliderEnabled(false)
					.setButtonColor(getResources().getColor(R.color.editTextColor));
			colorPickerBuilder.build().show();
		});
		
		textInputEditText.addTextChangedListener(new TextWatcher(){
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				// Any edit clears the empty-text error that button2 may have set.
				textInputLayout.setErrorEnabled(false);
			}
			
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {}
			
			@Override
			public void afterTextChanged(Editable _param1) {}
		});
	}
	
	/*
	 * Renders the text mosaic off the UI thread, saves it as PNG
	 * and posts the resulting bytes to the handler.
	 */
	public class ConvertThread extends Thread {
		public File sourceFile;
		public File outputFile;
		public String text;
		public int progress;
		/**
		 * 0 selects the text mosaic in convert and any other value selects the plain mosaic; the
		 * constructor sets 0.
		 */
		public int mode = 0;
		public Handler replyHandler;
		/**
		 * Hides the activity's color field, so the thread uses the value captured when it was
		 * built.
		 */
		public int color;
		
		public ConvertThread(Handler replyHandler, File sourceFile, File outputFile, int color, String text, int progress){
				this.replyHandler = replyHandler;
				this.sourceFile = sourceFile;
				this.outputFile = outputFile;
				this.text = text;
				this.progress = progress;
				this.mode = 0;
				this.color = color;
		}
		
		/**
		 * Reads the source at full size, transforms it, compresses it once to PNG, writes those
		 * bytes to outputFile and returns the same array. Any exception on the way yields null.
		 */
		public final byte[] convert(File sourceFile, File outputFile, String text, int mosaicLevel){
			Bitmap sourceBitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
			Bitmap convertBitmap;
			if(mode == 0 ) convertBitmap = MosaicUtils.drawTextMosaic(sourceBitmap, color, text, mosaicLevel);
			else convertBitmap = MosaicUtils.mosaic(sourceBitmap, mosaicLevel);
			FileOutputStream fos = null;
			ByteArrayOutputStream bos = null;
			byte[] buffer;
			try {
				fos = new FileOutputStream(outputFile);
				bos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				convertBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				buffer = bos.toByteArray();
				fos.write(buffer, 0, buffer.length);
				fos.flush();
				return buffer;
			} catch (Exception e) {
				// The error is only logged; execution continues to the final return null, which
				// the handler reports as a failure.
				e.printStackTrace();
			} finally {
				// Each stream is closed in its own try, so a failure closing one does not skip
				// closing the other.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}
		
		@Override
		public void run() {
			byte[] resultBytes;
			resultBytes = convert(this.sourceFile, this.outputFile, this.text, this.progress);
			// what = 1 is the only code the handler acts on; the bytes, possibly null, go in obj.
			replyHandler.sendMessage(replyHandler.obtainMessage(1, resultBytes));
		}
	}
}
