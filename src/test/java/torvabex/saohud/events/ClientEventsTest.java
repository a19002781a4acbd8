/*
 * Posts the game's HUD, death and tick events through NeoForge.EVENT_BUS and checks the mod's
 * answers. These are which vanilla GUI layers get cancelled under which config values, where the
 * custom hotbar's slots and items are drawn when it replaces the vanilla one, and which entities
 * keep an entry in ClientRenderer.healthBars after a death or a removal. ModTest gives each test a
 * fresh level and rolls back config changes afterwards.
 */
package torvabex.saohud.events;

import static net.neoforged.neoforge.client.gui.VanillaGuiLayers.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Blit;
import net.minecraft.client.gui.GuiGraphicsExtractor.DrawnItem;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;

import torvabex.saohud.ModTest;
import torvabex.saohud.config.SaoConfig;
import torvabex.saohud.gui.ClientRenderer;
import torvabex.saohud.gui.HealthBar;

class ClientEventsTest extends ModTest {
    private static final Identifier HOTBAR_ON = Identifier.fromNamespaceAndPath("saohud", "textures/gui/hotbar_on.png");
    private static final Identifier HOTBAR_OFF = Identifier.fromNamespaceAndPath("saohud", "textures/gui/hotbar_off.png");

    /**
     * Posts a Pre event for one layer and reports whether a listener cancelled it, which stops the
     * game from drawing that layer.
     */
    private static boolean cancelled(Identifier layer, GuiGraphicsExtractor gui) {
        return NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, gui)).isCanceled();
    }

    @Test
    void vanillaLayersAreHiddenByTheirRules() {
        GuiGraphicsExtractor gui = new GuiGraphicsExtractor(427, 240);
        config(SaoConfig.HIDE_VANILLA_HUNGER, false);
        config(SaoConfig.HIDE_VANILLA_ARMOR, false);
        // These five layers are expected to be cancelled whatever the two hide options say.
        for (Identifier layer : List.of(EFFECTS, PLAYER_HEALTH, CONTEXTUAL_INFO_BAR, CONTEXTUAL_INFO_BAR_BACKGROUND, EXPERIENCE_LEVEL)) {
            assertTrue(cancelled(layer, gui), layer.toString());
        }
        // Hunger and armour stay while their hide options are false, and the hotbar stays with the
        // custom hotbar at its starting value. A layer with no rule, such as the crosshair, is
        // left alone.
        for (Identifier layer : List.of(FOOD_LEVEL, ARMOR_LEVEL, HOTBAR, Identifier.withDefaultNamespace("crosshair"))) {
            assertFalse(cancelled(layer, gui), layer.toString());
        }

        config(SaoConfig.HIDE_VANILLA_HUNGER, true);
        assertTrue(cancelled(FOOD_LEVEL, gui));
        assertFalse(cancelled(ARMOR_LEVEL, gui));
        config(SaoConfig.HIDE_VANILLA_ARMOR, true);
        assertTrue(cancelled(ARMOR_LEVEL, gui));
        // Cancelling layers must not blit anything onto the GUI.
        assertTrue(gui.blits.isEmpty());
    }

    @Test
    void customHotbarIsDrawnInPlaceOfTheVanillaOne() {
        ItemStack sword = new ItemStack("sword", 1);
        ItemStack torches = new ItemStack("torch", 16);
        player.getInventory().getNonEquipmentItems().set(0, sword);
        player.getInventory().getNonEquipmentItems().set(4, torches);
        // Slot 2 is selected but empty, so it should get the on texture and no item.
        player.getInventory().selected = 2;
        config(SaoConfig.CUSTOM_HOTBAR_ENABLED, true);

        GuiGraphicsExtractor gui = new GuiGraphicsExtractor(427, 240);
        assertTrue(cancelled(HOTBAR, gui));
        assertEquals(9, gui.blits.size());
        for (int i = 0; i < 9; i++) {
            // Horizontal slots are 23 pixels apart and centred in the 427-wide GUI: 427 / 2 = 213,
            // minus 9 * 23 / 2 = 103, gives 110. The y of 216 lies 24 above the 240 bottom.
            assertEquals(new Blit(i == 2 ? HOTBAR_ON : HOTBAR_OFF, 110 + 23 * i, 216), gui.blits.get(i));
        }
        // Items sit 3 pixels inside their slot: slot 0 at 110 + 3 = 113 and slot 4 at 110 + 4 * 23
        // + 3 = 205, with y 216 + 3 = 219. Empty slots get no item.
        assertEquals(List.of(new DrawnItem(sword, 113, 219), new DrawnItem(torches, 205, 219)), gui.items);
        // Each drawn item also gets its decorations drawn at the same place.
        assertEquals(gui.items, gui.itemDecorations);

        config(SaoConfig.VERTICAL_HOTBAR_ENABLED, true);
        GuiGraphicsExtractor vertical = new GuiGraphicsExtractor(427, 240);
        cancelled(HOTBAR, vertical);
        for (int i = 0; i < 9; i++) {
            // Vertically the column sits at x 400, 27 pixels from the right edge, and the slots
            // step down 23 pixels from y 17.
            assertEquals(new Blit(i == 2 ? HOTBAR_ON : HOTBAR_OFF, 400, 17 + 23 * i), vertical.blits.get(i));
        }

        mc.player = null;
        GuiGraphicsExtractor noPlayer = new GuiGraphicsExtractor(427, 240);
        // With no player the vanilla hotbar is still cancelled, but nothing replaces it.
        assertTrue(cancelled(HOTBAR, noPlayer));
        assertTrue(noPlayer.blits.isEmpty());
    }

    @Test
    void barsAreDroppedOnAClientDeathAndForRemovedEntities() {
        Monster zombie = spawn(new Monster(level), 3, 0);
        LivingEntity cow = spawn(new LivingEntity(level), -3, 0);
        // One frame creates bars for the player, the zombie and the cow.
        frame();
        // This entity lives in a Level made with false rather than the client level; its bar is
        // added by hand and must survive its own death event.
        LivingEntity onServer = new LivingEntity(new Level(false));
        ClientRenderer.healthBars.put(onServer, new HealthBar(onServer));

        // Only the zombie's death, in the client level, should drop its bar.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(zombie));
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(onServer));
        assertEquals(Set.of(player, cow, onServer), ClientRenderer.healthBars.keySet());

        // The cow is not dead, only discarded; its bar is expected to go at the next client tick.
        cow.discard();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertEquals(Set.of(player, onServer), ClientRenderer.healthBars.keySet());
    }
}
