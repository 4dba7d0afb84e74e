/* Stand-in for Minecraft's KeyBinding (class_304): counts the presses of its key until they are read. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {

    /** The game's key bindings, by translation key. */
    private static final Map<String, class_304> KEYS = new LinkedHashMap<>();

    private final String translationKey;
    private final int code;
    private int timesPressed;

    /**
     * Ignores type and category and, unlike Minecraft's, does not register itself; register does
     * that.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public static void register(class_304 keyBinding) {
        KEYS.put(keyBinding.translationKey, keyBinding);
    }

    /** A press of a key while no screen is open. */
    public static void onKeyPressed(int code) {
        for (class_304 keyBinding : KEYS.values()) {
            if (keyBinding.code == code) keyBinding.timesPressed++;
        }
    }

    /** wasPressed: takes one press, if there is any */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
