/*
 * Draws a curved health bar around each tracked living entity. For the local player it also draws
 * a hunger bar, the player's name and XP text, and for every entity a grid of status-effect bases,
 * icons and countdown timers. drawHealthBar is the entry point: it gets or creates the entity's
 * HealthBar state in ClientRenderer.healthBars, advances it unless the game is paused, rebuilds
 * cached geometry when its inputs change, rotates the pose stack and then submits each layer in a
 * fixed order. Every layer places flat quads on a circle around the entity, using the angles,
 * radius and segment sizes that recalculateGeometry stores on the HealthBar. SaoConfig is read
 * live on every frame.
 */
package torvabex.saohud.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.AtlasManager;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

import torvabex.saohud.config.SaoConfig;

/**
 * Holds only constants and static routines; all per-entity state lives in the HealthBar passed to
 * each method.
 */
public class HealthBarRenderer {

	/**
	 * Angle in degrees at which the centre of the arc sits. recalculateGeometry subtracts half the
	 * arc span from it, so a 36-degree arc runs from 132 to 168.
	 */
	private static final float BASE_ARC_START_ANGLE = 150.0F;
    /**
     * Extra pitch in degrees, added to the X rotation only for the local player's bar in
     * applyBarTransforms.
     */
    private static final float PLAYER_CAMERA_PITCH_ADJUSTMENT = -25.0F;
    /**
     * Arc radius is the bounding-box width times this, so a width of 0.6 gives a radius of 0.72.
     */
    private static final float BAR_RADIUS_MULTIPLIER = 1.2F;
    /**
     * Segment height is the bounding-box height times this times the configured bar scale.
     */
    private static final float BAR_HEIGHT_MULTIPLIER = 0.1F;
	/**
	 * Vertical anchor of the bar layers; each quad's y is this minus half the segment height, plus
	 * the configured Y offset for the local player.
	 */
	private static final float Y_POS_HP_BAR = -0.1f;
	/**
	 * Vertical anchors for effect bases and icons, and for timer text, adjusted the same way as
	 * the bar anchor.
	 */
	private static final float Y_POS_EFFECT_ICON = -0.11F;
	private static final float Y_POS_EFFECT_TIMER_TEXT = -0.112F;
	/**
	 * Pushes player text 0.02 outward past the bar radius; the name also uses it, scaled by
	 * responsiveRatio, to move below the bar.
	 */
	private static final float Z_POS_PLAYER_TEXT_OFFSET = 0.02f;
	/**
	 * Places the front icon quad 0.001 inside the radius; the back copy is placed 0.001 outside.
	 */
	private static final float Z_POS_EFFECT_ICON_OFFSET = -0.001f;
	/**
	 * Added twice in drawEffectTimers, which puts timer text 0.02 beyond the effect radius.
	 */
	private static final float Z_POS_EFFECT_TIMER_TEXT_OFFSET = 0.01f;
    private static final float PLAYER_NAME_SCALE_FACTOR = 142.857F; // Scale for player name text based on entity width
    private static final float PLAYER_XP_SCALE_FACTOR = 333.333F;   // Scale for XP values based on entity width

	private static final String modId = "saohud";

	/**
	 * Textures for the effect base, the two bar backgrounds (local player and every other entity),
	 * the health fill and the hunger fill.
	 */
	public static final Identifier TEXTURE_EFFECT = Identifier.fromNamespaceAndPath(modId, "textures/gui/buff_icon_base.png");
	public static final Identifier TEXTURE_HP_BAR_BACKGROUND_PLAYER = Identifier.fromNamespaceAndPath(modId, "textures/gui/user_bar.png");
    public static final Identifier TEXTURE_HP_BAR_BACKGROUND_ENTITY = Identifier.fromNamespaceAndPath(modId, "textures/gui/entity_bar.png");
    public static final Identifier TEXTURE_HP_BAR_FOREGROUND = Identifier.fromNamespaceAndPath(modId, "textures/gui/health_bar_base.png");
    public static final Identifier TEXTURE_HUNGER_BAR = Identifier.fromNamespaceAndPath(modId, "textures/gui/hunger_bar_base.png");

