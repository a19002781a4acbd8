// Example client (stubs/, not the game's code): plays the game's part around the stand-ins. It
// loads saohud through the stand-in loader, builds a small client level and sends the mod what the
// game would (HUD layers, a frame, a death, a removal and a tick, a config screen request),
// printing what the mod's own code made of each.
package example;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.joml.Vector3f;

import torvabex.saohud.config.SaoConfig;
import torvabex.saohud.gui.ClientRenderer;

/**
 * Runs one scripted session whose order matters: the mod is loaded first so its listeners are on
 * NeoForge.EVENT_BUS, and the player and level are put on the Minecraft singleton before any event
 * is posted, because every later section reads that shared state.
 */
public final class ExampleClient {
    public static void main(String[] args) throws Exception {
        ModContainer mod = ModLoader.load();
        System.out.println("loaded " + mod.getModId() + " with " + mod.configs.size() + " config(s)");

        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        LocalPlayer player = spawn(new LocalPlayer(level), "Player", 0, 0);
        player.health = 14.0F;
        player.getFoodData().foodLevel = 12;
        player.getFoodData().saturationLevel = 3.0F;
        player.experienceLevel = 5;
        player.experienceProgress = 0.4F;
        player.xpNeededForNextLevel = 17;
        ItemStack melon = new ItemStack("melon_slice", 3);
        melon.set(DataComponents.FOOD, new FoodProperties(2, 1.2F));
        List<ItemStack> slots = player.getInventory().getNonEquipmentItems();
        slots.set(0, melon);
        slots.set(1, new ItemStack("iron_sword", 1));
        slots.set(4, new ItemStack("torch", 16));
        player.effects.add(effect("speed", MobEffectCategory.BENEFICIAL, 1234));
        mc.player = player;
        mc.level = level;

        Monster zombie = spawn(new Monster(level), "Zombie", 3, 2);
        zombie.health = 8.0F;
        LivingEntity cow = spawn(new LivingEntity(level), "Cow", -4, 1);
        cow.effects.add(effect("poison", MobEffectCategory.HARMFUL, 400));
        class Wolf extends LivingEntity implements NeutralMob {
            Wolf() {
                super(level);
            }
        }
        spawn(new Wolf(), "Wolf", 0, 5);
        spawn(new Player(level), "Alice", 5, -3);
        spawn(new LivingEntity(level), "Far", 100, 0);

        System.out.println("\n== HUD layers ==");
        GuiGraphicsExtractor gui = new GuiGraphicsExtractor(427, 240);
        for (Field field : VanillaGuiLayers.class.getFields()) {
            Identifier layer = (Identifier) field.get(null);
            boolean cancelled = NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, gui)).isCanceled();
            System.out.println(layer + ": " + (cancelled ? "cancelled" : "drawn by the game"));
        }

        System.out.println("\n== Custom hotbar (customHotbarEnabled = true) ==");
        SaoConfig.CUSTOM_HOTBAR_ENABLED.set(true);
        ModLoader.reloadConfigs(mod);
        boolean cancelled = NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.HOTBAR, gui)).isCanceled();
        System.out.println("vanilla hotbar " + (cancelled ? "cancelled" : "drawn"));
        gui.blits.forEach(blit -> System.out.println("slot at " + blit.x() + "," + blit.y() + ": " + blit.texture().path()));
        gui.items.forEach(item -> System.out.println("item " + item.stack() + " at " + item.x() + "," + item.y()));

        System.out.println("\n== World HUD frame ==");
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = player.getEyePosition(1.0F);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(state, new PoseStack(), collector));
        // The box reaches 1000 blocks each way, so "Far" at x = 100 is listed too and shows
        // whether anything was drawn for it.
        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, new AABB(-1e3, -1e3, -1e3, 1e3, 1e3, 1e3));
        for (LivingEntity entity : entities) {
            Map<String, String> quads = new LinkedHashMap<>();
            for (SubmitNodeCollector.Geometry geometry : collector.geometries) {
                // Each geometry is credited to one entity by its first vertex; empty ones are
                // skipped because getFirst throws on an empty list.
                if (!geometry.vertices().isEmpty() && nearest(geometry.vertices().getFirst().position, entities, state) == entity) {
                    TreeSet<String> colours = new TreeSet<>();
                    geometry.vertices().forEach(vertex -> colours.add(String.format("%08X", vertex.color)));
                    quads.merge(geometry.renderType().texture().path().replace("textures/", ""),
                            geometry.vertices().size() / 4 + " quads " + colours, (a, b) -> a + ", " + b);
                }
            }
            List<String> texts = collector.texts.stream()
                    .filter(text -> nearest(text.position(), entities, state) == entity).map(SubmitNodeCollector.Text::text).toList();
            System.out.println(entity.name + (quads.isEmpty() ? ": nothing drawn" : ":"));
            quads.forEach((texture, drawn) -> System.out.println("  " + texture + ": " + drawn));
            if (!texts.isEmpty()) {
                System.out.println("  texts " + texts);
            }
        }

        System.out.println("\n== Death, removal and tick ==");
        System.out.println("health bars kept: " + ClientRenderer.healthBars.size());
        zombie.health = 0.0F;
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(zombie));
        cow.discard();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        System.out.println("after the zombie's death and the cow's removal: " + ClientRenderer.healthBars.size());

        System.out.println("\n== Config screen ==");
        Screen screen = mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
        System.out.println(screen.getClass().getSimpleName() + " for " + ((ConfigurationScreen) screen).mod.getModId());
    }

    private static <T extends LivingEntity> T spawn(T entity, String name, double x, double z) {
        entity.name = name;
        entity.position = new Vec3(x, 64.0, z);
        entity.level().addEntity(entity);
        return entity;
    }

    private static MobEffectInstance effect(String id, MobEffectCategory category, int ticks) {
        ResourceKey<MobEffect> key = new ResourceKey<>(Identifier.withDefaultNamespace(id));
        return new MobEffectInstance(new Holder<>(key, new MobEffect(category)), ticks);
    }

    /** The entity whose eyes, seen from the camera, are nearest to a submitted position. */
    private static LivingEntity nearest(Vector3f position, List<LivingEntity> entities, LevelRenderState state) {
        // Positions are compared relative to the camera: with the camera at the player's eyes (0,
        // 65.53, 0), the zombie's eyes at (3, 65.53, 2) become (3, 0, 2).
        Vec3 camera = state.cameraRenderState.pos;
        return entities.stream().min(Comparator.comparingDouble(entity -> {
            Vec3 eyes = entity.getEyePosition(1.0F);
            return position.distanceSquared((float) (eyes.x - camera.x), (float) (eyes.y - camera.y), (float) (eyes.z - camera.z));
        })).orElseThrow();
    }
}
