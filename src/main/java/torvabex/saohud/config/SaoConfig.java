/*
 * Declares the mod's client settings on one ModConfigSpec builder, freezes them into SPEC, and
 * copies the current values into plain static fields whenever a ModConfigEvent reaches onLoad.
 * Booleans and ints are copied as they are and doubles are narrowed to float, while every color
 * entry is a hex string decoded to a packed int through parseColor. The static fields start at
 * Java defaults (false, 0, 0.0f) rather than the spec defaults, so they hold real settings only
 * after the first config event has run.
 */
package torvabex.saohud.config;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import torvabex.saohud.SAOHUD;

@EventBusSubscriber(modid = SAOHUD.MOD_ID)
public class SaoConfig {
    /**
     * Every define call below appends an entry to this builder; static fields initialize in
     * textual order, so all entries are registered before BUILDER.build() runs for SPEC.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // Main Toggles
    public static final ModConfigSpec.BooleanValue HIDE_VANILLA_HUNGER = BUILDER.comment("Whether to hide the vanilla hunger bar").define("hideVanillaHunger", true);
    public static final ModConfigSpec.BooleanValue HIDE_VANILLA_ARMOR = BUILDER.comment("Whether to hide the vanilla armor bar").define("hideVanillaArmor", true);
    public static final ModConfigSpec.BooleanValue HP_BAR_ENABLED = BUILDER.comment("Whether the health bar is visible").define("hpBarEnabled", true);
    public static final ModConfigSpec.BooleanValue PLAYER_NAME_ENABLED = BUILDER.comment("Whether the player name is visible").define("playerNameEnabled", false);
    public static final ModConfigSpec.BooleanValue ENABLE_SAO_FONT = BUILDER.comment("Enable custom SAO Font for text").define("enableSaoFont", true);
    public static final ModConfigSpec.BooleanValue CUSTOM_HOTBAR_ENABLED = BUILDER.comment("Enable custom SAO hotbar").define("customHotbarEnabled", false);
    public static final ModConfigSpec.BooleanValue VERTICAL_HOTBAR_ENABLED = BUILDER.comment("Enable vertical hotbar on the right side").define("verticalHotbarEnabled", false);

    // Colors
    public static final ModConfigSpec.ConfigValue<String> HP_BAR_GAIN_INDICATOR_COLOR = BUILDER.comment("Color of the health gain indicator (Hex format)").define("hpBarGainIndicatorColor", "#FFFFFF");
    /**
     * Color entries are free strings with no format check in the spec; malformed text is only
     * handled later, when parseColor falls back to white.
     */
    public static final ModConfigSpec.ConfigValue<String> HP_BAR_LOSS_INDICATOR_COLOR = BUILDER.comment("Color of the health loss indicator (Hex format)").define("hpBarLossIndicatorColor", "#D51F1F");

    // Бар
    public static final ModConfigSpec.DoubleValue HP_BAR_SCALE_PLAYER = BUILDER.comment("Scale of the player's health bar").defineInRange("hpBarScalePlayer", 0.3, 0.0, 10.0);
    /**
     * ModConfigSpec treats values outside the bounds as invalid, so a loaded scale lies between
     * 0.0 and 10.0, and 0.0 itself is accepted.
     */
    public static final ModConfigSpec.DoubleValue HP_BAR_SCALE_OTHERS = BUILDER.comment("Scale of other entities' health bars").defineInRange("hpBarScaleOthers", 1.0, 0.0, 10.0);
    public static final ModConfigSpec.ConfigValue<String> HP_BAR_FULL_COLOR = BUILDER.comment("Color of the health bar when full (Hex format)").define("hpBarFullColor", "#82DF1D");
    public static final ModConfigSpec.ConfigValue<String> HP_BAR_EMPTY_COLOR = BUILDER.comment("Color of the health bar when empty (Hex format)").define("hpBarEmptyColor", "#D51F1F");
    public static final ModConfigSpec.ConfigValue<String> HP_BAR_BACKGROUND_COLOR = BUILDER.comment("Background color of the health bar (Hex format)").define("hpBarBackgroundColor", "#FFFFFF");
    /**
     * Accepted range is 1 to 128 inclusive with default 32; onLoad copies the int unchanged into
     * renderDistance.
     */
    public static final ModConfigSpec.IntValue RENDER_DISTANCE = BUILDER.comment("Maximum distance to render health bars").defineInRange("renderDistance", 32, 1, 128);
    /**
     * Accepted range is 4 to 128 inclusive with default 24; onLoad copies the int unchanged into
     * hpBarPolyCount.
     */
    public static final ModConfigSpec.IntValue HP_BAR_POLY_COUNT = BUILDER.comment("Number of polygons to use for the curved health bar").defineInRange("hpBarPolyCount", 24, 4, 128);