	/**
	 * Called per entity per frame. The push here is matched by the pop at the end, and the helpers
	 * pop whatever they push, so the caller's stack returns to its prior state.
	 */
	public static void drawHealthBar(PoseStack poseStack, LivingEntity livingEntity, SubmitNodeCollector submitNodeCollector, Minecraft mc) {
		
		// Entities that are gone, or that sit in a level other than the client's, are dropped from
		// the shared map so their state does not linger, and nothing is drawn.
		if (livingEntity == null || livingEntity.isRemoved() || livingEntity.level() != mc.level) {
			ClientRenderer.healthBars.remove(livingEntity);
			return;
		}
		
		poseStack.pushPose();
		
		// Only the client's own player counts here; other players get the generic entity bar with
		// no hunger, name or XP.
		boolean isPlayer = (livingEntity == mc.player);

		// State is created on first sight and reused on later frames; update() is skipped while
		// paused, so animated values freeze.
		HealthBar hpBar = ClientRenderer.healthBars.computeIfAbsent(livingEntity, HealthBar::new);
		if (!mc.isPaused()) {
			hpBar.update();
		}
		
		// Must run before any drawing, because every helper reads the radius, segment sizes,
		// angles and poly count that this step caches on hpBar.
		recalculateGeometry(hpBar, livingEntity, isPlayer, mc);

		// Apply transformations once to set the base coordinate space
        applyBarTransforms(poseStack, hpBar, isPlayer);

		// Everything above is rendered behind the HP bar, everything below it is rendered in front

		if (isPlayer) {
			drawPlayerInfo(poseStack, hpBar, livingEntity, submitNodeCollector, mc, isPlayer);
		}

		drawBarBackground(poseStack, hpBar, isPlayer, submitNodeCollector);
        drawHealthIndicator(poseStack, hpBar, livingEntity, submitNodeCollector, isPlayer);

        if (isPlayer) {
            // The cast holds because isPlayer is true only when the entity is mc.player.
            drawHungerIndicator(poseStack, hpBar, (Player) livingEntity, submitNodeCollector, isPlayer);
        }

		drawStatusEffects(poseStack, hpBar, livingEntity, submitNodeCollector, mc, isPlayer);
		
		poseStack.popPose();
	}

	/**
	 * Draws the full-length backdrop as one textured quad per segment, each rotated angleStep*i
	 * past the arc start. Each segment samples a slice polyWidth wide, starting at polyWidth*i out
	 * of FULL_HP_BAR_WIDTH, so the texture is laid out across the whole arc.
	 */
	private static void drawBarBackground(PoseStack poseStack, HealthBar hpBar, boolean isPlayer, SubmitNodeCollector submitNodeCollector) {

		RenderType renderType = RenderTypes.entityTranslucent(isPlayer ? TEXTURE_HP_BAR_BACKGROUND_PLAYER : TEXTURE_HP_BAR_BACKGROUND_ENTITY);
		int outsideColor = SaoConfig.hpBarBackgroundColor;

		float angleStepRad = hpBar.polyDegStep * Mth.DEG_TO_RAD;
        float angleOffsetRad = hpBar.degOffset * Mth.DEG_TO_RAD;
		float currentYPosHpBar = Y_POS_HP_BAR;

        if (isPlayer) {
            // The configured X offset is in degrees, so it is converted to radians before it joins
            // the radian offset.
            angleOffsetRad += SaoConfig.hpBarPlayerXOffset * Mth.DEG_TO_RAD;
            currentYPosHpBar += SaoConfig.hpBarPlayerYOffset;
        }

        float y = -hpBar.segmentHeight * 0.5F + currentYPosHpBar;

		// X and Z are redundant, use trig to set them
		// Y is constant
		// Vertical UV is constant
		// Horizontal UV steps by polyWidth per segment

        float finalAngleOffsetRad = angleOffsetRad;
        // The final copy made above is needed because the lambda can capture only effectively
        // final locals.
        GeometryUtils.submitGeometry(submitNodeCollector, poseStack, renderType, (pose, bgConsumer) -> {
            Matrix4f baseMatrix = pose.pose();

            for (int i = 0; i < hpBar.lastPolyCount; i++) {
                float angle = angleStepRad * i + finalAngleOffsetRad;

                GeometryUtils.drawAlignedCurvedQuad(bgConsumer, baseMatrix,
                        Mth.sin(angle),
                        Mth.cos(angle),
                        hpBar.radiusOffset,
                        hpBar.segmentWidth,
                        hpBar.segmentHeight,
                        y,
                        hpBar.polyWidth,
                        ClientRenderer.BAR_HP_HEIGHT,
                        hpBar.polyWidth * i,
                        ClientRenderer.FULL_HP_BAR_WIDTH,
                        ClientRenderer.BAR_HP_HEIGHT,
                        outsideColor);
            }
        });
	}

