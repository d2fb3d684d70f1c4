/*
 * Pulls the text between a bracketed opening tag and its closing tag out of a response, returning
 * "" when nothing matches.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagExtractor {

	public static String extractTag(String response, String tag) {

		// Because of upper-casing, tag "name" matches only [NAME]...[/NAME] in the response.
		tag = tag.toUpperCase();

		if (response == null) {

			return "";

		}

		// The lazy .+? takes the shortest non-empty content of the first pair, and . excludes line
		// breaks, so content spanning lines gives no match.
		Pattern pattern = Pattern.compile("\\[" + tag + "\\](.+?)\\[/" + tag + "\\]");
		Matcher matcher = pattern.matcher(response);
		String extract = "";

		try {

			// When find fails, group throws IllegalStateException; the empty catch absorbs it and
			// the method returns "".
			matcher.find();
			extract = matcher.group(1);

		} catch (Exception e) {

		}

		return extract;
	}

}
