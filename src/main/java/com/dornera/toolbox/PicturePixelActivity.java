/*
 * Lets the user pick an image, shows a preview of it, and on request turns the original file into
 * a pixel mosaic on a worker thread, saving the result as a PNG under external storage. A picker
 * result sets both imgPath, the source file the converter reads, and bitmap, the downscaled
 * preview that also serves as the "image chosen" check. The convert button builds a ConvertThread
 * from imgPath, the path from getOutputFile and the seek bar progress. The thread posts its PNG
 * bytes back through handler, which runs on the main thread, shows the result, reports success or
 * failure and passes the saved path to MediaScanner, so a conversion must follow a successful
 * pick.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

import app.util.FileUtils;
import util.MediaScanner;
import app.util.MosaicUtils;
import app.util.UpdateUtils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PicturePixelActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.seekbar1)
    public DiscreteSeekBar seekbar1;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    
    private int color = 0xFF000000;
    public final int REQ_CD_IMAGE = 101;
    /**
     * Picker intent built once; its action comes from a decoded string, and onCreate adds its type
     * and a boolean extra before any button can launch it.
     */
    private Intent image = new Intent(StringDecoder.decode(""));
    private Bitmap bitmap = null;
    /**
     * Root of external storage, read once when the activity is constructed; getOutputFile builds
     * the output folder under it.
     */
    private String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Set only after a conversion result has been shown.
     */
    private boolean isFinish = false;

    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data){
        super.onActivityResult(_requestCode, _resultCode, _data);
        if (_requestCode == REQ_CD_IMAGE) {
            if (_resultCode != RESULT_OK) return;
            ArrayList<String> _filePath = new ArrayList<>();
            // A multi-item selection arrives as ClipData and each item's uri is resolved to a
            // path; otherwise the single uri from getData is used. Only the first path is read
            // below, so extra picks are ignored.
            if (_data != null && _data.getClipData() != null) {
                for (int i = 0; i < _data.getClipData().getItemCount(); i++) {
                    ClipData.Item item = _data.getClipData().getItemAt(i);
                    _filePath.add(FileUtils.getPathFromUri(getApplicationContext(), item.getUri()));
                }
            } else if (_data != null) _filePath.add(FileUtils.getPathFromUri(getApplicationContext(), _data.getData()));
            else return;
            TransitionManager.beginDelayedTransition(root, new AutoTransition());
            img.setVisibility(View.VISIBLE);
            // imgPath keeps the full source file for the converter, while bitmap holds only the
            // preview decoded with the 1024 by 1024 bounds, so the mosaic is made from the
            // original file, not from this preview.
            imgPath = new File(_filePath.get(0));
            bitmap = FileUtils.decodeSampledBitmap(_filePath.get(0), 1024, 1024);
            img.setImageBitmap(bitmap);
        }
    }

    /**
     * Most recently started converter; a new one is created on each press of the convert button.
     */
    private ConvertThread convertThread;
    private File imgPath;

    /**
     * Worker that runs one conversion off the main thread and hands the PNG bytes, or null on
     * failure, to handler as a message with what set to 1.
     */
    public class ConvertThread extends Thread {
        public File sourceFile;
        public File outputFile;
        // 0 draws a text mosaic, anything else a plain block mosaic
        public int variant = 0;
        public String style;
        public int level;
        public int progress;
        public Handler handler;
        
        /**
         * Stores the inputs for run; style and level keep their defaults, and variant is set to 1,
         * so convertImage takes the block mosaic branch.
         */
        public ConvertThread(Handler handler, File inputFile, File outputFile, int progress){
            this.handler = handler;
            this.sourceFile = inputFile;
            this.outputFile = outputFile;
            this.progress = progress;
            variant = 1;
        }
        
        /**
         * Decodes inputFile at full size and applies the mosaic. It then encodes the result as PNG
         * into memory and writes the same bytes to outputFile, returning them so the caller can
         * display the result without reading the file back. Any exception while opening, encoding
         * or writing, including a null outputFile, is logged and yields null.
         */
        public final byte[] convertImage(File inputFile, File outputFile, String style, int progress){
            Bitmap sourceBitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath());
            Bitmap resultBitmap;
            if(variant==0){
                resultBitmap = MosaicUtils.drawTextMosaic(sourceBitmap, level, style, progress);
            }else{
                resultBitmap = MosaicUtils.mosaic(sourceBitmap, progress);
            }
            FileOutputStream fs=null;
            ByteArrayOutputStream baos=null;
            try {
                fs = new FileOutputStream(outputFile);
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality of 100 has no effect; the whole encoded image is
                // buffered in baos before it is written.
                resultBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
                byte[] b = baos.toByteArray();
                fs.write(b,0,b.length);
                fs.flush();
                return b;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally{
                if(fs!=null){
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(baos!=null){
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        @Override
        public void run() {
            // Runs on the worker thread; what 1 is the only code handleMessage acts on.
            byte[] bytes = convertImage(this.sourceFile, this.outputFile, this.style, this.progress);
            handler.sendMessage(handler.obtainMessage(1, bytes));
        }
    }

    /**
     * Created on the main thread without a Looper argument, so it uses the main looper and
     * handleMessage runs on the UI thread, where it may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                byte[] imgByte = (byte[]) msg.obj;
                // A null payload means convertImage failed, and only the error toast is shown.
                if (imgByte == null) {
                    ToastBuilder.create(PicturePixelActivity.this)
                        .setTitle(R.string.温馨提示)
                        .setMessage(R.string.转换失败)
                        .setColor(getResources().getColor(R.color.error))
                        .show();
                    return;
                }
                isFinish = true;
                // Shows the mosaic by decoding the returned PNG bytes, which replaces the preview.
                img.setImageBitmap(BitmapFactory.decodeByteArray(imgByte,0,imgByte.length));
                ToastBuilder.create(PicturePixelActivity.this)
                    .setTitle(R.string.转换成功)
                    .setMessage(getString(R.string.已保存到) + getOutputFile().getAbsolutePath())
                    .setColor(getResources().getColor(R.color.success))
                    .show();
                UpdateUtils.loadingDialog.dismiss();
                // The scanner is created on the first successful conversion and reused for later
                // scans of the saved path.
                if(mediaScanner==null) {
                    mediaScanner = new MediaScanner(PicturePixelActivity.this);
                }
                mediaScanner.scanFile(getOutputFile().getAbsolutePath(), StringDecoder.decode(""));
                break;
            }
        }
    };

    /**
     * Output is the source file's name inside a fixed folder under SDCARD, so converting the same
     * image twice, or two images with the same name, writes to the same file. Returns null when
     * the folder is missing and mkdirs fails. imgPath must already be set by a pick.
     */
    private File getOutputFile() {
        File downloadFolder = new File(SDCARD + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode(""));
        if(!downloadFolder.exists()){
            if(!downloadFolder.mkdirs()) {
                return null;
            }
        }
        
        String downloadFileName = imgPath.getName();
        File outputFile = new File(downloadFolder, downloadFileName);
        return outputFile;
    }
    
    private MediaScanner mediaScanner;

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_picture_pixel);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.appbarColor)
           .navigationBarColor(R.color.backgroundColor)
           .fitsSystemWindows(true)
           .init();
        toolbar.setTitle(getString(R.string.图片像素化));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        
        image.setType(StringDecoder.decode(""));
        image.putExtra(StringDecoder.decode(""), true);

        button1.setOnClickListener(view -> {
            startActivityForResult(image, REQ_CD_IMAGE);
        });

        button2.setOnClickListener(view -> {
            // bitmap is only set by a successful pick, so this check also guarantees that imgPath
            // is available.
            if(bitmap==null){
                ToastBuilder.create(PicturePixelActivity.this)
                    .setTitle(R.string.温馨提示)
                    .setMessage(R.string.请先选择图片)
                    .setColor(getResources().getColor(R.color.error))
                    .show();
                return;
            }
            UpdateUtils.hideKeyboard(PicturePixelActivity.this);
            // Computed on the UI thread before the worker starts; a null result reaches
            // convertImage and ends as the failure toast.
            File outputFile = getOutputFile();
            // The seek bar value at the moment of the press is passed as the mosaic's progress
            // argument; moving the slider later does not affect a running conversion.
            convertThread = new ConvertThread(handler, imgPath, outputFile, seekbar1.getProgress());
            convertThread.start();
        });
    }
}
