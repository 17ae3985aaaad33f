/*
 * Collects component API classes in insertion order and turns them into the ComponentInfo list
 * that ComponentManager.initComponents consumes. addComponent registers each class with an empty
 * view id map, and build walks the map in that same order.
 */
package app.component.base;

import android.util.Log;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.base.arch.IComponentApi;

import app.log3.AthLiveLogger;

public class ComponentConfigBuilder {


    /**
     * With a LinkedHashMap, adding a class again replaces its map but keeps its first position.
     */
    public Map<Class<? extends IComponentApi>, ArrayMap<String, Integer>> componentConfigs;

    public ComponentConfigBuilder() {
        componentConfigs = new LinkedHashMap<>();
    }

    public ComponentConfigBuilder addComponent(Class<? extends IComponentApi> componentClass) {
        componentConfigs.put(componentClass, new ArrayMap<>());
        return this;
    }

    public List<ComponentInfo> build() {
        List<ComponentInfo> list = new ArrayList<>();
        for (Class<? extends IComponentApi> componentClass : componentConfigs.keySet()) {
            addComponentInfo(list, componentClass, componentConfigs.get(componentClass));
        }
        return list;
    }


    public final void addComponentInfo(List<ComponentInfo> list, Class<? extends IComponentApi> apiClazz, ArrayMap<String, Integer> viewResIds) {
        try {

            ComponentInfo info = new ComponentInfo();
            info.setComponentApiClass(apiClazz);

            // A null or empty map is not set, so the info keeps the empty map its constructor
            // made.
            if (viewResIds != null && viewResIds.size() > 0) {
                info.setViewResIds(viewResIds);
            }
            list.add(info);
        } catch (Exception e) {
            AthLiveLogger.errorFormatted("ComponentConfigBuilder", "addComponent error: \n" + Log.getStackTraceString(e));
        }
    }
}
