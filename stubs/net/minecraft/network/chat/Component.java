// Stand-in for Minecraft's Component (see README): literal or translated text, read from the
// assets/<namespace>/lang/en_us.json files on the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

/**
 * A final class here; in the game Component is an interface with styled, mutable implementations.
 */
public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGE_BY_NAMESPACE = new HashMap<>();

    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    /** The text as shown: an unknown key reads as the key itself; %s and %1$s take the arguments. */
    public String getString() {
        if (!translatable) {
            return text;
        }
        // The key is looked up only in the lang file of the namespace named by its second
        // dot-part, so block.foo.bar reads assets/foo; the game uses one merged table.
        String[] parts = text.split("\\.", 3);
        String pattern = parts.length > 1 ? language(parts[1]).get(text) : null;
        if (pattern == null) {
            return text;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(Locale.ROOT, pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> language(String namespace) {
        return LANGUAGE_BY_NAMESPACE.computeIfAbsent(namespace, ns -> {
            Map<String, String> entries = new HashMap<>();
            try {
                for (URL url : Collections.list(Component.class.getClassLoader()
                        .getResources("assets/" + ns + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject()
                                .entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return entries;
        });
    }
}
