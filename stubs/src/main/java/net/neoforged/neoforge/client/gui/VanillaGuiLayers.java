// Stand-in for NeoForge's VanillaGuiLayers (stubs/, not NeoForge's code): the ids of the game's
// HUD layers.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

/**
 * Holds only some of NeoForge's layer ids; the real class has more, such as the crosshair.
 */
public final class VanillaGuiLayers {
    public static final Identifier EFFECTS = Identifier.withDefaultNamespace("effects");
    public static final Identifier PLAYER_HEALTH = Identifier.withDefaultNamespace("player_health");
    public static final Identifier CONTEXTUAL_INFO_BAR = Identifier.withDefaultNamespace("contextual_info_bar");
    public static final Identifier CONTEXTUAL_INFO_BAR_BACKGROUND = Identifier.withDefaultNamespace("contextual_info_bar_background");
    public static final Identifier EXPERIENCE_LEVEL = Identifier.withDefaultNamespace("experience_level");
    public static final Identifier FOOD_LEVEL = Identifier.withDefaultNamespace("food_level");
    public static final Identifier ARMOR_LEVEL = Identifier.withDefaultNamespace("armor_level");
    public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");
}
