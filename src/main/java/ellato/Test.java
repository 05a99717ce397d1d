/*
 * Declares an empty public class Test with no members.
 */
package ellato;

public class Test {


}
