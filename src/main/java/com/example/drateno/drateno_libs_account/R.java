package com.example.drateno.drateno_libs_account;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f060000;
    }
}
