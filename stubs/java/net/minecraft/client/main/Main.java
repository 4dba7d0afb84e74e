/*
 * The start of the stand-in game: enters a world with a zombie straight ahead under the crosshair,
 * at the distance given as the first argument (2.5 blocks when none is given), presses the keys
 * given after it (single letters, such as R), runs a few client ticks, renders one frame and saves
 * it under screenshots/.
 */
package net.minecraft.client.main;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class Main {

    private Main() {}

    public static void main(String[] args) {
        double distance = args.length > 0 ? Double.parseDouble(args[0]) : 2.5;
        class_310 client = new class_310();
        client.joinWorld(new class_638(), new class_746());
        class_1309 zombie = new class_1309(class_1299.ZOMBIE);
        zombie.setPos(0, 0, distance);
        client.field_1687.addEntity(zombie);
        for (int i = 0; i < 10; i++) client.tick();
        for (int i = 1; i < args.length; i++) client.pressKey(Character.toUpperCase(args[i].charAt(0)));
        for (int i = 0; i < 10; i++) client.tick();
        client.render();
        System.out.println("Saved screenshot to " + client.saveScreenshot());
    }
}
