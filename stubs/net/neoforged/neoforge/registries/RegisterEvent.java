// Stand-in for NeoForge's RegisterEvent (see README): posted once on the mod bus; each DeferredRegister then creates its entries.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
