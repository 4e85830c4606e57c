/*
 * Immutable event naming a property and the red, green, blue and alpha values of a chosen colour,
 * all stored as given with no range check.
 */
package si.galsavo.webcommon.events.base;

public class ColorSelectedEvent {

	private final String propertyID;
	private final int red;
	private final int green;
	private final int blue;
	private final int alpha;

	public ColorSelectedEvent(String propertyID, int red, int green, int blue, int alpha) {
		this.propertyID = propertyID;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public String getPropertyID() {
		return propertyID;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

	public int getAlpha() {
		return alpha;
	}
}
