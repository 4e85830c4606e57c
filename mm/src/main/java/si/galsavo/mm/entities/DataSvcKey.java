/*
 * JPA entity for DATA_SVC_KEY rows; its named query finds a key by its exact text, but only when
 * ACT is 'Y', so a row with any other ACT value is never returned.
 */
package si.galsavo.mm.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * An API key of the data service; act is the English yes/no active flag.
 */
@Entity
@Table(name = "DATA_SVC_KEY")
@NamedQuery(name = "DataSvcKey.getActiveByKey", query = "SELECT D FROM DataSvcKey D WHERE D.key = :key AND D.act = 'Y'")
public class DataSvcKey implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String key;
	private String act;

	@Id
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "SVC_KEY")
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Column(name = "ACT")
	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}
}
