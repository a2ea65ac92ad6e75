/*
 * Searches an online icon library by keyword and shows the returned SVG icons in a paged list, and
 * lets the user export any icon as an image file. The search button and the load-more gesture both
 * post a form request built from the shared search text and page counter. A search response
 * replaces the list and the adapter, while a load-more response appends to the same list object
 * the adapter already holds. Tapping an icon opens a dialog that collects a name, width, height
 * and folder, renders the SVG at that size, saves it on a background thread and then has the media
 * scanner index the file.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGImageView;
import com.caverock.androidsvg.SVGParseException;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

import app.callback.ToastBuilder;

public class IconSearchActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.fab)
    public ExtendedFloatingActionButton fab;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.srl)
    public SmartRefreshLayout srl;

    /**
     * Scratch map reused by every parse step. Each response overwrites it twice as the body is
     * unwrapped.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private HashMap<String, Object> map1 = new HashMap<>();
    /**
     * Current result list. After a search this is the very object handed to the adapter, so
     * appending to it changes what the list shows.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the last loaded page, kept separately so its size gives the range to insert.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * Next page number to request. Each request reads it and then increments it.
     */
    private int page = 1;
    /**
     * Keyword captured when search is pressed. Load-more reuses it, so editing the field without
     * pressing search does not change later pages.
     */
    private String search = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_search);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout. Until then every @BindView field is null.
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.appbarColor)
                .navigationBarColor(R.color.backgroundColor)
                .fitsSystemWindows(true)
                .init();

        // 初始化Toolbar
        toolbar.setTitle(getString(R.string.阿里图标库搜索));
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // With a cache this large, rows scrolled off screen are kept bound instead of being
        // rebound, so their SVG is not parsed again when they return.
        rv.setItemViewCacheSize(9999);

        // 文本输入监听
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                // Clears any "enter a keyword" error as soon as the user starts typing.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
            }

            @Override
            public void afterTextChanged(Editable _text) {
            }
        });

        // 搜索按钮点击事件
        fab.setOnClickListener(view -> {
            // Empty input only shows an error on the layout and sends no request.
            if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
                // 输入为空时显示错误提示
                textInputLayout.setError(getString(R.string.请输入关键字));
                textInputLayout.setErrorEnabled(true);
            } else if (!UpdateUtils.isNetworkInterfaceUp(IconSearchActivity.this)) {
                // Store the keyword for later pages and restart at page 1, so a new search never
                // continues the previous keyword's paging.
                search = String.valueOf(textInputEditText.getText());
                page = 1;
                UpdateUtils.hideKeyboard(IconSearchActivity.this);

                // The request combines decoded constant strings, the WebView default user agent,
                // the keyword and the page. Page is read and then incremented, so a fresh search
                // sends 1 and leaves 2; the first load-more then sends 2 and leaves 3.
                HttpRequest.build(IconSearchActivity.this, StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), WebSettings.getDefaultUserAgent(IconSearchActivity.this))
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addParameter(StringDecoder.decode(""), search)
                        .addParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addParameter(StringDecoder.decode(""), String.valueOf(page++))
                        .addParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                        .setResponseListener(new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                                // The error argument is not checked. A failed or unparsable
                                // response throws inside this try and is caught, leaving the list
                                // unchanged.
                                try {
                                    // 关闭加载提示
                                    UpdateUtils.loadingDialog.dismiss();

                                    // 解析接口返回内容，设置到RecyclerView内
                                    map = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    // Unwraps the body in two steps: one key of the top-level
                                    // object is written back to JSON and parsed as a map, then
                                    // another key of that map is parsed as a list of maps.
                                    // Round-tripping through Gson turns the untyped nested value
                                    // into the typed map or list.
                                    map = new Gson().fromJson(new Gson().toJson(map.get(StringDecoder.decode(""))), new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    listmap = new Gson().fromJson(new Gson().toJson(map.get(StringDecoder.decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                                    }.getType());
                                    // Animates the size and position changes inside the refresh
                                    // layout when the new rows appear.
                                    TransitionManager.beginDelayedTransition(srl, new AutoTransition());
                                    // A fresh adapter is created for each search around listmap
                                    // itself, which load-more later appends to.
                                    rv.setAdapter(new Recyclerview1Adapter(listmap));
                                    rv.getAdapter().notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                        })
                        .doPost();
            }
        });

        // 加载更多监听
        srl.setOnLoadMoreListener(refreshLayout -> {
            // Sends the same request as the search button, but with the stored keyword and the
            // current page counter.
            if (!UpdateUtils.isNetworkInterfaceUp(IconSearchActivity.this)) {
                HttpRequest.build(IconSearchActivity.this, StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addHeaders(StringDecoder.decode(""), WebSettings.getDefaultUserAgent(IconSearchActivity.this))
                        .addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addParameter(StringDecoder.decode(""), search)
                        .addParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addParameter(StringDecoder.decode(""), String.valueOf(page++))
                        .addParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                        .addParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                        .setResponseListener(new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                                // Called first for every response, so the loading footer always
                                // stops, even when parsing then fails. The false argument reports
                                // the load as unsuccessful.
                                srl.finishLoadMore(false);
                                try {
                                    // 解析接口返回内容，设置到RecyclerView内
                                    map = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    map = new Gson().fromJson(new Gson().toJson(map.get(StringDecoder.decode(""))), new TypeToken<HashMap<String, Object>>() {
                                    }.getType());
                                    listmap1 = new Gson().fromJson(new Gson().toJson(map.get(StringDecoder.decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                                    }.getType());
                                    TransitionManager.beginDelayedTransition(srl, new AutoTransition());
                                    // Relies on a search having set the adapter; before that,
                                    // getAdapter() returns null and the call below throws inside
                                    // the try.
                                    listmap.addAll(listmap1);
                                    // Start is the old size. For example, 20 rows plus a page of
                                    // 20 gives a size of 40, so 20 rows are inserted starting at
                                    // position 20.
                                    rv.getAdapter().notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                                } catch (Exception e) {
                                }
                            }
                        })
                        .doPost();
            }
        });
    }

    // 展示列表适配器
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {

        /**
         * The list passed in is kept as it is, not copied, so the activity's appends show up here.
         */
        public ArrayList<HashMap<String, Object>> _data;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
            _data = _arr;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
            // Inflated with no parent, so the layout parameters from the item's XML are lost. The
            // next two lines set a full-width, wrap-height size explicitly instead.
            View view = ((LayoutInflater) _viewGroup.getContext().getSystemService(StringDecoder.decode(""))).inflate(R.layout.item_icon, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder _holder, final int _position) {
            View _view = _holder.itemView;

            MaterialCardView cardview1 = _view.findViewById(R.id.cardview1);
            SVGImageView img = _view.findViewById(R.id.img);
            TextView txt = _view.findViewById(R.id.txt);

            // The name and the SVG markup come from two entries of the row's map. Markup that
            // fails to parse is only logged, and the image view keeps whatever it showed before.
            try {
                txt.setText((String) _data.get(_position).get(StringDecoder.decode("")));
                img.setSVG(SVG.getFromString(String.valueOf(_data.get(_position).get(StringDecoder.decode("")))));
            } catch (SVGParseException e) {
                e.printStackTrace();
            }

            cardview1.setOnClickListener(v -> {
                // The buttons get null listeners here. Their real click handlers are attached once
                // the dialog is shown, so a failed check does not close the dialog.
                final AlertDialog dialog = new MaterialAlertDialogBuilder(IconSearchActivity.this)
                        .setPositiveButton(R.string.导出, null)
                        .setNegativeButton(R.string.取消, null)
                        .create();
                dialog.setTitle(getString(R.string.导出为图片));
                final View inflate = getLayoutInflater().inflate(R.layout.dialog_icon, null);
                dialog.setView(inflate);

                final TextInputLayout textInputLayout1 = inflate.findViewById(R.id.textInputLayout1);
                final TextInputLayout textInputLayout2 = inflate.findViewById(R.id.textInputLayout2);
                final TextInputLayout textInputLayout3 = inflate.findViewById(R.id.textInputLayout3);
                final TextInputLayout textInputLayout4 = inflate.findViewById(R.id.textInputLayout4);
                final TextInputEditText textInputEditText1 = inflate.findViewById(R.id.textInputEditText1);
                final TextInputEditText textInputEditText2 = inflate.findViewById(R.id.textInputEditText2);
                final TextInputEditText textInputEditText3 = inflate.findViewById(R.id.textInputEditText3);
                final TextInputEditText textInputEditText4 = inflate.findViewById(R.id.textInputEditText4);
                final MaterialCheckBox checkbox = inflate.findViewById(R.id.checkbox);

                // 文本输入监听
                textInputEditText1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                        textInputLayout1.setErrorEnabled(false);
                    }

                    @Override
                    public void onTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                    }

                    @Override
                    public void afterTextChanged(Editable _text) {
                    }
                });

                textInputEditText2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                        textInputLayout2.setErrorEnabled(false);
                    }

                    @Override
                    public void onTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                    }

                    @Override
                    public void afterTextChanged(Editable _text) {
                    }
                });

                textInputEditText3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                        textInputLayout3.setErrorEnabled(false);
                    }

                    @Override
                    public void onTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                    }

                    @Override
                    public void afterTextChanged(Editable _text) {
                    }
                });

                textInputEditText4.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                        textInputLayout4.setErrorEnabled(false);
                    }

                    @Override
                    public void onTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
                    }

                    @Override
                    public void afterTextChanged(Editable _text) {
                    }
                });

                // Pre-fills the file name with the icon's name. This replaces any text already in
                // the field, so that field's watcher also clears its error.
                textInputEditText1.setText((String) _data.get(_position).get(StringDecoder.decode("")));

                // getButton only returns the buttons after the dialog is shown, which is why the
                // handlers are installed in onShow.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        positive.setOnClickListener(view -> {
                            try {
                                // Fields are checked in order: name, width, height, folder. Only
                                // the first empty one gets an error, and nothing is saved until
                                // all four are filled.
                                if (TextUtils.isEmpty(textInputEditText1.getText())) {
                                    // 名称为空时显示错误提示
                                    textInputLayout1.setError(StringDecoder.decode(""));
                                    textInputLayout1.setErrorEnabled(true);
                                } else if (TextUtils.isEmpty(textInputEditText2.getText())) {
                                    // 宽为空时显示错误提示
                                    textInputLayout2.setError(StringDecoder.decode(""));
                                    textInputLayout2.setErrorEnabled(true);
                                } else if (TextUtils.isEmpty(textInputEditText3.getText())) {
                                    // 高为空时显示错误提示
                                    textInputLayout3.setError(StringDecoder.decode(""));
                                    textInputLayout3.setErrorEnabled(true);
                                } else if (TextUtils.isEmpty(textInputEditText4.getText())) {
                                    // 地址为空时显示错误提示
                                    textInputLayout4.setError(StringDecoder.decode(""));
                                    textInputLayout4.setErrorEnabled(true);
                                } else {
                                    // The dialog closes before rendering starts, so the remaining
                                    // steps run without it.
                                    dialog.dismiss();
                                    // 按输入的宽高渲染SVG，并在后台线程保存为图片
                                    final SVG svg = SVG.getFromString(_data.get(_position).get(StringDecoder.decode("")).toString());
                                    // Width and height are parsed as whole numbers and passed to
                                    // renderToPicture, which gives the picture that size in
                                    // pixels.
                                    final PictureDrawable drawable = new PictureDrawable(svg.renderToPicture(Integer.parseInt(String.valueOf(textInputEditText2.getText())), Integer.parseInt(String.valueOf(textInputEditText3.getText()))));
                                    UpdateUtils.hideKeyboard(IconSearchActivity.this);
                                    // Converting to a bitmap and writing the file run off the UI
                                    // thread.
                                    new Thread(() -> {
                                        // Saves to the folder typed in the last field, with the
                                        // name plus a decoded suffix as the file name. A null
                                        // result means nothing was saved, and only the loading
                                        // dialog is dismissed.
                                        final String name = UpdateUtils.saveBitmapToFile(IconSearchActivity.this, UpdateUtils.svgToBitmap(drawable), String.valueOf(textInputEditText4.getText()), textInputEditText1.getText() + StringDecoder.decode(""));
                                        if (name != null) {
                                            // Once the scan finishes, the callback broadcasts an
                                            // intent carrying the file's content URI, then
                                            // dismisses the loading dialog and shows a success
                                            // toast with the saved path.
                                            MediaScannerConnection.scanFile(IconSearchActivity.this, new String[]{name}, null, (path, uri) -> {
                                                final Intent intent = new Intent(StringDecoder.decode(""));
                                                intent.setData(uri);
                                                sendBroadcast(intent);
                                                UpdateUtils.loadingDialog.dismiss();
                                                ToastBuilder.with(IconSearchActivity.this).setTitle(R.string.保存成功).setMessage(getString(R.string.已保存到) + name).setColor(getResources().getColor(R.color.success)).show();
                                            });
                                        } else {
                                            UpdateUtils.loadingDialog.dismiss();
                                        }
                                    }).start();
                                }
                            } catch (SVGParseException e) {
                                e.printStackTrace();
                                UpdateUtils.loadingDialog.dismiss();
                            }
                        });
                        negative.setOnClickListener(v -> dialog.dismiss());
                    }
                });
                dialog.show();

                // 设置对话框宽度
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // The width is 90% of the screen, computed by dividing first in whole numbers: a
                // 1080-pixel screen gives 1080/10*9 = 972.
                params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
                dialog.getWindow().setAttributes(params);
            });
        }

        @Override
        public int getItemCount() {
            // Reflects the shared list, so it grows as load-more appends rows.
            return _data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View v) {
                super(v);
            }
        }
    }
}
