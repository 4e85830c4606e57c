/*
 * A single getter for a container size, so callers need not know the implementing class.
 */
package si.galsavo.webcommon.interfaces;

public interface ContainerSizeRetrievable {

	int getContainerSize();
}
