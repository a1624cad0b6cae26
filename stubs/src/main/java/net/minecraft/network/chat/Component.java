package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** Stand-in for the game's chat component: contents, a style and sibling components. */
public interface Component {
    ComponentContents getContents();

    List<Component> getSiblings();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(new PlainTextContents(text));
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }

    /** The plain text: the contents, then each sibling's text. */
    default String getString() {
        // Unlike the game, there is no language lookup: translatable contents give their key with
        // the arguments filled in.
        StringBuilder text = new StringBuilder(getContents().text());
        for (Component sibling : getSiblings()) text.append(sibling.getString());
        return text.toString();
    }

    default MutableComponent copy() {
        MutableComponent copy = new MutableComponent(getContents()).withStyle(getStyle());
        getSiblings().forEach(copy::append);
        return copy;
    }
}
