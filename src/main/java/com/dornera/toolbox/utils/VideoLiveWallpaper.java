/*
 * Runs a looping video as a live wallpaper. launchChooser starts an activity whose intent names
 * this service as an extra. Each engine reads the video path and a sound flag from shared
 * preferences, plays on the wallpaper surface, pauses while hidden, and listens for broadcasts
 * that mute or unmute it. The MediaPlayer lives from onSurfaceCreated to onSurfaceDestroyed, and
 * the receiver lives from onCreate to onDestroy.
 */
package com.dornera.toolbox.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

import app.crypto.StringDecoder;

/**
 * 动态视频壁纸
 */
public class VideoLiveWallpaper extends WallpaperService {

		static {
			StringDecoder.decode("");
			StringDecoder.decode("");
		}

		/**
		 * 打开视频壁纸
		 */
		public static void launchChooser(Activity activity) {
			Intent intent = new Intent(StringDecoder.decode(""));
			intent.putExtra(StringDecoder.decode(""),
							new ComponentName(activity, VideoLiveWallpaper.class));
			activity.startActivity(intent);
		}

		@Override
		public Engine onCreateEngine() {
			return new VideoEngine();
		}

		public class VideoEngine extends Engine {
			public MediaPlayer mediaPlayer;
			public SharedPreferences prefs;
			public BroadcastReceiver volumeReceiver;


			/**
			 * 开始播放
			 */
			public final void startPlayback() {
				try {
					String url = prefs.getString(StringDecoder.decode(""), "");
					boolean withSound = prefs.getBoolean(StringDecoder.decode(""), false);
					mediaPlayer.setDataSource(url);
					mediaPlayer.setLooping(true);
					if (withSound) {
						mediaPlayer.setVolume(1, 1);
					} else {
						mediaPlayer.setVolume(0, 0);
					}
					mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (IOException e) {
					e.printStackTrace();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}

			@Override
			public void onCreate(SurfaceHolder surfaceHolder) {
				super.onCreate(surfaceHolder);
				Log.e(StringDecoder.decode(""),
						StringDecoder.decode(""));//壁纸屏幕创建的回调方法，一般此处完成用户界面的布局和初始化。

				prefs = getApplicationContext()
						.getSharedPreferences(StringDecoder.decode(""),
								Context.MODE_MULTI_PROCESS);

				IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
				volumeReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						// Id 110 mutes and 111 restores full volume. Any other id is ignored,
						// including the -1 default used when the extra is absent, and broadcasts
						// that arrive while no player exists are dropped.
						int msgId = intent.getIntExtra(StringDecoder.decode(""), -1);
						if (mediaPlayer == null) {
							return;
						}
						switch (msgId) {
							case 110:
								mediaPlayer.setVolume(0, 0);
								break;
							case 111:
								mediaPlayer.setVolume(1, 1);
								break;
							default:
								break;
						}

					}
				};

				registerReceiver(volumeReceiver, intentFilter);
			}

			@Override
			public void onDestroy() {
				// Pairs with the registration in onCreate, so the receiver does not outlive the
				// engine.
				unregisterReceiver(volumeReceiver);
				super.onDestroy();
			}

			@Override
			public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				super.onSurfaceChanged(holder, format, width, height);
				Log.e(StringDecoder.decode(""), StringDecoder.decode(""));//壁纸屏幕尺寸改变时回调
			}

			@Override
			public void onSurfaceCreated(SurfaceHolder holder) {
				super.onSurfaceCreated(holder);
				Log.e(StringDecoder.decode(""), StringDecoder.decode(""));//在此创建壁纸屏幕时回调

				mediaPlayer = new MediaPlayer();
				mediaPlayer.setSurface(holder.getSurface());
				startPlayback();
			}

			@Override
			public void onSurfaceDestroyed(SurfaceHolder holder) {
				super.onSurfaceDestroyed(holder);
				Log.e(StringDecoder.decode(""), StringDecoder.decode(""));//在此销毁壁纸屏幕时回调
				// A later onSurfaceCreated builds a new player for the new surface.
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}

			@Override
			public void onVisibilityChanged(boolean visible) {
				Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
				// The player is null when playback failed to start or the surface is gone, so
				// visibility changes are ignored then.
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
