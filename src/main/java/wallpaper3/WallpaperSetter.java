package wallpaper3;

import util.UriResolver;
import util.RomChecker;
import util.BitmapLoader;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.crypto.StringDecoder;

public class WallpaperSetter {
    public static Uri insertBitmapToMediaStore(Bitmap bitmap, Context context) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, StringDecoder.decode(""), null);
        return path == null ? null : Uri.parse(path);
    }

    public static void setWallpaperFromBitmap(Context mContext, Bitmap bitmap, String fileName) {
        if (mContext != null && !TextUtils.isEmpty(fileName)) {
            System.currentTimeMillis();
            Uri uri = insertBitmapToMediaStore(bitmap, mContext);
            Log.e(StringDecoder.decode(""), String.valueOf(uri));
            if (RomChecker.isFirstVendorRom()) {
                try {
                    Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
                    ComponentName mComponentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
                    Intent mIntent = new Intent(StringDecoder.decode(""));
                    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mIntent.setDataAndType(uri, StringDecoder.decode(""));
                    mIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    mIntent.setComponent(mComponentName);
                    mContext.startActivity(mIntent);
                } catch (Exception em) {
                    em.printStackTrace();
                    try {
                        WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (RomChecker.isSecondVendorRom()) {
                try {
                    Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
                    ComponentName mComponentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
                    Intent mIntent = new Intent(StringDecoder.decode(""));
                    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mIntent.setDataAndType(uri, StringDecoder.decode(""));
                    mIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    mIntent.setComponent(mComponentName);
                    mContext.startActivity(mIntent);
                } catch (Exception em) {
                    em.printStackTrace();
                    try {
                        WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (RomChecker.isThirdVendorRom()) {
                try {
                    ComponentName mComponentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
                    Intent mIntent = new Intent(StringDecoder.decode(""));
                    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mIntent.setDataAndType(uri, StringDecoder.decode(""));
                    mIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    mIntent.setComponent(mComponentName);
                    mContext.startActivity(mIntent);
                } catch (Exception em) {
                    em.printStackTrace();
                    try {
                        WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (RomChecker.isFourthVendorRom()) {
                try {
                    ComponentName mComponentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
                    Intent mIntent = new Intent(StringDecoder.decode(""));
                    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mIntent.setDataAndType(uri, StringDecoder.decode(""));
                    mIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    mIntent.setComponent(mComponentName);
                    mContext.startActivity(mIntent);
                } catch (Exception em) {
                    em.printStackTrace();
                    try {
                        WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
                if (Build.VERSION.SDK_INT >= 19 /*KITKAT*/) {
                    try {
                        Intent intent = WallpaperManager.getInstance(mContext.getApplicationContext()).getCropAndSetWallpaperIntent(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.getApplicationContext().startActivity(intent);
                    } catch (IllegalArgumentException ie) {

                        try {
                            Bitmap bm = uri == null ? bitmap : MediaStore.Images.Media.getBitmap(mContext.getApplicationContext().getContentResolver(), uri);
                            if (bm != null) {
                                WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(bm);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    try {
                        WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public static void setWallpaperFromPath(Context mContext, String fileName, String wallpaperUrl) {
        if (mContext != null && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(wallpaperUrl)) {
            System.currentTimeMillis();
            Uri uri = UriResolver.getUri(mContext, fileName, wallpaperUrl);
            Log.e(StringDecoder.decode(""), String.valueOf(uri));
            if (RomChecker.isFirstVendorRom()) {
                try {
                    Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
                    ComponentName mComponentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
                    Intent mIntent = new Intent(StringDecoder.decode(""));
                    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mIntent.setDataAndType(uri, StringDecoder.decode(""));
                    mIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    mIntent.setComponent(mComponentName);
                    mContext.startActivity(mIntent);
                } catch (Exception em) {
                    em.printStackTrace();
                    try {
                        WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(BitmapLoader.load(fileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (RomChecker.isSecondVendorRom()) {
                try {
                    Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
                    ComponentName mComponentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
                    Intent mIntent = new Intent(StringDecoder.decode(""));
                    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mIntent.setDataAndType(uri, StringDecoder.decode(""));
                    mIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    mIntent.setComponent(mComponentName);
                    mContext.startActivity(mIntent);
                } catch (Exception em) {
                    em.printStackTrace();
                    try {
                        WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(BitmapLoader.load(fileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (RomChecker.isThirdVendorRom()) {
                try {
                    ComponentName mComponentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
                    Intent mIntent = new Intent(StringDecoder.decode(""));
                    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mIntent.setDataAndType(uri, StringDecoder.decode(""));
                    mIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    mIntent.setComponent(mComponentName);
                    mContext.startActivity(mIntent);
                } catch (Exception em) {
                    em.printStackTrace();
                    try {
                        WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(BitmapLoader.load(fileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (RomChecker.isFourthVendorRom()) {
                try {
                    ComponentName mComponentName = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));
                    Intent mIntent = new Intent(StringDecoder.decode(""));
                    mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mIntent.setDataAndType(uri, StringDecoder.decode(""));
                    mIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    mIntent.setComponent(mComponentName);
                    mContext.startActivity(mIntent);
                } catch (Exception em) {
                    em.printStackTrace();
                    try {
                        WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(BitmapLoader.load(fileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.e(StringDecoder.decode(""),StringDecoder.decode(""));
                if (Build.VERSION.SDK_INT >= 19 /*KITKAT*/) {
                    try {
                        Intent intent = WallpaperManager.getInstance(mContext.getApplicationContext()).getCropAndSetWallpaperIntent(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.getApplicationContext().startActivity(intent);
                    } catch (IllegalArgumentException ie) {

                        try {
                            Bitmap bm = MediaStore.Images.Media.getBitmap(mContext.getApplicationContext().getContentResolver(), uri);
                            if (bm != null) {
                                WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(bm);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    try {
                        WallpaperManager.getInstance(mContext.getApplicationContext()).setBitmap(BitmapLoader.load(fileName));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
