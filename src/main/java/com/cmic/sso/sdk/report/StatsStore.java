package com.cmic.sso.sdk.report;

import android.text.TextUtils;

import com.mobile.auth.network2.TimeFormatter;

import java.util.HashMap;

import app.crypto.StringDecoder;

public class StatsStore {

	private static CountMap<String, String> counts = new CountMap<>();

	// Counts calls per key and also keeps the time of the latest call under a derived key.
	public static void increment(String key) {
		try {
			String value = counts.get(key);

			int count;
			if (!TextUtils.isEmpty(value)) {
				count = Integer.parseInt(value);
			} else {
				count = 0;
			}
			count++;
			counts.put(key, String.valueOf(count));
			counts.put(key + StringDecoder.decode(""), TimeFormatter.formatNow());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveValue(String key, String value) {
		counts.put(key, value);
	}

	public static class CountMap<K, V> extends HashMap<K, V> {
		private CountMap() {
		}
	}
}
