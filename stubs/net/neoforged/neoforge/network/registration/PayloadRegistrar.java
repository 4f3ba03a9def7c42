// Stand-in for NeoForge's PayloadRegistrar (see README): keeps each payload's codec, handler and direction.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /**
     * One static map serves every registrar, and a later registration of the same type replaces
     * the earlier one with its direction; NeoForge instead keeps registrations by network version
     * and protocol.
     */
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> PAYLOADS = new LinkedHashMap<>();

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec,
                                                              IPayloadHandler<T> handler, boolean toServer) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type, new Registration<>(codec, handler, true));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type, new Registration<>(codec, handler, false));
        return this;
    }

    public static Map<CustomPacketPayload.Type<?>, Registration<?>> registered() {
        return Collections.unmodifiableMap(PAYLOADS);
    }

    /** Throws for a payload that was never registered to travel that way. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> Registration<T> get(CustomPacketPayload.Type<T> type, boolean toServer) {
        Registration<T> registration = (Registration<T>) PAYLOADS.get(type);
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("Payload " + type.id() + " is not registered to go to the "
                    + (toServer ? "server" : "client"));
        }
        return registration;
    }
}
