/*
 * Defines horizontal and vertical alignment bit flags that combine with OR, plus masks that split
 * a combined value into its axis parts. For example, ALIGN_CENTER is 1 | 16 = 17, and ALIGN_FILL
 * is 7 | 112 = 119.
 */
package app.scene.layout;

public class Align {

	public static final int ALIGN_LEFT = 3;
	public static final int ALIGN_RIGHT = 5;
	public static final int ALIGN_FILL_X = ALIGN_LEFT | ALIGN_RIGHT;
	public static final int ALIGN_CENTER_X = 1;

	public static final int ALIGN_BOTTOM = 48;
	public static final int ALIGN_TOP = 80;
	public static final int ALIGN_FILL_Y = ALIGN_BOTTOM | ALIGN_TOP;
	public static final int ALIGN_CENTER_Y = 16;

	public static final int ALIGN_CENTER = ALIGN_CENTER_X | ALIGN_CENTER_Y;
	public static final int ALIGN_FILL = ALIGN_FILL_X | ALIGN_FILL_Y;

	public static final int MASK_X = ALIGN_FILL_X | ALIGN_CENTER_X;
	public static final int MASK_Y = ALIGN_FILL_Y | ALIGN_CENTER_Y;

	/**
	 * Keeps only the low three bits. For example, 17 & 7 = 1 = ALIGN_CENTER_X, and ALIGN_FILL
	 * gives 119 & 7 = 7, which is ALIGN_FILL_X.
	 */
	public static int horizontalPart(int align) {
		return align & MASK_X;
	}

	/**
	 * MASK_Y is 48 | 80 | 16 = 112, so ALIGN_CENTER gives 17 & 112 = 16 = ALIGN_CENTER_Y.
	 */
	public static int verticalPart(int align) {
		return align & MASK_Y;
	}

}
