package com.obmebex.gdx.asr.word;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stores the list of similar words **/
public class SimilarWordMap {
	
	private Map<String, List<String>> words = new HashMap<String, List<String>>();
	
	public void setWords (Map<String, List<String>> words) {
		// The map is stored as given, not copied, so later changes to the caller's map show up
		// here.
		this.words = words;
	}
	
	public List<String> getSimilarWords (String word) {
		// Returns null for a word with no entry.
		return words.get(word);
	}
	
	public List<String> getSimilarWords (String[] words) {
		List<String> list = new ArrayList<String>();
		for (String word : words) {
			// A word with no entry gives null here and is skipped.
			List<String> similar = getSimilarWords(word);
			if (similar != null) list.addAll(similar);
		}
		return list;
	}
}
