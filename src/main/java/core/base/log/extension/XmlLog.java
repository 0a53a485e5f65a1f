package core.base.log.extension;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Prints an XML text indented, after the caller's header line, at debug level.
 */
public class XmlLog {

    private static final int DEBUG_LEVEL = 2;

    public static void printXml(String tag, String xml, String header) {
        String message;
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            message = xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
        } catch (Exception e) {
            // Text that is not well-formed XML is printed as it came.
            message = xml;
        }
        BaseLog.printDefault(DEBUG_LEVEL, tag, header + "\n" + message);
    }
}
