/*
 * Looks up a typed name over the network and shows the result in a card. Pressing the FAB with
 * non-empty input sends a GET whose URL contains the raw text twice. Gson parses the JSON reply:
 * one nested field fills textview1 and a string list fills textview2. A TextWatcher clears the
 * error as typing starts and hides the card when the field is emptied. As in the other activities,
 * the request is sent only when isNetworkInterfaceUp returns false.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class RubbishActivity extends AppCompatActivity {

	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.textInputLayout)
	public TextInputLayout textInputLayout;
	@BindView(R.id.textInputEditText)
	public TextInputEditText textInputEditText;
	@BindView(R.id.fab)
	public ExtendedFloatingActionButton fab;
	@BindView(R.id.textview1)
	public TextView textview1;
	@BindView(R.id.textview2)
	public TextView textview2;
	@BindView(R.id.cardview1)
	public MaterialCardView cardview1;
	
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rubbish);

		ButterKnife.bind(this);
		ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();

		toolbar.setTitle(getString(R.string.垃圾分类查询));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		toolbar.setNavigationOnClickListener(v -> {
			onBackPressed();
		});

		textInputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                    // Runs before every edit, so the "enter a name" error disappears as soon as
                    // the user types.
                    textInputLayout.setErrorEnabled(false);
                }

                @Override
                public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
                    // Only an empty field hides the card; editing to other non-empty text leaves
                    // the previous result showing.
                    if (TextUtils.isEmpty(textInputEditText.getText())) {
                        TransitionManager.beginDelayedTransition(root, new AutoTransition());
						cardview1.setVisibility(View.GONE);
					}
				}

				@Override
				public void afterTextChanged(Editable _editable) {

				}
			});

		fab.setOnClickListener(v -> {
			// Empty input only shows an error on the layout and sends nothing.
			if (TextUtils.isEmpty(textInputEditText.getText())) {
				textInputLayout.setError(getString(R.string.请输入垃圾名称));
				textInputLayout.setErrorEnabled(true);
			}else if (!UpdateUtils.isNetworkInterfaceUp(this)) {
				UpdateUtils.hideKeyboard(this);
				// The input is inserted twice, between three decoded URL segments.
				HttpRequest.build(this, StringDecoder.decode("") + textInputEditText.getText() + StringDecoder.decode("") + textInputEditText.getText() + StringDecoder.decode(""))
				.addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
				.setResponseListener(new ResponseListener() {
					@Override
					public void onResponse(String res, Exception e) {
						UpdateUtils.loadingDialog.dismiss();
                        try {
                            // Gson turns nested JSON objects into its own map type, so the inner
                            // object is serialized and parsed again to get a HashMap.
                            HashMap<String, Object> response = new Gson().fromJson(res, new TypeToken<HashMap<String, Object>>(){}.getType());
                        	HashMap<String, Object> map = new Gson().fromJson(new Gson().toJson(response.get(StringDecoder.decode(""))), new TypeToken<HashMap<String, Object>>(){}.getType());
                        	TransitionManager.beginDelayedTransition(root, new AutoTransition());
                        	cardview1.setVisibility(View.VISIBLE);
                        	// The cast holds only when the JSON value is a string (Gson reads
                        	// numbers as Double). Any other value throws, the throw is caught
                        	// below, and the card is already visible.
                        	textview1.setText((CharSequence) map.get(StringDecoder.decode("")));
                        	ArrayList<String> list = new Gson().fromJson(new Gson().toJson(map.get(StringDecoder.decode(""))), new TypeToken<ArrayList<String>>(){}.getType());
                        	// Each entry is followed by two newlines and trim drops the last pair,
                        	// so ["a","b"] becomes "a\n\nb". A missing list makes list null, and
                        	// the exception is swallowed.
                        	String key_array[] = list.toArray(new String[list.size()]);
                        	StringBuilder builder =new StringBuilder();
                        	for (String key : key_array) {
                        		builder.append(key).append("\n\n");
						    }
						    textview2.setText(builder.toString().trim());
						}catch (Exception e2){}
					}
                
				}).doGet();
			}
		});
	}
	
}
