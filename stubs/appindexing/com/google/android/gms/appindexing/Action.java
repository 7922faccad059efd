// Stand-in for Google Play services app indexing (com.google.android.gms.appindexing): a user action. Does nothing.
package com.google.android.gms.appindexing;

public class Action {

    private Action() {
    }

    public static class Builder {
        public Builder(String actionType) {
        }

        public Builder setObject(Thing thing) {
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
