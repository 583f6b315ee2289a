/*
 * Keeps a per-thread LinkedHashMap with the current user, token and parameter, stored under
 * GalrilioKey.ThreadLocal keys. Setters create the map on first use; getters return null while no
 * map exists. Call remove when a thread's work ends, or a reused thread still sees the old values.
 */
package galrilio.framework.core.session;

import java.util.LinkedHashMap;

import galrilio.framework.core.GalrilioKey;
import galrilio.framework.utils.GalrilioJsonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GalrilioSessionContextHolder {
	private static final Logger log = LoggerFactory.getLogger(GalrilioSessionContextHolder.class);
	
	private GalrilioSessionContextHolder() {throw new IllegalStateException();}
	
	/**
	 * Null for a thread until a setter runs, and again after remove.
	 */
	private static final ThreadLocal<LinkedHashMap<String, Object>> localHolder = new ThreadLocal<>();

	public static void setUser(Object obj) {
		if (localHolder.get() == null) {
			newInstance();
		}
		localHolder.get().put(GalrilioKey.ThreadLocal.GalrilioUser, obj);
	}

	/**
	 * Passes user.toString() to GalrilioJsonUtil.getMap and converts that map to cls; any
	 * exception is logged and null is returned, as when no user is stored.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getUser(Class<?> cls) {

		Object user = getThreadLocalData(GalrilioKey.ThreadLocal.GalrilioUser);
		if (user != null) {
			try {
				return (T)GalrilioJsonUtil.getObject(GalrilioJsonUtil.getMap(user.toString()), cls);
			} catch (Exception e) {
				log.error("{GalrilioSecurityContextHolder.getUser}", e);
			}
		} else {
			return null;
		}
		
		return null;
		
	}

	public static void setToken(String token) {
		if (localHolder.get() == null) {
			newInstance();
		}
		localHolder.get().put(GalrilioKey.ThreadLocal.GalrilioToken, token);
	}

	public static Object getToken() {
		return getThreadLocalData(GalrilioKey.ThreadLocal.GalrilioToken);
	}

	public static void setParameter(String parameter) {
		if (localHolder.get() == null) {
			newInstance();
		}
		localHolder.get().put(GalrilioKey.ThreadLocal.GalrilioParameter, parameter);
	}

	public static Object getParameter() {
		return getThreadLocalData(GalrilioKey.ThreadLocal.GalrilioParameter);
	}

	/**
	 * Shared by all three getters; it never creates the map.
	 */
	public static Object getThreadLocalData(String key) {
		if (localHolder.get() != null) {
			return localHolder.get().get(key);
		}
		return null;
	}

	/**
	 * Replaces any existing map, so callers only invoke it when get() returned null.
	 */
	private static void newInstance() {
		localHolder.set(new LinkedHashMap<String, Object>());
	}

	public static void remove() {
		localHolder.remove();
	}
}
