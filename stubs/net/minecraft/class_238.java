// Stand-in for the game's axis-aligned box.
package net.minecraft;

public class class_238 {
    public final class_243 min;
    public final class_243 max;

    public class_238(class_243 min, class_243 max) {
        this.min = min;
        this.max = max;
    }

    public class_238 method_1014(double amount) {
        return new class_238(min.method_1031(-amount, -amount, -amount), max.method_1031(amount, amount, amount));
    }

    public boolean contains(class_243 point) {
        // Upper bounds count as inside here; the game's box excludes them.
        return point.field_1352 >= min.field_1352 && point.field_1352 <= max.field_1352
                && point.field_1351 >= min.field_1351 && point.field_1351 <= max.field_1351
                && point.field_1350 >= min.field_1350 && point.field_1350 <= max.field_1350;
    }
}
