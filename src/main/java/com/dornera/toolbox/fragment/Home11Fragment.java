/*
 * Builds a home screen fragment whose onCreateView wires everything: a text line refreshed by an
 * HTTP GET, a one-line "target" kept in SharedPreferences and edited through a dialog, cards and
 * rows that start browser, game and tool activities, a user-managed bookmark list, and a list of
 * two random entries taken from a remote JSON response. Bookmarks live in the listmap field. Each
 * add or delete changes it in memory, writes the whole list as JSON to bookmarkPrefs, reads it
 * back into a new list and installs a fresh Recyclerview1Adapter. The same adapter class renders
 * the random list, but only the adapter holding the current listmap offers long-press deletion.
 * Network callbacks and list changes animate the layout through TransitionManager on root.
 */
package com.dornera.toolbox.fragment;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornera.toolbox.AvatarActivity;
import com.dornera.toolbox.BrowserActivity;
import com.dornera.toolbox.BrowserGameActivity;
import com.dornera.toolbox.DeWatermarkActivity;
import com.dornera.toolbox.MusicActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.YszdActivity;
import com.dornera.toolbox.activity.wallpaper.ImageWallActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import app.crypto.StringDecoder;

public class Home11Fragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; passing
        // container still gives the root correct layout params.
        View view = inflater.inflate(R.layout.fragment_home11, container, false);
        
        // Every beginDelayedTransition call, including those in network callbacks and in the
        // adapter, animates this ViewGroup, so it must be set before any of them can run.
        root = view.findViewById(R.id.root);
        // The three preference stores are opened before anything reads them; the bookmark dialogs
        // and the adapter's delete handler write through bookmarkPrefs later.
        targetPrefs = requireContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        bookmarkPrefs = requireContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        settingsPrefs = requireContext().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        
        AppCompatTextView yiyan = view.findViewById(R.id.yiyan);
        // First fetch happens when the view is created; the text arrives asynchronously through
        // the response listener.
        yiyan_text(yiyan);
        
        AppCompatImageView yiyan_sx = view.findViewById(R.id.yiyan_sx);
        yiyan_sx.setOnClickListener(b -> {
            // Each click builds a new animator taking a float property of the icon from 0 to 360
            // over 400 ms and replaces the previous reference in the field.
            objectAnimator = ObjectAnimator.ofFloat(yiyan_sx, StringDecoder.decode(""), new float[]{0.0F, 360.0F});
            objectAnimator.setDuration((long) (400));
            objectAnimator.start();
            // The refresh request starts alongside the animation; neither waits for the other.
            yiyan_text(yiyan);
        });
        
        AppCompatTextView mubiao = view.findViewById(R.id.mubiao);
        // Shows the saved target, or the default string when nothing has been stored yet.
        mubiao.setText(targetPrefs.getString(StringDecoder.decode(""), StringDecoder.decode("")));
        
        AppCompatImageView mubiao_set = view.findViewById(R.id.mubiao_set);
        mubiao_set.setOnClickListener(b -> {
            // The dialog is created bare and gets its title, message and view afterwards; its
            // buttons come from the inflated layout, not from the builder.
            AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext()).create();
            dialog.setTitle(StringDecoder.decode(""));
            dialog.setMessage(StringDecoder.decode(""));
            View dialogXml = View.inflate(requireContext(), R.layout.dialog_edit, null);
            dialog.setView(dialogXml);
            
            MaterialButton button1 = dialogXml.findViewById(R.id.button1);
            MaterialButton button2 = dialogXml.findViewById(R.id.button2);
            TextInputLayout textInputLayout = dialogXml.findViewById(R.id.textInputLayout);
            TextInputEditText textInputEditText = dialogXml.findViewById(R.id.textInputEditText);
            textInputLayout.setHint(StringDecoder.decode(""));
            textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            textInputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // beforeTextChanged fires before every edit, so an error set by an empty
                    // submit disappears as soon as the user starts typing.
                    textInputLayout.setErrorEnabled(false);
                }
                
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    
                }
                
                @Override
                public void afterTextChanged(Editable editable) {
                    
                }
            });
            
            button1.setText(R.string.取消);
            button1.setBackgroundColor(requireContext().getResources().getColor(R.color.itemBackColor));
            button2.setText(R.string.确定);
            button2.setBackgroundColor(requireContext().getResources().getColor(R.color.zts));
            
            // Cancel only dismisses; nothing is written to preferences.
            button1.setOnClickListener(b2 -> dialog.dismiss());
            button2.setOnClickListener(b2 -> {
                // TextUtils.isEmpty is true for null or zero-length text only, so whitespace-only
                // input passes and is saved.
                if (TextUtils.isEmpty(textInputEditText.getText())) {
                    textInputLayout.setError(StringDecoder.decode(""));
                    textInputLayout.setErrorEnabled(true);
                } else {
                    dialog.dismiss();
                    // apply() writes to disk asynchronously but updates the in-memory preferences
                    // at once, so the getString on the next line already returns the new value.
                    targetPrefs.edit().putString(StringDecoder.decode(""), String.valueOf(textInputEditText.getText())).apply();
                    mubiao.setText(targetPrefs.getString(StringDecoder.decode(""), StringDecoder.decode("")));
                }
            });
            
            // Width is set after show(), so it overrides the size the window receives when shown.
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Integer division happens first, e.g. widthPixels 1080 gives 108 * 9 = 972; 1085 also
            // gives 972, so the dialog is about nine tenths of the screen width.
            params.width = (int) ((requireContext().getResources().getDisplayMetrics().widthPixels / 10) * 9);
            dialog.getWindow().setAttributes(params);
        });
        
        MaterialCardView xbw = view.findViewById(R.id.xbw);
        xbw.setOnClickListener(b -> {
            // Opens the in-app browser with a single string extra.
            Intent i = new Intent(requireContext(), BrowserActivity.class);
            i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            requireContext().startActivity(i);
        });
        
        MaterialCardView cjml = view.findViewById(R.id.cjml);
        cjml.setOnClickListener(b -> {
            // This card and the three below share one pattern: each starts BrowserGameActivity
            // with one string extra and nothing else.
            Intent i = new Intent(requireContext(), BrowserGameActivity.class);
            i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            requireContext().startActivity(i);
        });
        
        MaterialCardView hdl = view.findViewById(R.id.hdl);
        hdl.setOnClickListener(b -> {
            Intent i = new Intent(requireContext(), BrowserGameActivity.class);
            i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            requireContext().startActivity(i);
        });
        
        MaterialCardView rzsg = view.findViewById(R.id.rzsg);
        rzsg.setOnClickListener(b -> {
            Intent i = new Intent(requireContext(), BrowserGameActivity.class);
            i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            requireContext().startActivity(i);
        });
        
        MaterialCardView qh97 = view.findViewById(R.id.qh97);
        qh97.setOnClickListener(b -> {
            Intent i = new Intent(requireContext(), BrowserGameActivity.class);
            i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            requireContext().startActivity(i);
        });
        
        LinearLayoutCompat bzdq = view.findViewById(R.id.bzdq);
        // The four tool rows start their activities without extras.
        bzdq.setOnClickListener(b -> requireContext().startActivity(new Intent(requireContext(), ImageWallActivity.class)));
        
        LinearLayoutCompat txdq = view.findViewById(R.id.txdq);
        txdq.setOnClickListener(b -> requireContext().startActivity(new Intent(requireContext(), AvatarActivity.class)));
        
        LinearLayoutCompat dspjx = view.findViewById(R.id.dspjx);
        dspjx.setOnClickListener(b -> requireContext().startActivity(new Intent(requireContext(), DeWatermarkActivity.class)));
        
        LinearLayoutCompat yyssq = view.findViewById(R.id.yyssq);
        yyssq.setOnClickListener(b -> requireContext().startActivity(new Intent(requireContext(), MusicActivity.class)));
        
        // Kept in a field so the add dialog and the adapter's delete handler can swap its adapter
        // later.
        bookmarkList = view.findViewById(R.id.wzsc);
        try {
            // Parses the stored JSON array into a list of string-keyed maps; if parsing throws,
            // the assignment never happens and listmap keeps its initial empty list.
            listmap = new Gson().fromJson(bookmarkPrefs.getString(StringDecoder.decode(""), StringDecoder.decode("")), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            // With no bookmarks no adapter is set, so the RecyclerView shows nothing.
            if (listmap.size() != 0) {
                bookmarkList.setAdapter(new Recyclerview1Adapter(listmap));
            }
        } catch (Exception e) {
            // ignore
        }
        
        AppCompatImageView wzsc_add = view.findViewById(R.id.wzsc_add);
        wzsc_add.setOnClickListener(b -> {
            // Same dialog pattern as the target editor, but with two fields, each clearing its own
            // error when edited.
            AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext()).create();
            dialog.setTitle(StringDecoder.decode(""));
            dialog.setMessage(StringDecoder.decode(""));
            View dialogXml = View.inflate(requireContext(), R.layout.dialog_edit2, null);
            dialog.setView(dialogXml);
            
            MaterialButton button1 = dialogXml.findViewById(R.id.button1);
            MaterialButton button2 = dialogXml.findViewById(R.id.button2);
            TextInputLayout textInputLayout = dialogXml.findViewById(R.id.textInputLayout);
            TextInputEditText textInputEditText = dialogXml.findViewById(R.id.textInputEditText);
            TextInputLayout textInputLayout1 = dialogXml.findViewById(R.id.textInputLayout2);
            TextInputEditText textInputEditText1 = dialogXml.findViewById(R.id.textInputEditText2);
            textInputLayout.setHint(StringDecoder.decode(""));
            textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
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
            textInputLayout1.setHint(StringDecoder.decode(""));
            textInputEditText1.setInputType(InputType.TYPE_CLASS_TEXT);
            textInputEditText1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    textInputLayout1.setErrorEnabled(false);
                }
                
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    
                }
                
                @Override
                public void afterTextChanged(Editable editable) {
                    
                }
            });
            
            button1.setText(R.string.取消);
            button1.setBackgroundColor(requireContext().getResources().getColor(R.color.itemBackColor));
            button2.setText(R.string.确定);
            button2.setBackgroundColor(requireContext().getResources().getColor(R.color.zts));
            
            button1.setOnClickListener(b2 -> dialog.dismiss());
            button2.setOnClickListener(b2 -> {
                // The first field is checked first, so one press shows at most one error; the
                // second is validated only once the first is filled.
                if (TextUtils.isEmpty(textInputEditText.getText())) {
                    textInputLayout.setError(StringDecoder.decode(""));
                    textInputLayout.setErrorEnabled(true);
                } else if (TextUtils.isEmpty(textInputEditText1.getText())) {
                    textInputLayout1.setError(StringDecoder.decode(""));
                    textInputLayout1.setErrorEnabled(true);
                } else {
                    dialog.dismiss();
                    // Each bookmark is a map of two strings; the adapter reads them back as the
                    // row's two text lines and the browser extra.
                    HashMap<String, Object> tmap = new HashMap<>();
                    tmap.put(StringDecoder.decode(""), String.valueOf(textInputEditText.getText()));
                    tmap.put(StringDecoder.decode(""), String.valueOf(textInputEditText1.getText()));
                    // Inserting at index size() appends the new entry at the end.
                    listmap.add(listmap.size(), tmap);
                    // The whole list is serialised each time, so the stored JSON always mirrors
                    // listmap after an add.
                    bookmarkPrefs.edit().putString(StringDecoder.decode(""), new Gson().toJson(listmap)).apply();
                    try {
                        // Reading back replaces listmap with a new list object; the adapter's
                        // long-click check compares by reference, so the adapter must be rebuilt
                        // with this new list, which the next lines do.
                        listmap = new Gson().fromJson(bookmarkPrefs.getString(StringDecoder.decode(""), StringDecoder.decode("")), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        if (listmap.size() != 0) {
                            // The transition is started before setAdapter so the resulting layout
                            // change is animated.
                            TransitionManager.beginDelayedTransition(root, new AutoTransition());
                            bookmarkList.setAdapter(new Recyclerview1Adapter(listmap));
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
            
            dialog.show();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) ((requireContext().getResources().getDisplayMetrics().widthPixels / 10) * 9);
            dialog.getWindow().setAttributes(params);
        });
        
        RecyclerView yszd = view.findViewById(R.id.yszd);
        // GET request with one header; the callback digs the list of entries out of the JSON body.
        com.kongzue.baseokhttp.HttpRequest.build(requireContext(), StringDecoder.decode(""))
                .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                .setResponseListener(new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception e) {
                        try {
                            // Walks top-level object, then a nested object, then a nested array;
                            // each toJson/fromJson round trip turns Gson's generic nested maps
                            // into the requested HashMap and ArrayList types.
                            HashMap<String, Object> map = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            HashMap<String, Object> map2 = new Gson().fromJson(new Gson().toJson(map.get(StringDecoder.decode(""))), new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            ArrayList<HashMap<String, Object>> listmap2 = new Gson().fromJson(new Gson().toJson(map2.get(StringDecoder.decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                            ArrayList<HashMap<String, Object>> listmap3 = new ArrayList<>();
                            // nextInt(n) already yields 0 to n-1, so the modulo by n+1 leaves it
                            // unchanged (n = 5, draw 3, 3 % 6 = 3). The two draws are independent
                            // and may pick the same entry. An empty array makes nextInt throw, the
                            // catch swallows it and no adapter is set.
                            int index1 = (new Random().nextInt(listmap2.size()) % (listmap2.size() + 1));
                            int index2 = (new Random().nextInt(listmap2.size()) % (listmap2.size() + 1));
                            HashMap<String, Object> rmap1 = new HashMap<>();
                            // Only two fields are copied, as strings; String.valueOf turns a
                            // missing value into the text "null".
                            rmap1.put(StringDecoder.decode(""), String.valueOf(listmap2.get(index1).get(StringDecoder.decode(""))));
                            rmap1.put(StringDecoder.decode(""), String.valueOf(listmap2.get(index1).get(StringDecoder.decode(""))));
                            listmap3.add(rmap1);
                            HashMap<String, Object> rmap2 = new HashMap<>();
                            rmap2.put(StringDecoder.decode(""), String.valueOf(listmap2.get(index2).get(StringDecoder.decode(""))));
                            rmap2.put(StringDecoder.decode(""), String.valueOf(listmap2.get(index2).get(StringDecoder.decode(""))));
                            listmap3.add(rmap2);
                            TransitionManager.beginDelayedTransition(root, new AutoTransition());
                            // Reuses the bookmark adapter; since this list is not listmap, its
                            // rows open the browser on click but ignore long presses.
                            yszd.setAdapter(new Recyclerview1Adapter(listmap3));
                            Objects.requireNonNull(yszd.getAdapter()).notifyDataSetChanged();
                        } catch (Exception ignored) {
                            // ignore
                        }
                    }
                }).doGet();
        
        // Opens the full list activity; the preview above shows only two entries.
        MaterialCardView ys_ckgd = view.findViewById(R.id.ys_ckgd);
        ys_ckgd.setOnClickListener(b -> requireContext().startActivity(new Intent(requireContext(), YszdActivity.class)));
        
        return view;
    }
    
    /**
     * The target of all layout transitions; assigned in onCreateView.
     */
    private ViewGroup root;
    /**
     * Holds only the latest animator created by a click on the refresh icon.
     */
    private ObjectAnimator objectAnimator;
    private SharedPreferences targetPrefs;
    private SharedPreferences bookmarkPrefs;
    /**
     * The bookmark RecyclerView, whose adapter is replaced after every add or delete.
     */
    private RecyclerView bookmarkList;
    /**
     * Starts empty so the add dialog can append even when stored bookmarks fail to parse; each add
     * or delete replaces it with a freshly parsed list.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private SharedPreferences settingsPrefs;
    
    /**
     * Factory with no arguments; no Bundle is attached.
     */
    public static Home11Fragment newInstance() {
        Home11Fragment fragment = new Home11Fragment();
        return fragment;
    }
    
    /**
     * A non-static inner class, so it reaches the fragment's listmap, bookmarkPrefs, bookmarkList,
     * root, requireContext and startActivity.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
        
        /**
         * Holds the reference passed in, not a copy; the long-click check depends on that
         * identity.
         */
        public ArrayList<HashMap<String, Object>> _data;
        
        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }
        
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
            // The inflater is looked up as a system service from the parent's context.
            LayoutInflater _inflater = (LayoutInflater) _viewGroup.getContext().getSystemService(StringDecoder.decode(""));
            // Inflated without a parent, so the layout params are set explicitly: full width,
            // wrapped height.
            View _v = _inflater.inflate(R.layout.item_wzsc, null);
            RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            _v.setLayoutParams(_lp);
            return new ViewHolder(_v);
        }
        
        @Override
        public void onBindViewHolder(ViewHolder _holder, final int _position) {
            View _view = _holder.itemView;
            
            MaterialCardView cardview1 = _view.findViewById(R.id.cardview1);
            TextView name = _view.findViewById(R.id.name);
            TextView url = _view.findViewById(R.id.url);
            // Values are stored as Strings, so the cast to CharSequence holds for entries built by
            // this fragment.
            name.setText((CharSequence) _data.get(_position).get(StringDecoder.decode("")));
            url.setText((CharSequence) _data.get(_position).get(StringDecoder.decode("")));
            cardview1.setOnClickListener(b -> {
                // Clicking a row opens the browser with that entry's value as a string extra,
                // started through the fragment.
                Intent t = new Intent((Activity) getContext(), BrowserActivity.class);
                t.putExtra(StringDecoder.decode(""), (String) _data.get(_position).get(StringDecoder.decode("")));
                startActivity(t);
            });
            cardview1.setOnLongClickListener(b -> {
                // Reference comparison: only the adapter built on the current listmap allows
                // deletion. Returning false leaves the long press unconsumed for other adapters,
                // such as the random list.
                if (_data != listmap) {
                    return false;
                }
                // Buttons get null listeners here and are rewired in the show listener, because
                // getButton returns the buttons only once the dialog is shown, and a direct
                // listener there keeps control of dismissal.
                AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext()).setPositiveButton(R.string.删除, null).setNegativeButton(R.string.取消, null).create();
                dialog.setTitle(StringDecoder.decode(""));
                dialog.setMessage(StringDecoder.decode(""));
                dialog.setOnShowListener(d -> {
                    Button button1 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button button2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    button1.setOnClickListener(b2 -> {
                        dialog.dismiss();
                        // Removes by the position captured at bind time. Every successful delete
                        // installs a new adapter, so rows are rebound and positions line up with
                        // the list again.
                        listmap.remove(_position);
                        // Same persist-then-reread cycle as the add dialog, so listmap again
                        // becomes a new object and the adapter below is rebuilt on it.
                        bookmarkPrefs.edit().putString(StringDecoder.decode(""), new Gson().toJson(listmap)).apply();
                        try {
                            listmap = new Gson().fromJson(bookmarkPrefs.getString(StringDecoder.decode(""), StringDecoder.decode("")), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                            if (listmap.size() != 0) {
                                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                                bookmarkList.setAdapter(new Recyclerview1Adapter(listmap));
                            } else {
                                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                                bookmarkList.setAdapter(null);
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    });
                    button2.setOnClickListener(b2 -> dialog.dismiss());
                });
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = (int) ((requireContext().getResources().getDisplayMetrics().widthPixels / 10) * 9);
                dialog.getWindow().setAttributes(params);
                return true;
            });
        }
        
        @Override
        public int getItemCount() {
            // Row count is the held list's size; appends and removes on listmap show through only
            // while this adapter holds the same object.
            return _data.size();
        }
        
        /**
         * Holds no view references; onBindViewHolder looks up the row's views on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
    
    /**
     * Fetches text over HTTP and shows it in the given view.
     */
    private void yiyan_text(AppCompatTextView yiyan) {
        com.kongzue.baseokhttp.HttpRequest.build(requireContext(), StringDecoder.decode(""))
                .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                .setResponseListener(new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception e) {
                        // The raw response string is shown as is, without parsing, and the
                        // Exception argument is not checked.
                        TransitionManager.beginDelayedTransition(root, new AutoTransition());
                        yiyan.setText(response);
                    }
                }).doGet();
    }
}
