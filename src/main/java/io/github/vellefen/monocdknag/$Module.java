/*
 * Maps jsii type names to the Java classes that represent them in this module. A static table is
 * read once, when the class initializes, from a bundled text resource of "name=class" lines.
 * resolveClass looks a requested name up in that table and loads the Java class by reflection.
 * Each loaded class is kept in a per-instance cache, so later lookups skip the reflective load.
 * The constructor and getDependencies give the jsii runtime the module's name, bundle and the
 * modules it depends on.
 */
package io.github.vellefen.monocdknag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.amazon.jsii.JsiiModule;

/**
 * This allows us to store metadata about the supplied jsii module.
 */
public final class $Module extends JsiiModule {
    /**
     * Filled during class initialization, so a failure to read the resource shows up at that point
     * as an UncheckedIOException.
     */
    private final static Map<String, String> MODULE_TYPES = load();

    private static Map<String, String> load() {
        final Map<String, String> result = new HashMap<>();
        final ClassLoader cl = $Module.class.getClassLoader();
        try (final InputStream is = cl.getResourceAsStream("io/github/vellefen/monocdknag/$Module.txt");
                final Reader rd = new InputStreamReader(is, StandardCharsets.UTF_8);
                final BufferedReader br = new BufferedReader(rd)) {
            br.lines().filter(line -> !line.trim().isEmpty()).forEach(line -> {
                // Splitting at most once keeps any later '=' inside the class name. For example,
                // "monocdk-nag.X=io.a.X" gives the key "monocdk-nag.X" and the value "io.a.X". If
                // a name appears twice, the class on the last line wins.
                final String[] parts = line.split("=", 2);
                final String fqn = parts[0];
                final String className = parts[1];
                result.put(fqn, className);
            });
        } catch (final IOException exception) {
            throw new UncheckedIOException(exception);
        }

        return result;
    }

    /**
     * Keyed by Java class name, so two jsii names that map to the same class share one entry.
     */
    private final Map<String, Class<?>> cache = new HashMap<>();

    public $Module() {
        super("monocdk-nag", "1.14.19", $Module.class, "monocdk-nag@1.14.19.jsii.tgz");
    }

    @Override
    public List<Class<? extends JsiiModule>> getDependencies() {
        return Arrays.asList(
            software.constructs.$Module.class,
            software.amazon.awscdk.core.$Module.class
        );
    }

    @Override
    protected Class<?> resolveClass(final String fqn) throws ClassNotFoundException {
        if (!MODULE_TYPES.containsKey(fqn)) {
            throw new ClassNotFoundException("Unknown JSII type: " + fqn);
        }
        final String className = MODULE_TYPES.get(fqn);
        // Loads a class only on its first request and serves every later request from the cache.
        if (!this.cache.containsKey(className)) {
            this.cache.put(className, findClass(className));
        }
        return this.cache.get(className);
    }

    private Class<?> findClass(final String binaryName) {
        try {
            return Class.forName(binaryName);
        } catch (final ClassNotFoundException exception) {
            // Wraps the checked exception so that resolveClass signals ClassNotFoundException only
            // for names missing from the table.
            throw new RuntimeException(exception);
        }
    }
}
