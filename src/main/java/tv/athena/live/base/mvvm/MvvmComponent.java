/*
 * Base component that init wires together: it casts the host to ComponentBinding, takes the
 * AppComponentManager from its getInfo, then asks the subclass for view model, view and API in
 * that order. A non-null view is bound to the view model and given the resource id map. The
 * lifecycle callbacks are empty defaults for subclasses to override. Every getter returns a field
 * set in init, so each returns null if called before init.
 */
package tv.athena.live.base.mvvm;

import androidx.annotation.Keep;
import androidx.collection.ArrayMap;

import app.component.api.ComponentConfigurator;
import app.component.api.ComponentHost;
import app.component.api.ComponentModel;
import app.arch.holder.ComponentBinding;
import app.component.base.AppComponentManager;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;

@Keep
public abstract class MvvmComponent<API extends IComponentApi, V extends ComponentConfigurator, VM extends ComponentModel> implements
        IComponent {

    public ComponentBinding mComponentContext;
    public AppComponentManager mComponentManager;

    public V mView;
    public VM mViewModel;
    public API mApi;


    @Override
    public void init(ComponentHost componentContext, ArrayMap viewResIds) {
        // Throws ClassCastException if the host is not a ComponentBinding, or if getInfo does not
        // return an AppComponentManager.
        mComponentContext = (ComponentBinding) componentContext;
        mComponentManager = (AppComponentManager) mComponentContext.getInfo();
        // The view model is created before the view so that bindModel below receives it and not
        // null.
        mViewModel = onCreateViewModel();
        mView = onCreateView();
        mApi = onCreateApi();
        // view 绑定 viewModel 与资源 id
        if (mView != null) {
            mView.bindModel(mViewModel);
            mView.setViewResIds(viewResIds);
        }
    }

    @Override
    public API getApi() {
        return mApi;
    }

    /**
     * 在 init 方法之后调用 保证组件初始化完成
     *
     * @return 组件加载中的view
     */
    public V getView() {
        return mView;
    }

    /**
     * 在 init 方法之后调用 保证组件初始化完成
     *
     * @return 组件加载中的 viewModel
     */
    public VM getViewModel() {
        return mViewModel;
    }

    public ComponentBinding getComponentContext() {
        return mComponentContext;
    }

    public AppComponentManager getComponentManager() {
        return mComponentManager;
    }


    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onStop() {
    }


    /**
     * 创建新的 api 归属子类实现
     *
     * @return API extends IComponentApi
     */
    public abstract API onCreateApi();

    /**
     * 创建组件 viewModel
     *
     * @return VM extends ComponentModel
     */
    public abstract VM onCreateViewModel();

    /**
     * 创建新的 view；
     * 如果该函数返回了null,则getView 函数会返回空
     *
     * @return V extends ComponentConfigurator
     */
    public abstract V onCreateView();

}
