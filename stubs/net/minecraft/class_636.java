// Stand-in for the game's interaction manager: using the main hand throws the selected pearl or wind charge.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_636 {
    public final List<class_1792> used = new ArrayList<>();

    public void method_2919(class_1657 player, class_1268 hand) {
        class_1792 item = player.method_31548().method_5438(player.method_31548().selectedSlot).method_7909();
        class_1297 thrown;
        if (item == class_1802.field_8634) {
            thrown = new class_1684(player);
        } else if (item == class_1802.field_49098) {
            thrown = new class_1297(0.3125, 0.3125, 0.0);
        } else {
            return;
        }
        // Yaw 0 faces +Z and negative pitch looks up.
        double yaw = Math.toRadians(player.method_36454());
        double pitch = Math.toRadians(player.method_36455());
        thrown.pos = player.method_33571();
        thrown.velocity = new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch))
                .method_1021(1.5);
        class_310.method_1551().field_1687.entities.add(thrown);
        // Stacks are never used up and no cooldown starts, unlike the game's throw.
        used.add(item);
    }
}
