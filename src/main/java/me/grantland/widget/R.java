package me.grantland.widget;

public final class R {
    public static final class attr {
        public static final int minTextSize = 0x7f0100a2;
        public static final int precision = 0x7f0100a3;
        public static final int sizeToFit = 0x7f0100a4;
    }
    public static final class styleable {
        public static final int[] AutofitTextView = { 0x7f0100a2, 0x7f0100a3, 0x7f0100a4 };
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
    }
}
