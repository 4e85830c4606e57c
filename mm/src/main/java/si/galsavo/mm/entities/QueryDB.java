/*
 * JPA entity for stored user queries. Its named query compares UPPER(name) with :name, so the
 * caller must pass the name already upper-cased (for example "IT_ARRIVALS" for a request for
 * "It_Arrivals"). It returns only rows with ACTIVE 'Y', ordered by id, so the lowest id comes
 * first when names repeat.
 */
package si.galsavo.mm.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A stored user query. active and dataService are English yes/no flags.
 */
@Entity
@Table(name = "QUERY_DB")
@NamedQuery(name = "QueryDB.getAllActiveByName2", query = "SELECT Q FROM QueryDB Q WHERE UPPER(Q.name) = :name AND Q.active = 'Y' ORDER BY Q.id")
public class QueryDB implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String sql;
	private String active;
	private String dataService;
	private Long dataServiceKeyId;

	@Id
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * This holds query text that may contain {?name|type} placeholders, such as {?from|date}.
	 */
	@Column(name = "SQL_TEXT")
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	@Column(name = "ACTIVE")
	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	/**
	 * DATA_SERVICE is a yes/no flag; the integration test expects a stored query with 'N' here to
	 * answer 404 at the data service.
	 */
	@Column(name = "DATA_SERVICE")
	public String getDataService() {
		return dataService;
	}

	public void setDataService(String dataService) {
		this.dataService = dataService;
	}

	@Column(name = "DATA_SERVICE_KEY_ID")
	public Long getDataServiceKeyId() {
		return dataServiceKeyId;
	}

	public void setDataServiceKeyId(Long dataServiceKeyId) {
		this.dataServiceKeyId = dataServiceKeyId;
	}
}
