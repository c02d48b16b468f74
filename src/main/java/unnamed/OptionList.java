/*
 * Parses a spec such as "Off(0);On(1)" into parallel label and value arrays, and finds either one
 * from the other by linear search.
 */
package unnamed;

import java.util.StringTokenizer;

public class OptionList {

	public long[] values;
	public String[] labels;

	public OptionList(String specs) {
		parse(specs);
	}

	public void parse(String specs) {
		// Every token must contain "(" and ")" around a decimal int; the text before the first "("
		// becomes the label, untrimmed. An empty spec gives empty arrays.
		StringTokenizer tokenizer = new StringTokenizer(specs, ";", false);

		values = new long[tokenizer.countTokens()];
		labels = new String[tokenizer.countTokens()];

		int i = 0;

		while (tokenizer.hasMoreTokens()) {
			String spec = tokenizer.nextToken();

			values[i] = Integer.parseInt(spec.substring(spec.indexOf("(") + 1,
					spec.indexOf(")")), 10);
			labels[i] = spec.substring(0, spec.indexOf("("));

			i++;
		}
	}

	public String[] getLabels() {
		return labels;
	}

	public String labelFor(long value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return labels[i];
			}
		}

		// Unknown values map to "?" and unknown labels map to -1 below; if there are duplicates,
		// the first match wins.
		return "?";
	}

	public long valueFor(String s) {
		for (int i = 0; i < values.length; i++) {
			if (labels[i].equals(s)) {
				return values[i];
			}
		}

		return -1;
	}
}
