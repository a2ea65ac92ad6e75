/*
 * Ties each request's lifecycle to a shared loading dialog and routes its result to a
 * ResultCallback. onSubscribe shows the dialog unless the tag or the ShowImageActivity host says
 * not to, and onComplete hides it unless the tag keeps it. onError runs onComplete first and then
 * reports a converted message. onNext sends responses with code 1 to onSuccess and all others to
 * onCodeError.
 */
package network.rx;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dornera.toolbox.bean.BaseBean;
import com.dornera.toolbox.others.utils.RetrofitException;
import com.dornera.toolbox.show.ShowImageActivity;

import app.config.AppConstants;

import app.crypto.StringDecoder;

import app.ui2.LoadingDialogManager;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class SubscriberObserver<T>  implements Observer<T> {
    public ResultCallback<T> callback;
    public Activity activity;
    public String tag;
    public Context context;

    public SubscriberObserver(ResultCallback<T> callback, Context context,String tag) {
        this.callback = callback;
        // The context must be an Activity or this cast throws; the activity hosts the dialog and
        // is checked for finishing.
        this.activity = (Activity) context;
        this.tag = tag;  Log.d(StringDecoder.decode(""), tag);
        this.context = context;
    }

    @Override
    public void onComplete() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        Log.e(StringDecoder.decode(""), this.tag);
        // Timed-loading requests leave the dialog open on completion; onError dismisses it itself.
        if(AppConstants.TAG_TIMED_LOADING.equals(tag)){
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // The no-dismiss tag keeps the dialog showing after this request completes.
        if (!AppConstants.TAG_NO_DISMISS.equals(tag)){
            LoadingDialogManager.forceDismissLoading();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // 部分请求和图片展示页不显示加载框
        if (AppConstants.TAG_NO_LOADING.equals(tag)||AppConstants.TAG_BACKGROUND.equals(tag)||activity.getClass().equals(ShowImageActivity.class)){
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }else{
            if (AppConstants.TAG_TIMED_LOADING.equals(tag))
                Log.e(StringDecoder.decode(""),""+System.currentTimeMillis());
            LoadingDialogManager.showLoading(activity, "");
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Override
    public void onError(Throwable e) {
        // onComplete is reused to dismiss the dialog, but it returns early for the timed-loading
        // tag, hence the explicit dismiss below.
        onComplete();
        if(AppConstants.TAG_TIMED_LOADING.equals(tag))
            LoadingDialogManager.forceDismissLoading();
        // No failure is reported once the activity is finishing, or when no callback was given.
        if (null != callback && !activity.isFinishing()) {
            callback.onFailed(RetrofitException.convertException(e,context).message);
        }
    }

    @Override
    public void onNext(T t) {
        Log.d(StringDecoder.decode(""),StringDecoder.decode(""));
        // Every response type must extend BaseBean, or this cast throws ClassCastException.
        BaseBean baseBean = (BaseBean) t;
        // Only code 1 counts as success; any other code, including 0, goes to onCodeError.
        if(baseBean.getCode()==1){
            callback.onSuccess(t);
        }else{
            callback.onCodeError(baseBean);
        }
    }
}
