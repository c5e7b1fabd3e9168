/*
 * Keeps typed device settings in a java.util.Properties, turning each value into a string on set
 * and parsing it back on get. Ints and longs are decimal, colours the packed RGB int, points
 * "x,y", rectangles "x,y,width,height" and booleans "true" or "false"; every getter throws
 * PropertyNotFoundException for an unknown key. load and save need a filename from a constructor
 * or setFilename first, and the three-argument constructor reads a defaults file whose entries
 * answer lookups the main table lacks.
 */
package com.garnera.tools.j2me.config;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class is used to provide a central repository of
 * the device properties
 */
public class DeviceProperties {
    private String filename;
    private Properties properties;
    private Properties defaultProperties;
    /**
     * Built once per instance with the date of construction; save writes it as the file's comment
     * line.
     */
    private final String header = (new StringBuffer("Device Properties: ")
      .append(new SimpleDateFormat("yyyy.MM.dd").format(new Date()))).toString();

    public DeviceProperties() {
	properties = new Properties();
    }

    public DeviceProperties(String filename) {
	properties = new Properties();
	this.filename = filename;
    }

    public DeviceProperties(String filename, String defaultProperties) throws IOException {
	this.defaultProperties = new Properties();
	load(defaultProperties, this.defaultProperties);
	// Chaining the defaults here is what makes getProperty fall back to them; the defaults file is
	// read at once, so a missing file fails construction.
	properties = new Properties(this.defaultProperties);
	this.filename = filename;
    }

    public boolean getBooleanProperty(String key) throws PropertyNotFoundException {
	String value = getProperty(key);
	// Any text other than exactly "true" reads as false.
	return value.equals("true");
    }

    public Color getColorProperty(String key) throws PropertyNotFoundException {
	String propertyValue = getProperty(key);
	try {
	    // The stored text is getRGB, which carries alpha in the top byte, so opaque magenta is
	    // -65281; new Color(int) drops those bits and gives an opaque colour, and non-numeric text
	    // yields null.
	    int value = Integer.parseInt(propertyValue);
	    return new Color(value);
	} catch (NumberFormatException nfe) {
	    return null;
	}
    }

    public String getFilename() {
	return filename;
    }

    public int getIntegerProperty(String key) throws PropertyNotFoundException {
	String value = getProperty(key);
	return Integer.parseInt(value);
    }

    public long getLongProperty(String key) throws PropertyNotFoundException {
	String value = getProperty(key);
	return Long.parseLong(value);
    }

    public Point getPointProperty(String key) throws PropertyNotFoundException {
	String value = getProperty(key);
	StringTokenizer tokenizer = new StringTokenizer(value, ",");
	// Expects at least two comma-separated integers with no spaces; extra tokens are ignored, and
	// a short value throws NoSuchElementException.
	int x = Integer.parseInt(tokenizer.nextToken());
	int y = Integer.parseInt(tokenizer.nextToken());
	return new Point(x, y);
    }

    /**
     * Returns the default properties that are used by this DeviceProperties.
     *
     * @return the default properties that are in use, or null if no defaults have been loaded
     */
    public Properties getProperties() {
	// Copies only the defaults, never the values set or loaded into the main table, so callers can
	// change the copy freely.
	if (defaultProperties != null) {
	    return (Properties)defaultProperties.clone();
	} else {
	    return null;
	}
    }

    private String getProperty(String key) throws PropertyNotFoundException {
	String value = properties.getProperty(key);
	if (value == null) {
	    throw new PropertyNotFoundException(key + " not found");
	}
	return value;
    }

    public Rectangle getRectangleProperty(String key) throws PropertyNotFoundException {
	String value = getProperty(key);
	StringTokenizer tokenizer = new StringTokenizer(value, ",");
	int x = Integer.parseInt(tokenizer.nextToken());
	int y = Integer.parseInt(tokenizer.nextToken());
	int width = Integer.parseInt(tokenizer.nextToken());
	int height = Integer.parseInt(tokenizer.nextToken());
	return new Rectangle(x, y, width, height);
    }

    public String getStringProperty(String key) throws PropertyNotFoundException {
	return getProperty(key);
    }

    public void load() throws IOException {
	if (filename == null) {
	    throw new IOException("No properties filename. Please call setFilename()");
	}
	load(filename, properties);
    }

    private void load(String filename, Properties props) throws IOException {
	BufferedInputStream bis = null;
	try {
	    bis = new BufferedInputStream(new FileInputStream(filename));
	    props.load(bis);
	} finally {
	    // Closes the stream even when reading fails; the IOException still reaches the caller.
	    if (bis != null) {
		bis.close();
	    }
	}
    }

    public static void main(String[] args) {
	try {
	    DeviceProperties deviceProp = new DeviceProperties("c:\\test.props");
	    // Round trip: saves a colour, loads it into a new instance and prints its red, green and
	    // blue.
	    deviceProp.setProperty("foreground", new Color(255, 0, 255));
	    deviceProp.save();
	    DeviceProperties dp = new DeviceProperties("c:\\test.props");
	    dp.load();
	    Color c = dp.getColorProperty("foreground");
	    System.out.println("r= " + c.getRed() + " g= " + c.getGreen() + "b = " + c.getBlue());
	} catch (Exception e) {
	    System.out.println("Error: " + e.getMessage());
	}

    }

    public void save() throws IOException {
	if (filename == null) {
	    throw new IOException("No properties filename. Please call setFilename()");
	}

	FilterOutputStream bos = null;
	try {
	    bos = new BufferedOutputStream(new FileOutputStream(filename));
	    // store writes only the main table's own entries, not the chained defaults.
	    properties.store(bos, header);
	} finally {
	    if (bos != null) {
		bos.close();
	    }
	}
    }

    public void setDefaultProperties(Properties defaultProperties) {
	// Only replaces this field, which getProperties returns; the table chained at construction is
	// unchanged, so lookups still use the old defaults.
	this.defaultProperties = defaultProperties;
    }

    public void setFilename(String filename) {
	this.filename = filename;
    }

    public void setProperty(String key, int value) {
	properties.setProperty(key, String.valueOf(value));
    }

    public void setProperty(String key, long value) {
	properties.setProperty(key, String.valueOf(value));
    }

    public void setProperty(String key, Color value) {
	String colorValue = String.valueOf(value.getRGB());
	properties.setProperty(key, colorValue);
    }

    public void setProperty(String key, Point value) {
	// The "x,y" form that getPointProperty splits on commas.
	properties.setProperty(key, (new StringBuffer()).append(value.x).append(",").append(value.y).toString());
    }

    public void setProperty(String key, Rectangle value) {
	properties.setProperty(key,
	  (new StringBuffer()).append(value.x).append(",").append(value.y).append(",").append(value.width).append(",").append(value.height).toString());
    }

    public void setProperty(String key, String value) {
	properties.setProperty(key, value);
    }

    public void setProperty(String key, boolean value) {
	String booleanValue = (value ? "true" : "false");
	properties.setProperty(key, booleanValue);
    }

    public String toString() {
	return properties.toString();
    }
}
