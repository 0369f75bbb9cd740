// Stand-in for the game's selected-slot packet.
package net.minecraft;

public class class_2868 {
    public final int slot;

    public class_2868(int slot) {
        this.slot = slot;
    }
}
