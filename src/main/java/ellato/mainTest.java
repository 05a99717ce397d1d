/*
 * Declares an empty public class mainTest with no members.
 */
package ellato;

public class mainTest {

}
