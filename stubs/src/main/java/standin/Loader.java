// The stand-in host's mod loading, as NeoForge does it: each mod that a META-INF/neoforge.mods.toml
// declares gets an event bus and a container; its @Mod class is constructed with them and its
// @EventBusSubscriber classes are registered on their bus, for the client side.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Loader {
    /** A class's @Mod id, or its @EventBusSubscriber settings, read without loading it. */
    private static final class Scan extends ClassVisitor {
        String name, modId, subscriberMod;
        boolean subscriber, modBus, client = true;

        Scan() { super(Opcodes.ASM9); }

        @Override public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) { this.name = name.replace('/', '.'); }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            boolean mod = descriptor.equals("Lnet/neoforged/fml/common/Mod;");
            if (descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) subscriber = true;
            else if (!mod) return null;
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override public void visit(String key, Object value) {
                    if (mod) modId = (String) value; else if (key.equals("modid")) subscriberMod = (String) value;
                }
                @Override public void visitEnum(String key, String descriptor, String value) { if (key.equals("bus")) modBus = value.equals("MOD"); }
                @Override public AnnotationVisitor visitArray(String key) {
                    if (key.equals("value")) client = false;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public void visitEnum(String k, String d, String value) { if (value.equals("CLIENT")) client = true; }
                    };
                }
            };
        }
    }

    public final List<ModContainer> mods = new ArrayList<>();

    /** Finds, constructs and wires every mod on the class path. */
    public void load() throws Exception {
        // Mods start in the order their mods.toml files are found on the class path, without the
        // dependency sorting NeoForge applies.
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            Config toml;
            try (InputStream in = url.openStream()) { toml = new TomlParser().parse(in); }
            List<Scan> classes = scan(url);
            for (Config declared : toml.<List<Config>>get("mods")) {
                String id = declared.get("modId");
                ModContainer container = new ModContainer(id, BusBuilder.builder().build());
                mods.add(container);
                Language.addNamespace(id);
                for (Scan scan : classes)
                    if (id.equals(scan.modId))
                        Class.forName(scan.name).getConstructor(net.neoforged.bus.api.IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
                for (Scan scan : classes)
                    if (scan.subscriber && scan.client && id.equals(scan.subscriberMod))
                        (scan.modBus ? container.getEventBus() : NeoForge.EVENT_BUS).register(Class.forName(scan.name));
            }
        }
    }

    /** Posts an event on every mod's bus. */
    public <E extends Event> E postModBus(E event) {
        for (ModContainer mod : mods) mod.getEventBus().post(event);
        return event;
    }

    /** The classes beside the mods.toml: in the directory or jar it was found in. */
    private static List<Scan> scan(URL toml) throws Exception {
        List<Scan> found = new ArrayList<>();
        String url = toml.toString();
        if (url.startsWith("jar:")) {
            try (JarFile jar = new JarFile(Paths.get(new URL(url.substring(4, url.indexOf("!/"))).toURI()).toFile())) {
                for (var entry : Collections.list(jar.entries()))
                    if (entry.getName().endsWith(".class")) found.add(read(jar.getInputStream(entry)));
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) found.add(read(Files.newInputStream(file)));
            }
        }
        return found;
    }

    private static Scan read(InputStream in) throws IOException {
        try (in) {
            Scan scan = new Scan();
            new ClassReader(in).accept(scan, ClassReader.SKIP_CODE);
            return scan;
        }
    }
}
