/*
 * Guesses a player's kit from a set of item id strings and returns a "mode:id" key or UNASSIGNED.
 * Two fixed item combinations are checked first. Otherwise every candidate must hold enough of its
 * distinctive items, and is then rated as a full or partial match by how many signature items are
 * present. The best match is chosen by confidence, then coverage, then a preference for the
 * previously detected key, then the key in alphabetical order.
 */
package com.selrorel.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class KitClassifier {
    record Detection(String mode, String kitId, int confidence) {
	String key() {
	    return mode + ":" + kitId;
	}
    }

    /**
     * signature lists the items counted as hits and minimumMatches is the hit count needed for a
     * full match. The distinctive items act as a gate, and because most of them also appear in the
     * signature they count twice toward confidence.
     */
    private record Candidate(String mode, String kitId, List<String> signature, int minimumMatches,
	    List<String> distinctiveItems, int minimumDistinctiveMatches) {
    }

    private record Match(Detection detection, double coverage) {
    }

    /**
     * The order of this list does not change the result, because the last tie-break compares keys
     * and each key appears once.
     */
    private static final List<Candidate> CANDIDATES = List.of(
	    candidate("mctiers", "nethop", 4, List.of(), 0, "netherite_sword",
		    "netherite_chestplate", "totem_of_undying", "potion"),
	    candidate("mctiers", "uhc", 5,
		    List.of("water_bucket", "lava_bucket", "cobweb", "diamond_pickaxe", "player_head",
			    "oak_planks"),
		    2, "diamond_sword", "diamond_helmet", "shield", "cobweb", "water_bucket", "lava_bucket",
		    "oak_planks", "diamond_pickaxe", "golden_apple", "crossbow", "bow", "arrow",
		    "player_head"),
	    candidate("mctiers", "smp", 5,
		    List.of("experience_bottle", "shield", "ender_pearl"), 3,
		    "netherite_sword", "netherite_helmet", "netherite_chestplate", "netherite_leggings",
		    "netherite_boots", "experience_bottle", "ender_pearl", "totem_of_undying", "shield",
		    "golden_apple", "potion"),
	    candidate("mctiers", "axe", 4, List.of("diamond_axe"), 1,
		    "diamond_axe", "diamond_sword", "crossbow", "shield", "arrow", "bow"),
	    candidate("mctiers", "vanilla", 4, List.of("respawn_anchor", "glowstone"), 2,
		    "end_crystal", "obsidian", "respawn_anchor", "glowstone", "diamond_sword"),
	    candidate("subtiers", "trident", 4, List.of("pufferfish_bucket", "shears"), 2, "trident",
		    "pufferfish_bucket", "golden_helmet", "golden_chestplate", "golden_leggings",
		    "golden_boots", "shears", "totem_of_undying", "golden_apple", "water_bucket",
		    "cobweb"),
	    candidate("subtiers", "creeper", 4,
		    List.of("creeper_spawn_egg", "chainmail_chestplate"), 2, "creeper_spawn_egg",
		    "chainmail_helmet", "chainmail_chestplate", "chainmail_leggings", "chainmail_boots",
		    "tnt", "wind_charge", "crossbow"),
	    candidate("subtiers", "diamond-smp", 5,
		    List.of("chorus_fruit", "netherite_pickaxe", "oak_log", "cobweb", "water_bucket"), 2,
		    "diamond_sword", "diamond_axe", "diamond_helmet", "diamond_chestplate",
		    "diamond_leggings", "diamond_boots", "experience_bottle", "chorus_fruit",
		    "totem_of_undying", "netherite_pickaxe", "oak_log", "cobweb", "water_bucket",
		    "ender_pearl", "potion"),
	    candidate("subtiers", "ogv", 6, List.of("diamond_pickaxe"), 1, "diamond_sword",
		    "diamond_helmet", "diamond_chestplate", "diamond_leggings", "diamond_boots",
		    "diamond_pickaxe", "bow", "ender_pearl", "golden_apple", "potion", "arrow"),
	    candidate("subtiers", "dia-vanilla-crystal", 5,
		    List.of("experience_bottle", "diamond_helmet"), 2, "diamond_sword",
		    "diamond_helmet", "diamond_chestplate", "diamond_leggings", "diamond_boots",
		    "end_crystal", "obsidian", "experience_bottle", "ender_pearl",
		    "totem_of_undying", "golden_apple"),
	    candidate("subtiers", "speed", 5, List.of("iron_leggings"), 1, "iron_leggings",
		    "diamond_helmet", "diamond_chestplate", "diamond_boots", "diamond_sword"),
	    candidate("subtiers", "bow", 6, List.of("iron_leggings", "iron_chestplate"), 2,
		    "iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots", "bow", "arrow"),
	    candidate("subtiers", "cart", 4, List.of("tnt_minecart", "rail"), 2,
		    "tnt_minecart", "minecart", "rail", "wind_charge", "experience_bottle", "cobweb"),
	    candidate("subtiers", "spearmace", 2, List.of("spear", "mace"), 2, "spear",
		    "mace", "wind_charge"),
	    candidate("mctiers", "sword", 5, List.of(), 0, "diamond_sword",
		    "shield", "bow", "arrow", "golden_apple"),
	    candidate("mctiers", "diapot", 7, List.of("potion", "cooked_beef"), 2,
		    "diamond_sword", "diamond_helmet", "diamond_chestplate", "diamond_leggings",
		    "diamond_boots", "potion", "cooked_beef"),
	    candidate("subtiers", "bed", 3, List.of("red_bed"), 1, "red_bed", "obsidian",
		    "diamond_sword", "end_crystal", "ender_pearl", "totem_of_undying"),
	    candidate("subtiers", "manhunt", 4, List.of("compass"), 1, "compass",
		    "ender_pearl", "bow", "arrow"),
	    candidate("subtiers", "spear-elytra", 4, List.of("spear", "elytra"), 2, "spear",
		    "elytra", "firework_rocket", "wind_charge"));

    private KitClassifier() {
    }

    static String detect(Set<String> inventory, String previous) {
	// The spear-and-mace check runs before the mace-and-wind-charge check, so an inventory holding
	// all three returns spearmace. mctiers:mace has no candidate entry and can only come from this
	// shortcut.
	if (containsItem(inventory, "spear") && containsItem(inventory, "mace"))
	    return "subtiers:spearmace";
	if (containsItem(inventory, "mace") && containsItem(inventory, "wind_charge"))
	    return "mctiers:mace";
	List<Match> full = new ArrayList<>(), partial = new ArrayList<>();
	for (Candidate candidate : CANDIDATES) {
	    int hits = countMatches(inventory, candidate.signature);
	    int distinctive = countMatches(inventory, candidate.distinctiveItems);
	    // A candidate without enough distinctive items is dropped, however many signature items
	    // match.
	    if (distinctive < candidate.minimumDistinctiveMatches)
		continue;
	    // Confidence is hits plus distinctive hits. For example, end_crystal, obsidian,
	    // respawn_anchor and glowstone give vanilla 4 hits and 2 distinctive hits: confidence 6,
	    // coverage 4/5 = 0.8, and a full match since 4 ≥ 4.
	    Match match = new Match(new Detection(candidate.mode, candidate.kitId, hits + distinctive),
		    (double) hits / candidate.signature.size());
	    if (hits >= candidate.minimumMatches)
		full.add(match);
	    else if (hits >= Math.max(2, candidate.minimumMatches - 1))
		partial.add(match);
	}
	// Partial matches count only when no candidate matched fully, so a weak full match beats a
	// stronger partial one.
	List<Match> matches = full.isEmpty() ? partial : full;
	matches.sort(Comparator.comparingInt((Match match) -> match.detection().confidence()).reversed()
		.thenComparing(Comparator.comparingDouble(Match::coverage).reversed())
		.thenComparing(match -> !match.detection().key().equals(previous))
		.thenComparing(match -> match.detection().key()));
	return matches.isEmpty() ? KitCatalog.UNASSIGNED : matches.get(0).detection().key();
    }

    private static int countMatches(Set<String> inventory, List<String> expected) {
	int hits = 0;
	for (String item : expected)
	    if (containsItem(inventory, item))
		hits++;
	return hits;
    }

    private static boolean containsItem(Set<String> inventory, String expected) {
	// Matches exact ids, any id ending in "_spear" for "spear", and splash or lingering potions
	// for "potion"; it scans the whole set rather than using a single lookup.
	for (String item : inventory)
	    if (item.equals(expected)
		    || expected.equals("spear") && item.endsWith("_spear")
		    || expected.equals("potion")
		    && (item.equals("splash_potion") || item.equals("lingering_potion")))
		return true;
	return false;
    }

    private static Candidate candidate(String mode, String id, int minimum, List<String> distinctive,
	    int minimumDistinctive, String... items) {
	// The varargs become the signature; the argument order differs from the record's component
	// order.
	return new Candidate(mode, id, List.of(items), minimum, distinctive, minimumDistinctive);
    }
}
