package com.quatator.sockslibrary;

public final class R {
    private R() {
    }

    public static final class drawable {

        static public int ic_launcher_socks5 = 2131231227;

        private drawable() {
        }
    }


}
