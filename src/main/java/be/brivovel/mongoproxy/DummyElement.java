/*
 * Element with only a type and name, whose value is always null.
 */
package be.brivovel.mongoproxy;

public class DummyElement extends Element<Object> {

	public DummyElement(int type, String name) {
		super(type, name);
	}

	@Override
	public Object value() {
		return null;
	}

}
