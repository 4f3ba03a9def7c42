/*
 * Drives the ATM through its screen as a player would. The tests check deposits, withdrawals and
 * refusals against the bank balance, the player's inventory and the coloured result line the
 * screen draws. Each test opens a new game with an ATM placed and opened, so the balance starts at
 * zero unless the test adds to it.
 */
package com.solnetec.arcaneeconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.arcaneeconomy.money.ChipColor;
import com.solnetec.arcaneeconomy.money.EconomyRates;
import com.solnetec.arcaneeconomy.money.MoneyType;
import com.solnetec.arcaneeconomy.registry.ModItems;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class AtmTest {
    private static Game atm() throws Exception {
        return new Game().open(ModItems.ATM.get());
    }

    /**
     * Slot 0 of the open menu is the machine's input slot, where inserted money lands.
     */
    private static ItemStack input(Game game) {
        return game.player.containerMenu.slots.get(0).getItem();
    }

    @Test
    void depositPaysTheInputIntoTheBalance() throws Exception {
        Game game = atm();
        game.insert(Game.money(MoneyType.COIN_GOLD), 7);
        game.press("Deposit");
        // Seven gold coins at the default value of 5 each deposit 7 × 5 = 35.
        assertEquals(35, game.balance());
        assertTrue(input(game).isEmpty());
        assertEquals(new GuiGraphics.Text("Deposited 35", Game.GREEN), game.result());
        assertTrue(game.shown().contains("Balance: 35"));

        game.insert(Game.money(MoneyType.BANKNOTE_100), 2);
        game.press("Deposit");
        // Two 100 banknotes add 200 to the earlier 35.
        assertEquals(235, game.balance());
        assertTrue(game.shown().contains("Balance: 235"));

        // The input was emptied by the last deposit, so a third press is refused and the balance
        // stays at 235.
        game.press("Deposit");
        assertEquals(235, game.balance());
        assertEquals(new GuiGraphics.Text("Nothing to deposit", Game.RED), game.result());
    }

    @Test
    void withdrawPaysTheAmountOutInCoins() throws Exception {
        Game game = atm();
        ArcaneEconomy.bank().addBalance(game.server, game.player.getUUID(), 100);
        game.press("Withdraw");
        // The limit is drawn with the default locale's digit grouping, so the expected text is
        // formatted the same way.
        assertTrue(game.shown().contains("Max per withdrawal: " + NumberFormat.getIntegerInstance().format(100_000)));
        game.type(game.boxes().get(0), "37");
        // The preview splits 37 into one 25 note, one 10 note and two silver coins worth 1 each,
        // listed from the smallest value up.
        assertEquals(List.of("2 arcane_economy:coin_silver", "1 arcane_economy:banknote_10",
                "1 arcane_economy:banknote_25"), game.render().items.stream().map(ItemStack::toString).toList());
        game.press("Withdraw");
        assertEquals(63, game.balance());
        assertEquals(2, game.count(Game.money(MoneyType.COIN_SILVER)));
        assertEquals(1, game.count(Game.money(MoneyType.BANKNOTE_10)));
        assertEquals(1, game.count(Game.money(MoneyType.BANKNOTE_25)));
        assertEquals(new GuiGraphics.Text("Withdrew 37", Game.GREEN), game.result());
        assertTrue(game.shown().contains("Balance: 63"));
    }

    @Test
    void refusedWithdrawalsChangeNothing() throws Exception {
        Game game = atm();
        ArcaneEconomy.bank().addBalance(game.server, game.player.getUUID(), 100);
        game.press("Withdraw");
        // Fills slots 0 to 34 with full stacks of chips, leaving slot 35 as the only free slot, so
        // any payout that needs two new stacks has nowhere to go.
        for (int i = 0; i < 35; i++) {
            game.player.getInventory().setItem(i, new ItemStack(ModItems.CHIPS.get(ChipColor.RED).get(), 64));
        }
        String before = inventory(game);
        // The box drops non-digit characters, so it stays empty and Withdraw reports an invalid
        // amount.
        game.type(game.boxes().get(0), "abc");
        assertEquals("", game.boxes().get(0).getValue());
        game.press("Withdraw");
        assertEquals(new GuiGraphics.Text("Invalid amount", Game.RED), game.result());

        // Each pair is the typed amount and the expected refusal: 0 is invalid, 100001 is one over
        // the default limit, 101 is more than the balance of 100, and 60 needs a 50 note and a 10
        // note but only one slot is free.
        String[][] refusals = {{"0", "Invalid amount"}, {"100001", "Over the limit of 100000"},
                {"101", "Insufficient funds"}, {"60", "Your inventory is too full"}};
        for (String[] refusal : refusals) {
            game.type(game.boxes().get(0), refusal[0]);
            game.press("Withdraw");
            assertEquals(new GuiGraphics.Text(refusal[1], Game.RED), game.result());
        }
        // With every money type worth 2, an odd amount such as 3 can't be made from any mix of
        // coins.
        long[] twos = new long[MoneyType.values().length];
        Arrays.fill(twos, 2);
        EconomyRates.get(game.server).setMoneyValues(twos);
        game.type(game.boxes().get(0), "3");
        game.press("Withdraw");
        assertEquals(new GuiGraphics.Text("That amount can't be paid exactly in coins", Game.RED), game.result());
        // None of the refusals changed the balance or any inventory slot.
        assertEquals(100, game.balance());
        assertEquals(before, inventory(game));
    }

    /**
     * Slots 0 to 35 as one string, for comparing the inventory before and after.
     */
    private static String inventory(Game game) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 36; i++) {
            all.append(game.player.getInventory().getItem(i)).append(',');
        }
        return all.toString();
    }
}
