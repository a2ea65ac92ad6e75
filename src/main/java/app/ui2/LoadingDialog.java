/*
 * A Dialog that inflates the loading layout, puts the message given at construction into its text
 * view and makes the background nearly opaque.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornera.toolbox.R;

public class LoadingDialog extends Dialog {

    public String message;
    public TextView messageView;

    public LoadingDialog(Context context, String message) {

        super(context, R.style.loadingDialogStyle);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // The message is only applied here in onCreate, so changing the message field after the
        // first show has no effect.
        messageView = findViewById(R.id.tv);
        messageView.setText(message + app.crypto.StringDecoder.decode(""));
        // The text is set but then hidden, so only the rest of the layout is visible.
        messageView.setVisibility(View.GONE);
        LinearLayout layout = findViewById(R.id.LinearLayout);
        // Alpha 250 of 255 leaves the background almost fully opaque.
        layout.getBackground().setAlpha(250);
    }
}
