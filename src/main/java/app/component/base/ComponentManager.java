/*
 * Drives a set of components: createComponents builds an instance for each ComponentInfo,
 * initComponents sorts those by priority, initializes each with the subclass's host and records
 * the component and its API, and notifyAllComponentsReady then signals every recorded component.
 * getComponentApi reads the API map, which only a successful init fills, so it and the ready
 * notification are meant to follow initComponents.
 */
package app.component.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.component.api.ComponentHost;

import org.jetbrains.annotations.NotNull;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;

import app.log3.AthLiveLogger;

public abstract class ComponentManager {

    /**
     * Keyed by the implementation class, so two components of one class keep only the last one.
     */
    public Map<Class<? extends IComponent>, IComponent> components;

    /**
     * Keyed by the API class from ComponentInfo; createComponents also checks it to skip APIs
     * already set up.
     */
    public Map<Class<? extends IComponentApi>, IComponentApi> componentApis;

    public ComponentManager() {
        components = new HashMap<Class<? extends IComponent>, IComponent>();
        componentApis = new HashMap<Class<? extends IComponentApi>, IComponentApi>();
    }

    /**
     * Logs and returns null when no API was registered for the class; the cast to T is unchecked.
     */
    public <T extends IComponentApi> T getComponentApi(Class<T> componentApiClazz) {
        IComponentApi api = componentApis.get(componentApiClazz);

        if (api == null) {
            AthLiveLogger.errorFormatted("ComponentManager", "*** getOtherComponentApi.NotFound[" + componentApiClazz + "] ***");
            return null;
        }

        return (T) api;
    }


    /**
     * 通知所有添加完该通知
     */
    public void notifyAllComponentsReady() {

        // Order follows HashMap iteration, not init priority; null values are skipped.
        Set<Class<? extends IComponent>> keySet = components.keySet();

        for (Class<? extends IComponent> key : keySet) {
            IComponent component = components.get(key);
            if (component != null) {
                component.onAllComponentsReady();
            }
        }
    }


    /**
     * Passed to each component's init; AppComponentManager returns its ComponentBinding.
     */
    public abstract ComponentHost getComponentHost();


    /**
     * 初始化各组件
     */
    public ArrayList<IComponent> initComponents(@NotNull List<ComponentInfo> componentInfos) {


        ArrayList<ComponentInfo> componentInfoList = createComponents(componentInfos);

        // Descending by getInitPriority, so higher priorities init first: priorities 1, 5, 3
        // become 5, 3, 1. Collections.sort is stable, so equal priorities keep their input order.
        Collections.sort(componentInfoList, (o1, o2) -> {
            if (o1.getComponent().getInitPriority() > o2.getComponent().getInitPriority()) {
                return -1;
            }
            if (o1.getComponent().getInitPriority() < o2.getComponent().getInitPriority()) {
                return 1;
            }
            return 0;
        });


        ArrayList<IComponent> initComponents = new ArrayList<>();

        for (ComponentInfo componentInfo : componentInfoList) {
            AthLiveLogger.info("ComponentManager", "traverseToInit==> " + componentInfo.getComponent().toString());

            try {
                IComponent component = componentInfo.getComponent();

                // init runs before the maps are written, so if it throws the component stays
                // unregistered and is left out of the returned list.
                component.init(getComponentHost(), componentInfo.getViewResIds());

                IComponentApi api = component.getApi();

                components.put(component.getClass(), component);
                componentApis.put(componentInfo.getComponentApiClass(), api);

                initComponents.add(component);

            } catch (Exception e) {
                AthLiveLogger.error("ComponentManager", "traverseToInit", e);
            }
        }


        return initComponents;
    }


    /**
     * Returns, in input order, only entries whose component was built; null infos,
     * already-registered APIs and failed creations are logged and skipped.
     */
    public ArrayList<ComponentInfo> createComponents(List<ComponentInfo> componentInfos) {
        ArrayList<ComponentInfo> componentInfoList = new ArrayList<>();
        for (int i = 0; i < componentInfos.size(); i++) {
            ComponentInfo info = componentInfos.get(i);


            if (info == null) {
                AthLiveLogger.errorFormatted("ComponentManager", "newComponent: ComponentInfo is null, index:" + i);
                continue;
            }

            // Only APIs registered by an earlier initComponents are matched; repeats within this
            // list are not filtered here.
            if (componentApis.containsKey(info.getComponentApiClass())) {
                AthLiveLogger.warn("ComponentManager", "newComponent: Ignore duplicate init: " + info.getComponentApiClass());
                continue;
            }
            IComponent component = ComponentFactory.createComponent(info.getComponentApiClass());

            if (component == null) {
                AthLiveLogger.errorFormatted("ComponentManager", "newComponent: Create component null, info=" + info);
                continue;
            }
            info.setComponent(component);
            componentInfoList.add(info);
        }

        return componentInfoList;
    }

}
