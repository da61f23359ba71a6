/*
 * Every constructed entry registers itself in a static list shared by the whole process, so
 * creating an entry is enough to make it visible. count and get read that list under the same lock
 * the constructor uses.
 */
package com.obmebex.lib.gdx.core.text;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the text table that TextLookup indexes: a name, its code, its display text and an
 * alias. Every entry made is kept in the table, in the order made; TextLookup reads the table
 * when it is created.
 */
public class LookupEntry {

	/**
	 * Grows for the life of the process and nothing here removes from it, so creating an equal
	 * entry twice adds two rows.
	 */
	private static final List<LookupEntry> entries = new ArrayList<LookupEntry>();

	public final String name;
	public final String code;
	public final String text;
	public final String alias;

	public LookupEntry(String name, String code, String text, String alias) {
		this.name = name;
		this.code = code;
		this.text = text;
		this.alias = alias;
		// All four fields are set before the entry joins the list, so a reader taking it from the
		// list sees them filled in.
		synchronized (entries) {
			entries.add(this);
		}
	}

	public static int count() {
		synchronized (entries) {
			return entries.size();
		}
	}

	public static LookupEntry get(int index) {
		synchronized (entries) {
			// Indexes follow creation order; an index outside 0 to count()-1 throws
			// IndexOutOfBoundsException.
			return entries.get(index);
		}
	}
}
