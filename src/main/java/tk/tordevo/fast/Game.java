/*
 * Declares an empty class with no fields or methods.
 */
package tk.tordevo.fast;

public class Game {
}
