/*
 * Holds the fixed list of kits in two modes, "mctiers" and "subtiers", each identified by a
 * "mode:id" key, plus two pseudo-keys, ALL and UNASSIGNED. It also turns any of these keys into a
 * display label.
 */
package com.selrorel.client;

import java.util.List;

final class KitCatalog {
    static final String ALL = "all";
    static final String UNASSIGNED = "unassigned";

    record Kit(String mode, String id, String label) {
	String key() {
	    return mode + ":" + id;
	}

	String fullLabel() {
	    // Any mode other than "mctiers" is labelled SubTiers.
	    return (mode.equals("mctiers") ? "MCTiers" : "SubTiers") + " / " + label;
	}
    }

    static final List<Kit> KITS =
	    List.of(
		    mc("nethop", "Nethop"),
		    mc("uhc", "UHC"),
		    mc("smp", "SMP"),
		    mc("axe", "Axe"),
		    mc("vanilla", "Vanilla Crystal"),
		    mc("sword", "Sword"),
		    mc("diapot", "DiaPot"),
		    mc("mace", "Mace"),
		    sub("trident", "Trident"),
		    sub("creeper", "Creeper"),
		    sub("diamond-smp", "Diamond SMP"),
		    sub("ogv", "OGV"),
		    sub("dia-vanilla-crystal", "Diamond Vanilla Crystal"),
		    sub("speed", "Speed"),
		    sub("bow", "Bow"),
		    sub("cart", "Cart"),
		    sub("spearmace", "SpearMace"),
		    sub("bed", "Bed"),
		    sub("manhunt", "Manhunt"),
		    sub("spear-elytra", "Spear Elytra"));

    private KitCatalog() {
    }

    private static Kit mc(String id, String label) {
	return new Kit("mctiers", id, label);
    }

    private static Kit sub(String id, String label) {
	return new Kit("subtiers", id, label);
    }

    static String label(String key) {
	if (ALL.equals(key))
	    return "All Scores";
	if (UNASSIGNED.equals(key))
	    return "Unassigned";
	// An unknown key is returned unchanged as its own label.
	return KITS.stream().filter(kit -> kit.key().equals(key)).map(Kit::fullLabel).findFirst().orElse(key);
    }

    static String liveScope(String key) {
	// Maps UNASSIGNED to ALL and returns every other key as is.
	return UNASSIGNED.equals(key) ? ALL : key;
    }
}
