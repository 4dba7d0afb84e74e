/* Stand-in for Minecraft's Entity (class_1297): type, UUID, position and look direction. */
package net.minecraft;

import java.util.UUID;

public class class_1297 {

    private final class_1299 type;
    private final UUID uuid = UUID.randomUUID();
    private class_243 pos = new class_243(0, 0, 0);
    /** Degrees; yaw 0 looks along +Z, pitch 0 looks level. */
    public float yaw;
    public float pitch;

    public class_1297(class_1299 type) {
        this.type = type;
    }

    public void setPos(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    /** getPos */
    public class_243 method_19538() {
        return pos;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getType */
    public class_1299 method_5864() {
        return type;
    }

    /** getBoundingBox */
    public class_238 method_5829() {
        double half = type.width / 2.0;
        return new class_238(pos.x - half, pos.y, pos.z - half, pos.x + half, pos.y + type.height, pos.z + half);
    }

    /** getCameraPosVec: the eyes, at nine tenths of the height */
    public class_243 method_5836(float tickDelta) {
        return pos.method_1019(new class_243(0, type.height * 0.9, 0));
    }

    /** getRotationVec: the unit vector the entity looks along */
    public class_243 method_5828(float tickDelta) {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad),
                Math.cos(yawRad) * Math.cos(pitchRad));
    }
}
