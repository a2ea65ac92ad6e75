/*
 * Central constants: decoded strings, small type codes, the backend address, request tags and keys
 * for passing data between pages. A static block fills the mutable encodedString and type fields
 * first, then the final aliases below copy those values, so the many alias names for one concept
 * all hold the same string or int. Java runs static initializers in text order, so the block must
 * stay above the aliases or they would read null and 0.
 */
package app.config;

import app.crypto.StringDecoder;

public class AppConstants {

    /**
     * Public and non-final, so reassigning one later does not change any alias already copied from
     * it.
     */
    public static String encodedString1;
    public static String encodedString2;
    public static String encodedString3;
    public static String encodedString4;
    public static String encodedString5;
    public static String encodedString6;
    public static String encodedString7;
    public static String encodedString8;
    public static String encodedString9;
    public static String encodedString10;
    public static String encodedString11;

    /**
     * Also non-final; the int aliases below keep whatever value these held at class
     * initialization.
     */
    public static int typeOne;
    public static int typeTwo;
    public static int typeThree;
    public static int typeFour;

    static {
        // some decoded values are not kept
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        encodedString1 = StringDecoder.decode("");
        encodedString2 = StringDecoder.decode("");
        encodedString3 = StringDecoder.decode("");
        encodedString4 = StringDecoder.decode("");
        encodedString5 = StringDecoder.decode("");
        encodedString6 = StringDecoder.decode("");
        encodedString7 = StringDecoder.decode("");
        encodedString8 = StringDecoder.decode("");
        encodedString9 = StringDecoder.decode("");
        encodedString10 = StringDecoder.decode("");
        encodedString11 = StringDecoder.decode("");
        StringDecoder.decode("");
        // Codes 1 to 4 are set after the strings; SOURCE_BY_CATEGORY, SHOW_IMAGE_TYPE and
        // parallaxFlag all end up as 3 through typeCategoryLevel.
        typeOne = 1;
        typeTwo = 2;
        typeThree = 3;
        typeFour = 4;
        StringDecoder.decode("");
    }

    /** 后台地址：默认指向本机，运行时可用系统属性 toolbox.base_url 改指别处 */
    public static final String BASE_URL = System.getProperty("toolbox.base_url", "http://localhost:8765/");

    // 网络请求的标签（决定加载框的显示方式），与调用处的标签同为隐藏串
    public static final String TAG_TIMED_LOADING = StringDecoder.decode("");
    public static final String TAG_NO_DISMISS = StringDecoder.decode("");
    public static final String TAG_NO_LOADING = StringDecoder.decode("");
    public static final String TAG_BACKGROUND = StringDecoder.decode("");

    // 页面间传参的键：分类层级、分类编号（与 encodedString5 / encodedString4 同键）、标题、来源
    public static final String keyWallpaperTypeLevel = encodedString5;
    /**
     * All six type-level aliases share one reference, so any of them can be used interchangeably
     * on the sending and receiving side.
     */
    public static final String KEY_TYPE_LEVEL = keyWallpaperTypeLevel;
    public static final String KEY_TYPE = keyWallpaperTypeLevel;
    public static final String KEY_WALLPAPER_TYPE_LEVEL = keyWallpaperTypeLevel;
    public static final String EXTRA_TYPE = keyWallpaperTypeLevel;
    public static final String EXTRA_WALLPAPER_TYPE_LEVEL = keyWallpaperTypeLevel;
    public static final String EXTRA_KEY_TYPE_LEVEL = keyWallpaperTypeLevel;
    public static final String keyWallNum = encodedString4;
    /**
     * Seven aliases for the number key, all equal to keyWallNum.
     */
    public static final String KEY_WALL_NUM = keyWallNum;
    public static final String KEY_TYPE_NUM = keyWallNum;
    public static final String KEY_CATEGORY_ID = keyWallNum;
    public static final String KEY_WALLPAPER_LEVEL_NUM = keyWallNum;
    public static final String EXTRA_ID = keyWallNum;
    public static final String EXTRA_WALLPAPER_NUM = keyWallNum;
    public static final String EXTRA_KEY_WALL_NUMBER = keyWallNum;
    /**
     * A literal, so KEY_TITLE and its three aliases are compile-time constants inlined into
     * calling classes; changing it requires recompiling them.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_CATEGORY_NAME = KEY_TITLE;
    public static final String EXTRA_NAME = KEY_TITLE;
    public static final String EXTRA_TITLE = KEY_TITLE;
    public static final String KEY_SOURCE = StringDecoder.decode("");
    /**
     * EXTRA_MODE reuses the source key, so a mode and a source cannot travel as separate extras
     * under these names.
     */
    public static final String EXTRA_MODE = KEY_SOURCE;

    // 详情页的数据来源：1 一级分类，2 用户，3 分类层级，4 选中位置（同 typeOne..typeFour）
    public static final int TYPE_FIRST_CATEGORY = typeOne;
    public static final int TYPE_USER = typeTwo;
    public static final int TYPE_CATEGORY_LEVEL = typeThree;
    public static final int typeFirstCategory = typeOne;
    public static final int typeUser = typeTwo;
    public static final int typeCategoryLevel = typeThree;
    /**
     * Only typeSelectPosition carries the value 4.
     */
    public static final int typeSelectPosition = typeFour;
    public static final int SOURCE_BY_CATEGORY = typeCategoryLevel;
    public static final int SHOW_IMAGE_TYPE = typeCategoryLevel;
    public static final int parallaxFlag = typeCategoryLevel;

    // 下载的用途：设为壁纸 / 保存到本地；服务层按 encodedString2（视频）/ encodedString3 区分存放
    public static final String EXTRA_VIDEO = encodedString2;
    public static final String EXTRA_IMAGE = encodedString3;
    /**
     * actionSetWallpaper, DOWNLOAD_TYPE_SET_BG and kindSetBg equal encodedString2; actionDownload,
     * DOWNLOAD_TYPE_SAVE and kindDownload equal encodedString3.
     */
    public static final String actionSetWallpaper = EXTRA_VIDEO;
    public static final String actionDownload = EXTRA_IMAGE;
    public static final String DOWNLOAD_TYPE_SET_BG = EXTRA_VIDEO;
    public static final String DOWNLOAD_TYPE_SAVE = EXTRA_IMAGE;
    public static final String kindSetBg = encodedString2;
    public static final String kindDownload = encodedString3;
}
