/*
 * Declares every custom packet the economy machines exchange, as records that each pair a Type id
 * under the mod namespace with a StreamCodec. The codec writes the fields in the order listed and
 * rebuilds the record through its constructor. ModNetwork registers each TYPE and STREAM_CODEC
 * pair with a direction. The client-to-server records carry only action parameters. The
 * server-to-client records carry a machine snapshot and the outcome of an action.
 */
package com.solnetec.arcaneeconomy.network;

import com.solnetec.arcaneeconomy.ArcaneEconomy;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Payloads del protocolo de red de las máquinas económicas.
 * <p>Para añadir un payload nuevo: declara su record aquí, regístralo en
 * {@link ModNetwork} y agrega sus handlers (servidor y, si es S2C, cliente).
 */
public final class Payloads {

    private Payloads() {
    }

    /**
     * The path goes through ArcaneEconomy.id, so each record must pass its own path, such as
     * deposit_all, to keep payload ids distinct.
     */
    private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> newType(String path) {
        return new CustomPacketPayload.Type<>(ArcaneEconomy.id(path));
    }

    // --- Cliente -> servidor -------------------------------------------------

    public record DepositAll() implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<DepositAll> TYPE = newType("deposit_all");
        /**
         * StreamCodec.unit writes no bytes and always decodes to this one instance; encoding
         * checks equality with it, which any new DepositAll() passes because empty records are all
         * equal.
         */
        public static final StreamCodec<ByteBuf, DepositAll> STREAM_CODEC = StreamCodec.unit(new DepositAll());

        /**
         * Returning the shared static TYPE is how the network layer matches a sent payload to the
         * codec and handler registered for it.
         */
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record Withdraw(long amount) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Withdraw> TYPE = newType("withdraw");
        /**
         * VAR_LONG is variable-length, 7 bits per byte, so an amount of 100 takes one byte; the
         * codec itself sets no bound on sign or size.
         */
        public static final StreamCodec<ByteBuf, Withdraw> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, Withdraw::amount,
                Withdraw::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record BuyChips(int color, int amount) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<BuyChips> TYPE = newType("buy_chips");
        /**
         * Color is sent as a plain VAR_INT before amount, so the codec does not check it against
         * the ChipColor values.
         */
        public static final StreamCodec<ByteBuf, BuyChips> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, BuyChips::color,
                ByteBufCodecs.VAR_INT, BuyChips::amount,
                BuyChips::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record Exchange() implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Exchange> TYPE = newType("exchange");
        public static final StreamCodec<ByteBuf, Exchange> STREAM_CODEC = StreamCodec.unit(new Exchange());

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record UpdateRates(List<Long> values) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<UpdateRates> TYPE = newType("update_rates");
        /**
         * The list goes out as a VarInt count followed by each VAR_LONG; list(16) makes both
         * encoding and decoding reject more than 16 elements.
         */
        public static final StreamCodec<ByteBuf, UpdateRates> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG.apply(ByteBufCodecs.list(16)), UpdateRates::values,
                UpdateRates::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    // --- Servidor -> cliente -------------------------------------------------

    public record MachineState(long balance, boolean bankAvailable, boolean op,
                               List<Long> values, long limit) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<MachineState> TYPE = newType("machine_state");
        /**
         * composite passes decoded values to MachineState::new in this order, so the codec entries
         * must follow the constructor parameters; values has the same 16-element cap as
         * UpdateRates.
         */
        public static final StreamCodec<ByteBuf, MachineState> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, MachineState::balance,
                ByteBufCodecs.BOOL, MachineState::bankAvailable,
                ByteBufCodecs.BOOL, MachineState::op,
                ByteBufCodecs.VAR_LONG.apply(ByteBufCodecs.list(16)), MachineState::values,
                ByteBufCodecs.VAR_LONG, MachineState::limit,
                MachineState::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Resultado de una acción del jugador: si tuvo éxito, la clave del mensaje
     * ({@code key}) y sus argumentos ({@code args}).
     */
    public record ActionResult(boolean success, String key, List<String> args) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ActionResult> TYPE = newType("action_result");
        /**
         * STRING_UTF8 is limited to 32767 characters for the key and each argument, and list(8)
         * allows at most eight arguments.
         */
        public static final StreamCodec<ByteBuf, ActionResult> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL, ActionResult::success,
                ByteBufCodecs.STRING_UTF8, ActionResult::key,
                ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list(8)), ActionResult::args,
                ActionResult::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
