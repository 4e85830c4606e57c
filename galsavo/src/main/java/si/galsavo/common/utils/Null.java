package si.galsavo.common.utils;

/**
 * Stands for "no class" where an annotation or a property needs a class value.
 */
public final class Null {

	private Null() {
	}
}
