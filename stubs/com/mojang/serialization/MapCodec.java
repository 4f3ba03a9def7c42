// Stand-in for DataFixerUpper's MapCodec (see README): only the type; nothing here serializes blocks.
package com.mojang.serialization;

public class MapCodec<A> {
}
