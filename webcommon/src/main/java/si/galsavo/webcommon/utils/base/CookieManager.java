/*
 * Reads, writes and expires cookies through the current Vaadin request and response, so every call
 * needs a request in progress on the calling thread. Writes reuse a cookie of the same name from
 * the request or create one, mark it HTTP-only and secure, and scope it to the context path.
 */
package si.galsavo.webcommon.utils.base;

import com.vaadin.server.VaadinService;

import javax.servlet.http.Cookie;

import si.galsavo.common.utils.StringUtils;

public class CookieManager {

	public void deleteCookie(String cookieKey) {
		Cookie cookie = getCookieByName(cookieKey);
		if(cookie != null) {
			// Max age 0 tells the browser to drop the cookie.
			cookie.setMaxAge(0);
			cookie.setPath(VaadinService.getCurrentRequest().getContextPath());
			VaadinService.getCurrentResponse().addCookie(cookie);
		}
	}
	
	public void setValueToCookie(String key, String value) {
		setValueToCookie(key, value, 365); // valid for 1 year
	}
	
	public void setValueToSessionCookie(String key, String value) {
		setValueToCookie(key, value, -1); // valid till session end
	}
	
	public void setValueToCookie(String key, String value, int validForDays) {
		Cookie cookie = getCookieByName(key);
		if(cookie == null) {
			cookie = new Cookie(key, value);
		} else {
			cookie.setValue(value);
		}
		cookie.setHttpOnly(true);
		cookie.setSecure(true);
		
		if(validForDays >= 0) {
			// Days become seconds: 365 gives 31,536,000. A negative value passes through
			// unchanged, so the cookie ends with the browser session.
			cookie.setMaxAge(60 * 60 * 24 * validForDays);
		} else {
			cookie.setMaxAge(validForDays);
		}
		
		cookie.setPath(VaadinService.getCurrentRequest().getContextPath());
		
		VaadinService.getCurrentResponse().addCookie(cookie);
	}
	
	public String getValueFromCookie(String key) {
		Cookie cookie = getCookieByName(key);
		return cookie == null ? null : cookie.getValue();
	}
	
	private Cookie getCookieByName(String name) {
		Cookie[] cookies = VaadinService.getCurrentRequest().getCookies();
		if(cookies != null) {
			for(Cookie cookie : cookies) {
				if(name.equals(StringUtils.emptyIfNull(cookie.getName()))) {
					return cookie;
				}
			}
			return null;
		} else {
			return null;
		}
	}
}
