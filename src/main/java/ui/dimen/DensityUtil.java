/*
 * Converts dp and sp to pixels by scaling with display density and rounding to the nearest pixel:
 * 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
 */
package ui.dimen;

import android.content.Context;

public class DensityUtil {
    //dp转换像素
    public static int dp2px(Context context,float dp){
       float density = context.getResources().getDisplayMetrics().density;
       return (int )(dp*density+0.5f);
    }

    //sp转换像素
    public static int sp2px(Context context,int sp){
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int )(sp*density+0.5f);
    }
}
