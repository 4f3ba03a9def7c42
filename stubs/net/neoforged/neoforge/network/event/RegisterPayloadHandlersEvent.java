// Stand-in for NeoForge's RegisterPayloadHandlersEvent (see README).
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /** One client and server share the stand-in's JVM, so the version is never negotiated. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
