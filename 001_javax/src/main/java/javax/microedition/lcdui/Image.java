/*
 * Holds an image's size and native data. Each factory builds an empty Image and hands it to an
 * XDisplay routine to fill in. The byte, copy and resource factories mark the result immutable.
 * The sized factory records width and height first and marks it mutable. getGraphics returns a new
 * Graphics targeting this image on every call.
 */
package javax.microedition.lcdui;

import com.braberex.lcdui.XDisplay;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	int width = 0, height = 0;
	int handle;
	byte[] data;
	protected boolean mutable = true;

	public Image() {
		data = null;
	}

	public static Image createImage(byte[] imageData, int imageOffset,
			int imageLength) throws ArrayIndexOutOfBoundsException,
			IllegalArgumentException {

		if (imageData == null) {
			throw new NullPointerException("imgData is null");
		}
		// An empty range (length 0) counts as invalid here.
		if (imageOffset < 0 || imageLength <= 0
				|| imageOffset + imageLength > imageData.length) {
			throw new ArrayIndexOutOfBoundsException(
					"imgOffset and imgLength specify an invalid range");
		}

		Image img = new Image();

		try {
			XDisplay.decodeImage(imageData, imageOffset, imageLength, img);
		} catch (IOException e) {
			throw new IllegalArgumentException(
					"imgData is incorrectly formatted or otherwise cannot be decoded");
		}
		img.mutable = false;

		return img;
	}

	public static Image createImage(Image source) {
		if (source == null) {
			throw new NullPointerException("source is null");
		}
		Image newImg = new Image();
		XDisplay.createImmutableImage(source.width, source.height, source,
				newImg);
		newImg.mutable = false;

		return newImg;
	}

	public static Image createImage(int width, int height)
			throws IllegalArgumentException {
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException(
					"either width or height is zero or less");
		}
		Image img = new Image();
		img.width = width;
		img.height = height;
		img.mutable = true;
		XDisplay.createMutableImage(width, height, img);

		return img;
	}

	public static Image createImage(String name) throws IOException {
		if (name == null) {
			throw new NullPointerException("name is null");
		}

		Image img = new Image();

		InputStream stream = null;
		try {
			// Class.getResourceAsStream resolves a name without a leading slash relative to this
			// class's package.
			stream = img.getClass().getResourceAsStream(name);
			if (stream != null) {
				final int STEP = 1024;
				int readLen = 0, off = 0;
				// One byte more than available() keeps the buffer non-empty. With a zero-length
				// buffer, read() would return 0 rather than -1 and the loop would never end.
				byte[] data = new byte[stream.available() + 1];

				while ((readLen = stream.read(data, off, data.length - off)) != -1) {
					off += readLen;
					// A full buffer grows by STEP. A 10-byte resource reporting available() = 0
					// reads into 1 byte, grows to 1025, then takes the other 9 bytes and ends on
					// -1.
					if (data.length == off) {
						byte[] d = new byte[data.length + STEP];
						System.arraycopy(data, 0, d, 0, off);
						data = d;
					}
				}

				stream.close();

				XDisplay.decodeImage(data, 0, off, img);

				img.mutable = false;
				return img;
			}
		} catch (IOException e) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}

		// Reached when the resource is missing or when reading or decoding threw, because those
		// IOExceptions are swallowed above.
		throw new IOException(
				"the resource does not exist, the data cannot be loaded, or the image data cannot be decoded");

	}

	public Graphics getGraphics() {
		return new Graphics(this);
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public boolean isMutable() {
		return mutable;
	}
}
