/* Stand-in for Minecraft's Registry (class_2378): values by id. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {

    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public T register(String id, T value) {
        class_2960 key = class_2960.method_12829(id);
        // Reusing an id overwrites here; Minecraft's registry throws instead.
        byId.put(key, value);
        ids.put(value, key);
        return value;
    }

    /** getId */
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /** containsId */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }
}
