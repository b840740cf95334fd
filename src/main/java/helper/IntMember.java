/*
 * Member for int fields; its JSON read ends with getAsInt().
 */
package helper;

class IntMember extends Member {

	public IntMember(String name, String className) {
		super(name, "int", className);
	}

	@Override
	public String fromJson() {
		return super.fromJson() + ".getAsInt();";
	}
}
