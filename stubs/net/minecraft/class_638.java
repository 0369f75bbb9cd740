// Stand-in for the game's client world: its entities, moved once a tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    public final List<class_1297> entities = new ArrayList<>();

    public void tick() {
        for (class_1297 entity : entities) {
            entity.tick();
        }
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            // Matches by position only; the game selects entities whose boxes intersect the given
            // box.
            if (type.isInstance(entity) && box.contains(entity.pos)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
