/*
 * Static helpers for local files, bitmaps and content URIs. getPathFromUri resolves a document,
 * content or file URI to a filesystem path by picking a branch from the URI's authority or scheme,
 * querying a content provider through getDataColumn where needed, and URL-decoding the result. The
 * read, write and copy helpers call ensureFileExists first, so missing parent directories and the
 * file itself are created before any stream opens. I/O errors are printed and swallowed, so
 * callers get no exception and must check the outcome themselves.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLDecoder;

import app.crypto.StringDecoder;

public class FileUtils{
	
	public static String getExternalFilesPath(Context context){
		return context.getExternalFilesDir(null).getAbsolutePath();
	}
	
	/**
	 * Returns the largest power-of-two divisor that keeps both halved dimensions at or above the
	 * requested size. Example: a 4000x3000 image with a 1000x750 request gives halves of
	 * 2000x1500; the factor grows 1, 2, 4 and stops because 1500/4 is below 750, so the result is
	 * 4 (1000x750). It stays 1 if the image already fits.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
	
	/**
	 * Document URIs are matched by provider authority, and others by scheme. A null result means
	 * no branch matched, the lookup found nothing, or URL decoding failed.
	 */
	public static String getPathFromUri(final Context context, final Uri uri) {
		String filePath = null;
		if (DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecoder.decode(""));
				final String type = split[0];
				if (StringDecoder.decode("").equalsIgnoreCase(type)) {
					filePath = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
				}
				
			} else
			if (isDownloadsDocument(uri)) {
				final String id = DocumentsContract.getDocumentId(uri);
				// Download ids carrying this prefix already hold a path, so the rest is returned
				// directly and skips the URL decoding at the end.
				if(!TextUtils.isEmpty(id) && id.startsWith(StringDecoder.decode(""))){
					return id.replaceFirst(StringDecoder.decode(""), "");
				}
				Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
				filePath = getDataColumn(context, contentUri, null, null);
			} else
			if (isMediaDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecoder.decode(""));
				final String type = split[0];
				// Stays null when the media type matches none of the three collections.
				Uri contentUri = null;
				if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else
				if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else
				if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				final String selection =  StringDecoder.decode("");
				final String[] selectionAarg = new String[]{ split[1]};
				
				filePath = getDataColumn(context, contentUri, StringDecoder.decode(""), selectionAarg);
			}
		} else
		if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
			filePath = getDataColumn(context, uri, null, null);
		} else
		if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
			filePath = uri.getPath();
		}
		// Every branch's path is URL-decoded here; a decode failure returns null rather than the
		// undecoded path.
		if (filePath != null) {
			try {
				filePath = URLDecoder.decode(filePath, StringDecoder.decode(""));
			} catch (Exception ex) {
				return null;
			}
		}
		return filePath;
	}
	
	/**
	 * Does nothing if the source is missing. The target is created first and then truncated,
	 * because the stream opens with append false. The loop ends when read returns -1 at end of
	 * file.
	 */
	public static void copyFile(String src, String dst) {
		if (!fileExists(src)) {
			return;
		}
		ensureFileExists(dst);
		
		FileInputStream fis = null;
		FileOutputStream fos = null;
		
		try {
			fis = new FileInputStream(src);
			fos = new FileOutputStream(dst, false);
			byte[] buffer = new byte[1024];
			for (int read = 0; (read = fis.read(buffer)) > 0; ) {
				fos.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Parent directories are created only when the separator is past index 0, so a path such as
	 * "/name" skips mkdirs and "name" has no parent to create.
	 */
	public static void ensureFileExists(String path) {
		int lastSlash = path.lastIndexOf(File.separator);
		if (lastSlash > 0) {
			String directory = path.substring(0, lastSlash);
			mkdirsIfNotExists(directory);
		}
		
		File file = new File(path);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes depth-first, because a directory can only be removed once it is empty. listFiles
	 * returns null for an unreadable directory, and then only the final delete is attempted.
	 */
	public static void deleteRecursively(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		
		if (file.isFile()) {
			file.delete();
			return;
		}
		
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteRecursively(child.getAbsolutePath());
				}
				if (child.isFile()) {
					child.delete();
				}
			}
		}
		file.delete();
	}
	
	/**
	 * Two passes: the first, with inJustDecodeBounds, fills only outWidth and outHeight so
	 * calculateInSampleSize can pick a factor, and the second decodes pixels at that reduced
	 * scale.
	 */
	public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, options);
	}
	
	/**
	 * Reads a single column from the first matching row only. Any exception, a null cursor or an
	 * empty result yields null, and the finally block closes the cursor even on the early return.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] aselectionArgs) {
		Cursor cursor = null;
		final String column = StringDecoder.decode("");
		final String[] projection = { StringDecoder.decode("") };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, aselectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
				return cursor.getString(column_index);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public static boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}
	
	public static boolean isDownloadsDocument(Uri uri) {
		return StringDecoder.decode("").equals(uri.getAuthority());
	}
	
	public static boolean isExternalStorageDocument(Uri uri) {
		return StringDecoder.decode("").equals(uri.getAuthority());
	}
	
	public static void mkdirsIfNotExists(String filePath) {
		if (!fileExists(filePath)) {
			File file = new File(filePath);
			file.mkdirs();
		}
	}
	
	public static boolean isMediaDocument(Uri uri) {
		return StringDecoder.decode("").equals(uri.getAuthority());
	}
	
	/**
	 * Because the file is created first, a missing path yields an empty string and leaves an empty
	 * file behind. FileReader decodes with the platform default charset.
	 */
	public static String readTextFile(String path) {
		ensureFileExists(path);
		StringBuilder sb = new StringBuilder();
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(new File(path));
			char[] bufferChars = new char[1024];
			for (int read = 0; (read = fileReader.read(bufferChars)) > 0; ) {
				sb.append(new String(bufferChars, 0, read));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Opens with append false, so existing content is replaced. The file and its parent
	 * directories are created beforehand.
	 */
	public static void writeTextFile(String path, String content) {
		ensureFileExists(path);
		FileWriter fileWriter = null;
		
		try {
			fileWriter = new FileWriter(new File(path), false);
			fileWriter.write(content);
			fileWriter.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	

	
}
