/*
 * Shows a daily news digest fetched from a web service. onCreate inflates the layout, binds the
 * views, styles the system bars and sets up a toolbar with a back arrow. Then, depending on a
 * network check, it sends one GET request whose JSON reply fills the views. The reply is parsed
 * into a map, and a nested object is pulled out by turning it back into JSON and parsing it again;
 * that object supplies an image URL, a date, a short text and a list of news lines. The image
 * loads later through Glide, so its view is updated in a separate callback after the texts are
 * set.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class DayNewsActivity extends AppCompatActivity {

    /**
     * Bound fields are public so that the generated binding class can assign them directly by
     * reference.
     */
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.date)
    public TextView date;
    @BindView(R.id.weiyu)
    public TextView weiyu;
    @BindView(R.id.news)
    public TextView news;
    @BindView(R.id.title)
    public TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_news);
        // Binding must follow setContentView, because the views only exist once the layout is
        // inflated; every bound field is null before this call.
        ButterKnife.bind(this);
        ImmersionBar.with(this)

                .statusBarDarkFont(true)

                .statusBarColor(R.color.appbarColor)

                .navigationBarColor(R.color.backgroundColor)

                .fitsSystemWindows(true)

                .init();
        toolbar.setTitle(getString(R.string.每日60秒早报));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar only after setSupportActionBar above, so these two
        // calls depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The request is built and sent only when this check returns false; otherwise onCreate
        // ends with the views left as the layout defines them.
        if (!UpdateUtils.isNetworkInterfaceUp(this)) {
            UpdateUtils.hideKeyboard(this);
            HttpRequest.build(this, StringDecoder.decode(""))
                    .addHeaders(StringDecoder.decode(""),
                            StringDecoder.decode(""))
                            .setResponseListener(new ResponseListener() {
                        @Override
                        public void onResponse(String response, Exception error) {
                            // The shared loading dialog is dismissed before parsing, so it closes
                            // whether or not the reply can be read.
                            UpdateUtils.loadingDialog.dismiss();
                            // Any failure in parsing, casting or lookup below ends up in the empty
                            // catch, which leaves whatever views were already set unchanged.
                            try {
                                // With a HashMap<String, Object> target, Gson turns nested objects
                                // into maps, arrays into lists and numbers into doubles.
                                HashMap<String,Object> map = (HashMap<String, Object>) new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>(){}.getType());
                                // Writing the nested value back to JSON and parsing it with an
                                // explicit HashMap type yields a real HashMap, so the cast holds
                                // where Gson's own internal map type would not.
                                HashMap<String,Object> news0 =
                                        (HashMap<String, Object>)
                                                new Gson().fromJson(new Gson().toJson(map.get(StringDecoder.decode(""))), new TypeToken<HashMap<String, Object>>(){}.getType());
                                // Animates the layout changes caused by the texts set below.
                                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                                // Glide decodes the image asynchronously and hands the bitmap to
                                // onResourceReady later, usually after the texts below are already
                                // shown.
                                Glide.with(DayNewsActivity.this).asBitmap().load(news0.get(StringDecoder.decode(""))).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                                    {

                                        TransitionManager.beginDelayedTransition(root, new AutoTransition());
                                        img.setImageBitmap(resource);
                                        // The height is given in dp and converted to pixels; at a
                                        // density of 3.0, for example, 100 dp becomes 300 px.
                                        img.getLayoutParams().height = UpdateUtils.dipToPx(DayNewsActivity.this, 100.0F);
                                    }
                                });
                                title.setText(getString(R.string.每天60秒读懂世界));
                                // The casts assume the values are JSON strings; any other type
                                // throws here and is caught below.
                                date.setText((CharSequence) news0.get(StringDecoder.decode("")));
                                weiyu.setText((CharSequence) news0.get(StringDecoder.decode("")));
                                // The same JSON round trip turns the nested array into a typed
                                // ArrayList<String>.
                                ArrayList<String> news = (ArrayList<String>) new Gson().fromJson(new Gson().toJson(news0.get(StringDecoder.decode(""))), new TypeToken<ArrayList<String>>(){}.getType());
                                String[] tmp = (String[]) news.toArray(new String[news.size()]);
                                StringBuffer stringBuffer = new StringBuffer();
                                // Each line is followed by a blank line; for example, ["a", "b"]
                                // becomes "a\n\nb\n\n", including the trailing break.
                                for(String str: tmp){
                                    stringBuffer.append(str);
                                    stringBuffer.append("\n\n");
                                }
                                // The class-qualified name is needed because the local list called
                                // news hides the field with the same name.
                                DayNewsActivity.this.news.setText(stringBuffer.toString());
                            }catch (Exception e){ }
                        }
                    }).doGet();
        }
    }
}
