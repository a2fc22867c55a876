package com.rentetia.utils;

import com.rentetia.exceptions.CxswBaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类，完成取得标签
 */
public class RegtagUtil {

    /**
     * \w matches letters, digits and underscore only, so names with '-' or '.' are not matched;
     * "${}" is also matched and gives an empty name.
     */
    public static final String TAG_NORMAL = "\\$\\{((\\w*))\\}";//标签的正则表达式
    /**
     * Greedy \S* runs to the last '}' before whitespace: "${a}${b}" gives one match whose group 1
     * is "a}${b".
     */
    public static final String TAG_VIEWCHAR = "\\$\\{((\\S*))\\}";//标签的正则表达式
    /**
     * The reluctant \S*? stops at the first '}', so "${a}${b}" gives the two names "a" and "b".
     */
    public static final String TAG_VIEWCHAR_2 = "\\$\\{((\\S*?))\\}";//标签的正则表达式

    /**
     * 造标签
     *
     * @param name
     * @return
     * @demo RegtagUtil.makeViewCharTag("(\\s*)")
     */
    public static String makeViewCharTag(String name) {
        // The name is inserted as a regex, not quoted. The double parentheses make groups 1 and 2
        // both hold the name.
        return "\\$\\{((" + name + "))\\}";
    }

    /**
     * 造标签
     *
     * @param name
     * @return
     * @demo RegtagUtil.makeTag("(\\s*)")
     */
    public static String makeTag(String name) {
        // The name is inserted unquoted, so regex metacharacters in it act as a pattern; group 1
        // holds the name.
        return "\\$\\{(" + name + ")\\}";
    }

    /**
     * 用HashMap的值来替换model字符串中标签对应的值
     *
     * @param sModelContext 模板字符串
     * @param tagFields     标签列表
     * @param dataHashMap   数据的映射
     * @return 替换后的字符串 注意：如果dataHashMap不存在对应标签，那么该标签不会进行替换
     */
    public static String replateContext(
            final String sModelContext,
            final List<String> tagFields, final Map<String, String> dataHashMap) {
        // Tags that are missing from the map stay in the text unchanged.
        return replateContext(sModelContext, tagFields, dataHashMap, true);
    }

    /**
     * 按[正则,值]成对替换字符串，值为null时替换为空串
     *
     * @param sModelContext
     * @param fields
     * @return
     */
    public static String replateContext(String sModelContext, List<String> fields) {
        // Entries alternate regex and value. An odd size throws IndexOutOfBoundsException at get(i
        // + 1).
        for (int i = 0; i < fields.size(); i += 2) {
            String regex = fields.get(i);
            String value = fields.get(i + 1);
            if (value == null) {
                value = "";
            }
            // The value is not quoted, so '$' and '\' in it are read as group references and
            // escapes.
            sModelContext = sModelContext.replaceAll(regex, value);
        }
        return sModelContext;
    }

    /**
     * 用HashMap的值来替换model字符串中标签对应的值
     *
     * @param sModelContext   模板字符串
     * @param tagFields       标签列表
     * @param dataHashMap     数据的映射
     * @param bDicardErrorTag 是否丢弃错误标签 如果不丢弃，则该拼换成缺省
     * @return 替换后的字符串
     */
    public static String replateContext(
            String sModelContext, List<String> tagFields, Map<String, String> dataHashMap,
            boolean bDicardErrorTag) {
        for (String value : tagFields) {
            String sRegixTag = RegtagUtil.makeTag(value);

            String sValue = dataHashMap.get(value);
            if (sValue == null) {
                if (bDicardErrorTag) {
                    continue;
                }
                sValue = "";
            }
            // quoteReplacement makes '$' and '\' in the data literal.
            sModelContext = sModelContext.replaceAll(sRegixTag, Matcher.quoteReplacement(sValue));
        }
        return sModelContext;
    }

    /**
     * 用新表标签的值替换当前标签的值[前面表名,后面值更新,如：标签A,aa,标签B,bb]
     */
    public static String replateContext(String sOriginStr, String... fields) {
        // Null, empty or odd-length arguments are rejected before any replacement.
        if (fields == null || fields.length == 0 || (fields.length % 2 != 0)) {
            throw new CxswBaseException("paras:" + fields);
        }
        for (int i = 0; i < fields.length; i = i + 2) {
            String regex = RegtagUtil.makeTag(fields[i]);
            String value = fields[i + 1];
            sOriginStr = sOriginStr.replaceAll(regex, Matcher.quoteReplacement(value));
        }
        return sOriginStr;
    }

