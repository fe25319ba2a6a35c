/*
 * Parses a length-prefixed document from a byte array: a 4-byte total size read at start, then
 * elements read back to back until one byte before the end, each checked to fit.
 */
package be.brivovel.mongoproxy;

import java.util.LinkedList;

public class Document {

	private int start;
	private int size;
	private LinkedList<Element> elements;

	public Document(byte[] msg, int start) {
		this.start = start;
		this.size = ConnectionHandler.readInt(msg, start);
		// Five is the minimum: four size bytes plus the final byte the loop never reads.
		if (size < 5 || size > msg.length - start) {
			throw new IllegalArgumentException(
					"Invalid document size: " + size);
		}
		this.elements = new LinkedList<Element>();

		int pointer = start + 4;
		Element el;
		while (pointer < start + size - 1) {
			el = readElement(msg, pointer);
			// A non-positive size would never advance the pointer; an oversized one would run past
			// the document.
			if (el.size() <= 0 || el.size() > start + size - 1 - pointer) {
				throw new IllegalArgumentException(
						"Invalid element size: " + el.size());
			}
			elements.add(el);
			pointer += el.size();
		}

	}

	public int size() {
		return this.size;
	}

	public final Element readElement(byte[] msg, int start) {
		return Element.parse(msg, start);
	}

	public final static Byte readByte(byte[] msg, int start) {
		return msg[start];
	}

	@Override
	public final String toString() {
		return elements.toString();
	}

	public Element get(int index) {
		return elements.get(index);
	}

}