	/**
	 * Draws the health fill in up to two layers per segment: a main layer in a color taken from
	 * the displayed ratio, plus a gain or loss layer that covers the gap between the live health
	 * and the animated displayed health.
	 */
	private static void drawHealthIndicator(PoseStack poseStack, HealthBar hpBar, LivingEntity livingEntity, SubmitNodeCollector submitNodeCollector, boolean isPlayer) {

		// Gives the live health as 0..1. A max health of zero yields 0 instead of a division by
		// zero, and values outside the range are clamped.
		float hpRatio = livingEntity.getMaxHealth() > 0.0F 
				? Mth.clamp(livingEntity.getHealth() / livingEntity.getMaxHealth(), 0.0F, 1.0F) 
				: 0.0F;

		// Interpolate HP bar color from the empty color to the full color
		float hpBarHpRatio = hpBar.getDisplayedHealth();
        // The color follows the animated displayed ratio rather than the live one, so it shifts
        // along with the bar's motion.
        int hpMainColor = GeometryUtils.lerpARGB(SaoConfig.hpBarEmptyColor, SaoConfig.hpBarFullColor, hpBarHpRatio);
		int gainColor = SaoConfig.hpBarGainIndicatorColor;
		int lossColor = SaoConfig.hpBarLossIndicatorColor;

		RenderType renderType = RenderTypes.entityTranslucent(TEXTURE_HP_BAR_FOREGROUND);

		// Each segment is handed an equal 1/polyCount share of the 0..1 fill range; with 20
		// segments, segment 5 gets segStart 0.25 and segEnd 0.30.
		float invPolyCount = 1.0F / hpBar.lastPolyCount;
        float angleStepRad = hpBar.polyDegStep * Mth.DEG_TO_RAD;
        float angleOffsetRad = hpBar.degOffset * Mth.DEG_TO_RAD;
		float currentYPosHpBar = Y_POS_HP_BAR;

        if (isPlayer) {
            angleOffsetRad += SaoConfig.hpBarPlayerXOffset * Mth.DEG_TO_RAD;
            currentYPosHpBar += SaoConfig.hpBarPlayerYOffset;
        }

        float y = -hpBar.segmentHeight * 0.5F + currentYPosHpBar;

		// X and Z are redundant, use trig to set them
		// Y is constant
		// Vertical UV is constant
		// Horizontal UV steps by polyWidth per segment

        float finalAngleOffsetRad = angleOffsetRad;

        GeometryUtils.submitGeometry(submitNodeCollector, poseStack, renderType, (pose, fgConsumer) -> {
            Matrix4f baseMatrix = pose.pose();

            for (int i = 0; i < hpBar.lastPolyCount; i++) {
                float angle = angleStepRad * i + finalAngleOffsetRad;
                float sin = Mth.sin(angle);
                float cos = Mth.cos(angle);
                float segStart = i * invPolyCount;
                float segEnd = (i + 1) * invPolyCount;

                // Main color layer: fill from 0 to min(current, tracked)
                GeometryUtils.renderCurvedLayerSegment(fgConsumer, baseMatrix, sin, cos,
                        hpBar.radiusOffset, hpBar.segmentWidth, hpBar.segmentHeight, y,
                        segStart, segEnd, 0.0F, Math.min(hpRatio, hpBarHpRatio),
                        i, hpBar.polyWidth, hpMainColor, ClientRenderer.BAR_HP_HEIGHT, ClientRenderer.FULL_HP_BAR_WIDTH);

                // Example: live 0.6 and displayed 0.4 draw the main layer to 0.4, then gain from
                // 0.4 to 0.6. Live 0.3 and displayed 0.5 draw the main layer to 0.3, then loss
                // from 0.3 to 0.5. Equal values draw only the main layer.
                if (hpBarHpRatio < hpRatio) {
                    // Gain: fill from tracked to current
                    GeometryUtils.renderCurvedLayerSegment(fgConsumer, baseMatrix, sin, cos,
                            hpBar.radiusOffset, hpBar.segmentWidth, hpBar.segmentHeight, y,
                            segStart, segEnd, hpBarHpRatio, hpRatio,
                            i, hpBar.polyWidth, gainColor, ClientRenderer.BAR_HP_HEIGHT, ClientRenderer.FULL_HP_BAR_WIDTH);
                } else if (hpRatio < hpBarHpRatio) {
                    // Loss: fill from current to tracked
                    GeometryUtils.renderCurvedLayerSegment(fgConsumer, baseMatrix, sin, cos,
                            hpBar.radiusOffset, hpBar.segmentWidth, hpBar.segmentHeight, y,
                            segStart, segEnd, hpRatio, hpBarHpRatio,
                            i, hpBar.polyWidth, lossColor, ClientRenderer.BAR_HP_HEIGHT, ClientRenderer.FULL_HP_BAR_WIDTH);
                }
            }
        });
	}

	/**
	 * Makes three passes over the same collection (bases, then icons, then timers). Each pass
	 * numbers effects from zero in iteration order, so all three parts of one effect share a slot.
	 */
	private static void drawStatusEffects(PoseStack poseStack, HealthBar hpBar, LivingEntity livingEntity, SubmitNodeCollector submitNodeCollector, Minecraft mc, boolean isPlayer) {
		Collection<MobEffectInstance> activeEffects = livingEntity.getActiveEffects();
		if (!activeEffects.isEmpty()) {
			float effectIndicatorBaseSize = SaoConfig.effectIndicatorBaseSize;
			
			drawEffectBase(poseStack, activeEffects, hpBar, submitNodeCollector, effectIndicatorBaseSize, isPlayer);
			drawEffectIcons(poseStack, activeEffects, hpBar, submitNodeCollector, mc, effectIndicatorBaseSize, isPlayer);
			drawEffectTimers(poseStack, activeEffects, hpBar, submitNodeCollector, mc, effectIndicatorBaseSize, isPlayer);
		}
	}

