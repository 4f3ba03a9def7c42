// Stand-in for NeoForge's RegisterMenuScreensEvent (see README): binds menu types to the screens the client opens for them.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.Event;

public class RegisterMenuScreensEvent extends Event {
    /**
     * Static, so screens bound through any instance share one map for the whole JVM; in NeoForge,
     * the event fills a map it is given, and ScreenConstructor belongs to MenuScreens.
     */
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();

    public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type,
                                                                           ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    public static Map<MenuType<?>, ScreenConstructor<?, ?>> screens() {
        return Collections.unmodifiableMap(SCREENS);
    }

    /** The screen bound to the menu's type, or null when none is. */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen create(M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(menu.getType());
        return constructor == null ? null : constructor.create(menu, inventory, title);
    }

    @FunctionalInterface
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
