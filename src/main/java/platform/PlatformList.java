/*
 * Lists the supported platforms; their order sets the match priority in PlatformResolver.
 */
package platform;

import com.dornera.toolbox.parse.Platform;

public class PlatformList {

    public static final Platform[] PLATFORMS = new Platform[]{
            Platform.DOUYIN,
            Platform.KUAISHOU,
            Platform.XIGUA,
            Platform.WEISHI,
    };
}