	/**
	 * Draws one tinted base quad per effect in a grid of 10 per row. The grid continues along the
	 * arc past the health bar's last degree.
	 */
	public static void drawEffectBase(PoseStack poseStack, Collection<MobEffectInstance> entityEffects, HealthBar hpBar, SubmitNodeCollector submitNodeCollector, float effectIndicatorBaseSize, boolean isPlayer) {
		
		int i = 0;

		// The base is 1.5 times as wide as it is tall; at a base size of 1 that is 0.072 by 0.048.
		float baseSize = effectIndicatorBaseSize * 0.048f;
		float width = baseSize * 1.5f;
		float height = baseSize;

		RenderType renderType = RenderTypes.entityTranslucent(TEXTURE_EFFECT);

		// Use live config value for renderer to support real-time updates
		float currentYPosEffectIcon = Y_POS_EFFECT_ICON;
		if (isPlayer) currentYPosEffectIcon += SaoConfig.hpBarPlayerYOffset;
		
        // Use live config for offsetting as well
		float currentDegOffset = hpBar.degOffset;
		if (isPlayer) currentDegOffset += SaoConfig.hpBarPlayerXOffset;
        
        // Pre-compute constants
        float radStart = (currentDegOffset + hpBar.polyDegRange + hpBar.effectStartOffset) * Mth.DEG_TO_RAD;
        float radInc = hpBar.indicatorDegs * Mth.DEG_TO_RAD;
        float r = hpBar.radiusOffset;

		for (MobEffectInstance effectInstance : entityEffects) {

            // Calculate grid position
            int index = i++;
			// Index 13 lands at column 3, row 1: three indicatorDegs steps along the arc, pulled
			// back 2 degrees, and shifted in y by 0.056 times the base size.
			int col = index % 10;
			int row = index / 10;

            // Calculate the curved angle directly
            float angle = radStart + (col * radInc) - (row * 2.0F * Mth.DEG_TO_RAD);
            
            float sin = Mth.sin(angle);
            float cos = Mth.cos(angle);

			// Y position with row offset
			float y = -hpBar.segmentHeight * 0.5F + currentYPosEffectIcon 
					+ (row * effectIndicatorBaseSize * 0.056F);
			
            // Determine Color
			int color = switch (effectInstance.getEffect().value().getCategory()) {
				case HARMFUL -> SaoConfig.effectIndicatorHarmfulColor;
				case BENEFICIAL -> SaoConfig.effectIndicatorBeneficialColor;
				default -> SaoConfig.effectIndicatorNeutralColor;
			};

			// Each effect is submitted as its own geometry call. The UV arguments follow the same
			// pattern as the bar background, with u at 0 and the region equal to the full
			// EFFECT_INDICATOR_SIZE square.
			GeometryUtils.submitGeometry(submitNodeCollector, poseStack, renderType, (pose, consumer) -> {
                GeometryUtils.drawAlignedCurvedQuad(consumer, pose.pose(), 
                        sin, cos, r, width, height, y, ClientRenderer.EFFECT_INDICATOR_SIZE, ClientRenderer.EFFECT_INDICATOR_SIZE, 0, ClientRenderer.EFFECT_INDICATOR_SIZE, ClientRenderer.EFFECT_INDICATOR_SIZE, color);
            });
		}
	}

