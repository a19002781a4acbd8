/*
 * Holds one living entity's smoothed display state: the health fraction, and for players also
 * food, saturation and XP text, plus eased rotation and an indicator colour fixed at construction.
 * Each update() measures the real time elapsed since the previous call and moves every displayed
 * value toward its live target by a clamped fraction based on that time. Because of this, the
 * easing runs at the same speed whatever the frame rate. Callers read the results through the
 * getters and the public string fields.
 */
package torvabex.saohud.gui;

import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

import torvabex.saohud.config.SaoConfig;

public class HealthBar {
    private static final float ROTATION_LERP_SPEED = 10.0f;
    private static final float HP_LERP_SPEED = 2.0f;
    private static final float HUNGER_LERP_SPEED = 0.1f;
    private static final float SATURATION_LERP_SPEED = 0.1f;
    private static final float MAX_FOOD_LEVEL_FOR_BAR = 30f;
    private static final float MAX_SATURATION_LEVEL_FOR_BAR = 20f;

    /**
     * Chosen once from the entity's type, so later config changes do not recolour bars that
     * already exist.
     */
    public final int indicatorColor;

    private final boolean isPlayer;
    private final LivingEntity livingEntity;
    
    /**
     * Rebuilt only when the underlying number changes, so a steady value reuses the same string
     * every frame.
     */
    public String cachedCurrentXpStr = "0";
    public String cachedMaxXpStr = "0";
    public String cachedLevelStr = "0";

    float lastMaxHp, lastBbWidth, lastBbHeight, lastScale, lastPolyCount, lastEffectIndicatorBaseSize;
    float polyDegRange, degOffset, polyDegStep, radiusOffset, segmentWidth, segmentHeight;
    float indicatorDegs, polyWidth, effectStartOffset;

    /**
     * Starts at construction time, so the first update's delta covers the whole gap until that
     * first call.
     */
    private long lastUpdate = Util.getMillis();
    private float displayedHealth;
    private float displayedFood;
    private float displayedSaturation;
    private float interpolatedXRot;
    private float interpolatedYRot;
    /**
     * Starting at -1 makes the first update differ from these values, so it builds all three
     * strings.
     */
    private int lastCurrentXp = -1;
    private int lastMaxXp = -1;
    private int lastLevel = -1;

    public HealthBar(LivingEntity livingEntity) {
        this.livingEntity = livingEntity;
        float maxHealth = livingEntity.getMaxHealth();
        this.displayedHealth = maxHealth > 0 ? livingEntity.getHealth() / maxHealth : 0.0f;

        if (livingEntity instanceof Player player) {
            this.isPlayer = true;
            this.displayedFood = player.getFoodData().getFoodLevel() / MAX_FOOD_LEVEL_FOR_BAR;
            this.displayedSaturation = player.getFoodData().getSaturationLevel() / MAX_SATURATION_LEVEL_FOR_BAR;
        } else {
            this.isPlayer = false;
        }
        this.interpolatedXRot = livingEntity.getXRot();
        this.interpolatedYRot = livingEntity.getYHeadRot();
        // Cases are tested in order: a Player matches first, a Monster that also implements
        // NeutralMob gets the aggressive colour, and so does any other Enemy.
        this.indicatorColor = switch (livingEntity) {
            case Player p -> SaoConfig.npcIndicatorPlayerColor;
            case Monster m -> SaoConfig.npcIndicatorAggressiveColor;
            case NeutralMob n -> SaoConfig.npcIndicatorNeutralColor;
            case Enemy e -> SaoConfig.npcIndicatorAggressiveColor;
            default -> SaoConfig.npcIndicatorPassiveColor;
        };
    }

    public LivingEntity getLivingEntity() { return livingEntity; }
    public float getDisplayedHealth() { return displayedHealth; }
    public float getDisplayedFood() { return displayedFood; }
    public float getDisplayedSaturation() { return displayedSaturation; }
    public float getInterpolatedXRot() { return interpolatedXRot; }
    public float getInterpolatedYRot() { return interpolatedYRot; }

