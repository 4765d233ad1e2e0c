/*
 * Checks two converters: NumberToWordsConverter writes cents as "56/100" and ends with "Only",
 * while NumberToWordsConverterDocs writes uppercase words with the centavos spelled out and no
 * "Only".
 */
package converter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NumberToWordsConverterTest {

    @Test
    void chequeAndVoucherWords() {
        assertEquals("One Million Two Hundred Fifty Thousand Pesos Only", NumberToWordsConverter.convert(1250000));
        assertEquals("One Thousand Two Hundred Thirty-Four Pesos and 56/100 Only", NumberToWordsConverter.convert(1234.56));
        assertEquals("Zero Pesos Only", NumberToWordsConverter.convert(0));
    }

    @Test
    void documentWordsSpellTheCentavos() {
        assertEquals("FIVE HUNDRED PESOS", NumberToWordsConverterDocs.convert(500, true));
        assertEquals("ONE THOUSAND TWO HUNDRED THIRTY-FOUR PESOS AND FIFTY-SIX CENTAVOS",
                NumberToWordsConverterDocs.convert((double) 1234.56f, true));
        assertEquals("ZERO PESOS", NumberToWordsConverterDocs.convert(0, true));
    }
}
