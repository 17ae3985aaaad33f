/*
 * Keeps a process-wide registry of config listeners keyed by their implementation class.
 * initConsumers creates each listed class reflectively and calls onInit. collectServerKeys then
 * gathers the server keys those listeners expect, and dispatchServerConfig stores a received map
 * and gives each listener its part. Calls must follow that order, because key collection and
 * dispatch see only listeners already registered.
 */
package app.config;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.log3.AthLiveLogger;
import tv.athena.live.common.BaseConfig;

/**
 * Creates one consumer per configured class and hands server configs to them.
 */
public class ConfigConsumerSupplier {

    public static ConfigConsumerSupplier instance;

    /**
     * Maps each implementation class to its single listener instance, shared by every method here.
     */
    public HashMap<Class<? extends ConfigListener>,ConfigListener> consumers = new HashMap<>();
    /**
     * Holds a copy of the last map passed to dispatchServerConfig.
     */
    public Map<String,String> serverConfigs = new HashMap<>();

    public static ConfigConsumerSupplier getInstance() {
        if (instance == null) {
            instance = new ConfigConsumerSupplier();
        }
        return instance;
    }

    public void initConsumers(List<BaseConfig> list) {
        for (BaseConfig item : list) {
            Class cls = item.getConsumerImplCls();
            if (!consumers.containsKey(cls)) {
                ConfigListener consumer = newConsumerInstance(cls);
                // Null when the class is null or cannot be instantiated; such items are skipped,
                // and later items still run.
                if (consumer == null) {
                    AthLiveLogger.warn(
                        "ConfigConsumerSupplier", "initConfigConsumer: newConsumerInstance null: " + item.getConsumerImplCls());
                    continue;
                }
                consumers.put(cls,consumer);
                consumer.onInit(item);
            } else {
                ConfigListener consumer = consumers.get(cls);
                AthLiveLogger.warn("ConfigConsumerSupplier", "initConfigConsumer: Duplicate init consumer:" + consumer);
                if (consumer != null) {
                    consumer.onInit(item);
                }
            }
        }
    }

    public ArrayList<String> collectServerKeys(List<BaseConfig> list) {
        ArrayList<String> keys = new ArrayList<>();
        for (BaseConfig initConfig : list) {
            Class key = initConfig.getConsumerImplCls();
            // Items with a null class are skipped, and keys repeat when two listeners expect the
            // same key, since addAll does not remove duplicates.
            if (key == null) {
               continue;
            }
            ConfigListener consumer = consumers.get(key);
            if(consumer != null){
               keys.addAll(consumer.expectServerConfigurationKeys());
            }
        }
        return keys;
    }

    public void dispatchServerConfig(Map<String,String> configs) {
        // Clearing first keeps keys from an earlier dispatch from lingering when the new map lacks
        // them.
        serverConfigs.clear();
        serverConfigs.putAll(configs);
        // every consumer gets only the keys it expects
        Set<Map.Entry<Class<? extends ConfigListener>, ConfigListener>> entries = consumers.entrySet();
        for (Map.Entry<Class<? extends ConfigListener>, ConfigListener> entry : entries) {
            HashMap<String, String> data = new HashMap<>();
            List<String> wantedKeys = entry.getValue().expectServerConfigurationKeys();
            for (String key : wantedKeys) {
                // A key absent from configs maps to null: a listener expecting "a" and "b" with
                // only "a" sent receives {a=value, b=null}.
                data.put(key, configs.get(key));
            }
            entry.getValue().onConfigFromServer(data);
        }
    }

    public final ConfigListener newConsumerInstance(Class<? extends ConfigListener> cls) {
        ConfigListener listener = null;
        try {
            if (cls != null) {
                // newInstance needs an accessible no-argument constructor; any exception is logged
                // and null is returned.
                listener = cls.newInstance();
            }
        } catch (Exception e) {
            AthLiveLogger.errorFormatted("ConfigConsumerSupplier", "newConsumerInstance: " + Log.getStackTraceString(e));
        }
        return listener;
    }

    @SuppressWarnings("unchecked")
    public <T extends ConfigListener> T getConsumer(Class<T> cls) {
        // The cast holds because each value was created from its key class; unregistered classes
        // return null.
        return (T) consumers.get(cls);
    }
}
