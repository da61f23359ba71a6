/*
 * Something that can be shown, hidden, checked for visibility and given an alpha.
 */
package app.ui.dialog;

public interface Overlay {
	
	void show();
	
	void hide();
	
	boolean isShowing();
	
	void setAlpha(float alpha);

}
