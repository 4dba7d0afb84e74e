/* Stand-in for Minecraft's EntityType (class_1299): an entity's size, and the colour the stand-in renderer draws it in. */
package net.minecraft;

public final class class_1299 {

    public static final class_1299 PLAYER = new class_1299(0.6f, 1.8f, 0xFF3355CC);
    public static final class_1299 ZOMBIE = new class_1299(0.6f, 1.95f, 0xFF3F5F7F);
    public static final class_1299 COW = new class_1299(0.9f, 1.4f, 0xFF6D4C41);
    public static final class_1299 SKELETON = new class_1299(0.6f, 1.99f, 0xFFBDBDBD);
    public static final class_1299 CREEPER = new class_1299(0.6f, 1.7f, 0xFF43A047);

    public final float width;
    public final float height;
    public final int color;

    private class_1299(float width, float height, int color) {
        this.width = width;
        this.height = height;
        this.color = color;
    }
}
