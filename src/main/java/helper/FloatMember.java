/*
 * Member for float fields; its JSON read ends with getAsFloat().
 */
package helper;

class FloatMember extends Member {

	public FloatMember(String name, String className) {
		super(name, "float", className);
	}

	@Override
	public String fromJson() {
		return super.fromJson() + ".getAsFloat();";
	}
}
