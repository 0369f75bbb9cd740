// Stand-in for the game's key binding: each press of its key code counts once.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> REGISTERED = new ArrayList<>();
    private final int keyCode;
    private int timesPressed = 0;

    public enum class_11900 {
        field_62556
    }

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
        // Only the key code is kept; the name, input type and category are ignored.
        this.keyCode = keyCode;
    }

    /** The key with this code went down once. */
    public static void press(int keyCode) {
        for (class_304 binding : REGISTERED) {
            if (binding.keyCode == keyCode) {
                binding.timesPressed++;
            }
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
