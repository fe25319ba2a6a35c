/*
 * Checks that Document parses string, int32, nested-document, boolean and null fields, and that a
 * declared size past the array end throws IllegalArgumentException.
 */
package be.brivovel.mongoproxy;

import org.junit.Assert;
import org.junit.Test;

public class DocumentTest {

	@Test
	public void parsesDocument() {
		byte[] msg = { 37, 0, 0, 0, 2, 'a', 0, 3, 0, 0, 0, 'h', 'i', 0, 0x10, 'n', 0, 7, 0, 0, 0, 3, 'd', 0, 9, 0, 0, 0, 8, 't', 0, 1, 0, 0x0A, 'z', 0, 0 };
		Assert.assertEquals("[a=hi, n=7, d=[t=true], z=null]", new Document(msg, 0).toString());
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsSizePastEnd() {
		new Document(new byte[] { 9, 0, 0, 0, 0 }, 0);
	}

}
