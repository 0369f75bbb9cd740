// Stand-in for the game's client: the player, the world and the tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_1657 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** One game tick: the world moves, then the tick listeners run. */
    public void tick() {
        if (field_1687 != null) {
            field_1687.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoke(this);
    }
}
