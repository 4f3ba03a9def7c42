/*
 * Checks behaviour shared by both machines. A placed machine faces the player and uses up the held
 * item, and a right-click opens the matching menu and screen on both server and client. The
 * creative key opens the rate editor only for operators, and shift-click moves money between the
 * inventory and the input. Closing the screen returns the input, and payloads are ignored when
 * their machine is not open or its block is gone.
 */
package com.solnetec.arcaneeconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.arcaneeconomy.client.AtmScreen;
import com.solnetec.arcaneeconomy.client.ChipExchangeScreen;
import com.solnetec.arcaneeconomy.menu.AtmMenu;
import com.solnetec.arcaneeconomy.menu.ChipExchangeMenu;
import com.solnetec.arcaneeconomy.menu.MoneyMachineMenu;
import com.solnetec.arcaneeconomy.money.ChipColor;
import com.solnetec.arcaneeconomy.money.MoneyType;
import com.solnetec.arcaneeconomy.network.Payloads;
import com.solnetec.arcaneeconomy.registry.ModBlocks;
import com.solnetec.arcaneeconomy.registry.ModItems;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MachinesTest {

    @Test
    void placingAMachineFacesThePlayerAndUsesOneItem() throws Exception {
        Game game = new Game();
        // A yaw of 90 means the player looks west, so the placed machine faces east, back toward
        // the player.
        game.player.setYRot(90);
        assertEquals(InteractionResult.CONSUME, game.use(ModItems.ATM.get(), Game.FLOOR, Direction.UP));
        BlockState placed = game.server.overworld().getBlockState(Game.MACHINE);
        assertTrue(placed.is(ModBlocks.ATM.get()));
        assertEquals(Direction.EAST, placed.getValue(HorizontalDirectionalBlock.FACING));
        // Placing used up the only item in the selected slot.
        assertTrue(game.player.getInventory().getSelected().isEmpty());

        game.player.setYRot(0);
        // Placing on the ATM's top face puts the exchange one block higher, and a yaw of 0
        // (looking south) makes it face north.
        game.use(ModItems.CHIP_EXCHANGE.get(), Game.MACHINE, Direction.UP);
        BlockState exchange = game.server.overworld().getBlockState(Game.MACHINE.relative(Direction.UP));
        assertTrue(exchange.is(ModBlocks.CHIP_EXCHANGE.get()));
        assertEquals(Direction.NORTH, exchange.getValue(HorizontalDirectionalBlock.FACING));
    }

    @Test
    void rightClickOpensTheMachineOnBothSides() throws Exception {
        Game game = new Game().open(ModItems.ATM.get());
        assertInstanceOf(AtmMenu.class, game.player.containerMenu);
        AtmMenu clientMenu = assertInstanceOf(AtmMenu.class, game.client.player.containerMenu);
        // A plain right-click opens the normal screen, not the rate editor.
        assertFalse(clientMenu.configRequested());
        assertInstanceOf(AtmScreen.class, game.client.screen);
        String shown = game.shown();
        assertTrue(shown.contains("Player: Steve"), shown);
        assertTrue(shown.contains("Balance: 0"), shown);
        assertTrue(shown.contains("Put coins in the slot to deposit them"), shown);

        game = new Game().open(ModItems.CHIP_EXCHANGE.get());
        assertInstanceOf(ChipExchangeMenu.class, game.client.player.containerMenu);
        assertInstanceOf(ChipExchangeScreen.class, game.client.screen);
        assertTrue(game.shown().contains("Input"));
    }

    private static List<String> values(Game game) {
        return game.boxes().stream().map(EditBox::getValue).collect(Collectors.toList());
    }

    @Test
    void creativeKeyOpensTheRateEditorForOperatorsOnly() throws Exception {
        Game game = new Game();
        Item key = ModItems.CREATIVE_ATM_KEY.get();
        game.use(ModItems.ATM.get(), Game.FLOOR, Direction.UP);
        // Before the player is made an operator, the key fails, reports why and opens nothing on
        // either side.
        assertEquals(InteractionResult.FAIL, game.use(key, Game.MACHINE, Direction.NORTH));
        assertEquals("Only operators can do that", game.client.player.lastMessage.getString());
        assertNull(game.player.containerMenu);
        assertNull(game.client.screen);

        game.op();
        assertEquals(InteractionResult.CONSUME, game.use(key, Game.MACHINE, Direction.NORTH));
        assertTrue(((MoneyMachineMenu) game.client.player.containerMenu).configRequested());
        assertTrue(game.shown().contains("ATM coin values"));
        // The boxes hold the default money values in MoneyType order: silver coin 1, gold coin 5,
        // then the banknotes from 5 to 500.
        assertEquals(List.of("1", "5", "5", "10", "20", "25", "50", "100", "500"), values(game));

        game.server.overworld().setBlock(Game.FLOOR, new Block(BlockBehaviour.Properties.of()).defaultBlockState(), 3);
        // On a block that is not a machine, the key returns PASS and leaves the use to other
        // handlers.
        assertEquals(InteractionResult.PASS, game.use(key, Game.FLOOR, Direction.UP));

        game = new Game().op();
        game.use(ModItems.CHIP_EXCHANGE.get(), Game.FLOOR, Direction.UP);
        game.use(key, Game.MACHINE, Direction.NORTH);
        assertTrue(game.shown().contains("Chip prices"));
        // The exchange's editor shows the five default chip prices, white to purple.
        assertEquals(List.of("1", "5", "25", "100", "500"), values(game));
    }

    @Test
    void shiftClickMovesMoneyInAndOutOfTheInput() throws Exception {
        Game game = new Game().open(ModItems.ATM.get());
        Item gold = Game.money(MoneyType.COIN_GOLD);
        game.insert(gold, 10);
        MoneyMachineMenu clientMenu = (MoneyMachineMenu) game.client.player.containerMenu;
        assertTrue(clientMenu.inputContainer().getItem(0).is(gold));
        assertEquals(10, clientMenu.inputContainer().getItem(0).getCount());
        // Ten gold coins at 5 each show as 50 inserted.
        assertTrue(game.shown().contains("Inserted: 50"));
        // Shift-clicking slot 0, the input, moves all ten coins back into the inventory.
        game.shiftClick(0);
        assertEquals(10, game.count(gold));
        assertTrue(clientMenu.inputContainer().getItem(0).isEmpty());

        Item chip = ModItems.CHIPS.get(ChipColor.RED).get();
        game.insert(chip, 3);
        // The ATM input takes no chips, so the stack stays in inventory slot 9.
        assertEquals(3, game.player.getInventory().getItem(9).getCount());
        assertTrue(((MoneyMachineMenu) game.player.containerMenu).inputContainer().getItem(0).isEmpty());

        game = new Game().open(ModItems.CHIP_EXCHANGE.get());
        game.insert(chip, 3);
        // The exchange input does take chips.
        assertEquals(3, ((MoneyMachineMenu) game.player.containerMenu).inputContainer().getItem(0).getCount());
        game.shiftClick(0);
        // Once the chips are moved out, the same input takes money too.
        game.insert(gold, 2);
        assertEquals(2, ((MoneyMachineMenu) game.client.player.containerMenu).inputContainer().getItem(0).getCount());
    }

    @Test
    void closingTheScreenGivesTheInputBackOnce() throws Exception {
        Game game = new Game().open(ModItems.ATM.get());
        Item gold = Game.money(MoneyType.COIN_GOLD);
        game.insert(gold, 7);
        // Escape closes the screen, and the seven coins return exactly once, so the count is 7
        // rather than 14, and the client's copy in slot 0 matches.
        game.client.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(game.client.screen);
        assertNull(game.player.containerMenu);
        assertEquals(7, game.count(gold));
        ItemStack clientCopy = game.client.player.getInventory().getItem(0);
        assertTrue(clientCopy.is(gold));
        assertEquals(7, clientCopy.getCount());
    }

    @Test
    void payloadsForAMachineNotOpenOrGoneChangeNothing() throws Exception {
        Game game = new Game().open(ModItems.ATM.get());
        Item gold = Game.money(MoneyType.COIN_GOLD);
        game.insert(gold, 4);
        // Exchange and BuyChips are chip exchange actions, so sent while the ATM is open they
        // leave the four coins in the input.
        PacketDistributor.sendToServer(new Payloads.Exchange());
        PacketDistributor.sendToServer(new Payloads.BuyChips(0, 1));
        MoneyMachineMenu menu = (MoneyMachineMenu) game.player.containerMenu;
        assertEquals(4, menu.inputContainer().getItem(0).getCount());

        // With the block removed, even the ATM's own DepositAll is ignored, and the coins stay in
        // the menu's input.
        game.server.overworld().removeBlock(Game.MACHINE, false);
        PacketDistributor.sendToServer(new Payloads.DepositAll());
        assertEquals(0, game.balance());
        assertEquals(4, menu.inputContainer().getItem(0).getCount());
    }
}
