// Stand-in for the SMS SDK vendor's tools module: where a cache entry lives (a key in a
// SharedPreferences file). The version and the flag are kept as given.
package com.pellalix.tools.cache;

public class SharedPreferenceTemplate {

    final int version;
    final boolean flag;
    final String fileName;
    final String key;

    public SharedPreferenceTemplate(int version, boolean flag, String fileName, String key) {
        this.version = version;
        this.flag = flag;
        this.fileName = fileName;
        this.key = key;
    }
}
