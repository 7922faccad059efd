/*
 * Declares an empty public class with no fields or methods.
 */
package lbtime.tool.com.v8_date.Utils;

public class JieQi {
}
