/*
 * Declares the session operations: resolving a servlet request's JWT to a Jwt.Code (DENIED, ACCESS
 * or EXPIRED), opening a session from a login object and returning a String, copying its
 * properties, closing it, and reading it as a class.
 */
package galrilio.framework.core.session;

import jakarta.servlet.ServletRequest;
import jakarta.servlet.http.HttpServletRequest;

import galrilio.framework.core.GalrilioKey;

public interface GalrilioSessionContext {
	
	GalrilioKey.Jwt.Code resolveToken(HttpServletRequest request, String secure) throws Exception;

	GalrilioKey.Jwt.Code resolveToken(HttpServletRequest request) throws Exception;
	
	GalrilioKey.Jwt.Code resolveToken(ServletRequest request) throws Exception;
	
	String openSession(Object loginVO) throws Exception;
	
	void copyProperties(Object loginVO) throws Exception;
	
	void closeSession() throws Exception;
	
	<T> T getSession(Class<?> clazz) throws Exception;
}
