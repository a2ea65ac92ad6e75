package ui;

import android.util.TypedValue;
import android.view.View;

import androidx.annotation.IdRes;

import app.crypto.StringDecoder;

public final class ViewFinder {
  static {
    new TypedValue();
  }

  public static <T> T castView(View view, @IdRes int id, String description, Class<T> type) {
    try {
      return type.cast(view);
    } catch (ClassCastException e) {
      String name = resourceEntryName(view, id);
      throw new IllegalStateException(StringDecoder.decode("") + name + StringDecoder.decode("") + id + StringDecoder.decode("") + description + StringDecoder.decode(""), e);
    }
  }

  public static View findViewOrThrow(View root, @IdRes int id, String description) {
    View view = root.findViewById(id);
    if (view == null) {
      String name = resourceEntryName(root, id);
      throw new IllegalStateException(StringDecoder.decode("") + name + StringDecoder.decode("") + id + StringDecoder.decode("") + description + StringDecoder.decode(""));
    }
    return view;
  }

  public static <T> T findViewAs(View root, @IdRes int id, String description, Class<T> type) {
    View view = findViewOrThrow(root, id, description);
    return castView(view, id, description, type);
  }

  public static String resourceEntryName(View view, @IdRes int id) {
    if (view.isInEditMode()) {
      return StringDecoder.decode("");
    }
    return view.getContext().getResources().getResourceEntryName(id);
  }
}
