// Stand-in for NeoForge's mod loading (stubs/, not NeoForge's code). It finds the mod named in
// META-INF/neoforge.mods.toml in a class-path folder, makes its event bus and container, constructs
// its @Mod class, registers its @EventBusSubscriber classes for the current side (a class with a
// mod-bus listener on the mod's bus, the rest on NeoForge.EVENT_BUS) and loads its configs.
package net.neoforged.fml;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public static ModContainer load() throws Exception {
        ClassLoader classLoader = ModLoader.class.getClassLoader();
        Path modsToml = Path.of(classLoader.getResource("META-INF/neoforge.mods.toml").toURI());
        Matcher matcher = MOD_ID.matcher(Files.readString(modsToml));
        if (!matcher.find()) {
            throw new IllegalStateException("No modId in " + modsToml);
        }
        String modId = matcher.group(1);

        Path root = modsToml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader));
            }
        }

        ModContainer container = new ModContainer(modId, BusBuilder.builder().build());
        ModLoadingContext.get().setActiveContainer(container);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor(ModContainer.class).newInstance(container);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)
                    && Arrays.asList(subscriber.value()).contains(FMLEnvironment.getDist())) {
                boolean modBus = Arrays.stream(type.getDeclaredMethods()).anyMatch(method ->
                        method.isAnnotationPresent(SubscribeEvent.class)
                                && IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]));
                (modBus ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
            }
        }
        for (ModConfig config : container.configs) {
            container.getEventBus().post(new ModConfigEvent.Loading(config));
        }
        return container;
    }

    /** What the game does after a config's values were set: each of the mod's configs reloads. */
    public static void reloadConfigs(ModContainer container) {
        IEventBus modBus = container.getEventBus();
        for (ModConfig config : container.configs) {
            modBus.post(new ModConfigEvent.Reloading(config));
        }
    }
}
