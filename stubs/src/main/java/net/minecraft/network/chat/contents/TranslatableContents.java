package net.minecraft.network.chat.contents;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

/**
 * Stand-in for a translated text. The stand-in has no language files, so the key itself is the
 * pattern; each "%s" takes the next argument.
 */
public final class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String text() {
        Matcher matcher = Pattern.compile("%s").matcher(key);
        StringBuilder text = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            Object arg = next < args.length ? args[next++] : "";
            matcher.appendReplacement(text, Matcher.quoteReplacement(arg instanceof Component component ? component.getString() : String.valueOf(arg)));
        }
        return matcher.appendTail(text).toString();
    }
}
