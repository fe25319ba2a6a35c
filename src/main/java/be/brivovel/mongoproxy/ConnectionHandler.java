/*
 * Decodes a little-endian 32-bit signed integer from four bytes at an offset; the unmasked top
 * byte supplies the sign.
 */
package be.brivovel.mongoproxy;

public class ConnectionHandler {

	public static int readInt(byte[] msg, int start) {
		return msg[start] & 0xFF | (msg[start + 1] & 0xFF) << 8 | (msg[start + 2] & 0xFF) << 16 | msg[start + 3] << 24;
	}

}
