/* Stand-in for Minecraft's MatrixStack (class_4587), in two dimensions. */
package net.minecraft;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {

    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new AffineTransform());
    }

    /** push */
    public void method_22903() {
        stack.push(new AffineTransform(stack.peek()));
    }

    /** pop */
    public void method_22909() {
        stack.pop();
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
        // Only x and y are used here, unlike Minecraft's MatrixStack, which also translates along
        // z.
        stack.peek().translate(x, y);
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y);
    }

    public AffineTransform peek() {
        return stack.peek();
    }
}