	/**
	 * Unlike the bases, icons are placed by rotating and translating the pose stack, then drawing
	 * a quad centred on the local origin. The slot angle formula matches drawEffectBase but is
	 * kept in degrees until the rotation.
	 */
	public static void drawEffectIcons(PoseStack poseStack, Collection<MobEffectInstance> entityEffects, HealthBar hpBar, SubmitNodeCollector submitNodeCollector, Minecraft mc, float effectIndicatorBaseSize, boolean isPlayer) {
		// drawStatusEffects already checks for emptiness; this guard matters only for other
		// callers of this public method.
		if (entityEffects.isEmpty()) {
			return;
		}

		// Example: a base of 0.048 with an icon fraction of 0.75 gives a 0.036 icon and an offset
		// of 0.006, leaving equal margins below and above it.
		float baseSize = effectIndicatorBaseSize * 0.048f;
		// 1. Pre-calculate Render Size
		float iconSize = baseSize * SaoConfig.effectIndicatorIconSize;
		// 2. Offset that centers the icon inside the base
		float offset = (baseSize - iconSize) * 0.5f;

		int i = 0;
		
		float currentYPosEffectIcon = Y_POS_EFFECT_ICON;
		if (isPlayer) {
			currentYPosEffectIcon += SaoConfig.hpBarPlayerYOffset;
		}
		
        float currentDegOffset = hpBar.degOffset;
        if (isPlayer) currentDegOffset += SaoConfig.hpBarPlayerXOffset;

		// Effect icons are taken from the GUI atlas
		AtlasManager atlasManager = mc.getAtlasManager();
		Identifier guiAtlasId = Identifier.withDefaultNamespace("textures/atlas/gui.png");
		// Bound to the GUI atlas texture, so the sprite UVs fetched below index into the same
		// image.
		RenderType renderType = RenderTypes.eyes(guiAtlasId); 

		for (MobEffectInstance effectInstance : entityEffects) {
			
			// Resolve the effect's registry id
			Holder<MobEffect> effect = effectInstance.getEffect();
			// Effects with no registry key have no sprite path and are skipped. Their slot still
			// counts, so later icons stay on their bases and timers.
			Identifier effectId = effect.unwrapKey().map(ResourceKey::identifier).orElse(null);
			
			if (effectId == null) { i++; continue; } // Skip effects without a registry key

			// Sprite path in the GUI atlas: namespace:mob_effect/id
			Identifier spriteLocation = effectId.withPrefix("mob_effect/");
            // Get the Sprite
			SpriteId spriteId = new SpriteId(guiAtlasId, spriteLocation);
			// The sprite's UV corners are used as they are, so each quad shows the whole sprite.
			TextureAtlasSprite sprite = atlasManager.get(spriteId);

            // Grid & Layout Math
            int col = i % 10;
            int row = i / 10;

            // Calculate rotation for this specific indicator
            // Formula: BaseOffsets + (Col * IndicatorSpread) - (Row * 2 degrees)
            float angle = currentDegOffset + hpBar.polyDegRange + hpBar.effectStartOffset 
                        + (col * hpBar.indicatorDegs)
                        - (row * 2.0f);

            // Setup Transform
            poseStack.pushPose();
            
            // A. Rotate the context to the correct curved polar coordinate
            poseStack.mulPose(new Matrix4f().rotationY(angle * Mth.DEG_TO_RAD));

            // B. Translate to Y Height and Depth
            // Y: Base + Row Offset
            float yOffset = -hpBar.segmentHeight * 0.5f + currentYPosEffectIcon 
                          + (row * effectIndicatorBaseSize * 0.056f);
            // After the Y rotation, Z points radially outward, so translating by radiusOffset puts
            // the icon on the circle at this slot's angle.
            poseStack.translate(0, yOffset, hpBar.radiusOffset);

            // Submit Geometry (Using Mirrored Method)
            
            // Draw Front
            poseStack.pushPose();
            // The front and back copies are identical quads placed 0.002 apart along the radius,
            // one on each side of the base radius.
            poseStack.translate(0, 0, Z_POS_EFFECT_ICON_OFFSET);
            
            GeometryUtils.submitGeometry(submitNodeCollector, poseStack, renderType, (pose, consumer) -> {
                GeometryUtils.drawMirroredQuad(
                    pose,
                    consumer,
                    -iconSize * 0.5f, iconSize * 0.5f, // Horizontal range
                    offset, offset + iconSize,         // Vertical range
                    0.0F,
                    sprite.getU0(), sprite.getU1(),    // Full Atlas Sprite UVs
                    sprite.getV0(), sprite.getV1(),
                    -1 // White
                );
            });
            poseStack.popPose();

            // Draw Back
            poseStack.pushPose();
            poseStack.translate(0, 0, 0.001f); 
            
            GeometryUtils.submitGeometry(submitNodeCollector, poseStack, renderType, (pose, consumer) -> {
                GeometryUtils.drawMirroredQuad(
                    pose,
                    consumer,
                    -iconSize * 0.5f, iconSize * 0.5f,
                    offset, offset + iconSize,
                    0.0F,
                    sprite.getU0(), sprite.getU1(),
                    sprite.getV0(), sprite.getV1(),
                    -1
                );
            });
            poseStack.popPose();

            // Pops the per-icon push, so rotations and translations do not build up across
            // iterations.
            poseStack.popPose(); // Restore transform for next icon
            // Advanced here and in the skip branch only, which keeps slot numbers aligned with the
            // bases and timers.
            i++;
		}

	}

	/**
	 * Turns seconds into MM:SS, dropping any fraction. Minutes are not wrapped into hours, so
	 * 125.7 gives 02:05, 3725 gives 62:05, and 6000 gives 100:00.
	 */
	public static String formatDuration(double input) {

		int totalSeconds = (int) input;
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		String minuteString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
		String secondString = seconds < 10 ? "0" + seconds : String.valueOf(seconds);

		return minuteString + ":" + secondString;
	}

	public static void drawEffectTimers(PoseStack poseStack, Collection<MobEffectInstance> entityEffects, HealthBar hpBar, SubmitNodeCollector submitNodeCollector, Minecraft mc, float
			effectIndicatorBaseSize, boolean isPlayer) {

		int i = 0;

        // Scale factor for text (Flat Quad Scale)
		float baseSize = effectIndicatorBaseSize * 0.7f;
		Style textStyle = Style.EMPTY;

		// With the SAO font disabled, the empty style leaves the text in the default font.
		if (SaoConfig.enableSaoFont)
			textStyle = textStyle.withFont(new FontDescription.Resource(GeometryUtils.SAO_FONT));

        // Reusable matrix for rotation calculation
        Matrix4f rotation = new Matrix4f();

		// The timer anchor takes the same local-player Y and X offsets as the icons, so the text
		// follows its icon.
		float currentYPosEffectTimerText = Y_POS_EFFECT_TIMER_TEXT;
		if (isPlayer) {
			currentYPosEffectTimerText += SaoConfig.hpBarPlayerYOffset;
		}
		
        float currentDegOffset = hpBar.degOffset;
        if (isPlayer) currentDegOffset += SaoConfig.hpBarPlayerXOffset;

		for (MobEffectInstance effectInstance : entityEffects) {

            int col = i % 10;
            int row = i / 10;

            poseStack.pushPose();

            // Calculate and apply the exact curved rotation
            rotation.rotationY((currentDegOffset + hpBar.polyDegRange + hpBar.effectStartOffset 
                        + (col * hpBar.indicatorDegs)
                        - (row * 2.0f)) * Mth.DEG_TO_RAD);
            // rotationY overwrites the reused matrix instead of multiplying into it, so one
            // instance serves every iteration.
            poseStack.mulPose(rotation);

            // Translate to position on the curve
			poseStack.translate(0, -hpBar.segmentHeight * 0.5f + currentYPosEffectTimerText + ((row + 1) * baseSize * 0.08f), hpBar.radiusOffset + Z_POS_EFFECT_TIMER_TEXT_OFFSET + Z_POS_EFFECT_TIMER_TEXT_OFFSET);
            
            // Scale down strictly for the surface of the quad
			poseStack.scale(0.00175F, 0.00175F, 0.00175F);

			// Durations are in ticks, and dividing by 20 gives seconds; 2500 ticks is 125 seconds,
			// which shows as 02:05.
			String rawText = formatDuration(effectInstance.getDuration() / 20.0);

			
			Component textComponent = Component.literal(rawText).withStyle(textStyle);

            // Centered text, no backdrop, standard text color
            float textWidth = mc.font.width(textComponent);
            
            // Submit Text to the Collector
            submitNodeCollector.submitText(
                poseStack, 
                -textWidth * 0.5F, 0.0F, // Centered X
                textComponent.getVisualOrderText(), 
                false,                   // Drop shadow
                Font.DisplayMode.SEE_THROUGH,                   // Render Mode
                15728880,                // Light (Ambient/Flat)
                -1,                      // Color (White)
                0,                       // Background (0 = Transparent)
                0                        // Outline Color
            );
			
            // Pops the per-timer push, which also discards the 0.00175 scale before the next
            // effect.
            poseStack.popPose();
			i++;
		}
	}

