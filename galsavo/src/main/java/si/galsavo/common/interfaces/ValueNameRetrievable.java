package si.galsavo.common.interfaces;

/**
 * A value shown by name: getName in the user's language, getInternalDesc the internal (English)
 * description.
 */
public interface ValueNameRetrievable {

	String getName();

	String getInternalDesc();
}
