/*
 * Runs a simple drawing screen: BoardView collects finger strokes into a Path and commits each
 * finished stroke into a white bitmap, while the activity's two buttons clear that board or save
 * its bitmap as a PNG. The activity reads the board's public drawn flag and bitmap field, so
 * saving sees only strokes already committed on finger-up. The board has no bitmap until it first
 * gets a positive size.
 */
package com.dornera.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import app.callback.ToastBuilder;

import app.util.UpdateUtils;

public class DrawActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.board)
    public BoardView board;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // content view that is already set.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.简易画板));
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after the setSupportActionBar call above, so these
        // two lines must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 清空画板
        button1.setOnClickListener(view -> board.clear());

        // 保存画板到相册
        button2.setOnClickListener(view -> {
            // drawn becomes true only when a stroke ends on ACTION_UP, and clear() resets it, so a
            // freshly cleared board counts as empty here.
            if (!board.drawn) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.请先画点什么).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            // The bitmap holds only committed strokes. The target is the relative folder
            // "/Pictures/<app_name>/" and a file named "draw_" plus the current millisecond time
            // plus ".png", and a null result is treated as a failed save.
            String path = UpdateUtils.saveBitmapToFile(this, board.bitmap, "/" + Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name) + "/", "draw_" + System.currentTimeMillis() + ".png");
            if (path == null) {
                ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.转换失败).setBackgroundColor(getResources().getColor(R.color.error)).show();
                return;
            }
            // Scanning the new file lets the media store index it so it shows up in gallery apps.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            ToastBuilder.create(this).setTitle(R.string.保存成功).setMessage(getString(R.string.已保存到) + path).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });
    }

    // 白底黑笔的画板：手指划过的路径画进位图
    public static class BoardView extends View {

        /**
         * Created in onSizeChanged. It stays null until the view first gets a positive width and
         * height, and it is replaced whenever the size changes.
         */
        public Bitmap bitmap;
        /**
         * Set on each finished stroke and reset by clear(). The activity reads it to refuse saving
         * an empty board.
         */
        public boolean drawn = false;
        /**
         * Draws into bitmap, so strokes painted through it become part of the saved image.
         */
        private Canvas canvas;
        /**
         * Holds only the stroke in progress, from ACTION_DOWN until it is committed and reset on
         * ACTION_UP.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public BoardView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke width is 6 dp converted to pixels; for example, a density of 3 gives an
            // 18 px stroke.
            paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Bitmap.createBitmap throws for a zero or negative dimension, so a collapsed view
            // keeps its previous bitmap.
            if (w <= 0 || h <= 0) return;
            // A resize replaces the bitmap with a blank one of the new size, so anything drawn
            // before is lost.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            clear();
        }

        public void clear() {
            // An ARGB_8888 bitmap starts fully transparent, so it is painted white to give the
            // saved PNG a white background.
            if (bitmap != null) bitmap.eraseColor(Color.WHITE);
            path.reset();
            drawn = false;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas c) {
            // The committed strokes are drawn first, then the live path on top, so the stroke in
            // progress shows while the finger moves.
            if (bitmap != null) c.drawBitmap(bitmap, 0, 0, null);
            c.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Before the first sizing there is no canvas to commit into, so the gesture is
            // declined.
            if (canvas == null) return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    // The last point is added, then the whole stroke is painted into the bitmap
                    // and the path is reset so it is not drawn twice.
                    path.lineTo(event.getX(), event.getY());
                    canvas.drawPath(path, paint);
                    path.reset();
                    drawn = true;
                    break;
            }
            invalidate();
            // Returning true claims the gesture, so the following MOVE and UP events keep arriving
            // here.
            return true;
        }
    }
}
