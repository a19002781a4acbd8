// Stand-in for Minecraft 26.1's Util (stubs/, not the game's code).
package net.minecraft.util;

public final class Util {
    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}
