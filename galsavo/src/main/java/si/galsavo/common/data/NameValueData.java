package si.galsavo.common.data;

import java.io.Serializable;

/**
 * A label with the code it stands for, e.g. a translated status name and its stored value.
 */
public class NameValueData implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private Integer value;

	public NameValueData(String name, Integer value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Integer getValue() {
		return value;
	}

	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(name)).append("=").append(value).toString();
	}
}
