/*
 * Mod entry point: its constructor registers SaoConfig.SPEC as a CLIENT config on the active mod
 * container and, on the client only, offers NeoForge's generic ConfigurationScreen for editing it.
 */
package torvabex.saohud;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import torvabex.saohud.config.SaoConfig;

@Mod(SAOHUD.MOD_ID)
public class SAOHUD {
    public static final String MOD_ID = "saohud";

    public SAOHUD(ModContainer container) {
        // Register the configuration
        ModLoadingContext.get().getActiveContainer().registerConfig(ModConfig.Type.CLIENT, SaoConfig.SPEC);

        // The config screen factory is client GUI code, so a dedicated server skips this
        // registration.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        }
    }
}
