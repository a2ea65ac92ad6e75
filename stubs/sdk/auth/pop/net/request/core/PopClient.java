// Stand-in for the SMS vendor's request core (sdk.auth.pop): sends a signed PopRequest as a GET of
// its base URL with the signed query, and returns the reply body. The vendor's service is not
// rebuilt: a request that cannot be built or sent (the URL and signing names are hidden) gives "".
package sdk.auth.pop.net.request.core;

import android.util.Log;

import com.pellalix.prd.sms.auth.net.PopRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PopClient {

    public static String execute(PopRequest request) {
        HttpURLConnection connection = null;
        try {
            String query = request.buildSign();
            connection = (HttpURLConnection) new URL(request.getBaseUrl() + "?" + query).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.w("PopClient", "request not sent: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
