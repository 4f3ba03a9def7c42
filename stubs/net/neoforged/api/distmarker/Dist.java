// Stand-in for NeoForge's Dist (see README): the stand-in runs the client side only beside its server.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
