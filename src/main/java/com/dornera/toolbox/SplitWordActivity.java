/*
 * Converts each character of the entered text into a replacement looked up in a SQLite database
 * that is copied from the app assets onto external storage. The copy runs at startup when a flag
 * is unset or the file is missing. Pressing the floating button reveals the result card and starts
 * a worker thread. That thread queries one character at a time through CharLookup, pads each
 * result with a number of spaces read from default preferences, and posts the joined text back to
 * the UI thread. The copy card puts the shown text on the clipboard.
 */
package com.dornera.toolbox;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

/** 拆字工具 */
public class SplitWordActivity extends AppCompatActivity {

  @BindView(R.id.fab)
  public ExtendedFloatingActionButton fab;

  @BindView(R.id.copy)
  public MaterialCardView copy;

  @BindView(R.id.card)
  public MaterialCardView card;

  @BindView(R.id.root)
  public ViewGroup root;

  @BindView(R.id.textView)
  public AutoCompleteTextView textView;

  @BindView(R.id.toolbar)
  public Toolbar toolbar;

  @BindView(R.id.textInputEditText)
  public TextInputEditText textInputEditText;

  @BindView(R.id.textInputLayout)
  public TextInputLayout textInputLayout;

  /**
   * Default preferences, read on the worker thread for the per-character spacing count.
   */
  private SharedPreferences preferences;
  /**
   * Each valid press starts a new thread and overwrites this reference; earlier threads are not
   * stopped.
   */
  private Thread thread;

