/* Stand-in for Cloth Config's AutoConfig ConfigHolder: keeps the live config object and stores it. */
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public final class ConfigHolder<T extends ConfigData> {

    private final ConfigSerializer<T> serializer;
    private T config;

    ConfigHolder(ConfigSerializer<T> serializer) {
        this.serializer = serializer;
    }

    public T getConfig() {
        return config;
    }

    public void save() {
        try {
            serializer.serialize(config);
        } catch (ConfigSerializer.SerializationException e) {
            throw new IllegalStateException("Cannot save the config", e);
        }
    }

    /** Reads the stored config again; an unreadable one gives the defaults. */
    public boolean load() {
        try {
            config = serializer.deserialize();
            return true;
        } catch (ConfigSerializer.SerializationException e) {
            config = serializer.createDefault();
            return false;
        }
    }
}
