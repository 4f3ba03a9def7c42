// Stand-in for Minecraft's block state Property (see README): a name and its possible values, the first the default.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public record Property<T>(String name, List<T> values) {
}
