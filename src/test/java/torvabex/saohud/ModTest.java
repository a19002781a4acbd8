package torvabex.saohud;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod once through the stand-in loader, as the example client does, and gives each test
 * a new client level with the local player at its origin.
 */
public abstract class ModTest {
    protected static final ModContainer MOD;

    static {
        try {
            MOD = ModLoader.load();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected final Minecraft mc = Minecraft.getInstance();
    protected ClientLevel level;
    protected LocalPlayer player;
    private final Map<ConfigValue<Object>, Object> changedConfig = new HashMap<>();

    @BeforeEach
    protected void newLevel() {
        level = new ClientLevel();
        player = spawn(new LocalPlayer(level), 0, 0);
        mc.level = level;
        mc.player = player;
    }

    @AfterEach
    void restoreConfig() {
        changedConfig.forEach(ConfigValue::set);
        ModLoader.reloadConfigs(MOD);
    }

    /** Sets a config value until the test ends and reloads the config, as the game does. */
    @SuppressWarnings("unchecked")
    protected <T> void config(ConfigValue<T> value, T newValue) {
        changedConfig.putIfAbsent((ConfigValue<Object>) value, value.get());
        value.set(newValue);
        ModLoader.reloadConfigs(MOD);
    }

    protected <T extends Entity> T spawn(T entity, double x, double z) {
        entity.position = new Vec3(x, 64.0, z);
        level.addEntity(entity);
        return entity;
    }

    /** Posts one world frame, seen from the player's eyes, and returns what the mod submitted. */
    protected SubmitNodeCollector frame() {
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = player.getEyePosition(1.0F);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(state, new PoseStack(), collector));
        return collector;
    }

    /** The geometries submitted with the texture of that path, in the order drawn. */
    protected static List<SubmitNodeCollector.Geometry> drawn(SubmitNodeCollector collector, String texturePath) {
        return collector.geometries.stream().filter(geometry -> geometry.renderType().texture().path().equals(texturePath)).toList();
    }

    protected static MobEffectInstance effect(String id, MobEffectCategory category, int ticks) {
        ResourceKey<MobEffect> key = new ResourceKey<>(Identifier.withDefaultNamespace(id));
        return new MobEffectInstance(new Holder<>(key, new MobEffect(category)), ticks);
    }
}
