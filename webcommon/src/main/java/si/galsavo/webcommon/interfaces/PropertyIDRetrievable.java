/*
 * A single getter for a property id, so callers need not know the implementing class.
 */
package si.galsavo.webcommon.interfaces;

public interface PropertyIDRetrievable {

	String getPropertyID();
}
