package si.galsavo.mm.ejb.report;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

import si.galsavo.mm.entities.PorocilaPar;
import si.galsavo.mm.exceptions.IrmException;
import si.galsavo.mm.utils.data.CustomQuerySelect;

/**
 * Runs user SQL on the application's data source. User-query parameters are written in the SQL as
 * {?name} or {?name|type}, e.g. {?from|date}.
 */
@Local
public interface CrystalToolsEJBLocal {

	/**
	 * Makes the ResultSet on a connection the bean gets; the caller binds its values there.
	 */
	interface ResultSetProvider {
		ResultSet getResultSet(Connection connection) throws Exception;
	}

	CustomQuerySelect prepareUserSqlFromInsertedSql(String sql, ResultSetProvider resultSetProvider) throws Exception;

	CustomQuerySelect prepareUserQuerySqlFromSqlScriptString(String sql, Map<String, String> values) throws Exception;

	List<String> getUserQueryParametersFromSqlString(String sql) throws IrmException;

	String getParameterNameFromUserQueryParameter(String userQueryParameter);

	PorocilaPar.TipPodatka getTipPodatkaFromUserQueryParameter(String userQueryParameter);
}
