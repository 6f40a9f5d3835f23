/*
 * Text helpers for the shop UI: blank checks, price formatting, full-width to half-width
 * conversion, mobile-number matching, and several builders of colored, sized or clickable price
 * labels. Each builder formats its number through formatPrice(double) and then sets spans at fixed
 * character offsets, so those offsets depend on the exact label text in front of the number.
 */
package com.zalvitra.slowshop.framework.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        // Treats null, "" and the literal text "null" as empty. "".equals matches only a String,
        // so other empty CharSequence types are caught by the length check below.
        if (cs == null || "".equals(cs) || "null".equals(cs)) {
            return true;
        }
        int strLen = cs.length();
        if (strLen == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            char c = cs.charAt(i);
            // Only ASCII space, tab, CR and LF count as blank. A full-width space, for example,
            // makes the text non-empty.
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static String getText(TextView tv) {
        return tv.getText().toString().trim();
    }

    public static String formatPrice(double num) {
        // Keeps at most two decimal places and drops trailing zeros, so 12.0 becomes "12", 12.5
        // becomes "12.5", and 3.456 rounds to "3.46". The decimal separator follows the default
        // locale.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(num);
    }

    public static SpannableStringBuilder getSubtotalSpan(double totalPrice) {
        String subTotalText = "小计:￥" + formatPrice(totalPrice);
        SpannableStringBuilder style = new SpannableStringBuilder(subTotalText);
        // Offset 3 skips the three-character label, so the red covers the currency sign and the
        // number. For 25.5 the text is "小计:￥25.5", 8 characters long, and red spans 3 to 8.
        style.setSpan(new ForegroundColorSpan(Color.RED), 3, subTotalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    public static SpannableStringBuilder formatTotal(double totalPrice) {
        String totalText = "合计:￥" + formatPrice(totalPrice);
        SpannableStringBuilder style = new SpannableStringBuilder(totalText);
        style.setSpan(new ForegroundColorSpan(Color.RED), 3, totalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    public static SpannableString buildCoudanText(Context context, double diffFreeShippingPrice, View.OnClickListener listener) {
        // Ten characters follow the number. For a price "5" the text is 13 characters long: gray
        // covers 0 to 2 and 3 to 9, and the last four characters, 9 to 13, are red, 13dp and
        // clickable. The number itself gets no span.
        String amountText = String.format("还差%s元免配送费,去凑单>", formatPrice(diffFreeShippingPrice));
        SpannableString ss = new SpannableString(amountText);
        ss.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.GRAY), 2 + formatPrice(diffFreeShippingPrice).length(), 8 + formatPrice(diffFreeShippingPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 13)), amountText.length() - 4, amountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickSpan(listener), amountText.length() - 4, amountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.RED), amountText.length() - 4, amountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 大字体颜色标签+小字体颜色标签
     */
    public static SpannableStringBuilder concat(String firstWords, String endWords) {
        SpannableStringBuilder builder = new SpannableStringBuilder(firstWords);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#f95d43"));
        // The color span's inclusive end means the later append stretches it over endWords too.
        // The size span's exclusive end keeps the 20dp size off the appended text, so the second
        // size span alone sizes it.
        builder.setSpan(blackSpan, 0, firstWords.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan blackSizeSpan = new AbsoluteSizeSpan(20, true);
        builder.setSpan(blackSizeSpan, 0, firstWords.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(endWords);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#f95d43"));
        builder.setSpan(redSpan, firstWords.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan redSizeSpan = new AbsoluteSizeSpan(10, true);
        builder.setSpan(redSizeSpan, firstWords.length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableString formatRealAmount(Context context, double price, double shippingFee) {
        String priceText = "￥" + formatPrice(price);
        String priceText2 = "";
        // The shipping note is appended only for a positive fee, and it stays unstyled. For price
        // 30 and fee 5, the text is "￥30(含运费￥5)", and only characters 0 to 3 are red and 15dp.
        if (shippingFee > 0) {
            String shippingText = "(含运费￥" + formatPrice(shippingFee) + ")";
            priceText2 = priceText + shippingText;
        } else {
            priceText2 = priceText;
        }
        SpannableString ss = new SpannableString(priceText2);
        ss.setSpan(new ForegroundColorSpan(Color.RED), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 15)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString formatPrice(Context context, double price) {
        String priceText = "合计:￥" + formatPrice(price);
        SpannableString ss = new SpannableString(priceText);
        // Same three-character label as formatTotal, but as a SpannableString with a 16dp size
        // span from offset 3.
        ss.setSpan(new ForegroundColorSpan(Color.RED), 3, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 16)), 3, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableStringBuilder formatAmount(Context context, double amount) {
        String offlineAmountPrice = formatPrice(amount);
        String firstWords = "合计:￥";
        SpannableStringBuilder builder = new SpannableStringBuilder(firstWords);
        ForegroundColorSpan sizeSpan = new ForegroundColorSpan(Color.parseColor("#fc5050"));
        builder.setSpan(sizeSpan, 0, firstWords.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan mallAbsoluteSizeSpan = new AbsoluteSizeSpan(12, true);
        // The label is sized at 12dp and the appended amount at 14dp, both in the same color. The
        // flags follow the same append behavior as in concat.
        builder.setSpan(mallAbsoluteSizeSpan, 0, firstWords.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(offlineAmountPrice);
        ForegroundColorSpan amountColorSpan = new ForegroundColorSpan(Color.parseColor("#fc5050"));
        builder.setSpan(amountColorSpan, firstWords.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan amountSizeSpan = new AbsoluteSizeSpan(14, true);
        builder.setSpan(amountSizeSpan, firstWords.length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 全角转为半角
     *
     * @param input String.
     * @return 半角字符串.
     */
    public static String toDisplayText(String input) {
        char[] array = input.toCharArray();
        for (int i = 0; i < array.length; i++) {
            // 12288 is the ideographic space, mapped to ASCII space. The range 65281 to 65374
            // holds the full-width forms of ASCII 33 to 126, so subtracting 65248 gives the ASCII
            // character: '１' (65297) becomes '1' (49). A null input throws.
            if (array[i] == 12288) {
                array[i] = (char) 32;
            } else if (array[i] > 65280 && array[i] < 65375) {
                array[i] = (char) (array[i] - 65248);
            }
        }
        return new String(array);
    }

    public static boolean isPhoneNumber(String str) {
        // Matches an 11-digit number: a listed three-digit prefix, then 8 digits. "13812345678"
        // matches, while "15412345678" and "17912345678" do not because of the 15[^4] and 17[0-8]
        // rules.
        String REGEX_MOBILE = "^((13[0-9])|(15[^4])|(16[0-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(REGEX_MOBILE);
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
