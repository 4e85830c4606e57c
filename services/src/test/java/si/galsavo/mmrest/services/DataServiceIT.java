/*
 * Runs the data service end to end. startService first reseeds PostgreSQL with test rows whose ids
 * are 9000 and up: a table with a view, three keys, a set of datasets and two stored queries. It
 * then starts services.war on Payara Micro as a child process and polls until a dataset answers.
 * The tests call GET /services/api/data/{name} through get and compare the status and JSON body
 * with exact strings. stopService kills the process. payara and PORT are shared by all of these,
 * so startService must finish before any test.
 */
package si.galsavo.mmrest.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the built WAR on Payara Micro against the PostgreSQL that the db.* properties name, with its
 * own rows, and reads them over HTTP.
 */
public class DataServiceIT {

	/**
	 * The server is started on this port and get calls it, so both depend on it being free.
	 */
	private static final int PORT = 18080;
	/**
	 * The server receives this as rest_data.api.token; the tests expect it to open datasets that
	 * have no key of their own.
	 */
	private static final String MASTER = "it-master-token";
	private static Process payara;

	@BeforeClass
	public static void startService() throws Exception {
		// There are no defaults here, so every db.* property must be set for the seeding and for
		// the server.
		String db = "jdbc:postgresql://" + System.getProperty("db.host") + ":" + System.getProperty("db.port") + "/" + System.getProperty("db.name");
		try (Connection connection = DriverManager.getConnection(db, System.getProperty("db.user"), System.getProperty("db.password"));
				Statement st = connection.createStatement()) {
			// Dropping and deleting first makes a rerun start from the same rows. Alba has a null
			// NOTE and Bora a null SEEN, which the null-handling checks need. Key 9002 is
			// inactive. it_filter uses a {Filter} marker, it_broken holds invalid SQL, and it_big
			// holds a value above the int range. IT_HIDDEN has DATA_SERVICE 'N'.
			st.execute("DROP VIEW IF EXISTS IT_BOAT_VIEW; DROP TABLE IF EXISTS IT_BOAT;"
					+ "DELETE FROM REST_DATA_SET WHERE ID >= 9000; DELETE FROM QUERY_DB WHERE ID >= 9000; DELETE FROM DATA_SVC_KEY WHERE ID >= 9000;"
					+ "CREATE TABLE IT_BOAT (ID INTEGER, NAME VARCHAR(20), LEN NUMERIC(6,2), ARRIVAL DATE, SEEN TIMESTAMP, NOTE VARCHAR(20));"
					+ "INSERT INTO IT_BOAT VALUES (1, 'Alba', 12.00, '2024-05-01', '2024-05-03 14:30:00', NULL), (2, 'Bora', 9.75, '2024-06-10', NULL, 'x');"
					+ "CREATE VIEW IT_BOAT_VIEW AS SELECT * FROM IT_BOAT;"
					+ "INSERT INTO DATA_SVC_KEY VALUES (9001, 'it-key', 'Y'), (9002, 'it-old-key', 'N'), (9003, 'it-other-key', 'Y');"
					+ "INSERT INTO REST_DATA_SET (ID, RESOURCE_NAME, VIEW_NAME, QUERY_TEXT, PARAMS, INCLUDE_NULL_VALUES, DATA_SERVICE_KEY_ID) VALUES"
					+ " (9001, 'it_view', 'IT_BOAT_VIEW', NULL, '" + PARAMS + "', 'Y', NULL),"
					+ " (9002, 'it_filter', NULL, 'SELECT ID, NOTE FROM IT_BOAT WHERE ID > 0 {Filter} ORDER BY ID', '" + PARAMS + "', 'N', NULL),"
					+ " (9003, 'it_placeholders', NULL, 'SELECT NAME FROM IT_BOAT WHERE ARRIVAL >= {?from} AND ID <= {?id}', '" + PARAMS + "', 'N', NULL),"
					+ " (9004, 'it_keyed', NULL, 'SELECT 1 AS ONE', NULL, 'N', 9001), (9005, 'it_old', NULL, 'SELECT 1 AS ONE', NULL, 'N', 9002),"
					+ " (9006, 'it_other', NULL, 'SELECT 1 AS ONE', NULL, 'N', 9003), (9007, 'it_broken', NULL, 'SELECT FROM NOWHERE', NULL, 'N', NULL),"
					+ " (9008, 'it_big', NULL, 'SELECT 3000000000 AS BIG', NULL, 'N', NULL);"
					+ "INSERT INTO QUERY_DB VALUES (9001, 'IT_ARRIVALS', 'SELECT ID, NAME FROM IT_BOAT\nWHERE ARRIVAL >= {?from|date} AND ID >= {?id|integer};\n', 'Y', 'Y', NULL),"
					+ " (9002, 'IT_HIDDEN', 'SELECT 1 AS ONE', 'Y', 'N', NULL);");
		}
		// target.dir must hold payara-micro.jar and services.war; the server's output goes to
		// payara-it.log there.
		File target = new File(System.getProperty("target.dir"));
		payara = new ProcessBuilder("java", "-Ddb.host=" + System.getProperty("db.host"), "-Ddb.port=" + System.getProperty("db.port"),
				"-Ddb.name=" + System.getProperty("db.name"), "-Ddb.user=" + System.getProperty("db.user"), "-Ddb.password=" + System.getProperty("db.password"),
				"-Drest_data.api.token=" + MASTER, "-jar", "payara-micro.jar", "--nocluster", "--port", String.valueOf(PORT), "--deploy", "services.war")
				.directory(target).redirectErrorStream(true).redirectOutput(new File(target, "payara-it.log")).start();
		// The wait is 300000 ms, that is five minutes. The loop polls every 2 s while nothing
		// listens (status 0) or the WAR is not yet deployed (404), and it fails early if the
		// process has died.
		long deadline = System.currentTimeMillis() + 300_000;
		while (get("it_view", MASTER)[0].equals("0") || get("it_view", MASTER)[0].equals("404")) {
			assertTrue("Payara Micro did not deploy; see target/payara-it.log", payara.isAlive() && System.currentTimeMillis() < deadline);
			Thread.sleep(2000);
		}
	}

