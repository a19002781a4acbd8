/*
 * Reads the vertices the mod submits for one frame and checks the bar contents they encode. These
 * are the health fill with its gain or loss band, the hunger bar with its saturation preview, one
 * slot per effect with base, icon and timer, and the player's name and XP text. Bar fractions are
 * read from vertex U, so a span of 0 to 0.25 means a quarter-filled bar.
 */
package torvabex.saohud.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Geometry;
import net.minecraft.client.renderer.SubmitNodeCollector.Vertex;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import torvabex.saohud.ModTest;
import torvabex.saohud.config.SaoConfig;

class HealthBarRendererTest extends ModTest {
    private static final String HEALTH = "textures/gui/health_bar_base.png";
    private static final String HUNGER = "textures/gui/hunger_bar_base.png";
    private static final String EFFECT_BASE = "textures/gui/buff_icon_base.png";
    private static final String GUI_ATLAS = "textures/atlas/gui.png";
    /**
     * Full-alpha ARGB colours of the gain band, the loss band and saturation.
     */
    private static final int GAIN = 0xFFFFFFFF;
    private static final int LOSS = 0xFFD51F1F;
    private static final int SATURATION = 0xFFFFBE25;

    /** The bar-fraction span, as U, of the vertices whose colour passes. */
    private static float[] span(List<Vertex> vertices, IntPredicate colour) {
        // Takes the smallest and largest U of the matching vertices. If none match,
        // DoubleSummaryStatistics gives positive infinity as the minimum and negative infinity as
        // the maximum.
        DoubleSummaryStatistics u = vertices.stream().filter(vertex -> colour.test(vertex.color)).mapToDouble(vertex -> vertex.u).summaryStatistics();
        return new float[] {(float) u.getMin(), (float) u.getMax()};
    }

    private static Vector3f centre(Geometry geometry) {
        Vector3f sum = new Vector3f();
        geometry.vertices().forEach(vertex -> sum.add(vertex.position));
        // This is the mean vertex position; for a geometry with no vertices it divides zero by
        // zero and gives NaN.
        return sum.div(geometry.vertices().size());
    }

    @Test
    void healthFillsToItsRatioWithTheGainOrLossSinceTheShownHealth() {
        Monster mob = spawn(new Monster(level), 3, 0);
        mob.health = 5.0F;
        // The second geometry with the health texture is the fill.
        List<Vertex> fill = drawn(frame(), HEALTH).get(1).vertices();
        assertTrue(fill.stream().allMatch(vertex -> vertex.color == 0xFFC04F1E));
        // 5 of the default 20 max health fills to U 0.25 in one colour, since the bar's shown
        // health starts at that ratio.
        assertArrayEquals(new float[] {0.0F, 0.25F}, span(fill, colour -> true), 1e-4F);

        mob.health = 15.0F;
        fill = drawn(frame(), HEALTH).get(1).vertices();
        // Right after raising health to 15 (0.75), the shown health is still near 0.25, so 0.25 to
        // 0.75 is drawn in the gain colour.
        assertArrayEquals(new float[] {0.0F, 0.25F}, span(fill, colour -> colour != GAIN), 0.01F);
        assertArrayEquals(new float[] {0.25F, 0.75F}, span(fill, colour -> colour == GAIN), 0.01F);

        mob.health = 2.0F;
        fill = drawn(frame(), HEALTH).get(1).vertices();
        // Dropping to 2 (0.1) leaves 0 to 0.1 as plain fill and 0.1 to 0.25 in the loss colour, as
        // the shown health has barely moved between frames.
        assertArrayEquals(new float[] {0.0F, 0.1F}, span(fill, colour -> colour != LOSS), 0.01F);
        assertArrayEquals(new float[] {0.1F, 0.25F}, span(fill, colour -> colour == LOSS), 0.01F);
    }

    @Test
    void zeroMaxHealthGivesAnEmptyBar() {
        spawn(new Monster(level), 3, 0).maxHealth = 0.0F;
        // A max health of 0 must give a fill with no vertices.
        assertTrue(drawn(frame(), HEALTH).get(1).vertices().isEmpty());
    }

