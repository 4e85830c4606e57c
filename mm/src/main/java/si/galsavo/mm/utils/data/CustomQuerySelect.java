/*
 * The constructor copies the whole ResultSet into memory, so the rows stay usable after the
 * connection closes. A query with no rows gives an empty list.
 */
package si.galsavo.mm.utils.data;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one query, each a list of its columns in select order.
 */
public class CustomQuerySelect {

	private List<List<CustomQueryColumn>> resultList = new ArrayList<>();

	public CustomQuerySelect(ResultSet resultSet) throws SQLException {
		ResultSetMetaData metaData = resultSet.getMetaData();
		while (resultSet.next()) {
			List<CustomQueryColumn> row = new ArrayList<>();
			for (int i = 1; i <= metaData.getColumnCount(); i++) {
				// getColumnLabel gives the AS alias where there is one, such as ONE for SELECT 1
				// AS ONE. getObject gives the driver's Java type for each value.
				row.add(new CustomQueryColumn(metaData.getColumnLabel(i), resultSet.getObject(i)));
			}
			resultList.add(row);
		}
	}

	public List<List<CustomQueryColumn>> getResultList() {
		return resultList;
	}
}
