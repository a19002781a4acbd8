/*
 * Checks the world HUD frame: which entities get a health bar and cursors, that kept bars are
 * dropped on a new level or when there is no player, that the bar and cursor toggles apply, and
 * that the number of drawn entities is capped.
 */
package torvabex.saohud.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

import torvabex.saohud.ModTest;
import torvabex.saohud.config.SaoConfig;

class ClientRendererTest extends ModTest {
    static final String PLAYER_BAR = "textures/gui/user_bar.png";
    static final String ENTITY_BAR = "textures/gui/entity_bar.png";
    static final String CURSOR = "textures/gui/cursor.png";

    @Test
    void thePlayerAndEachLivingEntityInRangeGetABarAndACursor() {
        // Only this monster is expected to get a bar, because the one 40 blocks away is out of
        // range and the one with zero health is skipped. Cursors come two per drawn entity, the
        // player included, hence 4.
        Monster near = spawn(new Monster(level), 3, 3);
        spawn(new Monster(level), 40, 0);
        spawn(new Monster(level), -3, 0).health = 0.0F;

        SubmitNodeCollector frame = frame();
        assertEquals(1, drawn(frame, PLAYER_BAR).size());
        assertEquals(1, drawn(frame, ENTITY_BAR).size());
        assertEquals(4, drawn(frame, CURSOR).size());
        assertEquals(Set.of(player, near), ClientRenderer.healthBars.keySet());
    }

    @Test
    void keptStateIsDroppedOnANewLevelOrWithoutAPlayer() {
        spawn(new Monster(level), 3, 3);
        frame();
        // newLevel replaces mc.level and the player, so bars from the old level must not carry
        // over.
        newLevel();
        frame();
        assertEquals(Set.of(player), ClientRenderer.healthBars.keySet());

        mc.player = null;
        assertTrue(frame().geometries.isEmpty());
        assertTrue(ClientRenderer.healthBars.isEmpty());
    }

    @Test
    void barsAndCursorsFollowTheirToggles() {
        config(SaoConfig.HP_BAR_ENABLED, false);
        SubmitNodeCollector frame = frame();
        assertTrue(drawn(frame, PLAYER_BAR).isEmpty());
        // Cursors are still drawn with bars off; the 2 are the player's pair.
        assertEquals(2, drawn(frame, CURSOR).size());

        config(SaoConfig.HP_BAR_ENABLED, true);
        config(SaoConfig.NPC_INDICATOR_ENABLED, false);
        frame = frame();
        assertEquals(1, drawn(frame, PLAYER_BAR).size());
        assertTrue(drawn(frame, CURSOR).isEmpty());
    }

    @Test
    void atMost200EntitiesAreDrawnBesideThePlayer() {
        for (int i = 0; i < 250; i++) {
            spawn(new Monster(level), i % 16, i / 16);
        }
        // The 250 monsters stand on a grid 16 wide within 16 blocks, all in range. Only 200 are
        // drawn besides the player, two cursors each, so 2 * 201 = 402.
        assertEquals(2 * 201, drawn(frame(), CURSOR).size());
    }
}
