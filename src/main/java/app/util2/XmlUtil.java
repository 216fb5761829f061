/*
 * Reads a text stream into one string and parses XML text into a DOM Document, returning an empty
 * string or null instead of throwing.
 */
package app.util2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * @describe Xml工具类
 */

public class XmlUtil {
    public static String readStream(InputStream is) {
        // The reader uses the platform default charset, and readLine drops line breaks, so lines
        // are joined with no separator. The input stream is not closed here.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuffer buffer = new StringBuffer("");
        try {
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError on very large input is caught and, like other failures, yields
            // an empty string.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Document parseXml(String configText) {
        Document doc = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // External general entities, external parameter entities and external DTD loading are
            // turned off before the builder is created, each only where the parser supports that
            // feature.
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Bytes use the default charset. A null configText throws NullPointerException, which
            // none of the catch blocks handle.
            InputStream is = new ByteArrayInputStream(configText.getBytes());
            doc = builder.parse(is);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return doc;
    }

    private static void setFeatureIfSupported(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            // An unsupported feature is skipped silently, so parsing still works on parsers that
            // lack it.
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            // 当前解析器不支持该特性
        }
    }
}
