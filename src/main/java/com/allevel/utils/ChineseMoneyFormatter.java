/*
 * Converts a decimal amount string into the formal Chinese capital-numeral form used on financial
 * documents. The amount is rounded to whole fen, then digits are read from the lowest up, each
 * prefixed with its unit name and with runs of zeros collapsed into one zero. Unparseable input is
 * returned unchanged.
 */
package com.allevel.utils;

import java.math.BigDecimal;

public class ChineseMoneyFormatter {
	
	private  final static String[] digitNames = { "零", "壹", "贰", "叁", "肆",
		"伍", "陆", "柒", "捌", "玖" };
	private  final static  String[] unitNames = { "分", "角", "元", "拾", "佰",
		"仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰",
		"仟" };

	public static String toChineseCurrency(String s) {
		String result = s;
		try{
			BigDecimal bigValue = new BigDecimal(s);
		
		StringBuffer stringBuffer = new StringBuffer();
		int sign = bigValue.signum();
		if (sign == 0) {
			result = "零元整";
		} else {
			// Rounded half up on the amount in fen, so "1.005" becomes 101. The sign is applied
			// separately.
			long value = bigValue.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).abs()
					.longValue();
			// Trailing zero fen or jiao are dropped before the loop; for "10.5", value is 1050,
			// fraction 50, so it starts at jiao with value 105.
			long fraction = value % 100;
			int unitIndex = 0;
			// when set, a zero digit is not written
			boolean skipZero = false;
			if (fraction <= 0) {
				unitIndex = 2;
				value /= 100;
				skipZero = true;
			}
			if ((fraction > 0) && (fraction % 10 <= 0)) {
				unitIndex = 1;
				value /= 10;
				skipZero = true;
			}
			// Counts consecutive zero digits just read; it decides when a skipped group unit must
			// still be written.
			int zeroRun = 0;
			while (value > 0) {
				int digit = (int) (value % 10);
				if (digit > 0) {
					if ((unitIndex == 9) && (zeroRun >= 3))
						stringBuffer.insert(0, unitNames[6]);
					if ((unitIndex == 13) && (zeroRun >= 3))
						stringBuffer.insert(0, unitNames[10]);
					

					stringBuffer.insert(0, unitNames[unitIndex]);
					stringBuffer.insert(0, digitNames[digit]);
					skipZero = false;
					zeroRun = 0;
				} else {
					zeroRun++;
					if (!skipZero)
						stringBuffer.insert(0, digitNames[digit]);
					// At the yuan position the unit is written even for a zero digit; for "100"
					// this gives "元" then "壹佰", then "整".
					if (unitIndex == 2) {
						if (value > 0){
							stringBuffer.insert(0, unitNames[unitIndex]);
						}
							
					} else if ((unitIndex - 2) % 4 == 0) {
						if ((value % 1000 > 0)) 
							stringBuffer.insert(0, unitNames[unitIndex]);
					}
					skipZero = true;
				}
				// Tracing "10.5" through the loop gives "伍角", then "零" and "元", then "壹拾", ending
				// as "壹拾元零伍角".
				unitIndex++;
				value /= 10;
			}
			if (sign == -1) 
				stringBuffer.insert(0, "负");
			// "整" is added only when there are no fen or jiao.
			if (fraction <= 0)
				stringBuffer.append("整");
			result = stringBuffer.toString();
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}




}
