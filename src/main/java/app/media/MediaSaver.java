/*
 * Saves images and videos into the shared DCIM folder, under a subfolder named after the app
 * package, and returns the saved file path, with an empty string for most failures. Below API 29
 * it writes files directly and asks MediaScannerConnection to index them. From API 29 it inserts a
 * MediaStore row, writes through the returned content Uri, updates one field of that row to 0 and
 * resolves the Uri back to a file path with a query. buildImageValues and buildVideoValues supply
 * the row fields, getPathFromUri does the Uri-to-path lookup, and the scan callbacks only log.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import app.crypto.StringDecoder;

public class MediaSaver {

    public static final String LOG_TAG = StringDecoder.decode("");

    /**
     * A null bitmap returns "" before any storage work.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String filePrefix) {

        if (bitmap == null) {
            return "";
        }

        if (Build.VERSION.SDK_INT < 29) { // Android 10
            Log.d(LOG_TAG, StringDecoder.decode(""));
            return saveBitmapToFile(context, bitmap, filePrefix);
        } else {
            Log.d(LOG_TAG, StringDecoder.decode(""));
            return saveBitmapToMediaStore(context, bitmap, filePrefix);
        }
    }

    /**
     * Uses the external image collection only when the storage state equals the decoded value, and
     * otherwise the internal one.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static String saveBitmapToMediaStore(Context context, Bitmap bitmap, String filePrefix) {

        String state = Environment.getExternalStorageState();
        Uri collection;
        Uri uri;
        if (state.equals(StringDecoder.decode(""))) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            collection = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }

        // The row is inserted before any bytes are written, because the insert supplies the Uri to
        // write to.
        ContentValues values = buildImageValues(context, filePrefix);

        // 向 MediaStore 中插入一条数据，返回一个 Uri
        uri = context.getContentResolver().insert(collection, values);

        Log.e(StringDecoder.decode(""), String.valueOf(uri));
        Log.e(StringDecoder.decode(""), String.valueOf(uri == null ? null : getPathFromUri(uri, context)));

        String savePath = "";
        // A null Uri from insert skips the write, and the method returns "".
        if (uri != null) {
            OutputStream outputStream = null;
            try {
                // 得到一个输出流
                outputStream = context.getContentResolver().openOutputStream(uri);
                // 将 bitmap 压缩保存起来
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                // 清空内容
                values.clear();
                values.put(StringDecoder.decode(""), 0);
                context.getContentResolver().update(uri, values, null, null);
                // Can be null when the lookup query finds no row.
                savePath = getPathFromUri(uri, context);
            } catch (Exception e) {
                // 当保存出现错误时将插入的数据删除掉
                context.getContentResolver().delete(uri, null, null);
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return savePath;
    }

    /**
     * 当文件存在的时候替换文件，否则创建新文件
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap, String filePrefix) {
        // The target is DCIM/<package>/<filePrefix><suffix>, and the parent folders are created
        // before the file. The bitmap is recycled after compressing, so the caller must not use it
        // afterwards.
        File albumF = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File savedFile = new File(albumF, context.getPackageName() + File.separator + filePrefix + StringDecoder.decode(""));
        OutputStream outputStream = null;
        try {
            if (!savedFile.exists()) {
                savedFile.getParentFile().mkdirs();
                savedFile.createNewFile();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(savedFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);

            if (bitmap.isRecycled() == false) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 最后通知图库更新
        MediaScannerConnection.scanFile(context, new String[]{savedFile.getAbsolutePath()}, new String[]{StringDecoder.decode("")}, (path, uri) -> onImageScanned(path, uri));
        return savedFile.getAbsolutePath();
    }

    /**
     * BitmapFactory.decodeFile returns null for a file it cannot decode, and saveBitmap then
     * returns "".
     */
    public static String saveBitmapFromPath(Context context, String bitmapPath, String filePrefix) {
        Log.d(LOG_TAG, StringDecoder.decode("") + bitmapPath + StringDecoder.decode(""));

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
            return saveBitmap(context, bitmap, filePrefix);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 保存视频
     */
    public static String saveVideoToMediaStore(Context context, String srcPath, String filePrefix) {
        try {
            // 创建存储内容
            ContentResolver contentResolver = context.getContentResolver();
            File file = new File(srcPath);
            // 获取当前时间戳
            long timeStamp = System.currentTimeMillis();
            // Built before copyFileToUri, which may delete the source, so that file.length() still
            // reads the real size.
            ContentValues values = buildVideoValues(context, file, timeStamp);
            Uri url = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Uri saveUrl = contentResolver.insert(url, values); // 保存生成的地址

            copyFileToUri(context, contentResolver, file, saveUrl);

            values.clear();
            values.put(StringDecoder.decode(""), 0);
            context.getContentResolver().update(saveUrl, values, null, null);
            // 最后通知图库更新
            context.sendBroadcast(new Intent(StringDecoder.decode(""), saveUrl));
            return getPathFromUri(saveUrl, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * resourceId is passed on as filePrefix, but both save paths name the output after the source
     * file.
     */
    public static String saveVideo(Context context, String videoPath, String resourceId) {
        Log.d(LOG_TAG, StringDecoder.decode("") + videoPath + StringDecoder.decode(""));

        if (Build.VERSION.SDK_INT < 29) {
            return copyVideoToPictures(context, videoPath, resourceId);
        } else {
            return saveVideoToMediaStore(context, videoPath, resourceId);
        }
    }

    //保存视频到DCIM
    public static String copyVideoToPictures(Context context, String srcPath, String filePrefix) {
        File albumF = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        FileInputStream fis = null;
        BufferedOutputStream bos = null;
        File oldFile = new File(srcPath);
        File savedFile = new File(albumF, context.getPackageName() + File.separator + oldFile.getName());
        try {
            fis = new FileInputStream(oldFile);
            // 目标目录不存在时先创建
            savedFile.getParentFile().mkdirs();
            bos = new BufferedOutputStream(new FileOutputStream(savedFile));
            //拷贝文件的代码
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            // 最后通知图库更新
            MediaScannerConnection.scanFile(context, new String[]{savedFile.getAbsolutePath()}, new String[]{StringDecoder.decode("")}, (path, uri) -> onVideoScanned(path, uri));
            return savedFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageValues(Context context, String filePrefix) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), filePrefix + StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(StringDecoder.decode(""), 1);
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        return values;
    }

    /**
     * The DCIM/<package> path is added only from API 29. The file name fills two fields, timeStamp
     * fills three, and the size comes from file.length().
     */
    public static ContentValues buildVideoValues(Context context, File file, long timeStamp) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(StringDecoder.decode(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        values.put(StringDecoder.decode(""), file.getName());
        values.put(StringDecoder.decode(""), file.getName());
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), timeStamp);
        values.put(StringDecoder.decode(""), timeStamp);
        values.put(StringDecoder.decode(""), timeStamp);
        values.put(StringDecoder.decode(""), file.length());
        return values;
    }

    /**
     * A null scheme, or one equal to the decoded value, returns uri.getPath() without a query.
     * Otherwise the method reads one column from the first row and returns null when the cursor is
     * null or has no rows.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals(StringDecoder.decode(""))) {
            return uri.getPath();
        }

        String filePath = null;

        Cursor cursor = context.getContentResolver().query(uri, new String[]{StringDecoder.decode("")}, null, null, null);
        if (cursor == null) {
            return null;
        }

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
            cursor.close();
        }
        return filePath;
    }

    public static void copyFileToUri(Context context, ContentResolver resolver, File src, Uri uri) throws IOException {
        // Copies only when both the device and the app's targetSdkVersion are at least Q, and
        // otherwise leaves the Uri unwritten and the source untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            OutputStream outputStream = resolver.openOutputStream(uri);
            try {
                Files.copy(src.toPath(), outputStream);
            } finally {
                outputStream.close();
            }
            // Reached only if the copy did not throw, so the source is deleted only after a
            // complete copy.
            src.delete();
        }
    }

    /**
     * Called by MediaScannerConnection once the scan of a saved image finishes, and only logs the
     * path and Uri.
     */
    public static void onImageScanned(String path, Uri uri) {
        Log.d(LOG_TAG, StringDecoder.decode("") + path + " " + uri);
    }

    public static void onVideoScanned(String path, Uri uri) {
        Log.d(LOG_TAG, StringDecoder.decode("") + path + " " + uri);
    }
}
