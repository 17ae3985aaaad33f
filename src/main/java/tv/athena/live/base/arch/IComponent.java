package tv.athena.live.base.arch;

import androidx.annotation.Keep;
import androidx.collection.ArrayMap;

import app.component.api.ComponentHost;
import app.component.api.ComponentLifecycle;

@Keep
public interface IComponent<T extends IComponentApi> extends ComponentLifecycle {

  /**
   * 初始化组件
   *
   * @param componentContext ComponentContext
   * @param viewResIds       资源id
   */
  void init(ComponentHost componentContext, ArrayMap<String, Integer> viewResIds);

  /**
   * 组件对外提供的 api，能用于组件间通信
   *
   * @return T extends IComponentApi
   */
  T getApi();

  /**
   * 所有组件执行完毕
   */
  void onAllComponentsReady();

  /**
   * Used to order component init. LiveRoomComponent returns 0 by default.
   */
  int getInitPriority();
}
