package text;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

/**
 * The segmenter the search (AppUtils.findSubstringRanges) and the index bar (IndexBarJump) use:
 * segment(text) gives one segment per code point of text, in order, so that a match found across
 * the joined segments maps back onto the text's code points. A Chinese character's segment is its
 * pinyin (lower case, no tone), so "zs" or "zhangsan" finds 张三; any other character is itself.
 */
public final class Segment {
    private static final Segment INSTANCE = new Segment();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private Segment() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static Segment getInstance() {
        return INSTANCE;
    }

    public List<String> segment(String text) {
        List<String> segments = new ArrayList<String>();
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            int next = i + Character.charCount(codePoint);
            String segment = text.substring(i, next);
            if (Character.isBmpCodePoint(codePoint)) {
                try {
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray((char) codePoint, format);
                    if (pinyin != null && pinyin.length > 0) {
                        segment = pinyin[0];
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // Lower case without tone is a valid combination; keep the character itself.
                }
            }
            segments.add(segment);
            i = next;
        }
        return segments;
    }
}
