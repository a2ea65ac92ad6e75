package wallpaper;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dornera.toolbox.R;
import com.dornera.toolbox.others.utils.SPUtil;

import java.io.IOException;

import app.crypto.StringDecoder;

import app.ui2.ToastUtil;

public class VideoWallpaperService extends WallpaperService {

    public static int volume = 40;
    public static String videoPath;

    public static String getVideoPath() {

        return videoPath;
    }

    public static String setVideoPath(String path) {
        return videoPath = path;
    }


    public static int getVolume() {

        return volume;
    }

    public static void setVolume2(Context context,int newvolume) {

        AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder.decode(""));
                volume = newvolume;
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), 258);
        context.sendBroadcast(intent);
    }

    public void chooseVideo(Context context,String path) {
        try {
            context.clearWallpaper();
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoPath=path;


        try {
            final Intent intent = new Intent( StringDecoder.decode(""));
            final ComponentName component = new ComponentName(context.getPackageName(),
                    VideoWallpaperService.class.getName());
            intent.putExtra(StringDecoder.decode(""), component);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(StringDecoder.decode("")));
            } catch (ActivityNotFoundException e1) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(StringDecoder.decode(""));
                    context.startActivity(intent);
                } catch (Exception e2) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.cannot_set));
                }
            }
        }
    }

    @Override
    public Engine onCreateEngine() {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public MediaPlayer mediaPlayer;
        public BroadcastReceiver volumeReceiver;
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            IntentFilter intFilter = new IntentFilter(StringDecoder.decode(""));

            volumeReceiver=new VolumeReceiver();
            registerReceiver(volumeReceiver, intFilter);
        }

        public class VolumeReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                int volumemode = intent.getIntExtra(StringDecoder.decode(""), -1);
                if (mediaPlayer == null) {
                    return;
                }
                switch (volumemode) {
                    case 257:
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                        mediaPlayer.setVolume(0, 0);
                        break;
                    case 258:
                        float soundvolume = Math.round(getVolume() / 100.0f * 10) / 10.0f;
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                        mediaPlayer.setVolume(soundvolume, soundvolume);
                        break;
                }
            }
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(volumeReceiver);
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

            Log.d(StringDecoder.decode(""), StringDecoder.decode("") +getVideoPath());
            if (TextUtils.isEmpty(getVideoPath())) {
                // 初始化播放的视频文件
                setVideoPath(SPUtil.getInstance(getApplicationContext()).getTitle());
            }
            if (TextUtils.isEmpty(getVideoPath())) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("")+getVideoPath());
                throw new NullPointerException(StringDecoder.decode(""));
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mediaPlayer.setSurface(holder.getSurface());
            try {
                float soundvolume = Math.round(getVolume() / 100.0f * 10) / 10.0f;
                mediaPlayer.setDataSource(getVideoPath());
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(soundvolume, soundvolume);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(StringDecoder.decode(""), e.getMessage());
                mediaPlayer.release();
                mediaPlayer = null;
            }

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }
}
