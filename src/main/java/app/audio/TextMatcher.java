package app.audio;

/**
 * Helper functions for matching text.
 */
public class TextMatcher {
	/**
	 * Converts from decibels to a linear value.
	 *
	 * @param decibel value in decibels
	 * @return 10^(decibel / 10)
	 */
	public static float fromDecibels(float decibel) {
		// The power ratio, e.g. 0 dB gives 1, 10 dB gives 10.
		return (float) Math.pow(10, decibel / 10.0);
	}

	/**
	 * Return a value from 0.0 - 1.0 of how similar is two strings
	 *
	 * @param target First string
	 * @param value  Second string (should contain target)
	 * @return 1.0 if value contain target.
	 */
	public static float similarity(String target, String value) {
		target = normalizeText(target);
		value = normalizeText(value);

		// Containment short-circuits to 1.0, so an empty target always scores 1.0.
		if (value.contains(target)) {
			return 1.0f;
		}

		int distances = levenshtein(target, value);
		// Two empty strings give 0/0, which is NaN; they are caught earlier by contains.
		int maxDistances = Math.max(target.length(), value.length());

		return (maxDistances - distances) / (float) maxDistances;
	}

	private static String normalizeText(String text) {
		// Digits 1 to 5 are spelled out before lowercasing, so "2" and "Two" compare equal.
		return text
				.replaceAll("1", "one")
				.replaceAll("2", "two")
				.replaceAll("3", "three")
				.replaceAll("4", "four")
				.replaceAll("5", "five")
				.toLowerCase();
	}


	// Levenshtein edit distance
	private static int levenshtein(String s, String t) {
		// Row and column 0 hold the cost of building from an empty prefix.
		int m[][] = new int[s.length() + 1][t.length() + 1];
		for (int i = 0; i <= s.length(); i++)
			m[i][0] = i;
		for (int j = 1; j <= t.length(); j++)
			m[0][j] = j;

		for (int i = 1; i <= s.length(); i++)
			for (int j = 1; j <= t.length(); j++)
				m[i][j] = min3(
						m[i - 1][j] + 1,
						m[i][j - 1] + 1,
						m[i - 1][j - 1] + (s.charAt(i - 1) == t.charAt(j - 1) ? 0 : 1));
		// Bottom-right cell is the full edit distance.
		return m[s.length()][t.length()];
	}

	private static int min3(int a, int b, int c) {
		return Math.min(Math.min(a, b), c);
	}
}
