// Stand-in for the game's start: loads the client entrypoint, joins a world, presses a key and ticks the client.
package net.minecraft.client.main;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;

/**
 * Unlike the game's Main, which launches the full client from command-line options, this builds a
 * fake world and ticks it by hand.
 */
public class Main {
    public final class_310 client = class_310.method_1551();
    public final class_1657 player = new class_1657();
    private final class_636 interactionManager = new class_636();
    private float yaw;
    private float pitch;
    private int slot;
    private int used;
    private int said;

    /** Joins a new world with the player at the origin; a null item leaves its slot empty. */
    public Main(float yaw, float pitch, class_1792... hotbar) {
        player.method_36456(yaw);
        player.method_36457(pitch);
        for (int i = 0; i < hotbar.length; i++) {
            player.method_31548().hotbar[i] = new class_1799(hotbar[i]);
        }
        player.field_3944 = new class_634();
        client.field_1724 = player;
        client.field_1687 = new class_638();
        client.field_1761 = interactionManager;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Waits 50 ms, ticks the client and tells what changed: yaw, pitch, slot, item used, message. */
    public String tick() throws InterruptedException {
        Thread.sleep(50);
        client.tick();
        StringBuilder changes = new StringBuilder();
        if (player.method_36454() != yaw) {
            changes.append(" yaw ").append(yaw = player.method_36454());
        }
        if (player.method_36455() != pitch) {
            changes.append(" pitch ").append(pitch = player.method_36455());
        }
        if (player.method_31548().selectedSlot != slot) {
            changes.append(" slot ").append(slot = player.method_31548().selectedSlot);
        }
        while (used < interactionManager.used.size()) {
            changes.append(" used ").append(interactionManager.used.get(used++));
        }
        while (said < player.messages.size()) {
            changes.append(" message ").append(player.messages.get(said++));
        }
        return changes.toString().trim();
    }

    /** Arguments: V|H yaw pitch item-for-slot-0 [item-for-slot-1 ...] */
    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        FabricLoader.getInstance().startClient();
        class_1792[] hotbar = new class_1792[args.length - 3];
        for (int i = 0; i < hotbar.length; i++) {
            String word = args[i + 3];
            hotbar[i] = word.equals("ender_pearl") ? class_1802.field_8634
                    : word.equals("wind_charge") ? class_1802.field_49098 : null;
        }
        Main host = new Main(Float.parseFloat(args[1]), Float.parseFloat(args[2]), hotbar);
        class_304.press(args[0].equals("V") ? 86 : 72);
        for (int tick = 1; tick <= 60; tick++) {
            String changes = host.tick();
            if (!changes.isEmpty()) {
                System.out.println("tick " + tick + ": " + changes);
            }
        }
    }
}
