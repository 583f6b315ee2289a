/*
 * Checks the JWT session context end to end against mocked requests that answer only the
 * Authorization header. A token from openSession resolves to ACCESS and fills the holder, while a
 * missing, unprefixed, wrongly signed or expired token does not. Each test clears the holder
 * afterwards so no thread-local state leaks between tests.
 */
package galrilio.framework.core.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import jakarta.servlet.ServletRequest;
import jakarta.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import galrilio.framework.core.GalrilioKey.Jwt.Code;

class GalrilioJwtSessionContextTest {
	static class Login implements GalrilioSession {
		public String id;
		public String name;

		public String getUserId() {return id;}

		public String getUserName() {return name;}
	}

	private final GalrilioSessionContext context = new GalrilioJwtSessionContext("test-secure", 60);

	private static HttpServletRequest request(String header) {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getHeader("Authorization")).thenReturn(header);
		return request;
	}

	private static Login login() {
		Login login = new Login();
		login.id = "u1";
		login.name = "Kim";
		return login;
	}

	@AfterEach
	void clear() {
		GalrilioSessionContextHolder.remove();
	}

	@Test
	void openedSessionIsResolvedReadAndClosed() throws Exception {
		String token = context.openSession(login());
		// Drops what openSession stored, so the assertions below see only what resolveToken itself
		// writes.
		GalrilioSessionContextHolder.remove();

		// The cast routes the call through the ServletRequest overload, which delegates to the
		// HTTP one.
		assertEquals(Code.ACCESS, context.resolveToken((ServletRequest) request("Bearer " + token)));
		assertEquals(token, GalrilioSessionContextHolder.getToken());
		Login session = context.getSession(Login.class);
		assertEquals("u1", session.getUserId());
		assertEquals("Kim", session.getUserName());
		Login copy = new Login();
		context.copyProperties(copy);
		assertEquals("u1", copy.id);
		assertEquals("Kim", copy.name);

		context.closeSession();
		assertNull(context.getSession(Login.class));
	}

	@Test
	void missingOrBadTokenIsDeniedAndLeavesNoSession() throws Exception {
		String token = context.openSession(login());
		GalrilioSessionContextHolder.remove();

		assertEquals(Code.DENIED, context.resolveToken(request(null)));
		assertEquals(Code.DENIED, context.resolveToken(request(token)));
		// Verifying with a different key fails the signature check, which is reported as DENIED.
		assertEquals(Code.DENIED, context.resolveToken(request("Bearer " + token), "other-secure"));
		assertNull(context.getSession(Login.class));
		Login copy = new Login();
		context.copyProperties(copy);
		// With no stored user, the copy leaves the target's fields untouched.
		assertNull(copy.id);
	}

	@Test
	void tokenPastItsLifetimeIsExpired() throws Exception {
		// A lifetime of -60 seconds puts the expiry a minute in the past; the key matches, so only
		// the expiry check fails.
		String token = new GalrilioJwtSessionContext("test-secure", -60).openSession(login());
		assertEquals(Code.EXPIRED, context.resolveToken(request("Bearer " + token)));
	}
}
