/*
 * Tests PaymentResponse in three ways. The first persists one response on a real PostgreSQL and
 * reads it back through each of its three named queries. The second checks how internal status
 * codes map to InternalStatus and to the translated list of choices. The third checks that a file
 * reference read through FileCRUD wins over inline content. Only the first test needs a database,
 * which comes from its own RESOURCE_LOCAL factory.
 */
package si.galsavo.mm.entities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.Test;

import si.galsavo.common.data.NameValueData;
import si.galsavo.mm.entities.PaymentResponse.InternalStatus;
import si.galsavo.mm.util.FileCRUD;
import si.galsavo.mm.utils.data.MarinaProxy;

public class PaymentResponseTest {

	/** The JTA unit run outside a server, on the PostgreSQL that the db.* properties name. */
	private static EntityManagerFactory localEntityManagerFactory() {
		Map<String, String> properties = new HashMap<>();
		// RESOURCE_LOCAL replaces the unit's JTA transactions, so the test begins and commits them
		// itself through getTransaction.
		properties.put("javax.persistence.transactionType", "RESOURCE_LOCAL");
		// An empty JTA data source makes the connection come from the jdbc.* settings below.
		properties.put("javax.persistence.jtaDataSource", "");
		properties.put("javax.persistence.jdbc.driver", "org.postgresql.Driver");
		properties.put("javax.persistence.jdbc.url", "jdbc:postgresql://" + System.getProperty("db.host", "localhost") + ":"
				+ System.getProperty("db.port", "5432") + "/" + System.getProperty("db.name", "mm"));
		properties.put("javax.persistence.jdbc.user", System.getProperty("db.user", "mm"));
		properties.put("javax.persistence.jdbc.password", System.getProperty("db.password", "mm"));
		return Persistence.createEntityManagerFactory("mm", properties);
	}

	@Test
	public void persistedAndFoundByEachNamedQuery() {
		// The random suffix makes the three lookup values new on each run, so each query finds
		// exactly this row even if earlier runs left rows behind.
		String unique = UUID.randomUUID().toString();
		PaymentResponse response = new PaymentResponse();
		response.setMessage("Approved");
		response.setReferenceCode("ref-" + unique);
		response.setTransactionId("tx-" + unique);
		response.setResponseId("resp-" + unique);
		response.setResponseDate(LocalDateTime.of(2024, 5, 1, 10, 30, 15));
		response.setCardExpiryDate(LocalDate.of(2027, 12, 31));
		// The scale is 4 here; the check below uses compareTo, which ignores scale, so 12.5
		// matches 12.5000 however the column stores it.
		response.setApprovedAmount(new BigDecimal("12.5000"));
		response.setInternalStatus(InternalStatus.SUCCESS.getCode());
		response.setSignature(new byte[] {1, 2, 3});
		// "Y" together with the SUCCESS status is what makes both isSuccessful and
		// isTerminalResponse true below.
		response.setTerminal("Y");

		EntityManagerFactory emf = localEntityManagerFactory();
		try {
			EntityManager em = emf.createEntityManager();
			em.getTransaction().begin();
			em.persist(response);
			em.getTransaction().commit();
			em.close();
			// The id is filled only once the row has been persisted and committed.
			assertNotNull(response.getId());

			// A fresh entity manager makes the reads come from the database, not from the first
			// one's cache of the same object.
			em = emf.createEntityManager();
			// Each entry is a query name, its parameter name and the prefix that was put in front
			// of the unique suffix.
			String[][] queries = {{PaymentResponse.QUERY_NAME_GET_BY_REFERENCE_CODE, PaymentResponse.REFERENCE_CODE, "ref-"},
					{PaymentResponse.QUERY_NAME_GET_BY_TRANSACTION_ID, PaymentResponse.TRANSACTION_ID, "tx-"},
					{PaymentResponse.QUERY_NAME_GET_BY_RESPONSE_ID, PaymentResponse.RESPONSE_ID, "resp-"}};
			for (String[] query : queries) {
				List<PaymentResponse> found = em.createNamedQuery(query[0], PaymentResponse.class).setParameter(query[1], query[2] + unique).getResultList();
				assertEquals(1, found.size());
				PaymentResponse read = found.get(0);
				assertEquals(response.getId(), read.getId());
				assertEquals("Approved", read.getMessage());
				assertEquals(LocalDateTime.of(2024, 5, 1, 10, 30, 15), read.getResponseDate());
				assertEquals(LocalDate.of(2027, 12, 31), read.getCardExpiryDate());
				assertEquals(0, new BigDecimal("12.5").compareTo(read.getApprovedAmount()));
				assertArrayEquals(new byte[] {1, 2, 3}, read.getSignature());
				assertTrue(read.isSuccessful() && read.isTerminalResponse());
				// Clearing detaches the row just read, so the next query loads a new instance from
				// the database.
				em.clear();
			}
			em.close();
		} finally {
			// The factory is closed even when an assertion fails.
			emf.close();
		}
	}

