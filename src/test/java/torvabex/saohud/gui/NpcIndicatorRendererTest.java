/*
 * Checks the cursor colour for each kind of entity (players, monsters, neutral mobs, enemies and
 * plain living entities), using local classes that only add a marker interface.
 */
package torvabex.saohud.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

import torvabex.saohud.ModTest;
import torvabex.saohud.config.SaoConfig;

class NpcIndicatorRendererTest extends ModTest {
    @Test
    void theCursorIsColouredByKindOfEntity() {
        class Wolf extends LivingEntity implements NeutralMob {
            Wolf() {
                super(level);
            }
        }
        class NeutralMonster extends Monster implements NeutralMob {
            NeutralMonster() {
                super(level);
            }
        }
        class Slime extends LivingEntity implements Enemy {
            Slime() {
                super(level);
            }
        }
        spawn(new Player(level), 2, 0);
        spawn(new Monster(level), 4, 0);
        spawn(new Wolf(), 6, 0);
        spawn(new NeutralMonster(), 8, 0);
        spawn(new Slime(), 10, 0);
        spawn(new LivingEntity(level), 12, 0);

        // Cursors come two per entity, the local player first, then the spawned entities in spawn
        // order, which here is also nearest first.
        List<SubmitNodeCollector.Geometry> cursors = drawn(frame(), ClientRendererTest.CURSOR);
        // The NeutralMonster is expected in the aggressive colour, so Monster wins over
        // NeutralMob. An Enemy that is not a Monster also counts as aggressive.
        List<Integer> expected = List.of(SaoConfig.npcIndicatorPlayerColor, SaoConfig.npcIndicatorPlayerColor,
                SaoConfig.npcIndicatorAggressiveColor, SaoConfig.npcIndicatorNeutralColor,
                SaoConfig.npcIndicatorAggressiveColor, SaoConfig.npcIndicatorAggressiveColor,
                SaoConfig.npcIndicatorPassiveColor);
        assertEquals(2 * expected.size(), cursors.size());
        for (int i = 0; i < cursors.size(); i++) {
            // Config colours hold no alpha, so each vertex colour is expected with full alpha
            // added.
            assertEquals(0xFF000000 | expected.get(i / 2), cursors.get(i).vertices().getFirst().color, "cursor " + i);
        }
    }
}
