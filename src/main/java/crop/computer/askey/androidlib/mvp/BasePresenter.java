package crop.computer.askey.androidlib.mvp;

/**
 * Lifecycle hooks a presenter receives from its view.
 */
public interface BasePresenter {

    //BaseView 就绪
    void start();

    //BaseView 退出
    void finish();
}
