/*
 * Exercises GalrilioSessionContextHolder directly: stored user JSON reads back into a given class,
 * and remove clears token, parameter and user together.
 */
package galrilio.framework.core.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GalrilioSessionContextHolderTest {
	static class User {
		public String id;
		public String name;
	}

	@AfterEach
	void clear() {
		GalrilioSessionContextHolder.remove();
	}

	@Test
	void userIsReadBackIntoTheGivenClassIgnoringExtraProperties() {
		// The role property has no field in User and is ignored rather than failing.
		GalrilioSessionContextHolder.setUser("{\"id\":\"u1\",\"name\":\"Kim\",\"role\":\"admin\"}");
		User user = GalrilioSessionContextHolder.getUser(User.class);
		assertEquals("u1", user.id);
		assertEquals("Kim", user.name);

		GalrilioSessionContextHolder.setUser("not json");
		// Unparseable JSON yields null instead of an exception.
		assertNull(GalrilioSessionContextHolder.getUser(User.class));
	}

	@Test
	void tokenAndParameterStayUntilRemove() {
		GalrilioSessionContextHolder.setToken("t1");
		GalrilioSessionContextHolder.setParameter("p1");
		assertEquals("t1", GalrilioSessionContextHolder.getToken());
		assertEquals("p1", GalrilioSessionContextHolder.getParameter());

		// A user is set just before remove, so the last assertion shows that remove clears it too.
		GalrilioSessionContextHolder.setUser("{\"id\":\"u1\"}");
		GalrilioSessionContextHolder.remove();
		assertNull(GalrilioSessionContextHolder.getToken());
		assertNull(GalrilioSessionContextHolder.getParameter());
		assertNull(GalrilioSessionContextHolder.getUser(User.class));
	}
}
