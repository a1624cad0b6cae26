/*
 * Modal picker that lists every catalog kit as a tile under MCTIERS and SUBTIERS headings, plus
 * All Scores and Unassigned buttons. It passes the chosen key to the supplied consumer and then
 * reopens the parent screen. calculate lays tiles out in content coordinates; init turns only the
 * fully visible tiles into buttons, and the render pass paints the partly clipped ones by hand
 * inside a scissor. Any change of scroll rebuilds the widgets, so button positions follow the
 * offset.
 */
package com.selrorel.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

final class KitFilterScreen extends Screen {
    private record Tile(String key, String label, int x, int y) { }
    private record Heading(String label, int y) { }

    private final Screen parent;
    private final String selected;
    private final Consumer<String> choose;
    private final List<Tile> tiles = new ArrayList<>();
    private final List<Heading> headings = new ArrayList<>();
    private int scroll;
    private int contentHeight;
    private boolean dragging;

    KitFilterScreen(Screen parent, String selected, Consumer<String> choose) {
        super(Component.literal("Choose your kit"));
        this.parent = parent;
        this.selected = selected;
        this.choose = choose;
    }

    private int panelWidth() { return Math.min(500, width - 24); }
    private int panelHeight() { return Math.min(420, height - 24); }
    private int left() { return (width - panelWidth()) / 2; }
    private int top() { return (height - panelHeight()) / 2; }
    private int footerY() { return top() + panelHeight() - 30; }
    /**
     * The list viewport starts 62 below the panel top, under the title at +12 and the two filter
     * buttons at +32 to +54.
     */
    private int viewTop() { return top() + 62; }
    private int viewBottom() { return footerY() - 8; }
    private int viewHeight() { return viewBottom() - viewTop(); }
    /**
     * Small windows, under 400 wide or 240 high, switch to two columns of 44-pixel tiles instead
     * of three columns of 66.
     */
    private boolean compact() { return width < 400 || height < 240; }
    private int columns() { return compact() ? 2 : 3; }
    private int tileHeight() { return compact() ? 44 : 66; }
    /**
     * Columns share the panel width minus 32 of padding and 6 between tiles; a 500-wide panel with
     * three columns gives (500 - 32 - 12) / 3 = 152.
     */
    private int tileWidth() { return (panelWidth() - 32 - (columns() - 1) * 6) / columns(); }

    /**
     * Tile y values are relative to the content top, while x already includes left(), which is why
     * init calls this before placing buttons.
     */
    private void calculate() {
        tiles.clear();
        headings.clear();
        int y = 0;
        for (String mode : List.of("mctiers", "subtiers")) {
            headings.add(new Heading(mode.equals("mctiers") ? "MCTIERS" : "SUBTIERS", y));
            y += 18;
            List<KitCatalog.Kit> kits = KitCatalog.KITS.stream().filter(kit -> kit.mode().equals(mode)).toList();
            for (int index = 0; index < kits.size(); index++) {
                KitCatalog.Kit kit = kits.get(index);
                tiles.add(new Tile(kit.key(), kit.label(), left() + 12 + (index % columns()) * (tileWidth() + 6), y + (index / columns()) * (tileHeight() + 6)));
            }
            // Advances past the section. Rows are rounded up, so seven kits in three columns give
            // (7 + 2) / 3 = 3 rows, each a tile height plus 6, followed by 8 of spacing.
            y += ((kits.size() + columns() - 1) / columns()) * (tileHeight() + 6) + 8;
        }
        contentHeight = y;
        // Re-clamps the kept scroll to the new content height, so a resize or a shorter list
        // cannot leave the view past the end.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, contentHeight - viewHeight())));
    }

    private void pick(String value) {
        choose.accept(value);
        ScreenNavigation.open(parent);
    }

