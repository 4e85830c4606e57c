package si.galsavo.mmrest.services;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

/**
 * Publishes the resources of this WAR, DataService among them, under /api.
 */
@ApplicationPath("api")
public class RestApplication extends Application {
}
