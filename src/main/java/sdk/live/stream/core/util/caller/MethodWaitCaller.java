package sdk.live.stream.core.util.caller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds work back until a step is done: work scheduled under a key runs when the key is released,
 * or at once when it already was.
 */
public class MethodWaitCaller {
    private final Set<String> released = new HashSet<>();
    private final Map<String, List<Runnable>> waiting = new HashMap<>();

    public void schedule(String key, Runnable task) {
        synchronized (this) {
            if (!released.contains(key)) {
                List<Runnable> tasks = waiting.get(key);
                if (tasks == null) {
                    tasks = new ArrayList<>();
                    waiting.put(key, tasks);
                }
                tasks.add(task);
                return;
            }
        }
        task.run();
    }

    public void release(String key) {
        List<Runnable> tasks;
        synchronized (this) {
            released.add(key);
            tasks = waiting.remove(key);
        }
        if (tasks != null) {
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }
}
