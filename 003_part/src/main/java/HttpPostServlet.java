/*
 * Answers a POST by reading the whole body, taking the token after a "text" token, and replying
 * with that value and its upper-case form, both passed through escapeHtml before being written.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("serial")
public class HttpPostServlet extends HttpServlet {

	private PrintWriter outputStream = null;
	private BufferedReader inputStream = null;

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	public void doPost (HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		BufferedReader reader;
		String line;
		String doc = "";
		String str, response_str="", request_str="";
		StringTokenizer tokens;
		PrintWriter outputStream = null;
		BufferedReader inputStream = null;

		try {
			reader = request.getReader();
			while ((line = reader.readLine()) != null) {
				// Lines are joined with no separator between them.
				doc += line;
			}

			// Only "=" splits: a body "text=hello" yields "text" then "hello", so the reply is
			// "hello UpperCase is HELLO"; an ampersand stays inside a token.
			tokens = new StringTokenizer(doc, "=");
			while (tokens.hasMoreTokens()) {
				str = tokens.nextToken();
				if (str.equals("text") && tokens.hasMoreTokens()) {
					request_str = tokens.nextToken();
				}
			}
			// An absent or empty value leaves request_str as "", which picks the fixed message.
			if (!request_str.equals("")) {
				response_str = escapeHtml(request_str) + " UpperCase is " + escapeHtml(request_str.toUpperCase());
			} else {
				response_str = "TEXT is NULL."; 
			}
			response.setContentType("text/html");
			response.setContentLength((response_str + System.lineSeparator()).getBytes().length);
			// The writer is kept in a local variable so the finally block can close it whether or not
			// writing succeeded.
			outputStream = new PrintWriter(response.getOutputStream(), true);

			outputStream.println(response_str);

		} catch (IOException e) {
			System.err.println("Exception caught:" + e);
			throw e;
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Swaps the five HTML-special characters for entities and copies every other character
	 * unchanged, so "<b>" becomes "&lt;b&gt;".
	 */
	private static String escapeHtml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
