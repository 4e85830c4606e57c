/*
 * Runs user SQL on the application's data source and parses the {?name|type} placeholders written
 * in it. prepareUserQuerySqlFromSqlScriptString pastes the values into the text and then passes
 * prepareUserSqlFromInsertedSql a provider that runs it. That method opens a connection, copies
 * every row into a CustomQuerySelect and closes the connection. The other three methods list the
 * placeholders and split each one at "|" into a name and a TipPodatka.
 */
package si.galsavo.mm.ejb.report;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import si.galsavo.mm.entities.PorocilaPar;
import si.galsavo.mm.exceptions.IrmException;
import si.galsavo.mm.utils.data.CustomQuerySelect;

@Stateless
public class CrystalToolsEJB implements CrystalToolsEJBLocal {

	private static final String PARAMETER_PREFIX = "{?";
	private static final String PARAMETER_SUFFIX = "}";
	private static final String TYPE_SEPARATOR = "|";

	@Resource(lookup = "java:app/jdbc/mm")
	private DataSource dataSource;

	@Override
	public CustomQuerySelect prepareUserSqlFromInsertedSql(String sql, ResultSetProvider resultSetProvider) throws Exception {
		// The connection closes when this block ends, so the rows must all be copied before
		// returning. The provider alone decides what is run.
		try (Connection connection = dataSource.getConnection()) {
			return new CustomQuerySelect(resultSetProvider.getResultSet(connection));
		}
	}

	/**
	 * Each {?parameter} is replaced by its value as given, so values must already be SQL literals.
	 */
	@Override
	public CustomQuerySelect prepareUserQuerySqlFromSqlScriptString(String sql, Map<String, String> values) throws Exception {
		for (Map.Entry<String, String> value : values.entrySet()) {
			// This replaces every occurrence of exactly "{?key}". For example, key "from" with
			// value "'2024-01-01'" turns "{?from}" into '2024-01-01', but it leaves "{?from|date}"
			// as it is; a null value is pasted as the text null.
			sql = sql.replace(PARAMETER_PREFIX + value.getKey() + PARAMETER_SUFFIX, String.valueOf(value.getValue()));
		}
		// A copy is needed because sql is reassigned above, and the lambda can capture only an
		// effectively final variable.
		String finalSql = sql;
		return prepareUserSqlFromInsertedSql(finalSql, connection -> connection.createStatement().executeQuery(finalSql));
	}

	/**
	 * The text inside each {?...}, in order of first appearance, e.g. "from|date".
	 */
	@Override
	public List<String> getUserQueryParametersFromSqlString(String sql) throws IrmException {
		Set<String> parameters = new LinkedHashSet<>();
		// Searching resumes one character after each "{?", and the LinkedHashSet drops repeats but
		// keeps first order. For example, "{?from|date} {?id} {?from|date}" gives [from|date, id].
		for (int pos = sql.indexOf(PARAMETER_PREFIX); pos >= 0; pos = sql.indexOf(PARAMETER_PREFIX, pos + 1)) {
			int end = sql.indexOf(PARAMETER_SUFFIX, pos);
			if (end < 0) {
				// This fails for a "{?" that has no "}" after it, giving its index.
				throw new IrmException("Unclosed query parameter at " + pos);
			}
			parameters.add(sql.substring(pos + PARAMETER_PREFIX.length(), end));
		}
		return new ArrayList<>(parameters);
	}

	@Override
	public String getParameterNameFromUserQueryParameter(String userQueryParameter) {
		int pos = userQueryParameter.indexOf(TYPE_SEPARATOR);
		// The name is the text before the first "|", so "from|date" gives "from" and "id" stays
		// "id".
		return pos < 0 ? userQueryParameter : userQueryParameter.substring(0, pos);
	}

	@Override
	public PorocilaPar.TipPodatka getTipPodatkaFromUserQueryParameter(String userQueryParameter) {
		int pos = userQueryParameter.indexOf(TYPE_SEPARATOR);
		// The text after the first "|" is trimmed and lower-cased, so "from| DATE " gives DATE.
		// With no "|", null is passed on, and fromCode turns that into STRING.
		return PorocilaPar.TipPodatka.fromCode(pos < 0 ? null : userQueryParameter.substring(pos + 1).trim().toLowerCase());
	}
}
