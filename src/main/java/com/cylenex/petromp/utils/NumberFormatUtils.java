/*
 * Formats a double to at most a given number of fraction digits, without grouping separators, then
 * drops any trailing fraction zeros.
 */
package com.cylenex.petromp.utils;

import java.text.NumberFormat;

public class NumberFormatUtils {
    public static String formatNumber(double number, int decimals) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(decimals);
        numberFormat.setGroupingUsed(false);
        String numberText = numberFormat.format(number);
        // For example, 3.14159 with 2 decimals is formatted as "3.14", which has no trailing zeros
        // and is returned whole.
        if(numberText.contains(".")){
            String integerPart = numberText.split("\\.")[0];
            String fractionPart = numberText.split("\\.")[1];
            // Strip trailing zeros from the fraction part.
            for(int i = fractionPart.length(); i > 0; i--){
                String numberChar = fractionPart.substring(i-1, i);
                if(!numberChar.equals("0")){
                    return integerPart + "." + fractionPart.substring(0, i);
                }
            }
            // Reached only when every fraction digit is zero, so "5.00" becomes "5".
            return integerPart;
        }
        // With no "." the text comes back as is: 7.6 with 0 decimals gives "8".
        return numberText;
    }
}
