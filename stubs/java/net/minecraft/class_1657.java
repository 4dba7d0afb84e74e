/* Stand-in for Minecraft's PlayerEntity (class_1657): reaches entities within its interaction range. */
package net.minecraft;

public class class_1657 extends class_1309 {

    /** 3.0 in survival. */
    public double entityInteractionRange = 3.0;

    public class_1657() {
        super(class_1299.PLAYER);
    }

    /** getEntityInteractionRange */
    public double method_55755() {
        return entityInteractionRange;
    }
}
