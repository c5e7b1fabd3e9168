package com.garnera.cldc.io.j2me.testhttp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.StreamConnection;

import com.braberex.microedition.io.ProtocolInterface;

/**
 * HTTP/1.0 over the socket protocol, for "http://host[:port][/file]" (Connector serves http
 * with it). The request is sent when the response is first asked for: the method, and for a
 * body written to the output stream its length and the body. The whole response is read then,
 * the server closing the connection after it; its content is what Content-Length gives, if set.
 */
public class Protocol implements ProtocolInterface, HttpConnection {

  /** "host[:port]" */
  private String host;

  /** The path and query, "/" if the URL has none. */
  private String file;

  private String method = GET;

  /** What was written to the output stream, null if nothing was opened. */
  private ByteArrayOutputStream body;

  /** The response's header fields by lower-case name, null until the request is sent. */
  private Hashtable headers;

  /** The response's content. */
  private byte[] content;

  public Connection open(String name, int mode, boolean timeouts) throws IOException {
    if (!name.startsWith("//")) {
      throw new IllegalArgumentException("Protocol must start with \"//\" " + name);
    }
    int slash = name.indexOf('/', 2);
    host = slash < 0 ? name.substring(2) : name.substring(2, slash);
    file = slash < 0 ? "/" : name.substring(slash);
    return this;
  }

  public void setRequestMethod(String method) throws IOException {
    if (headers != null) {
      throw new IOException("Request already sent");
    }
    this.method = method;
  }

  public OutputStream openOutputStream() {
    if (body == null) {
      body = new ByteArrayOutputStream();
    }
    return body;
  }

  public DataOutputStream openDataOutputStream() {
    return new DataOutputStream(openOutputStream());
  }

  public InputStream openInputStream() throws IOException {
    connect();
    return new ByteArrayInputStream(content);
  }

  public DataInputStream openDataInputStream() throws IOException {
    return new DataInputStream(openInputStream());
  }

  /** The Content-Type field, null if there is none or the request failed. */
  public String getType() {
    return getHeaderField("content-type");
  }

  /** The Content-Encoding field, null if there is none or the request failed. */
  public String getEncoding() {
    return getHeaderField("content-encoding");
  }

  /** The Content-Length field, -1 if there is none or the request failed. */
  public long getLength() {
    String length = getHeaderField("content-length");
    return length == null ? -1 : Long.parseLong(length);
  }

  /** The socket is already closed once the response has been read. */
  public void close() {
  }

  private String getHeaderField(String name) {
    try {
      connect();
    } catch (IOException e) {
      return null;
    }
    return (String) headers.get(name);
  }

  /** Sends the request and reads the response, once. */
  private void connect() throws IOException {
    if (headers != null) {
      return;
    }
    StreamConnection sc = (StreamConnection) Connector.open("socket://" + host);
    ByteArrayOutputStream response = new ByteArrayOutputStream();
    try {
      StringBuffer request = new StringBuffer();
      request.append(method).append(' ').append(file).append(" HTTP/1.0\r\n");
      request.append("Host: ").append(host).append("\r\n");
      if (body != null) {
        request.append("Content-Length: ").append(body.size()).append("\r\n");
      }
      request.append("\r\n");
      OutputStream out = sc.openOutputStream();
      out.write(request.toString().getBytes());
      if (body != null) {
        out.write(body.toByteArray());
      }
      InputStream in = sc.openInputStream();
      byte[] buf = new byte[512];
      int n;
      while ((n = in.read(buf, 0, buf.length)) > 0) {
        response.write(buf, 0, n);
      }
    } finally {
      sc.close();
    }
    parse(response.toByteArray());
  }

  /** Splits a response into its header fields and its content. */
  private void parse(byte[] response) throws IOException {
    int end = 0;
    while (end + 3 < response.length
        && !(response[end] == '\r' && response[end + 1] == '\n' && response[end + 2] == '\r' && response[end + 3] == '\n')) {
      end++;
    }
    String head = new String(response, 0, Math.min(end, response.length));
    if (!head.startsWith("HTTP/")) {
      throw new IOException("Not an HTTP response");
    }
    Hashtable fields = new Hashtable();
    int start = head.indexOf("\r\n");
    while (start >= 0) {
      int next = head.indexOf("\r\n", start + 2);
      String line = next < 0 ? head.substring(start + 2) : head.substring(start + 2, next);
      int colon = line.indexOf(':');
      if (colon > 0) {
        fields.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
      }
      start = next;
    }
    int from = Math.min(end + 4, response.length);
    String length = (String) fields.get("content-length");
    content = new byte[length == null ? response.length - from : Math.min(Integer.parseInt(length), response.length - from)];
    System.arraycopy(response, from, content, 0, content.length);
    headers = fields;
  }
}
