/*
 * One cell of a query row: its column label and the JDBC value, fixed at construction.
 */
package si.galsavo.mm.utils.data;

public class CustomQueryColumn {

	private String columnName;
	private Object columnValue;

	public CustomQueryColumn(String columnName, Object columnValue) {
		this.columnName = columnName;
		this.columnValue = columnValue;
	}

	public String getColumnName() {
		return columnName;
	}

	public Object getColumnValue() {
		return columnValue;
	}
}
