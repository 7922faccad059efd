/*
 * Stand-in for the maker's helper library: SugarConfig, the shared settings (request timeout in
 * milliseconds, the activity open/close transition pair). Written from the app's calls.
 */
package com.selvovel.sugar;

public class SugarConfig {

    /** Milliseconds: how long callers wait on a task, and the connect/read timeout of a request. */
    public static int timeout = 10000;

    /**
     * Transition pair for overridePendingTransition: 0 = opening a screen, 1 = closing one.
     */
    public static animEntity getAnim(int type) {
        if (type == 1) {
            return new animEntity(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        return new animEntity(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Enter animation (getOne) and exit animation (getTwo). */
    public static class animEntity {
        private final int one;
        private final int two;

        animEntity(int one, int two) {
            this.one = one;
            this.two = two;
        }

        public int getOne() {
            return one;
        }

        public int getTwo() {
            return two;
        }
    }
}
