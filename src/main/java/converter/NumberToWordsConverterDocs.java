package converter;

/**
 * Spells an amount in words as documents write it, centavos in words too, e.g.
 * "One Thousand Two Hundred Thirty-Four Pesos and Fifty-Six Centavos".
 */
public class NumberToWordsConverterDocs {

	/** With upperCase the words are in capitals. */
	public static String convert(double amount, boolean upperCase) {
		long cents = Math.round(amount * 100);
		long pesos = cents / 100;
		String result = NumberToWordsConverter.words(pesos) + (pesos == 1 ? " Peso" : " Pesos");
		if(cents % 100 != 0){
			result += " and " + NumberToWordsConverter.words(cents % 100) + (cents % 100 == 1 ? " Centavo" : " Centavos");
		}
		return upperCase ? result.toUpperCase() : result;
	}

}
