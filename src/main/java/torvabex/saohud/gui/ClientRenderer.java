/*
 * Submits world-space HUD geometry, health bars and NPC indicators, for the local player and
 * nearby living entities whenever custom geometry is collected for a frame.
 * handleSubmitCustomGeometry resets the shared weak-keyed state when there is no player or the
 * level changes. It then draws the player first, refreshes a throttled entity list and draws each
 * eligible cached entity, up to a per-frame cap. drawUi moves the pose to an entity's eye position
 * relative to the camera and hands it to the bar and indicator renderers according to config
 * flags.
 */
package torvabex.saohud.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.util.Util;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

import org.joml.Matrix4f;

import torvabex.saohud.SAOHUD;
import torvabex.saohud.config.SaoConfig;

@EventBusSubscriber(value = Dist.CLIENT, modid = SAOHUD.MOD_ID)
public class ClientRenderer {
    public static final int FULL_HP_BAR_WIDTH = 1024;
    public static final int BAR_HP_HEIGHT = 160;
    public static final int INDICATOR_WIDTH = 128;
    public static final int INDICATOR_HEIGHT = 256;
    public static final int EFFECT_INDICATOR_SIZE = 128;
    /**
     * Milliseconds between entity rescans; between rescans the previous list is reused, so a newly
     * arrived entity can appear up to this much later.
     */
    private static final int ENTITY_CACHE_UPDATE_INTERVAL = 500;
    private static final int MAX_RENDERED_ENTITIES = 200;
    /**
     * Weak keys let entries vanish once an entity is no longer referenced elsewhere; ClientEvents
     * also prunes removed and dead entities explicitly.
     */
    public static final Map<LivingEntity, HealthBar> healthBars = new WeakHashMap<>();
    public static final Set<LivingEntity> attackers = Collections.newSetFromMap(new WeakHashMap<>());
    public static final Set<LivingEntity> invisibles = Collections.newSetFromMap(new WeakHashMap<>());
    private static List<LivingEntity> cachedEntities = new ArrayList<>();
    private static long lastEntityUpdate = 0;
    private static Level lastLevel = null;

    /**
     * A half-turn about X negates both Y and Z, turning the upward world axis into a downward one
     * for the renderers.
     */
    private static final Matrix4f ROT_180_X = new Matrix4f().rotationX((float) Math.PI);

    private static void drawUi(PoseStack stack, LivingEntity livingEntity, float partialTicks,
                              SubmitNodeCollector submitNodeCollector, Vec3 cameraPos) {
        Minecraft mc = Minecraft.getInstance();
        stack.pushPose();

        // The translation is the interpolated eye position minus the camera position, sampled at
        // partialTicks so it follows the entity smoothly between ticks.
        Vec3 livingEntityEyePos = livingEntity.getEyePosition(partialTicks);
        double dx = livingEntityEyePos.x - cameraPos.x;
        double dy = livingEntityEyePos.y - cameraPos.y;
        double dz = livingEntityEyePos.z - cameraPos.z;

        stack.translate(dx, dy, dz);
        stack.mulPose(ROT_180_X);

        if (SaoConfig.hpBarEnabled) {
            HealthBarRenderer.drawHealthBar(stack, livingEntity, submitNodeCollector, mc);
        }
        if (SaoConfig.npcIndicatorEnabled) {
            NpcIndicatorRenderer.render(stack, livingEntity, submitNodeCollector);
        }

        stack.popPose();
    }

    @SubscribeEvent
    public static void handleSubmitCustomGeometry(SubmitCustomGeometryEvent event) {
        final Minecraft mc = Minecraft.getInstance();
        final LocalPlayer player = mc.player;
        final ClientLevel level = mc.level;

        if (player == null || level == null) {
            healthBars.clear();
            attackers.clear();
            invisibles.clear();
            cachedEntities.clear();
            return;
        }

        final float partialTicks = mc.getDeltaTracker().getGameTimeDeltaPartialTick(true);

        // Levels are compared by reference, so a new ClientLevel drops all per-entity state, and
        // zeroing lastEntityUpdate forces a rescan on this same frame.
        if (level != lastLevel) {
            healthBars.clear();
            attackers.clear();
            invisibles.clear();
            cachedEntities.clear();
            lastEntityUpdate = 0;
            lastLevel = level;
        }

        final Vec3 cameraPos = event.getLevelRenderState().cameraRenderState.pos;

        final PoseStack stack = event.getPoseStack();
        final SubmitNodeCollector submitNodeCollector = event.getSubmitNodeCollector();

        drawUi(stack, player, partialTicks, submitNodeCollector, cameraPos);

        long currentTime = Util.getMillis();
        if (currentTime - lastEntityUpdate > ENTITY_CACHE_UPDATE_INTERVAL) {
            lastEntityUpdate = currentTime;
            // The scan box is the player's box grown by renderDistance on every side, a box rather
            // than a sphere; renderDistance 32 reaches 32 blocks beyond each face.
            AABB box = player.getBoundingBox().inflate(SaoConfig.renderDistance);
            cachedEntities = level.getEntitiesOfClass(LivingEntity.class, box);
        }

        int count = 0;
        for (LivingEntity livingEntity : cachedEntities) {
            // The local player is skipped by UUID because it was already drawn above, and dead
            // entities are skipped because the list can be up to 500 ms old.
            if (livingEntity == null || !livingEntity.isAlive() || 
                livingEntity.getUUID().equals(player.getUUID()) || invisibles.contains(livingEntity)) {
                continue;
            }
            drawUi(stack, livingEntity, partialTicks, submitNodeCollector, cameraPos);
            // Only drawn entities count toward the cap of 200; skipped ones do not.
            if (++count >= MAX_RENDERED_ENTITIES) {
                break;
            }
        }
    }
}
