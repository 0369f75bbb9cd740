// Stand-in for the game's thrown ender pearl.
package net.minecraft;

public class class_1684 extends class_1297 {
    private final class_1297 owner;

    public class_1684(class_1297 owner) {
        super(0.25, 0.25, 0.0);
        this.owner = owner;
    }

    public class_1297 method_24921() {
        return owner;
    }

    /** Gravity, then drag, then the move. */
    @Override
    public void tick() {
        // Nothing collides, so the pearl never lands or teleports its owner as the game's pearl
        // does.
        velocity = velocity.method_1031(0.0, -0.03, 0.0).method_1021(0.99);
        super.tick();
    }
}
