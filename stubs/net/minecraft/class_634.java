// Stand-in for the game's network handler; it plays the server's part for the selected-slot packet.
package net.minecraft;

public class class_634 {
    private final class_1657 player;

    public class_634(class_1657 player) {
        this.player = player;
    }

    public void method_52787(class_2868 packet) {
        player.method_31548().selectedSlot = packet.slot;
    }
}
