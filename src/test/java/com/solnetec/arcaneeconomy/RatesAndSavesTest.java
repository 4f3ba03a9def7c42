/*
 * Covers the operator rate editor, the saved economy data and the server config limits. Rates
 * saved through the screen go into the server's EconomyRates and drive later deposits and
 * exchanges. Invalid updates and updates from non-operators leave the defaults in place. Balances
 * and rates come back when a server starts from the same world tag, and stored rates out of range
 * fall back to the defaults. The server config file sets the withdrawal and purchase limits, and
 * values out of range or a missing file give the defaults.
 */
package com.solnetec.arcaneeconomy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.solnetec.arcaneeconomy.config.ArcaneEconomyConfig;
import com.solnetec.arcaneeconomy.menu.MoneyMachineMenu;
import com.solnetec.arcaneeconomy.money.ChipColor;
import com.solnetec.arcaneeconomy.money.EconomyRates;
import com.solnetec.arcaneeconomy.money.MoneyType;
import com.solnetec.arcaneeconomy.network.Payloads;
import com.solnetec.arcaneeconomy.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RatesAndSavesTest {
    /**
     * The default money values in MoneyType order, from the silver coin to the 500 banknote.
     */
    private static final long[] DEFAULT_VALUES = {1, 5, 5, 10, 20, 25, 50, 100, 500};

    /** An operator's game with the machine's rate editor open through the creative key. */
    private static Game editor(Supplier<? extends Item> machine) throws Exception {
        // Operator status is needed, or the key fails instead of opening the editor.
        Game game = new Game().op();
        game.use(machine.get(), Game.FLOOR, Direction.UP);
        game.use(ModItems.CREATIVE_ATM_KEY.get(), Game.MACHINE, Direction.NORTH);
        return game;
    }

    private static long[] values(Game game) {
        return EconomyRates.get(game.server).moneyValues();
    }

    @Test
    void operatorSavesNewRatesThatDriveTheMachines() throws Exception {
        Game game = editor(ModItems.ATM);
        // A second player has the same ATM open while the rates are saved.
        ServerPlayer other = new ServerPlayer(game.server, new GameProfile(UUID.randomUUID(), "Alex"));
        game.server.getPlayerList().placeNewPlayer(other);
        game.rightClick(other);

        List<EditBox> boxes = game.boxes();
        // Box 1 holds the gold coin's value, which changes from 5 to 7.
        game.type(boxes.get(1), "7");
        game.press("Save");

        assertArrayEquals(new long[] {1, 7, 5, 10, 20, 25, 50, 100, 500}, values(game));
        assertEquals(new GuiGraphics.Text("Values saved", Game.GREEN), game.result());
        // The client menu's displayed rates pick up the new gold coin value.
        assertEquals(7L, ((MoneyMachineMenu) game.client.player.containerMenu).displayedRates().get(1));

        game.client.screen.onClose();
        game.rightClick(game.player);
        game.insert(Game.money(MoneyType.COIN_GOLD), 2);
        game.press("Deposit");
        // Two gold coins now deposit 2 × 7 = 14.
        assertEquals(14, game.balance());

        game = editor(ModItems.CHIP_EXCHANGE);
        // Box 4 holds the purple chip's price.
        game.type(game.boxes().get(4), "250");
        game.press("Save");
        assertEquals(250, EconomyRates.get(game.server).chipPrices()[ChipColor.PURPLE.ordinal()]);
    }

    @Test
    void refusedRatesChangeNothing() throws Exception {
        Game game = editor(ModItems.ATM);
        // An empty box gives no number, so Save is refused.
        game.type(game.boxes().get(0), "");
        game.press("Save");
        assertEquals(new GuiGraphics.Text("Invalid values", Game.RED), game.result());

        // Two values instead of nine, nine zeros and nine values of 1,000,000,001 are each
        // refused.
        List<List<Long>> invalid = List.of(List.of(1L, 2L), Collections.nCopies(9, 0L),
                Collections.nCopies(9, 1_000_000_001L));
        for (List<Long> rates : invalid) {
            PacketDistributor.sendToServer(new Payloads.UpdateRates(rates));
            assertEquals(new GuiGraphics.Text("Invalid values", Game.RED), game.result());
        }
        assertArrayEquals(DEFAULT_VALUES, values(game));

        game = new Game().open(ModItems.ATM.get());
        // A non-operator is refused even though nine 3s would be valid values.
        PacketDistributor.sendToServer(new Payloads.UpdateRates(Collections.nCopies(9, 3L)));
        assertEquals(new GuiGraphics.Text("Only operators can do that", Game.RED), game.result());
        assertArrayEquals(DEFAULT_VALUES, values(game));
    }

    @Test
    void balancesAndRatesAreSavedWithTheWorld() throws Exception {
        CompoundTag world = new CompoundTag();
        GameProfile steve = new GameProfile(UUID.randomUUID(), "Steve");
        // Both servers are given the same world tag, and the second reads back the balance and
        // rates the first stored.
        Game game = new Game(Path.of("target"), world, steve);
        ArcaneEconomy.bank().addBalance(game.server, steve.getId(), 42);
        EconomyRates.get(game.server).setMoneyValues(new long[] {2, 5, 5, 10, 20, 25, 50, 100, 500});
        game.server.stopServer();

        game = new Game(Path.of("target"), world, steve);
        assertEquals(42, game.balance());
        assertEquals(2, values(game)[0]);

        // A stored rate of 0 and one of 1,000,000,001 make the whole saved set fall back to the
        // defaults, and an empty accounts tag gives a balance of 0.
        CompoundTag rates = new CompoundTag();
        rates.putLong("coin_gold", 0);
        rates.putLong("banknote_5", 1_000_000_001L);
        world = new CompoundTag();
        world.put(EconomyRates.NAME, rates);
        world.put("arcane_economy_accounts", new CompoundTag());
        game = new Game(Path.of("target"), world, steve);
        assertArrayEquals(DEFAULT_VALUES, values(game));
        assertEquals(0, game.balance());
    }

    @Test
    void serverConfigSetsTheLimits(@TempDir Path runDir) throws Exception {
        Files.createDirectories(runDir.resolve("serverconfig"));
        Path file = runDir.resolve("serverconfig/arcane_economy-server.toml");
        // The config file sits in the run directory's serverconfig folder and sets a withdrawal
        // limit of 50 and a chip limit of 3.
        Files.writeString(file, "maxWithdrawPerOperation = 50\nmaxChipsPerPurchase = 3\n");
        Game game = new Game(runDir, new CompoundTag(), new GameProfile(UUID.randomUUID(), "Steve"))
                .open(ModItems.ATM.get());
        ArcaneEconomy.bank().addBalance(game.server, game.player.getUUID(), 100);
        game.press("Withdraw");
        assertTrue(game.shown().contains("Max per withdrawal: 50"));
        game.type(game.boxes().get(0), "51");
        game.press("Withdraw");
        assertEquals(new GuiGraphics.Text("Over the limit of 50", Game.RED), game.result());

        game = new Game(runDir, new CompoundTag(), new GameProfile(UUID.randomUUID(), "Steve"))
                .open(ModItems.CHIP_EXCHANGE.get());
        game.insert(Game.money(MoneyType.BANKNOTE_100), 1);
        // Four white chips are one more than the limit of 3.
        PacketDistributor.sendToServer(new Payloads.BuyChips(0, 4));
        assertEquals(new GuiGraphics.Text("Over the limit of 3", Game.RED), game.result());

        // Both 0 and 3000 fall outside the accepted ranges, so the defaults of 100000 and 500
        // apply.
        Files.writeString(file, "maxWithdrawPerOperation = 0\nmaxChipsPerPurchase = 3000\n");
        new Game(runDir, new CompoundTag(), new GameProfile(UUID.randomUUID(), "Steve"));
        assertEquals(100_000, ArcaneEconomyConfig.maxWithdraw());
        assertEquals(500, ArcaneEconomyConfig.maxChips());
        // With the file deleted, the withdrawal limit goes back to its default.
        Files.delete(file);
        new Game(runDir, new CompoundTag(), new GameProfile(UUID.randomUUID(), "Steve"));
        assertEquals(100_000, ArcaneEconomyConfig.maxWithdraw());
    }
}
