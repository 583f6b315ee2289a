/*
 * Exposes a session's user id and name, both left out of Jackson JSON output.
 */
package galrilio.framework.core.session;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface GalrilioSession {
	@JsonIgnore
	String getUserId();

	@JsonIgnore
	String getUserName();
}
