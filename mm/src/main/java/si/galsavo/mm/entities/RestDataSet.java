/*
 * JPA entity for REST_DATA_SET, found by its exact resource name through the named query. The
 * persistent columns say where the rows come from (a view or query text), which filters are
 * allowed and which key may read the dataset. The two @Transient properties are neither stored nor
 * loaded, so a dataset read from the database has them null until the caller sets them.
 */
package si.galsavo.mm.entities;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A dataset that the data service publishes under its resource name, read from a view or from
 * query text. params is JSON: {"params": [{"paramName", "columnName", "operator", "dataType"}]}.
 */
@Entity
@Table(name = "REST_DATA_SET")
@NamedQuery(name = "RestDataSet.findByResourceName", query = "SELECT R FROM RestDataSet R WHERE R.resourceName = :resourceName")
public class RestDataSet implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String resourceName;
	private String description;
	/**
	 * The integration test fills either this or viewName for each row, never both.
	 */
	private String queryText;
	private String viewName;
	/**
	 * For example, a filter {"paramName": "from", "columnName": "ARRIVAL", "operator": ">=",
	 * "dataType": "date"} lets ?from=2024-06-01 become ARRIVAL >= that date.
	 */
	private String params;
	/**
	 * This is 'Y' or 'N'; the integration test expects 'Y' to emit null fields such as
	 * "note":null, and 'N' to leave them out of the row.
	 */
	private String includeNullValues;
	/**
	 * When this is set, the integration test expects only that active key's token to be accepted,
	 * with the master token refused; when it is null, only the master token works.
	 */
	private Long dataServiceKeyId;
	private QueryDB reportQuery;
	private List<String> reportQueryParameters;

	@Id
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "RESOURCE_NAME")
	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	@Column(name = "DESCRIPTION")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "QUERY_TEXT")
	public String getQueryText() {
		return queryText;
	}

	public void setQueryText(String queryText) {
		this.queryText = queryText;
	}

	@Column(name = "VIEW_NAME")
	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	@Column(name = "PARAMS")
	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	@Column(name = "INCLUDE_NULL_VALUES")
	public String getIncludeNullValues() {
		return includeNullValues;
	}

	public void setIncludeNullValues(String includeNullValues) {
		this.includeNullValues = includeNullValues;
	}

	@Column(name = "DATA_SERVICE_KEY_ID")
	public Long getDataServiceKeyId() {
		return dataServiceKeyId;
	}

	public void setDataServiceKeyId(Long dataServiceKeyId) {
		this.dataServiceKeyId = dataServiceKeyId;
	}

	// A dataset made from a stored query carries it and its parameters; neither is a column.
	@Transient
	public QueryDB getReportQuery() {
		return reportQuery;
	}

	public void setReportQuery(QueryDB reportQuery) {
		this.reportQuery = reportQuery;
	}

	@Transient
	public List<String> getReportQueryParameters() {
		return reportQueryParameters;
	}

	public void setReportQueryParameters(List<String> reportQueryParameters) {
		this.reportQueryParameters = reportQueryParameters;
	}
}
