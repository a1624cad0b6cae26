/*
 * Checks the ranking rules of KitClassifier.detect, which takes item ids and the previous kit id
 * (or null) and returns a kit id. Spear plus mace beats mace plus wind charge, which beats any kit
 * fully matched by the rest. Partial matches decide only when no kit fully matches. The previous
 * kit only breaks exact ties.
 */
package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class KitClassifierTest {
    @Test
    void spearAndMaceOutrankMaceAndWindChargeWhichOutranksFullMatches() {
        assertEquals("subtiers:spearmace", KitClassifier.detect(Set.of("iron_spear", "mace", "wind_charge"), null));
        assertEquals("mctiers:mace", KitClassifier.detect(
                Set.of("mace", "wind_charge", "diamond_sword", "shield", "bow", "arrow", "golden_apple"), null));
    }

    @Test
    void partialMatchesCountOnlyWhenNothingFullyMatches() {
        Set<String> partialOnly = Set.of("netherite_sword", "netherite_chestplate", "totem_of_undying",
                "cobweb", "water_bucket", "lava_bucket", "oak_planks");
        assertEquals("mctiers:uhc", KitClassifier.detect(partialOnly, null));
        Set<String> withFullNethop = new HashSet<>(partialOnly);
        // Adding potion makes nethop a full match, which outranks UHC's partial one.
        withFullNethop.add("potion");
        assertEquals("mctiers:nethop", KitClassifier.detect(withFullNethop, null));
    }

    @Test
    void previousKitWinsOnlyATie() {
        // These items match axe and bed equally, so either previous kit wins. Adding arrow puts
        // axe ahead, and then the previous bed kit no longer matters.
        Set<String> tie = Set.of("diamond_axe", "diamond_sword", "crossbow", "shield", "red_bed", "obsidian", "end_crystal");
        assertEquals("subtiers:bed", KitClassifier.detect(tie, "subtiers:bed"));
        assertEquals("mctiers:axe", KitClassifier.detect(tie, "mctiers:axe"));
        Set<String> axeAhead = new HashSet<>(tie);
        axeAhead.add("arrow");
        assertEquals("mctiers:axe", KitClassifier.detect(axeAhead, "subtiers:bed"));
    }
}
