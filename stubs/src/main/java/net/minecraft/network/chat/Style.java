package net.minecraft.network.chat;

/** Stand-in for a component's style: its colour and hover event. */
public record Style(Integer color, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(Integer value) {
        return new Style(value, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent value) {
        return new Style(color, value);
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }
}