	/**
	 * These four filters allow name LIKE (string), from >= ARRIVAL (date), seen < SEEN (datetime)
	 * and id = ID (int).
	 */
	private static final String PARAMS = "{\"params\": [{\"paramName\": \"name\", \"columnName\": \"NAME\", \"operator\": \"LIKE\", \"dataType\": \"string\"},"
			+ " {\"paramName\": \"from\", \"columnName\": \"ARRIVAL\", \"operator\": \">=\", \"dataType\": \"date\"},"
			+ " {\"paramName\": \"seen\", \"columnName\": \"SEEN\", \"operator\": \"<\", \"dataType\": \"datetime\"},"
			+ " {\"paramName\": \"id\", \"columnName\": \"ID\", \"operator\": \"=\", \"dataType\": \"int\"}]}";

	@AfterClass
	public static void stopService() {
		if (payara != null) {
			// destroy stops the server started in startService; it is skipped if that never got as
			// far as starting it.
			payara.destroy();
		}
	}

	/** Status and body of GET data/{path}; status "0" while nothing listens. */
	private static String[] get(String path, String token) {
		try {
			// The path is the WAR's context /services, then RestApplication's /api, then
			// data/{name}.
			HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/services/api/data/" + path).openConnection();
			if (token != null) {
				con.setRequestProperty("X-API-TOKEN", token);
			}
			int status = con.getResponseCode();
			// From status 400 up, the body comes from the error stream.
			InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
			// The delimiter "\\A" makes the Scanner return the whole stream as one token; a
			// missing stream gives "".
			String body = in == null ? "" : new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
			return new String[] {String.valueOf(status), body};
		} catch (Exception e) {
			// Any failure, such as a refused connection while the server is still starting, gives
			// status "0" with an empty body.
			return new String[] {"0", ""};
		}
	}

	private static void assertGet(String status, String body, String path, String token) {
		String[] response = get(path, token);
		assertEquals(path, status, response[0]);
		// A null body means only the status is checked.
		if (body != null) {
			assertEquals(path, body, response[1]);
		}
	}

