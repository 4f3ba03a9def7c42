/*
 * Lists the nine money denominations, each with an id and a default value; the ordinal indexes the
 * count and value arrays used elsewhere.
 */
package com.solnetec.arcaneeconomy.money;

/**
 * Denominaciones de dinero con su valor por defecto.
 */
public enum MoneyType {
    COIN_SILVER("coin_silver", 1),
    /**
     * Ties BANKNOTE_5 at 5, so MoneyMath.order falls back to the lower ordinal and this coin sorts
     * first.
     */
    COIN_GOLD("coin_gold", 5),
    BANKNOTE_5("banknote_5", 5),
    BANKNOTE_10("banknote_10", 10),
    BANKNOTE_20("banknote_20", 20),
    BANKNOTE_25("banknote_25", 25),
    BANKNOTE_50("banknote_50", 50),
    BANKNOTE_100("banknote_100", 100),
    BANKNOTE_500("banknote_500", 500);

    private final String id;
    private final long defaultValue;

    MoneyType(String id, long defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String id() {
        return id;
    }

    public long defaultValue() {
        return defaultValue;
    }
}
