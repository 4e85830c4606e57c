package si.galsavo.webcommon.interfaces;

/**
 * A component whose value a form can set, read and erase without knowing its type.
 */
public interface ValueModifiable {

	void eraseValue();

	void setComponentValue(Object value);

	Object getComponentValue();
}
