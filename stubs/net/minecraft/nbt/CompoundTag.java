// Stand-in for Minecraft's CompoundTag (see README): named longs and nested compounds.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    @Override
    public int getId() {
        return TAG_COMPOUND;
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key, int type) {
        return tags.get(key) instanceof Tag tag && tag.getId() == type;
    }

    /** 0 when the key is missing or holds no long. */
    public long getLong(String key) {
        return tags.get(key) instanceof Long value ? value : 0L;
    }

    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    /** An empty compound when the key is missing or holds no compound. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((key, value) -> tags.put(key, value instanceof Tag tag ? tag.copy() : value));
        return this;
    }

    @Override
    public CompoundTag copy() {
        return new CompoundTag().merge(this);
    }
}
