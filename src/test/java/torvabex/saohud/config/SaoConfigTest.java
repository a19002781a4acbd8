/*
 * Checks that each ConfigValue constant of SaoConfig is copied into a public runtime field of
 * SaoConfig, both after loading and after every value is changed and the config reloaded, and that
 * colour text that fails to parse is read as white. Entries are found by reflection, so a new
 * entry passes only if it has a matching camel-case field.
 */
package torvabex.saohud.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;

import org.junit.jupiter.api.Test;

import torvabex.saohud.ModTest;

class SaoConfigTest extends ModTest {
    @Test
    @SuppressWarnings("unchecked")
    void loadingAndReloadingCopyEveryEntry() throws Exception {
        assertEveryEntryCopied();

        int colour = 0x102030;
        for (Field entry : entries()) {
            ConfigValue<Object> value = (ConfigValue<Object>) entry.get(null);
            // Each value changes by its type: booleans flip, integers gain 1, doubles gain 0.25,
            // and any other value is taken as colour text and gets its own hex colour, #102030,
            // then #102031 and so on.
            config(value, switch (value.get()) {
                case Boolean b -> !b;
                case Integer i -> i + 1;
                case Double d -> d + 0.25;
                default -> String.format("#%06X", colour++);
            });
        }
        assertEveryEntryCopied();
    }

    @Test
    void badColourTextFallsBackToWhite() {
        // Both are expected to give 0xFFFFFF: a colour name that is not hex, and eight hex digits
        // instead of six.
        for (String text : List.of("red", "#FFFFFFFF")) {
            config(SaoConfig.HP_BAR_FULL_COLOR, text);
            assertEquals(0xFFFFFF, SaoConfig.hpBarFullColor, text);
        }
    }

    /** Each entry's runtime field is named after it: HP_BAR_ENABLED is read as hpBarEnabled. */
    private static void assertEveryEntryCopied() throws Exception {
        for (Field entry : entries()) {
            Object value = ((ConfigValue<?>) entry.get(null)).get();
            // Doubles are expected as floats, and text as the number Integer.decode reads from it,
            // so "#102030" must become 0x102030.
            Object expected = switch (value) {
                case Double d -> d.floatValue();
                case String hex -> Integer.decode(hex);
                default -> value;
            };
            // Builds the camel-case name: HP_BAR_FULL_COLOR splits into hp, bar, full and color,
            // and becomes hpBarFullColor.
            String[] words = entry.getName().toLowerCase().split("_");
            StringBuilder name = new StringBuilder(words[0]);
            for (int i = 1; i < words.length; i++) {
                name.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
            }
            assertEquals(expected, SaoConfig.class.getField(name.toString()).get(null), entry.getName());
        }
    }

    private static List<Field> entries() {
        return Arrays.stream(SaoConfig.class.getFields()).filter(field -> ConfigValue.class.isAssignableFrom(field.getType())).toList();
    }
}
