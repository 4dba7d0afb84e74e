/* Stand-in for Minecraft's Vec3d (class_243): an immutable 3D vector. */
package net.minecraft;

public class class_243 {

    public final double x;
    public final double y;
    public final double z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** distanceTo */
    public double method_1022(class_243 other) {
        return Math.sqrt(method_1025(other));
    }

    /** squaredDistanceTo */
    public double method_1025(class_243 other) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** add */
    public class_243 method_1019(class_243 other) {
        return new class_243(x + other.x, y + other.y, z + other.z);
    }

    /** multiply */
    public class_243 method_1021(double factor) {
        return new class_243(x * factor, y * factor, z * factor);
    }

    public class_243 subtract(class_243 other) {
        return new class_243(x - other.x, y - other.y, z - other.z);
    }

    public double dot(class_243 other) {
        return x * other.x + y * other.y + z * other.z;
    }
}
