/*
 * Checks that HealthBar's shown health, a fraction of max health, eases toward the real ratio over
 * time and jumps straight to it when the two are close.
 */
package torvabex.saohud.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

import torvabex.saohud.ModTest;

class HealthBarTest extends ModTest {
    @Test
    void shownHealthMovesTowardTheRealOneAndSnapsWhenClose() throws InterruptedException {
        Monster mob = new Monster(level);
        HealthBar bar = new HealthBar(mob);
        assertEquals(1.0F, bar.getDisplayedHealth());

        mob.health = 10.0F;
        // The pause lets time pass, so one update should move the shown value only part of the way
        // from 1.0 toward 0.5.
        Thread.sleep(50);
        bar.update();
        float shown = bar.getDisplayedHealth();
        assertTrue(shown > 0.5F && shown < 0.99F, "shown " + shown);

        HealthBar settled = new HealthBar(mob);
        mob.health = 10.01F;
        // This bar starts at 10 / 20 = 0.5, and 10.01 / 20 is close enough that one update sets it
        // exactly.
        settled.update();
        assertEquals(10.01F / 20.0F, settled.getDisplayedHealth());
    }
}
