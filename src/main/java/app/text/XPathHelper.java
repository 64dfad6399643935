/*
 * Evaluates one XPath expression against a context and casts the result to Node, so returnType
 * must produce a node; a null or empty expression returns null without evaluating.
 */
package app.text;

import android.text.TextUtils;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class XPathHelper {

    /** 求值得到一个节点；站点未配置该表达式（为空）时返回 null */
    public static Node evaluateNode(XPath xPath, String expression, Object context, QName returnType) throws XPathExpressionException {
        if (TextUtils.isEmpty(expression)) {
            return null;
        }
        return (Node) xPath.evaluate(expression, context, returnType);
    }
}