  /**
   * Used both as the asset name to copy and as the file name whose existence under SD_PATH is
   * checked.
   */
  public static final String DB_NAME = StringDecoder.decode("");
  /**
   * Named preferences file holding the flag under KEY that marks the asset as copied.
   */
  private SharedPreferences sharedPreferences;
  private final String KEY = StringDecoder.decode("");
  /**
   * Computed once when the class loads, from the external storage root.
   */
  public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_split_word);
    ButterKnife.bind(this);
    // 沉浸式状态栏
    ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor)
      .fitsSystemWindows(true).init();
    toolbar.setTitle(getString(R.string.拆字));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    toolbar.setNavigationOnClickListener(
      new View.OnClickListener() {
        public void onClick(View _view) {
          onBackPressed();
        }
      });

    sharedPreferences = getSharedPreferences(StringDecoder.decode(""), 0);
    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    // The copy repeats when the flag is unset or the file is gone, so deleting the file triggers
    // another copy even after the flag is set. The flag is written even if copyAsset hit an
    // IOException, because that method catches it.
    if (!sharedPreferences.getBoolean(KEY, false) ||
      !new File(SD_PATH + DB_NAME).exists()) {
      // Runs synchronously on the UI thread, before any listener is attached.
      AssetCopier.copyAsset(this, DB_NAME, SD_PATH);
      sharedPreferences.edit().putBoolean(KEY, true).apply();
    }

    textInputEditText.addTextChangedListener(
      new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int end, int count) {
          // Clears the error set by the floating button as soon as the user edits the text.
          textInputLayout.setErrorEnabled(false);
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
      });

    fab.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(View view) {
          // Empty input only shows the error; the card stays hidden and no thread starts.
          if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
            textInputLayout.setError(getString(R.string.请输入文本内容));
            textInputLayout.setErrorEnabled(true);
          } else {
            {
              AutoTransition autoTransition = new AutoTransition();
              TransitionManager.beginDelayedTransition(root, autoTransition);
            }
            card.setVisibility(View.VISIBLE);
            try {
              // Characters are captured on the UI thread before the worker starts, so the worker
              // never reads the edit field. These are UTF-16 units, so a character outside the
              // Basic Multilingual Plane is looked up as two separate halves.
              final char[] cs = textInputEditText.getText().toString().toCharArray();
              thread =
                new Thread(
                  () -> {
                    CharLookup lookup = new CharLookup(SplitWordActivity.this);
                    StringBuilder sb = new StringBuilder();
                    // A non-integer stored value throws NumberFormatException on the worker
                    // thread, outside the surrounding try block, which only covers building and
                    // starting the thread.
                    int spacing =
                      Integer.parseInt(
                        preferences.getString(StringDecoder.decode(""), StringDecoder.decode("")));
                    // Example: input "ab" with spacing 2 gives lookup("a") + "  " + lookup("b") +
                    // "  ", so trailing spaces are kept. Spacing 0 or below adds none.
                    for (int i = 0; i < cs.length; i++) {
                      sb.append(lookup.lookupChar(String.valueOf(cs[i])));
                      for (int j = 0; j < spacing; j++) {
                        sb.append(" ");
                      }
                    }
                    // The view may only be changed on the UI thread, so the result is posted
                    // there.
                    runOnUiThread(() -> textView.setText(sb.toString()));
                  });
              thread.start();
            } catch (Exception exception) {
            }
          }
        }
      });

    copy.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(View view) {
          ClipboardManager clipboardManager =
            ((ClipboardManager) view.getContext().getSystemService(StringDecoder.decode("")));
          ClipData clipData =
            ClipData.newPlainText(StringDecoder.decode(""), textView.getText().toString());
          clipboardManager.setPrimaryClip(clipData);
          ToastBuilder.from((Activity) view.getContext())
            .title(R.string.复制成功)
            .message(R.string.已成功将内容复制到剪切板)
            .color(getResources().getColor(R.color.success))
            .show();
        }
      });
  }

  /**
   * Each lookupChar call opens the database through the helper, runs one query, and closes it
   * again.
   */
  public static class CharLookup {
    public CharDbHelper dbHelper;

    public CharLookup(Context context) {
      // The path is SD_PATH plus a decoded file name, at version 1. Because the helper's create
      // and upgrade do nothing, the tables come only from the copied file.
      dbHelper = new CharDbHelper(context, SD_PATH + StringDecoder.decode(""), null, 1);
    }

    /**
     * Binds the input as the only query argument and reads the decoded column of the first row. It
     * returns the input unchanged when no row matches or the column is null, so an unknown
     * character "x" comes back as "x".
     */
    public String lookupChar(String chars) {
      SQLiteDatabase db = dbHelper.getReadableDatabase();
      Cursor cursor =
        db.rawQuery(StringDecoder.decode(""), new String[]{
          chars.toString()});
      String result = null;
      if (cursor.moveToFirst()) {
        result = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
      }
      cursor.close();
      // The database is closed after every character, so the next call reopens it.
      db.close();
      if (result == null) {
        return chars;
      }
      return result;
    }
  }

  /**
   * An open helper that creates and upgrades nothing, so it only opens an existing file.
   */
  public static class CharDbHelper extends SQLiteOpenHelper {
    public CharDbHelper(
      Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
      super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
  }

  /**
   * Streams an asset into a file in 1024-byte chunks.
   */
  public static class AssetCopier {
    public static void copyAsset(Context context, String dbName, String sdPath) {
      File dbPath = new File(sdPath);
      if (!dbPath.exists()) {
        // Creates any missing parent directories; the result is not checked.
        dbPath.mkdirs();
      }
      File dbFile = new File(sdPath + StringDecoder.decode(""));
      AssetManager assetManager = context.getAssets();
      BufferedInputStream bis = null;
      BufferedOutputStream bos = null;
      try {
        bis = new BufferedInputStream(assetManager.open(dbName));
        bos = new BufferedOutputStream(new FileOutputStream(dbFile));
        byte[] buffer = new byte[1024];
        int len;
        // Reads until -1. Only len bytes are written, so a final partial chunk is not padded with
        // stale buffer bytes.
        while ((len = bis.read(buffer)) != -1) {
          bos.write(buffer, 0, len);
          bos.flush();
        }
      } catch (IOException e) {
        // The error is printed and not rethrown, so the caller cannot tell that the copy failed,
        // and a partly written file may remain.
        e.printStackTrace();
      } finally {
        // Each stream is closed in its own try, so a failure closing the input still lets the
        // output close.
        if (bis != null) {
          try {
            bis.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (bos != null) {
          try {
            bos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