    /**
     * 根据标签规则从模板中取得所有标签项,如${房号}
     *
     * @param sModelContext         模板字符串
     * @return 仅取得标签项，去除了正则表达式中的特殊字符
     */
    public static List<String> getContextFields(String sModelContext) {
        return getContextFields(sModelContext, TAG_NORMAL, 1);
    }

    /**
     * 根据标签规则从模板中取得所有标签项,如${房号}
     *
     * @param sModelContext         模板字符串
     * @param sTagConf              标签规则
     * @param tagOrders             要取得的分组序号
     * @return 每次匹配中指定分组的内容
     */
    public static List<String> getContextFields(String sModelContext, String sTagConf,
                                                int... tagOrders) {
        // One entry per match and per requested group, in order of appearance; duplicate tags are
        // kept.
        List<String> listTagName = new ArrayList<String>(2);
        Pattern p = Pattern.compile(sTagConf);
        Matcher m = p.matcher(sModelContext);
        while (m.find()) {
            for (int orders : tagOrders) {
                listTagName.add(m.group(orders));
            }
        }
        return listTagName;
    }

    /**
     *判断模式是否匹配
     * @param sText
     * @param sPattern
     * @return
     */
    public static boolean match( String sText,String sPattern){
        Pattern p = Pattern.compile(sPattern);
        Matcher m = p.matcher(sText);
        // find() succeeds on a partial match; the pattern is compiled on every call.
        return m.find();
    }

    /**
     * 按顺序用参数替换模板中的标签,每处标签用各自的参数
     *
     * @param sModelContext
     * @param paras
     * @return
     */
    public static String replace(String sModelContext, String... paras) {
        // Each occurrence of a tag uses the next argument, e.g. "${a}-${a}" with ("1","2") gives
        // "1-2". Fewer arguments than tags throws ArrayIndexOutOfBoundsException; extra arguments
        // are ignored.
        List<String> contextFields = getContextFields(sModelContext);
        for (int i = 0; i < contextFields.size(); i++) {
            // replaceFirst hits the leftmost remaining occurrence, so a value that itself contains
            // "${x}" can be hit by a later step.
            sModelContext = sModelContext.replaceFirst("\\$\\{" + contextFields.get(i) + "\\}",
                    Matcher.quoteReplacement(paras[i]));
        }
        return sModelContext;
    }

    /**
     * 从给是字符串中用标签规则匹配并分组用正则表达式
     * 如
     * String url = "http://www.baidu.com";
     * String regex =".*http://([^?]*)";
     * String[] m = RegtagUtil.getMatchStrings(url, regex, 1) //www.baidu.com
     *
     * @param sTarget 要匹配的字符串
     * @param group   组
     * @return
     */
    public static String[] getMatchStrings(String sTarget, String sRegx, int... group) {
        List<String> tResult = new ArrayList<String>();
        Pattern pattern = Pattern.compile(sRegx);
        Matcher matcher = pattern.matcher(sTarget);
        // Only the first match is used. No match gives an empty array, and a group that did not
        // take part gives a null element.
        if (matcher.find()) {
            for (int i = 0; i < group.length; i++) {
                tResult.add(matcher.group(group[i]));
            }
        }
        return tResult.toArray(new String[tResult.size()]);
    }

    /**
     * 从给是字符串中用标签规则匹配并分组用正则表达式
     * 如
     * String url = "http://www.baidu.com";
     * String regex =".*http://([^?]*)";
     * String m = RegtagUtil.getMatchString(url, regex, 1) //www.baidu.com
     *
     * @param sTarget 要匹配的字符串
     * @param group   组
     * @return 未匹配时为null
     */
    public static String getMatchString(String sTarget, String sRegx, int group) {
        Pattern pattern = Pattern.compile(sRegx);
        Matcher matcher = pattern.matcher(sTarget);
        if (matcher.find()) {
            // A group number above the pattern's group count throws IndexOutOfBoundsException.
            return matcher.group(group);
        }
        return null;
    }
}
