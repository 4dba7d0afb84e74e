/* Stand-in for Minecraft's Box (class_238): an axis-aligned box. */
package net.minecraft;

import java.util.Optional;

public class class_238 {

    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public class_238(class_243 corner1, class_243 corner2) {
        this(corner1.x, corner1.y, corner1.z, corner2.x, corner2.y, corner2.z);
    }

    /** expand, by the same amount on every side */
    public class_238 method_1014(double value) {
        return new class_238(minX - value, minY - value, minZ - value, maxX + value, maxY + value, maxZ + value);
    }

    public boolean intersects(class_238 other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    /** raycast: the first point of the segment from {@code from} to {@code to} that lies in the box */
    public Optional<class_243> method_992(class_243 from, class_243 to) {
        double[] start = {from.x, from.y, from.z};
        double[] dir = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {minX, minY, minZ};
        double[] hi = {maxX, maxY, maxZ};
        // Entry time starts at 0, so a start point already inside the box comes back as the hit;
        // Minecraft's Box.raycast only counts a face crossed after the start and gives empty then.
        double enter = 0, exit = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (dir[axis] == 0) {
                if (start[axis] < lo[axis] || start[axis] > hi[axis]) return Optional.empty();
                continue;
            }
            double t1 = (lo[axis] - start[axis]) / dir[axis];
            double t2 = (hi[axis] - start[axis]) / dir[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return Optional.empty();
        }
        return Optional.of(from.method_1019(new class_243(dir[0], dir[1], dir[2]).method_1021(enter)));
    }
}
