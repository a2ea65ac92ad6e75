/*
 * Cuts a picked image into a 3 by 3 grid, shows the nine pieces and saves each one as a PNG.
 * Choosing an image opens a system content picker, and onActivityResult decodes the returned
 * stream into the bitmap field. The split button reads that field, so a picture must be chosen
 * before splitting. The button hands the bitmap to BitmapSplitter, whose success callback passes
 * the pieces to showAndSave. showAndSave fills the grid view, writes the files, asks the media
 * scanner to index them and reports the outcome.
 */
package com.dornera.toolbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.utils.BitmapSplitter;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.callback.ToastBuilder;

import app.util.UpdateUtils;

public class PictureNineActivity extends AppCompatActivity {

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
    @BindView(R.id.grid)
    public GridLayout grid;

    /**
     * Request code that onActivityResult checks to recognise the picker's reply.
     */
    public final int REQ_CD_IMAGE = 101;
    /**
     * Stays null until a pick decodes; a later pick that fails to decode sets it back to null.
     */
    private Bitmap bitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_nine);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.九宫格切图));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 选择图片
        button1.setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_CD_IMAGE));

        // 切成三行三列，九张都保存到相册
        button2.setOnClickListener(view -> {
            // Without a decoded image the press only shows a prompt.
            if (bitmap == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先选择图片).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            // The anonymous subclass fixes the split at 3 columns and 3 rows.
            new BitmapSplitter() {
                @Override
                public int getColumnCount() {
                    return 3;
                }

                @Override
                public int getRowCount() {
                    return 3;
                }
            }.setBitmap(bitmap).setListener(new BitmapSplitter.SplitListener() {
                @Override
                public void onSuccess(Bitmap source, List<Bitmap> subBitmapList) {
                    showAndSave(subBitmapList);
                }

                @Override
                public void onFailure() {
                    ToastBuilder.create(PictureNineActivity.this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                }
            }).execute();
        });
    }

    private void showAndSave(List<Bitmap> tiles) {
        // Clearing first makes a repeated split replace the grid instead of appending nine more
        // tiles.
        grid.removeAllViews();
        // Each tile is shown 96 dp square, converted to pixels for this screen.
        int size = UpdateUtils.dpToPx(this, 96);
        // A path relative to storage, such as "/Pictures/<app name>/".
        String folder = "/" + Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name) + "/";
        // One timestamp per split, so a run writes nine_<ms>_1.png through nine_<ms>_9.png,
        // numbered in list order.
        String name = "nine_" + System.currentTimeMillis();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < tiles.size(); i++) {
            ImageView tile = new ImageView(this);
            tile.setImageBitmap(tiles.get(i));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(4, 4, 4, 4);
            grid.addView(tile, lp);
            String path = UpdateUtils.saveBitmapToFile(this, tiles.get(i), folder, name + "_" + (i + 1) + ".png");
            // A null path counts as a failed save; only real paths are collected.
            if (path != null) paths.add(path);
        }
        // Only saved files go to the media scanner, and the scan is skipped when none were
        // written.
        if (!paths.isEmpty()) MediaScannerConnection.scanFile(this, paths.toArray(new String[0]), null, null);
        // If any tile failed, an error toast replaces the success message, while the tiles that
        // did save stay on disk.
        if (paths.size() < tiles.size()) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        ToastBuilder.create(this).setTitle(R.string.保存成功).setMessage(getString(R.string.已保存到) + folder).setBackgroundColor(getResources().getColor(R.color.success)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick or a reply without a Uri leave the current bitmap
        // untouched.
        if (requestCode != REQ_CD_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // try-with-resources closes the stream; an exception while opening or decoding, or
        // decodeStream returning null for unreadable data, ends with bitmap null.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        // On failure the old preview stays shown but the field is null, so splitting will ask for
        // a new pick.
        if (bitmap == null) {
            ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.加载失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
            return;
        }
        img.setImageBitmap(bitmap);
    }
}
