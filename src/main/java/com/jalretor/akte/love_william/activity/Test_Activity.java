/*
 * Declares an empty class with no members.
 */
package com.jalretor.akte.love_william.activity;

public class Test_Activity {
}
