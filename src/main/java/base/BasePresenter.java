package base;

/**
 * MVP 控制器基类：界面创建时 attachView，销毁时 detachView；
 * 回调晚于界面销毁时 getView() 为 null，调用方先判空。
 */
public class BasePresenter<V> {

    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
