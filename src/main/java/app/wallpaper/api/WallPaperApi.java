/*
 * Static helpers send wallpaper network calls through the api2 WallPaperApi Retrofit interface and
 * deliver each reply to the caller's ResultCallback. Query methods turn their arguments into a
 * string map, take a seconds timestamp and a random nonce, and use either a name stored via SPUtil
 * or a given userId as the token. They pass all of these to SignUtil.buildSignedParams and send
 * the returned sign with that same timestamp and nonce. Body methods skip signing and forward a
 * RequestBody built by the caller. Each method ends by passing its Observable to
 * RetrofitHolder.subscribe, and the class keeps no fields, so calls share no state here.
 */
package app.wallpaper.api;

import android.content.Context;
import android.util.Log;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;
import com.dornera.toolbox.bean.WallPaperImageData;
import com.dornera.toolbox.bean.WallPaperParallaxData;
import com.dornera.toolbox.others.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoder;

import app.bean.ItemCollection;
import app.bean.EdgeInsets;

import app.config.AppConstants;


import io.reactivex.Observable;

import network.rx.ResultCallback;
import network.rx.RetrofitHolder;

import app.ui2.SignUtil;

import okhttp3.RequestBody;

// Builds the signed wallpaper requests (timestamp, nonce, sign) and subscribes them with the callback.
public class WallPaperApi {

