// Stand-in for Minecraft's HolderLookup (see README): only the type handed to saved data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