	/**
	 * Draws the player's name below the bar and the current XP, max XP and level strings along its
	 * upper edge, each as text bent around the circle.
	 */
	private static void drawPlayerInfo(PoseStack poseStack, HealthBar hpBar, LivingEntity livingEntity, SubmitNodeCollector submitNodeCollector, Minecraft mc, boolean isPlayer) {
		// The ratio is 1 at a bar scale of 0.3. The text scales below divide by it and the text
		// angles multiply by it, so text keeps pace with a resized bar.
		float responsiveRatio = hpBar.lastScale / 0.3F;

        float currentYPosHpBar = Y_POS_HP_BAR;
        float currentDegOffset = hpBar.degOffset;

        // Always true here, because drawHealthBar calls this only for the local player.
        if (isPlayer) {
            currentYPosHpBar += SaoConfig.hpBarPlayerYOffset;
            currentDegOffset += SaoConfig.hpBarPlayerXOffset;
        }

        if (SaoConfig.playerNameEnabled) {
            // Normalize width by responsiveRatio so scaling is constant
            float nameScale = PLAYER_NAME_SCALE_FACTOR / livingEntity.getBbWidth() / responsiveRatio;
            
            float nameY = currentYPosHpBar - hpBar.segmentHeight * 0.5F - Z_POS_PLAYER_TEXT_OFFSET * responsiveRatio;
            
            // Degree position scales with entity width and bar scale
            float nameDegPos = currentDegOffset + livingEntity.getBbWidth() * responsiveRatio + 2.0F * (responsiveRatio - 1.0F);

            // For a player 0.6 wide at a ratio of 1, nameScale is about 238 and the name starts
            // 0.6 degrees past the arc start.
            GeometryUtils.drawCircularText(poseStack, livingEntity.getDisplayName().getString(), -hpBar.segmentWidth * 0.5F, nameY,
                    hpBar.radiusOffset + Z_POS_PLAYER_TEXT_OFFSET, nameScale, nameDegPos, true, submitNodeCollector, mc);
        }

        // XP Text Setup
        float xpScale = PLAYER_XP_SCALE_FACTOR / livingEntity.getBbWidth() / responsiveRatio;
        float textAnchorX = -hpBar.segmentWidth * 0.5F;
        // The XP text's upper anchor sits at the top edge of the bar, minus 0.01 scaled by the
        // ratio.
        float textAnchorY = currentYPosHpBar + hpBar.segmentHeight * 0.5F - 0.01F * responsiveRatio;
        // lastMaxHp is fixed at 20 for the local player, so the max-health term in baseOffset is
        // zero. At a ratio of 1, current XP, max XP and level therefore start 18, 22.6 and 29
        // degrees past the arc start.
        float textAnchorZ = hpBar.radiusOffset + Z_POS_PLAYER_TEXT_OFFSET;

        // Baseline rotation for XP text
        float baseOffset = currentDegOffset + 17F * responsiveRatio + 3.0F * (responsiveRatio - 1.0F) + (hpBar.lastMaxHp - 20F) * responsiveRatio;
        
        // Current XP (rotated slightly right)
        GeometryUtils.drawCircularText(poseStack, hpBar.cachedCurrentXpStr, textAnchorX, textAnchorY, textAnchorZ, xpScale, baseOffset + 1.0F * responsiveRatio, true, submitNodeCollector, mc);

        // Max XP (rotated center-right)
        GeometryUtils.drawCircularText(poseStack, hpBar.cachedMaxXpStr, textAnchorX, textAnchorY, textAnchorZ, xpScale, baseOffset + 5.6F * responsiveRatio, true, submitNodeCollector, mc);

        // Level (rotated far right)
        GeometryUtils.drawCircularText(poseStack, hpBar.cachedLevelStr, textAnchorX, textAnchorY, textAnchorZ, xpScale, baseOffset + 12.0F * responsiveRatio, true, submitNodeCollector, mc);
	}

