// Stand-in: the CSV tokenizer library (not on Maven Central). Splits one line at commas; a field
// in double quotes may hold commas, and "" inside it stands for one quote. Empty fields count.
package jp.ac.torrovo.tomoharu.csv;

import java.util.ArrayList;
import java.util.List;

public class CSVTokenizer {
	private final List<String> tokens = new ArrayList<String>();
	private int next;

	public CSVTokenizer(String line) {
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quoted) {
				if (c != '"') {
					field.append(c);
				} else if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else {
					quoted = false;
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				tokens.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		tokens.add(field.toString());
	}

	public boolean hasMoreTokens() {
		return next < tokens.size();
	}

	public String nextToken() {
		return tokens.get(next++);
	}

	/** The tokens not yet taken. */
	public int countTokens() {
		return tokens.size() - next;
	}
}
