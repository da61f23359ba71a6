/*
 * Maps strings to LookupEntry records through four indexes, built in the constructor from
 * LookupEntry's table: by name, code, text and alias. translate turns any matching key into the
 * entry's text, and normalize turns it into the entry's name.
 */
package com.obmebex.lib.gdx.core.text;

import java.util.HashMap;

public class TextLookup {
	private static TextLookup instance;

	private HashMap<String, LookupEntry> byName = new HashMap<String, LookupEntry>();
	private HashMap<String, LookupEntry> byCode = new HashMap<String, LookupEntry>();
	private HashMap<String, LookupEntry> byText = new HashMap<String, LookupEntry>();
	private HashMap<String, LookupEntry> byAlias = new HashMap<String, LookupEntry>();

	public static TextLookup getInstance() {
		if (instance == null)
			instance = new TextLookup();

		return instance;
	}

	public TextLookup() {
		loadEntries();
	}

	/**
	 * Indexes are tried in the order name, code, text, alias, so a string that is one entry's
	 * alias and another entry's name resolves to the name match.
	 */
	private LookupEntry findEntry(String text) {
		if (byName.containsKey(text))
			return byName.get(text);
		else if (byCode.containsKey(text))
			return byCode.get(text);
		else if (byText.containsKey(text))
			return byText.get(text);
		else if (byAlias.containsKey(text))
			return byAlias.get(text);
		else
			return null;
	}

	public String translate(String text) {
		LookupEntry entry = findEntry(text);

		// Unknown strings, and entries whose text is empty, return the input unchanged.
		if (entry == null || entry.text.equals(""))
			return text;

		return entry.text;
	}

	private void loadEntries() {
		byName.clear();
		byCode.clear();
		byText.clear();
		byAlias.clear();

		int count = LookupEntry.count();
		LookupEntry entry;
		
		for (int i = 0; i < count; ++i) {
			entry = LookupEntry.get(i);
			// Entries with an empty name are skipped; when two entries share a key, the later one
			// overwrites the earlier in that index.
			if (entry.name.equals("")) continue;

			byName.put(entry.name, entry);
			byCode.put(entry.code, entry);
			byText.put(entry.text, entry);
			byAlias.put(entry.alias, entry);
		}
	}

	// Normalize a single entry
	public String normalize(String text) {
		LookupEntry entry = findEntry(text);
		// Unknown strings are returned as given; a match by code, text or alias returns the
		// entry's name.
		if (entry == null)
			return text;

		return entry.name;
	}

}
