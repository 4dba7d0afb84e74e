/* Stand-in for Minecraft's Registries (class_7923): the entity type registry with the vanilla types in use. */
package net.minecraft;

public final class class_7923 {

    /** ENTITY_TYPE */
    public static final class_2378<class_1299> field_41177 = new class_2378<>();

    static {
        field_41177.register("player", class_1299.PLAYER);
        field_41177.register("zombie", class_1299.ZOMBIE);
        field_41177.register("cow", class_1299.COW);
        field_41177.register("skeleton", class_1299.SKELETON);
        field_41177.register("creeper", class_1299.CREEPER);
    }

    private class_7923() {}
}
