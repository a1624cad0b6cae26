package net.minecraft.client.renderer;

/** Stand-in for the game's render pipelines; the stand-in draws every texture the same way. */
public final class RenderPipelines {
    public static final Object GUI_TEXTURED = "gui_textured";

    private RenderPipelines() {
    }
}
