// Stand-in for Minecraft's ResourceLocation (see README): a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /** The language key of this id, such as {@code item.arcane_economy.coin_gold}. */
    public String toLanguageKey(String type) {
        return type + "." + namespace + "." + path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
