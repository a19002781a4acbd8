/*
 * Checks what loading the mod through ModLoader leaves behind: exactly one config, of the client
 * type and backed by SaoConfig.SPEC, and a config screen factory whose screen is a
 * ConfigurationScreen bound to the same mod container.
 */
package torvabex.saohud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

import torvabex.saohud.config.SaoConfig;

class SAOHUDTest extends ModTest {
    @Test
    void loadingRegistersTheClientConfigAndItsScreen() {
        assertEquals(1, MOD.configs.size());
        assertEquals(ModConfig.Type.CLIENT, MOD.configs.getFirst().type());
        assertSame(SaoConfig.SPEC, MOD.configs.getFirst().spec());

        // The second argument is the parent screen, passed as null here.
        Screen screen = MOD.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(MOD, null);
        assertSame(MOD, assertInstanceOf(ConfigurationScreen.class, screen).mod);
    }
}
