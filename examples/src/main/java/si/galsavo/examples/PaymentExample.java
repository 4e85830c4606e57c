/*
 * Runs a payment, an OAuth token request and a database round trip, in that order, against the
 * address in payment.url. The gateway answer and the request's order number feed a PaymentResponse
 * entity. That entity is persisted, detached by clearing the EntityManager, then read back through
 * the named query by reference code and printed. Each setting is read from ConfigUtils with a
 * local default, so the program runs without configuration.
 */
package si.galsavo.examples;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import si.galsavo.mm.entities.PaymentResponse;
import si.galsavo.mm.entities.PaymentResponse.InternalStatus;
import si.galsavo.mm.util.ConfigUtils;
import si.galsavo.mm.utils.data.MarinaProxy;
import si.galsavo.monri.data.MonriAuthData;
import si.galsavo.monri.data.MonriPaymentRequest;
import si.galsavo.monri.data.MonriRequest.MonriApiEndpoint;
import si.galsavo.monri.data.MonriResponse;
import si.galsavo.monri.main.Monri;
import si.galsavo.payment.data.OAuthAccessToken;
import si.galsavo.payment.data.OAuthData;
import si.galsavo.payment.utils.SecurityUtils;

/**
 * Sends one payment, fetches one OAuth token, stores the gateway's answer as a PaymentResponse
 * and reads it back. Needs the stand-in in stubs/ and PostgreSQL with the schema loaded.
 */
public class PaymentExample {

	public static void main(String[] args) throws Exception {
		String url = ConfigUtils.getProperty("payment.url", "http://127.0.0.1:8089");

		MonriPaymentRequest request = new MonriPaymentRequest();
		request.setApiEndpoint(MonriApiEndpoint.PAYMENT_NEW);
		request.setApiUrl(url + MonriApiEndpoint.PAYMENT_NEW.getUrlEndpoint());
		request.setTransactionType(MonriPaymentRequest.MonriTransactionType.PURCHASE.getCode());
		request.setScenario(MonriPaymentRequest.MonriScenarioType.CHARGE.getCode());
		// The amount is in minor units: 1250 is later stored as BigDecimal.valueOf(1250, 2), which
		// is 12.50.
		request.setAmount(1250);
		request.setCurrency("EUR");
		// The millisecond suffix gives each run its own order number. The read-back uses
		// getSingleResult, which throws if two stored rows share the reference.
		request.setOrderNumber("example-" + System.currentTimeMillis());
		MonriResponse response = Monri.getMonriResponseFromRequest(new MonriAuthData(ConfigUtils.getProperty("payment.key", "merchant-key"),
				ConfigUtils.getProperty("payment.token", "authenticity-token")), request);
		System.out.println("Payment answer: " + response);

		OAuthAccessToken token = SecurityUtils.getOAuthAccessToken(new OAuthData(url + "/oauth/token", ConfigUtils.getProperty("oauth.client", "client-id"),
				ConfigUtils.getProperty("oauth.secret", "client-secret"), "grant_type=client_credentials"));
		// A failed token request can give null (the connection test expects null on a 401), so the
		// print guards against it.
		System.out.println("OAuth access token: " + (token != null ? token.getAccessToken() : null));

		PaymentResponse paymentResponse = new PaymentResponse();
		paymentResponse.setReferenceCode(request.getOrderNumber());
		paymentResponse.setResponseId(response.getId());
		paymentResponse.setStatusCode(response.getStatus());
		// Only the exact status "approved" counts as success; any other status, null included, is
		// recorded as FAILED.
		paymentResponse.setInternalStatus(("approved".equals(response.getStatus()) ? InternalStatus.SUCCESS : InternalStatus.FAILED).getCode());
		paymentResponse.setApprovedAmount(BigDecimal.valueOf(request.getAmount(), 2));
		paymentResponse.setResponseDate(LocalDateTime.now());

		// Opens the "mm" persistence unit with the overrides built below, so no server data source
		// is needed.
		EntityManagerFactory emf = Persistence.createEntityManagerFactory("mm", localPersistenceProperties());
		try {
			EntityManager em = emf.createEntityManager();
			em.getTransaction().begin();
			em.persist(paymentResponse);
			em.getTransaction().commit();
			// Clearing detaches the entity just persisted, so the query builds a new instance from
			// the stored row instead of returning the managed one. The printout therefore shows
			// what was actually written.
			em.clear();
			PaymentResponse stored = em.createNamedQuery(PaymentResponse.QUERY_NAME_GET_BY_REFERENCE_CODE, PaymentResponse.class)
					.setParameter(PaymentResponse.REFERENCE_CODE, request.getOrderNumber()).getSingleResult();
			System.out.println("Stored payment response " + stored.getId() + ": reference " + stored.getReferenceCode() + ", gateway id "
					+ stored.getResponseId() + ", amount " + stored.getApprovedAmount() + ", status " + stored.getInternalStatusType());
			System.out.println("Status options: " + InternalStatus.getAvailableTypes(new MarinaProxy(Locale.ENGLISH)));
			em.close();
		} finally {
			// Closing the factory in finally releases its connections even when a step above
			// throws.
			emf.close();
		}
	}

	/** The server's JTA unit run outside a server, on the PostgreSQL that the db.* settings name. */
	private static Map<String, String> localPersistenceProperties() {
		Map<String, String> properties = new HashMap<>();
		properties.put("javax.persistence.transactionType", "RESOURCE_LOCAL");
		properties.put("javax.persistence.jtaDataSource", "");
		properties.put("javax.persistence.jdbc.driver", "org.postgresql.Driver");
		properties.put("javax.persistence.jdbc.url", "jdbc:postgresql://" + ConfigUtils.getProperty("db.host", "localhost") + ":"
				+ ConfigUtils.getProperty("db.port", "5432") + "/" + ConfigUtils.getProperty("db.name", "mm"));
		properties.put("javax.persistence.jdbc.user", ConfigUtils.getProperty("db.user", "mm"));
		properties.put("javax.persistence.jdbc.password", ConfigUtils.getProperty("db.password", "mm"));
		properties.put("eclipselink.logging.level", "WARNING");
		return properties;
	}
}