    @Test
    void hungerAndSaturationPreviewTheFoodInHand() {
        player.getFoodData().foodLevel = 6;
        player.getFoodData().saturationLevel = 6.0F;
        List<Vertex> bar = drawn(frame(), HUNGER).getFirst().vertices();
        // With no food in hand, saturation 6 covers U 0 to 0.2 of the hunger bar.
        assertArrayEquals(new float[] {0.0F, 0.2F}, span(bar, colour -> colour == SATURATION), 1e-4F);

        ItemStack food = new ItemStack("steak", 1);
        food.set(DataComponents.FOOD, new FoodProperties(12, 0.0F));
        player.getInventory().getNonEquipmentItems().set(0, food);
        bar = drawn(frame(), HUNGER).getFirst().vertices();
        // With a 12-nutrition food in slot 0 the saturation band is expected to reach U 0.3, and
        // the other vertices to span 0.3 to 0.5.
        assertArrayEquals(new float[] {0.0F, 0.3F}, span(bar, colour -> colour == SATURATION), 1e-3F);
        assertArrayEquals(new float[] {0.3F, 0.5F}, span(bar, colour -> colour != SATURATION), 1e-3F);
    }

    @Test
    void eachEffectGetsABaseItsIconAndATimer() {
        Monster mob = spawn(new Monster(level), 3, 0);
        mob.effects.add(effect("poison", MobEffectCategory.HARMFUL, 1234));
        mob.effects.add(effect("speed", MobEffectCategory.BENEFICIAL, 400));
        mob.effects.add(effect("glowing", MobEffectCategory.NEUTRAL, 72000));
        SubmitNodeCollector frame = frame();

        // Base colours follow each effect's category in the order added: harmful, beneficial,
        // neutral.
        assertEquals(List.of(0xFFD52323, 0xFF39DF39, 0xFF21B1D6),
                drawn(frame, EFFECT_BASE).stream().map(geometry -> geometry.vertices().getFirst().color).toList());
        List<Geometry> icons = drawn(frame, GUI_ATLAS);
        // Three keyed effects give six atlas geometries, two each, and the first geometry's U
        // range must match the poison sprite.
        assertEquals(6, icons.size());
        TextureAtlasSprite poison = mc.getAtlasManager().get(new SpriteId(Identifier.withDefaultNamespace(GUI_ATLAS),
                Identifier.withDefaultNamespace("mob_effect/poison")));
        assertArrayEquals(new float[] {poison.getU0(), poison.getU1()}, span(icons.getFirst().vertices(), colour -> true));
        // Timers show ticks / 20 as minutes and seconds: 1234 ticks is 61.7 s, shown as 01:01; 400
        // is 00:20; 72000 is 60:00.
        assertEquals(List.of("01:01", "00:20", "60:00"),
                frame.texts.stream().map(SubmitNodeCollector.Text::text).filter(text -> text.contains(":")).toList());
    }

    @Test
    void anEffectWithoutRegistryKeyGetsNoIconButKeepsItsSlot() {
        Monster mob = spawn(new Monster(level), 3, 0);
        // A Holder with a null key gives an effect that has no registry key.
        mob.effects.add(new MobEffectInstance(new Holder<>(null, new MobEffect(MobEffectCategory.HARMFUL)), 100));
        mob.effects.add(effect("speed", MobEffectCategory.BENEFICIAL, 100));
        SubmitNodeCollector frame = frame();

        List<Geometry> icons = drawn(frame, GUI_ATLAS);
        assertEquals(2, icons.size());
        // Both atlas geometries belong to speed and are centred on the second base, so the keyless
        // effect still takes the first slot.
        assertEquals(0.0F, centre(drawn(frame, EFFECT_BASE).get(1)).distance(centre(icons.getFirst())), 0.005F);
    }

    @Test
    void thePlayerShowsItsXpAndItsNameWhenEnabled() {
        player.name = "Steve";
        player.experienceLevel = 5;
        player.experienceProgress = 0.4F;
        player.xpNeededForNextLevel = 17;
        // The joined texts must read 6175 from level 5, progress 0.4 and 17 points to the next
        // level, with no name.
        assertEquals("6175", frame().texts.stream().map(SubmitNodeCollector.Text::text).collect(Collectors.joining()));

        config(SaoConfig.PLAYER_NAME_ENABLED, true);
        // With the name option on, the name is submitted before the XP text.
        assertEquals("Steve6175", frame().texts.stream().map(SubmitNodeCollector.Text::text).collect(Collectors.joining()));
    }

    @Test
    void durationsAreShownAsMinutesAndSeconds() {
        // Arguments are seconds: 61.7 floors to 01:01, minutes are not capped at 99, and a
        // slightly negative time shows as 00:00.
        assertEquals("01:01", HealthBarRenderer.formatDuration(61.7));
        assertEquals("100:00", HealthBarRenderer.formatDuration(6000));
        assertEquals("00:00", HealthBarRenderer.formatDuration(-0.05));
    }
}
