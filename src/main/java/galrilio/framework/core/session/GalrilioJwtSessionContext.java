/*
 * Issues and checks HMAC256-signed JWTs whose single claim carries the logged-in object as JSON,
 * and keeps the current token and that JSON in GalrilioSessionContextHolder for the thread.
 * openSession serializes the object, signs a token and stores both, while resolveToken verifies a
 * bearer header and stores them only on success. getSession and copyProperties read the stored
 * JSON back, so they see a user only after one of those two calls, and closeSession clears it
 * again.
 */
package galrilio.framework.core.session;

import java.time.Instant;
import java.util.Map;

import jakarta.servlet.ServletRequest;
import jakarta.servlet.http.HttpServletRequest;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.exceptions.TokenExpiredException;

import galrilio.framework.core.GalrilioKey;
import galrilio.framework.utils.GalrilioJsonUtil;

/**
 * HMAC256 JWT sessions; an opened or resolved session lives in GalrilioSessionContextHolder for
 * the thread.
 */
public class GalrilioJwtSessionContext implements GalrilioSessionContext {
	/**
	 * HMAC key used to sign in openSession, and the default key for verifying in resolveToken.
	 */
	private final String secure;
	private final long expireSeconds;

	public GalrilioJwtSessionContext(String secure, long expireSeconds) {
		this.secure = secure;
		this.expireSeconds = expireSeconds;
	}

	@Override
	public GalrilioKey.Jwt.Code resolveToken(HttpServletRequest request, String secure) throws Exception {
		String header = request.getHeader(GalrilioKey.Jwt.HeaderName);
		// A missing header, or one without the bearer prefix, is DENIED before any parsing, and
		// the holder is left untouched.
		if (header == null || !header.startsWith(GalrilioKey.Jwt.BEARER)) {
			return GalrilioKey.Jwt.Code.DENIED;
		}
		String token = header.substring(GalrilioKey.Jwt.BEARER.length());
		try {
			String user = JWT.require(Algorithm.HMAC256(secure)).build().verify(token)
					.getClaim(GalrilioKey.Jwt.DetailName).asString();
			GalrilioSessionContextHolder.setToken(token);
			GalrilioSessionContextHolder.setUser(user);
			return GalrilioKey.Jwt.Code.ACCESS;
		} catch (TokenExpiredException e) {
			return GalrilioKey.Jwt.Code.EXPIRED;
		} catch (JWTVerificationException e) {
			return GalrilioKey.Jwt.Code.DENIED;
		}
	}

	@Override
	public GalrilioKey.Jwt.Code resolveToken(HttpServletRequest request) throws Exception {
		return resolveToken(request, secure);
	}

	@Override
	public GalrilioKey.Jwt.Code resolveToken(ServletRequest request) throws Exception {
		return resolveToken((HttpServletRequest) request);
	}

	@Override
	public String openSession(Object loginVO) throws Exception {
		String user = GalrilioJsonUtil.getJson(loginVO);
		// The expiry is now plus expireSeconds, so a negative expireSeconds yields a token that is
		// already expired.
		String token = JWT.create().withClaim(GalrilioKey.Jwt.DetailName, user)
				.withExpiresAt(Instant.now().plusSeconds(expireSeconds)).sign(Algorithm.HMAC256(secure));
		GalrilioSessionContextHolder.setToken(token);
		GalrilioSessionContextHolder.setUser(user);
		return token;
	}

	@Override
	public void copyProperties(Object loginVO) throws Exception {
		GalrilioJsonUtil.copyProperties(GalrilioSessionContextHolder.getUser(Map.class), loginVO);
	}

	@Override
	public void closeSession() throws Exception {
		GalrilioSessionContextHolder.remove();
	}

	@Override
	public <T> T getSession(Class<?> clazz) throws Exception {
		return GalrilioSessionContextHolder.getUser(clazz);
	}
}
