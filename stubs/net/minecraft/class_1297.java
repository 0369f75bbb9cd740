// Stand-in for the game's entity: position, velocity, box and camera angles.
package net.minecraft;

public class class_1297 {
    public class_243 pos = new class_243(0.0, 0.0, 0.0);
    public class_243 velocity = new class_243(0.0, 0.0, 0.0);
    private final double width;
    private final double height;
    private final double eyeHeight;
    private float yaw;
    private float pitch;

    public class_1297(double width, double height, double eyeHeight) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    /** One world tick: moves by the velocity. */
    public void tick() {
        pos = pos.method_1019(velocity);
    }

    public class_243 method_73189() {
        return pos;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public class_238 method_5829() {
        double half = width / 2.0;
        return new class_238(pos.method_1031(-half, 0.0, -half), pos.method_1031(half, height, half));
    }

    public double method_5858(class_1297 other) {
        double distance = pos.method_1022(other.pos);
        return distance * distance;
    }

    public class_243 method_33571() {
        return pos.method_1031(0.0, eyeHeight, 0.0);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /**
     * Stores any value; the game's setters discard non-finite angles.
     */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }
}
