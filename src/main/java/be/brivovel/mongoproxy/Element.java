/*
 * Decodes one BSON element from a byte array: a type byte, a NUL-terminated UTF-8 name, then a
 * value laid out by type. parse returns the element with its value and total byte size, recursing
 * through Document for embedded documents and arrays, so callers can step to the next element by
 * size().
 */
package be.brivovel.mongoproxy;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.HexFormat;

public class Element<T> {

	private int type;
	private String name;
	private T value;
	private int size;

	public Element(int type, String name) {
		this(type, name, null, 0);
	}

	public Element(int type, String name, T value, int length) {
		this.type = type;
		this.name = name;
		this.value = value;
		// Two extra bytes cover the type byte and the name's NUL terminator; e.g. name "a" with a
		// 4-byte int gives 2+1+4=7.
		this.size = 2 + name.getBytes(UTF_8).length + length;
	}

	public T value() {
		return this.value;
	}

	public int size() {
		return this.size;
	}

	@Override
	public String toString() {
		return this.name + "=" + value();
	}

	public static Element parse(byte[] msg, int start) {
		int type = Document.readByte(msg, start);
		int at = start + 1;
		while (msg[at] != 0) {
			at++;
		}
		// at++ moves at past the name terminator onto the first value byte.
		String name = new String(msg, start + 1, at++ - start - 1, UTF_8);
		int length;
		switch (type) {
		case 0x01:
			return new Element<>(type, name, Double.longBitsToDouble(readLong(msg, at)), 8);
		case 0x02:
		case 0x0D:
		case 0x0E:
			length = ConnectionHandler.readInt(msg, at);
			// The length prefix counts the trailing NUL, so "hi" is stored as 3 and takes 4+3=7
			// bytes.
			return new Element<>(type, name, new String(msg, at + 4, length - 1, UTF_8), 4 + length);
		case 0x03:
		case 0x04:
			Document document = new Document(msg, at);
			return new Element<>(type, name, document, document.size());
		case 0x05:
			length = ConnectionHandler.readInt(msg, at);
			// Skips the 4-byte length and one subtype byte, hex-encoding only the payload.
			return new Element<>(type, name, HexFormat.of().formatHex(msg, at + 5, at + 5 + length), 5 + length);
		case 0x07:
			return new Element<>(type, name, HexFormat.of().formatHex(msg, at, at + 12), 12);
		case 0x08:
			return new Element<>(type, name, msg[at] != 0, 1);
		case 0x09:
		case 0x11:
		case 0x12:
			return new Element<>(type, name, readLong(msg, at), 8);
		case 0x10:
			return new Element<>(type, name, ConnectionHandler.readInt(msg, at), 4);
		case 0x06:
		case 0x0A:
		case 0x7F:
		case -1:
			return new DummyElement(type, name);
		default:
			throw new IllegalArgumentException("Unknown element type: " + type);
		}
	}

	private static long readLong(byte[] msg, int start) {
		// Masking the low word stops its sign from spreading into the high 32 bits.
		return ConnectionHandler.readInt(msg, start) & 0xFFFFFFFFL | (long) ConnectionHandler.readInt(msg, start + 4) << 32;
	}

}