    public void update() {
        long now = Util.getMillis();
        float deltaTime = (now - lastUpdate) / 1000.0f;
        this.lastUpdate = now;

        updateRotation(deltaTime);
        if (isPlayer && livingEntity instanceof Player player) {
            updatePlayerStats(player, deltaTime);
        }
        updateHealth(deltaTime);
    }

    private void updateRotation(float deltaTime) {
        float targetXRot = livingEntity.getXRot();
        // Players follow body yaw, while other entities follow head yaw.
        float targetYRot = isPlayer ? livingEntity.getYRot() : livingEntity.getYHeadRot();

        this.interpolatedXRot = Mth.lerp(Mth.clamp(deltaTime * ROTATION_LERP_SPEED, 0.0f, 1.0f), interpolatedXRot, targetXRot);
        // The difference is wrapped so rotation takes the short way round. Example: current 170
        // and target -170 give a difference of 20; with factor 0.25 the result is 175 instead of
        // swinging back through 0.
        float yDiff = Mth.wrapDegrees(targetYRot - interpolatedYRot);
        this.interpolatedYRot = Mth.wrapDegrees(interpolatedYRot + yDiff * Mth.clamp(deltaTime * ROTATION_LERP_SPEED, 0.0f, 1.0f));
    }

    private void updatePlayerStats(Player player, float deltaTime) {
        float hungerRatio = player.getFoodData().getFoodLevel() / MAX_FOOD_LEVEL_FOR_BAR;
        // Food is divided by 30 and saturation by 20; a lerp speed of 0.1 means a 50 ms frame
        // closes only 0.5% of the gap.
        this.displayedFood = Mth.lerp(Mth.clamp(deltaTime * HUNGER_LERP_SPEED, 0.0f, 1.0f), displayedFood, hungerRatio);
        float saturationRatio = player.getFoodData().getSaturationLevel() / MAX_SATURATION_LEVEL_FOR_BAR;
        this.displayedSaturation = Mth.lerp(Mth.clamp(deltaTime * SATURATION_LERP_SPEED, 0.0f, 1.0f), displayedSaturation, saturationRatio);
        
        // Progress toward the next level in XP points, truncated: 37 needed at progress 0.5 gives
        // 18.
        int currentXp = (int) (player.getXpNeededForNextLevel() * player.experienceProgress);
        int maxXp = player.getXpNeededForNextLevel();
        int level = player.experienceLevel;

        if (currentXp != lastCurrentXp) {
            lastCurrentXp = currentXp;
            cachedCurrentXpStr = String.valueOf(currentXp);
        }
        if (maxXp != lastMaxXp) {
            lastMaxXp = maxXp;
            cachedMaxXpStr = String.valueOf(maxXp);
        }
        if (level != lastLevel) {
            lastLevel = level;
            cachedLevelStr = String.valueOf(level);
        }
    }

    private void updateHealth(float deltaTime) {
        float maxHp = livingEntity.getMaxHealth();
        float hpRatio = maxHp > 0 ? Mth.clamp(livingEntity.getHealth() / maxHp, 0.0f, 1.0f) : 0.0f;
        
        // Within 0.001 the value snaps to the target so it settles exactly. Otherwise the factor
        // is dt*2 clamped to 1: at 50 ms it is 0.1, so 1.0 heading to 0.5 shows 0.95, and a gap of
        // 0.5 s or more jumps straight to the target.
        if (Math.abs(hpRatio - displayedHealth) < 0.001f) {
            displayedHealth = hpRatio;
        } else {
            displayedHealth = Mth.lerp(Mth.clamp(deltaTime * HP_LERP_SPEED, 0.0f, 1.0f), displayedHealth, hpRatio);
        }
    }
}
