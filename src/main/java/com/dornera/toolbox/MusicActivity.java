/*
 * Lets the user search for songs by the typed text, shows the hits in a two-column grid, and plays
 * a chosen song in a dialog with scrolling lyrics and a seek bar. A tap on the button sends a GET
 * with the query, the JSON reply is parsed into map and listmap, and a new Recyclerview1Adapter is
 * set on the list. Tapping a card builds a dialog and chains two requests: the first gives the
 * title, singer and timed lyric lines, and the second gives the playback source, which is kept in
 * music. The one MediaPlayer, handler, lrcView and seekBar are shared by every dialog. Dismissing
 * a dialog resets the player and stops the update loop.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import me.wcy.lrcview.LrcView;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class MusicActivity extends AppCompatActivity{

	@BindView(R.id.root) public ViewGroup root;
	@BindView(R.id.toolbar) public Toolbar toolbar;
	@BindView(R.id.textInputLayout) public TextInputLayout textInputLayout;
	@BindView(R.id.textInputEditText) public TextInputEditText textInputEditText;
	@BindView(R.id.fab) public ExtendedFloatingActionButton fab;
	@BindView(R.id.rv) public RecyclerView rv;
	/**
	 * Holds the whole parsed search reply and is replaced on each successful search.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Holds the parsed reply of the second detail request. The download button reads its source
	 * from here, so until that request finishes it still holds the previous song's data, or
	 * nothing.
	 */
	private  HashMap<String, Object> music = new HashMap<>();
	private ArrayList<HashMap<String,Object>> listmap = new ArrayList();
	/**
	 * One player serves every dialog, so it is reset on dismiss and before each new data source is
	 * set.
	 */
	private MediaPlayer mediaPlayer;
	private Handler handler = new Handler();
	/**
	 * lrcView and seekBar point at the views of the most recently opened dialog, and the runnable
	 * and the listeners read them through these fields.
	 */
	private LrcView lrcView;
	private SeekBar seekBar;
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_music);
		ButterKnife.bind(this);
		ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
		toolbar.setTitle(getString(R.string.音乐搜索器));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(view -> onBackPressed());
		mediaPlayer = new MediaPlayer();
		// With a cache this large, rows that scroll off stay bound instead of being rebound.
		rv.setItemViewCacheSize(9999);
		textInputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				// Clears the error left by an empty search as soon as the user starts typing
				// again.
				textInputLayout.setErrorEnabled(false);
			}
			
			@Override
			public void afterTextChanged(Editable _text) {
				
			}
		});
		
		fab.setOnClickListener(view -> {
			// Empty or null input shows an error on the layout instead of sending a request.
			if(TextUtils.isEmpty(textInputEditText.getText())){
				textInputLayout.setError(getString(R.string.请输入歌曲或者歌手名称));
				textInputLayout.setErrorEnabled(true);
			}
			else{
				if(!UpdateUtils.isNetworkInterfaceUp(MusicActivity.this)){
					UpdateUtils.hideKeyboard(MusicActivity.this);
					HttpRequest.build(MusicActivity.this, StringDecoder.decode("") + textInputEditText.getText() + StringDecoder.decode("")).addHeaders(StringDecoder.decode(""), StringDecoder.decode("")).setResponseListener(new ResponseListener() {
					@Override
					public void onResponse(String content, Exception e) {
						UpdateUtils.loadingDialog.dismiss();
						try{
							// Both collections are cleared and then replaced. An earlier adapter
							// that still holds the old listmap object sees it emptied.
							map.clear();
							listmap.clear();
							map = new Gson().fromJson(content, new TypeToken<HashMap<String, Object>>(){}.getType());
							// Gson first parses the nested value into generic maps and lists.
							// Writing it back to JSON and parsing it again yields the typed
							// ArrayList of HashMap that the adapter expects.
							listmap = new Gson().fromJson(new Gson().toJson(map.get(StringDecoder.decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
							TransitionManager.beginDelayedTransition(root, new AutoTransition());
							// A fresh two-column vertical staggered layout and a fresh adapter are
							// set on every search, rather than the old adapter being updated.
							rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
							rv.setAdapter(new Recyclerview1Adapter(listmap));
							rv.getAdapter().notifyDataSetChanged();
						} catch(Exception ignored){
						}
					}
				}).doGet();
			}
		}
		});
	}
	
	/**
	 * Binds one song and one singer text per row from its map, and turns a tap on the card into
	 * the player dialog.
	 */
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		public ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = (LayoutInflater)_viewGroup.getContext().getSystemService(StringDecoder.decode(""));
			// Inflating with no parent drops the layout's root parameters, so full-width,
			// wrap-height parameters are set by hand on the next lines.
			View _v = _inflater.inflate(R.layout.item_music, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _v = _holder.itemView;
			MaterialCardView cardview1 = _v.findViewById(R.id.cardview1);
			TextView song = _v.findViewById(R.id.song);
			TextView singer = _v.findViewById(R.id.singer);
			// The cast expects string values. A JSON number would come back from Gson as a Double
			// and throw ClassCastException.
			song.setText((CharSequence) _data.get(_position).get(StringDecoder.decode("")));
			singer.setText((CharSequence) _data.get(_position).get(StringDecoder.decode("")));
			cardview1.setOnClickListener(view -> {
				AlertDialog alertDialog = new MaterialAlertDialogBuilder(MusicActivity.this).create();
				View inflate = View.inflate(MusicActivity.this, R.layout.dialog_music, (ViewGroup) null);
				alertDialog.setView(inflate);
				// Cleanup on dismiss: the lyrics go back to position 0, the player is reset so the
				// next song can set a source, and the 300 ms update loop is removed from the
				// handler.
				alertDialog.setOnDismissListener(dialogInterface -> {
					lrcView.updateTime(0);
					mediaPlayer.reset();
					handler.removeCallbacks(runnable);
				});
				MaterialButton button1 = inflate.findViewById(R.id.button1);
				MaterialButton button2 = inflate.findViewById(R.id.button2);
				TextView name = inflate.findViewById(R.id.name);
				TextView dialogSinger = inflate.findViewById(R.id.singer);
				// These assignments repoint the shared fields at this dialog's views, so any
				// earlier dialog stops receiving updates.
				seekBar = inflate.findViewById(R.id.seekbar);
				lrcView = inflate.findViewById(R.id.lrcview);
				if(!UpdateUtils.isNetworkInterfaceUp(MusicActivity.this)){
					UpdateUtils.hideKeyboard(MusicActivity.this);
					// The request URL embeds a piece cut out of this row's value by
					// UpdateUtils.extractBetween.
					HttpRequest.build(MusicActivity.this, StringDecoder.decode("") +
 UpdateUtils.extractBetween(MusicActivity.this, (String) _data.get((int)_position).get(StringDecoder.decode("")) + StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) +
 StringDecoder.decode("")).addHeaders(StringDecoder.decode(""), StringDecoder.decode("")).setResponseListener(new ResponseListener() {

						@Override
						public void onResponse(String content, Exception e) {
							try{
								// The reply is unwrapped in nested steps: the top-level map, then
								// a value inside it (map2), then an object inside that (map3)
								// which carries the name, singer and id used by the second
								// request.
								HashMap<String, Object> map1 = new Gson().fromJson(content, new TypeToken<HashMap<String, Object>>(){}.getType());
								HashMap<String, Object> map2 = new Gson().fromJson(new Gson().toJson(map1.get(StringDecoder.decode(""))), new TypeToken<HashMap<String, Object>>(){}.getType());
								ArrayList<HashMap<String, Object>> listmap1 = new Gson().fromJson(new Gson().toJson(map2.get(StringDecoder.decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
								HashMap<String, Object> map3 = new Gson().fromJson(new Gson().toJson(map2.get(StringDecoder.decode(""))), new TypeToken<HashMap<String, Object>>(){}.getType());
								name.setText((CharSequence) map3.get(StringDecoder.decode("")));
								dialogSinger.setText((CharSequence) map3.get(StringDecoder.decode("")));
								ArrayList<HashMap<String, Object>> lrcList = new Gson().fromJson(new Gson().toJson(map2.get(StringDecoder.decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
								StringBuilder lrcBuilder = new StringBuilder();
								for (int i = 0; i < lrcList.size(); i++) {
									// Each lyric entry gives its time in seconds. For example,
									// 12.5 becomes 12500 ms, which formatDuration renders and
									// which is wrapped with delimiters into one LRC line per
									// entry.
									double time = Double.parseDouble(String.valueOf(lrcList.get(i).get(StringDecoder.decode(""))));
									// The int cast truncates fractional milliseconds, so 1.2345 s
									// becomes 1234 ms.
									int milliseconds = (int) (time * 1000);
									lrcBuilder.append(StringDecoder.decode("")).append(UpdateUtils.formatDuration(Long.parseLong(String.valueOf(milliseconds)))).append(StringDecoder.decode("")).append(lrcList.get(i).get(StringDecoder.decode(""))).append("\n");
								}
								lrcView.loadLrc(lrcBuilder.toString());
								// The second request is nested in the first callback, so it only
								// starts once a value from map3 is available.
								HttpRequest.build(MusicActivity.this, StringDecoder.decode("") + map3.get(StringDecoder.decode("")) + StringDecoder.decode("")).setResponseListener(new ResponseListener() {
									@Override
									public void onResponse(String content1, Exception e1) {
										try {
											 music = new Gson().fromJson(content1, new TypeToken<HashMap<String, Object>>(){}.getType());
											// The player may still hold the previous song, and
											// setDataSource needs the idle state that reset
											// restores.
											mediaPlayer.reset();
											mediaPlayer.setDataSource((String) music.get(StringDecoder.decode("")));
											mediaPlayer.prepareAsync();
											mediaPlayer.setOnPreparedListener(mediaPlayer -> {
												UpdateUtils.loadingDialog.dismiss();
												mediaPlayer.start();
												// Because the maximum is the duration in
												// milliseconds, progress equals the playback
												// position in ms, the same unit that
												// lrcView.updateTime takes.
												seekBar.setMax(mediaPlayer.getDuration());
												seekBar.setProgress(0);
												seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
													@Override
													public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

													}

													@Override
													public void onStartTrackingTouch(SeekBar seekBar) {

													}

													@Override
													public void onStopTrackingTouch(SeekBar seekBar) {
														// Seeking happens only when the drag is released,
														// and it moves both the lyrics and the player to the
														// same millisecond.
														lrcView.updateTime(seekBar.getProgress());
														mediaPlayer.seekTo(seekBar.getProgress());
													}
												});
												// The dialog appears only after the player is
												// prepared, so if a request or parse fails, no
												// dialog is shown.
												alertDialog.show();
												handler.post(runnable);
											});
											// At the end of the song the dialog is dismissed,
											// which runs the cleanup in the dismiss listener.
											mediaPlayer.setOnCompletionListener(mediaPlayer -> {
												alertDialog.dismiss();
											});
										} catch (Exception e2) {
											// Any failure while parsing or setting the source only
											// closes the loading dialog, and nothing is played.
											UpdateUtils.loadingDialog.dismiss();
										}
									}
								}).doGet();
							} catch (Exception e1){
								UpdateUtils.loadingDialog.dismiss();
							}
						}
					}).doGet();
				}
				button1.setText(R.string.取消);
				button1.setBackgroundColor(getResources().getColor(R.color.itemBackColor));
				button2.setText(R.string.下载);
				button2.setBackgroundColor(getResources().getColor(R.color.zts));
				button1.setOnClickListener(view2 -> alertDialog.dismiss());
				button2.setOnClickListener(view5 -> {
					// The file name is built from the dialog's title and singer texts, and the
					// source comes from the music field filled by the second request.
					UpdateUtils.showDownloadDialog(MusicActivity.this, getString(R.string.保存歌曲), getString(R.string.音乐保存路径), String.valueOf(music.get(StringDecoder.decode(""))), StringDecoder.decode(""), name.getText() + StringDecoder.decode("") + dialogSinger.getText() + StringDecoder.decode(""));
				});
						WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
						// Dividing by 10 before multiplying gives 80% of the screen height with
						// integer rounding first, for example 2340 / 10 * 8 = 1872 px.
						layoutParams.height = getResources().getDisplayMetrics().heightPixels / 10 * 8;
						alertDialog.getWindow().setAttributes(layoutParams);
			});
		}
		
		@Override
		public int getItemCount() {
			// The count comes from the list given at construction, so it changes if that same list
			// object is cleared elsewhere.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	/**
	 * Converts milliseconds into a minutes part and a rounded seconds part, and puts a decoded
	 * prefix before either part when it is below 10. For example, 125400 ms gives a minute of 2, a
	 * remainder of 5400 and a second of 5.
	 */
	public static String timeParse(long duration) {
		String time = "";
		long minute = duration / 60000;
		long seconds = duration % 60000;
		long second = Math.round((float) seconds / 1000);
		if (minute < 10) {
			time += StringDecoder.decode("");
		}
		time += minute + StringDecoder.decode("");
		if (second < 10) {
			time += StringDecoder.decode("");
		}
		time += second;
		return time;
	}
	// Keeps the lyrics and the seek bar in step with playback every 300 ms.
	private Runnable runnable = new Runnable() {
		public void run() {
			// The views update only while the player is playing, but the loop always reschedules
			// itself, so it keeps running until it is removed on dismiss.
			if(mediaPlayer.isPlaying()){
				long time = mediaPlayer.getCurrentPosition();
				lrcView.updateTime(time);
				seekBar.setProgress((int) time);
			}
			handler.postDelayed(this, 300);
		}
	};
}