	@Test
	public void internalStatusRules() {
		PaymentResponse response = new PaymentResponse();
		// A response with no status maps to UNKNOWN, and so does an unlisted code such as 7.
		assertEquals(InternalStatus.UNKNOWN, response.getInternalStatusType());
		response.setInternalStatus(7);
		assertEquals(InternalStatus.UNKNOWN, response.getInternalStatusType());
		// Code 0 is PENDING, which is not successful but still counts as success or pending.
		response.setInternalStatus(0);
		assertEquals(InternalStatus.PENDING, response.getInternalStatusType());
		assertFalse(response.isSuccessful());
		assertTrue(response.getInternalStatusType().isSuccessOrPending());
		assertFalse(InternalStatus.FAILED.isSuccessOrPending() || InternalStatus.UNKNOWN.isSuccessOrPending());

		// In English the list has three entries, ordered Successful 1, Pending 0, Failed -1;
		// UNKNOWN is not offered.
		List<NameValueData> types = InternalStatus.getAvailableTypes(new MarinaProxy(Locale.ENGLISH));
		assertEquals(3, types.size());
		assertEquals("Successful", types.get(0).getName());
		assertEquals(Integer.valueOf(1), types.get(0).getValue());
		assertEquals("Pending", types.get(1).getName());
		assertEquals(Integer.valueOf(0), types.get(1).getValue());
		assertEquals("Failed", types.get(2).getName());
		assertEquals(Integer.valueOf(-1), types.get(2).getValue());
	}

	@Test
	public void responseContentFromFileOrColumn() throws Exception {
		// The files live under a temporary folder, with one subfolder per area, as FileCRUD
		// expects.
		Path dir = Files.createTempDirectory("mm-files");
		Files.createDirectories(dir.resolve("PAYMENT_RESPONSE"));
		// The content has a non-ASCII character, so the check below also shows that the bytes are
		// read back as UTF-8.
		Files.write(dir.resolve("PAYMENT_RESPONSE").resolve("r1.json"), "{\"plačilo\":1}".getBytes(StandardCharsets.UTF_8));
		// This system property stays set for the rest of the JVM run.
		System.setProperty(FileCRUD.FILES_DIR_PROPERTY, dir.toString());

		PaymentResponse response = new PaymentResponse();
		response.setContent("inline");
		// With no file reference, the inline content is returned.
		assertEquals("inline", response.getResponseContent());
		response.setContentFileReference("r1.json");
		// Once a file reference is set, the file's text replaces the inline one.
		assertEquals("{\"plačilo\":1}", response.getResponseContent());
		assertFalse(response.isTerminalResponse());
		response.setTerminal("N");
		// Neither an unset terminal flag nor "N" counts as terminal.
		assertFalse(response.isTerminalResponse());
	}
}
