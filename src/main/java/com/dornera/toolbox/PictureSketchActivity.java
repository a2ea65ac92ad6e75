/*
 * Lets the user pick an image, shows it through Glide with a GPU sketch filter, and saves what the
 * image view currently displays to a timestamped file on a background thread. The unfiltered
 * preview kept in bitmap serves only as the "image chosen" check and as Glide's source; the saved
 * pixels come from the view rather than from bitmap. After a successful save, the file is scanned
 * with MediaScannerConnection, its uri is broadcast, and a toast shows the path.
 */
package com.dornera.toolbox;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;
import app.util.FileUtils;

public class PictureSketchActivity extends AppCompatActivity {
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;

    public final int REQ_CD_IMAGE = 101;
    /**
     * Picker intent reused for every pick; onCreate sets its type and a boolean extra.
     */
    private Intent image = new Intent(StringDecoder.decode(""));
    private Bitmap bitmap = null;

    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data){
        super.onActivityResult(_requestCode, _resultCode, _data);
        if (_requestCode == REQ_CD_IMAGE) {
            if (_resultCode != RESULT_OK) return;
            ArrayList<String> _filePath = new ArrayList<>();
            // ClipData from a multi-item pick is walked item by item, but only the first resolved
            // path is decoded below.
            if (_data != null && _data.getClipData() != null) {
                for (int i = 0; i < _data.getClipData().getItemCount(); i++) {
                    ClipData.Item item = _data.getClipData().getItemAt(i);
                    _filePath.add(FileUtils.getPathFromUri(getApplicationContext(), item.getUri()));
                }
            } else if (_data != null) _filePath.add(FileUtils.getPathFromUri(getApplicationContext(), _data.getData()));
            else return;
            TransitionManager.beginDelayedTransition(root, new AutoTransition());
            img.setVisibility(View.VISIBLE);
            // Preview decoded with 1024 by 1024 bounds; it stays unfiltered, because the sketch
            // effect is applied by Glide on the way into img.
            bitmap = FileUtils.decodeSampledBitmap(_filePath.get(0), 1024, 1024);
            // Glide filters and loads asynchronously, so img receives the sketched bitmap after
            // this method has returned.
            Glide.with(this).asBitmap()
            .load(bitmap)
            .apply(RequestOptions.bitmapTransform(new SketchFilterTransformation()))
            .into(img);
        }
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_picture_sketch);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.appbarColor)
           .navigationBarColor(R.color.backgroundColor)
           .fitsSystemWindows(true)
           .init();
        toolbar.setTitle(getString(R.string.图片转素描图));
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
            // bitmap is set only by a successful pick, so pressing save before any pick shows the
            // hint toast and stops.
            if(bitmap==null){
                ToastBuilder.create(PictureSketchActivity.this)
                    .setTitle(R.string.温馨提示)
                    .setMessage(R.string.请先选择图片)
                    .setColor(getResources().getColor(R.color.error))
                    .show();
                return;
            }
            UpdateUtils.hideKeyboard(PictureSketchActivity.this);
            // Saving runs off the main thread; the file name joins a decoded string, the current
            // time formatted with a decoded pattern, and another decoded string.
            new Thread(()->{
                // The bitmap is read back from img, so the cast requires the view to hold a
                // BitmapDrawable; a null returned path is treated as failure below.
                String path = UpdateUtils.saveBitmapToFile(PictureSketchActivity.this,
                ((BitmapDrawable)img.getDrawable()).getBitmap(), 
                StringDecoder.decode(""), 
                StringDecoder.decode("") + 
                new SimpleDateFormat(StringDecoder.decode("")).format(new Date()) + 
                StringDecoder.decode(""));
                if(path!=null){
                    // The scan callback receives the uri the media store gave the file; it is
                    // broadcast with a decoded action before the dialog is dismissed and the
                    // success toast shown.
                    MediaScannerConnection.scanFile(PictureSketchActivity.this, new String[] {path}, null, (s, uri)->{
                        Intent intent = new Intent(StringDecoder.decode(""));
                        intent.setData(uri);
                        sendBroadcast(intent);
                        UpdateUtils.loadingDialog.dismiss();
                        ToastBuilder.create(PictureSketchActivity.this)
                        .setTitle(R.string.保存成功)
                        .setMessage(getString(R.string.已保存到) + path)
                        .setColor(getResources().getColor(R.color.success))
                        .show();
                    });
                }else{
                    // On failure the dialog is dismissed and no toast is shown.
                    UpdateUtils.loadingDialog.dismiss();
                }
            }).start();
        });
    }
}
