/*
 * Builds and shows one shared modal dialog made from an inflated layout with a title, a message,
 * link text and up to two buttons. getInstance creates the builder and runs initViews once.
 * initViews inflates the views, hides the title, the message and both buttons, and sizes the panel
 * to three quarters of the display width. The fluent setters fill the views and raise the has*
 * flags. show then calls applyVisibility, which turns those flags into visibility and defaults,
 * and shows the dialog unless the activity is finishing. The instance, its views and its flags
 * persist across shows until reset drops the instance.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornera.toolbox.R;

import app.crypto.StringDecoder;

public class DialogBuilder {
    public static DialogBuilder instance = null;
    public Dialog dialog;
    public TextView titleText;
    public TextView messageText;
    public Button cancelButton;
    public Button confirmButton;
    public TextView urlText;
    public boolean hasTitle = false;
    public boolean hasMessage = false;
    public boolean hasPositive = false;
    public boolean hasNegative = false;
    public LinearLayout rootLayout;
    public Display display;
    public Context context;
    public Activity activity;
    public SpannableStringBuilder messageBuilder;

    public DialogBuilder(Context context) {
        this.context = context;
        // The context is cast to Activity, so the builder needs an Activity context; show later
        // checks isFinishing on it.
        activity = (Activity) context;
        // display stays null when no manager is returned, and initViews reads its width.
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
    }

    public static Dialog getDialog(DialogBuilder dialogBuilder) {
        return dialogBuilder.dialog;
    }

    /**
     * Only the first call creates and initializes the builder. Later calls return that builder and
     * ignore their context, so the dialog stays bound to the first activity until reset.
     */
    public static DialogBuilder getInstance(Context context) {
        if (instance == null) {
            synchronized (DialogBuilder.class) {
                if (instance == null) {
                    instance = new DialogBuilder(context).initViews();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the shared instance whatever builder is passed, so the next getInstance inflates
     * fresh views with all flags false.
     */
    public static void reset(DialogBuilder dialogBuilder) {
        instance = null;
    }

    /**
     * Appends url to the shared messageBuilder and makes characters 16 to 19 clickable, forwarding
     * taps to listener. The whole builder is then shown in urlText.
     */
    public DialogBuilder setUrlLink(String url, final View.OnClickListener listener) {
        hasMessage = true;
        if ("".equals(url)) {
            urlText.setText(context.getResources().getString(R.string.text));
        } else {
            urlText.setText(url);
        }
        urlText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        urlText.setTextSize(14.0f);
        // messageBuilder is never cleared, so text from earlier link calls stays in front of this
        // url. If this is the first call and url has 30 characters, the span covers url characters
        // 16 through 19.
        messageBuilder.append(url);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor(StringDecoder.decode("")));
            }
        };
        // The builder must hold at least 20 characters here, or setSpan throws
        // IndexOutOfBoundsException.
        messageBuilder.setSpan(clickableSpan, 16, 20, 33);
        urlText.setText(messageBuilder);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; highlight color 0 is
        // transparent, so a tap leaves no highlight.
        urlText.setMovementMethod(LinkMovementMethod.getInstance());
        urlText.setHighlightColor(0);
        return this;
    }

    /**
     * Must run before any setter, because every setter writes to the views and the builder created
     * here; getInstance does this for the shared instance.
     */
    public DialogBuilder initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.privacy_policy_layout, null);
        messageBuilder = new SpannableStringBuilder();

        rootLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleText = (TextView) view.findViewById(R.id.txt_title_alert);
        titleText.setVisibility(View.GONE);
        messageText = (TextView) view.findViewById(R.id.txt_msg);
        messageText.setVisibility(View.GONE);
        urlText = (TextView) view.findViewById(R.id.txt_url);
        cancelButton = (Button) view.findViewById(R.id.btn_neg);
        cancelButton.setVisibility(View.GONE);
        confirmButton = (Button) view.findViewById(R.id.btn_pos);
        confirmButton.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Touches outside the panel never dismiss it; setCancelable only controls back-key
        // cancellation.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        // The width is 75% of the display width, for example 810 px on a 1080 px display; -2 is
        // wrap_content for the height.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.75), -2));

        return this;
    }

    /**
     * If neither a title nor a message was set, a default prompt title is shown. If neither button
     * was set, a confirm button that only dismisses is shown. Otherwise each part whose setter ran
     * is made visible.
     */
    public final void applyVisibility() {
        // With only setMessage called, hasMessage is true, so no default title is applied and the
        // title stays hidden.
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

        if (!hasPositive && !hasNegative) {
            confirmButton.setText(context.getResources().getString(R.string.ensure));
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogBuilder.getDialog(DialogBuilder.this).dismiss();
                }
            });
        }

        if (hasPositive && hasNegative) {
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }

        if (hasPositive && !hasNegative) {
            confirmButton.setVisibility(View.VISIBLE);
        }

        if (!hasPositive && hasNegative) {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only affects back-key cancellation; initViews already turned off dismissal on outside
     * touches.
     */
    public DialogBuilder setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    /**
     * An empty message is replaced by the default text resource. Color and a 14sp size are applied
     * on every call.
     */
    public DialogBuilder setMessage(String message) {
        hasMessage = true;
        if ("".equals(message)) {
            messageText.setText(context.getResources().getString(R.string.text));
        } else {
            messageText.setText(message);
        }
        messageText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        messageText.setTextSize(14.0f);
        return this;
    }

    /**
     * Same steps as setUrlLink, but the clickable span covers characters 9 to 14, so the builder
     * must reach 15 characters.
     */
    public DialogBuilder setMessageLink(String url, final View.OnClickListener listener) {
        hasMessage = true;
        if ("".equals(url)) {
            urlText.setText(context.getResources().getString(R.string.text));
        } else {
            urlText.setText(url);
        }
        urlText.setTextColor(Color.parseColor(StringDecoder.decode("")));
        urlText.setTextSize(14.0f);
        messageBuilder.append(url);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor(StringDecoder.decode("")));
            }
        };
        messageBuilder.setSpan(clickableSpan, 9, 15, 33);
        urlText.setText(messageBuilder);
        urlText.setMovementMethod(LinkMovementMethod.getInstance());
        urlText.setHighlightColor(0);
        return this;
    }

    /**
     * The click runs the caller's listener first and then dismisses. listener must be non-null,
     * because it is called with no check.
     */
    public DialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        hasNegative = true;
        if ("".equals(text)) {
            cancelButton.setText(context.getResources().getString(R.string.cancel));
        } else {
            cancelButton.setText(text);
        }
        cancelButton.setBackgroundColor(context.getResources().getColor(R.color.orange));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                DialogBuilder.getDialog(DialogBuilder.this).dismiss();
            }
        });
        return this;
    }

    /**
     * Unlike the negative button, no background color is set here; an empty text falls back to the
     * confirm resource.
     */
    public DialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        hasPositive = true;
        if ("".equals(text)) {
            confirmButton.setText(context.getResources().getString(R.string.ensure));
        } else {
            confirmButton.setText(text);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                DialogBuilder.getDialog(DialogBuilder.this).dismiss();
            }
        });
        return this;
    }

    public DialogBuilder setTitle(String title) {
        hasTitle = true;
        if ("".equals(title)) {
            titleText.setText(context.getResources().getString(R.string.title));
        } else {
            titleText.setText(title);
        }
        titleText.setTextSize(16.0f);
        return this;
    }

    /**
     * applyVisibility runs on every show. dialog.show is skipped while the activity is finishing,
     * so nothing is shown for a closing activity.
     */
    public void show() {
        applyVisibility();
        if (!activity.isFinishing() && dialog != null) {
            dialog.show();
        }
    }
}
