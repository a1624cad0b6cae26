/*
 * Draws a square icon for a key, trying in order the mod icon, a bundled kit artwork texture, two
 * hand-drawn glyphs, and finally a vanilla item. The item comes from an explicit item: prefix or
 * from a lookup in ITEMS, defaulting to book. With no world loaded, the item is drawn from its
 * texture file; otherwise it is rendered as an item stack scaled to the requested size.
 */
package com.selrorel.client;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

final class KitIcons {
    private record Artwork(String path, int size) { }

    /**
     * Maps kit keys to a texture path under textures/gui/kits and the square pixel size of that
     * image. draw uses the size as both region and texture size, so the whole image is scaled into
     * the icon.
     */
    private static final Map<String, Artwork> ART = Map.ofEntries(
            art("mctiers:sword", "mctiers/sword", 2160), art("mctiers:axe", "mctiers/axe", 2160),
            art("mctiers:uhc", "mctiers/uhc", 2160), art("mctiers:nethop", "mctiers/nethop", 2160),
            art("mctiers:diapot", "mctiers/pot", 2160), art("mctiers:mace", "mctiers/mace", 1500),
            art("mctiers:smp", "mctiers/smp", 1024), art("subtiers:trident", "subtiers/trident", 1024),
            art("subtiers:creeper", "subtiers/creeper", 1500), art("subtiers:diamond-smp", "subtiers/diamond-smp", 750),
            art("subtiers:ogv", "subtiers/ogv", 750), art("subtiers:dia-vanilla-crystal", "subtiers/dia-vanilla-crystal", 1024),
            art("subtiers:speed", "subtiers/speed", 1500), art("subtiers:bow", "subtiers/bow", 1500),
            art("mctiers:vanilla", "mctiers/vanilla", 1080), art("subtiers:bed", "subtiers/bed", 750),
            art("subtiers:manhunt", "subtiers/manhunt", 750), art("subtiers:cart", "subtiers/minecart", 750),
            art("subtiers:spearmace", "subtiers/spearmace", 128), art("subtiers:spear-elytra", "subtiers/elytra-spear", 500)
    );

    /**
     * Vanilla item ids for keys that reach the item step; any other key falls back to book.
     */
    private static final Map<String, String> ITEMS = Map.ofEntries(
            Map.entry("all", "diamond_sword"), Map.entry("unassigned", "book"),
            Map.entry("mctiers:vanilla", "end_crystal"), Map.entry("subtiers:cart", "tnt_minecart"),
            Map.entry("subtiers:spearmace", "mace"), Map.entry("subtiers:bed", "red_bed"),
            Map.entry("subtiers:manhunt", "compass"), Map.entry("subtiers:spear-elytra", "elytra")
    );

    private KitIcons() { }

    private static Map.Entry<String, Artwork> art(String key, String path, int size) {
        return Map.entry(key, new Artwork(path, size));
    }

    static void draw(GuiGraphicsExtractor graphics, String key, int x, int y, int size) {
        draw(graphics, key, x, y, size, 0xffffffff);
    }

    static void draw(GuiGraphicsExtractor graphics, String key, int x, int y, int size, int color) {
        if (key.equals("mod-icon")) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, Identifier.fromNamespaceAndPath("scorecounter", "icon.png"), x, y, 0, 0, size, size, 32, 32, 32, 32, color);
            return;
        }
        Artwork artwork = ART.get(key);
        if (artwork != null) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, Identifier.fromNamespaceAndPath("scorecounter", "textures/gui/kits/" + artwork.path() + ".png"), x, y, 0, 0, size, size, artwork.size(), artwork.size(), artwork.size(), artwork.size(), color);
            return;
        }
        if (key.equals("reset")) { resetGlyph(graphics, x, y, size, color); return; }
        if (key.equals("filters")) { filterGlyph(graphics, x, y, size, color); return; }

        // A key such as item:shield names the item directly; the five characters of the prefix are
        // dropped.
        String item = key.startsWith("item:") ? key.substring(5) : ITEMS.getOrDefault(key, "book");
        if (Minecraft.getInstance().level == null) { menuItem(graphics, item, x, y, size); return; }
        // Unknown ids in the minecraft namespace fall back to a book.
        Item value = BuiltInRegistries.ITEM.getOptional(Identifier.fromNamespaceAndPath("minecraft", item)).orElse(Items.BOOK);
        var pose = graphics.pose();
        pose.pushMatrix();
        pose.translate(x, y);
        // Items draw at 16 pixels, so a 32-pixel icon is scaled by 2.
        pose.scale(size / 16F);
        graphics.item(new ItemStack(value), 0, 0);
        pose.popMatrix();
    }

    private static void menuItem(GuiGraphicsExtractor g, String item, int x, int y, int size) {
        if (item.equals("shield")) {
            ScoreGuiTheme.rounded(g, x, y, size, size, 3, 0xff687c83, 0xff36454c);
            ScoreGuiTheme.border(g, x, y, size, size, 3, 0xffb6c7c9);
            return;
        }
        if (item.equals("skeleton_skull")) {
            // Copies the 8×8 region at (8, 8) of the 64×32 skeleton entity texture, scaled to
            // size.
            g.blit(RenderPipelines.GUI_TEXTURED, Identifier.fromNamespaceAndPath("minecraft", "textures/entity/skeleton/skeleton.png"), x, y, 8, 8, size, size, 8, 8, 64, 32, 0xffffffff);
            return;
        }
        // Items named in the switch get an explicit path, such as tnt using the block side
        // texture; every other id is looked up under textures/item.
        String path = switch (item) {
            case "tnt" -> "block/tnt_side";
            case "redstone_torch" -> "block/redstone_torch";
            case "comparator" -> "item/comparator";
            case "red_bed" -> "item/red_bed";
            case "written_book" -> "item/written_book";
            default -> "item/" + item;
        };
        Identifier texture = Identifier.fromNamespaceAndPath("minecraft", "textures/" + path + ".png");
        // If the resource manager has no such texture, the book texture is drawn instead.
        if (Minecraft.getInstance().getResourceManager().getResource(texture).isEmpty()) {
            texture = Identifier.fromNamespaceAndPath("minecraft", "textures/item/book.png");
        }
        g.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0, 0, size, size, 16, 16, 16, 16, 0xffffffff);
    }

    private static void resetGlyph(GuiGraphicsExtractor g, int x, int y, int size, int color) {
        // Glyphs use an 8×8 grid whose cell is size / 8, at least 1. A 16-pixel icon gives 2-pixel
        // cells, so the top bar spans x + 2 to x + 14.
        int step = Math.max(1, size / 8);
        g.fill(x + step, y + step * 2, x + step * 7, y + step * 3, color);
        g.fill(x + step * 3, y + step, x + step * 5, y + step * 2, color);
        g.outline(x + step * 2, y + step * 3, step * 4, step * 4, color);
    }

    private static void filterGlyph(GuiGraphicsExtractor g, int x, int y, int size, int color) {
        // Three bars narrow from the full eight cells to four and then two, and the last bar is
        // two cells tall.
        int step = Math.max(1, size / 8);
        g.fill(x, y + step, x + step * 8, y + step * 2, color);
        g.fill(x + step * 2, y + step * 3, x + step * 6, y + step * 4, color);
        g.fill(x + step * 3, y + step * 5, x + step * 5, y + step * 7, color);
    }
}
