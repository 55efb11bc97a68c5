package com.amazon.aps_inmobi_adapter;

public final class R {

    private R() {
    }

    public static final class string {
        public static int app_name = 2131951660;

        private string() {
        }
    }
}
