package com.solnetec.arcaneeconomy.money;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lógica pura del intercambio de dinero: sin estado y testeable.
 */
public final class MoneyMath {
    /**
     * Tope de las equivalencias configurables.
     */
    public static final long MAX_RATE = 1_000_000_000L;

    private MoneyMath() {
    }

    /**
     * Índices ordenados por valor; tie-breaker por índice para determinismo.
     */
    private static Integer[] order(long[] values, boolean descending) {
        Integer[] idx = new Integer[values.length];
        for (int i = 0; i < idx.length; i++) idx[i] = i;
        Arrays.sort(idx, (a, b) -> {
            // Equal values keep the lower index first. For {1, 5, 5} in descending order, the
            // result is indices 1, 2, 0.
            int c = Long.compare(values[a], values[b]);
            if (descending) c = -c;
            return c != 0 ? c : Integer.compare(a, b);
        });
        return idx;
    }

    /**
     * Descompone {@code amount} en conteos exactos greedy de mayor a menor valor.
     *
     * @return conteos, o null si el importe es negativo o queda resto sin poder cubrir
     */
    public static long[] decompose(long amount, long[] values) {
        if (amount < 0) return null;
        long[] counts = new long[values.length];
        long remaining = amount;
        for (int i : order(values, true)) {
            // Every value must be at least 1 or this divides by zero. With the default values, 37
            // gives 25 + 10 + 1 + 1, and coin_gold is tried before banknote_5 because of its lower
            // index.
            long c = remaining / values[i];
            counts[i] = c;
            remaining -= c * values[i];
        }
        // A remainder that no denomination can cover returns null rather than a partial breakdown.
        return remaining == 0 ? counts : null;
    }

    /**
     * Consume desde {@code available} de MENOR a mayor valor hasta cubrir
     * {@code cost}; la última denominación usada puede pasarse del coste.
     *
     * @return conteos, o null si lo disponible no cubre {@code cost}
     */
    public static long[] consumeForCost(long cost, long[] values, long[] available) {
        long[] counts = new long[values.length];
        long remaining = cost;
        for (int i : order(values, false)) {
            if (remaining <= 0) break;
            if (available[i] > 0) {
                // Ceiling division. For a cost of 7 with value 5, need is 2, so 10 is taken and
                // remaining ends at -3, which is the allowed overshoot.
                long need = (remaining + values[i] - 1) / values[i];
                long take = Math.min(need, available[i]);
                counts[i] = take;
                remaining -= Math.multiplyExact(take, values[i]);
            }
        }
        return remaining <= 0 ? counts : null;
    }

    public static long total(long[] values, long[] counts) {
        long sum = 0;
        for (int i = 0; i < values.length; i++) {
            // Overflow throws ArithmeticException instead of wrapping into a wrong total.
            sum = Math.addExact(sum, Math.multiplyExact(values[i], counts[i]));
        }
        return sum;
    }

    public static long sum(long[] counts) {
        long s = 0;
        for (long c : counts) s = Math.addExact(s, c);
        return s;
    }

    public static boolean validRate(long v) {
        // Inclusive range. Excluding zero keeps the divisions in MoneyMath defined.
        return v >= 1 && v <= MAX_RATE;
    }

    public static List<Long> toList(long[] arr) {
        List<Long> out = new ArrayList<>(arr.length);
        for (long v : arr) out.add(v);
        return out;
    }
}
