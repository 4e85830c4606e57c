package si.galsavo.mm.entities;

import java.util.Objects;

/**
 * Report parameters; only their data types are used here.
 */
public class PorocilaPar {

	/**
	 * The code is the type written after "|" in a user-query parameter, e.g. {?from|date}.
	 */
	public enum TipPodatka {
		STRING("string"),
		DATE("date"),
		DATETIME("datetime"),
		INTEGER("integer");

		private final String code;

		private TipPodatka(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		/**
		 * A null or unknown code gives STRING.
		 */
		public static TipPodatka fromCode(String code) {
			for (TipPodatka type : values()) {
				if (Objects.nonNull(code) && code.equals(type.getCode())) {
					return type;
				}
			}
			return STRING;
		}
	}
}
