// Stand-in for the game's network handler; it keeps the slot that the selected-slot packet tells the server.
package net.minecraft;

public class class_634 {
    public int selectedSlot = 0;

    public void method_52787(class_2868 packet) {
        // Only records the slot; no packet is sent anywhere.
        selectedSlot = packet.slot;
    }
}
