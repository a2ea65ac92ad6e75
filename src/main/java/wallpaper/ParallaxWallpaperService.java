package wallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.HandlerThread;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dornera.toolbox.others.utils.SPUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoder;

import rx.Observable;
import rx.Subscription;

import rx.functions.Action1;

import rx.subscriptions.Subscriptions;

import sensor.TiltSensor;

public class ParallaxWallpaperService extends WallpaperService {


    public float layerFactor1;
    public float layerFactor2;
    public float layerFactor3;



    public Bitmap backBitmap, middleBitmap, frontBitmap;

    public void saveWallpaper(Context context,File back,File middle,File front,float factor1,float factor2,float factor3){

        try {
            context.clearWallpaper();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SPUtil.getInstance(context).setPath(back.getAbsolutePath());
        SPUtil.getInstance(context).setToken(middle.getAbsolutePath());
        SPUtil.getInstance(context).setAccount(front.getAbsolutePath());
        SPUtil.getInstance(context).setRatio(factor1);
        SPUtil.getInstance(context).setScale(factor2);
        SPUtil.getInstance(context).setVolume(factor3);


        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""),
                new ComponentName(context,
                        ParallaxWallpaperService.class));
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {

        int screenDensity = getResources().getDisplayMetrics().heightPixels;
        int firstDimenId = getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""),StringDecoder.decode(""));
        int firstDimenPx = (firstDimenId > 0) ? getResources().getDimensionPixelSize(firstDimenId) : 0;
        int secondDimenId = getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        int secondDimenPx = (secondDimenId > 0) ? getResources().getDimensionPixelSize(secondDimenId) : 0;
        int screenDevicePx = screenDensity + firstDimenPx + secondDimenPx;
        String s = SPUtil.getInstance(getApplicationContext()).getPath();
        String s1= SPUtil.getInstance(getApplicationContext()).getToken();
        String s2= SPUtil.getInstance(getApplicationContext()).getAccount();
        layerFactor1 = SPUtil.getInstance(getApplicationContext()).getRatio();
        layerFactor2 = SPUtil.getInstance(getApplicationContext()).getScale();
        layerFactor3 = SPUtil.getInstance(getApplicationContext()).getVolume();

        if (!s.isEmpty() && !s1.isEmpty() && !s2.isEmpty()) {

            backBitmap = BitmapFactory.decodeFile(s);
            middleBitmap = BitmapFactory.decodeFile(s1);
            frontBitmap = BitmapFactory.decodeFile(s2);
        }
        if (backBitmap == null || middleBitmap == null || frontBitmap == null) {
            return new Engine();
        }
        float scaleFactor1 = screenDevicePx / (float) backBitmap.getHeight();
        float scaleFactor2 = screenDevicePx / (float) middleBitmap.getHeight();
        float scaleFactor3 = screenDevicePx / (float) frontBitmap.getHeight();
        float scaleFactor;

        if (scaleFactor1 > 1.0f ) {
            scaleFactor = scaleFactor1;
            int newHeight = (int) (backBitmap.getHeight() * scaleFactor *1.2f);
            int newWidth = (int) (backBitmap.getWidth() * scaleFactor *1.2f);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(backBitmap, newWidth, newHeight, false);
            backBitmap.recycle();
            backBitmap = scaledBitmap;

        }

        if (scaleFactor2 > 1.0f) {
            scaleFactor = scaleFactor2;
            int newHeight = (int) (middleBitmap.getHeight() * scaleFactor * 1.2f);
            int newWidth = (int) (middleBitmap.getWidth() * scaleFactor * 1.2f);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(middleBitmap, newWidth, newHeight, false);
            middleBitmap.recycle();
            middleBitmap = scaledBitmap;
        }

        if (scaleFactor3 > 1.0f) {
            scaleFactor = scaleFactor3;
            int newHeight = (int) (frontBitmap.getHeight() * scaleFactor * 1.2f);
            int newWidth = (int) (frontBitmap.getWidth() * scaleFactor * 1.2f);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(frontBitmap, newWidth, newHeight, false);
            frontBitmap.recycle();
            frontBitmap = scaledBitmap;
        }

        return new ParallaxEngine();
    }
    public class ParallaxEngine extends Engine implements TiltSensor.TiltListener {
        public final SurfaceHolder surfaceHolder;
        public TiltSensor tiltSensor;



        public Subscription subscription= Subscriptions.empty();
        public boolean visible;
        public float offsetX1;
        public float offsetY1;
        public float offsetX2;
        public float offsetY2;
        public float offsetX3;
        public float offsetY3;

        public int maxOffset1;
        public int maxOffset2;
        public int maxOffset3;

        public int surfaceWidth;
        public int surfaceHeight;
        public Matrix matrix;
        public HandlerThread handlerThread;

        public ParallaxEngine() {
            matrix = new Matrix();
            this.surfaceHolder = getSurfaceHolder();
            startHandlerThread();
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            if (tiltSensor == null) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                tiltSensor = new TiltSensor(getApplicationContext());
            }
            tiltSensor.setListener(this); // 设置监听器
            this.maxOffset1 = 200;
            this.maxOffset2 = 200;
            this.maxOffset3 = 200;
        }

        @Override
        public void onTilt(float tiltX, float tiltY) {

            offsetX1 += maxOffset1 * tiltX * getLayerFactor1();
            offsetY1 += maxOffset1 * tiltY * getLayerFactor1();

            offsetX2 += maxOffset2 * tiltX * getLayerFactor2();
            offsetY2 += maxOffset2 * tiltY * getLayerFactor2();

            offsetX3 += maxOffset3 * tiltX * getLayerFactor3();
            offsetY3 += maxOffset3 * tiltY * getLayerFactor3();

            // 限制偏移量范围
            if (Math.abs(offsetX1) > maxOffset1) {
                offsetX1 = offsetX1 < 0 ? -maxOffset1 : maxOffset1;
            }
            if (Math.abs(offsetY1) > maxOffset1) {
                offsetY1 = offsetY1 < 0 ? -maxOffset1 : maxOffset1;
            }


            if (Math.abs(offsetX2) > maxOffset2) {
                offsetX2 = offsetX2 < 0 ? -maxOffset2 : maxOffset2;
            }
            if (Math.abs(offsetY2) > maxOffset2) {
                offsetY2 = offsetY2 < 0 ? -maxOffset2 : maxOffset2;
            }


            if (Math.abs(offsetX3) > maxOffset3) {
                offsetX3 = offsetX3 < 0 ? -maxOffset3 : maxOffset3;
            }
            if (Math.abs(offsetY3) > maxOffset3) {
                offsetY3 = offsetY3 < 0 ? -maxOffset3 : maxOffset3;
            }

        }

        public final void startHandlerThread() {
            handlerThread = new HandlerThread(StringDecoder.decode(""));
            handlerThread.start();
        }

        public void startSensor() {

            tiltSensor.start(); // 开始监听
        }



        public final void scheduleDraw() {
            subscription.unsubscribe();
            subscription=Observable.interval(12, TimeUnit.MILLISECONDS)
            .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (visible) {
                                drawFrame();
                            }
                        }
                    });
        }

        public void drawFrame() {

            int offsetX1r = (int) ((int) offsetX1 - getLayerFactor1());
            int offsetX2r = (int) ((int) offsetX2 - getLayerFactor2());
            int offsetX3r = (int) ((int) offsetX3 - getLayerFactor3());
            int offsetY1r = (int) ((int) offsetY1 - getLayerFactor1());
            int offsetY2r = (int) ((int) offsetY2 - getLayerFactor2());
            int offsetY3r = (int) ((int) offsetY3 - getLayerFactor3());
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    matrix.setTranslate(offsetX1, offsetY1); // Apply translation to the matrix
                    int backLayerWidth = getBackBitmap().getWidth(); // 获取背景层图片宽度
                    int backLayerHeight = getBackBitmap().getHeight(); // 获取背景层图片高度
                    int middleLayerWidth = getMiddleBitmap().getWidth(); // 获取中间层图片宽度
                    int middleLayerHeight = getMiddleBitmap().getHeight(); // 获取中间层图片高度
                    int frontLayerWidth = getFrontBitmap().getWidth(); // 获取前景层图片宽度
                    int frontLayerHeight = getFrontBitmap().getHeight(); // 获取前景层图片高度
                    // 计算绘制位置
                    int backLayerX = offsetX1r + surfaceWidth / 2 - (backLayerWidth / 2);
                    int backLayerY = offsetY1r + surfaceHeight / 2 - (backLayerHeight / 2);
                    int middleLayerX = offsetX2r + surfaceWidth / 2 - (middleLayerWidth / 2);
                    int middleLayerY = offsetY2r + surfaceHeight / 2 - (middleLayerHeight / 2);
                    int frontLayerX = offsetX3r + surfaceWidth / 2 - (frontLayerWidth / 2);
                    int frontLayerY = offsetY3r + surfaceHeight / 2 - (frontLayerHeight / 2);
                    // 绘制背景层
                    canvas.drawBitmap(getBackBitmap(), null, new Rect(backLayerX, backLayerY, backLayerX + backLayerWidth, backLayerY + backLayerHeight), null);
                    // 绘制中间层

                    canvas.drawBitmap(getMiddleBitmap(), null, new Rect(middleLayerX, middleLayerY, middleLayerX + middleLayerWidth, middleLayerY + middleLayerHeight), null);

                    canvas.drawBitmap(getFrontBitmap(), null, new Rect(frontLayerX, frontLayerY, frontLayerX + frontLayerWidth, frontLayerY + frontLayerHeight), null);

                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }




        public void stopSensor() {
            tiltSensor.stop(); // 停止监听
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceWidth = width;
            surfaceHeight = height;
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            Log.e(StringDecoder.decode(""), StringDecoder.decode("")); // 打印Log
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            this.visible = visible;
            if (visible) {
                startSensor();
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                drawFrame();
                scheduleDraw();
            } else {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                stopSensor();
                subscription.unsubscribe();
            }
        }

    };
    public float getLayerFactor1() {

        return layerFactor1;
    }

    public float getLayerFactor2() {

        return layerFactor2;
    }

    public float getLayerFactor3() {

        return layerFactor3;
    }

    // 获取后台层图片
    public Bitmap getBackBitmap() {
        return backBitmap;
    }


    public Bitmap getFrontBitmap() {
        return frontBitmap;
    }

    public Bitmap getMiddleBitmap() {
        return middleBitmap;
    }
}