    // Player Health Bar Offset
    public static final ModConfigSpec.DoubleValue HP_BAR_PLAYER_Y_OFFSET = BUILDER.comment("Adjusts the Y position of the player's health bar. Positive values move it up.").defineInRange("hpBarPlayerYOffset", 0.0, -1.0, 1.0);
    /**
     * Angular offset limited to -90.0 through 90.0, while the Y offset above is limited to -1.0
     * through 1.0; both are narrowed to float in onLoad.
     */
    public static final ModConfigSpec.DoubleValue HP_BAR_PLAYER_X_OFFSET = BUILDER.comment("Adjusts the X position (angular offset) of the player's health bar. Positive values move it clockwise.").defineInRange("hpBarPlayerXOffset", 0.0, -90.0, 90.0);

    public static final ModConfigSpec.ConfigValue<String> HUNGER_BAR_WARNING_COLOR = BUILDER.comment("Warning color for low hunger").define("hungerBarWarningColor", "#D51F1F");
    public static final ModConfigSpec.ConfigValue<String> HUNGER_BAR_SATURATION_COLOR = BUILDER.comment("Color for saturation").define("hungerBarSaturationColor", "#FFBE25");
    public static final ModConfigSpec.ConfigValue<String> HUNGER_BAR_FULL_COLOR = BUILDER.comment("Color for full hunger").define("hungerBarFullColor", "#0086C1");
    public static final ModConfigSpec.ConfigValue<String> HUNGER_BAR_EMPTY_COLOR = BUILDER.comment("Color for empty hunger").define("hungerBarEmptyColor", "#939393");

    // Status Bar
    public static final ModConfigSpec.DoubleValue EFFECT_INDICATOR_BASE_SIZE = BUILDER.comment("Base size of the effect indicator").defineInRange("effectIndicatorBaseSize", 1.0, 0.0, 10.0);
    /**
     * The ranges differ: the icon size accepts 0.0 to 5.0 while the base size above accepts up to
     * 10.0.
     */
    public static final ModConfigSpec.DoubleValue EFFECT_INDICATOR_ICON_SIZE = BUILDER.comment("Size of the effect indicator icon relative to the background").defineInRange("effectIndicatorIconSize", 0.7, 0.0, 5.0);
    public static final ModConfigSpec.BooleanValue NPC_INDICATOR_ENABLED = BUILDER.comment("Whether the NPC indicator (cursor) is visible above entities").define("npcIndicatorEnabled", true);

    // Colors
    public static final ModConfigSpec.ConfigValue<String> EFFECT_INDICATOR_HARMFUL_COLOR = BUILDER.comment("Indicator color for harmful effects").define("effectIndicatorHarmfulColor", "#D52323");
    public static final ModConfigSpec.ConfigValue<String> EFFECT_INDICATOR_NEUTRAL_COLOR = BUILDER.comment("Indicator color for neutral effects").define("effectIndicatorNeutralColor", "#21B1D6");
    public static final ModConfigSpec.ConfigValue<String> EFFECT_INDICATOR_BENEFICIAL_COLOR = BUILDER.comment("Indicator color for beneficial effects").define("effectIndicatorBeneficialColor", "#39DF39");
    public static final ModConfigSpec.ConfigValue<String> NPC_INDICATOR_PASSIVE_COLOR = BUILDER.comment("Indicator color for passive animals").define("npcIndicatorPassiveColor", "#82DF1D");
    public static final ModConfigSpec.ConfigValue<String> NPC_INDICATOR_PLAYER_COLOR = BUILDER.comment("Indicator color for other players").define("npcIndicatorPlayerColor", "#0000E2");
    public static final ModConfigSpec.ConfigValue<String> NPC_INDICATOR_AGGRESSIVE_COLOR = BUILDER.comment("Indicator color for aggressive mobs").define("npcIndicatorAggressiveColor", "#D51F1F");
    public static final ModConfigSpec.ConfigValue<String> NPC_INDICATOR_NEUTRAL_COLOR = BUILDER.comment("Indicator color for neutral mobs").define("npcIndicatorNeutralColor", "#ff7f27");

    /**
     * Built after the last define call; an entry declared below this line would not belong to
     * SPEC, which SAOHUD registers as the CLIENT config.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    // Runtime fields
    public static boolean hideVanillaHunger;
    public static boolean hideVanillaArmor;
    public static boolean hpBarEnabled;
    public static boolean playerNameEnabled;
    public static boolean enableSaoFont;
    public static boolean customHotbarEnabled;
    public static boolean verticalHotbarEnabled;
    
    /**
     * Packed colors produced by parseColor, e.g. "#D51F1F" becomes 0x00D51F1F; the top byte is
     * zero because six-digit strings carry no alpha.
     */
    public static int hpBarGainIndicatorColor;
    public static int hpBarLossIndicatorColor;

    /**
     * Scales narrowed from the spec's doubles, so a setting of 0.3 is held as the nearest float
     * rather than the exact double.
     */
    public static float hpBarScalePlayer;
    public static float hpBarScaleOthers;
    public static int hpBarFullColor;
    public static int hpBarEmptyColor;
    public static int hpBarBackgroundColor;
    public static int renderDistance;
    public static int hpBarPolyCount;

