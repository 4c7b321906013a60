// Stand-in of Forge's mod loader (the real loader replaces it): finds the mod file by its
// META-INF/mods.toml, constructs its @Mod class, registers the static @SubscribeEvent methods of
// its client @Mod.EventBusSubscriber classes on their bus, and posts events to them.
package net.minecraftforge.fml;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class ModLoader {
    private static final Map<Mod.EventBusSubscriber.Bus, List<Method>> HANDLERS = new EnumMap<>(Mod.EventBusSubscriber.Bus.class);

    public static void load() throws Exception {
        URI uri = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml").toURI();
        Path toml = "jar".equals(uri.getScheme())
                ? FileSystems.newFileSystem(uri, Map.of()).getPath("/META-INF/mods.toml") : Path.of(uri);
        Path root = toml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = root.relativize(p).toString();
                if (!name.endsWith(".class")) continue;
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            }
        }
        for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            for (Method m : c.getMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1) {
                    HANDLERS.computeIfAbsent(sub.bus(), b -> new ArrayList<>()).add(m);
                }
            }
        }
    }

    /** Calls each handler on the bus whose parameter takes the event. */
    public static void post(Mod.EventBusSubscriber.Bus bus, Object event) throws Exception {
        // Handlers run in registration order; Forge's bus orders them by priority.
        for (Method m : HANDLERS.getOrDefault(bus, List.of())) {
            if (m.getParameterTypes()[0].isInstance(event)) m.invoke(null, event);
        }
    }

    private ModLoader() {}
}