    /**
     * Requests the wall types with an empty parameter map, so the only values given to the signer
     * besides the context are the token, timestamp and nonce.
     */
    public static void loadDefaultConfig(Context context, ResultCallback<BaseBean<ItemCollection>> callback) {
        HashMap<String, String> param = new HashMap<>();
        // Seconds since the epoch as decimal text: a clock reading of 1700000000987 ms divided by
        // 1000L gives 1700000000, because long division drops the fractional second.
        String timestamp = System.currentTimeMillis() / 1000L + "";
        // One random code per call from randomCode(false, 6); it is computed once and reused for
        // both signing and sending, so the signed nonce and the sent nonce cannot differ.
        String nonce = SignUtil.randomCode(false, 6);
        // The name is read from the SPUtil singleton on every call, so a value saved there applies
        // to the next request; it is used both as the token argument and as a signing input.
        String token = SPUtil.getInstance(context).getName();
        // Signing must come after the timestamp, nonce and token exist, because the same three
        // values are then passed to the request.
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        // RetrofitHolder.create is asked for the interface on every call; the arguments are
        // positional, so their order must match the interface method's parameter list.
        Observable<BaseBean<ItemCollection>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getWallTypes(token, sign, timestamp, nonce);
        // The request, the callback and the context go to subscribe; the last argument is a string
        // produced by StringDecoder.
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }
    /**
     * Ranking request with three numeric filters, signed with the stored name as token.
     */
    public static void loadWallPaperCatalog(Context context, int firstCategieId, int secondCategieId, int type, ResultCallback<BaseBean<WallPaperData>> callback){
        Map<String, String> param = new HashMap<>();
        // Each int enters the map as its decimal text, e.g. 12 becomes "12"; a HashMap keeps one
        // value per key, so the three keys must differ or a later put replaces an earlier value
        // before signing.
        param.put(StringDecoder.decode(""), String.valueOf(firstCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(secondCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(type));
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String token = SPUtil.getInstance(context).getName();
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        // The same three ints placed in the map are passed here, so the values given to the signer
        // match the values sent.
        Observable<BaseBean<WallPaperData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getRankingWalls(token, sign, timestamp,
                nonce, firstCategieId, secondCategieId, type);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }


    /**
     * Paged listing with category filters, type, cursor, count and order, all six of which are
     * signed.
     */
    public static void loadWallPaperFeed(Context context, int firstCategieId, int secondCategieId, int type, int cursor, int count, int order, ResultCallback<BaseBean<WallPaperData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), String.valueOf(firstCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(secondCategieId));
        // String concatenation with "" and String.valueOf yield the same text for an int, e.g. 3
        // becomes "3" either way, so mixing both forms in one map changes nothing.
        param.put(StringDecoder.decode(""), "" + type);
        param.put(StringDecoder.decode(""), "" + cursor);
        param.put(StringDecoder.decode(""), count + "");
        param.put(StringDecoder.decode(""), "" + order);
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String token = SPUtil.getInstance(context).getName();
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        // The argument order here is token, sign, timestamp, nonce and then the six values in
        // parameter order; the interface method must expect the same order.
        Observable<BaseBean<WallPaperData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getWallPapersBySecondType(token, sign, timestamp,
                nonce, firstCategieId, secondCategieId, type, cursor, count, order);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }
    /**
     * Image listing paged by cursor and count without an order value, so five values are signed.
     */
    public static void loadWallPaperImageFeed(Context context, int firstCategieId, int secondCategieId, int type, int cursor, int count, ResultCallback<BaseBean<WallPaperImageData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), String.valueOf(firstCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(secondCategieId));
        param.put(StringDecoder.decode(""), "" + type);
        param.put(StringDecoder.decode(""), "" + cursor);
        param.put(StringDecoder.decode(""), count + "");

        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String token = SPUtil.getInstance(context).getName();
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        // Writes the five request values to the error log before the request is built; tag and
        // labels come from StringDecoder.
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(firstCategieId) + StringDecoder.decode("") + String.valueOf(secondCategieId) + StringDecoder.decode("") + String.valueOf(type) + StringDecoder.decode("") + cursor + StringDecoder.decode("") + count);
        // getHdWallsByType receives the same five ints that were put into the signed map.
        Observable<BaseBean<WallPaperImageData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getHdWallsByType(token, sign, timestamp, nonce, firstCategieId, secondCategieId, type, cursor, count);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }
    /**
     * Builds the same six-value signed map as loadWallPaperFeed but calls the image endpoint
     * getHdWallsBySecondType and expects WallPaperImageData.
     */
    public static void loadWallPaperImageGallery(Context context, int firstCategieId, int secondCategieId, int type, int cursor, int count, int order, ResultCallback<BaseBean<WallPaperImageData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), String.valueOf(firstCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(secondCategieId));
        param.put(StringDecoder.decode(""), "" + type);
        param.put(StringDecoder.decode(""), "" + cursor);
        param.put(StringDecoder.decode(""), count + "");
        param.put(StringDecoder.decode(""), "" + order);
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String token = SPUtil.getInstance(context).getName();
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        Observable<BaseBean<WallPaperImageData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getHdWallsBySecondType(token, sign, timestamp, nonce, firstCategieId, secondCategieId, type, cursor, count, order);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }
    /**
     * Identical inputs and map to loadWallPaperImageGallery; only the endpoint differs, here
     * getHdWallsByFirstType.
     */
    public static void loadWallPaperImageSet(Context context, int firstCategieId, int secondCategieId, int type, int cursor, int count, int order, ResultCallback<BaseBean<WallPaperImageData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), String.valueOf(firstCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(secondCategieId));
        param.put(StringDecoder.decode(""), "" + type);
        param.put(StringDecoder.decode(""), "" + cursor);
        param.put(StringDecoder.decode(""), count + "");
        param.put(StringDecoder.decode(""), "" + order);
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String token = SPUtil.getInstance(context).getName();
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        Observable<BaseBean<WallPaperImageData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getHdWallsByFirstType(token, sign, timestamp, nonce, firstCategieId, secondCategieId, type, cursor, count, order);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }
    /**
     * Parallax listing paged by cursor and count; five values are signed and the result type is
     * WallPaperParallaxData.
     */
    public static void loadParallaxFeed(Context context, int firstCategieId, int secondCategieId, int type, int cursor, int count, ResultCallback<BaseBean<WallPaperParallaxData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), String.valueOf(firstCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(secondCategieId));
        param.put(StringDecoder.decode(""), "" + type);
        param.put(StringDecoder.decode(""), "" + cursor);
        param.put(StringDecoder.decode(""), count + "");
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String token = SPUtil.getInstance(context).getName();
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        // Logs the five request values at error level before the request is built.
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(firstCategieId) + StringDecoder.decode("") + String.valueOf(secondCategieId) + StringDecoder.decode("") + String.valueOf(type) + StringDecoder.decode("") + cursor + StringDecoder.decode("") + count);
        Observable<BaseBean<WallPaperParallaxData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getLiveWallsByType(token, sign, timestamp, nonce, firstCategieId, secondCategieId, type, cursor, count);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }
    /**
     * Parallax listing with an order value; the map receives order before count, but a HashMap
     * does not keep insertion order, so the put order alone decides nothing.
     */
    public static void loadParallaxGallery(Context context, int firstCategieId, int secondCategieId, int type, int cursor, int count, int order, ResultCallback<BaseBean<WallPaperParallaxData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), String.valueOf(firstCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(secondCategieId));
        param.put(StringDecoder.decode(""), "" + type);
        param.put(StringDecoder.decode(""), "" + cursor);
        param.put(StringDecoder.decode(""), order + "");
        param.put(StringDecoder.decode(""), count + "");
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String token = SPUtil.getInstance(context).getName();
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        // The call passes cursor, order, count, while this method lists count before order; the
        // positional order here must stay in step with getLiveWallsByFirstType or the two values
        // swap.
        Observable<BaseBean<WallPaperParallaxData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getLiveWallsByFirstType(token, sign, timestamp, nonce, firstCategieId, secondCategieId, type, cursor, order, count);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }
    /**
     * Same inputs and map as loadParallaxGallery, sent to getLiveWallsBySecondType with order
     * again passed before count.
     */
    public static void loadParallaxSet(Context context, int firstCategieId, int secondCategieId, int type, int cursor, int count, int order, ResultCallback<BaseBean<WallPaperParallaxData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), String.valueOf(firstCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(secondCategieId));
        param.put(StringDecoder.decode(""), "" + type);
        param.put(StringDecoder.decode(""), "" + cursor);
        param.put(StringDecoder.decode(""), order + "");
        param.put(StringDecoder.decode(""), count + "");
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String token = SPUtil.getInstance(context).getName();
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        // Order precedes count in this positional call as well, unlike the method's own parameter
        // list.
        Observable<BaseBean<WallPaperParallaxData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getLiveWallsBySecondType(token, sign, timestamp, nonce, firstCategieId, secondCategieId, type, cursor, order, count);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Favourites page for a given userId; the stored SPUtil name is not read here, and userId
     * fills three roles: map value, signing token and request argument.
     */
    public static void queryWallPaperPage(Context context, String userId, int cursor, int count, ResultCallback<BaseBean<WallPaperData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), userId);
        param.put(StringDecoder.decode(""), String.valueOf(cursor));
        param.put(StringDecoder.decode(""), String.valueOf(count));
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        // userId takes the place of the stored name as the signer's token argument.
        String sign = SignUtil.buildSignedParams(context, param, userId, timestamp, nonce);
        // userId is passed twice, first in the token position and again as the owner argument,
        // followed by cursor and count.
        Observable<BaseBean<WallPaperData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getMyFavoriteWalls(userId, sign, timestamp, nonce, userId, cursor, count);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }


    /**
     * Same shape as queryWallPaperPage but calls getMyFavoriteHdWalls and expects image data.
     */
    public static void requestWallPaperImages(Context context, String userId, int cursor, int count, ResultCallback<BaseBean<WallPaperImageData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), userId);
        param.put(StringDecoder.decode(""), String.valueOf(cursor));
        param.put(StringDecoder.decode(""), String.valueOf(count));
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String sign = SignUtil.buildSignedParams(context, param, userId, timestamp, nonce);
        Observable<BaseBean<WallPaperImageData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getMyFavoriteHdWalls(userId, sign, timestamp, nonce, userId, cursor, count);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Same shape again, calling getMyFavoriteLiveWalls for parallax data; three values are signed.
     */
    public static void requestWallPaperParallaxs(Context context, String userId, int cursor, int count, ResultCallback<BaseBean<WallPaperParallaxData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), userId);
        param.put(StringDecoder.decode(""), String.valueOf(cursor));
        param.put(StringDecoder.decode(""), String.valueOf(count));
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String sign = SignUtil.buildSignedParams(context, param, userId, timestamp, nonce);
        Observable<BaseBean<WallPaperParallaxData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getMyFavoriteLiveWalls(userId, sign, timestamp, nonce, userId, cursor, count);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Despite this wrapper's name the call made is downloadWall; no sign, timestamp or nonce is
     * added, so any such fields must already be inside the caller's body.
     */
    public static void uploadWallPaperBody(Context context, RequestBody body, ResultCallback<BaseBean> callback) {
        Observable<BaseBean> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).downloadWall(body);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Passes the id and the caller's body to updateHdWall without signing.
     */
    public static void sendWallPaperUpdate(Context context, int id, RequestBody body, ResultCallback<BaseBean> callback) {
        Observable<BaseBean> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).updateHdWall(id, body);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Passes the id and body to updateWall; the only difference from sendWallPaperUpdate is the
     * endpoint.
     */
    public static void sendWallPaperAction(Context context, int id, RequestBody body, ResultCallback<BaseBean> callback) {
        Observable<BaseBean> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).updateWall(id, body);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Takes the same six values as loadWallPaperFeed and builds the same signed map, but calls
     * getWallPapersByFirstType instead of the second-type endpoint.
     */
    public static void queryWallPaperSix(Context context, int firstCategieId, int secondCategieId,int type, int cursor, int count, int order, ResultCallback<BaseBean<WallPaperData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), String.valueOf(firstCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(secondCategieId));
        param.put(StringDecoder.decode(""), String.valueOf(type));
        param.put(StringDecoder.decode(""), String.valueOf(cursor));
        param.put(StringDecoder.decode(""), String.valueOf(count));
        param.put(StringDecoder.decode(""), String.valueOf(order));
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String token = SPUtil.getInstance(context).getName();
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        Observable<BaseBean<WallPaperData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getWallPapersByFirstType(token, sign, timestamp, nonce, firstCategieId, secondCategieId, type, cursor, count, order);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }


    /**
     * The call made is oneClickLogin with the caller's body; nothing is signed here.
     */
    public static void submitWallPaperRequest(Context context, RequestBody body, ResultCallback<BaseBean> callback) {
        Observable<BaseBean> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).oneClickLogin(body);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Listing keyed by page index and page count plus category, size and type; all five ints are
     * signed and then passed in that order.
     */
    public static void queryWallPaperList(Context context, int pageIndex, int pageCnt, int category, int size, int type, ResultCallback<BaseBean<WallPaperData>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), String.valueOf(pageIndex));
        param.put(StringDecoder.decode(""), String.valueOf(pageCnt));
        param.put(StringDecoder.decode(""), String.valueOf(category));
        param.put(StringDecoder.decode(""), String.valueOf(size));
        param.put(StringDecoder.decode(""), String.valueOf(type));
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String token = SPUtil.getInstance(context).getName();
        String sign = SignUtil.buildSignedParams(context, param, token, timestamp, nonce);
        // Positional order here is pageIndex, pageCnt, category, size, type, matching the puts
        // above.
        Observable<BaseBean<WallPaperData>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).getWallPapersByType(token, sign, timestamp, nonce, pageIndex, pageCnt, category, size, type);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * The call made is verifySms with the caller's body, unsigned.
     */
    public static void sendWallPaperReport(Context context, RequestBody body, ResultCallback<BaseBean> callback) {
        Observable<BaseBean> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).verifySms(body);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Forwards the body to watchWall, unsigned.
     */
    public static void postWallPaperRequest(Context context, RequestBody body, ResultCallback<BaseBean> callback) {
        Observable<BaseBean> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).watchWall(body);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Forwards the body to likeWall; unlike the other body calls, the reply is typed as BaseBean
     * of EdgeInsets.
     */
    public static void fetchWallPaperResult(Context context, RequestBody body, ResultCallback<BaseBean<EdgeInsets>> callback) {
        Observable<BaseBean<EdgeInsets>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).likeWall(body);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Same as fetchWallPaperResult but calls likeHdWall.
     */
    public static void fetchWallPaperState(Context context, RequestBody body, ResultCallback<BaseBean<EdgeInsets>> callback) {
        Observable<BaseBean<EdgeInsets>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).likeHdWall(body);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * Same again but calls likeLiveWall.
     */
    public static void fetchWallPaperInfo(Context context, RequestBody body, ResultCallback<BaseBean<EdgeInsets>> callback) {
        Observable<BaseBean<EdgeInsets>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).likeLiveWall(body);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

    /**
     * userId and id are both signed, but only sign, timestamp, nonce and id are passed to
     * favoriteLiveWall; userId itself is not an argument of that call.
     */
    public static void requestWallPaperDetail(Context context, String userId, int id, ResultCallback<BaseBean<EdgeInsets>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), userId);
        param.put(StringDecoder.decode(""), String.valueOf(id));
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String sign = SignUtil.buildSignedParams(context, param, userId, timestamp, nonce);
        Observable<BaseBean<EdgeInsets>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).favoriteLiveWall(sign, timestamp, nonce, id);
        // These three favourite calls pass AppConstants.encodedString9 as the last subscribe
        // argument instead of a StringDecoder value.
        RetrofitHolder.subscribe(context, observable, callback, AppConstants.encodedString9);
    }

    /**
     * Same signing as requestWallPaperDetail, sent to favoriteWall.
     */
    public static void requestWallPaperInfo(Context context, String userId, int id, ResultCallback<BaseBean<EdgeInsets>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), userId);
        param.put(StringDecoder.decode(""), String.valueOf(id));
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String sign = SignUtil.buildSignedParams(context, param, userId, timestamp, nonce);
        Observable<BaseBean<EdgeInsets>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).favoriteWall(sign, timestamp, nonce, id);
        RetrofitHolder.subscribe(context, observable, callback, AppConstants.encodedString9);
    }

    /**
     * Same signing as requestWallPaperDetail, sent to favoriteHdWall.
     */
    public static void requestWallPaperStatus(Context context, String userId, int id, ResultCallback<BaseBean<EdgeInsets>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), userId);
        param.put(StringDecoder.decode(""), String.valueOf(id));
        String timestamp = System.currentTimeMillis() / 1000L + "";
        String nonce = SignUtil.randomCode(false, 6);
        String sign = SignUtil.buildSignedParams(context, param, userId, timestamp, nonce);
        Observable<BaseBean<EdgeInsets>> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).favoriteHdWall(sign, timestamp, nonce, id);
        RetrofitHolder.subscribe(context, observable, callback, AppConstants.encodedString9);
    }


    /**
     * Forwards the caller's body to watchHdWall without signing.
     */
    public static void sendWallPaperRequest(Context context, RequestBody body, ResultCallback<BaseBean> callback) {
        Observable<BaseBean> observable = RetrofitHolder.create(app.wallpaper.api2.WallPaperApi.class).watchHdWall(body);
        RetrofitHolder.subscribe(context, observable, callback, StringDecoder.decode(""));
    }

}
