/*
 * Single entry point that passes a Monri request and its credentials to MonriUtils and returns the
 * parsed response.
 */
package si.galsavo.monri.main;

import si.galsavo.monri.data.MonriAuthData;
import si.galsavo.monri.data.MonriRequest;
import si.galsavo.monri.data.MonriResponse;
import si.galsavo.payment.data.PaymentSystemException;

public class Monri {
	
	public static MonriResponse getMonriResponseFromRequest(MonriAuthData authData, MonriRequest request) 
			throws PaymentSystemException {
		return MonriUtils.getResponseFromRequest(authData, request);
	}
	
}
