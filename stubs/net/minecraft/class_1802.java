// Stand-in for the game's item list.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8634 = new class_1792("ender_pearl");
    public static final class_1792 field_49098 = new class_1792("wind_charge");
}
