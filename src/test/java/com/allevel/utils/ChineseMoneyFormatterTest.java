/*
 * Checks the uppercase Chinese money wording built from decimal strings. Whole amounts end with 整,
 * jiao and fen follow the yuan, and a minus sign becomes 负. A run of zeros inside the number is
 * written as a single 零, and text that is not a number comes back unchanged.
 */
package com.allevel.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChineseMoneyFormatterTest {

    @Test
    public void wholeAmountsEndWithZheng() {
        assertEquals("壹佰元整", ChineseMoneyFormatter.toChineseCurrency("100"));
        assertEquals("壹仟万元整", ChineseMoneyFormatter.toChineseCurrency("10000000"));
        assertEquals("零元整", ChineseMoneyFormatter.toChineseCurrency("0"));
    }

    @Test
    public void jiaoAndFen() {
        assertEquals("壹元伍角", ChineseMoneyFormatter.toChineseCurrency("1.5"));
        assertEquals("负壹拾贰元叁角肆分", ChineseMoneyFormatter.toChineseCurrency("-12.34"));
        // A third decimal still yields a fen here: 1.005 reads as one yuan, zero jiao, one fen.
        assertEquals("壹元零壹分", ChineseMoneyFormatter.toChineseCurrency("1.005"));
    }

    @Test
    public void zerosInsideWriteOneLing() {
        assertEquals("壹仟零伍元零柒分", ChineseMoneyFormatter.toChineseCurrency("1005.07"));
        assertEquals("壹拾万零贰佰元零叁角", ChineseMoneyFormatter.toChineseCurrency("100200.3"));
    }

    @Test
    public void unparseableInputIsReturnedUnchanged() {
        assertEquals("abc", ChineseMoneyFormatter.toChineseCurrency("abc"));
    }
}
