/*
 * Builds one custom alert dialog from an inflated layout and lets callers fill it in through
 * chained setters before showing it. create inflates the views and hides them all. The setters
 * write text and raise the has* flags. show calls refreshButtons, which turns those flags into
 * visible views and button backgrounds. getInstance shares one static helper until resetInstance
 * clears it, so flags and texts set on it carry over between uses. The context must be an
 * Activity, because it is cast to one and later asked whether it is finishing.
 */
package dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornera.toolbox.R;

import app.crypto.StringDecoder;

/**
 * The static instance keeps an Activity and its views reachable, and the annotation silences the
 * lint warning about a static field holding a context.
 */
@SuppressLint("StaticFieldLeak")
public class AlertDialogHelper {

    public Context context;
    /**
     * Shared helper handed out by getInstance. It has already been through create, so its views
     * and dialog are set up.
     */
    public static AlertDialogHelper instance = null;
    public Dialog dialog;
    public LinearLayout bgLayout;

    public TextView titleText;
    public TextView messageText;
    public Button negButton;
    public Button posButton;
    public FrameLayout nativeContainer;

    public ImageView lineImage;
    public Display display;
    /**
     * The setters raise these flags and the shown code never lowers them, so they record every
     * part set since this helper was built.
     */
    public boolean hasTitle = false;
    public boolean hasMessage = false;
    public boolean hasPositive = false;
    public boolean hasNegative = false;
    public Activity activity;


    /**
     * Only stores the context and looks up the default display; no views exist until create runs.
     */
    public AlertDialogHelper(Context context) {
        this.context = context;
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(StringDecoder.decode(""));
        // display stays null when no window manager is returned, and create reads its width.
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
    }

    /**
     * Clears the static field whatever helper is passed in; the next getInstance call builds and
     * creates a new one.
     */
    public static void resetInstance(AlertDialogHelper instance) {
        AlertDialogHelper.instance = null;
    }

    /**
     * The context is used only by the call that builds the helper. Later calls return the same
     * object, even when they pass another context.
     */
    public static AlertDialogHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AlertDialogHelper.class) {
                if (instance == null) {
                    instance = new AlertDialogHelper(context).create();
                }
            }
        }
        return instance;
    }


    /**
     * An empty string shows the R.string.title resource instead. The text is written now, but the
     * view stays hidden until refreshButtons sees hasTitle.
     */
    public AlertDialogHelper setTitle(String title) {
        hasTitle = true;

        if ("".equals(title)) {
            titleText.setText(context.getResources().getString(R.string.title));
        } else {
            titleText.setText(title);
        }
        titleText.setTextSize(16);

        return this;
    }

    /**
     * Must run before any setter, because the setters write into the views found here. Every
     * optional view starts GONE so that refreshButtons shows only what was set.
     */
    public AlertDialogHelper create() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.unlock_layout, null);
        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleText = (TextView) view.findViewById(R.id.txt_title_alert);
        titleText.setVisibility(View.GONE);
        messageText = (TextView) view.findViewById(R.id.txt_msg);
        messageText.setVisibility(View.GONE);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);

        nativeContainer = (FrameLayout) view.findViewById(R.id.ll_native);
        nativeContainer.setVisibility(View.GONE);

        lineImage = (ImageView) view.findViewById(R.id.img_line);
        lineImage.setVisibility(View.GONE);
        // If building the Dialog throws, the error is only logged and the method carries on with
        // dialog as it was.
        try {
            dialog = new Dialog(context, R.style.AlertDialogStyle);
        } catch (Exception e) {
            Log.e(StringDecoder.decode(""), e.getMessage());
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        // The width is 60% of the display width, cast down to int: on a display 1080 pixels wide
        // the box is 648 pixels wide. The height wraps the content.
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.6),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bgLayout.setLayoutParams(bgParams);

        return this;
    }

    public AlertDialogHelper setMessage(String message) {
        hasMessage = true;
        if ("".equals(message)) {
            messageText.setText(context.getResources().getString(R.string.text));
        } else {
            messageText.setText(message);
        }
        messageText.setTextSize(14);
        return this;
    }

    /**
     * Maps the four flags to visibility. It only ever makes views visible and never hides one, so
     * a view shown once stays shown on later calls.
     */
    public final void refreshButtons() {
        // With neither a title nor a message, the title shows the R.string.prompt text so the
        // dialog is not blank.
        if (!hasTitle && !hasMessage) {
            titleText.setText(context.getResources().getString(R.string.prompt));
            titleText.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            titleText.setVisibility(View.VISIBLE);
        }
        if (hasMessage) {
            messageText.setVisibility(View.VISIBLE);
        }
        // With no buttons set, a single positive button labelled R.string.ensure appears, and it
        // only dismisses the dialog.
        if (!hasPositive && !hasNegative) {
            posButton.setText(context.getResources().getString(R.string.ensure));
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
            posButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });
        }
        // Two buttons get the left and right backgrounds with the divider image between them. A
        // lone button of either kind uses the single-button background.
        if (hasPositive && hasNegative) {
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.alertdialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton
                    .setBackgroundResource(R.drawable.alertdialog_left_selector);
            lineImage.setVisibility(View.VISIBLE);
        }
        if (hasPositive && !hasNegative) {
            posButton.setVisibility(View.VISIBLE);
            posButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);

        }
        if (!hasPositive && hasNegative) {
            negButton.setVisibility(View.VISIBLE);
            negButton
                    .setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }


    /**
     * Empty text falls back to R.string.cancel. The listener is called without a null check before
     * the dialog is dismissed, so it must not be null.
     */
    public AlertDialogHelper setNegativeButton(String text,
                                               final View.OnClickListener listener) {
        hasNegative = true;

        if ("".equals(text)) {
            negButton.setText(context.getResources().getString(R.string.cancel));
        } else {
            negButton.setText(text);
        }

        negButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        return this;
    }

    /**
     * Works like setNegativeButton, with R.string.ensure as the empty-text label. It replaces any
     * listener set earlier, including the default one installed by refreshButtons.
     */
    public AlertDialogHelper setPositiveButton(String text,
                                               final View.OnClickListener listener) {
        hasPositive = true;

        if ("".equals(text)) {
            posButton.setText(context.getResources().getString(R.string.ensure));
        } else {
            posButton.setText(text);
        }
        posButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }


    /**
     * Refreshes visibility first so that setters called since the last show take effect. The
     * dialog is skipped while the activity is finishing.
     */
    public void show() {
        refreshButtons();
        if (!activity.isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Returns the helper's dialog, which may be null if create never ran.
     */
    public static Dialog getDialog(AlertDialogHelper helper) {
        return helper.dialog;
    }
}
