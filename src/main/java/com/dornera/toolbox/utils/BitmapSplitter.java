/*
 * Cuts one bitmap into a grid of equal tiles, with the grid size supplied by subclasses through
 * getColumnCount and getRowCount. Callers set the bitmap and listener, then call execute on the
 * main thread. Splitting runs on an IO thread, and the tile list or a failure comes back to the
 * listener on the main thread. The grid layout uses cells 667 units wide separated by 24-unit
 * gaps, scaled to the real bitmap size.
 */
package com.dornera.toolbox.utils;

import android.graphics.Bitmap;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class BitmapSplitter {

    public Bitmap bitmap;

    public SplitListener listener;

    public int tileWidth, tileHeight;

    public abstract int getColumnCount();//列数

    public abstract int getRowCount();//行数

    public interface SplitListener {

        void onSuccess(Bitmap bitmap, List<Bitmap> subBitmapList);

        void onFailure();
    }

    /**
     * Computes the grid size in design units. For 3 columns this is 3*667 + 2*24 = 2049. The
     * abstract counts are read here, during construction, so subclass overrides must not rely on
     * subclass fields.
     */
    public BitmapSplitter() {
        int columnCount = getColumnCount();
        int rowCount = getRowCount();

        //根据具体情况设置分割样式，这里是有边框，边框属性自己配置
        tileWidth = columnCount * 667 + (columnCount - 1) * 24;
        tileHeight = rowCount * 667 + (rowCount - 1) * 24;

    }

    public final BitmapSplitter setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public final BitmapSplitter setListener(SplitListener listener) {
        this.listener = listener;
        return this;
    }

    @WorkerThread
    public final List<Bitmap> splitBitmap(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int columnCount = getColumnCount();
        int rowCount = getRowCount();

        // Scales the design sizes to pixels with integer division. For example, a 4098-pixel-wide
        // bitmap with 3 columns gives cellWidth 4098*667/2049 = 1334 and space_x 48.
        int cellWidth = bitmapWidth * 667 / tileWidth;
        int cellHeight = bitmapHeight * 667 / tileHeight;
        int space_x = bitmapWidth * 24 / tileWidth;
        int space_y = bitmapHeight * 24 / tileHeight;

        List<Bitmap> subBitmapList = new ArrayList<>();
        for (int y = 0; y < rowCount; y++) {
            for (int x = 0; x < columnCount; x++) {
                // Tiles are taken row by row and left to right, so list index = y * columnCount +
                // x.
                Bitmap subBitmap = Bitmap.createBitmap(bitmap, x * (cellWidth + space_x), y * (cellHeight + space_y), cellWidth, cellHeight);
                subBitmapList.add(subBitmap);
            }
        }
        return subBitmapList;
    }

    @MainThread
    public final void execute() {
        BitmapSplitter p = this;

        // Any exception thrown while splitting is sent to handleError, which reports onFailure
        // instead of onSuccess.
        Flowable.just(bitmap).map(bitmap -> p.splitBitmap(bitmap)).subscribeOn(Schedulers.io()) // 执行在异步线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subBitmapList -> p.dispatchResult(subBitmapList), throwable -> p.handleError(throwable));
    }

    private void dispatchResult(List<Bitmap> subBitmapList) throws Throwable {
        if (listener != null) {
            if (subBitmapList != null) {
                listener.onSuccess(bitmap, subBitmapList);
            } else {
                listener.onFailure();
            }

        }
    }

    private void handleError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        if (listener != null) {
            listener.onFailure();
        }
    }
}
