/*
 * Turns a peso amount into cheque wording. convert rounds to whole centavos and spells the pesos
 * through words. words splits the number into three-digit groups, and hundreds spells each group.
 */
package converter;

/**
 * Spells an amount in words as vouchers and cheques print it, e.g.
 * "One Thousand Two Hundred Thirty-Four Pesos and 56/100 Only".
 */
public class NumberToWordsConverter {

	private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine",
		"Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
	private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};
	private static final String[] SCALES = {"", " Thousand", " Million", " Billion", " Trillion"};

	public static String convert(double amount) {
		// Rounds rather than truncates to centavos. 0.29 * 100 comes out just under 29 in binary,
		// and rounding still gives 29. An amount of 1.05 gives 105, which is "One Peso and 05/100
		// Only".
		long cents = Math.round(amount * 100);
		long pesos = cents / 100;
		String result = words(pesos) + (pesos == 1 ? " Peso" : " Pesos");
		if(cents % 100 != 0){
			result += " and " + String.format("%02d", cents % 100) + "/100";
		}
		return result + " Only";
	}

	/** The whole number in words ("Zero" for 0). */
	static String words(long number) {
		if(number == 0){ return "Zero"; }
		String result = "";
		// Groups of three digits are taken from the lowest up, with SCALES[i] naming each one.
		// Zero groups are skipped, so 1000005 gives "Five" and then "One Million Five".
		for(int i = 0; number > 0; i++, number /= 1000){
			int group = (int) (number % 1000);
			if(group != 0){
				result = hundreds(group) + SCALES[i] + (result.isEmpty() ? "" : " " + result);
			}
		}
		return result;
	}

	private static String hundreds(int number) {
		String result = "";
		if(number >= 100){
			result = ONES[number / 100] + " Hundred";
			number %= 100;
		}
		if(number == 0){ return result; }
		if(!result.isEmpty()){ result += " "; }
		if(number < 20){
			return result + ONES[number];
		}
		// TENS covers 20 to 99, because ONES already handles everything below 20. 345 gives "Three
		// Hundred" and then "Forty-Five".
		return result + TENS[number / 10] + (number % 10 == 0 ? "" : "-" + ONES[number % 10]);
	}

}