    /**
     * Draws hunger on the same arc as health, in three layers per segment: a flashing warning,
     * saturation, then hunger. When food is held in the main hand, both values are previewed as if
     * it were eaten.
     */
    private static void drawHungerIndicator(PoseStack poseStack, HealthBar hpBar, Player player, SubmitNodeCollector submitNodeCollector, boolean isPlayer) {
        // The code treats 0.5 as a full hunger bar: the food preview clamps to it and the color
        // lerp divides by it.
        float hungerRatio = hpBar.getDisplayedFood();
        float saturationRatio = hpBar.getDisplayedSaturation();

        // --- Preview of the food held in the main hand ---
        ItemStack mainStack = player.getMainHandItem();
        FoodProperties food = mainStack.get(DataComponents.FOOD);

        if (food != null) {
            // Example: hunger 0.3 with food of nutrition 4 becomes about 0.433. Saturation grows
            // by saturation/4 the same way, and both are capped at 0.5.
            hungerRatio = Mth.clamp(hungerRatio + food.nutrition() / 30.0F, 0.0F, 0.5F);
            saturationRatio = Mth.clamp(saturationRatio + food.saturation() / 4.0F, 0.0F, 0.5F);
        } else {
            // Saturation indicator never exceeds the hunger position when no food is held
            saturationRatio = Math.min(hungerRatio, saturationRatio);
        }
        // ---------------------------------------------------

        // Flashing warning when hunger is low
        boolean showWarning = hungerRatio <= 0.1f && (Util.getMillis() / 1000) % 2 == 0;

        // Normalize hunger to 0-1 range for color interpolation
        float hungerLerp = Mth.clamp(hungerRatio / 0.5f, 0.0f, 1.0f);

        // The warning flashes only when hunger, after the preview, is 0.1 or below, and shows on
        // even whole seconds of Util.getMillis. The hunger color lerps on hunger scaled to 0..1,
        // so 0.25 sits halfway between the empty and full colors.
        int hungerColor = GeometryUtils.lerpARGB(SaoConfig.hungerBarEmptyColor, SaoConfig.hungerBarFullColor, hungerLerp);
        int warnColor = SaoConfig.hungerBarWarningColor;
        int satColor = SaoConfig.hungerBarSaturationColor;

        RenderType renderType = RenderTypes.entityTranslucent(TEXTURE_HUNGER_BAR);

        float invPolyCount = 1.0f / hpBar.lastPolyCount;
        float angleStepRad = hpBar.polyDegStep * Mth.DEG_TO_RAD;
        // Uses the same angles, y and segment sizes as the health layers, so hunger quads lie on
        // the same arc as the health bar.
        float angleOffsetRad = hpBar.degOffset * Mth.DEG_TO_RAD;
        float currentYPosHpBar = Y_POS_HP_BAR;

        if (isPlayer) {
            angleOffsetRad += SaoConfig.hpBarPlayerXOffset * Mth.DEG_TO_RAD;
            currentYPosHpBar += SaoConfig.hpBarPlayerYOffset;
        }

        float y = -hpBar.segmentHeight * 0.5f + currentYPosHpBar;

        float finalAngleOffsetRad = angleOffsetRad;
        // These copies exist because the ratios are reassigned above and the lambda can capture
        // only effectively final locals.
        float finalSaturationRatio = saturationRatio;
        float finalHungerRatio = hungerRatio;

        // Submit Geometry
        GeometryUtils.submitGeometry(submitNodeCollector, poseStack, renderType, (pose, hungerConsumer) -> {
            Matrix4f baseMatrix = pose.pose();

            // Within each segment the layers are submitted bottom to top: warning, then saturation
            // from 0, then hunger from saturation up to hunger.
            for (int i = 0; i < hpBar.lastPolyCount; i++) {
                float angle = angleStepRad * i + finalAngleOffsetRad;
                float sin = Mth.sin(angle);
                float cos = Mth.cos(angle);
                float segStart = i * invPolyCount;
                float segEnd = (i + 1) * invPolyCount;

                // Layer 1: Warning (Flashing) - Applied FIRST (bottom)
                if (showWarning) {
                    // Like the background, the warning quad covers each whole segment whatever the
                    // fill level.
                    GeometryUtils.drawAlignedCurvedQuad(hungerConsumer, baseMatrix, sin, cos,
                            hpBar.radiusOffset, hpBar.segmentWidth, hpBar.segmentHeight, y,
                            hpBar.polyWidth, ClientRenderer.BAR_HP_HEIGHT, hpBar.polyWidth * i, ClientRenderer.FULL_HP_BAR_WIDTH, ClientRenderer.BAR_HP_HEIGHT, warnColor);
                }

                // Layer 2: Saturation - Applied SECOND
                // 0 to Saturation
                GeometryUtils.renderCurvedLayerSegment(hungerConsumer, baseMatrix, sin, cos,
                        hpBar.radiusOffset, hpBar.segmentWidth, hpBar.segmentHeight, y,
                        segStart, segEnd, 0, finalSaturationRatio,
                        i, hpBar.polyWidth, satColor, ClientRenderer.BAR_HP_HEIGHT, ClientRenderer.FULL_HP_BAR_WIDTH);

                // Layer 3: Hunger - Applied LAST (top)
                // Saturation to Hunger
                GeometryUtils.renderCurvedLayerSegment(hungerConsumer, baseMatrix, sin, cos,
                        hpBar.radiusOffset, hpBar.segmentWidth, hpBar.segmentHeight, y,
                        segStart, segEnd, finalSaturationRatio, finalHungerRatio,
                        i, hpBar.polyWidth, hungerColor, ClientRenderer.BAR_HP_HEIGHT, ClientRenderer.FULL_HP_BAR_WIDTH);
            }
        });
    }

