package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.crypto.StringDecoder;

public class VideoWallpaperActivity_ViewBinding implements Unbinder {
  @UiThread
  public VideoWallpaperActivity_ViewBinding(VideoWallpaperActivity target, View source) {
    target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
    target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.button1 = ViewFinder.findViewAs(source, R.id.button1, StringDecoder.decode(""), MaterialButton.class);
    target.button2 = ViewFinder.findViewAs(source, R.id.button2, StringDecoder.decode(""), MaterialButton.class);
    target.textView = ViewFinder.findViewAs(source, R.id.textView, StringDecoder.decode(""), TextView.class);
    target.card = ViewFinder.findViewAs(source, R.id.card, StringDecoder.decode(""), MaterialCardView.class);
  }

  @Override
  public void unbind() {
  }
}
