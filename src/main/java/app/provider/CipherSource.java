package app.provider;

import com.downloader.OnCancelListener;

/**
 * The download builder's cancel listener that {@link app.crypto.DefaultCipherSource#instance} is handed in as.
 */
public interface CipherSource extends OnCancelListener {

    @Override
    default void onCancel() {
    }
}