	@Test
	public void readsDatasetsFromViewAndQueryText() {
		// Names come back lower-cased, NUMERIC 12.00 is written as 12, and nulls are kept because
		// this dataset's INCLUDE_NULL_VALUES is 'Y'.
		assertGet("200", "{\"it_view\":[{\"id\":1,\"name\":\"Alba\",\"len\":12,\"arrival\":\"2024-05-01\",\"seen\":\"2024-05-03 14:30:00\",\"note\":null},"
				+ "{\"id\":2,\"name\":\"Bora\",\"len\":9.75,\"arrival\":\"2024-06-10\",\"seen\":null,\"note\":\"x\"}]}", "it_view", MASTER);
		// %25 decodes to %, so name LIKE 'A%' together with id = 1 leaves only Alba, whose arrival
		// and seen also pass.
		assertGet("200", "{\"it_view\":[{\"id\":1,\"name\":\"Alba\",\"len\":12,\"arrival\":\"2024-05-01\",\"seen\":\"2024-05-03 14:30:00\",\"note\":null}]}",
				"it_view?name=A%25&from=2024-01-01&seen=2024-12-31%2000:00:00&id=1", MASTER);
		// With 'N', Alba's null note is left out, so her row is just {"id":1}.
		assertGet("200", "{\"it_filter\":[{\"id\":1},{\"id\":2,\"note\":\"x\"}]}", "it_filter", MASTER);
		// The from filter goes where {Filter} stands, and ARRIVAL >= 2024-06-01 keeps only Bora.
		assertGet("200", "{\"it_filter\":[{\"id\":2,\"note\":\"x\"}]}", "it_filter?from=2024-06-01", MASTER);
		// With ARRIVAL >= 2024-01-01 and ID <= 1 in place of the placeholders, only Alba is left.
		assertGet("200", "{\"it_placeholders\":[{\"name\":\"Alba\"}]}", "it_placeholders?from=2024-01-01&id=1", MASTER);
		// A parameter that is not in PARAMS is refused with 400 and a JSON error message.
		assertGet("400", "{\"errorMessage\":\"Invalid parameter: color\"}", "it_view?color=red", MASTER);
		// 3000000000 is above the int range and must come back exactly.
		assertGet("200", "{\"it_big\":[{\"big\":3000000000}]}", "it_big", MASTER);
	}

	@Test
	public void readsDatasetFromStoredQuery() {
		// The name is matched case-insensitively and echoed as requested. Both boats arrived on or
		// after 2024-05-01, and id >= 2 keeps Bora; the trailing semicolon in the stored SQL does
		// no harm.
		assertGet("200", "{\"It_Arrivals\":[{\"id\":2,\"name\":\"Bora\"}]}", "It_Arrivals?from=2024-05-01&id=2", MASTER);
		// A stored query with DATA_SERVICE 'N' is not served.
		assertGet("404", null, "IT_HIDDEN", MASTER);
	}

	@Test
	public void accessByToken() {
		// A missing or empty token and an unknown one are all refused, and so is the master token
		// on a keyed dataset. The inactive key is refused, as is another active key, or a key used
		// on a dataset without one. An unknown name gives 404.
		assertGet("401", null, "it_view", null);
		assertGet("401", null, "it_view", "");
		assertGet("401", null, "it_view", "nobody");
		assertGet("200", null, "it_keyed", "it-key");
		assertGet("401", null, "it_keyed", MASTER);
		assertGet("401", null, "it_old", "it-old-key");
		assertGet("401", null, "it_keyed", "it-other-key");
		assertGet("401", null, "it_view", "it-key");
		assertGet("404", null, "it_missing", MASTER);
		String[] broken = get("it_broken", MASTER);
		assertEquals("500", broken[0]);
		// PostgreSQL lower-cases the unquoted NOWHERE, so its error, passed on as errorMessage,
		// mentions "nowhere".
		assertTrue(broken[1], broken[1].startsWith("{\"errorMessage\":\"") && broken[1].contains("nowhere"));
	}
}
