// The example host (see README): does what NeoForge and the game do to load Arcane Economy, on the stand-in in
// stubs/. Not part of the mod's jar.
package host;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import com.solnetec.arcaneeconomy.ArcaneEconomy;
import com.solnetec.arcaneeconomy.client.ArcaneEconomyClient;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ExampleHost {
    private static ModContainer container;

    private ExampleHost() {
    }

    /** Loads the mod on both sides, once a JVM: registries, payloads and screens. */
    public static synchronized ModContainer load() throws Exception {
        if (container != null) {
            return container;
        }
        String modId;
        try (Reader reader = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/META-INF/neoforge.mods.toml"), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            // Only the first [[mods]] entry is read; NeoForge loads every mod that the file lists.
            modId = mods.get(0).get("modId");
        }
        String declared = ArcaneEconomy.class.getAnnotation(Mod.class).value();
        if (!declared.equals(modId)) {
            throw new IllegalStateException("neoforge.mods.toml names mod " + modId + " but @Mod says " + declared);
        }
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer mod = new ModContainer(modId);
        new ArcaneEconomy(modBus, mod);
        EventBusSubscriber subscriber = ArcaneEconomyClient.class.getAnnotation(EventBusSubscriber.class);
        if (subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
            modBus.register(ArcaneEconomyClient.class);
        }
        // RegisterEvent is posted once here, while NeoForge posts one for each registry.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        container = mod;
        return mod;
    }

    /**
     * Starts an integrated server over the given saved data, loading the SERVER configs from
     * {@code serverconfig/} in the run folder, with one player and the client for that player.
     */
    public static MinecraftServer start(Path runDir, CompoundTag savedData, GameProfile profile) throws Exception {
        for (ModConfig config : load().getConfigs()) {
            // Configs are read from serverconfig/ in the run folder, whereas the game keeps that
            // folder inside each world's save.
            Path file = runDir.resolve("serverconfig").resolve(config.fileName());
            CommentedConfig values = Files.exists(file)
                    ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : CommentedConfig.inMemory();
            config.spec().acceptConfig(values);
        }
        MinecraftServer server = new MinecraftServer(savedData);
        ServerPlayer player = new ServerPlayer(server, profile);
        server.getPlayerList().placeNewPlayer(player);
        player.client = new Player(new Level(true), profile);
        new Minecraft(server, player.client);
        return server;
    }

    public static void main(String[] args) throws Exception {
        ModContainer mod = load();
        MinecraftServer server = start(Path.of(""), new CompoundTag(), new GameProfile(UUID.randomUUID(), "Player"));
        System.out.println("Loaded mod " + mod.getModId());
        System.out.println("Blocks: " + Registries.BLOCK.keySet());
        System.out.println("Items: " + Registries.ITEM.keySet());
        System.out.println("Menus: " + Registries.MENU.keySet());
        for (ResourceLocation id : Registries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = Registries.CREATIVE_MODE_TAB.get(id);
            System.out.println("Creative tab " + id + " \"" + tab.getDisplayName().getString() + "\", icon "
                    + tab.getIconItem().getHoverName().getString() + ": " + tab.getDisplayItems().stream()
                    .map(stack -> stack.getHoverName().getString()).collect(Collectors.joining(", ")));
        }
        System.out.println("Payloads: " + PayloadRegistrar.registered().keySet().stream()
                .map(type -> type.id().toString()).collect(Collectors.toList()));
        System.out.println("Screens bound to menus: " + RegisterMenuScreensEvent.screens().keySet().stream()
                .map(Registries.MENU::getKey).collect(Collectors.toList()));
        System.out.println("Server started with player "
                + server.getPlayerList().getPlayers().get(0).getGameProfile().getName());
    }
}
