/*
 * Converts density-independent sizes to pixels using the system display metrics, which
 * Resources.getSystem() loads once when the class initializes.
 */
package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils{
	
	public static final Resources systemResources;
	
	static {
		systemResources = Resources.getSystem();
	}
	
	public static float dpToPixels(float dpValue) {
		final DisplayMetrics displayMetrics = systemResources.getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
	}
	
	/**
	 * Truncates rather than rounds: at density 1.5, 3 dp gives 4.5 px, which becomes 4.
	 */
	public static int dpToPixelsInt(float dpValue) {
		return (int) dpToPixels(dpValue);
	}
	
}
