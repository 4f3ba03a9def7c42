/*
 * Drives the chip exchange as a player would. Money or chips placed in the input slot are traded
 * for the other kind at equal value, and a BuyChips payload buys a count of chips of one colour,
 * paid from the input with change given back. The refusal tests snapshot the input slot and the
 * inventory as text and then check that nothing moved.
 */
package com.solnetec.arcaneeconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.arcaneeconomy.money.ChipColor;
import com.solnetec.arcaneeconomy.money.EconomyRates;
import com.solnetec.arcaneeconomy.money.MoneyType;
import com.solnetec.arcaneeconomy.network.Payloads;
import com.solnetec.arcaneeconomy.registry.ModItems;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class ChipExchangeTest {

    private static Game exchange() throws Exception {
        return new Game().open(ModItems.CHIP_EXCHANGE.get());
    }

    private static Item chip(ChipColor color) {
        return ModItems.CHIPS.get(color).get();
    }

    /**
     * Slot 0 of the open menu is the exchange's input slot.
     */
    private static ItemStack input(Game game) {
        return game.player.containerMenu.slots.get(0).getItem();
    }

    /** The inventory and the input slot, as text. */
    private static String contents(Game game) {
        StringBuilder all = new StringBuilder(input(game).toString());
        for (int i = 0; i < 36; i++) {
            all.append(',').append(game.player.getInventory().getItem(i));
        }
        return all.toString();
    }

    /**
     * Full stacks of 500 banknotes in all 36 slots leave no empty slot and no stack that can grow.
     */
    private static void fillInventory(Game game) {
        for (int i = 0; i < 36; i++) {
            game.player.getInventory().setItem(i, new ItemStack(Game.money(MoneyType.BANKNOTE_500), 64));
        }
    }

    @Test
    void coinsExchangeForChipsOfTheSameValue() throws Exception {
        Game game = exchange();
        game.insert(Game.money(MoneyType.BANKNOTE_100), 4);
        GuiGraphics shown = game.render();
        // Four 100 banknotes are worth 400, which the preview shows as four black chips at the
        // default price of 100 each.
        assertTrue(shown.texts.stream().anyMatch(t -> t.text().equals("Value: 400")));
        assertTrue(shown.items.stream().anyMatch(s -> s.toString().equals("4 arcane_economy:chip_black")));
        game.press("Exchange");
        assertTrue(input(game).isEmpty());
        assertEquals(4, game.count(chip(ChipColor.BLACK)));
        assertEquals(new GuiGraphics.Text("Exchanged", Game.GREEN), game.result());
    }

    @Test
    void chipsExchangeForCoinsOfTheirPrice() throws Exception {
        Game game = exchange();
        game.insert(chip(ChipColor.GREEN), 3);
        game.press("Exchange");
        assertTrue(input(game).isEmpty());
        // Three green chips at the default price of 25 each come back as three 25 banknotes.
        assertEquals(3, game.count(Game.money(MoneyType.BANKNOTE_25)));
    }

    @Test
    void refusedExchangesChangeNothing() throws Exception {
        Game game = exchange();
        game.press("Exchange");
        assertEquals(new GuiGraphics.Text("Nothing to exchange", Game.RED), game.result());

        // With every chip priced at 3, only multiples of 3 can be exchanged, so a gold coin worth
        // 5 is refused.
        long[] threes = new long[ChipColor.values().length];
        Arrays.fill(threes, 3);
        EconomyRates.get(game.server).setChipPrices(threes);
        game.insert(Game.money(MoneyType.COIN_GOLD), 1);
        String before = contents(game);
        game.press("Exchange");
        assertEquals(new GuiGraphics.Text("That value can't be exchanged exactly", Game.RED), game.result());
        assertEquals(before, contents(game));

        // A new game puts the prices back at their defaults, so the 100 note would become one
        // black chip, but the full inventory has no room for it.
        game = exchange();
        game.insert(Game.money(MoneyType.BANKNOTE_100), 1);
        fillInventory(game);
        before = contents(game);
        game.press("Exchange");
        assertEquals(new GuiGraphics.Text("Your inventory is too full", Game.RED), game.result());
        assertEquals(before, contents(game));
    }

    @Test
    void buyingChipsPaysFromTheInputAndGivesChange() throws Exception {
        Game game = exchange();
        // Two 20 notes sit in the input. Two red chips cost 2 × 5 = 10, so one note is spent and
        // its 10 of change comes back as a 10 banknote, leaving one note in the input.
        game.insert(Game.money(MoneyType.BANKNOTE_20), 2);
        PacketDistributor.sendToServer(new Payloads.BuyChips(ChipColor.RED.ordinal(), 2));
        assertEquals(2, game.count(chip(ChipColor.RED)));
        assertEquals(1, input(game).getCount());
        assertEquals(1, game.count(Game.money(MoneyType.BANKNOTE_10)));
        assertEquals(new GuiGraphics.Text("Bought 2 chips for 10", Game.GREEN), game.result());
    }

    @Test
    void refusedPurchasesChangeNothing() throws Exception {
        Game game = exchange();
        game.insert(Game.money(MoneyType.COIN_GOLD), 1);
        String before = contents(game);
        // Each row holds a colour ordinal, a chip count and the expected message. Ordinals -1 and
        // 5 fall outside the five colours, a count of 0 is invalid, 501 is over the default limit
        // of 500, and two red chips cost 10 while the input holds only a gold coin worth 5.
        List<Object[]> refusals = List.of(
                new Object[] {-1, 1, "Invalid amount"}, new Object[] {5, 1, "Invalid amount"},
                new Object[] {0, 0, "Invalid amount"}, new Object[] {0, 501, "Over the limit of 500"},
                new Object[] {ChipColor.RED.ordinal(), 2, "Not enough coins: the chips cost 10"});
        for (Object[] refusal : refusals) {
            PacketDistributor.sendToServer(new Payloads.BuyChips((int) refusal[0], (int) refusal[1]));
            assertEquals(new GuiGraphics.Text((String) refusal[2], Game.RED), game.result());
            assertEquals(before, contents(game));
        }

        // With every money type worth 2, one white chip costs 1 out of the gold coin's 2, and
        // change of 1 can't be paid in coins worth 2.
        long[] twos = new long[MoneyType.values().length];
        Arrays.fill(twos, 2);
        EconomyRates.get(game.server).setMoneyValues(twos);
        PacketDistributor.sendToServer(new Payloads.BuyChips(ChipColor.WHITE.ordinal(), 1));
        assertEquals(new GuiGraphics.Text("No exact change can be given", Game.RED), game.result());
        assertEquals(before, contents(game));

        // Two white chips cost exactly the coin's 2, so no change is due, and only the full
        // inventory stops the purchase.
        fillInventory(game);
        before = contents(game);
        PacketDistributor.sendToServer(new Payloads.BuyChips(ChipColor.WHITE.ordinal(), 2));
        assertEquals(new GuiGraphics.Text("Your inventory is too full", Game.RED), game.result());
        assertEquals(before, contents(game));
    }
}
