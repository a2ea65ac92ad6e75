/*
 * Declares the Retrofit endpoints the app calls for three wallpaper families, whose paths begin
 * with wall, wallLive and wallHd, plus SMS refresh, SMS verification and one-click login. The
 * paged list, my-favorite and ranking methods build the URL from path segments and append sign,
 * timestamp and nonce as query parameters, which the caller must compute beforehand. The favorite
 * toggles send those same three parameters but no userId. Likes, download and watch records, SMS
 * verification, login and the two PUT updates send a RequestBody that the caller builds. Every
 * method except refreshSms returns an RxJava Observable of BaseBean, so its request only runs once
 * something subscribes. refreshSms returns a Call, which the caller must execute or enqueue.
 */
package app.wallpaper.api2;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.bean.WallPaperData;
import com.dornera.toolbox.bean.WallPaperImageData;
import com.dornera.toolbox.bean.WallPaperParallaxData;

import app.bean.EdgeInsets;
import app.bean.ItemCollection;
import app.bean.NamedTag;

import io.reactivex.Observable;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface WallPaperApi {
    /**
     * 普通墙纸列表，二级分类分页查询
     *
     * @param currentIndex 当前位置
     * @param secondTypeId 壁纸二级分类ID
     * @param page         第几页
     * @param offset       每页数量
     * @param age          年龄
     * @param sex          性别
     */
    @GET("wall/getWallPagerBySecondTypeId/{currentIndex}/{secondTypeId}/{page}/{offset}/{age}/{sex}")
    Observable<BaseBean<WallPaperData>> getWallPapersBySecondType(@Query("userId") String userId,
                                                                 @Query("sign") String sign,
                                                                 @Query("timestamp") String timestamp,
                                                                 @Query("nonce") String nonce,
                                                                 @Path("currentIndex") int currentIndex,
                                                                 @Path("secondTypeId") int secondTypeId,
                                                                 @Path("page") int page,
                                                                 @Path("offset") int offset,
                                                                 @Path("age") int age,
                                                                 @Path("sex") int sex);

    /**
     * 普通墙纸收藏(取消收藏)
     *
     * @param detailId 收藏的对应墙纸ID
     */
    @GET("wall/favorite/{detailId}")
    Observable<BaseBean<EdgeInsets>> favoriteWall(@Query("sign") String sign,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("nonce") String nonce,
                                                 @Path("detailId") int detailId);

    /**
     * 动态墙纸列表，按分类分页查询
     *
     * @param typeId 壁纸对应分类ID
     * @param page   第几页
     * @param offset 每页数量
     * @param age    年龄
     * @param sex    性别
     */
    @GET("wallLive/getWallPagerLiveByType/{typeId}/{page}/{offset}/{age}/{sex}")
    Observable<BaseBean<WallPaperParallaxData>> getLiveWallsByType(@Query("userId") String userId,
                                                                  @Query("sign") String sign,
                                                                  @Query("timestamp") String timestamp,
                                                                  @Query("nonce") String nonce,
                                                                  @Path("typeId") int typeId,
                                                                  @Path("page") int page,
                                                                  @Path("offset") int offset,
                                                                  @Path("age") int age,
                                                                  @Path("sex") int sex);

    /**
     * 动态墙纸列表，二级分类分页查询
     *
     * @param currentIndex 当前位置
     * @param secondTypeId 壁纸二级分类ID
     * @param page         第几页
     * @param offset       每页数量
     * @param age          年龄
     * @param sex          性别
     */
    @GET("wallLive/getWallPagerLiveBySecondTypeId/{currentIndex}/{secondTypeId}/{page}/{offset}/{age}/{sex}")
    Observable<BaseBean<WallPaperParallaxData>> getLiveWallsBySecondType(@Query("userId") String userId,
                                                                        @Query("sign") String sign,
                                                                        @Query("timestamp") String timestamp,
                                                                        @Query("nonce") String nonce,
                                                                        @Path("currentIndex") int currentIndex,
                                                                        @Path("secondTypeId") int secondTypeId,
                                                                        @Path("page") int page,
                                                                        @Path("offset") int offset,
                                                                        @Path("age") int age,
                                                                        @Path("sex") int sex);

    /**
     * 动态壁纸列表，一级分类分页查询
     *
     * @param currentIndex 当前位置
     * @param firstTypeId  壁纸一级分类ID
     * @param page         第几页
     * @param offset       每页数量
     * @param age          年龄
     * @param sex          性别
     */
    @GET("wallLive/getWallPagerLiveByType/{currentIndex}/{firstTypeId}/{page}/{offset}/{age}/{sex}")
    Observable<BaseBean<WallPaperParallaxData>> getLiveWallsByFirstType(@Query("userId") String userId,
                                                                       @Query("sign") String sign,
                                                                       @Query("timestamp") String timestamp,
                                                                       @Query("nonce") String nonce,
                                                                       @Path("currentIndex") int currentIndex,
                                                                       @Path("firstTypeId") int firstTypeId,
                                                                       @Path("page") int page,
                                                                       @Path("offset") int offset,
                                                                       @Path("age") int age,
                                                                       @Path("sex") int sex);

    /**
     * 普通墙纸列表，一级分类分页查询
     *
     * @param currentIndex 当前位置
     * @param firstTypeId  壁纸一级分类ID
     * @param page         第几页
     * @param offset       每页数量
     * @param age          年龄
     * @param sex          性别
     */
    @GET("wall/getWallPagerByType/{currentIndex}/{firstTypeId}/{page}/{offset}/{age}/{sex}")
    Observable<BaseBean<WallPaperData>> getWallPapersByFirstType(@Query("userId") String userId,
                                                                @Query("sign") String sign,
                                                                @Query("timestamp") String timestamp,
                                                                @Query("nonce") String nonce,
                                                                @Path("currentIndex") int currentIndex,
                                                                @Path("firstTypeId") int firstTypeId,
                                                                @Path("page") int page,
                                                                @Path("offset") int offset,
                                                                @Path("age") int age,
                                                                @Path("sex") int sex);

    /**
     * 高清墙纸列表，一级分类分页查询
     *
     * @param currentIndex 当前位置
     * @param firstTypeId  壁纸一级分类ID
     * @param page         第几页
     * @param offset       每页数量
     * @param age          年龄
     * @param sex          性别
     */
    @GET("wallHd/getWallPagerHdByType/{currentIndex}/{firstTypeId}/{page}/{offset}/{age}/{sex}")
    Observable<BaseBean<WallPaperImageData>> getHdWallsByFirstType(@Query("userId") String userId,
                                                                  @Query("sign") String sign,
                                                                  @Query("timestamp") String timestamp,
                                                                  @Query("nonce") String nonce,
                                                                  @Path("currentIndex") int currentIndex,
                                                                  @Path("firstTypeId") int firstTypeId,
                                                                  @Path("page") int page,
                                                                  @Path("offset") int offset,
                                                                  @Path("age") int age,
                                                                  @Path("sex") int sex);

    /**
     * 高清墙纸列表，按分类分页查询
     *
     * @param typeId 壁纸对应分类ID
     * @param page   第几页
     * @param offset 每页数量
     * @param age    年龄
     * @param sex    性别
     */
    @GET("wallHd/getWallPagerHdByType/{typeId}/{page}/{offset}/{age}/{sex}")
    Observable<BaseBean<WallPaperImageData>> getHdWallsByType(@Query("userId") String userId,
                                                             @Query("sign") String sign,
                                                             @Query("timestamp") String timestamp,
                                                             @Query("nonce") String nonce,
                                                             @Path("typeId") int typeId,
                                                             @Path("page") int page,
                                                             @Path("offset") int offset,
                                                             @Path("age") int age,
                                                             @Path("sex") int sex);

    /**
     * 高清墙纸列表，二级分类分页查询
     *
     * @param currentIndex 当前位置
     * @param secondTypeId 壁纸二级分类ID
     * @param page         第几页
     * @param offset       每页数量
     * @param age          年龄
     * @param sex          性别
     */
    @GET("wallHd/getWallPagerHdBySecondTypeId/{currentIndex}/{secondTypeId}/{page}/{offset}/{age}/{sex}")
    Observable<BaseBean<WallPaperImageData>> getHdWallsBySecondType(@Query("userId") String userId,
                                                                   @Query("sign") String sign,
                                                                   @Query("timestamp") String timestamp,
                                                                   @Query("nonce") String nonce,
                                                                   @Path("currentIndex") int currentIndex,
                                                                   @Path("secondTypeId") int secondTypeId,
                                                                   @Path("page") int page,
                                                                   @Path("offset") int offset,
                                                                   @Path("age") int age,
                                                                   @Path("sex") int sex);

    /**
     * 高清墙纸-赞
     */
    @POST("wallHd/like")
    @Headers("Content-Type: application/json")
    Observable<BaseBean<EdgeInsets>> likeHdWall(@Body RequestBody map);

    /**
     * 普通墙纸-添加下载记录接口
     */
    @POST("wall/downLoad")
    @Headers("Content-Type: application/json")
    Observable<BaseBean> downloadWall(@Body RequestBody map);

    /**
     * 高清墙纸-添加浏览(详情)记录接口
     */
    @POST("wallHd/watch")
    @Headers("Content-Type: application/json")
    Observable<BaseBean> watchHdWall(@Body RequestBody map);

    /**
     * 普通墙纸-添加浏览(详情)记录接口
     */
    @POST("wall/watch")
    @Headers("Content-Type: application/json")
    Observable<BaseBean> watchWall(@Body RequestBody map);

    /**
     * 刷新接口
     */
    @GET("sms/refresh")
    Call<BaseBean<NamedTag>> refreshSms();

    /**
     * 短信验证接口
     */
    @POST("sms/verify")
    @Headers("Content-Type: application/json")
    Observable<BaseBean> verifySms(@Body RequestBody map);

    /**
     * 动态壁纸-赞
     */
    @POST("wallLive/like")
    @Headers("Content-Type: application/json")
    Observable<BaseBean<EdgeInsets>> likeLiveWall(@Body RequestBody map);

    /**
     * 一键登录
     */
    @POST("user/login/one_click")
    @Headers("Content-Type: application/json")
    Observable<BaseBean> oneClickLogin(@Body RequestBody map);

    /**
     * 普通墙纸列表，按分类分页查询
     *
     * @param typeId 壁纸对应分类ID
     * @param page   第几页
     * @param offset 每页数量
     * @param age    年龄
     * @param sex    性别
     */
    @GET("wall/getWallPagerByType/{typeId}/{page}/{offset}/{age}/{sex}")
    Observable<BaseBean<WallPaperData>> getWallPapersByType(@Query("userId") String userId,
                                                           @Query("sign") String sign,
                                                           @Query("timestamp") String timestamp,
                                                           @Query("nonce") String nonce,
                                                           @Path("typeId") int typeId,
                                                           @Path("page") int page,
                                                           @Path("offset") int offset,
                                                           @Path("age") int age,
                                                           @Path("sex") int sex);

    /**
     * 动态墙纸收藏(取消收藏)
     *
     * @param detailId 收藏的对应墙纸ID
     */
    @GET("wallLive/favorite/{detailId}")
    Observable<BaseBean<EdgeInsets>> favoriteLiveWall(@Query("sign") String sign,
                                                     @Query("timestamp") String timestamp,
                                                     @Query("nonce") String nonce,
                                                     @Path("detailId") int detailId);

    /**
     * 高清墙纸收藏(取消收藏)
     *
     * @param detailId 收藏的对应墙纸ID
     */
    @GET("wallHd/favorite/{detailId}")
    Observable<BaseBean<EdgeInsets>> favoriteHdWall(@Query("sign") String sign,
                                                   @Query("timestamp") String timestamp,
                                                   @Query("nonce") String nonce,
                                                   @Path("detailId") int detailId);

    /**
     * 普通墙纸-赞
     */
    @POST("wall/like")
    @Headers("Content-Type: application/json")
    Observable<BaseBean<EdgeInsets>> likeWall(@Body RequestBody map);

    /**
     * 墙纸分类集合
     */
    @GET("typeHd/getWallType")
    Observable<BaseBean<ItemCollection>> getWallTypes(@Query("userId") String userId,
                                                     @Query("sign") String sign,
                                                     @Query("timestamp") String timestamp,
                                                     @Query("nonce") String nonce);

    /**
     * 更新高清壁纸
     *
     * @param wallId 壁纸id
     */
    @PUT("wallHd/{id}")
    Observable<BaseBean> updateHdWall(@Path("id") int wallId, @Body RequestBody map);

    /**
     * 更新普通壁纸
     *
     * @param wallId 壁纸id
     */
    @PUT("wall/{id}")
    Observable<BaseBean> updateWall(@Path("id") int wallId, @Body RequestBody map);

    /**
     * 我的收藏墙纸
     */
    @GET("wall/my_favorite/{userId}/{page}/{offset}")
    Observable<BaseBean<WallPaperData>> getMyFavoriteWalls(@Query("userId") String userId,
                                                          @Query("sign") String sign,
                                                          @Query("timestamp") String timestamp,
                                                          @Query("nonce") String nonce,
                                                          @Path("userId") String uid,
                                                          @Path("page") int page,
                                                          @Path("offset") int offset);

    /**
     * 动态壁纸我的收藏集合
     */
    @GET("wallLive/my_favorite/{userId}/{page}/{offset}")
    Observable<BaseBean<WallPaperParallaxData>> getMyFavoriteLiveWalls(@Query("userId") String userId,
                                                                      @Query("sign") String sign,
                                                                      @Query("timestamp") String timestamp,
                                                                      @Query("nonce") String nonce,
                                                                      @Path("userId") String uid,
                                                                      @Path("page") int page,
                                                                      @Path("offset") int offset);

    /**
     * 收藏的高清壁纸
     */
    @GET("wallHd/my_favorite/{userId}/{page}/{offset}")
    Observable<BaseBean<WallPaperImageData>> getMyFavoriteHdWalls(@Query("userId") String userId,
                                                                 @Query("sign") String sign,
                                                                 @Query("timestamp") String timestamp,
                                                                 @Query("nonce") String nonce,
                                                                 @Path("userId") String uid,
                                                                 @Path("page") int page,
                                                                 @Path("offset") int offset);

    /**
     * 普通壁纸排行榜集合
     */
    @GET("ranking/{rankingRange}/{page}/{offset}")
    Observable<BaseBean<WallPaperData>> getRankingWalls(@Query("userId") String userId,
                                                       @Query("sign") String sign,
                                                       @Query("timestamp") String timestamp,
                                                       @Query("nonce") String nonce,
                                                       @Path("rankingRange") int type,
                                                       @Path("page") int page,
                                                       @Path("offset") int offset);
}
