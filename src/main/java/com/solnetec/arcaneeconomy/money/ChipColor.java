/*
 * Defines the five chip colours, each with a save-key id, a colour name, a default price and a
 * packed colour; EconomyRates uses a chip's default price until a valid saved price replaces it.
 */
package com.solnetec.arcaneeconomy.money;

/**
 * Colores de fichas estándar con sus precios por defecto y su color (0xAARRGGBB).
 */
public enum ChipColor {
    WHITE("chip_white", "white", 1, 0xFFF2F2F2),
    RED("chip_red", "red", 5, 0xFFCC2A2A),
    GREEN("chip_green", "green", 25, 0xFF2A9A3A),
    BLACK("chip_black", "black", 100, 0xFF1C1C1C),
    PURPLE("chip_purple", "purple", 500, 0xFF8A3AC0);

    private final String id;
    private final String colorName;
    private final long defaultPrice;
    /**
     * Packed as 0xAARRGGBB; every constant here uses alpha 0xFF, so the colour is fully opaque.
     */
    private final int argb;

    ChipColor(String id, String colorName, long defaultPrice, int argb) {
        this.id = id;
        this.colorName = colorName;
        this.defaultPrice = defaultPrice;
        this.argb = argb;
    }

    public String id() {
        return id;
    }

    public String colorName() {
        return colorName;
    }

    public long defaultPrice() {
        return defaultPrice;
    }

    public int argb() {
        return argb;
    }
}
