/*
 * Rewrites every exercise block in an HTML string, marked by XiTiStart and XiTiEnd comments, into
 * a table with a question row, a show-answer row, a hide-answer row and an answer row. Each pass
 * of the loop finds one block, replaces the first match in the current text, then builds a fresh
 * matcher over the new text, so later passes see earlier blocks already replaced. Element ids and
 * classes join qid with a running count that starts at 1. These ids are passed to the page
 * functions showAnswer and hideAnswer.
 */
package app.core.player.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlQuestionFormatter {

    /**
     * 将<!-- XiTiStart();-->与<!-- XiTiEnd();-->之间的内容替换为带显示/隐藏答案按钮的表格
     *
     * @param qid 用于生成元素id
     * @param js html string
     * @return 替换后的html
     */
    public static String wrapXiTiAnswers(String qid, String js) {

        // 正则表达式，匹配<!-- XiTiStart();-->与<!-- XiTiEnd();-->之间的内容
        Pattern xiTiPattern = Pattern.compile("<!-- XiTiStart\\(\\);-->([\\s\\S]*?)<!-- XiTiEnd\\(\\);-->");
        Matcher zuniJson;
        if (xiTiPattern == null) {
            return js;
        } else {
            zuniJson = xiTiPattern.matcher(js);
        }
        String ziZhi = js;
        int numXiTi = 0;    // 初始化分题数目
        // numXiTi rises before the block is built, so the first block gets suffix 1 in every id,
        // for example tr_show_qid_1.
        while (zuniJson.find()) {
            numXiTi++;
            // 正则表达式，匹配子质问题与答案之间<!-- XiTi(0);-->的位置
            String[] splitString = zuniJson.group(1).split("<!-- XiTi\\(.*?\\);-->");
            if (splitString.length > 1) {
                String question = "<tr><td colspan=3>" + splitString[0] + "</td></tr>";
                // The show row starts visible, and the hide and answer rows start with
                // display:none. The hide and answer rows share the class class_tr_<qid>_<n>.
                String showanswertd = "<tr id='tr_show_" + qid + "_" + numXiTi + "' class='picShow class_tr_show_" + qid
                        + "_" + numXiTi + "' style='display:block ;'>";
                String showanswerdiv = "<div id='showAnswer+" + numXiTi + "' onclick=\"showAnswer('"
                        + qid + "_" + numXiTi + "'); event.cancelBubble = true\"  > ";
                String showbutton = "<div id='showAnswerdiv+" + numXiTi
                        + "' style= 'background-color:#FEEAC9; color:#F36E0a ;width:auto'> "
                        + ">>显示答案" + "</div> ";
                String hideanswertd = "<tr id='tr_hide_" + qid + "_" + numXiTi + "' class='jyTxt class_tr_"
                        + qid + "_" + numXiTi + "' style='display:none;'>";
                String hideanswerdiv = "<div id='hideAnswer+" + numXiTi + "' onclick=\"hideAnswer('"
                        + qid + "_" + numXiTi + "'); event.cancelBubble = true\"  > ";
                String hidebutton = "<div id='hideAnswerdiv+" + numXiTi
                        + "' style= 'background-color:#FEEAC9; color:#F36E0a ;width:auto'> "
                        + ">>隐藏答案" + "</div> ";
                String answertd = "<tr id='tr_answer_" + qid + "_" + numXiTi + "' class='jyTxt class_tr_"
                        + qid + "_" + numXiTi + "' style='display:none;'>";
                String answer = "<td colspan=2 style='text-align: left;width:98%;'>" + splitString[1] + "</td>";
                // The matcher has already advanced past the found block. Resetting makes
                // replaceFirst search from the start, where the first remaining match is this same
                // block because earlier ones are gone.
                zuniJson.reset();
                // quoteReplacement keeps any $ or \ in the question or answer text from being read
                // as group references.
                ziZhi = zuniJson.replaceFirst(Matcher.quoteReplacement(
                        "<table class=tableA cellspacing='0' cellpadding='0' border='0'>" + question
                                + showanswertd + "<td colspan=3>" + showanswerdiv
                                + showbutton + "</div></td></tr>" + hideanswertd + "<td class='jyTxtHideTd' colspan="
                                + "3'>" + hideanswerdiv + hidebutton + "</div></td></tr>" + answertd + answer
                                + "</tr></table>"));
                // The old matcher still points at the previous string, so a new one is needed to
                // find the next block in ziZhi.
                zuniJson = xiTiPattern.matcher(ziZhi); // 为了匹配下一个分题
            } else {
                zuniJson.reset(); // 重置matcher
                // A block with no answer marker is replaced by its inner content, so only the
                // start and end comments are removed.
                ziZhi = zuniJson.replaceFirst(Matcher.quoteReplacement(splitString[0]));
                zuniJson = xiTiPattern.matcher(ziZhi);  // 为了匹配下一个分题
            }
        }
        // Input with no marked blocks comes back unchanged.
        return ziZhi;
    }
}
