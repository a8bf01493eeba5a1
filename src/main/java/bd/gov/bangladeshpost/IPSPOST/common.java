/*
 * Shared helpers: the SMS destination number, an identifier validator that also upper-cases
 * letters, a letter-shift cipher and a character counter. The activities each create their own
 * instance, read phoneNo and call check_identifier_IPS. phoneNo is the only state kept here.
 */
package bd.gov.bangladeshpost.IPSPOST;

public class common {

	/**
	 * Destination that both SMS-sending activities pass to sendTextMessage.
	 */
	public String phoneNo = "2277";

	private String[] split(String str, String separator, int secNum) {
		String[] splitArr2;
		int divLoc = str.indexOf(separator);
		if (divLoc >= 0) {
			String newStr = str.substring(divLoc + separator.length());
			splitArr2 = split(newStr, separator, secNum + 1);
		} else {
			splitArr2 = new String[secNum + 1];
			divLoc = str.length();
		}
		splitArr2[secNum] = str.substring(0, divLoc);
		return splitArr2;
	}

	/**
	 * Returns "FALSE" or the input with its letters upper-cased. It accepts 11 or 13 characters: a
	 * first letter from E, C, L, U, R, V, any second letter, nine digits and, when there are 13,
	 * two trailing letters. E.g. "ee123456789bd" returns "EE123456789BD", and "E1123456789"
	 * returns "FALSE".
	 */
	public String check_identifier_IPS(String input_data) {
		String temp = "";
		String Char1to2, Char3to11, Char12to13;
		char Char1 = ' ', Char2 = ' ';

		if (input_data.length() != 11 && input_data.length() != 13) {
			return "FALSE";
		}
		// temp stays equal to the input while every check passes and becomes "FALSE" at the first
		// failure, so temp.equals(input_data) works as the running validity flag.
		temp = input_data;
		Char1to2 = input_data.substring(0, 2);
		for (int b = 0; b < Char1to2.length(); b++) {
			char c = Char1to2.charAt(b);
			if (Character.isDigit(c)) {
				temp = "FALSE";
			}
		}
		// Char12to13
		if (input_data.length() == 13 && temp.equals(input_data)) {
			Char12to13 = input_data.substring(11, 13);
			for (int b = 0; b < Char12to13.length(); b++) {
				char c = Char12to13.charAt(b);
				if (Character.isDigit(c)) {
					temp = "FALSE";
				}
			}
		}
		// Char3to11
		Char3to11 = input_data.substring(2, 11);
		// After an earlier failure Char1 stays a space, which the next test rejects, so temp stays
		// "FALSE".
		if (temp.equals(input_data)) {
			Char1 = Character.toUpperCase(input_data.charAt(0));
			Char2 = Character.toUpperCase(input_data.charAt(1));
		}
		if (!(Char1 == 'E' || Char1 == 'C' || Char1 == 'L' || Char1 == 'U' || Char1 == 'R' || Char1 == 'V')) {
			temp = "FALSE";
		} else if (!(Char2 >= 'A' && Char2 <= 'Z')) {
			temp = "FALSE";
		}
		for (int b = 0; b < Char3to11.length(); b++) {
			char c = Char3to11.charAt(b);

			if (!Character.isDigit(c)) {

				temp = "FALSE";
			}
		}
		// Char12to13
		if (input_data.length() == 13 && temp.equals(input_data)) {
			char Char12 = Character.toUpperCase(input_data.charAt(11));
			char Char13 = Character.toUpperCase(input_data.charAt(12));
			if (Char12 >= 'A' && Char12 <= 'Z') {
				if (!(Char13 >= 'A' && Char13 <= 'Z')) {
					temp = "FALSE";
				}
			} else {
				temp = "FALSE";
			}
		}
		// return here
		if (temp.equals(input_data)) {
			temp = input_data.substring(0, 2).toUpperCase()
					+ input_data.substring(2, 11);
			if (input_data.length() == 13) {
				temp = temp + input_data.substring(11, 13).toUpperCase();
			}
		}
		return temp;
	}

	/**
	 * Shifts upper-case A to Z by a repeating key and replaces each digit with the Password entry
	 * at the digit's value. Every other character, lower-case letters included, is copied
	 * unchanged. The key position moves only after an upper-case letter.
	 */
	public String Encrypt(String ptext) {
		final int tableRowSize = 26;
		final int tableColumnSize = 26;
		int[][] vigTable = new int[tableRowSize][tableColumnSize];
		int rowCtr = 0, colCtr = 0;

		final String Password[] = { ":", "<", "a", "z", ";", "*", "#", "s",
				"=", "+" };


		// Now define the vignere table

		for (rowCtr = 0; rowCtr < tableRowSize; rowCtr++) {
			for (colCtr = 0; colCtr < tableColumnSize; colCtr++) {
				// With entry (row + col) mod 26, a lookup adds the plain and key values mod 26.
				// E.g. plain C (2) with a key value of 25 gives 27 mod 26 = 1, which is B.
				vigTable[rowCtr][colCtr] = (rowCtr + colCtr) % 26;
			}

		}

		// Now generate the cipher text

		String ctext = "";
		String mypass = "qugdbgt";
		mypass = mypass.toUpperCase();
		int keyStringLoc = 0;

		for (int ptextpos = 0; ptextpos < ptext.length(); ptextpos++) {
			char pChar = ptext.charAt(ptextpos);
			int ascii = pChar;

			if (pChar == ' ') {
				ctext += pChar;
			}

			else if (ascii >= 65 && ascii <= 90) {
				int basicPlainTextValue = pChar - 65; // equivalent value of the
														// character from the
														// plain text
				char kChar = mypass.charAt(keyStringLoc);
				int basicKeyValue = kChar - 65; // equivalent value of the
												// character from the key
				int tableEntry = vigTable[basicPlainTextValue][basicKeyValue];
				char cChar = (char) (tableEntry + 65);
				ctext += cChar;
				keyStringLoc = keyStringLoc + 1;

				if (keyStringLoc == mypass.length()) {
					keyStringLoc = 0;
				}
			}

			else if (ascii == 48) {
				// Digit d (character code 48 + d) maps to Password[d].
				ctext += Password[0];

			}

			else if (ascii == 49) {
				ctext += Password[1];

			}

			else if (ascii == 50) {
				ctext += Password[2];

			}

			else if (ascii == 51) {
				ctext += Password[3];

			}

			else if (ascii == 52) {
				ctext += Password[4];

			}

			else if (ascii == 53) {
				ctext += Password[5];

			}

			else if (ascii == 54) {
				ctext += Password[6];

			}

			else if (ascii == 55) {
				ctext += Password[7];

			}

			else if (ascii == 56) {
				ctext += Password[8];

			}

			else if (ascii == 57) {
				ctext += Password[9];

			}

			else {
				ctext += ptext.charAt(ptextpos);
			}

		}

		return ctext;
	}
	/**
	 * Finds one occurrence and recurses on the rest of the text, so the recursion depth equals the
	 * count. Text with no match returns 0.
	 */
	public static int count(String text, Character what) {
	    int position = text.indexOf(what);
	    return (position == -1 ? 0 : count(text.substring(position + 1), what) + 1);
	}

}
