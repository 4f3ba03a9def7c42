package com.solnetec.arcaneeconomy.menu;

import com.solnetec.arcaneeconomy.ArcaneEconomy;
import com.solnetec.arcaneeconomy.money.MoneyMath;
import com.solnetec.arcaneeconomy.money.MoneyType;
import com.solnetec.arcaneeconomy.network.Payloads;
import com.solnetec.arcaneeconomy.registry.ModItems;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Núcleo compartido de los menús de las máquinas de dinero, con un BUFFER
 * INTERNO de entrada que se devuelve al jugador al cerrar el menú.
 * Aquí viven la sincronización de equivalencias, las consultas de datos
 * mostrados y las ayudas de inventario (conteo/consumo/plan de salida/entrega).
 */
public abstract class MoneyMachineMenu extends AbstractContainerMenu {
    /**
     * 27 main-grid slots plus 9 hotbar slots, which are inventory indices 0..35. planDelivery
     * copies only these and commitDelivery writes only these, so armor and offhand are never
     * touched.
     */
    private static final int MAIN_INVENTORY_SIZE = 36;

    private final ContainerLevelAccess access;
    private final BlockPos pos;
    /**
     * Número de slots de entrada (el resto del menú son los de inventario).
     */
    private final int inputSlots;
    private final boolean configRequested;
    protected final Container input;
    /**
     * Snapshot de solo lectura enviado por el servidor.
     */
    private Payloads.MachineState clientState;
    /**
     * Si es false, los slots de entrada quedan inactivos.
     */
    private boolean inputsActive = true;

