// Stand-in for Minecraft's Direction (see README).
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    /** Horizontal directions by quarter turn of yaw: 0 faces south, 90 west, 180 north, 270 east. */
    private static final Direction[] BY_YAW = {SOUTH, WEST, NORTH, EAST};

    final int stepX;
    final int stepY;
    final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public static Direction fromYRot(double yRot) {
        return BY_YAW[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
    }
}
