/*
 * Lets the user enter a video link and shows it in an embedded web view, at an address built from
 * a remote request's answer, and offers four buttons that each open VipVideoBrowserActivity.
 * onCreate binds the views, styles the system bars and toolbar, creates one AgentWeb inside the
 * card, and then wires the listeners, which do all later work. The floating button checks the
 * input, hides the keyboard and sends a GET. Its response listener parses the JSON reply into a
 * map, reveals the card with a transition and loads the joined address into the web view made in
 * onCreate.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.kongzue.baseokhttp.HttpRequest;

import java.util.HashMap;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class VipVideoActivity extends AppCompatActivity {

    /**
     * These fields stay null until ButterKnife.bind in onCreate assigns them, so no listener may
     * touch them before that call.
     */
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.linear1)
    public LinearLayout linear1;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.button3)
    public MaterialButton button3;
    @BindView(R.id.button4)
    public MaterialButton button4;
    /**
     * Card that hosts the AgentWeb view; the response listener sets it visible when a reply
     * arrives.
     */
    @BindView(R.id.web)
    public MaterialCardView web;
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Created once in onCreate and reused by every response, so each new lookup replaces the page
     * already loaded.
     */
    private AgentWeb mAgentWeb;
    
    @Override
	@SuppressLint("SimpleDateFormat")
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_vip_video);
        // Binding must follow setContentView so the ids resolve inside the inflated layout.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor)
        .fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.VIP影视解析));
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(_v -> onBackPressed());
        // The -1, -1 layout params are MATCH_PARENT, so the web view fills the card, and go(null)
        // starts it with no page loaded.
        mAgentWeb = AgentWeb.with(this)
        .setAgentWebParent(web, new LinearLayout.LayoutParams(-1, -1))
        .useDefaultIndicator(Color.parseColor(StringDecoder.decode("")))
        .createAgentWeb()
        .ready()
        .go(null);
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        
        textInputEditText.addTextChangedListener(new TextWatcher(){
        
	    	    @Override
	    	    public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
		    	    // Clearing the error on every edit removes the message the floating button
		    	    // shows for empty input as soon as the user types again.
		    	    textInputLayout.setErrorEnabled(false);
	    	    }
        
	    	    @Override
	    	    public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
		    	    
	    	    }
        
	    	    @Override
	    	    public void afterTextChanged(Editable _param1) {
		    	    
	    	    }
        });
        
        // Each of the four buttons builds its own Intent with one string extra and starts
        // VipVideoBrowserActivity; nothing typed on this screen is passed along.
        button1.setOnClickListener(_v -> {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(this, VipVideoBrowserActivity.class);
            startActivity(intent);
        });
        
        button2.setOnClickListener(_v -> {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(this, VipVideoBrowserActivity.class);
            startActivity(intent);
        });
        
        button3.setOnClickListener(_v -> {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(this, VipVideoBrowserActivity.class);
            startActivity(intent);
        });
        
        button4.setOnClickListener(_v -> {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
            intent.setClass(this, VipVideoBrowserActivity.class);
            startActivity(intent);
        });
        
        fab.setOnClickListener(_v -> {
	        // isEmpty is true for null or zero-length text, so a blank field shows the error and
	        // sends no request, while text made only of spaces still goes through.
	        if(TextUtils.isEmpty(textInputEditText.getText())){
	    	    textInputLayout.setError(getString(R.string.请输入影视链接));
	    	    textInputLayout.setErrorEnabled(true);
	        }else {
		        UpdateUtils.hideKeyboard(this);
		        // The server's answer supplies the address that the entered link is appended to
		        HttpRequest.build(this,StringDecoder.decode(""))
		        .addHeaders(StringDecoder.decode(""),StringDecoder.decode(""))
		        .addHeaders(StringDecoder.decode(""),WebSettings.getDefaultUserAgent(this))
		        .setResponseListener(new ResponseListener(){
			        @Override
			        public void onResponse(String response, Exception e) {
				        // Any exception from dismissing the dialog, parsing or loading ends up in
				        // the empty catch, so a reply that cannot be used leaves the card and page
				        // unchanged.
				        try{
					        UpdateUtils.loadingDialog.dismiss();
					        // A null body makes Gson return null, and the map.get below then
					        // throws into the catch.
					        HashMap<String, Object> map = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>(){}.getType());
					        // The transition has to start before the visibility change so the
					        // card's appearance is animated.
					        TransitionManager.beginDelayedTransition(root, new AutoTransition());
					        web.setVisibility(View.VISIBLE);
					        // The address is the string form of the map value followed by the
					        // entered text: with value "A" and input "B" it loads "AB", and a
					        // missing key gives the prefix "null".
					        mAgentWeb.getWebCreator().getWebView()
					        .loadUrl(""+map.get(StringDecoder.decode(""))+textInputEditText.getText());
				        }catch(Exception ignored){}
			        }
		        })
		        .doGet();
	        }
        });
        
    
    }
}
