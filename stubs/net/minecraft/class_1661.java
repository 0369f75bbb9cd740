// Stand-in for the game's player inventory: the hotbar and its selected slot.
package net.minecraft;

public class class_1661 {
    /**
     * Hotbar only; the game's inventory has main and armor slots too.
     */
    public final class_1799[] hotbar = new class_1799[9];
    public int selectedSlot = 0;

    public class_1661() {
        for (int i = 0; i < hotbar.length; i++) {
            hotbar[i] = new class_1799(null);
        }
    }

    public class_1799 method_5438(int slot) {
        return hotbar[slot];
    }

    public void method_61496(int slot) {
        selectedSlot = slot;
    }
}
