/*
 * Client-side game-bus handlers that hide vanilla HUD layers and prune the shared health-bar map
 * held by ClientRenderer. Each layer event reads the SaoConfig flags at that moment, so a toggled
 * flag takes effect on the next frame. The map is pruned on death events seen on the client and
 * again after every client tick.
 */
package torvabex.saohud.events;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import torvabex.saohud.SAOHUD;
import torvabex.saohud.config.SaoConfig;
import torvabex.saohud.gui.ClientRenderer;
import torvabex.saohud.gui.HotbarRenderer;

public class ClientEvents {

    @EventBusSubscriber(value = Dist.CLIENT, modid = SAOHUD.MOD_ID)
    public static class GameEvents {
        /**
         * These layers are cancelled regardless of config, while hunger, armor and hotbar each
         * depend on their own flag.
         */
        private static final Set<Identifier> ALWAYS_HIDDEN = Set.of(
                VanillaGuiLayers.EFFECTS,
                VanillaGuiLayers.PLAYER_HEALTH,
                VanillaGuiLayers.CONTEXTUAL_INFO_BAR,
                VanillaGuiLayers.CONTEXTUAL_INFO_BAR_BACKGROUND,
                VanillaGuiLayers.EXPERIENCE_LEVEL
        );

        @SubscribeEvent
        public static void onRenderGuiPre(RenderGuiLayerEvent.Pre event) {
            Identifier layer = event.getName();

            if (ALWAYS_HIDDEN.contains(layer)) {
                event.setCanceled(true);
            } else if (layer.equals(VanillaGuiLayers.FOOD_LEVEL)) {
                if (SaoConfig.hideVanillaHunger) {
                    event.setCanceled(true);
                }
            } else if (layer.equals(VanillaGuiLayers.ARMOR_LEVEL)) {
                if (SaoConfig.hideVanillaArmor) {
                    event.setCanceled(true);
                }
            } else if (layer.equals(VanillaGuiLayers.HOTBAR)) {
                // The custom hotbar is drawn into the same GuiGraphics before the vanilla layer is
                // cancelled, so it takes the vanilla hotbar's slot in the layer order; with the
                // flag off, vanilla draws normally.
                if (SaoConfig.customHotbarEnabled) {
                    HotbarRenderer.draw(event.getGuiGraphics(), Minecraft.getInstance());
                    event.setCanceled(true);
                }
            }
        }

        @SubscribeEvent
        public static void onEntityDeath(LivingDeathEvent event) {
            LivingEntity livingEntity = event.getEntity();
            // Acts only when the dying entity belongs to a client-side level; deaths in a
            // server-side level leave the map untouched.
            if (livingEntity.level().isClientSide()) {
                ClientRenderer.healthBars.remove(livingEntity);
            }
        }

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            // Drops any entry whose entity has been removed from its level, which catches entities
            // that leave without a death event reaching this handler.
            ClientRenderer.healthBars.keySet().removeIf(Entity::isRemoved);
        }
    }
}
