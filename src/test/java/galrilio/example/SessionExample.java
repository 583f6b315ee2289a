/*
 * Runs an embedded Tomcat whose single servlet serves every path. /login builds a Login from the
 * id and name parameters and writes a freshly opened token. Any other path resolves the bearer
 * token and either prints the stored user's id and name or answers 401 with the code name. One
 * session context is shared by all requests, while the per-thread session it fills is cleared
 * after each one.
 */
package galrilio.example;

import java.nio.file.Files;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

import galrilio.framework.core.GalrilioKey;
import galrilio.framework.core.session.GalrilioJwtSessionContext;
import galrilio.framework.core.session.GalrilioSession;
import galrilio.framework.core.session.GalrilioSessionContext;

/**
 * Plays a caller of the library in embedded Tomcat: /login?id=..&name=.. opens a session and
 * writes its token; any other path resolves the request's token.
 */
public class SessionExample {
	public static class Login implements GalrilioSession {
		public String id;
		public String name;

		public String getUserId() {return id;}

		public String getUserName() {return name;}
	}

	public static void main(String[] args) throws Exception {
		GalrilioSessionContext context = new GalrilioJwtSessionContext("example-secure", 3600);
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("galrilio-example").toString());
		tomcat.setPort(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		// Asking for the connector creates the default HTTP one on the set port; without it Tomcat
		// starts but does not listen.
		tomcat.getConnector();
		Context app = tomcat.addContext("", null);
		Tomcat.addServlet(app, "session", new HttpServlet() {
			@Override
			protected void service(HttpServletRequest request, HttpServletResponse response)
					throws ServletException {
				try {
					try {
						respond(context, request, response);
					} finally {
						// Clears the thread's session even when respond throws, so a pooled thread
						// never carries one request's user into the next.
						context.closeSession();
					}
				} catch (Exception e) {
					throw new ServletException(e);
				}
			}
		});
		app.addServletMappingDecoded("/*", "session");
		tomcat.start();
		tomcat.getServer().await();
	}

	private static void respond(GalrilioSessionContext context, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// getRequestURI excludes the query string, so /login?id=u1&name=Kim still matches.
		if ("/login".equals(request.getRequestURI())) {
			Login login = new Login();
			login.id = request.getParameter("id");
			login.name = request.getParameter("name");
			response.getWriter().println(context.openSession(login));
			return;
		}
		GalrilioKey.Jwt.Code code = context.resolveToken(request);
		if (code == GalrilioKey.Jwt.Code.ACCESS) {
			Login login = context.getSession(Login.class);
			response.getWriter().println(login.getUserId() + " " + login.getUserName());
		} else {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			response.getWriter().println(code.name());
		}
	}
}
