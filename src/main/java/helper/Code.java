/*
 * Builds text with tab indentation, where each line's tabs are written just before its first text,
 * using the depth that is current at that moment.
 */
package helper;

class Code {
	private StringBuilder buffer = new StringBuilder();
	private int depth = 0;
	private boolean newLine = false;

	public Code append(String text) {

		// The indent is written once per line, so a depth change made right after nl() still
		// affects the next line.
		if (newLine) {
			for (int i = 0; i < depth; i++)
				buffer.append("	");
			newLine = false;
		}
		buffer.append(text);
		return this;
	}

	public Code nl() {
		buffer.append("\n");
		newLine = true;
		return this;
	}

	public Code increaseTabbing() {
		depth++;
		return this;
	}

	public Code decreaseTabbing() {
		depth--;
		return this;
	}

	public void deleteCharAt(int pos) {
		buffer.deleteCharAt(pos);
	}

	public int length() {
		return buffer.length();
	}

	@Override
	public String toString() {
		return buffer.toString();
	}
}
