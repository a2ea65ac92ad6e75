/*
 * Copies files into, and lists names from, a storage-access document tree rooted at a fixed URI,
 * creating missing subdirectories along the way. Access is granted through requestTreeAccess,
 * which starts an activity for result with requestCode. The host activity must forward its result
 * to onActivityResult, which keeps the granted URI permission across restarts. The activity and
 * request code are held as shared state for every call.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.crypto.StringDecoder;

public class SafHelper{
	
	public Activity activity;
	/**
	 * The initial 11 is always overwritten, because the only constructor assigns the caller's
	 * value.
	 */
	public int requestCode = 11;
	
	public SafHelper(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
	
	/**
	 * Orders newest first: a file modified at 200 ranks before one at 100, because comparing 200
	 * with 100 returns -1.
	 */
	public static int compareByLastModified(DocumentFile documentFile1, DocumentFile documentFile2) {
		if (documentFile1.lastModified() < documentFile2.lastModified()) {
			return 1;
		} else if (documentFile1.lastModified() == documentFile2.lastModified()) {
			return 0;
		} else {
			return -1;
		}
	}
	
	/**
	 * Empty input or an empty segment returns an empty string rather than the original.
	 */
	public static String replaceSegment(String origin, String oldStr, String newStr) {
		if ("".equals(oldStr) || "".equals(origin)) {
			return "";
		}
		return origin.replaceAll(StringDecoder.decode("") + oldStr + StringDecoder.decode(""), newStr);
	}
	
	@SuppressLint("WrongConstant")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are ignored, so several helpers can share one activity.
		if (this.requestCode != requestCode) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				Uri treeUri = data.getData();
				if (treeUri == null) {
					return;
				}
				int takeFlags = data.getFlags();
				// Keeps the read flag only if it was granted and always adds write, since
				// takePersistableUriPermission accepts only these two flags.
				takeFlags = (takeFlags & Intent.FLAG_GRANT_READ_URI_PERMISSION) | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
				activity.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Strips name from path to get the directory chain, walks it from the tree root and creates
	 * any missing level. It then reuses an existing file called name or creates one with MIME type
	 * type, and copies the bytes. Returns false if the source is missing or any step throws.
	 */
	public boolean copyToDocumentTree(String source, String path, String name, String type) {
		String target = replaceSegment(path, name, "");
		if (!new File(source).exists()) {
			return false;
		}
		try {
			InputStream in = new FileInputStream(source);
			Uri trsurl = Uri.parse(StringDecoder.decode(""));
			DocumentFile documentFile = DocumentFile.fromTreeUri(activity, trsurl);
			String[] pathelements = target.split(StringDecoder.decode(""));
			for (int i = 0; i < pathelements.length; i++) {
				if (pathelements[i].equals("")) {
					continue;
				}
				DocumentFile dr = findDirectory(documentFile, pathelements[i]);
				if (dr == null) {
					documentFile = documentFile.createDirectory(pathelements[i]);
				} else {
					documentFile = dr;
				}
			}
			DocumentFile documentFileTarget = null;
			if (documentExists(documentFile, name)) {
				documentFileTarget = documentFile.findFile(name);
			} else {
				documentFileTarget = documentFile.createFile(type, name);
			}
			OutputStream outputStream = activity.getContentResolver().openOutputStream(documentFileTarget.getUri());
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			in.close();
			outputStream.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * findFile returns null for a missing child, and the exception that follows is caught and
	 * reported as false.
	 */
	public final boolean documentExists(DocumentFile documentFile, String fileName) {
		try {
			return documentFile.findFile(fileName).exists();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * A child with the same name that is not a directory is skipped, so the caller creates a
	 * directory alongside it.
	 */
	public final DocumentFile findDirectory(DocumentFile baseDirectory, String directoryName) {
		if (baseDirectory == null) {
			return null;
		}
		try {
			DocumentFile[] files = baseDirectory.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().equals(directoryName) && files[i].isDirectory()) {
					return files[i];
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	public boolean hasWritePermission() {
		Uri trsurl = Uri.parse(StringDecoder.decode(""));
		DocumentFile documentFileTree = DocumentFile.fromTreeUri(activity, trsurl);
		if (documentFileTree == null) {
			return false;
		}
		return documentFileTree.canWrite();
	}
	
	/**
	 * Walks and creates directories like copyToDocumentTree, but guards against a null tree. Names
	 * come back newest first, and any exception returns null.
	 */
	public String[] listFileNames(String path) {
		try {
			Uri trsurl = Uri.parse(StringDecoder.decode(""));
			DocumentFile documentFile = DocumentFile.fromTreeUri(activity, trsurl);
			String[] pathelements = path.split(StringDecoder.decode(""));
			for (int i = 0; i < pathelements.length; i++) {
				if (pathelements[i].equals("")) {
					continue;
				}
				DocumentFile dr = findDirectory(documentFile, pathelements[i]);
				if (dr == null) {
					if (documentFile != null) {
						documentFile = documentFile.createDirectory(pathelements[i]);
					}
				} else {
					documentFile = dr;
				}
			}
			List<DocumentFile> files = null;
			if (documentFile != null) {
				files = Arrays.asList(documentFile.listFiles());
			}
			if (files != null && files.size() > 0) {
				Collections.sort(files, (file1, file2) -> {
					return compareByLastModified(file1, file2);
				});
			}
			String[] result = new String[files.size()];
			for (int i = 0; i < files.size(); i++) {
				DocumentFile f = files.get(i);
				result[i] = f.getName();
			}
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * The tree URI is attached as an extra so the picker can open there. The chosen URI comes back
	 * through onActivityResult, matched on requestCode.
	 */
	public void requestTreeAccess() {
		Uri trsurl = Uri.parse(StringDecoder.decode(""));
		Uri uri2 = DocumentFile.fromTreeUri(activity, trsurl).getUri();
		Intent intent2 = new Intent(StringDecoder.decode(""));
		intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
		intent2.putExtra(StringDecoder.decode(""), uri2);
		activity.startActivityForResult(intent2, requestCode);
	}
	
}
