// Stand-in for the game's (local) player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1297 {
    public class_634 field_3944;
    public final List<String> messages = new ArrayList<>();
    private final class_1661 inventory = new class_1661();

    public class_1657() {
        super(0.6, 1.8, 1.62);
    }

    /** Kept for the host to print. */
    public void method_7353(class_2561 text, boolean overlay) {
        // The overlay flag is ignored; the game puts overlay text above the hotbar, not in chat.
        messages.add(text.toString());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** Swings the arm: nothing to show here. */
    public void method_6104(class_1268 hand) {
    }
}
