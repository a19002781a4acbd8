/*
 * Submits a cursor marker for a living entity, tinted with the indicator colour of that entity's
 * HealthBar. The marker is two identical textured quads, the second turned 90 degrees about Y, so
 * that it shows from any side. It is sized from the entity's scale and moved along Y by an amount
 * derived from the entity's height. Pose changes are wrapped in push and pop, so the caller's pose
 * is left unchanged.
 */
package torvabex.saohud.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;

public class NpcIndicatorRenderer {
        public static final Identifier TEXTURE_ENTITY_CURSOR = Identifier.fromNamespaceAndPath("saohud", "textures/gui/cursor.png");

        private static final float BASE_SCALE = 0.15f;
        private static final float Y_OFFSET_MULTIPLIER = 0.32f;
        private static final float TEXTURE_ASPECT_RATIO = 2.0f;

        private static final Matrix4f ROT_90_Y = new Matrix4f().rotationY(Mth.HALF_PI);

        public static void render(PoseStack stack, LivingEntity livingEntity, SubmitNodeCollector submitNodeCollector) {
                RenderType renderType = RenderTypes.eyes(TEXTURE_ENTITY_CURSOR);
                // Creates and stores a HealthBar the first time an entity is seen, so a colour
                // exists even before any bar has been drawn for it.
                HealthBar hpBar = ClientRenderer.healthBars.computeIfAbsent(livingEntity, HealthBar::new);
                int color = hpBar.indicatorColor;

                stack.pushPose();
                float scale = livingEntity.getScale() * BASE_SCALE;
                float height = scale * TEXTURE_ASPECT_RATIO;
                // For example, an entity with scale 1 and height 1.8 gives -1.8 * 0.32 - 0.3 =
                // -0.876.
                float verticalOffset = -livingEntity.getBbHeight() * Y_OFFSET_MULTIPLIER - height;
                stack.translate(0, verticalOffset, 0);

                submitCursor(submitNodeCollector, stack, renderType, scale, height, color);
                // The rotation is applied after the first quad is submitted, so the two quads
                // cross at right angles.
                stack.mulPose(ROT_90_Y);
                submitCursor(submitNodeCollector, stack, renderType, scale, height, color);
                
                stack.popPose();
        }

        private static void submitCursor(SubmitNodeCollector submitNodeCollector, PoseStack stack, RenderType renderType, float scale, float height, int color) {
                GeometryUtils.submitGeometry(submitNodeCollector, stack, renderType, (pose, consumer) -> GeometryUtils.drawMirroredQuad(pose, consumer, -scale, scale, -height, height, 0f, 0f, 1f, 0f, 1f, color));
        }
}
