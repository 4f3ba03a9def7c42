// Stand-in for Minecraft's DimensionDataStorage (see README): saved data by name, kept in the world's saved tags.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final CompoundTag savedTags;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(CompoundTag savedTags) {
        this.savedTags = savedTags;
    }

    /** The loaded instance, else one read from the saved tags, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> savedTags.contains(n)
                ? factory.deserializer().apply(savedTags.getCompound(n), null)
                : factory.constructor().get());
    }

    /** Writes each dirty instance into the saved tags. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                savedTags.put(name, data.save(new CompoundTag(), null));
                data.setDirty(false);
            }
        });
    }
}
