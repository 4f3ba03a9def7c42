package com.solnetec.arcaneeconomy;

import com.mojang.authlib.GameProfile;
import com.solnetec.arcaneeconomy.money.MoneyType;
import com.solnetec.arcaneeconomy.registry.ModItems;

import host.ExampleHost;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import org.lwjgl.glfw.GLFW;

/** The example host's game, driven as a player would: place, right-click, press, type, read the screen. */
final class Game {
    /** The screens' colors for a success and a failure. */
    static final int GREEN = -8922714;
    static final int RED = -34953;
    static final BlockPos FLOOR = new BlockPos(0, 63, 0);
    static final BlockPos MACHINE = new BlockPos(0, 64, 0);

    final MinecraftServer server;
    final ServerPlayer player;
    final Minecraft client;

    Game() throws Exception {
        this(Path.of("target"), new CompoundTag(), new GameProfile(UUID.randomUUID(), "Steve"));
    }

    Game(Path runDir, CompoundTag world, GameProfile profile) throws Exception {
        server = ExampleHost.start(runDir, world, profile);
        player = server.getPlayerList().getPlayers().get(0);
        client = Minecraft.getInstance();
    }

    Game op() {
        server.getPlayerList().op(player.getGameProfile());
        return this;
    }

    long balance() {
        return ArcaneEconomy.bank().getBalance(server, player.getUUID());
    }

    static Item money(MoneyType type) {
        return ModItems.MONEY.get(type).get();
    }

    /** Uses the item, held in the selected hotbar slot, on a face of the block at pos. */
    InteractionResult use(Item item, BlockPos pos, Direction face) {
        player.getInventory().setItem(player.getInventory().selected, new ItemStack(item));
        return item.useOn(new UseOnContext(player, new BlockHitResult(face, pos)));
    }

    /** Places the machine of the given block item on the floor and right-clicks it. */
    Game open(Item machine) {
        use(machine, FLOOR, Direction.UP);
        rightClick(player);
        return this;
    }

    /** Right-clicks the machine with an empty hand. */
    void rightClick(ServerPlayer who) {
        server.overworld().getBlockState(MACHINE).useWithoutItem(server.overworld(), who,
                new BlockHitResult(Direction.NORTH, MACHINE));
    }

    /** Shift-clicks a stack from the inventory into the machine's input, as the player would. */
    void insert(Item item, int count) {
        player.getInventory().setItem(9, new ItemStack(item, count));
        shiftClick(client.player.containerMenu.slots.size() - 36);
    }

    void shiftClick(int slot) {
        client.gameMode.handleInventoryMouseClick(client.player.containerMenu.containerId, slot, 0,
                ClickType.QUICK_MOVE, client.player);
    }

    GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        client.screen.render(graphics, 0, 0, 0);
        return graphics;
    }

    /** Every text the open screen draws, a line each. */
    String shown() {
        return render().texts.stream().map(GuiGraphics.Text::text).collect(Collectors.joining("\n"));
    }

    /** The last action's result as the screen shows it: its one or two wrapped lines, joined, and their color. */
    GuiGraphics.Text result() {
        List<GuiGraphics.Text> texts = render().texts;
        GuiGraphics.Text last = texts.get(texts.size() - 1);
        GuiGraphics.Text before = texts.get(texts.size() - 2);
        return before.color() == last.color() && (last.color() == GREEN || last.color() == RED)
                ? new GuiGraphics.Text(before.text() + " " + last.text(), last.color()) : last;
    }

    /** Clicks the visible, active widget with this label. */
    void press(String label) {
        AbstractWidget widget = client.screen.children().stream()
                .filter(w -> w.visible && w.active && w.getMessage().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label));
        click(widget);
    }

    /** Clicks the widget on the frame the player sees, as the game renders one before each click. */
    void click(AbstractWidget widget) {
        render();
        client.screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
    }

    /** The visible edit boxes, top to bottom. */
    List<EditBox> boxes() {
        return client.screen.children().stream().filter(w -> w.visible && w instanceof EditBox)
                .map(w -> (EditBox) w).collect(Collectors.toList());
    }

    /** Clicks the box, deletes what it holds and types the text. */
    void type(EditBox box, String text) {
        click(box);
        while (box.canConsumeInput() && !box.getValue().isEmpty()) {
            client.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        }
        for (char c : text.toCharArray()) {
            client.screen.charTyped(c, 0);
        }
    }

    int count(Item item) {
        int total = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            total += stack.is(item) ? stack.getCount() : 0;
        }
        return total;
    }
}
