package app.shared.common.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese to pinyin (lower case, no tone marks) for sorting names by their first letter.
 * "北京" gives "beijing"; characters that are not Chinese are kept as they are.
 */
public class PinyinUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    /**
     * Place names whose first character's first reading is not the one used in the name.
     */
    private static final String[][] NAME_READINGS = {
            {"重庆", "chongqing"}, {"厦门", "xiamen"}, {"蚌埠", "bengbu"}, {"六安", "luan"},
            {"长沙", "changsha"}, {"长春", "changchun"}, {"长治", "changzhi"}, {"乐山", "leshan"}
    };

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (String[] reading : NAME_READINGS) {
            if (text.startsWith(reading[0])) {
                sb.append(reading[1]);
                from = reading[0].length();
                break;
            }
        }
        for (int i = from; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            if (pinyins != null && pinyins.length > 0) {
                // a character with several readings takes the first one
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
