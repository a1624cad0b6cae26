/*
 * Shows recorded kill and death scores against opponents as a dashboard with two tabs: History
 * lists opponents after the kit scope and the sort and result filters are applied, and Rivals
 * shows the single entry ScoreHistory.rival returns for the current kit. init takes a snapshot of
 * the filtered history, clamps the scroll offset against it and builds the toolbar, per-row reset
 * buttons and footer navigation. Rendering reads the same snapshot and offset, so every change to
 * scroll, tab, filters or popup state is followed by rebuildWidgets to keep buttons aligned with
 * drawn rows. tick rebuilds whenever the filtered history stops matching the snapshot. Mouse
 * wheel, scrollbar drag and Page Up, Page Down, Home and End all move the offset, clamped to the
 * range 0 to size minus visible rows.
 */
package com.selrorel.client;

import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class ScoreCounterScreen extends Screen {
    /**
     * Screen reopened by onClose once the filter popup is already closed.
     */
    private final Screen parent;
    /**
     * Holds sort order, direction and result filter; the popup buttons change it, and
     * visibleHistory and the Filters button's highlight read it.
     */
    private final ScoreFilters filters = new ScoreFilters();

    private enum Tab { HISTORY, RIVALS }

    private Tab tab = Tab.HISTORY;
    /**
     * "all" means every kit; any other value makes layout() reserve room for the per-kit totals
     * line and limits a reset to that kit.
     */
    private String kitScope = "all";
    /**
     * Index of the first history row shown; every path that changes it clamps it to 0..size minus
     * visible rows.
     */
    private int scroll;
    /**
     * While true, init builds only the popup buttons, so the toolbar and row buttons underneath
     * cannot be clicked.
     */
    private boolean filtersOpen;

    private DashboardLayout layout() {
        // Computed fresh on each call from the current screen size, so callers always see the size
        // after a resize.
        return DashboardLayout.of(width, height, !"all".equals(kitScope));
    }

    private List<ScoreStore.Entry> visibleHistory() {
        return filters.apply(ScoreHistory.all(kitScope));
    }

    public ScoreCounterScreen(Screen parent) {
        super(Component.literal("Score Counter"));
        this.parent = parent;
    }

    /**
     * Captured in init; rendering, row buttons and scrolling all use this copy, so drawn rows and
     * their reset buttons come from the same list.
     */
    private List<ScoreStore.Entry> historySnapshot = List.of();

    private int rowY(int index) {
        // Rows are placed relative to the scroll offset, e.g. contentY 80, rowStep 30, scroll 2
        // and index 3 give 80 + 1 * 30 = 110.
        return layout().contentY() + (index - scroll) * layout().rowStep();
    }

    private int resetX() {
        // Reset buttons sit 30 pixels left of the padded right edge, and the score column in
        // renderHistory is placed from this position.
        return layout().right() - layout().padding() - 30;
    }

    private int popupWidth() {
        // The popup is at most 300 pixels wide and shrinks to the inner width on narrow layouts.
        return Math.min(300, layout().innerWidth());
    }

    private int popupLeft() {
        return width / 2 - popupWidth() / 2;
    }

    private int popupTop() {
        // Centres a 140-pixel-tall popup but keeps its top at least 12, e.g. height 200 gives 30
        // while height 150 gives 5, raised to 12.
        return Math.max(12, (height - 140) / 2);
    }

    @Override
    protected void init() {
        final DashboardLayout l = layout();
        historySnapshot = visibleHistory();
        // Keeps the old offset where possible, e.g. 10 entries with 4 visible rows turn scroll 8
        // into 6, and 3 entries turn any offset into 0.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, historySnapshot.size() - l.visibleRows())));

        if (filtersOpen) {
            initFilters();
            return;
        }

        addRenderableWidget(new SettingsButton(
                l.right() - l.padding() - 48, l.top() + (l.compact() ? 2 : 10),
                () -> ScreenNavigation.open(new ScoreCounterSettingsScreen(this))));
        addRenderableWidget(ThemeButton.create(Component.literal("Close"), b -> onClose())
                .iconOnly().tooltip("Close Score Counter")
                .bounds(l.right() - l.padding() - 22, l.top() + (l.compact() ? 2 : 10), 22, 22)
                .build());
        // Width 0 on Rivals lets the kit button span the whole toolbar; otherwise the Filters
        // button is 30 pixels (icon only) when compact or 86 when not.
        final int filterWidth = tab == Tab.RIVALS ? 0 : l.compact() ? 30 : 86;
        addRenderableWidget(ThemeButton.create(Component.literal(KitCatalog.label(kitScope)),
                        b -> ScreenNavigation.open(new KitFilterScreen(this, kitScope, s -> {
                            kitScope = s;
                            // The opponent list differs for another kit, so the offset goes back
                            // to the top.
                            scroll = 0;
                        })))
                .icon(kitScope).tooltip("Choose kit: " + KitCatalog.label(kitScope))
                .bounds(l.innerLeft(), l.toolbarY(), l.innerWidth() - (filterWidth == 0 ? 0 : filterWidth + 8),
                        l.toolbarHeight()).build());

        if (tab == Tab.HISTORY) {
            final ThemeButton.Builder sort = ThemeButton.create(Component.literal("Filters"),
                            b -> {
                                filtersOpen = true;
                                rebuildWidgets();
                            })
                    .icon("filters").selected(() -> filters.result != ScoreFilters.Result.ALL)
                    .tooltip("Sort and filter opponents")
                    .bounds(l.right() - l.padding() - filterWidth, l.toolbarY(), filterWidth, l.toolbarHeight());
            if (l.compact()) sort.iconOnly();
            addRenderableWidget(sort.build());
            // Walks the same index range as renderHistory, so each visible row gets exactly one
            // reset button, vertically centred within the row.
            for (int i = scroll; i < Math.min(historySnapshot.size(), scroll + l.visibleRows()); i++) {
                final ScoreStore.Entry entry = historySnapshot.get(i);
                addRenderableWidget(ThemeButton.create(Component.literal("Reset scores with " + entry.username()),
                                b -> confirmReset(entry)).icon("reset").iconOnly().danger()
                        .tooltip("Reset " + KitCatalog.label(kitScope) + " with " + entry.username())
                        .bounds(resetX(), rowY(i) + (l.rowHeight() - 20) / 2, 20, 20).build());
            }
        }

        // Three equal buttons share the inner width minus two 6-pixel gaps, e.g. inner width 300
        // gives 96 each at offsets 0, 102 and 204.
        final int navWidth = (l.innerWidth() - 12) / 3;
        final int navHeight = l.compact() ? 20 : 26;
        addRenderableWidget(ThemeButton.create(Component.literal("History"), b -> selectTab(Tab.HISTORY))
                .selected(() -> tab == Tab.HISTORY)
                .bounds(l.innerLeft(), l.footerY(), navWidth, navHeight).build());
        addRenderableWidget(ThemeButton.create(Component.literal("Rivals"), b -> selectTab(Tab.RIVALS))
                .selected(() -> tab == Tab.RIVALS)
                .bounds(l.innerLeft() + navWidth + 6, l.footerY(), navWidth, navHeight).build());
        addRenderableWidget(ThemeButton.create(Component.literal(l.compact() ? "HUD" : "HUD editor"),
                        b -> ScreenNavigation.open(new HudEditorScreen(this)))
                .bounds(l.innerLeft() + 2 * (navWidth + 6), l.footerY(), navWidth, navHeight).build());
    }

    private void initFilters() {
        // Popup buttons are inset 12 pixels on each side and stacked at fixed offsets below the
        // popup title.
        final int x = popupLeft() + 12, w = popupWidth() - 24;
        final int y = popupTop();
        addRenderableWidget(ThemeButton.create(Component.literal("Sort: " + filters.sort.label), b -> {
            // Advances to the next sort option and wraps from the last one back to the first.
            filters.sort = ScoreFilters.SortBy.values()[(filters.sort.ordinal() + 1) % ScoreFilters.SortBy.values().length];
            // A new order changes which entries are at the top, so the list starts over from its
            // first row.
            scroll = 0;
            rebuildWidgets();
        }).bounds(x, y + 30, w, 24).build());
        addRenderableWidget(ThemeButton.create(Component.literal(filters.descending ? "Descending" : "Ascending"), b -> {
            filters.descending = !filters.descending;
            scroll = 0;
            rebuildWidgets();
        }).bounds(x, y + 58, w, 24).build());
        addRenderableWidget(ThemeButton.create(Component.literal("Results: " + filters.result.label), b -> {
            // Cycles the result filter with the same wraparound as the sort option.
            filters.result = ScoreFilters.Result.values()[(filters.result.ordinal() + 1) % ScoreFilters.Result.values().length];
            scroll = 0;
            rebuildWidgets();
        }).bounds(x, y + 86, w, 24).build());
        addRenderableWidget(ThemeButton.create(Component.literal("Done"), b -> {
            // Rebuilding with the flag cleared restores the normal dashboard widgets.
            filtersOpen = false;
            rebuildWidgets();
        }).primary().bounds(x, y + 114, w, 20).build());
    }

    private void selectTab(Tab next) {
        tab = next;
        // Each tab starts at the top, and the rebuild swaps the toolbar and row buttons for that
        // tab.
        scroll = 0;
        rebuildWidgets();
    }

    private void confirmReset(ScoreStore.Entry entry) {
        // Captures the scope at click time, so the confirmation text and the reset use the same
        // kit even if kitScope changes before the answer.
        final String scope = kitScope;
        ScreenNavigation.open(new ThemeConfirmScreen(yes -> {
            // Scores are cleared only on confirmation; either answer then reopens this screen.
            if (yes) ScoreCounterClient.resetScores(entry.id(), scope);
            ScreenNavigation.open(ScoreCounterScreen.this);
        }, Component.literal("Reset scores with " + entry.username() + "?"),
                Component.literal("Clear " + KitCatalog.label(scope) + " with this player? "
                        + ("all".equals(scope) ? "This removes every kit score against them."
                        : "Their other kit scores are kept.")),
                Component.literal("Reset scores"), Component.literal("Cancel")));
    }

    @Override
    public void tick() {
        // List equality compares entries element by element, so a newly recorded fight or a reset
        // from elsewhere rebuilds the rows.
        if (!historySnapshot.equals(visibleHistory())) rebuildWidgets();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        final DashboardLayout l = layout();
        ScoreGuiTheme.backdrop(g, width, height);
        ScoreGuiTheme.panel(g, l.left(), l.top(), l.right(), l.bottom());
        // Header strip inset 8 pixels from the panel sides and 6 pixels shorter than the header
        // area.
        ScoreGuiTheme.obsidian(g, l.left() + 8, l.top() + 4, l.width() - 16, l.headerHeight() - 6);
        final int emblem = l.compact() ? 16 : 28;
        KitIcons.draw(g, "mod-icon", l.innerLeft(), l.top() + (l.compact() ? 5 : 8), emblem);
        final int titleX = l.innerLeft() + emblem + 10;
        // The title is fitted into the width left after the emblem and 70 pixels kept clear for
        // the settings and close buttons.
        ScoreGuiTheme.fitText(g, "SCORE COUNTER", titleX, l.top() + (l.compact() ? 9 : 12), l.innerWidth() - emblem - 70, ScoreGuiTheme.TEXT);
        if (!l.compact()) g.text(font, "Your fights. Every kit.", titleX, l.top() + 26, ScoreGuiTheme.SECONDARY);

        // Stat cards always show totals across all kits; the scoped totals are drawn as a separate
        // line just below them.
        renderStats(g, l);
        if (!"all".equals(kitScope)) {
            final ScoreStore.Totals kit = ScoreHistory.totals(kitScope);
            ScoreGuiTheme.fitText(g, "This kit  " + kit.summary(), l.innerLeft() + 2, l.statsY() + l.statsHeight() + 3,
                    l.innerWidth() - 4, ScoreGuiTheme.SECONDARY);
        }
        if (tab == Tab.HISTORY) renderHistory(g, l, mouseX, mouseY);
        else renderRival(g, l, mouseX, mouseY);
        // Thin divider drawn 4 to 5 pixels above the footer navigation.
        g.fill(l.innerLeft(), l.footerY() - 5, l.right() - l.padding(), l.footerY() - 4, 0x4059666C);

        if (filtersOpen) {
            // Dims the whole panel before drawing the popup, and everything here is drawn before
            // super, so the popup buttons land on top.
            g.fill(l.left(), l.top(), l.right(), l.bottom(), 0x70070A0D);
            ScoreGuiTheme.panel(g, popupLeft(), popupTop(), popupLeft() + popupWidth(), popupTop() + 140);
            g.centeredText(font, "SORT & FILTER", width / 2, popupTop() + 12, ScoreGuiTheme.TEXT);
        }
        // Widgets are drawn last, over every panel, row and card drawn above.
        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    private void renderStats(GuiGraphicsExtractor g, DashboardLayout l) {
        final ScoreStore.Totals t = ScoreHistory.totals("all");
        final String[] values = {Long.toString(t.kills()), Long.toString(t.deaths()), t.kdr()};
        final String[] labels = {"Kills", "Deaths", "KDR"};
        final String[] icons = {"item:diamond_sword", "item:skeleton_skull", "item:amethyst_shard"};
        final int gap = l.compact() ? 4 : 8;
        // Three equal cards separated by two gaps, e.g. inner width 316 with gap 8 gives cards 100
        // pixels wide.
        final int w = (l.innerWidth() - 2 * gap) / 3;
        for (int i = 0; i < 3; i++) {
            final int x = l.innerLeft() + i * (w + gap);
            final int y = l.statsY();
            ScoreGuiTheme.card(g, x, y, w, l.statsHeight(), false);
            final int size = l.compact() ? 14 : 22;
            KitIcons.draw(g, icons[i], x + 6, y + (l.compact() ? 7 : 15), size);
            float scale = l.compact() ? 1.1f : 1.8f;
            // Shrinks the value so it fits beside the icon, e.g. card 100 and icon 22 leave 62
            // pixels, so a 40-pixel value scales to 1.55 instead of 1.8; the max(1, ...) avoids
            // dividing by a zero text width.
            scale = Math.min(scale, (float) (w - size - 16) / Math.max(1, font.width(values[i])));
            ScoreGuiTheme.scaledText(g, values[i], x + size + 12, y + (l.compact() ? 3 : 10), scale, ScoreGuiTheme.TEXT, false);
            g.text(font, labels[i], x + size + 12, y + (l.compact() ? 16 : 33), ScoreGuiTheme.SECONDARY);
        }
    }

    private void renderHistory(GuiGraphicsExtractor g, DashboardLayout l, int mouseX, int mouseY) {
        if (historySnapshot.isEmpty()) {
            // Icon size stays between 12 and 32, and the icon is drawn only when the content area
            // is taller than 44.
            final int size = Math.min(32, Math.max(12, l.contentHeight() - 18));
            if (l.contentHeight() > 44) KitIcons.draw(g, "item:written_book", width / 2 - size / 2, l.contentY() + 5, size);
            // An empty full history means nothing has been recorded yet; otherwise the kit scope
            // or filters removed every entry.
            final String text = ScoreHistory.all().isEmpty() ? "Your next fight starts the story." : "No opponents match this filter.";
            ScoreGuiTheme.fitText(g, text, l.innerLeft() + 8, l.contentY() + Math.max(3, (l.contentHeight() - 9) / 2),
                    l.innerWidth() - 16, ScoreGuiTheme.SECONDARY);
            return;
        }
        // Clips rows to the content area so partly scrolled rows cannot spill over the toolbar or
        // footer.
        g.enableScissor(l.innerLeft() - 1, l.contentY(), l.right() - l.padding(), l.contentBottom());
        for (int i = scroll; i < Math.min(historySnapshot.size(), scroll + l.visibleRows()); i++) {
            final ScoreStore.Entry entry = historySnapshot.get(i);
            final int y = rowY(i);
            // Hover needs the pointer inside the content area and within this row's vertical band.
            final boolean hover = l.insideContent(mouseX, mouseY) && mouseY >= y && mouseY < y + l.rowHeight();
            ScoreGuiTheme.card(g, l.innerLeft(), y, l.innerWidth() - 8, l.rowHeight(), hover && !filtersOpen);
            final int head = l.compact() ? 16 : 24;
            final int headX = l.innerLeft() + 7;
            final int headY = y + (l.rowHeight() - head) / 2;
            PlayerHeads.draw(g, entry.id(), entry.username(), headX, headY, head);

            final int scoreWidth = l.compact() ? 58 : 92;
            final int scoreX = resetX() - scoreWidth - 7;
            final int nameX = headX + head + 8;
            // The name gets whatever space is left between the head and the score column, never
            // less than 8 pixels.
            final int nameWidth = Math.max(8, scoreX - nameX - 6);
            final String name = font.plainSubstrByWidth(entry.username(), nameWidth);
            g.text(font, name, nameX, y + (l.compact() ? 8 : 7), ScoreGuiTheme.TEXT);
            // The fight count adds kills and deaths before appending the text.
            if (!l.compact()) g.text(font, entry.kills() + entry.deaths() + " recorded fights", nameX, y + 21, ScoreGuiTheme.SECONDARY);

            final String score = entry.kills() + " - " + entry.deaths();
            // The score is scaled down from 1.5 (1.0 when compact) only if its text would be wider
            // than the score column.
            final float scale = Math.min(l.compact() ? 1.0f : 1.5f, (float) scoreWidth / Math.max(1, font.width(score)));
            ScoreGuiTheme.scaledText(g, score, scoreX + scoreWidth / 2,
                    y + (l.rowHeight() - (int) (font.lineHeight * scale)) / 2, scale,
                    ScoreGuiTheme.scoreColor(entry), true);
            // A full-name tooltip appears only when the drawn name was cut short and the pointer
            // is over the name area.
            if (hover && !filtersOpen && mouseX >= nameX && mouseX < scoreX && !name.equals(entry.username())) {
                g.setTooltipForNextFrame(font, Component.literal(entry.username()), mouseX, mouseY);
            }
        }
        g.disableScissor();
        ScoreGuiTheme.scrollbar(g, l.right() - l.padding() - 4, l.contentY(), l.contentHeight(),
                historySnapshot.size(), l.visibleRows(), scroll);
    }

    private void renderRival(GuiGraphicsExtractor g, DashboardLayout l, int mouseX, int mouseY) {
        // A null result shows the placeholder; otherwise the rival is drawn in a short or a full
        // layout depending on the content height.
        final ScoreStore.Entry rival = ScoreHistory.rival(kitScope);
        if (rival == null) {
            if (l.contentHeight() > 50) KitIcons.draw(g, "item:totem_of_undying", width / 2 - 16, l.contentY() + 6, 32);
            ScoreGuiTheme.fitText(g, "Your most-fought opponent will appear here.", l.innerLeft() + 8,
                    l.contentY() + Math.max(4, l.contentHeight() / 2), l.innerWidth() - 16, ScoreGuiTheme.SECONDARY);
            return;
        }
        // Under 54 pixels of content, uses 16-pixel heads, a plain centred score and a bar along
        // the bottom edge.
        if (l.contentHeight() < 54) {
            final GameProfile self = Minecraft.getInstance().getGameProfile();
            g.centeredText(font, font.plainSubstrByWidth(rival.username(), l.innerWidth() - 44), width / 2,
                    l.contentY() + 1, ScoreGuiTheme.TEXT);
            PlayerHeads.draw(g, self.id(), self.name(), l.innerLeft() + 8, l.contentY() + 13, 16);
            PlayerHeads.draw(g, rival.id(), rival.username(), l.right() - l.padding() - 24, l.contentY() + 13, 16);
            g.centeredText(font, rival.kills() + " - " + rival.deaths(), width / 2, l.contentY() + 16,
                    ScoreGuiTheme.scoreColor(rival));
            final int barX = l.innerLeft() + 34, barW = l.innerWidth() - 68, barY = l.contentBottom() - 3;
            ScoreGuiTheme.rounded(g, barX, barY, barW, 3, 1, 0x9059666C, 0x9059666C);
            // Fill is proportional to the kill share, e.g. bar 200 with 3 kills and 1 death fills
            // 150; long arithmetic keeps barW * kills from overflowing int.
            final int filled = (int) ((long) barW * rival.kills() / ((long) rival.kills() + rival.deaths()));
            if (filled > 0) ScoreGuiTheme.rounded(g, barX, barY, filled, 3, 1, ScoreGuiTheme.ACCENT, ScoreGuiTheme.ACCENT);
            return;
        }
        // Head size is the content height minus 28 pixels for the bar and labels, at least 16 and
        // capped at 20 when compact or 48 otherwise.
        final int head = Math.min(l.compact() ? 20 : 48, Math.max(16, l.contentHeight() - 28));
        // Vertically centres the heads together with the 26 pixels taken by the bar and labels
        // below them.
        final int y = l.contentY() + Math.max(0, (l.contentHeight() - head - 26) / 2);
        final int leftHead = l.innerLeft() + 14;
        final int rightHead = l.right() - l.padding() - head - 14;
        final GameProfile self = Minecraft.getInstance().getGameProfile();
        PlayerHeads.draw(g, self.id(), self.name(), leftHead, y, head);
        PlayerHeads.draw(g, rival.id(), rival.username(), rightHead, y, head);

        final String score = rival.kills() + " - " + rival.deaths();
        // Caps the score scale so the text fits between the two heads with 24 pixels to spare.
        final float scale = Math.min(l.compact() ? 1.2f : 2.5f,
                (float) (rightHead - leftHead - head - 24) / Math.max(1, font.width(score)));
        ScoreGuiTheme.scaledText(g, score, width / 2, y + (head - (int) (font.lineHeight * scale)) / 2,
                scale, ScoreGuiTheme.scoreColor(rival), true);

        final int barY = y + head + 7;
        final int barX = l.innerLeft() + 12;
        final int barW = l.innerWidth() - 24;
        ScoreGuiTheme.rounded(g, barX, barY, barW, 3, 1, 0x9059666C, 0x9059666C);
        final int filled = (int) ((long) barW * rival.kills() / ((long) rival.kills() + rival.deaths()));
        if (filled > 0) ScoreGuiTheme.rounded(g, barX, barY, filled, 3, 1, ScoreGuiTheme.ACCENT, 0xFF2F7776);
        // The name labels and tooltip are shown only when there is room for them below the bar.
        if (barY + 16 < l.contentBottom()) {
            g.text(font, "You", barX, barY + 7, ScoreGuiTheme.SECONDARY);
            final String label = font.plainSubstrByWidth(rival.username(), barW - 35);
            g.text(font, label, barX + barW - font.width(label), barY + 7, ScoreGuiTheme.SECONDARY);
            // The tooltip covers the rival's half of the card, from the heads down to the label
            // line.
            if (mouseX > width / 2 && mouseY >= y && mouseY < barY + 17 && !filtersOpen) {
                g.setTooltipForNextFrame(font, Component.literal(rival.username()
                        + " - most recorded fights in " + KitCatalog.label(kitScope)), mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
        // Consumes the wheel event over the history list even when the offset is already at a
        // limit, so it is not passed on to super.
        if (!filtersOpen && tab == Tab.HISTORY && layout().insideContent(x, y)) {
            // Moves one row per notch; a positive vertical amount (wheel up) lowers the offset.
            final int next = Math.max(0, Math.min(scroll - (int) Math.signum(vertical),
                    Math.max(0, historySnapshot.size() - layout().visibleRows())));
            if (next != scroll) {
                scroll = next;
                // Rebuilding moves the reset buttons to the newly visible rows.
                rebuildWidgets();
            }
            return true;
        }
        return super.mouseScrolled(x, y, horizontal, vertical);
    }

    /**
     * Set by a left click on the scrollbar strip, so drag events keep moving the list until the
     * mouse is released.
     */
    private boolean draggingScroll;

    private void scrollTo(double y) {
        final DashboardLayout l = layout();
        final int visible = l.visibleRows();
        final int maximum = Math.max(0, historySnapshot.size() - visible);
        // Thumb length matches the visible share of the list, at least 12 and at most the full
        // height, e.g. height 120, 4 visible rows and 12 entries give 40.
        final int thumb = Math.min(l.contentHeight(), Math.max(12, l.contentHeight() * visible / Math.max(1, historySnapshot.size())));
        // Maps the pointer so the thumb centre follows it, e.g. with thumb 40 and height 120,
        // contentY + 20 gives 0 and contentY + 100 gives 1, the last offset.
        final double fraction = (y - l.contentY() - thumb / 2.0) / Math.max(1, l.contentHeight() - thumb);
        final int next = Math.max(0, Math.min(maximum, (int) Math.round(fraction * maximum)));
        if (next != scroll) {
            scroll = next;
            rebuildWidgets();
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A left click outside the popup bounds closes it and is consumed; clicks inside go on to
        // the popup buttons.
        if (filtersOpen && event.button() == 0
                && (event.x() < popupLeft() || event.x() > popupLeft() + popupWidth()
                || event.y() < popupTop() || event.y() > popupTop() + 140)) {
            filtersOpen = false;
            rebuildWidgets();
            return true;
        }
        final DashboardLayout l = layout();
        // The scrollbar hit strip is 8 pixels wide at the right edge and only responds when the
        // list has more entries than visible rows.
        if (!filtersOpen && tab == Tab.HISTORY && event.button() == 0
                && historySnapshot.size() > l.visibleRows()
                && event.x() >= l.right() - l.padding() - 7 && event.x() <= l.right() - l.padding() + 1
                && event.y() >= l.contentY() && event.y() < l.contentBottom()) {
            draggingScroll = true;
            scrollTo(event.y());
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (draggingScroll) {
            scrollTo(event.y());
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (draggingScroll) {
            draggingScroll = false;
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!filtersOpen && tab == Tab.HISTORY) {
            // A page is one screenful of rows, at least one.
            final int amount = Math.max(1, layout().visibleRows());
            // -1 marks keys that do not scroll the history list
            final int next = switch (event.key()) {
                case GLFW.GLFW_KEY_PAGE_UP -> Math.max(0, scroll - amount);
                // Page Down may overshoot here; the clamp below limits it to the last full page.
                case GLFW.GLFW_KEY_PAGE_DOWN -> scroll + amount;
                case GLFW.GLFW_KEY_HOME -> 0;
                case GLFW.GLFW_KEY_END -> Math.max(0, historySnapshot.size() - layout().visibleRows());
                default -> -1;
            };
            if (next >= 0) {
                // Same clamp as init, e.g. 10 entries, 4 visible rows and a requested 8 give 6.
                scroll = Math.max(0, Math.min(next, Math.max(0, historySnapshot.size() - layout().visibleRows())));
                rebuildWidgets();
                return true;
            }
        }
        return super.keyPressed(event);
    }

    @Override
    public void onClose() {
        // Escape and the Close button first dismiss the popup, and only a second close returns to
        // the parent screen.
        if (filtersOpen) {
            filtersOpen = false;
            rebuildWidgets();
        } else ScreenNavigation.open(parent);
    }

    /**
     * Puts the list back at its top; widgets are not rebuilt here.
     */
    void scoresReset() {
        scroll = 0;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
}