    /**
     * Yaw is pushed before pitch, so the pitch tilts the bar about its already-yawed X axis.
     */
    private static void applyBarTransforms(PoseStack poseStack, HealthBar hpBar, boolean isPlayer) {

        poseStack.mulPose(new Matrix4f().rotationY( hpBar.getInterpolatedYRot() * Mth.DEG_TO_RAD));

        // The local player's bar gets an extra -25 degrees of pitch on top of the interpolated
        // value.
        poseStack.mulPose(new Matrix4f().rotationX((hpBar.getInterpolatedXRot() + (isPlayer ? PLAYER_CAMERA_PITCH_ADJUSTMENT : 0.0F)) * Mth.DEG_TO_RAD));
    }

    /**
     * Rebuilds the cached arc geometry only when one of six inputs changes, compared by exact
     * float equality. After the cached block, degOffset is recomputed on every call, centring the
     * arc on BASE_ARC_START_ANGLE.
     */
    private static void recalculateGeometry(HealthBar hpBar, LivingEntity livingEntity, boolean isPlayer, Minecraft mc) {

        // Check if config settings have changed
        float maxHp = livingEntity.getMaxHealth();
        // The local player's arc is sized as if max health were 20, so its length does not change
        // with max health.
        float visualMaxHp = isPlayer ? 20.0f : maxHp;
        float bbWidth = livingEntity.getBbWidth();
        float bbHeight = livingEntity.getBbHeight();
        // Scale and poly count come from live config, so changing either triggers a rebuild on the
        // next frame.
        float scale = isPlayer ? SaoConfig.hpBarScalePlayer : SaoConfig.hpBarScaleOthers;
        int polyCount = SaoConfig.hpBarPolyCount;
        float effectIndicatorBaseSize = SaoConfig.effectIndicatorBaseSize;

        if (hpBar.lastMaxHp != visualMaxHp ||
                hpBar.lastBbWidth != bbWidth ||
                hpBar.lastBbHeight != bbHeight ||
                hpBar.lastScale != scale ||
                hpBar.lastPolyCount != polyCount ||
                hpBar.lastEffectIndicatorBaseSize != effectIndicatorBaseSize)
        {
            hpBar.lastMaxHp = visualMaxHp;
            hpBar.lastBbWidth = bbWidth;
            hpBar.lastBbHeight = bbHeight;
            hpBar.lastScale = scale;
            hpBar.lastPolyCount = polyCount;
            hpBar.lastEffectIndicatorBaseSize = effectIndicatorBaseSize;

            // Recalculate dimensions
            // Arc angle scales with health: 6 degrees per health point, clamped 20-130
            hpBar.polyDegRange = Mth.clamp(6.0f * visualMaxHp, 20.0f, 130.0f) * scale;
            // polyDegStep is the arc angle that each segment covers; 36 degrees over 18 segments
            // is 2.
            hpBar.polyDegStep = hpBar.polyDegRange / polyCount;

            hpBar.radiusOffset = bbWidth * BAR_RADIUS_MULTIPLIER;
            // Use doubles for precision, cast to float at the end
            hpBar.segmentWidth = (float) (2.0 * hpBar.radiusOffset * Math.tan(hpBar.polyDegStep * 0.5f * Mth.DEG_TO_RAD));
            // A mob 1.95 tall at scale 0.3 gets a segment height of 0.0585.
            hpBar.segmentHeight = bbHeight * BAR_HEIGHT_MULTIPLIER * scale;

            // Calculate icon spacing based on a reference distance
            float baseAtan = (float) Mth.atan2(256.0, hpBar.radiusOffset);
            
            hpBar.indicatorDegs = baseAtan * 2.8f * effectIndicatorBaseSize;
            hpBar.effectStartOffset = baseAtan * 1.2f * effectIndicatorBaseSize;
            // Texture width per segment; the background, warning and fill layers step their u
            // offset by this.
            hpBar.polyWidth = (float) ClientRenderer.FULL_HP_BAR_WIDTH / polyCount;
        }

        // `BASE_ARC_START_ANGLE` (150.0F) is the angle at which the middle of the hp bar is at 0 horizontal angle

        // Subtract half the total arc to center the bar
        hpBar.degOffset = BASE_ARC_START_ANGLE - hpBar.polyDegRange * 0.5f;
    }
}
