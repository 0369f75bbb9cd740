/*
 * Drives the mod's client code through the stub game. Each test builds a Main host with a yaw,
 * pitch and hotbar, presses key code 86 or 72, and ticks the client. It then asserts on the
 * per-tick change strings that Main.tick() returns. The client singleton and the registered key
 * bindings are shared by all tests, so each new host replaces the previous one's player, world and
 * interaction manager.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1684;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_304;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WindPearlHelperClientTest {
    @BeforeAll
    static void startClient() throws Exception {
        // Runs the fabric.mod.json entrypoints once for the whole class; bindings land in a static
        // list, so a second run would make each press count twice.
        FabricLoader.getInstance().startClient();
    }

    /** The changes of each tick that changed something. */
    private static List<String> run(Main host, int ticks) throws InterruptedException {
        List<String> changes = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            String tick = host.tick();
            if (!tick.isEmpty()) {
                changes.add(tick);
            }
        }
        return changes;
    }

    @Test
    void verticalThrowsPearlStraightUpThenWindChargeAndRestoresCamera() throws Exception {
        // Wind charge in slot 0, slot 1 empty, pearl in slot 2, hence the switch to 2 and back to
        // 0 in the expected list.
        Main host = new Main(30f, 10f, class_1802.field_49098, null, class_1802.field_8634);
        class_304.press(86);
        assertEquals(List.of("pitch -90.0", "slot 2", "used ender_pearl", "slot 0", "used wind_charge", "pitch 10.0"),
                run(host, 20));
        assertEquals(30f, host.player.method_36454());
    }

    @Test
    void horizontalAimsWindChargeAtThePearlAndRestoresCamera() throws Exception {
        Main host = new Main(20f, -30f, class_1802.field_8634, class_1802.field_49098);
        class_304.press(72);
        String thrown = host.tick();
        for (int i = 0; i < 10 && thrown.isEmpty(); i++) {
            thrown = host.tick();
        }
        // Main lists the slot before the item used whatever their order, so this shows only that
        // both happened in one tick: the pearl left slot 0, and slot 1 was selected by the tick's
        // end.
        assertEquals("slot 1 used ender_pearl", thrown);
        assertEquals(1, host.player.field_3944.selectedSlot);
        String aim = host.tick();
        assertTrue(aim.contains("pitch"), aim);
        assertEquals("used wind_charge", host.tick());
        class_1297 pearl = host.client.field_1687.entities.get(0);
        class_1297 windCharge = host.client.field_1687.entities.get(1);
        assertTrue(pearl instanceof class_1684);
        double closest = Double.MAX_VALUE;
        for (int i = 0; i < 30; i++) {
            host.tick();
            closest = Math.min(closest, pearl.method_73189().method_1022(windCharge.method_73189()));
        }
        assertTrue(closest < 1.0, "closest " + closest);
        assertEquals(20f, host.player.method_36454());
        assertEquals(-30f, host.player.method_36455());
    }

    @Test
    void missingItemShowsMessageAndLaterPressRuns() throws Exception {
        Main host = new Main(0f, 0f, class_1802.field_8634);
        class_304.press(86);
        assertEquals(List.of("message §c[WindPearlHelper] You need an Ender Pearl and Wind Charge!"), run(host, 5));
        host.player.method_31548().hotbar[4] = new class_1799(class_1802.field_49098);
        class_304.press(86);
        assertTrue(run(host, 20).contains("used wind_charge"));
    }

    @Test
    void horizontalWithNoPearlGivesUpAfterMaxWaitAndLeavesCamera() throws Exception {
        Main host = new Main(0f, -30f, class_1802.field_8634, class_1802.field_49098);
        // With no interaction manager nothing is thrown, yet the selection still moves to slot 1
        // and the camera is left alone.
        host.client.field_1761 = null;
        class_304.press(72);
        assertEquals(List.of("slot 1"), run(host, 5));
        run(host, 33);
        class_304.press(72);
        assertEquals(List.of(), run(host, 15));
        // A new host reassigns the shared client's player, world and manager; its press succeeding
        // shows the earlier give-up left nothing stuck.
        Main rejoined = new Main(0f, -30f, class_1802.field_49098, class_1802.field_8634);
        class_304.press(72);
        assertTrue(run(rejoined, 15).contains("used wind_charge"));
    }
}
