/*
 * Static helpers for the app's screens. They cover dialogs for copying text, for saving a download
 * under a chosen name and for a loading spinner, plus unit conversions, bitmap saving and SVG
 * rasterising, wallpaper reads, device and network details, image cropping and the update check.
 * Several helpers cast the Context to Activity, so callers must pass one. Each dialog is built,
 * shown and then sized from the screen width, and its button listeners are bound only once the
 * buttons exist. loadingDialog is the only shared state: hideKeyboard stores its spinner there.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.downloader.Progress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kongzue.baseokhttp.HttpRequest;
import com.dornera.toolbox.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;
import app.crypto.DefaultCipherSource;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

public class UpdateUtils {
    /**
     * Holds the spinner from the latest hideKeyboard call. Each call overwrites it without
     * dismissing the previous one, so only the newest spinner is reachable here.
     */
    public static AlertDialog loadingDialog;

    /**
     * The copy button puts exactly content on the clipboard. Listeners are set in the
     * OnShowListener because getButton returns null until show. Setting them on the Button views
     * replaces the dialog's auto-dismiss, so each handler dismisses.
     */
    public static void showCopyDialog(Context context, String title, String content) {
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(R.string.复制, null)
                .setNegativeButton(R.string.取消, null)
                .create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(content);
        alertDialog.setOnShowListener(dialog -> {
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            positiveButton.setOnClickListener(v -> copyToClipboard(alertDialog, context, content, v));
            negativeButton.setOnClickListener(v -> closeDialog(alertDialog, v));
        });
        alertDialog.show();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // Division truncates first: a 1080-pixel-wide screen gives 1080 / 10 * 9 = 972, and 1085
        // gives 972 too.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Lets the user name the file before baseApi is downloaded into the deploy folder. defaultText
     * prefills the name field and filename becomes the message. The buttons belong to the custom
     * dialog_download layout and never auto-dismiss: cancel dismisses, and save validates and
     * downloads while the dialog stays open.
     */
    public static void showDownloadDialog(Context context, String title, String filename, String baseApi, String deploy, String defaultText) {
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(context).create();
        View downloadView = View.inflate(context, R.layout.dialog_download, null);
        alertDialog.setTitle(title);
        alertDialog.setMessage(filename);
        alertDialog.setView(downloadView);
        alertDialog.show();
        MaterialButton cancelButton = downloadView.findViewById(R.id.button1);
        MaterialButton saveButton = downloadView.findViewById(R.id.button2);
        ProgressBar progressBar = downloadView.findViewById(R.id.jdt);
        TextInputEditText textInputEditText = downloadView.findViewById(R.id.textInputEditText);
        TextInputLayout textInputLayout = downloadView.findViewById(R.id.textInputLayout);
        textInputEditText.setText(defaultText);
        // Clears the error from an empty-name rejection as soon as the user edits again; the other
        // two callbacks do nothing.
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cancelButton.setText(R.string.取消);
        cancelButton.setBackgroundColor(context.getResources().getColor(R.color.itemBackColor));
        saveButton.setText(R.string.保存);
        saveButton.setBackgroundColor(context.getResources().getColor(R.color.zts));
        cancelButton.setOnClickListener(v -> dismissDialog(alertDialog, v));
        // The save handler receives the field, its layout, the button, the bar and the dialog, so
        // it can validate and show progress in this same dialog.
        saveButton.setOnClickListener(v -> saveDownloadedFile(textInputEditText, textInputLayout, context, saveButton, progressBar, deploy, baseApi, alertDialog, v));
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        alertDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Returns the text between the first a and the first b after it. For example, "x[ab]y" with a
     * "[" and b "]" gives "ab". A string missing either marker gives "". An empty a matches at 0
     * and keeps str whole. context is not used.
     */
    public static String extractBetween(Context context, String str, String a, String b) {
        if (str.contains(a) && str.contains(b)) {
            str = str.substring(str.indexOf(a) + a.length());
            int end = str.indexOf(b);
            // the end marker may only occur before the start marker
            if (end < 0) {
                return "";
            }
            return str.substring(0, end);
        }
        return "";
    }

    /**
     * Besides hiding the keyboard, it shows the loading spinner. Hiding is best-effort: a
     * non-Activity context or no focused view throws, and the catch lets the spinner still appear.
     */
    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.decode(""));
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
        // A new dialog is built on every call. It has no buttons and keeps the default cancelable
        // setting, so it closes through loadingDialog or by back press.
        loadingDialog = new MaterialAlertDialogBuilder(context).create();
        View loadView = View.inflate(context, R.layout.loading, null);
        loadingDialog.setView(loadView);
        loadingDialog.show();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(""))));
        WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
        // Both sides come from the screen width, so the spinner is square: 1080 px gives 1080 / 5
        // * 4 = 864 by 864.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 4;
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 4;
        loadingDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Empty hooks passed to the downloader for start/resume and pause.
     */
    public static void onStart() {
    }

    public static void onFinish() {
    }



    /**
     * Prefixes url with a decoded string and launches it with no explicit action. It returns false
     * instead of throwing when startActivity fails, for example with ActivityNotFoundException.
     */
    public static boolean openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(StringDecoder.decode("") + url));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px, while dipToPx truncates
     * the same input to 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Creates folderPath under external storage when missing and writes bitmap there as PNG under
     * fileName, overwriting any existing file. Returns the absolute path, or null for a null
     * bitmap or a failed write. PNG is lossless, so the quality value 100 is ignored.
     */
    public static String saveBitmapToFile(
            Context context, Bitmap bitmap, String folderPath, String fileName) {
        if (bitmap == null) {
            return null;
        }
        new SimpleDateFormat(StringDecoder.decode(""))
                .format(new Date());
        String filePath = FileUtils.getExternalStoragePath().concat(folderPath);
        // The two File objects below rebuild the same path, so the folder they point to is the one
        // created here.
        if (!FileUtils.fileExists(filePath)) {
            FileUtils.mkdirsIfNotExists(filePath);
        }
        File dir = new File(FileUtils.getExternalStoragePath().concat(folderPath));
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        // The finally block closes the stream on both paths. A close failure is only logged, so a
        // successful write still returns its path.
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Rasterises at the drawable's intrinsic size into a new ARGB_8888 bitmap, which starts fully
     * transparent. A drawable without an intrinsic size reports -1, and createBitmap rejects
     * non-positive sizes with IllegalArgumentException.
     */
    public static Bitmap svgToBitmap(PictureDrawable pictureDrawable) {
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        Bitmap return_bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(return_bitmap);
        canvas.drawRect(0, 0, return_bitmap.getWidth() + 50, return_bitmap.getHeight() + 50, paint);
        // Bounds match the canvas so the picture fills the whole bitmap.
        pictureDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        pictureDrawable.draw(canvas);
        return return_bitmap;
    }

    /**
     * Minutes are whole and seconds are rounded from the remainder. 125400 ms gives 2 minutes and
     * round(5.4) = 5 seconds, while 59600 ms gives 0 minutes and round(59.6) = 60 seconds. A part
     * below 10 gets a decoded prefix, and a decoded separator follows the minutes.
     */
    public static String formatDuration(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long minutes = totalSeconds / 60;
        long seconds = Math.round((milliseconds - minutes * 60 * 1000) / 1000f);
        String str = "";
        if (minutes < 10) {
            str += StringDecoder.decode("");
        }
        str += minutes + StringDecoder.decode("");
        if (seconds < 10) {
            str += StringDecoder.decode("");
        }
        str += seconds;
        return str;
    }

    /**
     * TypedValue.applyDimension scales by density and the cast truncates: 10 dip at density 2.75
     * gives 27.5, returned as 27.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Builds a text report of Build fields. Each field appears as a decoded label plus its value
     * followed by a blank line, except the last, which gets no trailing newline.
     */
    public static String getDeviceInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder.decode("") + Build.BOARD + "\n\n");
        sb.append(StringDecoder.decode("") + Build.BOOTLOADER + "\n\n");
        sb.append(StringDecoder.decode("") + Build.BRAND + "\n\n");
        // Before API 21 only the two legacy ABI fields exist. From API 21 the 32-bit and 64-bit
        // lists are printed, and an empty list is skipped together with its label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sb.append(StringDecoder.decode("") + Build.CPU_ABI + "\n\n");
            sb.append(StringDecoder.decode("") + Build.CPU_ABI2 + "\n\n");
        } else {
            if (Build.SUPPORTED_32_BIT_ABIS.length != 0) {
                sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
                // A separator follows every entry but the last, so {A, B, C} prints A, sep, B,
                // sep, C.
                for (int a = 0; a < Build.SUPPORTED_32_BIT_ABIS.length; a++) {
                    if (a == (Build.SUPPORTED_32_BIT_ABIS.length - 1)) {
                        sb.append(Build.SUPPORTED_32_BIT_ABIS[a]);
                    } else {
                        sb.append(Build.SUPPORTED_32_BIT_ABIS[a] + StringDecoder.decode(""));
                    }
                }
                sb.append(StringDecoder.decode(""));
                sb.append("\n\n");
            }
            if (Build.SUPPORTED_64_BIT_ABIS.length != 0) {
                sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
                for (int vv = 0; vv < Build.SUPPORTED_64_BIT_ABIS.length; vv++) {
                    if (vv == (Build.SUPPORTED_64_BIT_ABIS.length - 1)) {
                        sb.append(Build.SUPPORTED_64_BIT_ABIS[vv]);
                    } else {
                        sb.append(Build.SUPPORTED_64_BIT_ABIS[vv] + StringDecoder.decode(""));
                    }
                }
                sb.append(StringDecoder.decode(""));
                sb.append("\n\n");
            }
        }

        sb.append(StringDecoder.decode("") + Build.DEVICE + "\n\n");
        sb.append(StringDecoder.decode("") + Build.DISPLAY + "\n\n");
        // getRadioVersion returns null when the radio version is unknown, and concatenation prints
        // that as "null".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            sb.append(StringDecoder.decode("") + Build.getRadioVersion() + "\n\n");
        }
        sb.append(StringDecoder.decode("") + Build.FINGERPRINT + "\n\n")
                .append(StringDecoder.decode("") + Build.HARDWARE + "\n\n")
                .append(StringDecoder.decode("") + Build.HOST + "\n\n")
                .append(StringDecoder.decode("") + Build.ID + "\n\n")
                .append(StringDecoder.decode("") + Build.MANUFACTURER + "\n\n")
                .append(StringDecoder.decode("") + Build.MODEL + "\n\n")
                .append(StringDecoder.decode("") + Build.SERIAL + "\n\n")
                .append(StringDecoder.decode("") + Build.PRODUCT + "\n\n")
                .append(StringDecoder.decode("") + Build.TAGS + "\n\n")
                .append(StringDecoder.decode("") + Build.TIME + "\n\n")
                .append(StringDecoder.decode("") + Build.TYPE + "\n\n")
                .append(StringDecoder.decode("") + Build.USER + "");
        return sb.toString();
    }

    /**
     * Returns the lock-screen wallpaper, or null below API 24 or when the manager returns no file
     * for that flag.
     */
    public static Bitmap getLockWallpaper(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        ContextCompat.checkSelfPermission(context, StringDecoder.decode(""));
        ParcelFileDescriptor parcelFileDescriptor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            parcelFileDescriptor = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_LOCK);
        }
        if (parcelFileDescriptor == null) {
            return null;
        }
        // Decoding comes before close because the bitmap is read from the open descriptor. A close
        // failure is ignored since the pixels are already in memory.
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
        try {
            parcelFileDescriptor.close();
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    /**
     * Same steps as getLockWallpaper, for the home-screen wallpaper selected by FLAG_SYSTEM.
     */
    public static Bitmap getHomeWallpaper(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        ContextCompat.checkSelfPermission(context, StringDecoder.decode(""));
        ParcelFileDescriptor parcelFileDescriptor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            parcelFileDescriptor = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
        }
        if (parcelFileDescriptor == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
        try {
            parcelFileDescriptor.close();
        } catch (Exception ignored) {
        }
        return bitmap;
    }

    /**
     * Records the names of interfaces that are up and returns true when either of two decoded
     * names is among them. A failure during enumeration, including a null enumeration reaching
     * Collections.list, leaves only the names gathered so far, and an empty list gives false.
     * context is not used.
     */
    public static boolean isNetworkInterfaceUp(Context context) {
        List<String> interfaceNameList = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    interfaceNameList.add(networkInterface.getName());
                }
            }
        } catch (Exception ignored) {
        }
        boolean proxyFlag = false;
        if (interfaceNameList.contains(StringDecoder.decode(""))) {
            proxyFlag = true;
        } else if (interfaceNameList.contains(StringDecoder.decode(""))) {
            proxyFlag = true;
        }
        return proxyFlag;
    }

    /**
     * Two identical dismiss helpers bound as click listeners; the View argument only fits the
     * listener signature.
     */
    public static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    public static void closeDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Same percent math as the update dialogs: 300 of 1200 bytes gives 30000 / 1200 = 25. The
     * button shows a fixed downloading label.
     */
    public static void updateDownloadProgress(MaterialButton saveButton, ProgressBar progressBar, Progress progress) {
        long percent = progress.currentBytes * 100 / progress.totalBytes;
        saveButton.setText(R.string.下载中);
        progressBar.setIndeterminate(false);
        progressBar.setProgress((int) percent);
    }

    /**
     * Rejects an empty name with a field error and returns before touching storage. Otherwise it
     * creates deploy under external storage and downloads baseApi there under the typed name. The
     * dialog stays open with progress until the download completes. The name is read again on
     * completion for the scan path and the message.
     */
    public static void saveDownloadedFile(TextInputEditText textInputEditText, TextInputLayout textInputLayout, Context context, MaterialButton saveButton, ProgressBar progressBar, String deploy, String baseApi, AlertDialog alertDialog, View v) {
        if (TextUtils.isEmpty(textInputEditText.getText())) {
            textInputLayout.setError(context.getString(R.string.请输入文件名称));
            textInputLayout.setErrorEnabled(true);
            return;
        }

        saveButton.setText(R.string.请稍等);
        progressBar.setVisibility(View.VISIBLE);

        // The folder must exist before the downloader writes into it.
        if (!FileUtils.fileExists(FileUtils.getExternalStoragePath().concat(deploy))) {
            FileUtils.mkdirsIfNotExists(FileUtils.getExternalStoragePath().concat(deploy));
        }

        // The typed name becomes the target file name at this point, and the progress listener
        // rewrites the save button label on each update.
        PRDownloader.download(baseApi, FileUtils.getExternalStoragePath().concat(deploy), String.valueOf(textInputEditText.getText())).build().setOnStartOrResumeListener(
                () -> onStart()).setOnPauseListener(
                () -> onFinish()).setOnCancelListener(
                        DefaultCipherSource.instance).setOnProgressListener(
                        progress -> updateDownloadProgress(saveButton, progressBar, progress)).start(
                        new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                progressBar.setVisibility(View.GONE);
                                alertDialog.dismiss();
                                // The scan path joins storage, deploy and name with no separator
                                // of its own, so deploy must end in a path separator for this to
                                // name the downloaded file. The casts here and in the toast need
                                // an Activity context.
                                MediaScannerConnection.scanFile(
                                        (Activity) context,
                                        new String[]{FileUtils.getExternalStoragePath() + deploy + textInputEditText.getText()},
                                        null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {
                                                // Once the scan returns, a broadcast with a decoded
                                                // action carries the returned Uri, and a toast shows
                                                // the folder and file name.
                                                Intent mediaScanIntent = new Intent(StringDecoder.decode(""));
                                                mediaScanIntent.setData(uri);
                                                ((Activity) context).sendBroadcast(mediaScanIntent);
                                                ToastBuilder.create((Activity) context)
                                                        .setTitleRes(R.string.保存成功)
                                                        .setText(context.getString(R.string.已保存到) + deploy + textInputEditText.getText())
                                                        .setBackgroundColor(context.getResources().getColor(R.color.success))
                                                        .show();
                                            }
                                        }
                                );
                            }

                            @Override
                            public void onError(Error error) {

                            }
                        }
                );
    }

    /**
     * Dismisses, sets a plain-text clip holding msg under a decoded label, and confirms with a
     * toast; the toast's cast needs an Activity context.
     */
    public static void copyToClipboard(AlertDialog alertDialog, Context context, String msg, View v) {
        alertDialog.dismiss();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
        ClipData clip = ClipData.newPlainText(StringDecoder.decode(""), msg);
        clipboard.setPrimaryClip(clip);
        ToastBuilder.create((Activity) context).setTitleRes(R.string.复制成功).setTextRes(R.string.已成功将内容复制到剪切板).setBackgroundColor(context.getResources().getColor(R.color.success)).show();
    }

    /**
     * GradientDrawable takes radii as x,y pairs ordered top-left, top-right, bottom-right,
     * bottom-left, which is why the bottom-right pair precedes bottom-left. Each radius is given
     * in dp and converted with dipToPx.
     */
    public static void setRoundedRippleBackground(Context context, View view, int color, int rippleColor, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(new float[]{
                dipToPx(context, topLeftRadius), dipToPx(context, topLeftRadius),
                dipToPx(context, topRightRadius), dipToPx(context, topRightRadius),
                dipToPx(context, bottomRightRadius), dipToPx(context, bottomRightRadius),
                dipToPx(context, bottomLeftRadius), dipToPx(context, bottomLeftRadius),
        });

        // A single empty state set matches every state, so the ripple always uses rippleColor.
        // With a null mask the ripple is clipped to the rounded content drawable.
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{rippleColor});
        RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, gradientDrawable, null);
        view.setBackground(rippleDrawable);
    }

    /**
     * Starts the UCrop activity from this Activity and returns the destination path at once,
     * before any crop exists; the result comes back through the activity's result callback. The
     * destination is a fixed decoded name in the public Pictures folder, so each crop replaces the
     * last. Free-style cropping is off and x:y fixes the aspect ratio, so 1 and 1 give a square.
     */
    @SuppressLint("WrongConstant")
    public static String cropImage(Context context, String iconPath, float x, float y) {
        Uri uri = Uri.fromFile(new File(iconPath));
        File saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        File destinationFile = new File(saveDir, StringDecoder.decode(""));
        String filePath = destinationFile.getAbsolutePath();
        UCrop cropImage = UCrop.of(uri, Uri.fromFile(destinationFile));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setFreeStyleCropEnabled(false);
        cropImage.withOptions(options);
        float width = x;
        float height = y;
        cropImage.withAspectRatio(width, height);
        cropImage.start((Activity) context);
        return filePath;
    }

    /**
     * Sends a GET with one decoded header to a decoded address. The reply goes to an
     * UpdateResponseHandler built on the same context, which must be an Activity for that
     * handler's dialogs and exit path.
     */
    public static void checkForUpdate(Context context) {
        HttpRequest.build(context, StringDecoder.decode(""))
                .addHeaders(StringDecoder.decode(""), StringDecoder.decode("")).setResponseListener(new UpdateResponseHandler(context)).doGet();
    }
}
