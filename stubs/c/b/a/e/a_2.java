package c.b.a.e;

/**
 * Stand-in for the colour picker's wheel types, under the name its callers use.
 */
public enum a_2 {
    FLOWER
}
