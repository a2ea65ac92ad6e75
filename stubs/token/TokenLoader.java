// Stand-in for the app's client of its SMS-credential service (the STS and business tokens the SMS
// SDK signs with). That sign-in service is not rebuilt and no server answers, so loading fails.
package token;

import android.content.Context;

import com.pellalix.prd.sms.auth.Tokens;

import java.io.IOException;

public class TokenLoader {

    public static Tokens load(Context context) throws IOException {
        throw new IOException("no SMS credential server");
    }
}
