// Stand-in for NeoForge's PacketDistributor (see README): each payload goes through its codec and reaches the other side's handler at once.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        ServerPlayer player = Minecraft.getInstance().serverPlayer();
        deliver(payload, true, player);
        player.syncToClient();
    }

    /** A server player with no client here is not delivered to. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload, false, player.client);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration<T> registration =
                PayloadRegistrar.get((CustomPacketPayload.Type<T>) payload.type(), toServer);
        ByteBuf buf = Unpooled.buffer();
        registration.codec().encode(buf, payload);
        T received = registration.codec().decode(buf);
        if (receiver != null) {
            registration.handler().handle(received, () -> receiver);
        }
    }
}
