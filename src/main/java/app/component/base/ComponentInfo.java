/*
 * Mutable record for one component entry: the API class it serves, its view id map and the
 * component created for it. ComponentConfigBuilder sets the class and map, createComponents sets
 * the component, and initComponents reads all three.
 */
package app.component.base;

import androidx.collection.ArrayMap;

import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;

public class ComponentInfo {


    /**
     * 组件公共接口
     */
    public Class<? extends IComponentApi> componentApiClass;

    public ArrayMap<String, Integer> viewResIds;


    /**
     * Null until createComponents sets it; the priority sort in initComponents dereferences it.
     */
    public IComponent component;

    /**
     * No setter here assigns it, so toString prints null unless the field is set directly.
     */
    public String name;


    public IComponent getComponent() {
        return component;
    }

    public Class<? extends IComponentApi> getComponentApiClass() {
        return componentApiClass;
    }


    public ArrayMap<String, Integer> getViewResIds() {
        return viewResIds;
    }

    public ComponentInfo() {
        this.viewResIds = new ArrayMap<>();
    }

    public String toString() {
        return "ComponentInfo{componentApiClazz=" + componentApiClass + ", name='" + this.name + "', viewResIds=" + viewResIds + "}";
    }

    public void setComponent(IComponent component) {
        this.component = component;
    }

    public void setComponentApiClass(Class<? extends IComponentApi> componentApiClass) {
        this.componentApiClass = componentApiClass;
    }

    public void setViewResIds(ArrayMap<String, Integer> viewResIds) {
        this.viewResIds = viewResIds;
    }

}
