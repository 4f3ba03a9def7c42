package com.solnetec.arcaneeconomy.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuración común. Los precios y valores económicos NO viven aquí sino en el menú OP de cada
 * máquina. Aquí solo hay límites estáticos.
 */
public final class ArcaneEconomyConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.LongValue MAX_WITHDRAW_PER_OPERATION = BUILDER
            .comment("Maximo que se puede retirar del ATM en una sola operacion (en unidades de moneda digital).")
            .defineInRange("maxWithdrawPerOperation", 100_000L, 1L, 1_000_000_000L);

    private static final ModConfigSpec.IntValue MAX_CHIPS_PER_PURCHASE = BUILDER
            .comment("Maximo de fichas que se pueden comprar en una sola operacion.")
            .defineInRange("maxChipsPerPurchase", 500, 1, 64 * 36);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private ArcaneEconomyConfig() {}

    /** Límite de retiro del ATM, leído de la config común (fallback al default si no está cargada). */
    public static long maxWithdraw() {
        // This fallback must stay equal to the default in defineInRange, so reads before the
        // config loads behave like an untouched config.
        return SPEC.isLoaded() ? MAX_WITHDRAW_PER_OPERATION.get() : 100_000L;
    }

    /** Máximo de fichas por compra del cambio, leído de la config común. */
    public static int maxChips() {
        // This fallback must stay equal to the 500 default above.
        return SPEC.isLoaded() ? MAX_CHIPS_PER_PURCHASE.get() : 500;
    }
}
