/*
 * Keeps the client's current kit guess by gathering the registry path of every non-empty stack
 * among the inventory's non-equipment items, the four armor slots and the offhand, then handing
 * that set and the previous guess to KitClassifier.detect. The result is stored both as the live
 * value and as a copy that is kept through death.
 */
package com.selrorel.client;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

final class KitDetector {
    private static String current = "unassigned";
    /**
     * Last kit detected while alive. tick does not clear it on death, so combatSnapshot can still
     * report the kit after current has dropped to unassigned.
     */
    private static String lastLive = "unassigned";
    private static long ticks;

    private KitDetector() { }

    static String current() { return current; }
    static void reset() { current = "unassigned"; lastLive = "unassigned"; }
    static String combatSnapshot() {
        LocalPlayer player = Minecraft.getInstance().player;
        return player == null || player.isAlive() ? current : lastLive;
    }

    static void tick(Minecraft client) {
        ticks++;
        if (!ScoreCounterConfig.enabled() || client.player == null) { reset(); return; }
        if (!client.player.isAlive()) {
            current = "unassigned";
            return;
        }

        Set<String> items = new HashSet<>();
        for (ItemStack stack : client.player.getInventory().getNonEquipmentItems()) add(items, stack);
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.OFFHAND)) {
            add(items, client.player.getItemBySlot(slot));
        }
        String detected = KitClassifier.detect(items, current);
        if (!detected.equals(current)) DebugLog.write("KIT", "detected=" + current + " -> " + detected);
        current = detected;
        lastLive = detected;
        // ticks counts calls to tick, so an unassigned inventory is logged only on every 100th
        // call, sorted so the output is stable.
        if ("unassigned".equals(detected) && ticks % 100L == 0L) {
            DebugLog.write("KIT", "unassigned inventory=" + items.stream().sorted().toList());
        }
    }

    private static void add(Set<String> items, ItemStack stack) {
        if (!stack.isEmpty()) items.add(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
    }
}
