package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Window;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

/**
 * Stand-in for the game's GUI draw calls. It paints into an image the size of the window, in GUI
 * coordinates scaled by the GUI scale; textures and items are flat squares of a colour taken from
 * their id, text is a small system font.
 */
public final class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D canvas;
    private final int guiScale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<Shape> scissors = new ArrayDeque<>();
    /** Every string drawn, in order: what a player reads on the frame. */
    public final List<String> texts = new ArrayList<>();

    public GuiGraphicsExtractor(Window window) {
        image = new BufferedImage(window.getWidth(), window.getHeight(), BufferedImage.TYPE_INT_ARGB);
        canvas = image.createGraphics();
        canvas.setComposite(AlphaComposite.SrcOver);
        canvas.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8));
        guiScale = window.getGuiScale();
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public BufferedImage image() {
        return image;
    }

    public void save(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private void transform() {
        Matrix3x2f m = new Matrix3x2f(pose);
        AffineTransform transform = AffineTransform.getScaleInstance(guiScale, guiScale);
        transform.concatenate(new AffineTransform(m.m00, m.m01, m.m10, m.m11, m.m20, m.m21));
        canvas.setTransform(transform);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        transform();
        canvas.setColor(new Color(color, true));
        canvas.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        transform();
        canvas.setPaint(new GradientPaint(0, y1, new Color(top, true), 0, y2, new Color(bottom, true)));
        canvas.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * The pipeline, UV and texture sizes are ignored here; the game samples that texture region
     * and tints it with the colour.
     */
    public void blit(Object pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        fill(x, y, x + width, y + height, color & 0xff000000 | texture.hashCode() & 0xffffff);
    }

    public void item(ItemStack stack, int x, int y) {
        fill(x + 1, y + 1, x + 15, y + 15, 0xff000000 | System.identityHashCode(stack.getItem()) & 0xffffff);
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        transform();
        if (shadow) {
            canvas.setColor(new Color((color & 0xfcfcfc) >> 2 | color & 0xff000000, true));
            canvas.drawString(text, x + 1, y + 8);
        }
        canvas.setColor(new Color(color, true));
        canvas.drawString(text, x, y + 7);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        centeredText(font, text.getString(), x, y, color);
    }

    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color) {
        for (String line : font.split(text, width)) {
            text(font, line, x, y, color, false);
            y += font.lineHeight;
        }
    }

    /** The game draws the tooltip after the frame; here it is drawn at once. */
    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        fill(x + 8, y - 4, x + 14 + font.width(text.getString()), y + 8, 0xf0100010);
        text(font, text.getString(), x + 11, y - 2, 0xffffffff);
    }

    /** Limits drawing to a rectangle in the current pose, inside any outer one. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        transform();
        Shape clip = canvas.getTransform().createTransformedShape(new Rectangle(x1, y1, x2 - x1, y2 - y1));
        if (!scissors.isEmpty()) clip = scissors.peek().getBounds2D().createIntersection(clip.getBounds2D());
        scissors.push(clip);
        clip();
    }

    public void disableScissor() {
        scissors.pop();
        clip();
    }

    private void clip() {
        canvas.setTransform(new AffineTransform());
        canvas.setClip(scissors.peek());
    }
}
