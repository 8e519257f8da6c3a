/*
 * Loads one language's text table from a UTF-8 resource and splits it at newlines into one string
 * per line. Trailing carriage returns are dropped, and a backslash followed by n becomes a line
 * break. getString then looks texts up by line index. A successful load also records the language
 * code in SaveStore.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

// the text table of the chosen language: /xx.lang, UTF-8, one text a line, "\n" stands for a line break
public final class GameScreen {

	private static final String[] CODES = { "de", "gb", "fr", "it", "es", "tu" };

	private String[] texts;

	public GameScreen (int language) {
		setLanguage(language);
	}

	public void setLanguage (int language) {
		Vector lines = new Vector();
		try {
			InputStream in = getClass().getResourceAsStream("/" + CODES[language] + ".lang");
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1) bytes.write(b);
			in.close();
			String all = new String(bytes.toByteArray(), "UTF-8");
			int start = 0;
			// Running on to i == length flushes the last line even without a closing newline, so a
			// file ending in a newline yields one extra empty text.
			for (int i = 0; i <= all.length(); i++) {
				if (i == all.length() || all.charAt(i) == '\n') {
					String line = all.substring(start, i);
					if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
					lines.addElement(unescape(line));
					start = i + 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure, texts keeps its previous table (null before the first successful load)
			// and SaveStore's language code is left unchanged.
			return;
		}
		texts = new String[lines.size()];
		lines.copyInto(texts);
		SaveStore.languageCode = CODES[language];
	}

	public String getString (int index) {
		return index < texts.length ? texts[index] : "";
	}

	private static String unescape (String line) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < line.length(); i++) {
			if (line.charAt(i) == '\\' && i + 1 < line.length() && line.charAt(i + 1) == 'n') {
				out.append('\n');
				i++;
			} else {
				out.append(line.charAt(i));
			}
		}
		return out.toString();
	}
}
