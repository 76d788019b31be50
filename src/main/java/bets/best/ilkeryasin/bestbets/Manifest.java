/*
 * Holds one permission-name string constant in a nested static class.
 */
package bets.best.ilkeryasin.bestbets;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "bets.best.johndoe.bestbets.permission.C2D_MESSAGE";
    }
}
