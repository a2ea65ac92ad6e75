/*
 * Builds one shared Retrofit instance on the app's OkHttp client, with Gson conversion and RxJava
 * 2 call adapters. Callers get a service interface from create, then pass its observable with a
 * context, ResultCallback and tag to subscribe, which wraps them in a SubscriberObserver.
 */
package network.rx;

import android.content.Context;

import com.dornera.toolbox.base.Application;

import app.config.AppConstants;

import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitHolder {
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(AppConstants.BASE_URL)
            .client(Application.mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    /**
     *  获取一个 请求对象
     * @param clazz  请求的对象
     * @param <T>   方法不明确指定返回值
     */
    public static <T> T create(Class<T> clazz) {

        return retrofit.create(clazz);
    }

    /**
     * 异步请求  对结果进行处理
     * 当接收到返回结果是主线程的
     * @param observable 被订阅者 远程返回的
     * @param callback      处理请求结果 订阅者
     * @param <T>           模版类型
     */
    public static <T> void subscribe(Context context,Observable<T> observable, ResultCallback<T> callback, String tag) {

        // subscribeOn runs the request on the IO pool; observeOn makes SubscriberObserver, and so
        // the callback and loading dialog, run on the Android main thread.
        observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberObserver<T>(callback,context,tag));
    }

}
