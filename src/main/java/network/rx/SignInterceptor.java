/*
 * OkHttp interceptor that adds a user agent and locale header to each request and signs its
 * parameters. intercept builds the headered request, asks signRequest for a signature over the
 * query or JSON body plus phone, timestamp and nonce, and, when one comes back, sends a copy
 * carrying four more headers. It then peeks at the response, logs it, and starts the one-key login
 * screen when the parsed count is 401. The response itself is returned to the caller unchanged.
 */
package network.rx;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dornera.toolbox.activity.login.OneKeyLoginActivity;
import com.dornera.toolbox.others.utils.SPUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.bean.LabeledCount;

import app.crypto.StringDecoder;

import app.ui2.SignUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class SignInterceptor implements Interceptor {
	/**
	 * Used to read stored values through SPUtil, to pass to SignUtil and to start the login
	 * activity.
	 */
	public Context context;
	public Gson gson;

	public SignInterceptor(Context context) {
		this.context = context;
		this.gson = new Gson();
	}


	/**
	 * Writes a rebuilt copy of the request's body into a buffer and reads it back as UTF-8; an
	 * IOException yields a decoded constant instead.
	 */
	public final String bodyToString(final Request request) {
		final Request copy = request.newBuilder().build();
		final Buffer buffer = new Buffer();
		try {
			copy.body().writeTo(buffer);
		} catch (final IOException e) {
			return StringDecoder.decode("");
		}
		return buffer.readUtf8();
	}

	/**
	 * Turns the request's parameters into a map and lets SignUtil build the signature from it with
	 * phone, time and nonce. The empty string returned for any other method tells intercept to
	 * send the request unsigned.
	 */
	public final String signRequest(Request request, String phone, String time, String nonce) {
		String RequestType = request.method();
		if (RequestType.equals(StringDecoder.decode("")) && request.url().encodedQuery() != null) {
			// The query is split while still percent-encoded, so the signed keys and values are
			// the escaped forms.
			String[] params1 = request.url().encodedQuery().split(StringDecoder.decode(""));
			Map<String, String> paramsMap = new HashMap<String, String>();
			for (int i = 0; i < params1.length; i++) {
				String[] params2 = params1[i].split(StringDecoder.decode(""));
				// A pair with no value maps to an empty string, and for a repeated key put keeps
				// the last value.
				paramsMap.put(params2[0], params2.length > 1 ? params2[1] : "");
			}
			return SignUtil.buildSignedParams(context, paramsMap, phone, time, nonce);
		} else if (RequestType.equals(StringDecoder.decode(""))) {
			String bodyString = bodyToString(request);
			Map<String, String> paramsMap = new HashMap<>();
			Type type = new TypeToken<Map<String, String>>() {
			}.getType();
			// The body must be a flat JSON object with string values to fill the map that gets
			// signed.
			paramsMap = gson.fromJson(bodyString, type);
			return SignUtil.buildSignedParams(context, paramsMap, phone, time, nonce);
		} else {
			return "";
		}
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Log.e(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
		// Read on every request, so a changed stored value takes effect on the next call.
		String user_agent = SPUtil.getInstance(context).getUrl();
		Locale locale = Locale.getDefault();
		Log.e(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
		// This headered request is the one signed, and it is the one sent when no signature
		// results.
		Request request = chain.request()
				.newBuilder()
				.header(StringDecoder.decode(""), user_agent)
				.header(StringDecoder.decode(""), locale + "")
				.build();

		// The timestamp is in whole seconds: 12345 ms gives "12".
		String timeStamp = (System.currentTimeMillis() / 1000) + "";
		// Six-character random nonce from SignUtil, sent alongside the signature.
		String randomStr = SignUtil.randomCode(false, 6);
		String phone = SPUtil.getInstance(context).getName();
		String sign = signRequest(request, phone, timeStamp, randomStr);
		Request requestRe = null;
		if (!sign.isEmpty()) {
			// Rebuilt from the original chain request, so the two headers are repeated before the
			// signature, nonce, phone and timestamp headers are added.
			requestRe = chain.request()
					.newBuilder()
					.header(StringDecoder.decode(""), user_agent)
					.header(StringDecoder.decode(""), locale + "")
					.header(StringDecoder.decode(""), sign)
					.header(StringDecoder.decode(""), randomStr)
					.header(StringDecoder.decode(""), phone)
					.header(StringDecoder.decode(""), timeStamp)
					.build();
		}

		Response response;
		if (sign.isEmpty()) {
			response = chain.proceed(request);
		} else {
			response = chain.proceed(requestRe);
		}

//		拦截接口返回的数据，调试用
		Log.e(StringDecoder.decode(""), StringDecoder.decode("") + request.toString());
		// peekBody copies at most 1 MiB, leaving the real body unread for later consumers.
		String jsonOutput = response.peekBody(1024 * 1024).string();
		Log.e(StringDecoder.decode(""), StringDecoder.decode("") + jsonOutput);
		LabeledCount baseBean = null;
		try {
			// A body that is not valid JSON leaves baseBean null.
			baseBean = gson.fromJson(jsonOutput,LabeledCount.class);
		} catch (JsonSyntaxException ignored) {
		}
		// 401 时跳转一键登录页（空的或非 JSON 的回答照原样交回）
		if (baseBean != null && baseBean.getCount()==401){
			Intent intent = new Intent(context, OneKeyLoginActivity.class);
			// NEW_TASK lets a non-activity context start the screen; CLEAR_TOP removes activities
			// above an existing instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		// The original response is returned even on 401, so the caller still receives its body.
		return response;
	}
}
