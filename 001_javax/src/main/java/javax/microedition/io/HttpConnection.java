package javax.microedition.io;

import java.io.IOException;

/**
 * A connection to an HTTP server.
 */
public interface HttpConnection extends ContentConnection {

  public static final String HEAD = "HEAD";

  public static final String GET = "GET";

  public static final String POST = "POST";

  /** Sets the request method; only before the request is sent. */
  public void setRequestMethod(String method) throws IOException;
}