    public static float hpBarPlayerYOffset;
    public static float hpBarPlayerXOffset;

    public static int hungerBarWarningColor;
    public static int hungerBarSaturationColor;
    public static int hungerBarFullColor;
    public static int hungerBarEmptyColor;

    public static float effectIndicatorBaseSize;
    public static float effectIndicatorIconSize;
    public static boolean npcIndicatorEnabled;
    public static int effectIndicatorHarmfulColor;
    public static int effectIndicatorNeutralColor;
    public static int effectIndicatorBeneficialColor;
    public static int npcIndicatorAggressiveColor;
    public static int npcIndicatorNeutralColor;
    public static int npcIndicatorPassiveColor;
    public static int npcIndicatorPlayerColor;

    /**
     * Refreshes every runtime field from the spec each time a ModConfigEvent arrives, so both the
     * initial load and later reloads replace the copies; each assignment stands alone, so their
     * order does not matter.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        hideVanillaHunger = HIDE_VANILLA_HUNGER.get();
        hideVanillaArmor = HIDE_VANILLA_ARMOR.get();
        hpBarEnabled = HP_BAR_ENABLED.get();
        playerNameEnabled = PLAYER_NAME_ENABLED.get();
        enableSaoFont = ENABLE_SAO_FONT.get();
        customHotbarEnabled = CUSTOM_HOTBAR_ENABLED.get();
        verticalHotbarEnabled = VERTICAL_HOTBAR_ENABLED.get();
        
        hpBarScalePlayer = HP_BAR_SCALE_PLAYER.get().floatValue();
        hpBarScaleOthers = HP_BAR_SCALE_OTHERS.get().floatValue();
        renderDistance = RENDER_DISTANCE.get();
        hpBarPolyCount = HP_BAR_POLY_COUNT.get();

        hpBarPlayerYOffset = HP_BAR_PLAYER_Y_OFFSET.get().floatValue();
        hpBarPlayerXOffset = HP_BAR_PLAYER_X_OFFSET.get().floatValue();

        effectIndicatorBaseSize = EFFECT_INDICATOR_BASE_SIZE.get().floatValue();
        effectIndicatorIconSize = EFFECT_INDICATOR_ICON_SIZE.get().floatValue();
        npcIndicatorEnabled = NPC_INDICATOR_ENABLED.get();

        // Color strings are decoded again on every event, so an edited hex value takes effect on
        // the next reload, and an unparseable one yields white instead of aborting the load.
        hpBarGainIndicatorColor = parseColor(HP_BAR_GAIN_INDICATOR_COLOR.get());
        hpBarLossIndicatorColor = parseColor(HP_BAR_LOSS_INDICATOR_COLOR.get());
        hpBarFullColor = parseColor(HP_BAR_FULL_COLOR.get());
        hpBarEmptyColor = parseColor(HP_BAR_EMPTY_COLOR.get());
        hpBarBackgroundColor = parseColor(HP_BAR_BACKGROUND_COLOR.get());
        
        hungerBarWarningColor = parseColor(HUNGER_BAR_WARNING_COLOR.get());
        hungerBarSaturationColor = parseColor(HUNGER_BAR_SATURATION_COLOR.get());
        hungerBarFullColor = parseColor(HUNGER_BAR_FULL_COLOR.get());
        hungerBarEmptyColor = parseColor(HUNGER_BAR_EMPTY_COLOR.get());

        effectIndicatorHarmfulColor = parseColor(EFFECT_INDICATOR_HARMFUL_COLOR.get());
        effectIndicatorNeutralColor = parseColor(EFFECT_INDICATOR_NEUTRAL_COLOR.get());
        effectIndicatorBeneficialColor = parseColor(EFFECT_INDICATOR_BENEFICIAL_COLOR.get());
        npcIndicatorPassiveColor = parseColor(NPC_INDICATOR_PASSIVE_COLOR.get());
        npcIndicatorPlayerColor = parseColor(NPC_INDICATOR_PLAYER_COLOR.get());
        npcIndicatorAggressiveColor = parseColor(NPC_INDICATOR_AGGRESSIVE_COLOR.get());
        npcIndicatorNeutralColor = parseColor(NPC_INDICATOR_NEUTRAL_COLOR.get());
    }

    /**
     * Integer.decode picks the radix from the prefix: "#" or "0x" means hex, a leading "0" means
     * octal, otherwise decimal, so "#82DF1D" gives 0x82DF1D (8576797) and "255" gives 0x0000FF.
     * Eight hex digits with the top bit set, such as "#FF00FF00", exceed Integer.MAX_VALUE and
     * throw.
     */
    private static int parseColor(String hexCode) {
        try {
            return Integer.decode(hexCode);
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught; any such failure, including the overflowing
            // eight-digit case, maps to 0xFFFFFF, which has a zero top byte like every six-digit
            // color.
            return 0xFFFFFF;
        }
    }
}
