/*
 * Finds and replaces banned words in text using a character trie held in the public static
 * trieMap. init builds the trie from a fixed set of uppercase words; until then matchLength
 * returns 0 and no text is flagged. Each node is a raw HashMap that maps a Character to its child
 * node, plus the key "isEnd" holding "1" where a word ends and "0" otherwise. containsSensitive,
 * findSensitiveWords and replaceSensitive all scan the text position by position with matchLength.
 */
package com.sysaza.live.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveWordFilter {

    @SuppressWarnings("rawtypes")
    public static HashMap trieMap;

    /**
     * Walks the trie from beginIndex one character at a time and records the length at the last
     * word end reached; a character with no child ends the walk. A match shorter than two
     * characters counts as none. In "FBX" from 0, F then B reaches an end, so 2 is returned.
     */
    @SuppressWarnings("rawtypes")
    private static int matchLength(String txt, int beginIndex, int matchType) {

        boolean sensitive = false;
        int tempMatchLength = 0;
        int endMatchLength = 0;
        Map map = trieMap;
        if (map == null) {
            return 0;
        }
        for (int i = beginIndex; i < txt.length(); i++) {
            char word_char = txt.charAt(i);
            map = (Map) map.get(word_char);
            if (map != null) {
                // Every matched step writes the current node to the error log under a fixed tag.
                Log.e("sam", "nowMap==" + map.toString());
                tempMatchLength += 1;
                // matchType 1 returns the first word end, while other types keep walking for a
                // longer word: from the T of "TELEPHONE", type 1 returns 3 for "TEL" and type 2
                // returns 9.
                if ("1".equals(map.get("isEnd"))) {
                    sensitive = true;
                    endMatchLength = tempMatchLength;
                    if (1 == matchType)
                        break; // 最小规则，直接返回
                }
            } else {
                break;
            }
        }
        if (endMatchLength < 2 || !sensitive)
            return 0;
        return endMatchLength;

    }

    /**
     * Checks the text as given; the trie holds uppercase letters, so only uppercase text matches
     * here.
     */
    public static boolean containsSensitive(String txt, int matchType) {
        boolean flag = false;
        for (int i = 0; i < txt.length(); i++) {
            int matchLength = matchLength(txt, i, matchType);
            if (matchLength > 0) {
                flag = true;
            }
        }
        return flag;
    }

    public static Set<String> findSensitiveWords(String txt, int matchType) {
        Set<String> sensitiveWordList = new HashSet<String>();
        for (int i = 0; i < txt.length(); i++) {
            // Matches against the uppercased text but cuts the word from the original, so "fb" in
            // "my fb" is returned in lowercase. After a match i jumps to the word's last character
            // and the loop's increment moves past it: in "CALLFB", CALL at 0 moves i to 4, where
            // FB is found.
            int length = matchLength(txt.toUpperCase(), i, matchType);
            if (length > 0) {
                String word = txt.substring(i, i + length);
                int new_i = i + length - 1;
                sensitiveWordList.add(word);
                i = new_i;
            }
        }
        return sensitiveWordList;
    }

    /**
     * @param txt         待检测内容
     * @param matchType   匹配规则 1：最小匹配规则，2：最大匹配规则
     * @param replace_str 替换字符串
     * @return 替换后的内容
     */
    public static String replaceSensitive(String txt, String replace_str, int matchType) {
        for (String word : findSensitiveWords(txt, matchType)) {
            // Each found word is used as a regular expression; the words here are letters only, so
            // each matches itself. Replacement is case-sensitive and covers every occurrence, not
            // only the positions found.
            txt = txt.replaceAll(word, replace_str);
        }
        return txt;
    }

    /**
     * Any exception from building is printed and swallowed, so the caller never sees it.
     */
    public static synchronized void init(Context context) {
        try {
            buildTrie(context);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void buildTrie(Context context) throws Exception {

        Set<String> words = new HashSet<>();

        words.add("WHATAPP");

        words.add("WAP");

        words.add("FACEBOOK");

        words.add("FB");

        words.add("TWITTER");

        words.add("TELEGRAM");

        words.add("WECHAT");
        words.add("WX");
        words.add("WEXIN");

        words.add("PHONE");
        words.add("TELEPHONE");
        words.add("CALL");
        words.add("TEL");

        if (words.size() > 0) {
            // A new root replaces the whole trie, so calling init again rebuilds from scratch
            // rather than adding words.
            trieMap = new HashMap(words.size());
            Map curMap;
            for (String word : words) {
                curMap = trieMap;
                char[] charArray = word.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    char keyChar = charArray[i];
                    Object wordMap = curMap.get(keyChar);
                    // Words that share a prefix share nodes: "TEL", "TELEGRAM" and "TELEPHONE"
                    // reuse the T-E-L path. Only new nodes start at "0", so "TEL" marks L's node
                    // as an end without cutting off the longer words, whatever the set's order.
                    if (wordMap != null) {
                        curMap = (Map) wordMap;
                    } else {
                        Map<String, String> newWorMap = new HashMap<>();
                        newWorMap.put("isEnd", "0");
                        curMap.put(keyChar, newWorMap);
                        curMap = newWorMap;
                    }
                    if (i == charArray.length - 1) {
                        curMap.put("isEnd", "1");
                    }
                }
            }
        }
    }
}