    @Override
    protected void init() {
        calculate();
        int buttonWidth = (panelWidth() - 30) / 2;
        addRenderableWidget(ThemeButton.create(Component.literal("All Scores"), button -> pick("all")).icon("all").selected(() -> "all".equals(selected)).bounds(left() + 12, top() + 32, buttonWidth, 22).build());
        addRenderableWidget(ThemeButton.create(Component.literal("Unassigned"), button -> pick("unassigned")).icon("unassigned").selected(() -> "unassigned".equals(selected)).bounds(left() + 18 + buttonWidth, top() + 32, buttonWidth, 22).build());
        for (Tile tile : tiles) {
            int y = viewTop() + tile.y() - scroll;
            // Tiles cut by either viewport edge get no button; extractRenderState paints them
            // instead.
            if (y < viewTop() || y + tileHeight() > viewBottom()) continue;
            addRenderableWidget(ThemeButton.create(Component.literal(tile.label()), button -> pick(tile.key())).icon(tile.key()).tile().selected(() -> tile.key().equals(selected)).tooltip(KitCatalog.label(tile.key())).bounds(tile.x(), y, tileWidth(), tileHeight()).build());
        }
        addRenderableWidget(ThemeButton.create(Component.literal("Back"), button -> onClose()).bounds(width / 2 - 70, footerY(), 140, 22).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        ScoreGuiTheme.backdrop(graphics, width, height);
        ScoreGuiTheme.panel(graphics, left(), top(), left() + panelWidth(), top() + panelHeight());
        graphics.centeredText(font, title, width / 2, top() + 12, ScoreGuiTheme.TEXT);
        graphics.enableScissor(left() + 10, viewTop(), left() + panelWidth() - 10, viewBottom());
        for (Heading heading : headings) graphics.text(font, heading.label(), left() + 14, viewTop() + heading.y() - scroll + 3, ScoreGuiTheme.SECONDARY);
        for (Tile tile : tiles) {
            int y = viewTop() + tile.y() - scroll;
            // Fully visible tiles are drawn by their buttons; only partly clipped tiles are drawn here.
            if ((y >= viewTop() && y + tileHeight() <= viewBottom()) || y + tileHeight() < viewTop() || y > viewBottom()) continue;
            ScoreGuiTheme.card(graphics, tile.x(), y, tileWidth(), tileHeight(), false);
            // The icon size leaves 22 pixels for the label: 32 on full tiles and 22 on compact
            // 44-pixel ones.
            int icon = Math.min(32, tileHeight() - 22);
            KitIcons.draw(graphics, tile.key(), tile.x() + (tileWidth() - icon) / 2, y + 6, icon);
            graphics.centeredText(font, font.plainSubstrByWidth(tile.label(), tileWidth() - 10), tile.x() + tileWidth() / 2, y + tileHeight() - 14, ScoreGuiTheme.INACTIVE);
        }
        graphics.disableScissor();
        ScoreGuiTheme.scrollbar(graphics, left() + panelWidth() - 8, viewTop(), viewHeight(), contentHeight, viewHeight(), scroll);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void scrollTo(int value) {
        int clamped = Math.max(0, Math.min(value, Math.max(0, contentHeight - viewHeight())));
        // Widgets are rebuilt only on a real change, because button positions depend on scroll.
        if (clamped != scroll) { scroll = clamped; rebuildWidgets(); }
    }

    /**
     * Each wheel unit moves 22 pixels; a positive vertical value scrolls toward the top.
     */
    @Override public boolean mouseScrolled(double x, double y, double horizontal, double vertical) { scrollTo(scroll - (int) (vertical * 22)); return true; }

    private void dragTo(double y) {
        int track = viewHeight();
        // Maps the pointer's fraction of the track onto the content height, then subtracts half a
        // track to centre the view near that point. With a 300 track and 900 of content, a pointer
        // at mid-track gives 450 - 150 = 300, which scrollTo clamps to 0..600.
        scrollTo((int) (((y - viewTop()) / Math.max(1, track)) * contentHeight - track / 2.0));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A left click in the 9-pixel strip at the panel's right edge, within the viewport height,
        // starts a scrollbar drag that mouseDragged continues until release.
        if (event.button() == 0 && event.x() >= left() + panelWidth() - 12 && event.x() <= left() + panelWidth() - 3 && event.y() >= viewTop() && event.y() < viewBottom()) {
            dragging = true;
            dragTo(event.y());
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (dragging) { dragTo(event.y()); return true; }
        return super.mouseDragged(event, dx, dy);
    }

    @Override public boolean mouseReleased(MouseButtonEvent event) {
        if (dragging) { dragging = false; return true; }
        return super.mouseReleased(event);
    }

    @Override public boolean keyPressed(KeyEvent event) {
        int next = switch (event.key()) {
            case GLFW.GLFW_KEY_PAGE_UP -> Math.max(0, scroll - Math.max(1, viewHeight() / 2));
            case GLFW.GLFW_KEY_PAGE_DOWN -> scroll + Math.max(1, viewHeight() / 2);
            case GLFW.GLFW_KEY_HOME -> 0;
            case GLFW.GLFW_KEY_END -> Math.max(0, contentHeight - viewHeight());
            // Every real target is at least 0, so -1 marks an unhandled key that falls through to
            // the default handling. A Page Down target may overshoot and is clamped by scrollTo.
            default -> -1;
        };
        if (next >= 0) { scrollTo(next); return true; }
        return super.keyPressed(event);
    }

    @Override public void onClose() { ScreenNavigation.open(parent); }
    @Override public boolean isPauseScreen() { return false; }
}
