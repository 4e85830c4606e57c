/*
 * Checks CookieManager against a mocked Vaadin request and response, and TablePropertyInfo built
 * from the annotated getters of a sample bean, including its defaults and its ordering.
 */
package si.galsavo.webcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinResponse;
import com.vaadin.util.CurrentInstance;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import si.galsavo.common.annotations.TableProperties;
import si.galsavo.common.enums.AggregateType;
import si.galsavo.webcommon.utils.base.CookieManager;
import si.galsavo.webcommon.utils.base.TablePropertyInfo;

public class HelpersTest {

	@Test
	public void cookieManager() {
		VaadinRequest request = mock(VaadinRequest.class);
		VaadinResponse response = mock(VaadinResponse.class);
		when(request.getContextPath()).thenReturn("/app");
		when(request.getCookies()).thenReturn(new Cookie[] {new Cookie("lang", "sl_SI")});
		// CookieManager reads the request and response that are current on the thread, so the
		// mocks are set as current.
		CurrentInstance.set(VaadinRequest.class, request);
		CurrentInstance.set(VaadinResponse.class, response);
		try {
			CookieManager cookieManager = new CookieManager();
			assertEquals("sl_SI", cookieManager.getValueFromCookie("lang"));
			// A name that is not among the request's cookies reads as null.
			assertNull(cookieManager.getValueFromCookie("theme"));
			cookieManager.setValueToCookie("theme", "dark");
			cookieManager.setValueToSessionCookie("lang", "en_GB");
			cookieManager.setValueToCookie("tip", "1", 3);
			cookieManager.deleteCookie("lang");
			// Deleting a cookie the request does not hold sends nothing, so five writes give four
			// cookies.
			cookieManager.deleteCookie("missing");

			ArgumentCaptor<Cookie> cookies = ArgumentCaptor.forClass(Cookie.class);
			verify(response, org.mockito.Mockito.times(4)).addCookie(cookies.capture());
			List<Cookie> sent = cookies.getAllValues();
			// The deletion of lang carries the value en_GB written just before it, not the
			// request's sl_SI.
			assertEquals(Arrays.asList("theme=dark", "lang=en_GB", "tip=1", "lang=en_GB"), Arrays.asList(sent.stream().map(c -> c.getName() + "=" + c.getValue()).toArray()));
			// Max ages are in seconds: 365 days is 31,536,000, the session cookie and the deletion
			// are 0, and three days is 259,200.
			assertEquals(Arrays.asList(365 * 24 * 3600, 0, 3 * 24 * 3600, 0), Arrays.asList(sent.stream().map(Cookie::getMaxAge).toArray()));
			// Every cookie gets the request's context path /app and the HttpOnly and Secure flags.
			assertTrue(sent.stream().allMatch(c -> "/app".equals(c.getPath()) && c.isHttpOnly() && c.getSecure()));
		} finally {
			// Clearing in finally keeps the mocks from staying current for later tests on the same
			// thread, even when an assertion fails.
			CurrentInstance.clearAll();
		}
	}

	/**
	 * Only the annotations and return types of these getters are read, so their bodies just return
	 * null.
	 */
	public static class Berth {
		@TableProperties(position = 2, aggregate = AggregateType.SUM, captionKey = "LENGTH")
		public Double getLength() {
			return null;
		}

		@TableProperties(position = 1, targetSortField = "code")
		public String getName() {
			return null;
		}

		@TableProperties
		public String getNote() {
			return null;
		}
	}

	/**
	 * Builds the info from a getter's annotation, the property name and the return type.
	 */
	private static TablePropertyInfo info(String getter, String property) throws Exception {
		Method method = Berth.class.getMethod(getter);
		return new TablePropertyInfo(method.getAnnotation(TableProperties.class), property, method.getReturnType());
	}

	@Test
	public void tableProperties() throws Exception {
		TablePropertyInfo length = info("getLength", "length");
		TablePropertyInfo name = info("getName", "name");
		TablePropertyInfo note = info("getNote", "note");
		// With no target sort field set, length sorts by its own property name, while name keeps
		// its explicit code.
		assertEquals("length", length.getTargetSortField());
		assertEquals("code", name.getTargetSortField());
		assertEquals(AggregateType.SUM, length.getAggregate());
		// An unset aggregate reads as NONE.
		assertEquals(AggregateType.NONE, name.getAggregate());
		assertEquals("LENGTH", length.getCaptionKey());
		assertEquals(Double.class, length.getReturnType());
		List<TablePropertyInfo> ordered = new ArrayList<>(Arrays.asList(length, name, note));
		// Sorting follows position: note, whose annotation sets none, comes before name at 1 and
		// length at 2.
		Collections.sort(ordered);
		assertEquals(Arrays.asList(note, name, length), ordered);
	}
}
