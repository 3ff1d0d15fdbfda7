package de.torvivex.share;

public final class R {
    private R() {}

    public static final class string {
        public static final int sendTo = 2131558572;
        public static final int share_label = 2131558573;
        public static final int share_menu_label = 2131558575;
        public static final int share_message = 2131558576;
        public static final int share_title = 2131558577;
        private string() {}
    }
}