    protected MoneyMachineMenu(MenuType<?> type, int containerId, Inventory inventory, BlockPos pos,
                               int inputSlots, int inputX, int inputY, int inventoryY, boolean configRequested) {
        super(type, containerId);
        this.pos = pos;
        this.inputSlots = inputSlots;
        this.configRequested = configRequested;
        this.input = new SimpleContainer(inputSlots);
        this.access = ContainerLevelAccess.create(inventory.player.level(), pos);
        for (int i = 0; i < inputSlots; i++) {
            // A single input slot sits exactly at inputX. Several are spaced 18 pixels apart, so
            // the third lands at inputX + 36.
            int slotX = inputSlots == 1 ? inputX : inputX + i * 18;
            addSlot(new InputSlot(input, i, slotX, inputY));
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // col + row * 9 + 9 maps the three grid rows to inventory indices 9..35. The
                // hotbar (0..8) is added after them, 58 pixels below the grid top.
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, inventoryY + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, inventoryY + 58));
        }
    }

    public int inputSlotCount() {
        return inputSlots;
    }

    public boolean configRequested() {
        return configRequested;
    }

    /**
     * Qué slots de entrada pueden recibir ítems.
     */
    protected boolean canInput(ItemStack stack) {
        return ModItems.moneyTypeOf(stack) != null;
    }

    /**
     * Bloque de la máquina, para comprobar alcance en el contenedor.
     */
    protected abstract Block machineBlock();

    /**
     * Nombre legible para los registros de transacciones.
     */
    protected abstract String machineName();

    /**
     * Cantidad de equivalencias/precios editables de esta máquina.
     */
    public abstract int rateCount();

    /**
     * Aplica y persiste (server) las nuevas equivalencias.
     */
    protected abstract void applyRates(MinecraftServer server, long[] values);

    /**
     * Snapshot (server) del estado de la máquina.
     */
    protected abstract Payloads.MachineState buildState(ServerPlayer player);

    /**
     * Slot de entrada: filtra por ítem y se puede desactivar.
     */
    private class InputSlot extends Slot {
        InputSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return canInput(stack);
        }

        @Override
        public boolean isActive() {
            return inputsActive;
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, machineBlock());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Menu slots 0..inputSlots-1 are the input buffer and the rest are the player inventory.
        // Buffer stacks move back filling from the end. Inventory stacks only enter the buffer if
        // canInput accepts them.
        if (index < inputSlots) {
            if (!moveItemStackTo(stack, inputSlots, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!canInput(stack) || !moveItemStackTo(stack, 0, inputSlots, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returning EMPTY when nothing moved tells the shift-click caller to stop, so it does not
        // retry the same slot forever.
        if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, stack);
        return original;
    }

    // SERVIDOR: buffer / mostrar

    /**
     * Vacía el buffer al cerrar el menú (el dinero vuelve al jugador).
     */
    @Override
    public void removed(Player player) {
        super.removed(player);
        if (!player.level().isClientSide) {
            // Server only, so the buffer is handed back once from the authoritative side and the
            // client copy moves nothing.
            clearContainer(player, input);
        }
    }

    public Payloads.MachineState clientState() {
        return clientState;
    }

    public void setClientState(Payloads.MachineState state) {
        this.clientState = state;
    }

    public void setInputsActive(boolean active) {
        this.inputsActive = active;
    }

    public Container inputContainer() {
        return input;
    }

    /**
     * Índice (en el snapshot) del valor de la primera denominación.
     */
    protected int moneyValuesOffset() {
        return 0;
    }

    public List<Long> displayedRates() {
        // Stays empty until a snapshot with at least rateCount values arrives. The rates are
        // always the first rateCount entries.
        return clientState != null && clientState.values().size() >= rateCount()
                ? clientState.values().subList(0, rateCount()) : List.of();
    }

    /**
     * Valor de una denominación tal y como se muestra.
     */
    public long displayedMoneyValue(MoneyType type) {
        // Snapshot position is offset plus enum ordinal. With no snapshot, or a shorter list, the
        // denomination shows as 0.
        int i = moneyValuesOffset() + type.ordinal();
        return clientState != null && i < clientState.values().size() ? clientState.values().get(i) : 0L;
    }

    /**
     * Total mostrado con la VALORACIÓN ACTUAL de la máquina, para feedback inmediato.
     */
    public long displayedInsertedValue() {
        long total = 0;
        for (int i = 0; i < inputSlots; i++) {
            ItemStack s = input.getItem(i);
            MoneyType t = ModItems.moneyTypeOf(s);
            // Non-money items are skipped. Values come from the last snapshot, so this can lag
            // behind the server's current rates.
            if (t != null) total += s.getCount() * displayedMoneyValue(t);
        }
        return total;
    }

    /**
     * Envía al jugador el snapshot actual de la máquina.
     */
    public void sendState(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, buildState(player));
    }

    public static void broadcastState(MinecraftServer server) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            // Only players who currently have a money machine menu open receive the new state.
            if (p.containerMenu instanceof MoneyMachineMenu menu) {
                menu.sendState(p);
            }
        }
    }

    // SERVIDOR: mensajes y registros

    protected static void ok(ServerPlayer player, String key, String... args) {
        PacketDistributor.sendToPlayer(player, new Payloads.ActionResult(true,
                "message.arcane_economy." + key, List.of(args)));
    }

    protected static void fail(ServerPlayer player, String key, String... args) {
        PacketDistributor.sendToPlayer(player, new Payloads.ActionResult(false,
                "message.arcane_economy." + key, List.of(args)));
    }

    /**
     * Avisa al jugador de un error interno.
     */
    public void sendInternalError(ServerPlayer player) {
        fail(player, "internal_error");
    }

    /**
     * Registro común de transacciones y cambios de equivalencias.
     */
    protected void logTx(ServerPlayer player, String action, String details) {
        ArcaneEconomy.LOGGER.info("[{}] {} ({}) {} en {}: {}",
                machineName(), player.getGameProfile().getName(), player.getUUID(), action, pos, details);
    }

    protected static String describe(long[] counts) {
        StringBuilder sb = new StringBuilder();
        for (MoneyType t : MoneyType.values()) {
            // counts must be indexed by MoneyType ordinal and be at least that long. For example,
            // counts[0]=2 and counts[2]=1 gives "coin_silver x2, banknote_5 x1". All zeros gives
            // "-".
            if (counts[t.ordinal()] > 0) {
                if (!sb.isEmpty()) sb.append(", ");
                sb.append(t.id()).append(" x").append(counts[t.ordinal()]);
            }
        }
        return sb.isEmpty() ? "-" : sb.toString();
    }

    protected static boolean isOp(ServerPlayer player) {
        // Lo decide la lista de OP del servidor.
        return player.server.getPlayerList().isOp(player.getGameProfile());
    }

    /**
     * Cambio de equivalencias: OP + conteo/rango validado + persistencia + log.
     */
    public void updateRates(ServerPlayer player, List<Long> values) {
        // Permission is checked before the values, so a non-OP is rejected and logged even if the
        // data is valid.
        if (!isOp(player)) {
            ArcaneEconomy.LOGGER.warn("[{}] {} ({}) intento cambiar equivalencias SIN ser OP: rechazado",
                    machineName(), player.getGameProfile().getName(), player.getUUID());
            fail(player, "no_permission");
            return;
        }
        if (values.size() != rateCount()) {
            fail(player, "invalid_rates");
            return;
        }
        // Rates are applied only after every entry passes, so a single null or out-of-range value
        // leaves all rates unchanged.
        long[] arr = new long[values.size()];
        for (int i = 0; i < arr.length; i++) {
            Long v = values.get(i);
            if (v == null || !MoneyMath.validRate(v)) {
                fail(player, "invalid_rates");
                return;
            }
            arr[i] = v;
        }
        // The rates are persisted before logging and confirming. The broadcast comes last so every
        // open machine shows the saved values.
        applyRates(player.server, arr);
        logTx(player, "cambio de equivalencias", Arrays.toString(arr));
        ok(player, "config_saved");
        broadcastState(player.server);
    }

    // AUXILIARES DE TRANSACCIÓN

    protected long[] countInput() {
        long[] counts = new long[MoneyType.values().length];
        for (int i = 0; i < inputSlots; i++) {
            ItemStack s = input.getItem(i);
            MoneyType t = ModItems.moneyTypeOf(s);
            // Stacks of the same denomination in different slots are summed. Items that are not
            // money are ignored.
            if (t != null) counts[t.ordinal()] += s.getCount();
        }
        return counts;
    }

    protected void removeFromInput(long[] toRemove) {
        // Cloned so the caller's array is untouched. Earlier slots are drained first, and any
        // amount the buffer cannot supply is simply left over.
        long[] left = toRemove.clone();
        for (int i = 0; i < inputSlots; i++) {
            ItemStack s = input.getItem(i);
            MoneyType t = ModItems.moneyTypeOf(s);
            if (t == null || left[t.ordinal()] <= 0) continue;
            // The cast is safe because take never exceeds the stack's own count.
            int take = (int) Math.min(s.getCount(), left[t.ordinal()]);
            s.shrink(take);
            left[t.ordinal()] -= take;
            if (s.isEmpty()) input.setItem(i, ItemStack.EMPTY);
        }
        input.setChanged();
    }

    /**
     * Par ítem + cantidad de la salida de una transacción.
     */
    protected record Output(Item item, long count) {
    }

    /**
     * Añade al plan el dinero de salida (una entrada por denominación usada).
     */
    protected static void addMoneyOutputs(List<Output> outputs, long[] counts) {
        for (MoneyType t : MoneyType.values()) {
            if (counts[t.ordinal()] > 0) {
                // One entry per denomination, and its count may exceed a stack size; planDelivery
                // splits it.
                outputs.add(new Output(ModItems.MONEY.get(t).get(), counts[t.ordinal()]));
            }
        }
    }

    /**
     * Plan de entrega: combina con stacks PARCIALES y completa con vacíos;
     * o todo cabe, o null (NO se entrega nada y nada se pierde).
     */
    protected static ItemStack[] planDelivery(Player player, List<Output> outputs) {
        long totalItems = 0;
        for (Output o : outputs) totalItems += o.count();
        // Cheap bound: at most 36 * 64 = 2304 items can ever fit. Stacks with a smaller maximum
        // are still caught by the per-output check below.
        if (totalItems > (long) MAIN_INVENTORY_SIZE * 64) return null; // más de un inventario entero

        Inventory inv = player.getInventory();
        ItemStack[] slots = new ItemStack[MAIN_INVENTORY_SIZE];
        // The plan works on copies, so a plan that fails leaves the real inventory unchanged.
        for (int i = 0; i < slots.length; i++) slots[i] = inv.getItem(i).copy();

        for (Output o : outputs) {
            if (o.count() <= 0) continue;
            ItemStack proto = new ItemStack(o.item());
            int max = proto.getMaxStackSize();
            long left = o.count();
            for (int i = 0; i < slots.length && left > 0; i++) {
                ItemStack s = slots[i];
                // The first pass tops up matching partial stacks and the second fills empty slots.
                // Example: 100 coins with a 40-coin stack present and max 64 gives 24 onto that
                // stack, then 64 and 12 into two empty slots.
                if (!s.isEmpty() && s.getCount() < max && ItemStack.isSameItemSameComponents(s, proto)) {
                    int add = (int) Math.min(max - s.getCount(), left);
                    s.grow(add);
                    left -= add;
                }
            }
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (slots[i].isEmpty()) {
                    int add = (int) Math.min(max, left);
                    slots[i] = new ItemStack(o.item(), add);
                    left -= add;
                }
            }
            // If any single output does not fit, the whole plan is discarded.
            if (left > 0) return null;
        }
        return slots;
    }

    protected static void commitDelivery(Player player, ItemStack[] plan) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < plan.length; i++) {
            // Only slots whose contents changed are written back.
            if (!ItemStack.matches(inv.getItem(i), plan[i])) inv.setItem(i, plan[i]);
        }
        inv.setChanged();
    }
}
