/*
 * Adapts the downloader's DialogBuilder contract onto an AlertDialogBuilder. The button and cancel
 * listeners are kept in fields because the wrapped builder only receives button text. Callers
 * chain the setters and finish with build. build attaches a dismiss listener made from this
 * instance, reports a show event for the factory's pending info, shows the dialog through the
 * global download starter and returns it in a DialogWrapper.
 */
package com.ss.android.downloadlib.complete;

import android.app.Dialog;
import android.content.DialogInterface;

import com.ss.android.download.api.model.dialog.AlertDialogBuilder;
import com.ss.android.downloadlib.addownload.GlobalConfig;
import com.ss.android.downloadlib.jump.AdContextUtils;
import com.ss.android.socialbase.appdownloader.contract.DialogBuilder;

import app.crypto.StringDecoder;

class DialogFactory$1 implements DialogBuilder {
    private AlertDialogBuilder builder;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnClickListener negativeListener;
    public final com.ss.android.downloadlib.complete.DialogFactory factory;
    private DialogInterface.OnClickListener positiveListener;
    public final android.content.Context context;
    
    public DialogFactory$1(com.ss.android.downloadlib.complete.DialogFactory dialogFactory, android.content.Context context) {
        super();
        this.factory = dialogFactory;
        this.context = context;
        // The builder is created once per instance, so every setter accumulates on the same
        // builder until build.
        this.builder = new AlertDialogBuilder(context);
    }
    
    /**
     * Static accessors expose the stored listeners to other classes in the package; each returns
     * null until the matching setter has run.
     */
    public static android.content.DialogInterface.OnClickListener getPositiveListener(com.ss.android.downloadlib.complete.DialogFactory$1 dialogBuilder) {
        return dialogBuilder.positiveListener;
    }
    
    public static android.content.DialogInterface.OnClickListener getNegativeListener(com.ss.android.downloadlib.complete.DialogFactory$1 dialogBuilder) {
        return dialogBuilder.negativeListener;
    }
    
    public static android.content.DialogInterface.OnCancelListener getCancelListener(com.ss.android.downloadlib.complete.DialogFactory$1 dialogBuilder) {
        return dialogBuilder.cancelListener;
    }
    
    @Override
    public com.ss.android.socialbase.appdownloader.contract.DialogBuilder setTitle(int i) {
        // The title arrives as a string resource id and is resolved through the context's
        // resources; an unknown id makes getString throw.
        this.builder.setTitle(this.context.getResources().getString(i));
        return this;
    }
    
    @Override
    public com.ss.android.socialbase.appdownloader.contract.DialogBuilder setNegativeButton(int i, android.content.DialogInterface.OnClickListener listener) {
        this.builder.setNegativeButton(this.context.getResources().getString(i));
        this.negativeListener = listener;
        return this;
    }
    
    @Override
    public com.ss.android.socialbase.appdownloader.contract.DialogBuilder setMessage(String s) {
        this.builder.setMessage(s);
        return this;
    }
    
    @Override
    public com.ss.android.socialbase.appdownloader.contract.DialogBuilder setPositiveButton(int i, android.content.DialogInterface.OnClickListener listener) {
        this.builder.setPositiveButton(this.context.getResources().getString(i));
        this.positiveListener = listener;
        return this;
    }
    
    @Override
    public com.ss.android.socialbase.appdownloader.contract.DialogBuilder setOnCancelListener(android.content.DialogInterface.OnCancelListener listener) {
        // The cancel listener is only stored, not passed to the builder, so it is reachable solely
        // through getCancelListener.
        this.cancelListener = listener;
        return this;
    }
    
    @Override
    public com.ss.android.socialbase.appdownloader.contract.DialogBuilder setCancelable(boolean cancelable) {
        this.builder.setCancelable(cancelable);
        return this;
    }

    @Override
    public com.ss.android.socialbase.appdownloader.contract.DialogController build() {
        // The dismiss listener is attached at build time, so it is built after the setters have
        // stored their listeners.
        this.builder.setOnDismissListener(new DialogFactory$1$1(this));
        AdContextUtils.sendShowEvent(com.ss.android.downloadlib.complete.DialogFactory.getPendingInfo(), StringDecoder.decode(""), null);
        // Dialog type 3 is set before create, so the created dialog model carries it.
        this.builder.setDialogType(3);
        Dialog dialog = GlobalConfig.getDownloadStarter().showDialog(this.builder.create());
        return new com.ss.android.downloadlib.complete.DialogFactory.DialogWrapper(dialog);
    }
}
