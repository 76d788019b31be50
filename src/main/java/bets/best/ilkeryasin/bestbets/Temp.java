/*
 * Process-wide static ad state: a start counter, its limit, and whether ads show.
 */
package bets.best.ilkeryasin.bestbets;

public class Temp {
    public static int reklamSayac = 0;
    public static int maxReklamSayac = 5;
    public static boolean reklamGosterilsinMi = true;
}
