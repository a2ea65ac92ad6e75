/*
 * Lets the user pick an image through an intent, shows its path, then splits it into GIF frames
 * and saves each frame as an image file. onActivityResult fills path and reveals the path card.
 * Button2 then runs a BackgroundTask whose doInBackground decodes and saves the frames, and
 * onPostRun reports the outcome. Each saved file is passed to the media scanner, and its
 * completion callback sends a broadcast for that file. Both the saved location and the success
 * message use one timestamp string taken at click time.
 */
package com.dornera.toolbox;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

import gif.GifDecoder;

import app.util.BackgroundTask;
import app.util.UpdateUtils;
import app.util.FileUtils;

public class GifActivity extends AppCompatActivity {

    @BindView(R.id.root) public ViewGroup root;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.textView) public AutoCompleteTextView textView;
    @BindView(R.id.button1) public MaterialButton button1;
    @BindView(R.id.card) public MaterialCardView card;
    @BindView(R.id.lj) public TextView lj;
    @BindView(R.id.button2) public MaterialButton button2;
    @BindView(R.id.card1) public MaterialCardView card1;
    @BindView(R.id.card3) public MaterialCardView card3;

    /**
     * Empty until an image is picked. It is only assigned in onActivityResult, together with the
     * lj text that button2 checks.
     */
    private String path = "";
    /**
     * Built once and configured in onCreate, then reused by every click of button1.
     */
    private Intent image = new Intent(StringDecoder.decode(""));
    public final int REQ_CD_IMAGE = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CD_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // When several items come back in ClipData, all their paths are collected but only
                // the first is used. For example, with three images picked, path is the first one.
                ArrayList<String> _filePath = new ArrayList<>();
                // A result with null data changes nothing, so a previous selection stays in place.
                if (data != null) {
                    if (data.getClipData() != null) {
                        for (int _index = 0; _index < data.getClipData().getItemCount(); _index++) {
                            ClipData.Item _item = data.getClipData().getItemAt(_index);
                            _filePath.add(FileUtils.getPathFromUri(getApplicationContext(), _item.getUri()));
                        }
                    } else {
                        _filePath.add(FileUtils.getPathFromUri(getApplicationContext(), data.getData()));
                    }
                    path = _filePath.get((int) (0));
                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                    card.setVisibility(View.VISIBLE);
                    lj.setText(_filePath.get((int) (0)));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.GIF图片分解));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        
        image.setType(StringDecoder.decode(""));
        image.putExtra(StringDecoder.decode(""), true);
        button1.setOnClickListener(v -> startActivityForResult(image, REQ_CD_IMAGE));
        button2.setOnClickListener(v -> {
            // Tests the displayed path rather than the path field; both are set at the same time
            // in onActivityResult.
            if (TextUtils.isEmpty(lj.getText().toString())) {
                ToastBuilder.create(this)
                        .title(R.string.温馨提示)
                        .message(R.string.请先选择图片)
                        .backgroundColor(getResources().getColor(R.color.error))
                        .show();
            } else {
                UpdateUtils.hideKeyboard(this);
                // Formatted once per click, so every frame and the success message share the same
                // timestamp.
                String dateString =  new SimpleDateFormat(StringDecoder.decode("")).format(new Date());
                new BackgroundTask(this) {
                    // Written on the background side and read in onPostRun. A new task object is
                    // created per click, so the flag starts false each time.
                    private boolean failed;

                    @Override
                    public void doInBackground() {
                        GifDecoder gifDecoder = new GifDecoder();
                        try {
                            List<Bitmap> bitmapList = gifDecoder.decodeFrames(new FileInputStream(path));
                            int frameCount = bitmapList.size();
                            // save every frame and let the media scanner pick it up
                            for (int i = 0; i < frameCount; i++) {
                                Bitmap frame = bitmapList.get(i);
                                // The file name is the source file's name, then the frame index,
                                // then a suffix. Frame 2 of anim.gif becomes "anim.gif2" followed
                                // by the suffix.
                                String m = UpdateUtils.saveBitmapToFile(GifActivity.this, frame, StringDecoder.decode("") + dateString + StringDecoder.decode(""), new File(path).getName() + i + StringDecoder.decode(""));
                                // A frame that fails to save marks the run as failed but does not
                                // stop the loop. Later frames are still saved, yet the failure
                                // toast is shown.
                                if (m == null) {
                                    failed = true;
                                    continue;
                                }
                                // The scan runs asynchronously, and sendScanBroadcast fires from
                                // its callback once per scanned file.
                                MediaScannerConnection.scanFile(GifActivity.this, new String[] { m }, null, (_path1, _uri1) -> sendScanBroadcast(_path1, _uri1));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            failed = true;
                        }
                    }
                    @Override
                    public void onPostRun() {
                        // Closes the loading dialog held in UpdateUtils before either toast, so it
                        // closes on failure as well as success.
                        UpdateUtils.loadingDialog.dismiss();
                        if (failed) {
                            ToastBuilder.create(GifActivity.this)
                                    .title(R.string.温馨提示)
                                    .message(R.string.转换失败)
                                    .backgroundColor(GifActivity.this.getResources().getColor(R.color.error))
                                    .show();
                            return;
                        }
                        ToastBuilder.create(GifActivity.this)
                                .title(R.string.保存成功)
                                .messageText(GifActivity.this.getString(R.string.已保存到) + StringDecoder.decode("") + dateString + StringDecoder.decode(""))
                                .backgroundColor(GifActivity.this.getResources().getColor(R.color.success))
                                .show();
                    }
                }.execute();
            }
        });
    }

    /**
     * Sends a broadcast carrying the URI that the media scanner returned for one saved frame. Its
     * action comes from a decoded string.
     */
    private void sendScanBroadcast(String _path1, Uri _uri1) {
        Intent i = new Intent(StringDecoder.decode(""));
        i.setData(_uri1);
        sendBroadcast(i);
    }
}
