/*
 * Builds and shows a custom dialog from an inflated layout whose title, message, buttons and
 * divider all start hidden. getInstance caches one builder per Context and runs initView, which
 * creates the Dialog at 60% of the display width. Callers chain the setters, which record has*
 * flags and texts. show then runs applyButtons to reveal views and choose backgrounds from those
 * flags. Because the cached builder is reused for the same Context, earlier flags and texts carry
 * over until clearInstance or a different Context forces a fresh builder.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornera.toolbox.R;

public class AlertDialogBuilder {

    /**
     * Static and holding a Context, hence the suppressed lint warning; getInstance replaces it
     * whenever a different Context arrives.
     */
    @SuppressLint("StaticFieldLeak")
    public static AlertDialogBuilder instance;
    public LinearLayout layoutBg;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public ImageView lineView;
    public Dialog dialog;

    /**
     * Used by initView for the dialog width; it stays null if no WindowManager was returned, and
     * initView requires it to be set.
     */
    public Display display; // 手机信息

    /**
     * The setters set these flags to true and applyButtons reads them; no method of this class
     * resets them to false.
     */
    public boolean hasTitle = false;
    public boolean hasMessage = false;
    public boolean hasPositive = false;
    public boolean hasNegative = false;

    public Context context;
    public Activity activity;

    public AlertDialogBuilder(Context context) {

        this.context = context;
        // The Context must be an Activity, or this cast throws ClassCastException; show later asks
        // this Activity whether it is finishing.
        this.activity = (Activity) context;
        WindowManager windowManager = (WindowManager) context.getSystemService(app.crypto.StringDecoder.decode("BAEHHAYZ"));
        if (windowManager != null)
            display = windowManager.getDefaultDisplay();
    }

    public static AlertDialogBuilder getInstance(Context context) {

        // The outer test skips locking on the common path, and the inner test stops two threads
        // that both missed from each building a builder. A Context that is a different object, not
        // only a null cache, triggers a rebuild.
        if (instance == null || instance.context != context) {
            synchronized (AlertDialogBuilder.class) {
                if (instance == null || instance.context != context)
                    instance = new AlertDialogBuilder(context).initView();
            }
        }
        return instance;
    }

    public static void clearInstance(AlertDialogBuilder dialogBuilder) {
        // The argument is ignored; dropping the cached builder makes the next getInstance build a
        // new one.
        instance = null;
    }

    public static Dialog getDialog(AlertDialogBuilder dialogBuilder) {
        return dialogBuilder.dialog;
    }

    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {

        this.hasPositive = true;

        // Only the exact empty string falls back to the ensure resource; null is not treated as
        // empty.
        if ("".equals(text))
            positiveButton.setText(this.context.getResources().getString(R.string.ensure));
        else
            positiveButton.setText(text);

        // The caller's listener runs before the dismiss, so it still sees the dialog open; a null
        // listener makes the click throw.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onClick(v);
                if (null != getDialog(AlertDialogBuilder.this))
                    getDialog(AlertDialogBuilder.this).dismiss();
            }
        });

        return this;
    }

    public AlertDialogBuilder initView() {

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.view_alertdialog, null);

        layoutBg = view.findViewById(R.id.lLayout_bg);
        titleView = view.findViewById(R.id.txt_title_alert);
        // Every optional part starts GONE, and applyButtons turns on only what the has* flags call
        // for.
        titleView.setVisibility(View.GONE);
        messageView = view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);
        negativeButton = view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        lineView = view.findViewById(R.id.img_line);
        lineView.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        // Width is 60% of the display width in pixels, truncated: a 1080-pixel display gives 648.
        // The height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutBg.setLayoutParams(params);

        return this;
    }

    public final void applyButtons() {

        // With neither title nor message set, the title shows the prompt string so the dialog is
        // never blank.
        if (!this.hasTitle && !this.hasMessage) {
            this.titleView.setText(this.context.getResources().getString(R.string.prompt));
            this.titleView.setVisibility(View.VISIBLE);
        }

        if (this.hasTitle)
            this.titleView.setVisibility(View.VISIBLE);

        if (this.hasMessage)
            this.messageView.setVisibility(View.VISIBLE);

        // With no button set, a single positive button appears with the ensure text and a listener
        // that only dismisses.
        if (!this.hasPositive && !this.hasNegative) {
            this.positiveButton.setText(this.context.getResources().getString(R.string.ensure));
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            this.positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != getDialog(AlertDialogBuilder.this))
                        getDialog(AlertDialogBuilder.this).dismiss();
                }
            });
        }

        // With both buttons set, they get left and right backgrounds and the divider line between
        // them is shown.
        if (this.hasPositive && this.hasNegative) {
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            this.lineView.setVisibility(View.VISIBLE);
        }

        if (this.hasPositive && !this.hasNegative) {
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!this.hasPositive && this.hasNegative) {
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    /**
     * dialog is created in initView, so that must have run first, as getInstance ensures.
     */
    public AlertDialogBuilder setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public AlertDialogBuilder setMessage(String msg) {

        this.hasMessage = true;

        // Same fallback rule as the buttons; the size 14 is in scaled pixels, the unit
        // setTextSize(float) uses.
        if ("".equals(msg))
            messageView.setText(this.context.getResources().getString(R.string.text));
        else
            messageView.setText(msg);

        messageView.setTextSize(14);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {

        this.hasNegative = true;

        if ("".equals(text))
            negativeButton.setText(this.context.getResources().getString(R.string.cancel));
        else
            negativeButton.setText(text);

        // As with the positive button, the listener runs first and the dismiss follows.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onClick(v);
                if (null != getDialog(AlertDialogBuilder.this))
                    getDialog(AlertDialogBuilder.this).dismiss();
            }
        });

        return this;
    }

    public AlertDialogBuilder setTitle(String title) {

        this.hasTitle = true;

        if ("".equals(title))
            titleView.setText(this.context.getResources().getString(R.string.title));
        else
            titleView.setText(title);

        // The title uses size 16 against 14 for the message.
        titleView.setTextSize(16);
        return this;
    }

    public void show() {
        // applyButtons runs even when the dialog then stays hidden.
        applyButtons();
        // Showing is skipped while the Activity is finishing, so no window is attached to an
        // Activity on its way out.
        if (!this.activity.isFinishing() && null != dialog)
            dialog.show();
    }
}
