/*
 * Lets a view receive the presenter it works with, typed by T.
 */
package crop.computer.askey.androidlib.mvp;

public interface BaseView<T> {

    //绑定独特的presenter
    void setPresenter(T presenter);
}
