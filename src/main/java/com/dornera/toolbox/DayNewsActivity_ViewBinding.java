/*
 * Fills every bound view field of a DayNewsActivity by looking up its id in the source view
 * through ViewFinder, passing the expected class so the result comes back already typed. All the
 * work happens in the constructor. unbind is empty, so the fields keep their view references
 * afterwards.
 */
package com.dornera.toolbox;

import ui.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import app.crypto.StringDecoder;

public class DayNewsActivity_ViewBinding implements Unbinder {
    @UiThread
    public DayNewsActivity_ViewBinding(DayNewsActivity target, View source) {
        target.root = ViewFinder.findViewAs(source, R.id.root, StringDecoder.decode(""), ViewGroup.class);
        target.toolbar = ViewFinder.findViewAs(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        target.img = ViewFinder.findViewAs(source, R.id.img, StringDecoder.decode(""), ImageView.class);
        target.date = ViewFinder.findViewAs(source, R.id.date, StringDecoder.decode(""), TextView.class);
        target.weiyu = ViewFinder.findViewAs(source, R.id.weiyu, StringDecoder.decode(""), TextView.class);
        target.news = ViewFinder.findViewAs(source, R.id.news, StringDecoder.decode(""), TextView.class);
        target.title = ViewFinder.findViewAs(source, R.id.title, StringDecoder.decode(""), TextView.class);
    }

    @Override
    public void unbind() {
    }
}
