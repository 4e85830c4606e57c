/*
 * Holds two public, mutable static values: a version string and a database version number.
 */
package si.galsavo.mm.ejb;

public class EnvBean {
	
	public static String version = "20.0.427";
	public static long database_version = 2297L;
	
}
